/*
 * Drives HomeMallActivity under Robolectric. It covers the page and tab bar with and without the
 * Result extra, the message and user tabs loaded on first selection, the timeOut.jsp reload, and a
 * pay link handled through obriniaDataExchange. Before each test a user with id 5 is placed in
 * StaticVal.loginUser, and the tab page URLs are expected to end with that id.
 */
package com.obrinia.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TabHost;

import com.alipay.sdk.pay.AlipayPay;
import com.http.util.HttpAnalyze;
import com.obrinia.siweicampus.R;
import com.object.UserInfo;

import java.net.URLEncoder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HomeMallActivityTest {
	private static final String HOME = HttpAnalyze.HomeUrl + "?usercfg.userid=5&type=1";

	@Before
	public void logIn() {
		UserInfo user = new UserInfo();
		user.setUsername("alice");
		user.setUserid(5);
		StaticVal.loginUser = user;
	}

	/**
	 * alone=true adds the Result extra, the mode used for single pages such as forgot password and
	 * register.
	 */
	private static HomeMallActivity open(boolean alone) {
		Intent intent = new Intent().putExtra("HtmlUrl", HOME);
		if (alone) {
			intent.putExtra("Result", true);
		}
		return Robolectric.buildActivity(HomeMallActivity.class, intent).setup().get();
	}

	private static String clickInPage(WebView webView, String url) {
		// Loads a blank page first, so the last loaded URL changes only if the click makes the
		// WebView load something.
		webView.loadUrl("about:blank"); // the page the link is clicked on
		// Calls the installed client directly, as a link click would, then idles the main looper
		// so any posted loads run.
		shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(webView).getLastLoadedUrl();
	}

	@Test
	public void afterLoginLoadsHomeWithTabBar() {
		HomeMallActivity home = open(false);
		WebView webView = (WebView) home.findViewById(R.id.webView);
		assertEquals(HOME, shadowOf(webView).getLastLoadedUrl());
		TabHost tabHost = (TabHost) home.findViewById(android.R.id.tabhost);
		assertEquals(View.VISIBLE, tabHost.getTabWidget().getVisibility());
		for (String tab : new String[] {"首页", "消息", "我的"}) {
			assertNotNull(shadowOf(tabHost).getSpecByTag(tab));
		}
	}

	@Test
	public void resultShowsPageAlone() {
		HomeMallActivity page = open(true);
		assertEquals(HOME, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
		TabHost tabHost = (TabHost) page.findViewById(android.R.id.tabhost);
		assertEquals(View.GONE, tabHost.getTabWidget().getVisibility());
		assertNull(shadowOf(tabHost).getSpecByTag("首页"));
	}

	@Test
	public void tabsLoadUserPagesAndGoBackHome() {
		HomeMallActivity home = open(false);
		TabHost tabHost = (TabHost) home.findViewById(android.R.id.tabhost);
		int[] containers = {R.id.main_activity_message, R.id.main_activity_user};
		String[] pages = {HttpAnalyze.MessageUrl + 5, HttpAnalyze.UserUrl + 5};
		for (int i = 0; i < pages.length; i++) {
			// Tab 1 is 消息 and tab 2 is 我的, matched to containers and pages by index. Selecting a
			// tab triggers onTabChanged, which commits the fragment, hence the idle that follows.
			tabHost.setCurrentTab(i + 1);
			shadowOf(Looper.getMainLooper()).idle();
			View container = home.findViewById(containers[i]);
			assertSame(container, tabHost.getCurrentView());
			WebView webView = (WebView) container.findViewById(R.id.item_fragment_webView);
			assertEquals(pages[i], shadowOf(webView).getLastLoadedUrl());
			// Each fragment's own WebView must reload its own page on timeOut.jsp, not the home
			// URL.
			assertEquals(pages[i], clickInPage(webView, HttpAnalyze.MainUrl + "app/timeOut.jsp"));
		}
		tabHost.setCurrentTab(0);
		assertSame(home.findViewById(R.id.webView), tabHost.getCurrentView());
	}

	@Test
	public void timeOutLinkReloadsPage() {
		WebView webView = (WebView) open(false).findViewById(R.id.webView);
		assertEquals(HOME, clickInPage(webView, HttpAnalyze.MainUrl + "app/timeOut.jsp"));
	}

	@Test
	public void payLinkPaysThroughAlipay() throws Exception {
		WebView webView = (WebView) open(false).findViewById(R.id.webView);
		String success = HttpAnalyze.MainUrl + "app/paySuccess.jsp";
		// parameter1 to parameter3 carry the order number, the price and a name URL-encoded twice.
		// failUrl is resolved against MainUrl.
		String link = success + "?obriniaDataExchange=zfb&parameter1=NO42&parameter2=12.5&parameter3="
				+ URLEncoder.encode(URLEncoder.encode("校园卡 充值", "UTF-8"), "UTF-8") + "&failUrl=app/payFail.jsp";

		// Until AlipayPay.answerPaid(true) is set, the payment answers unpaid and the WebView goes
		// to failUrl. The log line shows that the decoded order details reached the payment call.
		assertEquals(HttpAnalyze.MainUrl + "app/payFail.jsp", clickInPage(webView, link));
		assertTrue(ShadowLog.getLogsForTag("AlipayPay").get(0).msg.startsWith("order NO42 price 12.5 name 校园卡 充值"));

		// Answered as paid, the same link loads the page in front of the query, paySuccess.jsp.
		AlipayPay.answerPaid(true);
		try {
			assertEquals(success, clickInPage(webView, link));
		} finally {
			// Reset in finally because answerPaid is set statically and would otherwise carry into
			// later tests.
			AlipayPay.answerPaid(false);
		}
	}
}
