/*
 * Round-trips a user through StaticVal.userDataSave and userDataRead on the UserInfo shared
 * preferences. It checks that the password reads back intact while appearing in no stored value,
 * and that saving a blank name empties the file.
 */
package com.obrinia.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.object.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Remembered credentials. */
@RunWith(RobolectricTestRunner.class)
public class StaticValTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private static UserInfo user(String name, String password, int id) {
		UserInfo user = new UserInfo();
		user.setUsername(name);
		user.setPassword(password);
		user.setUserid(id);
		return user;
	}

	@Test
	public void savedUserReadsBackWithPasswordNotInPlainText() {
		// A password with non-ASCII characters checks that whatever transform storage applies is
		// reversible.
		StaticVal.userDataSave(app, user("alice", "s3cret-密码", 7));

		UserInfo read = StaticVal.userDataRead(app);
		assertEquals("alice", read.getUsername());
		assertEquals("s3cret-密码", read.getPassword());
		assertEquals(7, read.getUserid());
		SharedPreferences saved = app.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
		// Every stored value is checked, whichever key holds the password.
		for (Object value : saved.getAll().values()) {
			assertFalse(value.toString().contains("s3cret"));
		}
	}

	@Test
	public void blankNameClearsSavedUser() {
		StaticVal.userDataSave(app, user("alice", "secret", 7));
		// A whitespace-only name with a null password and id 0 counts as blank.
		StaticVal.userDataSave(app, user(" ", null, 0));

		assertTrue(app.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getAll().isEmpty());
		// After clearing, reading gives an empty name rather than null.
		assertEquals("", StaticVal.userDataRead(app).getUsername());
	}
}
