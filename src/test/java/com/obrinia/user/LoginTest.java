/*
 * Exercises UserLoginActivity. A refused login shows the server's message and stays on screen, and
 * an empty field is rejected before any request. With no server, the network error text appears.
 * The forgot-password and register buttons open HomeMallActivity on server pages in single-page
 * mode.
 */
package com.obrinia.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import campus.CampusServer;

import com.http.util.HttpAnalyze;
import com.obrinia.Waits;
import com.obrinia.siweicampus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	private UserLoginActivity loginWith(String name, String password) {
		UserLoginActivity login = Robolectric.setupActivity(UserLoginActivity.class);
		((EditText) login.findViewById(R.id.user_login_activity_phoneEt)).setText(name);
		((EditText) login.findViewById(R.id.user_login_activity_pwdEt)).setText(password);
		login.findViewById(R.id.user_login_activity_loginBtn).performClick();
		return login;
	}

	@Test
	public void refusedLoginToastsServerMessage() throws Exception {
		// Only this account exists, so the wrong password is refused by the server.
		CampusServer server = new CampusServer(Waits.PORT, "alice:secret");
		try {
			UserLoginActivity login = loginWith("alice", "wrong");
			Waits.until(() -> ShadowToast.getLatestToast() != null);
			assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
			assertFalse(login.isFinishing());
			// No queued activity start shows that the refusal did not navigate.
			assertNull(shadowOf(login).getNextStartedActivity());
		} finally {
			server.stop();
		}
	}

	@Test
	public void emptyFieldToastsAndPostsNothing() {
		loginWith("alice", "");
		assertEquals("账户密码不能为空...", ShadowToast.getTextOfLatestToast());
		// No loading dialog means no request was started.
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void noServerToastsNetworkText() throws Exception {
		// No CampusServer is started in this test, so the request fails and the network error text
		// is shown.
		loginWith("alice", "secret");
		Waits.until(() -> ShadowToast.getLatestToast() != null);
		assertEquals("登陆失败,请检查网络连接情况...", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void forgotPasswordAndRegisterOpenServerPagesAlone() {
		UserLoginActivity login = Robolectric.setupActivity(UserLoginActivity.class);
		int[] buttons = {R.id.user_login_activity_pwdBtn, R.id.user_login_activity_regBtn};
		String[] urls = {HttpAnalyze.RetriPasswordUrl, HttpAnalyze.RegistUrl};
		for (int i = 0; i < buttons.length; i++) {
			login.findViewById(buttons[i]).performClick();
			Intent intent = shadowOf(login).getNextStartedActivity();
			assertEquals("com.obrinia.main.HomeMallActivity", intent.getComponent().getClassName());
			assertEquals(urls[i], intent.getStringExtra("HtmlUrl"));
			// Result true makes HomeMallActivity hide its tab bar.
			assertTrue(intent.getBooleanExtra("Result", false));
		}
	}
}
