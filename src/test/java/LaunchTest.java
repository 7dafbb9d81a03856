/*
 * Launches the MIDlet on a 240 by 320 emulated screen and follows it through the splash to the
 * main menu, then exits from the menu's last row.
 */
import javax.microedition.media.Player;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import static org.junit.Assert.*;

// Exit ends the MIDlet, so it runs after the launch.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LaunchTest {
    @Test
    public void launchShowsLoadingSplashIntroThenMenu() {
        RockStarHero midlet = Phone.start();
        assertEquals(240, midlet.screenWidth);
        assertEquals(320, midlet.screenHeight);
        Phone.await(8888);
        assertEquals(1, midlet.splash.mode);
        Phone.await(1);
        assertEquals(1, midlet.splash.step);
        Phone.press(Phone.SELECT);
        Phone.await(2);
        assertNull(midlet.canvas.introImage);
        assertNotNull(midlet.canvas.menuBackground);
        // Painting on the event thread turns any exception in the menu's paint into a failure.
        Phone.paint();
    }

    @Test
    public void menuExitStopsMusicAndDestroys() {
        RockStarHero midlet = Phone.menu();
        // UP from the first of the seven rows wraps to the last.
        Phone.press(Phone.UP);
        assertEquals(6, midlet.canvas.mainMenuSelection);
        Phone.press(Phone.SELECT);
        Phone.await(26);
        Phone.waitFor(() -> midlet.refresher == null);
        assertNull(midlet.splash.image);
        assertNotEquals(Player.STARTED, midlet.bgm.getState());
    }
}
