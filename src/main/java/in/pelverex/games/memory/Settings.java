/*
 * Keeps the sound on/off choice in a static field, backed by the "volume" key of private shared
 * preferences and defaulting to on.
 */
package in.pelverex.games.memory;

import android.content.Context;
import android.content.SharedPreferences;

public class Settings {
	public static boolean sound = true;
	public static boolean notNowRateActive = false;
	private static String PREF_SETTINGS = "settings";
	private static String VOLUME = "volume";
	public Settings(Context context) {
		init(context);
	}

	static void init(Context context) {
		SharedPreferences sharedPrefs = context.getSharedPreferences(PREF_SETTINGS, Context.MODE_PRIVATE);
		sound = sharedPrefs.getBoolean(VOLUME, true);
	}

	public static void setSetting(Context context, boolean sound) {
		SharedPreferences sharedPrefs = context.getSharedPreferences(PREF_SETTINGS, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPrefs.edit();
		editor.putBoolean(VOLUME, sound);
		// commit writes synchronously, so the init that follows reads the value just stored back
		// into the static field.
		editor.commit();
		init(context);
	}

}
