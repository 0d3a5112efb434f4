/*
 * Exercises UserRegisterActivity against a CampusServer that already holds the name taken. Sending
 * a verification code validates the phone and starts a countdown on the button. Registration
 * checks the typed code against the one fetched for the current phone. On success the user is
 * saved and the screen closes with result 8001. The server's codes map records each code it sent,
 * keyed by phone.
 */
package com.obrinia.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;
import android.widget.EditText;

import campus.CampusServer;

import com.obrinia.Waits;
import com.obrinia.main.StaticVal;
import com.obrinia.siweicampus.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
	private CampusServer server;
	private UserRegisterActivity register;

	@Before
	public void setUp() throws Exception {
		server = new CampusServer(Waits.PORT, "taken:secret");
		register = Robolectric.setupActivity(UserRegisterActivity.class);
		// the first field has the focus, as the window gives it (Robolectric keeps an activity's focus itself)
		shadowOf(register).setCurrentFocus(register.findViewById(R.id.user_register_activity_userName));
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private void type(int id, String text) {
		((EditText) register.findViewById(id)).setText(text);
	}

	@Test
	public void sendCodeRejectsMissingOrMalformedPhone() {
		register.findViewById(R.id.user_register_activity_codeBtn).performClick();
		assertEquals("手机号码不能为空...", ShadowToast.getTextOfLatestToast());
		// A ten-digit number must be rejected as malformed; neither case sends a request, so the
		// server records no codes.
		type(R.id.user_register_activity_phone, "1380000000");
		register.findViewById(R.id.user_register_activity_codeBtn).performClick();
		assertEquals("手机号码格式不正确...", ShadowToast.getTextOfLatestToast());
		assertTrue(server.codes.isEmpty());
	}

	@Test
	public void sendCodeCountsDownAndPostsPhone() throws Exception {
		type(R.id.user_register_activity_phone, "13800000000");
		Button codeBtn = (Button) register.findViewById(R.id.user_register_activity_codeBtn);
		codeBtn.performClick();
		// Waits both for the server to record the code and for the button to show countdown text
		// ending in s.
		Waits.until(() -> server.codes.containsKey("13800000000") && codeBtn.getText().toString().endsWith("s"));
		assertFalse(codeBtn.isClickable());
	}

	/** sends a code to the phone and waits until the screen has it back */
	private String requestCode(String phone) throws Exception {
		type(R.id.user_register_activity_phone, phone);
		register.findViewById(R.id.user_register_activity_codeBtn).performClick();
		// Reads the private netCode field by reflection, so the wait ends only once the activity
		// holds the same code the server issued.
		Waits.until(() -> server.codes.containsKey(phone)
				&& server.codes.get(phone).equals(ReflectionHelpers.getField(register, "netCode")));
		return server.codes.get(phone);
	}

	private void registerAs(String name, String code) {
		type(R.id.user_register_activity_userName, name);
		type(R.id.user_register_activity_pwd, "pw");
		type(R.id.user_register_activity_code, code);
		register.findViewById(R.id.user_register_activity_reqBtn).performClick();
	}

	@Test
	public void registerSavesUserAndReturns8001() throws Exception {
		registerAs("bob", requestCode("13800000000"));
		Waits.until(register::isFinishing);
		assertEquals("注册成功...", ShadowToast.getTextOfLatestToast());
		// 8001 is the result code the register screen hands back to its caller on success.
		assertEquals(8001, shadowOf(register).getResultCode());
		assertEquals("bob", StaticVal.userDataRead(register).getUsername());
		assertEquals("13800000000", server.users.get("bob").get("tel"));
	}

	@Test
	public void missingWrongOrOtherPhonesCodeIsRefusedAndNothingPosted() throws Exception {
		registerAs("eve", "");
		assertEquals("验证码不正确...", ShadowToast.getTextOfLatestToast());
		String code = requestCode("13800000000");
		// Picks a six-digit code that always differs from the issued one.
		registerAs("eve", code.equals("123456") ? "654321" : "123456");
		// The toast count rises by one with no dialog, so each refusal happened on the device
		// without a request.
		assertEquals(2, ShadowToast.shownToastCount());
		// Changing the phone after fetching the code must make that code invalid, even when the
		// digits are right.
		type(R.id.user_register_activity_phone, "13900000000");
		registerAs("eve", code);
		assertEquals(3, ShadowToast.shownToastCount());
		assertEquals("验证码不正确...", ShadowToast.getTextOfLatestToast());
		// No loading dialog in any of the three cases, so nothing was posted.
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void takenNameToastsServerMessage() throws Exception {
		registerAs("taken", requestCode("13800000000"));
		Waits.until(() -> ShadowToast.getLatestToast() != null);
		assertEquals("用户名已存在", ShadowToast.getTextOfLatestToast());
		// A refusal from the server leaves the form open for another try.
		assertFalse(register.isFinishing());
	}
}
