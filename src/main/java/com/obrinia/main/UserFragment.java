/*
 * Shows the logged-in user's personal web page in a WebView and routes special links to native
 * handling. The page is built in initView after onCreateView inflates the layout. It relies on
 * StaticVal having loaded loginUser and created webUrlIntercept beforehand.
 */
package com.obrinia.main;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.http.util.HttpAnalyze;
import com.obrinia.siweicampus.R;

public class UserFragment extends Fragment {

    private Context context;

    private View view;
    private WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.item_fragment, container, false);
        context = getActivity();

        initView();

        return view;
    }

    private void initView() {
        webView = (WebView) view.findViewById(R.id.item_fragment_webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.loadUrl(HttpAnalyze.UserUrl + StaticVal.loginUser.getUserid());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Returning true keeps the WebView from loading the intercepted link, and both
                // special branches rely on this.
                boolean result = true;

                if (url.indexOf("obriniaDataExchange") >= 0) {
                    // The view is bound before webInteractive so that later payment results are
                    // loaded into this fragment's WebView.
                    StaticVal.webUrlIntercept.setWebView(view);
                    StaticVal.webUrlIntercept.webInteractive(url, getActivity());
                } else if (url.indexOf("timeOut.jsp") >= 0) {
                    // 超时 重新加载页面
                    webView.loadUrl(HttpAnalyze.UserUrl + StaticVal.loginUser.getUserid());
                }
                else {
                    // Links that match neither marker fall through to the default WebViewClient,
                    // which loads them normally.
                    result = super.shouldOverrideUrlLoading(view, url);
                }
                return result;

            }
        });
    }
}
