/*
 * Starts the app as the launcher does, against a local CampusServer that holds one phone and
 * password pair, and follows it from the login screen to the home page. The second test saves a
 * user first and checks that the login form comes back filled in.
 */
package com.obrinia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import campus.CampusServer;

import com.http.util.HttpAnalyze;
import com.obrinia.main.CampusApplication;
import com.obrinia.main.HomeMallActivity;
import com.obrinia.main.StaticVal;
import com.obrinia.siweicampus.R;
import com.object.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app as the manifest starts it, against the stand-in campus server: the README's start. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
	private CampusServer server;
	private Application app;

	@Before
	public void setUp() throws Exception {
		// The server listens on the port taken from the siweicampus.server property and is given
		// the account the login below uses, as phone:password.
		server = new CampusServer(Waits.PORT, "13800000000:secret");
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private Activity launch() throws Exception {
		// Resolves the launcher activity from the manifest instead of naming it, so the test
		// follows whatever the manifest declares.
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class),
				launcher).setup().get();
	}

	private static String text(Activity activity, int id) {
		return ((EditText) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void startOpensLoginFormAndLogsIn() throws Exception {
		assertTrue(app instanceof CampusApplication);
		Activity login = launch();
		assertEquals("com.obrinia.user.UserLoginActivity", login.getClass().getName());
		assertEquals("", text(login, R.id.user_login_activity_phoneEt));
		System.out.println("started: " + login.getClass().getSimpleName() + ", login form open");

		((EditText) login.findViewById(R.id.user_login_activity_phoneEt)).setText("13800000000");
		((EditText) login.findViewById(R.id.user_login_activity_pwdEt)).setText("secret");
		login.findViewById(R.id.user_login_activity_loginBtn).performClick();
		// The login request completes asynchronously, so the test idles the main looper until an
		// activity start has been queued.
		Waits.until(() -> shadowOf(app).peekNextStartedActivity() != null);

		Intent home = shadowOf(app).getNextStartedActivity();
		assertEquals(HomeMallActivity.class.getName(), home.getComponent().getClassName());
		// The home URL carries the logged-in user's id, 1 here, and type=1 as query parameters.
		assertEquals(HttpAnalyze.HomeUrl + "?usercfg.userid=1&type=1", home.getStringExtra("HtmlUrl"));
		// The login screen finishes itself, and the phone number is saved as the stored user name.
		assertTrue(login.isFinishing());
		assertEquals("13800000000", StaticVal.userDataRead(app).getUsername());
		System.out.println("logged in: " + home.getStringExtra("HtmlUrl"));
	}

	@Test
	public void restartPrefillsSavedUser() throws Exception {
		UserInfo user = new UserInfo();
		user.setUsername("13800000000");
		user.setPassword("secret");
		user.setUserid(1);
		StaticVal.userDataSave(app, user);

		// Running onCreate again repeats the xUtils and StaticVal setup, so the next launch reads
		// the just-saved user as a fresh start would.
		app.onCreate();
		Activity login = launch();
		assertEquals("13800000000", text(login, R.id.user_login_activity_phoneEt));
		assertEquals("secret", text(login, R.id.user_login_activity_pwdEt));
	}
}
