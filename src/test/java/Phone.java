/*
 * Test helper: starts the game in MicroEmulator inside the test's JVM and plays it as the phone
 * does, with keys and paints run on the emulator's event thread.
 */
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

class Phone {
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, SELECT = -5, STAR = Canvas.KEY_STAR, HASH = Canvas.KEY_POUND;
    static RockStarHero midlet;

    /** Starts the MIDlet once for this JVM. */
    static RockStarHero start() {
        if (midlet == null) {
            Headless.main(new String[]{"--appclassloader", "system", "--device", "org/microemu/device/large/device.xml", "RockStarHero"});
            midlet = (RockStarHero) MIDletBridge.getCurrentMIDlet();
        }
        return midlet;
    }

    /** Starts the MIDlet if need be and shows the main menu with its first row selected. */
    static RockStarHero menu() {
        start();
        if (midlet.canvas.menuBackground == null) {
            await(1);
            press(SELECT);
            await(2);
        }
        onEventThread(() -> {
            RockStarHero.gameState = 2;
            midlet.canvas.mainMenuSelection = 0;
            midlet.display.setCurrent(midlet.canvas);
        });
        awaitCurrent(midlet.canvas);
        return midlet;
    }

    /** Ends a game on the given score: the score prompt shows. */
    static void endGameOn(int score) {
        onEventThread(() -> {
            midlet.gameplay.score = score;
            RockStarHero.gameState = 13;
        });
    }

    /** Runs r on the event thread, as the emulator runs keys and paints, and waits for it. */
    static void onEventThread(Runnable r) {
        Throwable[] thrown = new Throwable[1];
        boolean[] done = new boolean[1];
        midlet.display.callSerially(() -> {
            try {
                r.run();
            } catch (Throwable t) {
                thrown[0] = t;
            }
            done[0] = true;
        });
        waitFor(() -> done[0]);
        if (thrown[0] != null) {
            throw new AssertionError(thrown[0]);
        }
    }

    /** Presses and lets go of each key on the screen shown, as the phone's keypad does. */
    static void press(int... keys) {
        for (int key : keys) {
            keys().keyPressed(key);
            keys().keyReleased(key);
            onEventThread(() -> { });
        }
    }

    /** The emulator's keypad: keys sent to it reach the screen shown, on the event thread. */
    static DisplayAccess keys() {
        return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    /** Paints the canvas once into an image, as the phone's screen is painted. */
    static Image paint() {
        Image image = Image.createImage(240, 320);
        onEventThread(() -> midlet.canvas.paint(image.getGraphics()));
        return image;
    }

    /** Waits until GameCanvas is in the given state, where the repaints carry it. */
    static void await(int state) {
        waitFor(() -> RockStarHero.gameState == state);
        assertEquals(state, RockStarHero.gameState);
    }

    static void awaitCurrent(Displayable screen) {
        waitFor(() -> midlet.display.getCurrent() == screen);
        assertEquals(screen, midlet.display.getCurrent());
    }

    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
