/*
 * Shows the page named by the HtmlUrl extra in a WebView with JavaScript on, and routes link
 * clicks. URLs containing obriniaDataExchange go to StaticVal.webUrlIntercept together with this
 * activity, and URLs containing timeOut.jsp reload the starting URL. With the Result extra true
 * the tab bar is hidden. Otherwise three tabs are added, and the message and user tabs get their
 * fragment on first selection.
 */
package com.obrinia.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TabHost;
import android.widget.TextView;

import com.obrinia.siweicampus.R;

/**
 * 网页主界面: 加载 HtmlUrl; 登录后 (无 Result) 还有首页/消息/我的 标签
 */
public class HomeMallActivity extends FragmentActivity implements TabHost.OnTabChangeListener {

    private WebView webView;
    private String htmlUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        htmlUrl = getIntent().getStringExtra("HtmlUrl");

        webView = (WebView) findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.loadUrl(htmlUrl);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Returning true tells the WebView the app handled the URL, so it does not
                // navigate there itself.
                boolean result = true;

                if (url.indexOf("obriniaDataExchange") >= 0) {
                    StaticVal.webUrlIntercept.setWebView(view);
                    StaticVal.webUrlIntercept.webInteractive(url, HomeMallActivity.this);
                } else if (url.indexOf("timeOut.jsp") >= 0) {
                    // 超时 重新加载页面
                    webView.loadUrl(htmlUrl);
                }
                else {
                    // The base WebViewClient returns false here, so the WebView loads the URL
                    // itself.
                    result = super.shouldOverrideUrlLoading(view, url);
                }
                return result;
            }
        });

        TabHost tabHost = (TabHost) findViewById(android.R.id.tabhost);
        tabHost.setup();
        // Tabs must be added after setup(). In this branch none are added and the widget is only
        // hidden.
        if (getIntent().getBooleanExtra("Result", false)) {
            // 单独的页面 (忘记密码, 注册)
            tabHost.getTabWidget().setVisibility(View.GONE);
        }
        else {
            // The tab text is also the tab tag, and onTabChanged compares against these exact
            // strings and reuses them as fragment tags.
            addTab(tabHost, "首页", R.id.webView);
            addTab(tabHost, "消息", R.id.main_activity_message);
            addTab(tabHost, "我的", R.id.main_activity_user);
            tabHost.setOnTabChangedListener(this);
        }
    }

    private void addTab(TabHost tabHost, String text, int contentId) {
        TextView item = (TextView) getLayoutInflater().inflate(R.layout.main_tab_item, null);
        item.setText(text);
        tabHost.addTab(tabHost.newTabSpec(text).setIndicator(item).setContent(contentId));
    }

    // 第一次打开 消息/我的 标签时加载它的页面
    @Override
    public void onTabChanged(String tabId) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The home tab's content is the WebView itself. An existing fragment with this tag means
        // the tab was opened before, so none is added twice.
        if (tabId.equals("首页") || fragmentManager.findFragmentByTag(tabId) != null) {
            return;
        }
        boolean message = tabId.equals("消息");
        // Any tab other than 首页 and 消息 gets a UserFragment.
        Fragment fragment = message ? new MessageFragment() : new UserFragment();
        fragmentManager.beginTransaction()
                .add(message ? R.id.main_activity_message : R.id.main_activity_user, fragment, tabId)
                .commit();
    }
}
