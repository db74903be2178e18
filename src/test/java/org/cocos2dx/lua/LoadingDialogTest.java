/*
 * Checks LoadingDialog's three constructors through its message view, tips_loading_msg. It covers
 * the text shown by default, text given to the constructor, text set later (before or after show),
 * and that back does not close the dialog.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.brirara.game.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadingDialogTest {
	private Activity activity;

	@Before
	public void setUp() {
		// A plain Activity is enough here; the dialog needs no SDK.
		activity = Robolectric.setupActivity(Activity.class);
	}

	private static String shownText(LoadingDialog dialog) {
		TextView view = dialog.findViewById(R.id.tips_loading_msg);
		return view.getText().toString();
	}

	@Test
	public void showsItsTextAndSetTextChangesIt() {
		LoadingDialog dialog = new LoadingDialog(activity);
		dialog.show();
		assertEquals(activity.getString(R.string.msg_load_ing), shownText(dialog));

		dialog.setText(R.string.msg_load_ing);
		assertEquals(activity.getString(R.string.msg_load_ing), shownText(dialog));
		dialog.setText("Paying…");
		assertEquals("Paying…", shownText(dialog));

		// The three-argument form takes a theme and the text, and that text replaces the default.
		LoadingDialog given = new LoadingDialog(activity, android.R.style.Theme_Dialog, "Signing in…");
		given.show();
		assertEquals("Signing in…", shownText(given));
	}

	@Test
	public void backLeavesEachKindShowing() {
		LoadingDialog[] dialogs = {new LoadingDialog(activity), new LoadingDialog(activity, "Paying…"),
				new LoadingDialog(activity, android.R.style.Theme_Dialog, "Paying…")};
		for (LoadingDialog dialog : dialogs) {
			dialog.show();
			// Each of the three forms is expected to stay showing after back, so the user cannot
			// dismiss a loading dialog this way.
			dialog.onBackPressed();
			assertTrue(dialog.isShowing());
		}
	}

	@Test
	public void textSetBeforeShowIsShown() {
		LoadingDialog dialog = new LoadingDialog(activity);
		// Text set before show must still be shown once show has built the dialog.
		dialog.setText("Paying…");
		dialog.show();
		assertEquals("Paying…", shownText(dialog));
	}
}
