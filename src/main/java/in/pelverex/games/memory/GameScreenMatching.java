/*
 * Runs a card-matching round. generateGame deals pairs of equal pictures into a shuffled list,
 * showGame lays them out four per row, and hideCell turns every card face down after 5 s. Clicks
 * then reach onClick, which reveals two cards at a time, counts attempts, removes matching pairs
 * and turns other pairs back after 500 ms. When gameOverCheck finds no visible card left, the
 * overlay shows the attempt count and the screen restarts at the same level after 3 s.
 */
package in.pelverex.games.memory;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class GameScreenMatching implements View.OnClickListener {

	public static final int NORMAL = 0;
	public static final int HARD = 1;

	/**
	 * firstIv is the first card of the pair being picked; it is null while no card is turned.
	 */
	MyImageView firstIv = null, secondIv = null;

	FrameLayout frameLayout = null;

	ArrayList<MyImageView> myImageViewList = new ArrayList<MyImageView>();

	int size = (int) (UiUtils.SCALE * 60.0F);
	float padding = 10;
	int move = 0;
	int level = NORMAL;
	Timer restartTimer;
	/**
	 * False during the 5 s preview, so clicks cannot turn cards before they are hidden.
	 */
	boolean isClickable = true;
	int bodyHeight = 0;

	LinearLayout bodyLayout;
	Activity activity;
	TranslateAnimation tAnim;

	GameScreenMatching(Activity activity, LinearLayout layout) {

		this.bodyLayout = layout;
		this.activity = activity;

		// Slides down from above the screen; onCreate uses it for the game frame and onClick uses
		// it again for the game-over overlay.
		tAnim = new TranslateAnimation(0, 0, -UiUtils.SCREEN_HEIGHT, 0);
		tAnim.setDuration(500);

		bodyHeight = layout.getHeight();
		layout.removeAllViews();

		size = (int) activity.getResources().getDimension(R.dimen.size);
		padding = (int) activity.getResources().getDimension(
				R.dimen.paddingMatching);

	}

	protected void onCreate(Bundle savedInstanceState) {

		reset();
		
		level = savedInstanceState.getInt("level");
		
		View v = activity.getLayoutInflater().inflate(R.layout.main, null);
		bodyLayout.addView(v);
		
		activity.findViewById(R.id.overlay).setVisibility(View.GONE);

		frameLayout = v.findViewById(R.id.game);

		frameLayout.startAnimation(tAnim);

		// With four cards per row and 2 * counter cards, counter / 2 is the row count: NORMAL
		// deals 16 cards in 4 rows, HARD 24 cards in 6.
		float topSpace = (bodyHeight - ((size * (getCounter(level) / 2)))
				- (padding * ((getCounter(level) / 2) - 1))) / 2;

		float minSpace = 30 * UiUtils.SCALE; // minimum top space, 30 dp
		
		// shrink the cells until the grid fits into the body
		while(topSpace < minSpace) {
			
			// Only size and padding reach the layout; showGame centers the grid by gravity, so
			// topSpace only decides how far to shrink.
			size = (int) (size * 0.95F);
			padding = padding * 0.95F ;
			
			if (padding <= 0) {
				padding = 1;				
			}
			
			topSpace = (bodyHeight - ((size * (getCounter(level) / 2)))
					- ((padding) * ((getCounter(level) / 2) -1))) / 2;
		}
		
		showGame();
	}

	void showGame() {

		showAttempts(move);
		generateGame(0, 0);

		LinearLayout gridLayout = new LinearLayout(activity);
		gridLayout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		gridLayout.setGravity(Gravity.CENTER);
		gridLayout.setOrientation(LinearLayout.VERTICAL);

		LinearLayout rowLayout = null;

		for (int i = 0; i < myImageViewList.size(); i++) {

			MyImageView iv = myImageViewList.get(i);

			// Starts a new row layout at every fourth card.
			if (i % 4 == 0) {
				rowLayout = new LinearLayout(activity);
				rowLayout.setLayoutParams(new LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				gridLayout.addView(rowLayout);
			}

			rowLayout.addView(iv);
		}

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.CENTER);
		frameLayout.addView(gridLayout, params);

		hideCell();
	}
	
	/**
	 * Leaves the faces showing for 5 s, then sets every card to the border drawable on the UI
	 * thread and allows clicks again.
	 */
	void hideCell() {
		isClickable = false;

		Timer timer = new Timer();

		timer.schedule(new TimerTask() {

			@Override
			public void run() {

				timer.cancel();

				isClickable = true;

				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {

						for (int i = 0; i < myImageViewList.size(); i++) {
							MyImageView iv = myImageViewList.get(i);
							iv.setImageResource(R.drawable.border);
						}
					}
				});

			}
		}, 5000);
	}

	/**
	 * Draws counter distinct numbers from 1 to 13 and adds two cards with the same drawable for
	 * each, so NORMAL gives 8 pairs. index rises before each card, giving a pair the indexes 1 and
	 * 2, the next 3 and 4, and so on. Every card therefore has its own index, which lets onClick
	 * tell a repeat click on one card from a real second pick.
	 */
	void generateGame(int toXDelta, int toYDelta) {
		HashSet<Integer> set = new HashSet<Integer>();

		int counter = getCounter(this.level);

		Random ran = new Random();
		while (set.size() < counter) {
			set.add(ran.nextInt(13) + 1);
		}

		Log.e("Tag", set + "");
		Iterator<Integer> iter = set.iterator();
		int i = 0, index = 0;

		while (iter.hasNext()) {
			i = iter.next();

			index++;

			MyImageView iv = new MyImageView(activity);
			iv.setIndex(index);
			iv.setLayoutParams(new LayoutParams(size, size));
			iv.setPadding((int) padding, (int) padding, (int) padding,
					(int) padding);
			iv.setOnClickListener(this);

			int resourceId = getResource(i);
			iv.setImageNumber(resourceId);

			iv.setImageResource(resourceId);

			myImageViewList.add(iv);

			index++;
			
			MyImageView iv2 = new MyImageView(activity);
			iv2.setOnClickListener(this);
			iv2.setPadding((int) padding, (int) padding, (int) padding,
					(int) padding);
			iv2.setLayoutParams(new LayoutParams(size, size));
			iv2.setImageNumber(resourceId);
			iv2.setImageResource(resourceId);
			iv2.setIndex(index);
			myImageViewList.add(iv2);
		}

		Collections.shuffle(myImageViewList);

	}

	/**
	 * Matched cards are set INVISIBLE, which keeps their space in the rows so the grid does not
	 * shift; the round is over once no card is VISIBLE.
	 */
	boolean gameOverCheck() {

		for (int i = 0; i < myImageViewList.size(); i++) {
			if (myImageViewList.get(i).getVisibility() == View.VISIBLE) {
				return false;
			}
		}

		return true;
	}

	@Override
	public void onClick(View v) {

		if (!isClickable) {
			return;
		}

		// A first click shows the card's face, which is stored as its drawable id.
		if (firstIv == null && v instanceof MyImageView) {
			firstIv = (MyImageView) v;
			firstIv.setImageResource(firstIv.getImageNumber());
		} else if (v instanceof MyImageView) {

			// Captured because firstIv is cleared at once below, before the 500 ms tasks run.
			final MyImageView firstCard = firstIv;

			final MyImageView secondCard = (MyImageView) v;

			// Clicking the turned card again does nothing and keeps it as the first pick.
			if (firstIv.getIndex() != secondCard.getIndex()) {

				// Each pair turned counts as one attempt, whether it matches or not.
				move++;

				showAttempts(move);

				secondCard.setImageResource(secondCard.getImageNumber());

				if (firstIv.getImageNumber() == secondCard.getImageNumber()) {

					MediaPlayerImpl.getMediaPlayerImpl(activity).play(
							MediaPlayerImpl.CORRECT_SOUND, 0, 0, 0);

					Timer timer = new Timer();
					timer.schedule(new TimerTask() {

						@Override
						public void run() {

							timer.cancel();

							activity.runOnUiThread(new Runnable() {

								@Override
								public void run() {

									// The 500 ms delay keeps the matched pair in view before both
									// cards vanish.
									firstCard.setVisibility(View.INVISIBLE);
									secondCard.setVisibility(View.INVISIBLE);

									if (gameOverCheck()) {

										View view = activity
												.findViewById(R.id.overlay);
										view.startAnimation(tAnim);

										view.setVisibility(View.VISIBLE);

										TextView text = view.findViewById(R.id.gameOver);

										String moveText = "Attempts: " + move;

										text.setText(Html.fromHtml(moveText));

										MainActivity.restartTimer = new Timer();
										MainActivity.restartTimer.schedule(new TimerTask() {

											@Override
											public void run() {

												activity.runOnUiThread(new Runnable() {

													@Override
													public void run() {

														Bundle b = new Bundle();
														b.putInt("level", level);

														// After 3 s the matching screen restarts with the
														// same level.
														MainActivity.activity.showScreen(b, activity, bodyLayout, MainActivity.GAME_SCREEN_MATCHING);

													}
												});
												
											}
										}, 3000);

										MediaPlayerImpl
												.getMediaPlayerImpl(activity)
												.play(MediaPlayerImpl.SUCCESSFUL_SOUND, 0, 0, 0);
									}

								}
							});
						}
					}, 500);

				} else {

					Timer timer = new Timer();
					timer.schedule(new TimerTask() {

						@Override
						public void run() {

							timer.cancel();

							activity.runOnUiThread(new Runnable() {

								@Override
								public void run() {

									// Turns the mismatched pair face down again.
									firstCard.setImageResource(R.drawable.border);
									secondCard.setImageResource(R.drawable.border);

								}
							});
						}
					}, 500);

				}

				firstIv = null;

			}

		}
	}

	void showAttempts(int move) {

		TextView v = activity.findViewById(R.id.move);

		v.setText("Attempt: " + move);

	}

	/**
	 * Returns the number of pairs for the level; unknown levels get the NORMAL count of 8.
	 */
	int getCounter(int level) {

		if (level == NORMAL) {
			return 8;
		} else if (level == HARD) {
			return 12;
		}

		return 8;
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

	void reset() {
	}
}
