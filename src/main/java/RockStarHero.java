/*
 * The MIDlet that the phone starts. It creates the game's screens, the text painter and the
 * splash, loads the text styles and the looped menu music, shows GameCanvas and keeps asking it
 * to repaint: GameCanvas's paint is what carries its transient states forward.
 */
import java.io.InputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public class RockStarHero extends MIDlet implements Runnable {
    /**
     * The screen GameCanvas shows; its paint and keyPressed say what each state does.
     */
    static int gameState;
    // one-colour text style images: a normal row, the selected row, and accent text
    static Image textNormal;
    static Image textSelected;
    static Image textAccent;
    Display display;
    GameCanvas canvas;
    Gameplay gameplay;
    ButtonPainter textPainter;
    Font font;
    int screenWidth;
    int screenHeight;
    Splash splash;
    /**
     * 0 while music is on, 1 once the player turned it off.
     */
    int soundState;
    Player bgm;
    InputStream trackStream;
    Player trackPlayer;
    EntryForm entryForm;
    ScoreForm scoreForm;
    /**
     * What follows the $ of a saved score string; see GameCanvas.parseSaveData.
     */
    String saveSuffix;
    /**
     * The thread that repaints the canvas; cleared by destroyApp to end it.
     */
    Thread refresher;

    protected void startApp() {
        // resumed after pauseApp: everything is in place already
        if (display != null) {
            return;
        }
        display = Display.getDisplay(this);
        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
        try {
            textNormal = Image.createImage("/textnormal.png");
            textSelected = Image.createImage("/textselected.png");
            textAccent = Image.createImage("/textaccent.png");
        } catch (Exception e) {
            e.printStackTrace();
        }
        ButtonPainter.idleImage = textNormal;
        ButtonPainter.activeImage = textSelected;
        ButtonPainter.fontStyle = textAccent;
        textPainter = new ButtonPainter();
        splash = new Splash();
        canvas = new GameCanvas(this);
        canvas.setFullScreenMode(true);
        screenWidth = canvas.getWidth();
        screenHeight = canvas.getHeight();
        gameplay = new Gameplay(this);
        entryForm = new EntryForm(this);
        scoreForm = new ScoreForm(this);
        // the score table kept by EntryForm.save, when there is one
        try {
            RecordStore store = RecordStore.openRecordStore(EntryForm.STORE, false);
            canvas.parseSaveData(new String(store.getRecord(1)));
            store.closeRecordStore();
        } catch (Exception e) {
            // none kept yet
        }
        try {
            bgm = Manager.createPlayer(getClass().getResourceAsStream("/menu.mid"), "audio/midi");
            bgm.realize();
            bgm.setLoopCount(-1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        display.setCurrent(canvas);
        refresher = new Thread(this);
        refresher.start();
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        refresher = null;
        try {
            bgm.stop();
        } catch (Exception e) {
        }
    }

    /**
     * Asks the canvas to repaint about 20 times a second until the MIDlet is destroyed.
     */
    public void run() {
        while (refresher == Thread.currentThread()) {
            canvas.refresh();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
            }
        }
    }
}
