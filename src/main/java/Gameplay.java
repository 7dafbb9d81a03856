/*
 * The gameplay screen.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class Gameplay extends Canvas {
    int level;
    int score;
    int difficulty;
    int timer;
    RockStarHero midlet;

    Gameplay(RockStarHero midlet) {
        this.midlet = midlet;
        setFullScreenMode(true);
    }

    void start() {
    }

    void prepare() {
    }

    void releaseResources() {
    }

    protected void paint(Graphics graphics) {
    }
}
