/*
 * Checks the score table that EntryForm.save keeps: a game ending on 5 leaves the top five alone,
 * one ending on 15 takes fifth place, and a new MIDlet reads the same table back from the record
 * store.
 */
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.*;

public class EntryFormTest {
    RockStarHero midlet;
    GameCanvas canvas;

    @Before
    public void storeFiveScores() {
        midlet = Phone.menu();
        canvas = midlet.canvas;
        canvas.parseSaveData("A@50/B*40~C^30(D)20!E#10%F&0");
    }

    @Test
    public void hashKeepsAScoreNotBelowAllFiveAndItStaysAfterARestart() {
        Phone.endGameOn(5);
        Phone.press(Phone.HASH);
        Phone.await(2);
        // Slot 5 is where save stages a new score, so only the first five are compared.
        assertArrayEquals(new int[]{50, 40, 30, 20, 10}, Arrays.copyOf(canvas.scores, 5));
        Phone.endGameOn(15);
        Phone.press(Phone.HASH);
        Phone.await(2);
        // The staged 15 is not below the 10 in slot 4, so it swaps into slot 4 and stops under 20.
        assertArrayEquals(new int[]{50, 40, 30, 20, 15}, Arrays.copyOf(canvas.scores, 5));

        RockStarHero restarted = new RockStarHero();
        restarted.startApp();
        assertArrayEquals(new int[]{50, 40, 30, 20, 15}, Arrays.copyOf(restarted.canvas.scores, 5));
        // the saved string has no $, so the start-up read leaves no suffix
        assertNull(restarted.saveSuffix);
        restarted.destroyApp(true);
    }
}
