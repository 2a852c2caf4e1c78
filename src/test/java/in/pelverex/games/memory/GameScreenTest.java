/*
 * Drives the position game through the activity's own touch dispatch. touch sends one
 * single-pointer event at window coordinates; drag presses at an image's centre, then moves and
 * releases over a cell's centre; cellFor finds a target cell whose image number matches or
 * differs; placeAll drags each visible image onto a matching cell. The tests check when cells and
 * images swap visibility, how moves are counted, the perfect-round message and restart, and that
 * Back during the game-over pause leaves the old game in place.
 */
package in.pelverex.games.memory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;

public class GameScreenTest extends LaunchedApp {

    /**
     * Down and event times and meta state are all 0; the test only needs the action and position.
     */
    void touch(int action, float x, float y) {
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    void drag(MyImageView image, MyImageView cell) {
        RectF from = image.getActualPosition(), to = cell.getActualPosition();
        touch(MotionEvent.ACTION_DOWN, from.centerX(), from.centerY());
        touch(MotionEvent.ACTION_MOVE, to.centerX(), to.centerY());
        touch(MotionEvent.ACTION_UP, to.centerX(), to.centerY());
    }

    /**
     * Returns the first target cell whose image number equals the image's (same true) or differs
     * from it (same false), or null if there is none.
     */
    MyImageView cellFor(MyImageView image, boolean same) {
        for (MyImageView cell : activity.gs.myImageViewTargetList) {
            if ((cell.getImageNumber() == image.getImageNumber()) == same) return cell;
        }
        return null;
    }

    /**
     * Only images that are VISIBLE are dragged.
     */
    void placeAll() {
        for (MyImageView image : activity.gs.myImageViewList) {
            if (image.getVisibility() == View.VISIBLE) drag(image, cellFor(image, true));
        }
    }

    @Test
    public void imagesMoveUpAndArePlacedBackPerfectlyThenTheRoundRestarts() throws Exception {
        open(R.id.id2, R.id.id2);
        GameScreen game = activity.gs;
        // The level chosen by id2 twice has 6 images; at first the cells show and the images are
        // GONE.
        assertEquals(6, game.myImageViewList.size());
        for (int i = 0; i < 6; i++) {
            assertEquals(View.VISIBLE, game.myImageViewTargetList.get(i).getVisibility());
            assertEquals(View.GONE, game.myImageViewList.get(i).getVisibility());
        }
        // After 5600 ms the cells are GONE, the images VISIBLE and the demo image is set.
        pass(5600);
        for (int i = 0; i < 6; i++) {
            assertEquals(View.GONE, game.myImageViewTargetList.get(i).getVisibility());
            assertEquals(View.VISIBLE, game.myImageViewList.get(i).getVisibility());
        }
        assertNotNull(game.demoIv);

        placeAll();
        for (MyImageView cell : game.myImageViewTargetList) assertEquals(View.VISIBLE, cell.getVisibility());
        // Six drops with no miss give "Move: 6", the "(Perfect)" line and a cleared "dragging"
        // demo flag.
        assertEquals("Move: 6", text(R.id.move));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.overlay).getVisibility());
        assertEquals("Move: 6\n(Perfect)", text(R.id.gameOver));
        assertFalse(CommonArea.isDemo(activity, "dragging"));

        // After 3100 ms a new GameScreen with row 2 replaces the old one and the overlay is
        // hidden; after a further 5600 ms no demo image is set.
        pass(3100);
        assertNotSame(game, activity.gs);
        assertEquals(2, activity.gs.row);
        assertEquals(View.GONE, activity.findViewById(R.id.overlay).getVisibility());
        pass(5600);
        assertNull(activity.gs.demoIv);
    }

    @Test
    public void missesCountWithoutPlacingAndBackStopsTheRestart() throws Exception {
        open(R.id.id2, R.id.id2);
        GameScreen game = activity.gs;
        pass(5600);

        RectF lowerCell = game.myImageViewTargetList.get(0).getActualPosition();
        // A press at (1,1) picks up no image, so the release over a cell counts no move.
        touch(MotionEvent.ACTION_DOWN, 1, 1);
        assertNull(game.iv);
        touch(MotionEvent.ACTION_UP, lowerCell.centerX(), lowerCell.centerY());
        assertEquals(0, game.move);

        MyImageView image = game.myImageViewList.get(0);
        MyImageView wrong = cellFor(image, false);
        touch(MotionEvent.ACTION_DOWN, image.getActualPosition().centerX(), image.getActualPosition().centerY());
        touch(MotionEvent.ACTION_MOVE, wrong.getActualPosition().centerX(), wrong.getActualPosition().centerY());
        // While moving, the image follows the pointer: its left margin equals the wrong cell's
        // left edge.
        assertEquals((int) wrong.getActualPosition().left, ((FrameLayout.LayoutParams) image.getLayoutParams()).leftMargin);
        touch(MotionEvent.ACTION_UP, wrong.getActualPosition().centerX(), wrong.getActualPosition().centerY());
        // A drop on a non-matching cell counts a move but leaves the cell GONE and puts the image
        // back at its own position.
        assertEquals(View.VISIBLE, image.getVisibility());
        assertEquals(View.GONE, wrong.getVisibility());
        assertEquals((int) image.getActualPosition().left, ((FrameLayout.LayoutParams) image.getLayoutParams()).leftMargin);
        assertEquals((int) image.getActualPosition().top, ((FrameLayout.LayoutParams) image.getLayoutParams()).topMargin);
        assertEquals("Move: 1", text(R.id.move));

        placeAll();
        // One miss plus six placements gives "Move: 7", with no "(Perfect)" line.
        assertEquals("Move: 7", text(R.id.gameOver));
        // Back during the game-over pause goes to the options screen, and after 3100 ms gs is
        // still the old game, so no restart ran.
        activity.onBackPressed();
        pass(3100);
        assertEquals(MainActivity.GAME_OPTIONS_SCREEN, activity.currentScreen);
        assertEquals(game, activity.gs);
    }
}
