/*
 * Stores play counts in the default shared preferences under the key "hlaska" followed by the
 * index, for example index 3 uses "hlaska3". A missing key reads as 0.
 */
package cz.dralanix.ilovemyjob;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Preferences {
	public static int getHlaskaCount(Context mContext, int hlaskaIndex) {
		int count=0;
		try {
			count = PreferenceManager.getDefaultSharedPreferences(mContext).getInt("hlaska"+hlaskaIndex, 0);
		} catch (NumberFormatException ex) {
		}
		return count;
	}

	public static void setHlaskaCount(Context mContext, int hlaskaIndex, int count) {
		SharedPreferences appSharedPrefs = PreferenceManager
				.getDefaultSharedPreferences(mContext.getApplicationContext());
		SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();
		prefsEditor.putInt("hlaska"+hlaskaIndex, count);
		// commit writes synchronously on the calling thread before returning.
		prefsEditor.commit();
	}
}
