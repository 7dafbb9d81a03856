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

    /** Ends a game on the given score at the score prompt. */
    void endGameOn(int score) {
        Phone.onEventThread(() -> {
            midlet.gameplay.score = score;
            RockStarHero.gameState = 13;
        });
    }

    int[] topFive() {
        return java.util.Arrays.copyOf(canvas.scores, 5);
    }

    @Test
    public void hashKeepsAScoreNotBelowAllFiveAndItStaysAfterARestart() throws Exception {
        endGameOn(5);
        Phone.press(Phone.HASH);
        Phone.await(2);
        assertArrayEquals(new int[]{50, 40, 30, 20, 10}, topFive());
        endGameOn(15);
        Phone.press(Phone.HASH);
        Phone.await(2);
        assertArrayEquals(new int[]{50, 40, 30, 20, 15}, topFive());

        RockStarHero restarted = new RockStarHero();
        restarted.startApp();
        assertArrayEquals(new int[]{50, 40, 30, 20, 15}, java.util.Arrays.copyOf(restarted.canvas.scores, 5));
        restarted.destroyApp(true);
    }

    @Test
    public void starOpensTheFormThenThePickerThenSubmits() {
        endGameOn(35);
        Phone.press(Phone.STAR);
        Phone.awaitCurrent(midlet.entryForm);
        midlet.entryForm.nameField.setString("Ann");
        midlet.entryForm.emailField.setString("ann@example.com");
        Phone.onEventThread(() -> midlet.entryForm.commandAction(null, midlet.entryForm));
        Phone.await(99999);
        Phone.awaitCurrent(canvas);
        Phone.press(Phone.LEFT);
        assertEquals(25, canvas.countryGroup);
        Phone.press(Phone.RIGHT, Phone.RIGHT);
        assertEquals(1, canvas.countryGroup);
        Phone.press(Phone.UP);
        assertEquals(9, canvas.countrySelection);
        Phone.press(Phone.DOWN, Phone.DOWN);
        assertEquals(1, canvas.countrySelection);
        Phone.paint();
        Phone.press(Phone.SELECT);
        assertEquals("Bangladesh", midlet.entryForm.country);
        Phone.await(11);
        Phone.awaitCurrent(midlet.scoreForm);
        assertArrayEquals(new int[]{50, 40, 35, 30, 20}, topFive());
        assertEquals("Ann", canvas.playerNames[2]);
    }
}
