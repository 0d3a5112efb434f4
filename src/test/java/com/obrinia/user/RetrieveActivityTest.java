/*
 * Opens RetrieveActivity and checks its title bar: the title text 发送密码 and a back button that
 * finishes the activity.
 */
package com.obrinia.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.obrinia.siweicampus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RetrieveActivityTest {

	@Test
	public void titledAndBackButtonCloses() {
		RetrieveActivity retrieve = Robolectric.setupActivity(RetrieveActivity.class);
		assertEquals("发送密码", ((TextView) retrieve.findViewById(R.id.top_view_text)).getText().toString());
		retrieve.findViewById(R.id.top_view_back).performClick();
		assertTrue(retrieve.isFinishing());
	}
}
