/*
 * Drives the matching game through the real activity: a level is opened from the home buttons,
 * cards are tapped with click, and real time is let pass so the game's timer threads can turn
 * cards and restart rounds. The first test plays a 16-card level by tapping every pair once, then
 * checks the clear, the game-over overlay and the fresh round. The second uses a 24-card level to
 * check that early taps, a repeated tap on one card and a mismatched pair clear nothing.
 */
package in.pelverex.games.memory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.View;

import org.junit.Test;

import java.util.List;

public class GameScreenMatchingTest extends LaunchedApp {

    /**
     * Flushes the main looper after the click so that work the click posts has run before the test
     * asserts.
     */
    static void click(MyImageView card) {
        card.performClick();
        idle();
    }

    @Test
    public void facesShowThenTurnAndEveryPairClearsThenTheRoundRestarts() throws Exception {
        open(R.id.id3, R.id.id2);
        GameScreenMatching game = activity.gsm;
        List<MyImageView> cards = game.myImageViewList;
        assertEquals(16, cards.size());
        assertEquals(cards.get(0).getImageNumber(), shown(cards.get(0)));
        // After 5100 ms the face-showing period is over and every card shows the border drawable.
        pass(5100);
        for (MyImageView card : cards) assertEquals(R.drawable.border, shown(card));

        // The index check lets each matching pair through once, lower index first, so the 8 pairs
        // of 16 cards make the 8 attempts asserted below.
        for (MyImageView card : cards) {
            for (MyImageView other : cards) {
                if (other.getImageNumber() == card.getImageNumber() && card.getIndex() < other.getIndex()) {
                    click(card);
                    click(other);
                }
            }
        }
        assertEquals("Attempt: 8", text(R.id.move));
        // The 600 ms wait lets the clearing of matched cards run before their visibility is read.
        pass(600);
        for (MyImageView card : cards) assertEquals(View.INVISIBLE, card.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.overlay).getVisibility());
        assertEquals("Attempts: 8", text(R.id.gameOver));

        // After the 3100 ms game-over pause the activity holds a new GameScreenMatching on the
        // same screen.
        pass(3100);
        assertNotSame(game, activity.gsm);
        assertEquals(MainActivity.GAME_SCREEN_MATCHING, activity.currentScreen);
        assertEquals(16, activity.gsm.myImageViewList.size());
    }

    @Test
    public void earlyTapsRepeatedTapsAndMismatchesClearNothing() throws Exception {
        open(R.id.id3, R.id.id3);
        GameScreenMatching game = activity.gsm;
        List<MyImageView> cards = game.myImageViewList;
        assertEquals(24, cards.size());
        // A tap while the faces still show is ignored, so no first card is chosen.
        click(cards.get(0));
        assertNull(game.firstIv);
        pass(5100);

        MyImageView first = cards.get(0);
        // Card 2 is used when card 1 carries the first card's image.
        MyImageView other = cards.get(1).getImageNumber() != first.getImageNumber() ? cards.get(1) : cards.get(2);
        click(first);
        // A second tap on the chosen card keeps it as firstIv and counts no attempt.
        click(first);
        assertSame(first, game.firstIv);
        assertEquals(0, game.move);
        click(other);
        assertEquals("Attempt: 1", text(R.id.move));
        assertEquals(other.getImageNumber(), shown(other));
        // After 600 ms both mismatched cards are turned back to the border and stay visible.
        pass(600);
        assertEquals(R.drawable.border, shown(first));
        assertEquals(R.drawable.border, shown(other));
        assertEquals(View.VISIBLE, first.getVisibility());
        assertEquals(View.VISIBLE, other.getVisibility());
    }
}
