/*
 * Holds app and device details in static fields, filled by initValues from an Activity. It also
 * sends analytics events through the application's APP_TRACKER and stores a demo flag per game
 * type in the "Demo" preferences. Until initValues runs, the fields keep their initial values, and
 * COUNTRY_CODE, LANGUAGE and DEVICE_ID are null.
 */
package in.pelverex.games.memory;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Locale;

public class CommonArea {

    public static String VERSION_NAME = "", PLATFORM = "", ANDROID_VERSION = "", COUNTRY_CODE, LANGUAGE, S_COUNTRY_CODE = "";
    public static int VERSION_CODE;
    public static String DEVICE_ID;

    public static void initValues(Activity activity) {
        UiUtils.initUiUtils(activity);
        PLATFORM = "Android";
        // Each lookup has its own try block, so one failure leaves only that field unchanged while
        // the rest are still filled.
        try {
            VERSION_NAME = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
            // If the first package lookup throws, this line is skipped too, so both version fields
            // keep their earlier values.
            VERSION_CODE = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;

        } catch (Exception e) {
            e.printStackTrace();
        }

        getDeviceId(activity);

        try {
            S_COUNTRY_CODE = ((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).getSimCountryIso();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            ANDROID_VERSION = Build.VERSION.SDK_INT + "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        COUNTRY_CODE = Locale.getDefault().getCountry();
        LANGUAGE = Locale.getDefault().getDisplayLanguage();
    }

    public static String getDeviceId(Context context) {
        try {
            // The ID is computed only while the cached value is null or blank; after that, every
            // call returns the stored "AID_"-prefixed value without reading settings again.
            if (DEVICE_ID == null || DEVICE_ID.trim().equals("")) {
                {
                    DEVICE_ID = "AID_" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return DEVICE_ID;
    }

    public static void setEvents(Activity activity, String where, String category, String action, String label, Long value) {
        Tracker t = getTracker(activity);

        // Build and send an Event.
        HitBuilders.EventBuilder event = new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label);
        // The value is optional: a null Long sends the event without a numeric value.
        if (value != null) {
            event.setValue(value);
        }
        t.send(event.build());
    }

    public static Tracker getTracker(Activity activity) {
        // The cast requires the app's Application class to be AnalyticsSampleApp, or a
        // ClassCastException follows.
        return ((AnalyticsSampleApp) activity.getApplication())
                .getTracker(AnalyticsSampleApp.TrackerName.APP_TRACKER);
    }

    public static boolean isDemo(Activity activity,String gameType) {

        SharedPreferences shared = activity.getSharedPreferences("Demo", Context.MODE_PRIVATE);
        // A game type with no stored entry counts as demo (true) until setDemo stores false for
        // it.
        return (shared.getBoolean(gameType, true));
    }

    public static void setDemo(Activity activity,String gameType,boolean demo) {
        final SharedPreferences shared = activity.getSharedPreferences("Demo", Context.MODE_PRIVATE);
        // commit writes synchronously, so the flag is on disk before this method returns.
        shared.edit().putBoolean(gameType, demo).commit();
    }
}
