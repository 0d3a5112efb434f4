/*
 * Turns marked links from the app's WebViews into native actions, such as Alipay payment, then
 * sends the same WebView to a result page. A fragment calls setWebView and then webInteractive.
 * That call parses the link into urlParMap and, when obriniaDataExchange is zfb, starts a payment
 * whose callback loads a page through webViewLoadUrl. The webView, activity and urlParMap fields
 * are overwritten by each call.
 */
package com.obrinia.main;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.Toast;

import com.alipay.sdk.pay.AlipayPay;
import com.alipay.sdk.pay.PayOrderInfo;
import com.common.util.StringUtils;
import com.http.util.HttpAnalyze;
import com.obrinia.siweicampus.weixin.WeiXinPay;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.Log;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class WebUrlIntercept {


    /**
     * These are map keys for the result pages. SuccessUrl takes the link's part before '?', and
     * failUrl comes from the query with HttpAnalyze.MainUrl prefixed.
     */
    public static final String PaySuccessKey = "SuccessUrl";
    public static final String PayFailKey = "failUrl";

    public WebView webView;

    public Activity activity;

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    /**
     * Loads nothing until setWebView has supplied a view.
     */
    public void webViewLoadUrl(String url){
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    // duoqio拦截
    public void webInteractive(String url, Activity activity){

        this.activity = activity;

        // 获取地址参数
        Map<String, String> parMap = new HashMap<>();
        // A link is parsed only when it splits into exactly two parts at '?'. Otherwise the map
        // stays empty and no action runs. For example, base?obriniaDataExchange=zfb&failUrl=f.jsp
        // gives SuccessUrl=base, obriniaDataExchange=zfb and failUrl=MainUrl+f.jsp.
        String[] temp = url.split("\\?");
        if (temp.length == 2) {
            parMap.put(PaySuccessKey, temp[0]);
            // 参数
            String[] pars = temp[1].split("&");
            for (int i=0;i<pars.length;i++) {
                // Pairs that do not split into exactly two parts, such as 'a=' or 'a=b=c', are
                // skipped. A repeated name keeps its last value.
                String[] par = pars[i].split("=");
                if (par.length == 2) {
                    if (StringUtils.isEquals(PayFailKey, par[0])) {
                        parMap.put(par[0], HttpAnalyze.MainUrl + par[1]);
                    }
                    else {
                        parMap.put(par[0], par[1]);
                    }
                }
            }
        }

        // Payment callbacks read this field when they fire, so they see the map from the most
        // recent call.
        urlParMap = parMap;

        if (StringUtils.isEquals(parMap.get("obriniaDataExchange"), "zfb")) {
            double price = StringUtils.stringToDouble(parMap.get("parameter2"));
            // The name is decoded twice, so %2520 becomes %20 and then a space. It is used as both
            // the order name and the description.
            String orderName = URLDecoder.decode(URLDecoder.decode(parMap.get("parameter3")));
            String orderNo = StringUtils.nullStrToEmpty(parMap.get("parameter1"));

            zhifubaoPay(orderNo, orderName, orderName, price);
        }
    }

    public Map<String, String> urlParMap;

    // 支付宝支付
    private void zhifubaoPay(String orderNo, String orderName, String orderDec, double orderPrice){
        PayOrderInfo info = new PayOrderInfo();
        info.setOrderName(orderName);
        info.setOrderNo(orderNo);
        info.setOrderPrice(orderPrice + "");
        info.setOrderDec(orderDec);

        new AlipayPay(activity,info) {
            @Override
            public void paySuccessResult(String resultInfo, PayOrderInfo data, int payStaus) {
                // A status of 0 loads the success page, and any other status loads the failUrl
                // page.
                if (payStaus == 0) {
                    webViewLoadUrl(urlParMap.get(PaySuccessKey));
                }
                else {
                    webViewLoadUrl(urlParMap.get(PayFailKey));
                }
            }
        };
    }

    // 微信支付
    private void weixinPay(String orderNo, String orderName, String orderDec, double orderPrice){
        // The price is sent in whole hundredths, so 2.5 becomes 250. Only the error callback
        // steers the WebView here.
        int price = (int) (orderPrice * 100);

        PayOrderInfo info = new PayOrderInfo();
        info.setOrderName(orderName);
        info.setOrderNo(orderNo);
        info.setOrderPrice(price + "");
        info.setOrderDec(orderDec);

        new WeiXinPay(activity, info) {
            @Override
            public void weixinPayErrorResult(PayOrderInfo orderInfo) {
                webViewLoadUrl(urlParMap.get(PayFailKey));
            }
        };
    }

    //友盟分享
    private void share(String url){
        String shareTitle = "哈哈";
        String shareDec = "hahahahahahha h";
        UMImage shareImage = new UMImage(activity, "http://www.99rfid.com/uploadfile/Xw20141230842311.jpg");
        String shareUrl = "http://www.baidu.com";

        // Opens Umeng's share panel for QQ, Qzone, WeChat and WeChat Moments with a fixed title,
        // text, image and link. Outcomes go to umShareListener.
        new ShareAction(activity).setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .withTitle(shareTitle)
                .withText(shareDec)
                .withMedia(shareImage)
                .withTargetUrl(shareUrl)
                .setCallback(umShareListener).open();
    }

    /**
     * Shows a toast for each outcome. onResult checks the enum name so that WeChat favourites get
     * their own message.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {

            Log.d("plat", "platform" + platform);

            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(activity, platform + " 收藏成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, platform + " 分享成功", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(activity, platform + " 分享失败", Toast.LENGTH_SHORT).show();
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(activity, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };


}
