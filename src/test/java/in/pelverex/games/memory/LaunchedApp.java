package in.pelverex.games.memory;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * What the tests share: the app started as the launcher starts it, real time passing for the
 * games' timer threads, and taps on the screens' views.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class LaunchedApp {
    MainActivity activity;

    @Before
    public void launch() throws Exception {
        activity = (MainActivity) Launcher.launch();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void pass(long millis) throws InterruptedException {
        Thread.sleep(millis);
        idle();
    }

    void tap(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Opens a level from home: game button, level button, then the how-to-play button if it shows. */
    void open(int game, int level) {
        tap(game);
        tap(level);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.findViewById(R.id.rateit).performClick();
            idle();
        }
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static boolean logged(String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.startsWith(message)) return true;
        }
        return false;
    }

    static int shown(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }
}
