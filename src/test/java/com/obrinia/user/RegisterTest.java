package com.obrinia.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import org.robolectric.shadows.ShadowToast;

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
		Waits.until(() -> server.codes.containsKey("13800000000") && codeBtn.getText().toString().endsWith("s"));
		assertFalse(codeBtn.isClickable());
	}

	private void registerAs(String name) {
		type(R.id.user_register_activity_userName, name);
		type(R.id.user_register_activity_pwd, "pw");
		register.findViewById(R.id.user_register_activity_reqBtn).performClick();
	}

	@Test
	public void registerSavesUserAndReturns8001() throws Exception {
		registerAs("bob");
		Waits.until(register::isFinishing);
		assertEquals("注册成功...", ShadowToast.getTextOfLatestToast());
		assertEquals(8001, shadowOf(register).getResultCode());
		assertEquals("bob", StaticVal.userDataRead(register).getUsername());
	}

	@Test
	public void takenNameToastsServerMessage() throws Exception {
		registerAs("taken");
		Waits.until(() -> ShadowToast.getLatestToast() != null);
		assertEquals("用户名已存在", ShadowToast.getTextOfLatestToast());
		assertFalse(register.isFinishing());
	}
}
