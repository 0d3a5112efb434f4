/*
 * Checks PromptAlertDialog. With confirmFlag false, the confirm and close buttons report true and
 * false through retOnClick and dismiss the dialog. With it true, only a separate single-confirm
 * row is shown.
 */
package com.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.obrinia.siweicampus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PromptAlertDialogTest {
	private final Activity activity = Robolectric.setupActivity(Activity.class);
	private Boolean answer;

	private Dialog show(boolean confirmFlag) {
		// Constructing the dialog shows it, so the latest ShadowDialog is this one; retOnClick
		// stores the button's answer in the field.
		new PromptAlertDialog(activity, "标题", "内容", confirmFlag) {
			@Override
			public void retOnClick(boolean flag) {
				answer = flag;
			}
		};
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void confirmAnswersTrueAndCloseFalse() {
		int[] buttons = {R.id.promptDialog_confirm, R.id.promptDialog_close};
		// Round i=0 clicks confirm and expects true, and round i=1 clicks close and expects false,
		// with a new dialog each round.
		for (int i = 0; i < buttons.length; i++) {
			Dialog dialog = show(false);
			assertEquals("内容", ((TextView) dialog.findViewById(R.id.promptDialog_content)).getText().toString());
			dialog.findViewById(buttons[i]).performClick();
			assertEquals(i == 0, answer);
			assertFalse(dialog.isShowing());
		}
	}

	@Test
	public void confirmFlagShowsSecondRowConfirmAlone() {
		Dialog dialog = show(true);
		assertEquals(View.GONE, dialog.findViewById(R.id.promptDialog_layout).getVisibility());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.promptDialog_opt_layout).getVisibility());
		// answer is a Boolean, so null shows that no button has reported yet.
		assertNull(answer);
		dialog.findViewById(R.id.promptDialog_opt_confirm).performClick();
		assertEquals(true, answer);
	}
}
