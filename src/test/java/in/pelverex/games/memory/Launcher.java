/*
 * Starts the app as a launcher would, then prints what the home screen shows. launch asks the
 * package manager for the package's launch intent, loads that intent's activity class and has
 * Robolectric create and set up the activity with the intent. It then flushes the main looper so
 * posted start-up work has run before returning; the other tests call it from their setup. start
 * prints the home body through print, which walks the view tree depth first.
 */
package in.pelverex.games.memory;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start here, where Robolectric is its host: like a launcher, it starts the activity of
 * the manifest's launcher entry, then prints what the home screen shows. Not one of the tests; the
 * README runs it with -Dtest=Launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    static Activity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        // Gives null if the manifest has no launcher entry, which would fail on the next line.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcherActivity =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start, resume and making it visible.
        Activity activity = Robolectric.buildActivity(launcherActivity, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void start() throws Exception {
        Activity activity = launch();
        System.out.println("Started " + activity.getLocalClassName() + "; the home screen shows:");
        print(activity.findViewById(R.id.body));
    }

    /**
     * ViewGroups print only their children. TextViews print their text in brackets. ImageViews
     * with an id print their resource entry name and "on" when the tag is Integer 1. Other views
     * print nothing.
     */
    static void print(View view) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        } else if (view instanceof TextView) {
            System.out.println("  [" + ((TextView) view).getText() + "]");
        } else if (view instanceof ImageView && view.getId() != View.NO_ID) {
            // Comparing from Integer.valueOf(1) means a null tag prints "off" rather than
            // throwing.
            System.out.println("  " + view.getResources().getResourceEntryName(view.getId()) + " icon: "
                    + (Integer.valueOf(1).equals(view.getTag()) ? "on" : "off"));
        }
    }
}
