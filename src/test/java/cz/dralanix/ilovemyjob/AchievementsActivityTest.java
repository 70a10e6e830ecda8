/*
 * Robolectric tests of the achievements screen reached from a real MainActivity. Setup taps phrase
 * buttons so that phrase 0 has two plays and phrase 5 one, checks that the achievements button
 * asked for AchievementsActivity, and builds that activity from the requested intent. Because
 * hlasky is a static list shared by both activities, the counts the list shows are the ones the
 * taps produced. The tests check the rows, a confirmed and a cancelled reset, and the home button.
 */
package cz.dralanix.ilovemyjob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cz.dralanix.ilovemyjob.utils.FlowLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AchievementsActivityTest {
	/**
	 * Kept so tests can read preferences through its context and tap its buttons after a reset.
	 */
	private MainActivity main;
	private AchievementsActivity achievements;
	private ListView list;

	/** Taps phrase 0 twice and phrase 5 once, then opens the screen through the achievements button. */
	@Before
	public void openAfterTaps() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		FlowLayout buttons = main.findViewById(R.id.buttons);
		buttons.getChildAt(0).performClick();
		buttons.getChildAt(0).performClick();
		buttons.getChildAt(5).performClick();
		main.findViewById(R.id.achievements).performClick();
		// Robolectric only records the requested intent, so the activity is then built by hand
		// from it.
		Intent i = shadowOf(main).getNextStartedActivity();
		assertEquals(AchievementsActivity.class.getName(), i.getComponent().getClassName());
		achievements = Robolectric.buildActivity(AchievementsActivity.class, i).setup().get();
		list = achievements.findViewById(R.id.list);
	}

	/** The text that the list shows in a row on screen. */
	private String shown(int position, int id) {
		// Runs queued main-thread work, such as the list's layout after a rebind, so the row views
		// exist before they are read.
		ShadowLooper.idleMainLooper();
		// getChildAt counts only on-screen rows, hence the offset by the first visible position.
		View v = list.getChildAt(position - list.getFirstVisiblePosition());
		return ((TextView)v.findViewById(id)).getText().toString();
	}

	private void delete(int button) {
		achievements.findViewById(R.id.delete).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Checking the message confirms the dialog found is the reset confirmation.
		assertEquals(achievements.getString(R.string.dialog_text), shadowOf(d).getMessage().toString());
		d.getButton(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void listsEveryPhraseWithItsCount() {
		// Calling getView with a null convertView inflates a fresh row for every position,
		// including rows that are off screen.
		assertEquals(30, list.getAdapter().getCount());
		for (int i = 0; i < 30; i++) {
			View v = list.getAdapter().getView(i, null, list);
			assertEquals(MainActivity.hlasky.get(i).name, ((TextView)v.findViewById(R.id.title)).getText().toString());
		}
		// Phrase 1 was never tapped, so it shows 0.
		assertEquals("2", shown(0, R.id.state));
		assertEquals("1", shown(5, R.id.state));
		assertEquals("0", shown(1, R.id.state));
	}

	@Test
	public void deleteYesResetsEveryCount() {
		delete(DialogInterface.BUTTON_POSITIVE);
		assertEquals("0", shown(0, R.id.state));
		assertEquals("0", shown(5, R.id.state));
		assertEquals(0, Preferences.getHlaskaCount(main, 0));
		assertEquals(0, Preferences.getHlaskaCount(main, 5));

		((FlowLayout)main.findViewById(R.id.buttons)).getChildAt(0).performClick();
		assertEquals(1, Preferences.getHlaskaCount(main, 0));
	}

	@Test
	public void deleteNoKeepsCounts() {
		delete(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("2", shown(0, R.id.state));
		assertEquals(2, Preferences.getHlaskaCount(main, 0));
	}

	@Test
	public void homeFinishes() {
		achievements.findViewById(R.id.home).performClick();
		assertTrue(achievements.isFinishing());
	}
}
