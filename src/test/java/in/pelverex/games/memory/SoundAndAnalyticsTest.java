/*
 * Checks that sounds play only while sound is on and that analytics trackers are cached per name
 * with their own ids. The first test reads the player's private SoundPool by reflection so its
 * shadow can report which raw resources were played. The second compares tracker instances and
 * finds each sent hit in the log by its tracker id.
 */
package in.pelverex.games.memory;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;

import com.google.android.gms.analytics.HitBuilders;

import org.junit.Test;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

public class SoundAndAnalyticsTest extends LaunchedApp {

    @Test
    public void correctAndSuccessSoundsPlayOnlyWhileSoundIsOn() {
        MediaPlayerImpl player = MediaPlayerImpl.getMediaPlayerImpl(activity, true);
        ShadowSoundPool pool = shadowOf((SoundPool) ReflectionHelpers.getField(player, "soundPool"));
        player.play(MediaPlayerImpl.CORRECT_SOUND, 0, 0, 0);
        assertTrue(pool.wasResourcePlayed(R.raw.cor1));
        assertFalse(pool.wasResourcePlayed(R.raw.successful));
        player.play(MediaPlayerImpl.SUCCESSFUL_SOUND, 0, 0, 0);
        assertTrue(pool.wasResourcePlayed(R.raw.successful));

        // Clearing the record means the check below sees only plays made after the switch is
        // turned off.
        pool.clearPlayed();
        // Home starts with sound on, so this tap turns it off.
        tap(R.id.sound);
        player.play(MediaPlayerImpl.CORRECT_SOUND, 0, 0, 0);
        assertFalse(pool.wasResourcePlayed(R.raw.cor1));
    }

    @Test
    public void oneTrackerPerNameWithItsOwnId() {
        AnalyticsSampleApp app = (AnalyticsSampleApp) activity.getApplication();
        // CommonArea's tracker is the app's APP_TRACKER instance, and asking twice for one name
        // returns the same object.
        assertSame(CommonArea.getTracker(activity), app.getTracker(AnalyticsSampleApp.TrackerName.APP_TRACKER));
        assertSame(app.getTracker(AnalyticsSampleApp.TrackerName.GLOBAL_TRACKER),
                app.getTracker(AnalyticsSampleApp.TrackerName.GLOBAL_TRACKER));

        CommonArea.setEvents(activity, "test", "game", "open", "hard", null);
        app.getTracker(AnalyticsSampleApp.TrackerName.GLOBAL_TRACKER)
                .send(new HitBuilders.EventBuilder().setCategory("global").setAction("a").build());
        app.getTracker(AnalyticsSampleApp.TrackerName.ECOMMERCE_TRACKER)
                .send(new HitBuilders.EventBuilder().setCategory("ecommerce").setAction("b").build());
        // The log line ends right after the label, so the null last argument added no value field
        // to the hit.
        assertTrue(logged("UA-00000000-0 {category=game, action=open, label=hard}"));
        // Each tracker name logs under a different id.
        assertTrue(logged("UA-00000000-1 {category=global, action=a}"));
        assertTrue(logged("UA-00000000-2 {category=ecommerce, action=b}"));
    }
}
