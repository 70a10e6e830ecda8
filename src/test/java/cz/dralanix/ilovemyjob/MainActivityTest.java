/*
 * Robolectric tests of the main screen. They check the header buttons and that the 30 phrase
 * buttons wrap into several rows inside the padding. A tap must start a sound, store the count and
 * release the player when playback ends, and a new MainActivity must read stored counts back into
 * the static list. The about dialog must show its version and text and close on OK.
 */
package cz.dralanix.ilovemyjob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import cz.dralanix.ilovemyjob.utils.FlowLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startShowsHeaderAndAllPhrasesInWrappingRows() {
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
		assertTrue(a.findViewById(R.id.about).isShown());
		assertTrue(a.findViewById(R.id.achievements).isShown());

		FlowLayout buttons = a.findViewById(R.id.buttons);
		assertEquals(30, buttons.getChildCount());
		// A button whose top is below the previous one starts a row and must sit at the left
		// padding; otherwise it must lie to the right of the previous one, and more than one row
		// proves wrapping happened.
		int rows = 1;
		for (int i = 0; i < buttons.getChildCount(); i++) {
			View b = buttons.getChildAt(i);
			assertEquals(MainActivity.hlasky.get(i).name, ((TextView)b.findViewById(R.id.button)).getText().toString());
			assertTrue(b.getRight() <= buttons.getWidth() - buttons.getPaddingRight());
			if (i > 0) {
				View prev = buttons.getChildAt(i - 1);
				if (b.getTop() > prev.getTop()) {
					rows++;
					assertEquals(buttons.getPaddingLeft(), b.getLeft());
				} else {
					assertTrue(b.getLeft() > prev.getLeft());
				}
			}
		}
		assertTrue(rows > 1);
	}

	@Test
	public void tapPlaysItsSoundAndStoresItsCount() throws Exception {
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		int sound = MainActivity.hlasky.get(3).resource;
		// Confirms that the raw resource exists before registering media info for it.
		assertNotNull(a.getResources().openRawResourceFd(sound));
		// ShadowMediaPlayer needs media info for the android.resource URI of the sound; the info
		// gives a 300 ms duration and no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + a.getPackageName() + "/" + sound),
				new ShadowMediaPlayer.MediaInfo(300, 0));
		MediaPlayer[] player = new MediaPlayer[1];
		// The player is captured when it is created, because Audio.play keeps no reference to it.
		ShadowMediaPlayer.setCreateListener((p, shadow) -> player[0] = p);

		((FlowLayout)a.findViewById(R.id.buttons)).getChildAt(3).performClick();
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player[0]).getState());
		assertEquals(1, PreferenceManager.getDefaultSharedPreferences(a).getInt("hlaska3", -1));
		// Advancing past the 300 ms duration fires the completion listener, whose release moves
		// the player to END.
		ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player[0]).getState());

		// commit writes synchronously, so the next MainActivity sees 7 when it loads the counts
		// into hlasky.
		PreferenceManager.getDefaultSharedPreferences(a).edit().putInt("hlaska3", 7).commit();
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals(7, MainActivity.hlasky.get(3).pocet);
	}

	@Test
	public void aboutShowsVersionAndTextAndOkCloses() {
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		a.findViewById(R.id.about).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		assertEquals("1.0", ((TextView)d.findViewById(R.id.version)).getText().toString());
		assertEquals(a.getString(R.string.about_text), ((TextView)shadowOf(d).getView()).getText().toString());

		// OK must dismiss the dialog; idling lets the dismissal run.
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(d.isShowing());
	}
}
