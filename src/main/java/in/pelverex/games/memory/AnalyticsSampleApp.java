/*
 * Keeps one Google Analytics tracker per TrackerName for the whole application, creating each on
 * first request and reusing it afterwards. APP_TRACKER is built from the PROPERTY_ID string, and
 * GLOBAL_TRACKER from its own XML resource.
 */
package in.pelverex.games.memory;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class AnalyticsSampleApp extends Application {
    private static final String PROPERTY_ID = "UA-00000000-0";

    public static int GENERAL_TRACKER = 0;

    public enum TrackerName {
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER
    }

    HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();


    /**
     * Synchronized so two threads asking for the same name at once cannot both create a tracker;
     * after the first call, every caller gets the cached instance.
     */
    synchronized public Tracker getTracker(TrackerName trackerId) {
        if (!mTrackers.containsKey(trackerId)) {

            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            Tracker t ;
				if (trackerId == TrackerName.APP_TRACKER) {
				    t = analytics.newTracker(PROPERTY_ID);
				}else if (trackerId == TrackerName.GLOBAL_TRACKER) {
				    t = analytics.newTracker(R.xml.global_tracker);
				}else {
				    t = analytics.newTracker(R.xml.ecommerce_tracker);
				}
            mTrackers.put(trackerId,t);
        }
        return mTrackers.get(trackerId);
    }
}
