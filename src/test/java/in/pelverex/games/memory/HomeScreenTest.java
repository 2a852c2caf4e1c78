/*
 * Checks the home screen after launch and navigation out of it. The first test reads the window
 * flags, the app-start analytics log line, ad start-up, the infinitely repeating clouds and the
 * home labels. The second flips the sound switch, checks the stored "volume" preference and
 * relaunches to see it read back. The third walks from home to the options screen, then into a
 * game and back, for both games: the how-to-play dialog shows on the first level chosen in each
 * game but not again, and Back at home finishes the activity.
 */
package in.pelverex.games.memory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.google.android.gms.ads.MobileAds;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class HomeScreenTest extends LaunchedApp {

    @Test
    public void startIsFullScreenSendsAppStartStartsAdsAndCloudsAndShowsHome() {
        assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // logged matches by prefix, so the line only has to begin with the tracker id, category
        // and action.
        assertTrue(logged("UA-00000000-0 {category=apps, action=appStart"));
        assertNotNull(MobileAds.getInitializationStatus());
        assertTrue(activity.adViewBanner.isLoading());
        for (int cloud : new int[] {R.id.cloud, R.id.cloud3}) {
            assertEquals(Animation.INFINITE, activity.findViewById(cloud).getAnimation().getRepeatCount());
        }
        assertEquals(MainActivity.HOME_SCREEN, activity.currentScreen);
        assertEquals("Position game", text(R.id.id2));
        assertEquals(View.GONE, activity.findViewById(R.id.overlay).getVisibility());
    }

    @Test
    public void soundSwitchFlipsStoresAndIsReadBackAtTheNextStart() throws Exception {
        ImageView sound = activity.findViewById(R.id.sound);
        assertEquals(R.drawable.soundon, shown(sound));
        tap(R.id.sound);
        assertEquals(R.drawable.soundoff, shown(sound));
        assertFalse(activity.getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("volume", true));

        // Settings.sound is static and survives the relaunch in the test's JVM, so it is reset
        // here so that the new start depends on the stored preference alone.
        Settings.sound = true; // a new process starts from the default
        launch();
        assertFalse(Settings.sound);
        assertEquals(R.drawable.soundoff, shown(activity.findViewById(R.id.sound)));
        tap(R.id.sound);
        assertEquals(R.drawable.soundon, shown(activity.findViewById(R.id.sound)));
        assertTrue(Settings.sound);
    }

    @Test
    public void gameChoiceHowToPlayOncePerGameTypeAndBack() {
        tap(R.id.id2);
        assertEquals(MainActivity.GAME_OPTIONS_SCREEN, activity.currentScreen);
        assertEquals("Normal", text(R.id.id2));
        assertEquals("Hard", text(R.id.id3));

        // The first level chosen in the position game shows the dialog; its rateit button closes
        // it and opens the game with row 2.
        tap(R.id.id2);
        Dialog howToPlay = ShadowDialog.getLatestDialog();
        assertTrue(howToPlay.isShowing());
        assertEquals(MainActivity.GAME_OPTIONS_SCREEN, activity.currentScreen);
        howToPlay.findViewById(R.id.rateit).performClick();
        idle();
        assertFalse(howToPlay.isShowing());
        assertEquals(MainActivity.GAME_SCREEN, activity.currentScreen);
        assertEquals(2, activity.gs.row);

        // Back from a game returns to the options screen.
        activity.onBackPressed();
        assertEquals(MainActivity.GAME_OPTIONS_SCREEN, activity.currentScreen);
        // Clearing the last dialog means the null check below proves that the second level showed
        // none.
        ShadowDialog.reset();
        tap(R.id.id3);
        assertNull(ShadowDialog.getLatestDialog());
        // The Hard level has 9 images.
        assertEquals(9, activity.gs.myImageViewList.size());

        // Two Backs go from the game to the options screen, then home.
        activity.onBackPressed();
        activity.onBackPressed();
        assertEquals(MainActivity.HOME_SCREEN, activity.currentScreen);
        // The matching game shows the dialog on its first level even though the position game
        // already showed it.
        tap(R.id.id3);
        tap(R.id.id2);
        howToPlay = ShadowDialog.getLatestDialog();
        assertTrue(howToPlay.isShowing());
        howToPlay.findViewById(R.id.rateit).performClick();
        idle();
        assertEquals(MainActivity.GAME_SCREEN_MATCHING, activity.currentScreen);
        assertEquals(16, activity.gsm.myImageViewList.size());

        // Two Backs return home without finishing the activity; a third Back at home finishes it.
        activity.onBackPressed();
        activity.onBackPressed();
        assertEquals(MainActivity.HOME_SCREEN, activity.currentScreen);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
