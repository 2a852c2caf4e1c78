/*
 * Shows the two difficulty choices for the game picked by the static gameType inside bodyLayout,
 * and opens the chosen level. onCreate must run first because it inflates the options and
 * registers this object as their click listener. A tap goes through onClick to handleDrag or
 * handleMatching. On the first tap for a game type, showHowToPlayDialog appears, and its button
 * stores the "howToPlay" flag under "dragging" or "matching" before calling openGame. Once the
 * flag is stored, later taps call openGame directly.
 */
package in.pelverex.games.memory;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class GameOptionsScreen implements OnClickListener {

    Activity activity;
    String draggingKey = "dragging";
    String matchingKey = "matching";

    LinearLayout bodyLayout;
    /**
     * Static and read at click time, so whatever value it holds when an option is tapped decides
     * the game, not the value when this screen was built.
     */
    public static int gameType; // 0 for drag game, otherwise matching game

    GameOptionsScreen(Activity activity, LinearLayout bodyLayout) {
        this.bodyLayout = bodyLayout;
        this.activity = activity;
    }

    public boolean isHowToPlayShown(String key) {
        SharedPreferences shared = activity.getSharedPreferences("howToPlay", Context.MODE_PRIVATE);
        // Defaults to false, so the instructions appear until setHowToPlayShown stores true for
        // that key.
        return (shared.getBoolean(key, false));
    }

    public void setHowToPlayShown(String key, boolean shown) {
        SharedPreferences shared = activity.getSharedPreferences("howToPlay", Context.MODE_PRIVATE);
        shared.edit().putBoolean(key, shown).commit();
    }

    /**
     * This class is not an Activity, so this method runs only when called directly. It clears
     * bodyLayout before adding the options view, so earlier content is removed, and it hides the
     * activity's overlay view.
     */
    protected void onCreate(Bundle savedInstanceState) {
        bodyLayout.removeAllViews();
        View view = activity.getLayoutInflater().inflate(R.layout.gameoptionsscreen, null);
        activity.findViewById(R.id.overlay).setVisibility(View.GONE);
        TextView id2 = view.findViewById(R.id.id2);
        // Both options share this listener; openGame tells them apart by view id.
        id2.setOnClickListener(this);
        if (gameType == 0) {
            id2.setText("Normal");
        } else {
            id2.setText("Normal");
        }
        TextView id3 = view.findViewById(R.id.id3);
        id3.setOnClickListener(this);
        if (gameType == 0) {
            id3.setText("Hard");
        } else {
            id3.setText("Hard");
        }
        bodyLayout.addView(view);
    }

    @Override
    public void onClick(View v) {
        if (gameType == 0) {
            handleDrag(v);
        } else {
            handleMatching(v);
        }
    }

    void handleDrag(View v) {
        if (!isHowToPlayShown(draggingKey)) {
            // The text is HTML: Html.fromHtml turns each <br> into a line break. The tapped view's
            // id is passed along so the dialog can open that same level afterwards.
            showHowToPlayDialog(activity, "- To memorize position of Images<br>- After moving images, arrange images to its original position." , v.getId());
        } else {
            openGame(v.getId());
        }

    }

    void handleMatching(View v) {
        if (!isHowToPlayShown(matchingKey)) {
            showHowToPlayDialog(activity, "- To memorize images" + "<br>- After disappearing it, uncover the pairs with minimum attempts.", v.getId());
        } else {
            openGame(v.getId());
        }
    }


    /**
     * The drag game gets a "row" count of 2 or 3 and GAME_SCREEN; the matching game gets "level"
     * NORMAL or HARD and GAME_SCREEN_MATCHING. Any other id does nothing.
     */
    void openGame(int id) {
        if (gameType == 0) {
            if (id == R.id.id2) {
                Bundle bundle = new Bundle();
                bundle.putInt("row", 2);
                MainActivity.activity.showScreen(bundle, activity, bodyLayout, MainActivity.GAME_SCREEN);
            } else if (id == R.id.id3) {
                Bundle bundle = new Bundle();
                bundle.putInt("row", 3);
                MainActivity.activity.showScreen(bundle, activity, bodyLayout, MainActivity.GAME_SCREEN);
            }
        } else {
            if (id == R.id.id2) {
                Bundle bundle = new Bundle();
                bundle.putInt("level", GameScreenMatching.NORMAL);
                MainActivity.activity.showScreen(bundle, activity, bodyLayout, MainActivity.GAME_SCREEN_MATCHING);
            } else if (id == R.id.id3) {
                Bundle bundle = new Bundle();
                bundle.putInt("level", GameScreenMatching.HARD);
                MainActivity.activity.showScreen(bundle, activity, bodyLayout, MainActivity.GAME_SCREEN_MATCHING);
            }
        }
    }


    /**
     * setCanceledOnTouchOutside(false) stops outside touches from closing the dialog, but the back
     * key can still cancel it. In that case no flag is stored and no game opens, so the dialog
     * appears again on the next tap.
     */
    public void showHowToPlayDialog(final Activity activity, String text, final int id) {
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.howtouse, null);
        TextView textBody = view.findViewById(R.id.textBody);
        textBody.setText(Html.fromHtml(text));

        final Dialog dialog = new Dialog(activity);
        dialog.setCanceledOnTouchOutside(false);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // The layout's R.id.rateit button acts as the play button.
        Button playButton = view.findViewById(R.id.rateit);

        playButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The flag is stored before openGame, so the next tap for this game type skips the
                // dialog. The key is chosen from gameType as it is when the button is pressed.
                if (gameType == 0) {
                    setHowToPlayShown(draggingKey, true);
                } else {
                    setHowToPlayShown(matchingKey, true);
                }
                openGame(id);
            }
        });

        dialog.show();
    }
}
