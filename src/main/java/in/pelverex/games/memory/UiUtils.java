/*
 * Records the screen size in pixels, the diagonal in inches and the display density in static
 * fields that are read elsewhere after initUiUtils runs.
 */
package in.pelverex.games.memory;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class UiUtils {
	public static int SCREEN_HEIGHT;
	public static int SCREEN_WIDTH;
	public static float TAB_SIZE = 2f;
	public static float SCALE = 1.0f;//define 1 as Default

	public static void initUiUtils(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager windowManager = activity.getWindowManager();
		windowManager.getDefaultDisplay().getMetrics(metrics);
		
		SCREEN_HEIGHT = metrics.heightPixels;
		SCREEN_WIDTH = metrics.widthPixels;
		
		// Screen diagonal in inches
		double x = Math.pow(SCREEN_WIDTH/metrics.xdpi,2);
		double y = Math.pow(SCREEN_HEIGHT/metrics.ydpi,2);
		// For 1080 by 1920 pixels at 432 dpi each way, the sides are 2.5 and about 4.44 inches,
		// whose squares 6.25 and 19.75 sum to 26, giving a diagonal of about 5.1 inches.
		TAB_SIZE = (float) Math.sqrt(x+y);
		SCALE = activity.getApplicationContext().getResources().getDisplayMetrics().density;
	}
}
