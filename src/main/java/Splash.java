/*
 * The splash image shown after the loading bar and before a new game, when it loads.
 */
import javax.microedition.lcdui.Image;

public class Splash {
    /**
     * 1 when the splash image loaded, else 0 and no splash is shown.
     */
    int mode;
    Image image;
    /**
     * How many splash screens have been shown.
     */
    int step;

    Splash() {
        try {
            image = Image.createImage("/splash.png");
            mode = 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lets the image go.
     */
    void clear() {
        image = null;
    }
}
