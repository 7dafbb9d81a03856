/*
 * Plays Gameplay with its loop thread stopped, so each test moves the arrows by calling step
 * itself and presses keys through the emulator. Arrows rise 4 pixels a step from 320, so a top
 * reaches 32, two off its target, for a perfect hit. The last tests pause with # and come back by
 * the menus.
 */
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.*;

public class GameplayTest {
    RockStarHero midlet;
    Gameplay game;

    /** Starts a game from the main menu, by keys, and takes over its loop's steps. */
    @Before
    public void play() {
        midlet = Phone.menu();
        // Other tests here leave this row reading Play Again or  Continue; with it reset, the
        // three selects go through to a new game as Start Game does in MenuTest.
        midlet.canvas.mainMenuItems[0] = "Start Game";
        Phone.press(Phone.SELECT, Phone.SELECT, Phone.SELECT);
        Phone.awaitCurrent(midlet.gameplay);
        game = midlet.gameplay;
        Phone.waitFor(() -> game.steps > 0);
        stopLoop();
    }

    void stopLoop() {
        // Taking the game's lock waits out any step in progress; the loop thread then finds loop
        // is not itself and ends.
        synchronized (game) {
            game.loop = null;
        }
    }

    /** Steps until the oldest arrow not held has its top at y or above, and returns it. */
    int[] stepTo(int y) {
        while (true) {
            for (int i = 0; i < game.arrows.size(); i++) {
                int[] arrow = (int[]) game.arrows.elementAt(i);
                if (arrow[3] == 0) {
                    // Held joined arrows are passed over; when the oldest other arrow is still
                    // below y, or there is none, one more step is taken.
                    if (arrow[1] <= y) {
                        return arrow;
                    }
                    break;
                }
            }
            game.step();
        }
    }

    static int key(int[] arrow) {
        return new int[]{Phone.LEFT, Phone.DOWN, Phone.UP, Phone.RIGHT}[arrow[0]];
    }

    @Test
    public void arrowsRiseAndAHitOnTargetScores() {
        assertEquals(20, game.timer);
        int[] arrow = stepTo(320);
        int y = arrow[1];
        game.step();
        assertEquals(y - 4, arrow[1]);
        // 320 less 4 times 72 is 32, two off the target, within PERFECT's 4.
        Phone.press(key(stepTo(Gameplay.TARGET_Y + 2)));
        assertEquals(10, game.score);
        assertEquals("PERFECT", game.judgement);
    }

    @Test
    public void aGoodHitScoresLessAndEndsTheStreak() {
        Phone.press(key(stepTo(Gameplay.TARGET_Y + 2)));
        // 40 is 10 off, past 4 but within 16: a good hit, 5 points after the perfect's 10.
        Phone.press(key(stepTo(Gameplay.TARGET_Y + 10)));
        assertEquals(15, game.score);
        assertEquals("GOOD", game.judgement);
        assertEquals(0, game.streak);
    }

    @Test
    public void anArrowPassingItsTargetUnhitIsAMiss() {
        Phone.press(key(stepTo(Gameplay.TARGET_Y + 2)));
        int[] arrow = stepTo(Gameplay.TARGET_Y);
        // The arrow goes only once its top is below 30 less 16, at 12.
        while (game.arrows.contains(arrow)) {
            game.step();
        }
        assertEquals("MISS", game.judgement);
        assertEquals(0, game.streak);
        assertEquals(10, game.score);
    }

    @Test
    public void moreThanFivePerfectsInARowEarnCombo() {
        for (int i = 0; i < 5; i++) {
            // Joined arrows among these are let go at once by press, which removes them after the
            // perfect has counted.
            Phone.press(key(stepTo(Gameplay.TARGET_Y + 2)));
        }
        int before = game.score;
        Phone.press(key(stepTo(Gameplay.TARGET_Y + 2)));
        assertEquals(before + 15, game.score);
        assertEquals("COMBO 6", game.judgement);
    }

    @Test
    public void aJoinedArrowHeldToTheTopScoresAndOneLetGoEarlyIsLost() {
        for (int held = 1; held >= 0; held--) {
            int[] arrow = stepTo(Gameplay.TARGET_Y + 2);
            while (arrow[2] == 0) {
                game.step();
                arrow = stepTo(Gameplay.TARGET_Y + 2);
            }
            int before = game.score;
            // keyPressed alone keeps the key down, where press would let go too and lose the
            // joined arrow; the event thread call waits for the key to be handled.
            Phone.keys().keyPressed(key(arrow));
            if (held == 0) {
                Phone.keys().keyReleased(key(arrow));
            }
            Phone.onEventThread(() -> { });
            while (game.arrows.contains(arrow)) {
                game.step();
            }
            // Held, the arrow goes when its top plus 40 reaches 30, adding 10 to the perfect's 10;
            // let go early, only the 10 stays.
            assertEquals(before + 10 + 10 * held, game.score);
            Phone.keys().keyReleased(key(arrow));
        }
    }

    @Test
    public void timeRunningOutLeadsToTheScorePrompt() {
        game.timer = 1;
        // Among any 20 steps in a row one is a multiple of 20, where the timer drops to 0 and
        // leave shows the score prompt.
        for (int i = 0; i < 20; i++) {
            game.step();
        }
        Phone.await(13);
        Phone.awaitCurrent(midlet.canvas);
        assertNull(game.loop);
        assertEquals("Play Again", midlet.canvas.mainMenuItems[0]);
    }

    @Test
    public void pauseThenContinueGoesOnWithTheSameGame() {
        Phone.press(key(stepTo(Gameplay.TARGET_Y + 2)));
        // Read with the loop stopped, so only the pause could change it.
        int timer = game.timer;
        Phone.press(Phone.HASH);
        Phone.await(100);
        assertNull(game.loop);
        Phone.press(Phone.SELECT);
        Phone.awaitCurrent(game);
        assertNotNull(game.loop);
        stopLoop();
        assertEquals(10, game.score);
        assertEquals(timer, game.timer);
    }

    @Test
    public void pauseThenMainMenuContinueGoesOnWithTheSameGame() {
        Phone.press(Phone.HASH);
        Phone.await(100);
        Phone.press(Phone.DOWN, Phone.DOWN, Phone.SELECT);
        Phone.await(2);
        assertEquals(" Continue", midlet.canvas.mainMenuItems[0]);
        Phone.press(Phone.SELECT);
        Phone.awaitCurrent(game);
        assertNotNull(game.background);
        assertNotNull(game.loop);
    }

    @Test
    public void pauseThenNewGameStartsAgainFromTheStory() {
        Phone.press(Phone.HASH);
        Phone.await(100);
        Phone.press(Phone.DOWN, Phone.SELECT);
        Phone.await(20);
        assertFalse(midlet.canvas.gamePaused);
    }
}
