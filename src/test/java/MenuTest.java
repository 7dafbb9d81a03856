/*
 * Drives the main menu by keys from its first row: moving the highlight, the instructions and
 * about pages, the sound switch, the score table and the path into a game.
 */
import javax.microedition.media.Player;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.*;

public class MenuTest {
    RockStarHero midlet;
    GameCanvas canvas;

    @Before
    public void showMenu() {
        midlet = Phone.menu();
        canvas = midlet.canvas;
    }

    @Test
    public void upAndDownMoveTheHighlightAndWrap() {
        for (int i = 1; i <= 6; i++) {
            Phone.press(Phone.DOWN);
            assertEquals(i, canvas.mainMenuSelection);
        }
        // Seven rows, 0 to 6: DOWN past the last wraps to the first, and UP from the first goes to
        // the last.
        Phone.press(Phone.DOWN);
        assertEquals(0, canvas.mainMenuSelection);
        Phone.press(Phone.UP);
        assertEquals(6, canvas.mainMenuSelection);
    }

    @Test
    public void instructionsHaveThreePagesAndAboutOne() {
        Phone.press(Phone.DOWN, Phone.SELECT);
        Phone.await(21);
        Phone.press(Phone.DOWN, Phone.DOWN, Phone.DOWN);
        Phone.paint();
        assertEquals(3, canvas.pageCount);
        assertEquals(3, canvas.currentPage);
        Phone.press(Phone.SELECT);
        Phone.await(2);
        Phone.press(Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.SELECT);
        Phone.await(25);
        Phone.paint();
        assertEquals(1, canvas.pageCount);
        Phone.press(Phone.SELECT);
        Phone.await(2);
    }

    @Test
    public void soundOffStopsTheMusicAndSoundOnPlaysIt() {
        Phone.waitFor(() -> midlet.bgm.getState() == Player.STARTED);
        // Row 2 is the sound switch; its text and soundState change at once, with no state to wait
        // for.
        Phone.press(Phone.DOWN, Phone.DOWN, Phone.SELECT);
        assertEquals("Sound Off", canvas.mainMenuItems[2]);
        assertEquals(1, midlet.soundState);
        assertNotEquals(Player.STARTED, midlet.bgm.getState());
        // The highlight is still on row 2, so a second select switches sound back on.
        Phone.press(Phone.SELECT);
        assertEquals("Sound On", canvas.mainMenuItems[2]);
        assertEquals(0, midlet.soundState);
        Phone.waitFor(() -> midlet.bgm.getState() == Player.STARTED);
    }

    @Test
    public void topScoreShowsTheTable() {
        Phone.press(Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.SELECT);
        Phone.await(23);
        Phone.paint();
        Phone.press(Phone.SELECT);
        Phone.await(2);
    }

    @Test
    public void startGameShowsStoryThenTracksThenPlays() {
        Phone.press(Phone.SELECT);
        Phone.await(20);
        Phone.paint();
        assertEquals(2, canvas.pageCount);
        Phone.press(Phone.SELECT);
        Phone.await(3);
        // Three DOWNs from the first track come back to it and UP wraps to the third, so the list
        // has three tracks.
        Phone.press(Phone.DOWN, Phone.DOWN, Phone.DOWN);
        assertEquals(0, canvas.trackSelection);
        Phone.press(Phone.UP);
        assertEquals(2, canvas.trackSelection);
        Phone.press(Phone.SELECT);
        // Selecting a track shows Gameplay with a track player made and 20 seconds on its timer.
        Phone.awaitCurrent(midlet.gameplay);
        assertNotNull(midlet.trackPlayer);
        assertEquals(20, midlet.gameplay.timer);
        assertEquals(2, canvas.transitionState);
    }
}
