/*
 * Builds the start screen inside the shared body layout and reacts to its taps. onCreate swaps in
 * the inflated layout and shows the sound icon that matches Settings.sound. onClick either flips
 * that setting or, for the two other buttons, sets GameOptionsScreen.gameType and asks
 * MainActivity to show the options screen.
 */
package in.pelverex.games.memory;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class HomeScreen implements View.OnClickListener {
LinearLayout bodyLayout;	
Activity activity;

	HomeScreen(Activity activity,LinearLayout bodyLayout){
		this.bodyLayout = bodyLayout;
		this.activity = activity;
	}
	protected void onCreate(Bundle savedInstanceState) {
		// MainActivity reuses one HomeScreen, so clearing first keeps a return visit from stacking
		// a second copy of the layout.
		bodyLayout.removeAllViews();
		View view = activity.getLayoutInflater().inflate(R.layout.homescreen, null);
		View overlay = activity.findViewById(R.id.overlay);
		ImageView sound = view.findViewById(R.id.sound);
		sound.setOnClickListener(this);
		// The tag tracks the sound toggle state: 1 = on, 0 = off
		if(Settings.sound) {
			sound.setImageResource(R.drawable.soundon);
			sound.setTag(1);
		} else {
			sound.setImageResource(R.drawable.soundoff);
			sound.setTag(0);
		}
		overlay.setVisibility(View.GONE);
		view.findViewById(R.id.id2).setOnClickListener(this);
		view.findViewById(R.id.id3).setOnClickListener(this);
		bodyLayout.addView(view);
	}
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.sound) {
			ImageView sound = (ImageView)v;
			Integer tag = (Integer)v.getTag();
			// The icon and the stored preference both follow the tag: a tap while the tag is 0
			// shows the on image, sets the tag to 1 and saves true.
			if(tag == 0) {
				sound.setImageResource(R.drawable.soundon);
				sound.setTag(1);
				Settings.setSetting(activity, true);
			} else if(tag == 1) {
				sound.setImageResource(R.drawable.soundoff);
				sound.setTag(0);
				Settings.setSetting(activity, false);
			}
		} else if(v.getId() == R.id.id2) {
			GameOptionsScreen.gameType = 0;
			MainActivity.activity.showScreen(new Bundle(), activity, bodyLayout, MainActivity.GAME_OPTIONS_SCREEN);
		} else if(v.getId() == R.id.id3) {
			GameOptionsScreen.gameType = 1;
			MainActivity.activity.showScreen(new Bundle(), activity, bodyLayout, MainActivity.GAME_OPTIONS_SCREEN);
		}
	}
}
