/*
 * Hosts the whole game in one activity. onCreate sets up full-screen mode, ads, settings, sound
 * and drifting clouds, then shows the home screen. Every screen is drawn into the same body
 * layout: showScreen picks which helper object fills it and records the choice in currentScreen.
 * Touch events and the back button read currentScreen to route input. Touches reach only the game
 * screen, and back steps from a game to the options screen, from options to home, and from home
 * out of the app.
 */
package in.pelverex.games.memory;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.Timer;

public class MainActivity extends Activity {
public static final int GAME_SCREEN = 1;
public static final int HOME_SCREEN = 2;
public static final int GAME_SCREEN_MATCHING = 3;
public static final int GAME_OPTIONS_SCREEN = 4;
/**
 * Set in init so that screen objects can reach the running activity through a static reference, as
 * HomeScreen does to switch screens.
 */
public static MainActivity activity;
public static Timer restartTimer;
public static Settings settings;
AdView adViewBanner;
GameScreen gs = null;
HomeScreen hs = null;
GameScreenMatching gsm;
GameOptionsScreen gos = null;
LinearLayout bodyLayout;
int currentScreen = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Both window requests come before setContentView, because the platform requires
		// requestWindowFeature to be called before content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
		// init runs before the layout is set, so the static activity, settings and sound pool
		// exist before any screen reads them.
		init();
		setContentView(R.layout.baselayout);
		adViewBanner = findViewById(R.id.adViewBanner);
		if(adViewBanner != null) {
		    AdRequest adRequest = buildAdRequest();
		    		    
		    adViewBanner.setAdListener(new AdListener() {
		        @Override
		        public void onAdLoaded() {
		          super.onAdLoaded();
		        }
		    });
		    adViewBanner.loadAd(adRequest);
		}
		
		// Clouds drifting endlessly across the screen
		TranslateAnimation anim = new TranslateAnimation(UiUtils.SCREEN_WIDTH, -UiUtils.SCREEN_WIDTH, 0,0);
		// The two clouds use different durations, 35 s and 32 s, so they drift out of step as they
		// repeat.
		anim.setDuration(35000);
		anim.setStartOffset(100);
		anim.setRepeatCount(Animation.INFINITE);
		View v = findViewById(R.id.cloud);
		v.startAnimation(anim);
		anim = new TranslateAnimation(UiUtils.SCREEN_WIDTH, -UiUtils.SCREEN_WIDTH, 0,0);
		anim.setDuration(32000);
		anim.setStartOffset(100);
		anim.setRepeatCount(Animation.INFINITE);
		v = findViewById(R.id.cloud3);
		v.startAnimation(anim);
		bodyLayout = findViewById(R.id.body);
		showScreen(savedInstanceState,this,bodyLayout, HOME_SCREEN);
	}
	
	void init(){
		CommonArea.setEvents(this, "MainActivity", "apps", "appStart", null, null);
		activity = this;
		CommonArea.initValues(this);
		settings = new Settings(this);
		MediaPlayerImpl.getMediaPlayerImpl(this);
	}

	AdRequest buildAdRequest() {
		return new AdRequest.Builder().build();
	}
	
	/**
	 * Each screen is built on the bodyLayout field. currentScreen is updated even when the number
	 * matches no branch.
	 */
	public void showScreen(Bundle savedInstanceState, Activity myActivity, LinearLayout baseLayout, int screen) {    
		if(screen == GAME_SCREEN) {
			onCreateGameScreen(savedInstanceState);
		} else if(screen == HOME_SCREEN) {
			onCreateHomeScreen(savedInstanceState);
		} else if(screen == GAME_SCREEN_MATCHING) {
			onCreateGameScreenMatching(savedInstanceState);
		} else if(screen == GAME_OPTIONS_SCREEN) {
			onCreateGameOptionScreen(savedInstanceState);
		} 
		currentScreen = screen;
	}
	
	void onCreateGameOptionScreen(Bundle savedInstanceState) {
		 gos = new GameOptionsScreen(this, bodyLayout);
		 gos.onCreate(savedInstanceState);
	}

	void onCreateGameScreenMatching(Bundle savedInstanceState) {	    
		 gsm = new GameScreenMatching(this, bodyLayout);
		 gsm.onCreate(savedInstanceState);
	}

	void onCreateGameScreen(Bundle savedInstanceState) {	    
		 gs = new GameScreen(this, bodyLayout);
		 gs.onCreate(savedInstanceState);
	}

	void onCreateHomeScreen(Bundle savedInstanceState) {
		// The home screen object is made once and reused, while every other screen gets a fresh
		// object on each visit.
		if(hs == null) hs = new HomeScreen(this, bodyLayout);
		hs.onCreate(savedInstanceState);
	}
	
	@Override
    public boolean onTouchEvent(MotionEvent event) {
		if(currentScreen == GAME_SCREEN) {
			gs.onTouchEvent(event);
		}
        return super.onTouchEvent(event);
    }
	
	@Override
	public void onBackPressed() {
		if(currentScreen == GAME_SCREEN || currentScreen == GAME_SCREEN_MATCHING) {
			// The timer is cancelled and cleared before leaving a game so that its scheduled task
			// does not run after the switch.
			if(restartTimer != null) {
				restartTimer.cancel();
				restartTimer = null;
			}
			showScreen(null, activity, bodyLayout, GAME_OPTIONS_SCREEN);
		} else if(currentScreen == GAME_OPTIONS_SCREEN) {
			showScreen(null, activity, bodyLayout, HOME_SCREEN);
		} else { 
			finish();
			super.onBackPressed();
		}
	}
}
