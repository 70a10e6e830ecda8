package cz.dralanix.ilovemyjob.utils;

import android.content.Context;
import android.media.MediaPlayer;

public class Audio {
	/**
	 * Plays a raw sound resource; the player is released once the sound has finished.
	 */
	public static void play(Context mContext, int resId) {
		MediaPlayer mp = MediaPlayer.create(mContext, resId);
		// create returns null when the sound can't be opened.
		if (mp == null) {
			return;
		}
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer player) {
				player.release();
			}
		});
		mp.start();
	}
}
