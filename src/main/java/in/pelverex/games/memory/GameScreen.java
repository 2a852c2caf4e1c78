/*
 * Runs a position-memory round on two three-column grids, each with row rows. The constructor and
 * onCreate size the cells so both grids fit the body. showGame builds the images through
 * generateGame, shows them in the lower grid for 5.5 s, then flies them into shuffled cells of the
 * upper grid. The player drags each upper image back to the lower cell that held it: onTouchEvent
 * picks up and moves the image and passes the drop to check. check reveals matched cells, counts
 * moves, advances the hand demo through runDemo and schedules a restart once gameOverCheck finds
 * every upper image gone.
 */
package in.pelverex.games.memory;

import android.app.Activity;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class GameScreen {

	/**
	 * Image being dragged; set on ACTION_DOWN over a visible upper-grid image and cleared on
	 * ACTION_UP after check has run.
	 */
	MyImageView iv = null;
	MyImageView targetIv = null;

	FrameLayout frameLayout = null;
	AdView adViewBanner;

	/**
	 * Bounds of the whole upper grid, from the top-left of the first cell to the bottom-right of
	 * the last, so a touch elsewhere skips the per-image search.
	 */
	RectF upperGridRect = new RectF();

	/**
	 * Upper-grid images in cell order (index i * 3 + j). The lower-grid images sit in
	 * myImageViewTargetList in the same order, and the two lists are shuffled independently.
	 */
	ArrayList<MyImageView> myImageViewList = new ArrayList<MyImageView>();
	ArrayList<MyImageView> myImageViewTargetList = new ArrayList<MyImageView>();
	/**
	 * Keyed by drawable resource id, which is unique within a round because generateGame draws
	 * distinct numbers, so each picture maps to exactly one upper and one lower view.
	 */
	HashMap<Integer, GameScreen.Position> posHM = new HashMap<Integer, GameScreen.Position>();

	int size = (int) (UiUtils.SCALE * 60.0F);
	int padding = 10;
	/**
	 * Centers three columns horizontally; a 1080 px screen with size 150 and padding 20 gives
	 * (1080 - 510) / 2 = 285.
	 */
	int margin = (UiUtils.SCREEN_WIDTH - ((size + padding) * 3)) / 2;
	int move = 0;
	int row = 0;
	int topSpace = 10;

	int bodyHeight = 0;
	ImageView demoIv;

	/**
	 * Counts runDemo calls in this round; only calls 0 and 1 can show the hand.
	 */
	int demoIdx = 0;

	LinearLayout bodyLayout;
	Activity activity;

	TranslateAnimation tAnim;
	
	String helpText = "- To memorize position of Images<br>- After moving images, Drag and drop images to its original position.<br><br>Touch to Continue";
	boolean isDemo = false;

	GameScreen(Activity activity, LinearLayout layout) {

		this.bodyLayout = layout;
		this.activity = activity;
		bodyHeight = layout.getHeight();
		layout.removeAllViews();

		size = (int) activity.getResources().getDimension(R.dimen.size);
		padding = (int) activity.getResources().getDimension(
				R.dimen.padding);

		margin = (UiUtils.SCREEN_WIDTH - ((size + padding) * 3)) / 2;

		// Slides the game frame in from the left edge to its place.
		tAnim = new TranslateAnimation(-UiUtils.SCREEN_WIDTH, 0, 0, 0);
		tAnim.setDuration(500);
		
	}

	protected void onCreate(Bundle savedInstanceState) {

		
		reset();
		// Rows per grid; generateGame needs row * 3 distinct numbers from 1 to 13, so row must be
		// at most 4 or its loop never ends.
		row = savedInstanceState.getInt("row");
		View v = activity.getLayoutInflater().inflate(R.layout.main, null);
		bodyLayout.addView(v);
		
		activity.findViewById(R.id.overlay).setVisibility(View.GONE);

		frameLayout = v.findViewById(R.id.game);
		frameLayout.startAnimation(tAnim);
		// Height left over after two grids of row rows and 2 * row - 1 gaps, halved into a top
		// offset; with bodyHeight 1000, size 150, padding 20 and row 3 this is (1000 - 900 - 100)
		// / 2 = 0.
		topSpace = (bodyHeight - ((size * row) * 2) - (padding * ((row * 2) - 1))) / 2;

		float minSpace = 30 * UiUtils.SCALE; // minimum top space, 30 dp
		
		// shrink the cells until both grids fit into the body
		while(topSpace < minSpace) {
			
			// Each pass cuts size and padding by 5 percent; continuing the example, size 142 and
			// padding 19 give (1000 - 852 - 95 - 19) / 2 = 17, so the loop goes on while the
			// minimum exceeds 17.
			size = (int) (size * 0.95F);
			padding = (int) (padding * 0.95F) ;
			
			margin = (UiUtils.SCREEN_WIDTH - ((size + padding) * 3)) / 2;
			

			// Truncation turns padding 1 into 0, so it is held at 1 and never reaches zero.
			if (padding <= 0) {
				padding = 1;				
			}
			
			topSpace = (bodyHeight - ((size * row) * 2) - (padding * ((row * 2) - 1)) - padding) / 2;
		}
		
		showGame();
	}

	void showGame() {

		// Must run first, since both loops below read row * 3 views from each list.
		generateGame(0, 0);
		int tempTop = 0;

		for (int i = 0; i < row; i++) {

			tempTop = topSpace + ((size + padding) * i);

			for (int j = 0; j < 3; j++) {

				MyImageView iv = myImageViewList.get((i * 3) + j);
				iv.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT));
				iv.setImageResource(iv.getImageNumber());
				iv.setVisibility(View.GONE);

				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
						size, size, Gravity.LEFT | Gravity.TOP);

				int left = margin + ((size + padding) * j);
				// actualPosition stores the cell in frame pixels; hit tests, the fly-in animation
				// and the snap back after a wrong drop all read it.
				iv.setActualPosition(new RectF(left, tempTop, left + size,
						tempTop + size));

				params.setMargins(left, tempTop, 0, 0);

				frameLayout.addView(iv, params);

			}

		}

		// Cells are added in row-major order, so element 0 is the top-left cell and the last
		// element the bottom-right, and their corners span the grid.
		if (myImageViewList != null && myImageViewList.size() > 0) {
			MyImageView iv = myImageViewList.get(0);
			upperGridRect.set(iv.getActualPosition().left, iv.getActualPosition().top, 0F, 0F);
			
			iv = myImageViewList.get((myImageViewList.size() - 1));
			upperGridRect.set(upperGridRect.left, upperGridRect.top,
					iv.getActualPosition().left + size,
					iv.getActualPosition().top + size);
		}
		
		
		// tempTop still holds the top of the last upper row, so adding one cell and two paddings
		// leaves a gap of 2 * padding between the grids.
		tempTop = tempTop + (size + (padding * 2));
		
		for (int i = 0; i < row; i++) {
			
			int bottom = tempTop  + ((size + padding) * i);

			for (int j = 0; j < 3; j++) {

				MyImageView iv = myImageViewTargetList.get((i * 3) + j);

				iv.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT));

				iv.setImageResource(iv.getImageNumber());

				iv.setVisibility(View.VISIBLE);

				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
						size, size, Gravity.LEFT | Gravity.TOP);

				int left = margin + ((size + padding) * j);
				iv.setActualPosition(new RectF(left, bottom, left + size,
						bottom + size));

				params.setMargins(left, bottom, 0, 0);

				frameLayout.addView(iv, params);

				// A bordered button is placed on each lower cell with the same params, framing the
				// cell once its image is hidden.
				Button btn = new Button(activity);
				btn.setBackgroundResource(R.drawable.border);

				frameLayout.addView(btn, params);

			}

		}

		// After 5.5 s of memorizing, the swap runs through runOnUiThread because the timer thread
		// must not touch views.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {

			@Override
			public void run() {

				timer.cancel();

				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {

						for (int i = 0; i < myImageViewList.size(); i++) {

							MyImageView iv1 = myImageViewList.get(i);
							MyImageView iv2 = myImageViewTargetList.get(i);

							iv2.setVisibility(View.GONE);
							iv1.setVisibility(View.VISIBLE);

							GameScreen.Position pos = posHM.get(iv1.getImageNumber());

							// The animation starts at the offset from the image's own cell to its
							// lower cell and ends at 0, so the image appears to fly up; own left
							// 100 and lower left 300 start it 200 px to the right.
							int toXDelta = (int) (pos.hideImageView.getActualPosition().left - iv1.getActualPosition().left);
							int toYDelta = (int) (pos.hideImageView.getActualPosition().top - iv1.getActualPosition().top);

							TranslateAnimation anim = new TranslateAnimation(
									Animation.ABSOLUTE, toXDelta,
									Animation.ABSOLUTE, 0, Animation.ABSOLUTE,
									toYDelta, Animation.ABSOLUTE, 0);
							anim.setDuration(1000);
							// Staggers the images by 100 ms each, in list order.
							anim.setStartOffset(i * 100);
							iv1.startAnimation(anim);

						}
						
						runDemo();

					}
				});

			}
		}, 5500);
	}

	/**
	 * Shows a hand gliding from an upper image's center to its lower cell. It is called once after
	 * the fly-in and again on each correct drop. Calls 0 and 1 run the hand while the "dragging"
	 * demo flag is set, call 1 clears that flag so later rounds skip it, and any later call
	 * removes the hand.
	 */
	void runDemo() {

		if(demoIdx <= 1 ) {

			if(CommonArea.isDemo(activity, "dragging")) {

				if(!myImageViewList.isEmpty()) {
					
					if(myImageViewList.size() > demoIdx) {
					
						// demoIdx picks a lower cell, and posHM finds the upper image that holds
						// the same picture.
						MyImageView hiddenIv = myImageViewTargetList.get(demoIdx);
						Position pos = posHM.get(hiddenIv.getImageNumber());
						MyImageView shownIv = pos.shownImageView;
						
						if(demoIv == null ) {
							// The hand is added without margins, so it sits at the frame's origin
							// and the animation deltas below work as frame coordinates.
							demoIv = new ImageView(activity);
							demoIv.setImageResource(R.drawable.hand);
							demoIv.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
							frameLayout.addView(demoIv);
							
						}
						
					
						TranslateAnimation tAnim = new TranslateAnimation((shownIv.getActualPosition().left + (size / 2)) , (pos.hideImageView.getActualPosition().left + (size / 2)), (shownIv.getActualPosition().top + (size /2)), (pos.hideImageView.getActualPosition().top + (size / 2)));
						// Repeats until a later runDemo call hides the hand and drops it.
						tAnim.setRepeatCount(Animation.INFINITE);
						tAnim.setRepeatMode(Animation.RESTART);
						
						tAnim.setStartOffset(1000);
						tAnim.setDuration(1000);
						
						demoIv.startAnimation(tAnim);
					}
					
				}
				
				if(demoIdx >= 1) {
					CommonArea.setDemo(activity, "dragging", false);	
				}
			
			}

		}else {
			
			if(demoIv != null) {
				demoIv.setAnimation(null);
				demoIv.setVisibility(View.GONE);
				demoIv = null;
			}
		
		}
		
		demoIdx++;
		
	}
	
	/**
	 * Draws row * 3 distinct numbers from 1 to 13. For each one it makes an upper view and a lower
	 * view with the same drawable and index, linked through a Position in posHM. The HashSet
	 * ignores repeats, so the loop keeps drawing until it has enough distinct values. Shuffling
	 * the two lists separately puts each picture in unrelated cells of the two grids.
	 */
	void generateGame(int toXDelta, int toYDelta) {
		HashSet<Integer> set = new HashSet<Integer>();

		Random ran = new Random();
		while (set.size() < (row * 3)) {
			set.add(ran.nextInt(13) + 1);
		}

		Log.e("Tag", set + "");
		Iterator<Integer> iter = set.iterator();
		int i = 0, index = 0;

		while (iter.hasNext()) {
			i = iter.next();

			GameScreen.Position pos = new GameScreen.Position();

			MyImageView iv = new MyImageView(activity);
			pos.shownImageView = iv;
			iv.setIndex(index);
			
			int resourceID = getResource(i);
			iv.setImageNumber(resourceID);
			myImageViewList.add(iv);

			MyImageView iv2 = new MyImageView(activity);
			iv2.setImageNumber(resourceID);
			iv2.setIndex(index);
			myImageViewTargetList.add(iv2);
			pos.hideImageView = iv2;

			posHM.put(resourceID, pos);

			index++;
		}

		Collections.shuffle(myImageViewList);
		Collections.shuffle(myImageViewTargetList);

	}

	public void onTouchEvent(final MotionEvent event) {

		Log.e("MainActivity", event.getX() + " : " + event.getY());

		// Keeps the dragged image centered under the finger by rewriting its margins.
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			if (iv != null) {
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
						size, size, Gravity.LEFT | Gravity.TOP);

				params.setMargins((int) event.getX() - (size / 2),
						(int) event.getY() - (size / 2), 0, 0);

				frameLayout.updateViewLayout(iv, params);
			}
		} else if (event.getAction() == MotionEvent.ACTION_DOWN) {

			// RectF.intersect shrinks its receiver to the overlap; this 1x1 rect stays unchanged
			// when it lies wholly inside the other rect.
			RectF touchRect = new RectF(event.getX(), event.getY(),
					event.getX() + 1, event.getY() + 1);

			if (touchRect.intersect(upperGridRect)) {

				for (int i = 0; i < myImageViewList.size(); i++) {

					MyImageView iv = myImageViewList.get(i);

					if (touchRect.intersect(iv.getActualPosition())) {
						// A hit on an already placed (GONE) image still ends the search, so
						// nothing is picked up.
						if (iv.getVisibility() != View.GONE) {
							this.iv = iv;
							iv.bringToFront();
						}
						break;
					}

				}

			}

		} else if (event.getAction() == MotionEvent.ACTION_UP) {

			// 1x1 rect at the drop point.
			RectF dropRect = new RectF(event.getX(), event.getY(),
					event.getX() + 1, event.getY() + 1);

			check(dropRect);

			if (iv != null) {
				iv = null;
			}
		}
	}

	/**
	 * Counts the drop as a move, right or wrong, and looks for the lower cell under dropRect. Only
	 * a cell with the same drawable is a match: the lower image reappears, the dragged one is
	 * hidden, the demo advances, and a finished round shows the overlay. Any other drop returns
	 * the image to its upper cell.
	 */
	void check(RectF dropRect) {

		if (iv != null) {

			move++;
			// Stays true unless a matching lower cell is hit; true sends the image back below.
			boolean isCorrect = true;

			for (int i = 0; i < myImageViewTargetList.size(); i++) {

				MyImageView targetIv = myImageViewTargetList.get(i);

				// Copied so that intersect cannot clip dropRect before the next target is tested.
				if (new RectF(dropRect).intersect(targetIv.getActualPosition())) {
					if (targetIv.getImageNumber() == iv.getImageNumber()) {

						isCorrect = false;

						runDemo();

						iv.setVisibility(View.GONE);
						targetIv.setVisibility(View.VISIBLE);
						MediaPlayerImpl.getMediaPlayerImpl(activity).play(
								MediaPlayerImpl.CORRECT_SOUND, 0, 0, 0);

						if (gameOverCheck()) {

							View view = activity.findViewById(R.id.overlay);
							view.setVisibility(View.VISIBLE);

							TranslateAnimation anim = new TranslateAnimation(0,
									0, -UiUtils.SCREEN_HEIGHT, 0);

							anim.setDuration(500);
							view.startAnimation(anim);

							TextView text = view.findViewById(R.id.gameOver);

							String moveText = "Move: " + move;

							// Perfect means every drop was correct: with 3 rows, 9 images take
							// exactly 9 moves.
							if (((row * 3) == move)) {
								moveText = moveText + "<br>(<i>Perfect</i>)";
							}

							text.setText(Html.fromHtml(moveText));

							MainActivity.restartTimer = new Timer();

							MainActivity.restartTimer.schedule(
									new TimerTask() {

										@Override
										public void run() {

											activity.runOnUiThread(new Runnable() {

												@Override
												public void run() {

													// After 3 s the game screen is started again with
													// the same row count.
													Bundle b = new Bundle();
													b.putInt("row", row);

													MainActivity.activity.showScreen(b, activity,
															bodyLayout, MainActivity.GAME_SCREEN);

												}
											});

										}
									}, 3000);

							MediaPlayerImpl.getMediaPlayerImpl().play(
									MediaPlayerImpl.SUCCESSFUL_SOUND, 0, 0, 0);
						}

						break;
					}

				}

			}

			if (isCorrect) {
				// dropped on a wrong cell: move the image back to where it was
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
						size, size, Gravity.LEFT | Gravity.TOP);

				params.setMargins((int) iv.getActualPosition().left,
						(int) iv.getActualPosition().top, 0, 0);

				frameLayout.updateViewLayout(iv, params);
			}

			TextView v = activity.findViewById(R.id.move);
			v.setText("Move: " + move);

		}

	}

	/**
	 * True once no upper image is VISIBLE; check hides each image with GONE when it is placed.
	 */
	boolean gameOverCheck() {

		for (int i = 0; i < myImageViewList.size(); i++) {
			if (myImageViewList.get(i).getVisibility() == View.VISIBLE) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Maps 1 to 13 onto the picture drawables; any other value falls back to the first.
	 */
	int getResource(int i) {

		if (i == 1) {
			return R.drawable.ani_1;
		} else if (i == 2) {
			return R.drawable.ani_2;
		} else if (i == 3) {
			return R.drawable.ani_3;
		} else if (i == 4) {
			return R.drawable.ani_4;
		} else if (i == 5) {
			return R.drawable.ani_5;
		} else if (i == 6) {
			return R.drawable.ani_6;
		} else if (i == 7) {
			return R.drawable.ani_7;
		} else if (i == 8) {
			return R.drawable.ani_8;
		} else if (i == 9) {
			return R.drawable.ani_9;
		} else if (i == 10) {
			return R.drawable.ani_10;
		} else if (i == 11) {
			return R.drawable.ani_11;
		} else if (i == 12) {
			return R.drawable.ani_12;
		} else if (i == 13) {
			return R.drawable.ani_13;
		}

		return R.drawable.ani_1;
	}

	/**
	 * Pairs the upper view a player drags with the lower view it must be dropped on.
	 */
	class Position {
		MyImageView shownImageView, hideImageView;
	}

	void reset() {
	}
}
