/*
 * Drives the game's menus and screens from one shared integer, RockStarHero.gameState. paint reads
 * it to decide what to draw, and keyPressed and handleSelect change it in response to keys.
 * Several states are transient: paint itself loads or frees images, picks the next state and hands
 * the display back to this canvas or to the gameplay screen, so the sequence of paints carries
 * those transitions forward. The canvas also keeps a six-slot local score table parsed from a
 * saved string, and fetches a global scorecard over HTTP that it splits into rows for a scrollable
 * list. Menu selections, page numbers and scroll offsets are fields shared between the painting
 * and key-handling paths.
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;

/**
 * The render loop and state machine for the game, a canvas
 * on which all of the lovely game components are drawn.
 */
public final class GameCanvas extends Canvas {
    //the image used as the background for nearly all screens
    Image menuBackground;
    int frameCounter;
    Image loadingImage;
    Image introImage;
    /**
     * One-based page of the text drawn by drawPagedList. The up and down keys may push it outside
     * 1..pageCount, and the next draw clamps it back. handleSelect resets it to 0, which the draw
     * also raises to 1.
     */
    public int currentPage;
    /**
     * Width in pixels of the loading bar. It grows by 5 per paint and is reset on reaching 120, so
     * it never gets past the byte limit of 127.
     */
    byte loadProgress;
    /**
     * Only ever cleared, when the main menu is painted; nothing in this class sets it.
     */
    int resetFlag;
    RockStarHero midlet;
    Image buttonImage;
    Image buttonSelectedImage;
    /**
     * Page total computed by the most recent drawPagedList call, recalculated on every draw.
     */
    int pageCount;
    /**
     * While true, the fire and arrow keys are ignored; the star and hash keys still act.
     */
    boolean inputLocked;
    String[] mainMenuItems;
    String[] pauseMenuItems;
    String[] trackNames;
    String[] textLines;
    int mainMenuSelection;
    int pauseMenuSelection;
    /**
     * Set to 0 when control returns to the menus and to 2 whenever the display is handed to the
     * gameplay screen.
     */
    int transitionState;
    int trackSelection;
    String[] alphabet;
    String[][] countries;
    /**
     * Letter group from 0 to 25, used as the same index into both alphabet and countries, so those
     * two arrays must stay the same length.
     */
    int countryGroup;
    /**
     * Row within countries[countryGroup]. It is reset to 0 whenever the group changes, because
     * groups differ in length and an old row could fall past the end of a shorter one.
     */
    int countrySelection;
    String playerName;
    String playerEmail;
    private String responseBody;
    private String requestUrl;
    HttpConnection connection;
    /**
     * Index of the first global scorecard row shown; the down-key handler and the down arrow share
     * the bound scoreCount - 6.
     */
    int scrollOffset;
    Image soundIcon;
    /**
     * Set when the player chose to submit a score with the star key. Confirming a country then
     * opens the score form instead of returning to the main menu.
     */
    boolean nameEntryPending;
    /**
     * Which of the three boxes on the 7777 screen is highlighted, kept in 0..2 by wrapping in the
     * up and down handlers.
     */
    int messageSelection;
    /**
     * Row count announced by the server reply; it sizes scorecard and bounds scrolling.
     */
    int scoreCount;
    String[] scorecard;
    /**
     * Slots 0 to 4 hold the five stored names and scores. Slot 5 stages the latest game's result
     * before entryForm.save(), and the top score screen never draws it.
     */
    String[] playerNames = new String[]{"A", "B", "C", "D", "E", "F"};
    int[] scores = new int[]{0, 0, 0, 0, 0, 0};
    /**
     * When set, painting state 20 skips the story text and goes straight to the gameplay screen;
     * "Play Again" and "New Game" clear it.
     */
    boolean gamePaused;


    /**
     * Construct all of this canvas' resources.
     *
     * @param midlet the <code>RockStarHero</code> creating this instance
     */
    public GameCanvas(RockStarHero midlet) {
        mainMenuItems = new String[]{"Start Game", " Instructions", "Sound On", "Top Score", "Global Scorecard", "About GameStudio", " Exit"};
        pauseMenuItems = new String[]{" Continue", "New Game", " Main Menu", " Exit"};
        trackNames = new String[]{"Rainbow Rhythm", "My heart is a Rainbow", "Refreshing day"};
        this.alphabet = new String[]{"a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m", "n", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z"};
        this.midlet = midlet;
        // One row per letter, in the same order as alphabet, so the country group index picks both
        // the highlighted letter and the list. Every row ends with "other", and the rows for W and
        // X hold only that entry.
        countries = new String[][]{
            {"Algeria","Argentina","Armenia","Australia","Austria","Azerbaijan","other"},
                {"Bahrain","Bangladesh","Belgium","Bolivia","Bosnia","Botswana","Brazil","Brunei","Bulgaria","other"},
                {"Cambodia","Canada","Chile","China","Colombia","Croatia","Cuba","Cyprus","Czech Republic","other"},
                {"Denmark","other"},
                {"Ecuador","Egypt","Estonia","Ethiopia","other"},
                {"Finland","France","other"},
                {"Germany","Ghana","Greece","other"},
                {"Hong Kong","Hungary","other"},
                {"India","Indonesia","Iran","Ireland","Israel","Italy","other"},
                {"Jamaica","Japan","Jordan","other"},
                {"Kazakhstan","Kenya","Kuwait","other"},
                {"Latvia","Lebanon","Libya","Lithuania","other"},
                {"Macao","Macedonia","Malaysia","Mauritius","Mexico","Morocco","other"},
                {"Namibia","Nepal","Netherlands","New Zealand","Nigeria","Norway","other"},
                {"Oman","other"},
                {"Pakistan","Paraguay","Peru","Philippines","Poland","Portugal","other"},
                {"Qatar","other"},
                {"Romania","Russia","other"},
                {"Saudi Arabia","Serbia","Singapore","Slovakia","Slovenia","South Africa","Spain","Sri Lanka","Sweden","Switzerland","Syria","other"},
                {"Taiwan","Tanzania","Thailand","Turkey","other"},
                {"Uganda","Ukraine","United Arab Emirates","United Kingdom","United States","Uruguay","other"},
                {"Venezuela","Vietnam","other"},
                {"other"},{"other"},
                {"Yemen","other"},
                {"Zambia","Zimbabwe","other"}};


        // load the loading and intro images
        try {
            // If either image fails to load, the trace is printed and the field stays null; later
            // draws of that image then have nothing valid to draw.
            loadingImage = Image.createImage("/loading.png");
            introImage = Image.createImage("/intro.png");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Release unused image resources.
     */
    public final void releaseImages() {
        // Dropping these references lets the images be collected. Any state that draws them must
        // be preceded by loadMenuImages, which is why the transient states call release and then
        // load together.
        loadingImage = null;
        introImage = null;
        soundIcon = null;
        menuBackground = null;
        buttonImage = null;
        buttonSelectedImage = null;

        System.gc();
    }


    /**
     * Load all main menu resources.
     */
    private void loadMenuImages() {
        // Asks the gameplay screen to release its resources before the menu images are created, so
        // that screen must exist before this is called.
        midlet.gameplay.releaseResources();

        // A failed load prints the trace and leaves that image, and every image after it in this
        // block, null.
        try {
            // load all images needed
            //menu images
            menuBackground = Image.createImage("/menubg.png");
            soundIcon = Image.createImage("/imgsnd.png");
            buttonImage = Image.createImage("/imgbtn0.png");
            buttonSelectedImage = Image.createImage("/imgbtn1.png");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Render all items specific to the current game state.
     */
    public final void paint(Graphics graphics) {
        // The shared text painter draws into whatever Graphics it holds. It must point at this
        // call's Graphics before any drawText below, because each paint receives its own Graphics
        // object.
        midlet.textPainter.graphics = graphics;
        graphics.setFont(midlet.font);

        // clear screen
        graphics.setColor(0x00, 0x00, 0x00); // black;
        // A fixed 250 by 320 black clear runs before every state; several states then cover it
        // with their own background.
        graphics.fillRect(0, 0, 250, 320);

        // paint according to game state
        switch (RockStarHero.gameState) {
            // Loading screen: a white backdrop, the centred loading image, and a 120-pixel bar
            // filled in red to loadProgress pixels.
            case 0:
                graphics.setColor(255, 255, 255);
                graphics.fillRect(0, 0, midlet.screenWidth, midlet.screenHeight+20);

graphics.drawImage(loadingImage, (midlet.screenWidth / 2), (midlet.screenHeight / 2), Graphics.VCENTER | Graphics.HCENTER);
graphics.setColor(255, 255, 255);
graphics.fillRect((midlet.screenWidth / 2)-60, midlet.screenHeight-20, 120, 10);
graphics.setColor(255, 0, 0);
// At 5 pixels per paint the bar fills after 24 paints, when loadProgress reaches 120.
loadProgress += 5;
graphics.fillRect((midlet.screenWidth / 2)-60, midlet.screenHeight-20, loadProgress, 10);
graphics.setColor(0,0,0);
graphics.drawRect((midlet.screenWidth / 2)-60, midlet.screenHeight-20, 120, 10);
                if (loadProgress >= 120) {
                    loadProgress = 0;
                    // splash.mode decides where loading leads: 0 goes to the intro screen (state
                    // 1), 1 goes to the splash image screen (state 8888), which then also goes to
                    // 1.
                    switch(midlet.splash.mode){
                        case 0:
                            RockStarHero.gameState = 1;
                        break;
                        case 1:
                            RockStarHero.gameState = 8888;
                        break;
                    }

                }

                break;



            // Intro screen; a select here moves to 11112, which swaps the intro images for the
            // menu images.
            case 1:
                // soundState 0 means music is on. Start is called on every paint of a menu state
                // and any exception is ignored, so music that was stopped comes back on the next
                // paint.
                if (midlet.soundState == 0) {
                    try {
                        midlet.bgm.start();
                    } catch (Exception e) {
                    }
                }
                graphics.drawImage(introImage, 0, 0, Graphics.TOP | Graphics.LEFT);

                break;

            // Main menu. Each item sits 25 pixels below the previous one starting at y 110, so
            // item 3 is drawn at 185. The button is drawn 2 pixels higher than the text.
            case 2:
                if (midlet.soundState == 0) {
                    try {
                        midlet.bgm.start();
                    } catch (Exception e) {
                    }
                }
                if (resetFlag != 0) {
                    resetFlag = 0;
                }

                graphics.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);


                // draw the menu items
                for (int i = 0; i < mainMenuItems.length; i++) {
                    graphics.drawImage(buttonImage, (midlet.screenWidth / 2), 110 + i * 25 - 2, Graphics.TOP | Graphics.HCENTER);

                    // Only the selected row gets the highlight image and the selected text style;
                    // the others use the normal style.
                    if (i != mainMenuSelection) {
                        midlet.textPainter.setImage(RockStarHero.textNormal);
                    } else {
                        // highlight selected item with its own colour
                        graphics.drawImage(buttonSelectedImage, (midlet.screenWidth / 2) - (buttonImage.getWidth() / 2), 110 + i * 25, Graphics.TOP | Graphics.LEFT);
                        midlet.textPainter.setImage(RockStarHero.textSelected);
                    }

                    midlet.textPainter.drawText(mainMenuItems[i], midlet.screenWidth / 2, 110 + i * 25, Graphics.TOP | Graphics.HCENTER);
                }
                break;



            // Track selection screen. The three titles use fixed positions rather than the list
            // order, so adding a track to trackNames also needs a new case in both switches below.
            case 3:
                if (midlet.soundState == 0) {
                    try {
                        midlet.bgm.start();
                    } catch (Exception e) {
                    }
                }
                graphics.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);


                // draw the menu items

                midlet.textPainter.setImage(RockStarHero.textSelected);
                midlet.textPainter.drawText("Select sound track", (midlet.screenWidth / 2) - (buttonImage.getWidth() / 2) + 5, 110, Graphics.TOP | Graphics.LEFT);
                graphics.drawImage(buttonImage, (midlet.screenWidth / 2), 148, Graphics.TOP | Graphics.HCENTER);
                graphics.drawImage(buttonImage, (midlet.screenWidth / 2), 193, Graphics.TOP | Graphics.HCENTER);
                graphics.drawImage(buttonImage, (midlet.screenWidth / 2), 238, Graphics.TOP | Graphics.HCENTER);




                // The loop runs over trackNames only to pick the selected style. The text drawn
                // comes from the literals in each case, not from trackNames.
                for (int i = 0; i < trackNames.length; i++) {

                    if (i != trackSelection) {
                        // draw track title according to track number
                        switch (i) {
                            case 0:
                                midlet.textPainter.setImage(RockStarHero.textNormal);
                                midlet.textPainter.drawText("Electric Rock", (midlet.screenWidth / 2) - (buttonImage.getWidth() / 2) + 5, 150, Graphics.TOP | Graphics.LEFT);
                                break;

                            case 1:
                                midlet.textPainter.setImage(RockStarHero.textNormal);
                                midlet.textPainter.drawText("Rock through", (midlet.screenWidth / 2) - (buttonImage.getWidth() / 2) + 5, 180, Graphics.TOP | Graphics.LEFT);
                                midlet.textPainter.drawText("the night", (midlet.screenWidth / 2) - (buttonImage.getWidth() / 2) + 5, 195, Graphics.TOP | Graphics.LEFT);
                                break;

                            case 2:
                                midlet.textPainter.setImage(RockStarHero.textNormal);
                                midlet.textPainter.drawText("Headbangers", (midlet.screenWidth / 2) - (buttonImage.getWidth() / 2) + 5, 225, Graphics.TOP | Graphics.LEFT);
                                midlet.textPainter.drawText("Ballad", (midlet.screenWidth / 2) - (buttonImage.getWidth() / 2) + 5, 240, Graphics.TOP | Graphics.LEFT);
                                break;
                        }



                    } else {
                        // draw track title according to track number
                        switch (i) {
                            case 0:
                                midlet.textPainter.setImage(RockStarHero.textSelected);
                                midlet.textPainter.drawText("Electric Rock", (midlet.screenWidth / 2) - (buttonImage.getWidth() / 2) + 5, 150, Graphics.TOP | Graphics.LEFT);
                                // With RIGHT anchoring, the highlight image ends at the left edge
                                // of the button and appears as a marker beside the selected title.
                                graphics.drawImage(buttonSelectedImage, (midlet.screenWidth / 2) - (buttonImage.getWidth() / 2), 150, Graphics.TOP | Graphics.RIGHT);
                                break;

                            case 1:
                                midlet.textPainter.setImage(RockStarHero.textSelected);
                                midlet.textPainter.drawText("Rock through", (midlet.screenWidth / 2) - (buttonImage.getWidth() / 2) + 5, 180, Graphics.TOP | Graphics.LEFT);
                                midlet.textPainter.drawText("the night", (midlet.screenWidth / 2) - (buttonImage.getWidth() / 2) + 5, 195, Graphics.TOP | Graphics.LEFT);
                                graphics.drawImage(buttonSelectedImage, (midlet.screenWidth / 2) - (buttonImage.getWidth() / 2), 180, Graphics.TOP | Graphics.RIGHT);
                                break;

                            case 2:
                                midlet.textPainter.setImage(RockStarHero.textSelected);
                                midlet.textPainter.drawText("Headbangers", (midlet.screenWidth / 2) - (buttonImage.getWidth() / 2) + 5, 225, Graphics.TOP | Graphics.LEFT);
                                midlet.textPainter.drawText("Ballad", (midlet.screenWidth / 2) - (buttonImage.getWidth() / 2) + 5, 240, Graphics.TOP | Graphics.LEFT);
                                graphics.drawImage(buttonSelectedImage, (midlet.screenWidth / 2) - (buttonImage.getWidth() / 2), 225, Graphics.TOP | Graphics.RIGHT);
                                break;
                        }





                    }

                }

                // One sound icon is drawn at the right edge of each track button, vertically
                // centred on it.
                graphics.drawImage(soundIcon, (midlet.screenWidth / 2) + (buttonImage.getWidth() / 2), 157, Graphics.VCENTER | Graphics.RIGHT);
                graphics.drawImage(soundIcon, (midlet.screenWidth / 2) + (buttonImage.getWidth() / 2), 187, Graphics.VCENTER | Graphics.RIGHT);
                graphics.drawImage(soundIcon, (midlet.screenWidth / 2) + (buttonImage.getWidth() / 2), 232, Graphics.VCENTER | Graphics.RIGHT);

                break;

            // Both 9 and 10 show the intro image. A fire press in either state moves to the score
            // prompt, state 13.
            case 9:
            case 10:
                graphics.drawImage(introImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                break;

            // Score submission prompt. Its nine lines fit on one 9-line page, so no paging arrows
            // appear. Star opens the entry form; hash records the score locally and returns to the
            // main menu.
            case 13:
                graphics.setColor(0x00, 0x00, 0x00);
                graphics.fillRect(0, 0, midlet.screenWidth, midlet.screenHeight);
                graphics.drawImage(menuBackground, (midlet.screenWidth / 2), (midlet.screenHeight / 2), Graphics.HCENTER|Graphics.VCENTER);
                textLines = new String[]{"Submit your", "score to compete", "with gamers all", "round the globe.", "(This feature", "will depend on", "carrier networks", "and handset", "compatibility.)"};
                drawPagedList(textLines, 110, 9, 15, RockStarHero.textAccent);
                midlet.textPainter.setImage(RockStarHero.textAccent);
                midlet.textPainter.drawText("Yes(*)", 0, midlet.screenHeight - 15, Graphics.TOP | Graphics.LEFT);
                midlet.textPainter.drawText("No(#)", midlet.screenWidth, midlet.screenHeight - 15, Graphics.TOP | Graphics.RIGHT);
                  break;

            // Transient states 15 to 19 and 9999 each draw the loading text, prepare the menu
            // images, relabel the first main menu item and jump to a fixed next state. State 15
            // leads to the pause menu and marks the game as paused.
            case 15:
                drawLoading(graphics);
                loadMenuImages();
                mainMenuItems[0] = " Continue";
                gamePaused = true;
                pauseMenuSelection = 0;
                RockStarHero.gameState = 100;
                transitionState = 0;
                midlet.display.setCurrent(midlet.canvas);
                break;


                // Leads to the score prompt (13) with the first menu item reading "Play Again".
                case 16:
                drawLoading(graphics);
                releaseImages();
                loadMenuImages();

                mainMenuItems[0] = "Play Again";
                RockStarHero.gameState = 13;
                transitionState = 0;
                midlet.display.setCurrent(midlet.canvas);
                break;

            // Leads to state 9. Here the loading text is drawn after the images are reloaded
            // rather than before.
            case 17:
                releaseImages();
                loadMenuImages();
                drawLoading(graphics);
                mainMenuItems[0] = "Play Again";
                transitionState = 0;


                RockStarHero.gameState = 9;
                midlet.display.setCurrent(midlet.canvas);
                break;

            // Leads to state 10, which waits for fire to move on to the score prompt.
            case 18:
                drawLoading(graphics);

                releaseImages();
                loadMenuImages();

                mainMenuItems[0] = "Play Again";
                transitionState = 0;
                RockStarHero.gameState = 10;
                midlet.display.setCurrent(midlet.canvas);
                break;

                // Same steps as 16, ending at the score prompt.
                case 19:
                drawLoading(graphics);
                releaseImages();
                loadMenuImages();
                mainMenuItems[0] = "Play Again";
                transitionState = 0;
                RockStarHero.gameState = 13;
                midlet.display.setCurrent(midlet.canvas);
                break;



            // Story screen shown before track selection. A select moves on to state 3.
            case 20:
                if (midlet.soundState == 0) {
                    try {
                        midlet.bgm.start();
                    } catch (Exception e) {
                    }
                }
                if (!gamePaused) {
                    graphics.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
                    textLines = new String[]{"So you want to be", "a Rockstar but have","a total lack of talent,", "not to mention you", "don't sown a guitar?", "There is no longer any", "need to humiliate", "yourself in public with", "an air guitar, Rockstar", "Hero, allows you to", "humiliate yourself at", "your own comfort and", "privacy. Simply flex", "your thumbs, stare at", "your screen and follow", "the moves of Rockstar", "Hero on your phone for", "a rocking good time."};

                    // 18 lines at 9 per page give two pages, browsed with up and down.
                    drawPagedList(textLines, 115, 9, 16, RockStarHero.textAccent);

                } else {
                    // Set by state 15, so coming back through this state resumes the game on the
                    // gameplay screen instead of showing the story again.
                    transitionState = 2;
                    midlet.display.setCurrent(midlet.gameplay);
                }

                break;


            // Instructions screen. Its 26 lines at 9 per page give three pages, the last holding 8
            // lines.
            case 21:
                if (midlet.soundState == 0) {
                    try {
                        midlet.bgm.start();
                    } catch (Exception e) {
                    }
                }
                graphics.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);

                midlet.textPainter.setImage(RockStarHero.textSelected);
                midlet.textPainter.drawText("Instructions", (midlet.screenWidth / 2), 100, Graphics.TOP | Graphics.HCENTER);
                textLines = new String[]{"This is a game of", "speed and timing.", "Follow the rhythm", "of the music and", "press the arrow keys", "when they reach the", "empty arrows on top", "of the screen.", "To score more points,", "make sure you press", "the keys at the 'exact'", "moment for a perfect", "score. Earn combo points", "if you hit more than 5", "perfect scores in a row.", "There are 2 types of", "arrows, single arrows", "which need a single key", "press and joined arrows", "where you need to keep", "the key pressed and", "when the last part of", "the arrow reaches top.", "Keys to be used are", "(up/2,left/4,", "right/6,down/8)"};
                drawPagedList(textLines, 130, 9, 15, RockStarHero.textAccent);

                break;

                // Top score screen, drawn only while transitionState is 0.
                case 23:
                if (midlet.soundState == 0) {
                    try {
                        midlet.bgm.start();
                    } catch (Exception e) {
                    }
                }
                if (transitionState == 0) {
                    graphics.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
                    int yPos = 150;
                    midlet.textPainter.setImage(RockStarHero.textSelected);
                    midlet.textPainter.drawText("Top Score", (midlet.screenWidth / 2), 100, Graphics.TOP | Graphics.HCENTER);

                    midlet.textPainter.setImage(RockStarHero.textAccent);
                    midlet.textPainter.drawText("Top5", 45, 130, Graphics.TOP | Graphics.LEFT);
                    midlet.textPainter.drawText("Score", 120, 130, Graphics.TOP | Graphics.LEFT);

                    for (int i = 0; i < scores.length-1; i++) {
                         midlet.textPainter.drawText("" + (i + 1), 45, yPos + 2, Graphics.TOP | Graphics.LEFT);
                        midlet.textPainter.drawText("" + scores[i], 120, yPos + 2, Graphics.TOP | Graphics.LEFT);

                        graphics.setColor(255, 255, 255);
                        graphics.drawLine(10, yPos - 2, midlet.screenWidth - 10, yPos - 2);

                        yPos += 20;
                    }
                }

                break;

                // Global scorecard notice. Star (or select) starts the HTTP fetch; hash returns to
                // the main menu.
                case 24:

                if (midlet.soundState == 0) {
                    try {
                        midlet.bgm.start();
                    } catch (Exception e) {
                    }
                }

                graphics.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);


                midlet.textPainter.setImage(RockStarHero.textSelected);
                midlet.textPainter.drawText("Global Scorecard", (midlet.screenWidth / 2), 100, Graphics.TOP | Graphics.HCENTER);




                // draw the message
                midlet.textPainter.setImage(RockStarHero.textAccent);


                textLines = new String[]{"Retrieval of", "Global Scorecard", "will depend on", "carrier networks", "and handset", "compatibility"};

                drawPagedList(textLines, 140, 6, 15, RockStarHero.textAccent);



                midlet.textPainter.drawText("Continue(*)", 0, midlet.screenHeight - 15, Graphics.TOP | Graphics.LEFT);
                midlet.textPainter.drawText("Back(#)", midlet.screenWidth, midlet.screenHeight - 15, Graphics.TOP | Graphics.RIGHT);

                break;


            // About screen, a single page of nine lines drawn in the normal text style.
            case 25:
                if (midlet.soundState == 0) {
                    try {
                        midlet.bgm.start();
                    } catch (Exception e) {
                    }
                }
                graphics.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);

                midlet.textPainter.setImage(RockStarHero.textNormal);
                midlet.textPainter.drawText("About GameStudio", (midlet.screenWidth / 2), 100, Graphics.TOP | Graphics.HCENTER);
                textLines = new String[]{"Did you know that", "Pufferfish is a fatal delicacy?", "Now experience the", "same heart pounding", "but yet deliciously", "prepared menu of games", "@ www.gamestudio.example.", "What are you waiting for?", "Get Hooked!"};
                drawPagedList(textLines, 130, 9, 15, RockStarHero.textNormal);
 
                break;

            // Prepares the menu images, then moves to the submit score screen, state 910.
            case 9999:
                drawLoading(graphics);
                releaseImages();
                loadMenuImages();

                mainMenuItems[0] = "Play Again";
                transitionState = 0;
                RockStarHero.gameState = 910;
                midlet.display.setCurrent(midlet.canvas);
                break;

            // Exit. The music is stopped only if it was on; the splash is cleared before the
            // midlet is destroyed and tells the platform it is done.
            case 26:
                if (midlet.soundState == 0) {
                    try {
                        midlet.bgm.stop();
                    } catch (Exception e) {
                    }
                }
               midlet.splash.clear();

               midlet.destroyApp(false);
                    midlet.notifyDestroyed();
                break;

//<editor-fold defaultstate="collapsed" desc="pause menu paint">
            case 100:
                // Pause menu. Rows start at y 150 and step by 25, using the same highlight scheme
                // as the main menu.
                if (midlet.soundState == 0) {
                    try {
                        midlet.bgm.start();
                    } catch (Exception e) {
                    }
                }
                graphics.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);

                for (int i = 0; i < pauseMenuItems.length; i++) {

                    graphics.drawImage(buttonImage, (midlet.screenWidth / 2), 150 + i * 25 - 2, Graphics.TOP | Graphics.HCENTER);

                    if (i != pauseMenuSelection) {
                        midlet.textPainter.setImage(RockStarHero.textNormal);
                    } else {
                        // highlight selected item with its own colour
                        midlet.textPainter.setImage(RockStarHero.textSelected);
                        graphics.drawImage(buttonSelectedImage, (midlet.screenWidth / 2) - (buttonImage.getWidth() / 2), 150 + i * 25, Graphics.TOP | Graphics.LEFT);
                    }
                    midlet.textPainter.drawText(pauseMenuItems[i],midlet.screenWidth / 2, 150 + i * 25, Graphics.TOP | Graphics.HCENTER);

                }
                break;
//</editor-fold>

            case 999:
                // Shows only the loading text. handleSelect sets this state just before handing
                // the display to the gameplay screen.
                drawLoading(graphics);
                break;

//<editor-fold defaultstate="collapsed" desc="Submit score paint">
            case 910:
                // Submit score screen; a select moves on to the score prompt, state 13.
                graphics.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
                ButtonPainter.draw(graphics, "scorecard", midlet.screenWidth / 2, 100, Graphics.TOP | Graphics.LEFT, 0, ButtonPainter.idleImage);
                break;
//</editor-fold>

//<editor-fold defaultstate="collapsed" desc="Highscore scrollable paint">
            case 255:
                // Scrollable global scorecard. It shows at most five rows starting at scrollOffset
                // and stops early when the array runs out or reaches its empty last slot.
                graphics.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);


                int maxEntries = 5;
                int yPos = 150;
                midlet.textPainter.setImage(RockStarHero.textSelected);
                midlet.textPainter.drawText("Global Scorecard", (midlet.screenWidth / 2), 100, Graphics.TOP | Graphics.HCENTER);


                // draw 5 rows, accounting for scrolling
                midlet.textPainter.setImage(RockStarHero.textAccent);
                for (int i = 0; i < maxEntries && i + scrollOffset < scorecard.length && scorecard[i + scrollOffset] != null; i++) {
                    midlet.textPainter.drawText(scorecard[i + scrollOffset],(midlet.screenWidth / 2), yPos + 2, Graphics.TOP | Graphics.HCENTER);


                    graphics.setColor(255, 255, 255);
                    // Unlike the top score list, the separator is drawn 18 pixels below the row's
                    // top, under the text.
                    graphics.drawLine(10, yPos - 2 + 20, midlet.screenWidth - 10, yPos - 2 + 20);
                    yPos += 20;
                }

                // draw scroll arrows
                if (scrollOffset > 0) {
                    midlet.textPainter.drawUpArrow((midlet.screenWidth / 2)-4, midlet.screenHeight - 25);
                }

                // Uses the same bound as the down-key handler. For example, with scoreCount 10 the
                // down arrow shows while scrollOffset is below 4.
                if (scrollOffset < scoreCount - 6) {
                    midlet.textPainter.drawDownArrow((midlet.screenWidth / 2)-4, midlet.screenHeight-20);
                }

                break;
//</editor-fold>

            case 7778:

                // Starts a game with the chosen track. The menu music is stopped, the previous
                // track references are cleared and collected, and the new player is built before
                // gameplay starts.
                if (midlet.soundState == 0) {
                    try {
                        midlet.bgm.stop();
                    } catch (Exception e) {
                    }
                }

                // load the selected track and start a new game
                midlet.trackStream = null;
                midlet.trackPlayer = null;
                System.gc();
                try {
                    // Track numbers are one-based in resource names, so selection 0 loads
                    // music1.mid and selection 2 loads music3.mid.
                    midlet.trackStream = getClass().getResourceAsStream("/music" + (trackSelection + 1) + ".mid");
                    // An I/O or media failure is only printed; gameplay still starts below with
                    // whatever trackPlayer now holds.
                    midlet.trackPlayer = Manager.createPlayer(midlet.trackStream, "audio/midi");

                    midlet.trackPlayer.realize();
                } catch (IOException e) {
                    System.out.println("" + e);
                } catch (MediaException e) {
                    e.printStackTrace();
                }

                // Every new game starts at level 1 with score 0, difficulty 4 and a timer of 20,
                // and is shown with transitionState 2.
                midlet.gameplay.level = 1;
                midlet.gameplay.score = 0;
                midlet.gameplay.difficulty = 4;
                midlet.gameplay.start();
                midlet.gameplay.timer = 20;
                transitionState = 2;
                midlet.display.setCurrent(midlet.gameplay);

                break;

//<editor-fold defaultstate="collapsed" desc="Expired trial paint">
            case 7777:
                // Three message boxes with white outlines. The box picked by messageSelection is
                // filled red first so its text is drawn over the fill; the boxes sit at y 10, 90
                // and 170.
                graphics.setColor(0x00, 0x00, 0x00);
                graphics.fillRect(0, 0, 240, 320);
                graphics.setColor(255, 0, 0);
                switch (messageSelection) {
                    case 0:
                        graphics.fillRect(5, 10, midlet.screenWidth - 10, 60);
                        break;

                    case 1:
                        graphics.fillRect(5, 90, midlet.screenWidth - 10, 60);
                        break;

                    case 2:
                        graphics.fillRect(5, 170, midlet.screenWidth - 10, 20);
                        break;
                }
                ButtonPainter.draw(graphics, "Thoi gian su dung da het,", midlet.screenWidth/2, 25, Graphics.TOP|Graphics.LEFT, ButtonPainter.fontStyle);
                ButtonPainter.draw(graphics, "de choi tiep hay bam vao", midlet.screenWidth / 2, 35, Graphics.TOP | Graphics.LEFT, ButtonPainter.fontStyle);
                ButtonPainter.draw(graphics, "day de gui tin nhan kich,", midlet.screenWidth / 2, 45, Graphics.TOP | Graphics.LEFT, ButtonPainter.fontStyle);
                ButtonPainter.draw(graphics, "hoat.", midlet.screenWidth / 2, 55, Graphics.TOP | Graphics.LEFT, ButtonPainter.fontStyle);
                ButtonPainter.draw(graphics, "Nhap ma so vao day de tiep", midlet.screenWidth / 2, 115, Graphics.TOP | Graphics.LEFT, ButtonPainter.fontStyle);
                ButtonPainter.draw(graphics, "tuc choi", midlet.screenWidth / 2, 125, Graphics.TOP | Graphics.LEFT, ButtonPainter.fontStyle);
                ButtonPainter.draw(graphics, "Thoat", midlet.screenWidth / 2, 175, Graphics.TOP | Graphics.LEFT, ButtonPainter.fontStyle);
                graphics.setColor(255, 255, 255);
                graphics.drawRect(5, 10, midlet.screenWidth - 10, 60);
                graphics.drawRect(5, 90, midlet.screenWidth - 10, 60);
                graphics.drawRect(5, 170, midlet.screenWidth - 10, 20);
                break;
//</editor-fold>

            case 8888:
            // Splash image screen. It uses the same 24-paint counter as the loading bar, then
            // moves to the intro (state 1) and advances splash.step.
            graphics.setColor(0xff,0xff, 0xff);
graphics.fillRect(0, 0, midlet.screenWidth, midlet.screenHeight);
graphics.drawImage(midlet.splash.image, (midlet.screenWidth/2), (midlet.screenHeight/2), Graphics.HCENTER | Graphics.VCENTER);
loadProgress += 5;
if(loadProgress >=120)
{
    loadProgress = 0;
    RockStarHero.gameState = 1;
    midlet.splash.step++;
}
                break;

            // leave the intro and load the main menu
            case 11112:
                // Leaves the intro. It frees the intro and loading images, loads the menu images
                // and shows the main menu on the next paint, drawing nothing itself.
                loadProgress = 0;
                releaseImages();
                loadMenuImages();
                RockStarHero.gameState = 2;
                break;

                case 88888:
            // Splash shown before a new game when splash.mode is 1. After 24 paints it moves to
            // the story screen (state 20) and advances splash.step.
            graphics.setColor(0xff,0xff, 0xff);
graphics.fillRect(0, 0, midlet.screenWidth, midlet.screenHeight);
graphics.drawImage(midlet.splash.image, (midlet.screenWidth/2), (midlet.screenHeight/2), Graphics.HCENTER | Graphics.VCENTER);
loadProgress += 5;
if(loadProgress >=120)
{
    loadProgress = 0;
    RockStarHero.gameState = 20;
    midlet.splash.step++;
}
                break;

///////////////country select
            case 99999:
                // Country picker. A strip of 15 letters sits between brace markers, and under it
                // the countries of the current letter group are listed 15 pixels apart.
                ButtonPainter.draw(graphics, "select your country", midlet.screenWidth/2, 10, Graphics.TOP|Graphics.LEFT, 0, ButtonPainter.activeImage);
                ButtonPainter.draw(graphics, "{", 10, 30, Graphics.TOP|Graphics.LEFT, 0, ButtonPainter.activeImage);
                ButtonPainter.draw(graphics, "}", midlet.screenWidth-9, 30, Graphics.TOP|Graphics.LEFT, 0, ButtonPainter.activeImage);



                // For groups 0 to 14 the strip shows a to o with the current letter highlighted.
                // From group 15 on, the strip slides so the current letter is always the last,
                // highlighted slot. With countryGroup 20, slots 0 to 14 show alphabet[6] to
                // alphabet[20] and slot 14 is "u".
                for (int i = 0;i<15;i++)
                {
                    if(countryGroup<15){
                    if(i == countryGroup){
                      ButtonPainter.draw(graphics, alphabet[i], 18+i*10+32, 30, Graphics.TOP|Graphics.LEFT, 0, ButtonPainter.activeImage);
                    }
                    else{
                      ButtonPainter.draw(graphics, alphabet[i], 18+i*10+32, 30, Graphics.TOP|Graphics.LEFT, 0, ButtonPainter.idleImage);
                    }
                   }
                    else{
                        if(i == 14){
                             ButtonPainter.draw(graphics, alphabet[i+(countryGroup-14)], 18+i*10+32, 30, Graphics.TOP|Graphics.LEFT, 0, ButtonPainter.activeImage);
                        }
                        else{
                            ButtonPainter.draw(graphics, alphabet[i+(countryGroup-14)], 18+i*10+32, 30, Graphics.TOP|Graphics.LEFT, 0, ButtonPainter.idleImage);

                        }
                    }


                }



                // Rows start at y 50, so a group of 12 entries reaches y 215.
                for (int i = 0;i<countries[countryGroup].length;i++)
                {
                if(i == countrySelection){
                ButtonPainter.draw(graphics, countries[countryGroup][i], midlet.screenWidth/2, 50+i*15, Graphics.TOP|Graphics.LEFT, 0, ButtonPainter.activeImage);
                }
                else{
                ButtonPainter.draw(graphics, countries[countryGroup][i], midlet.screenWidth/2, 50+i*15, Graphics.TOP|Graphics.LEFT, 0, ButtonPainter.idleImage);
                }
                }
                break;
            }
    }
            
    
    public final void refresh()
    {
        // Requests a repaint of a fixed 240 by 320 area instead of the whole canvas.
        repaint(0, 0, 240, 320);
    }

    /**
     * Handle top-level key presses.
     */
    public final void keyPressed(int keyCode) {
        // Only the hash and fire branches fall through to the shared ending, which sets the state
        // to nextState and shows this canvas; every other branch returns early.
        int nextState;



        // perform the operation for this key
        switch (keyCode) {
            // Hash: from the global scorecard notice it returns to the main menu; at the score
            // prompt it declines submission.
            case KEY_POUND:
            case -7:

                if (RockStarHero.gameState == 24) {
                    RockStarHero.gameState = 2;
                    return;
                }

                // no at the global score prompt
                if (RockStarHero.gameState == 13) {
                    // scores[5] always receives the new score. The save only runs when the score
                    // is not below all five stored scores. With stored scores 50, 40, 30, 20, 10,
                    // a score of 5 returns to the menu unsaved, while a score of 15 is saved.
                    nameEntryPending = false;
                    scores[5] = midlet.gameplay.score;
                    if(midlet.gameplay.score<scores[0]&&midlet.gameplay.score<scores[1]&&midlet.gameplay.score<scores[2]&&midlet.gameplay.score<scores[3]&&midlet.gameplay.score<scores[4])
                    {
                        RockStarHero.gameState = 2;
                        midlet.display.setCurrent(midlet.canvas);
                    }
                    else{
                        
                        midlet.canvas.scores[5] = midlet.gameplay.score;
                        midlet.canvas.playerNames[5] = midlet.entryForm.name;
                        midlet.entryForm.save();
                    }

                    // Both outcomes end on the main menu, because the shared ending sets state 2
                    // after this break.
                    nextState = 2;
                    break;
                }
                return;

            // yes at the global score prompt
            case KEY_STAR:
            // Star: at the score form state (11) or the score prompt (13) it opens the matching
            // form and marks a name entry as pending. It triggers a menu select only outside
            // states 10, 7, 13 and 11.
            case -6:
                   if(RockStarHero.gameState == 11)
                   {
                        nameEntryPending = true;
                        midlet.display.setCurrent(midlet.scoreForm);
                   }
                   else if(RockStarHero.gameState == 13)
                   {
                        nameEntryPending = true;
                        midlet.display.setCurrent(midlet.entryForm);
                   }

                    if (RockStarHero.gameState != 10 && RockStarHero.gameState != 7 && RockStarHero.gameState != 13 && RockStarHero.gameState != 11) {
                        handleSelect();
                    }
                 return;

            case KEY_NUM5:      // FIRE
            case -5:  // fire or center key

                // Fire behaves like select except in states 10, 7, 13, 11 and 9. From 9 or 10 it
                // moves to the score prompt, and from 7, 11 or 13 it does nothing.
                if (inputLocked) {
                    return;
                }

                if (RockStarHero.gameState != 10 && RockStarHero.gameState != 7 && RockStarHero.gameState != 13 && RockStarHero.gameState != 11 && RockStarHero.gameState != 9) {
                    handleSelect();
                    return;
                }

                if (RockStarHero.gameState != 9 && RockStarHero.gameState != 10) {
                    return;
                }
                nextState = 13;
                break;

            case KEY_NUM6:      // right
            case -4:  // joystick right

                if (inputLocked) {
                    return;
                }

                // Right moves to the next letter group, wrapping from 25 back to 0. A group change
                // resets the row to the top.
                if (RockStarHero.gameState == 99999) {
                    // wrap around the letter groups
                    if (countryGroup >= 25) {
                        countryGroup = 0;
                    } else {
                        countryGroup++;
                    }
                    countrySelection = 0;
                }
                return;

            case KEY_NUM4:      // left
            case -3:  // joystick left

                if (inputLocked) {
                    return;
                }

                // Left wraps from group 0 to 25, the last index of both alphabet and countries.
                if (RockStarHero.gameState == 99999) {
                    // wrap around the letter groups
                    if (countryGroup <= 0) {
                        countryGroup += 25;
                    } else {
                        countryGroup--;
                    }
                    countrySelection = 0;
                }
                return;

            case KEY_NUM8:      // down
            case -2:   // joystick down

                if (inputLocked) {
                    return;
                }

                // Down: each state moves its own cursor. Menus, the track list, the country list
                // and the 7777 boxes wrap from their last entry to 0; the scorecard scrolls
                // without wrapping.
                if (RockStarHero.gameState == 2) {
                    // wrap selection around the array bounds
                    if (mainMenuSelection >= mainMenuItems.length - 1) {
                        mainMenuSelection = 0;
                    } else {
                        mainMenuSelection++;
                    }

                }

                if (RockStarHero.gameState == 3) {
                    // wrap selection around the array bounds
                    if (trackSelection >= trackNames.length - 1) {
                        trackSelection = 0;
                    } else {
                        trackSelection++;
                    }
                    return;
                }

                if (RockStarHero.gameState == 100) {
                    // wrap selection around the array bounds
                    if (pauseMenuSelection >= pauseMenuItems.length - 1) {
                        pauseMenuSelection = 0;
                    } else {
                        pauseMenuSelection++;
                    }
                    return;
                }

                 if (RockStarHero.gameState == 255) {
                   // Scrolling stops at scoreCount - 6, the same bound the paint uses for the down
                   // arrow.
                   if(scrollOffset<scoreCount-6)
                    {
                        scrollOffset++;

                    }
                    return;
                }

                if (RockStarHero.gameState == 99999) {
                    // wrap selection around the array bounds
                    if (countrySelection >= countries[countryGroup].length - 1) {
                        countrySelection = 0;
                    } else {
                        countrySelection++;
                    }
                    return;
                }

                 if (RockStarHero.gameState == 7777) {
                    if (messageSelection < 2) {
                        messageSelection++;
                    } else {
                        messageSelection = 0;
                    }
                    return;
                }

                // Paged text screens only change the page number here; drawPagedList clamps it to
                // the real page range on the next paint.
                if (RockStarHero.gameState == 20 || RockStarHero.gameState == 21 || RockStarHero.gameState == 25) {
                    currentPage += 1;
                }

                return;

            case KEY_NUM2:      // up
            case -1:   // joystick up

                if (inputLocked) {
                    return;
                }

                if (RockStarHero.gameState == 2) {
                    // wrap selection around the array bounds
                    if (mainMenuSelection <= 0) {
                        // Adding length - 1 to 0 wraps the cursor to the last item, for example 6
                        // on the seven-entry main menu.
                        mainMenuSelection += mainMenuItems.length - 1;
                    } else {
                        mainMenuSelection--;
                    }


                }

                if (RockStarHero.gameState == 3) {
                    // wrap selection around the array bounds
                    if (trackSelection <= 0) {
                        trackSelection += trackNames.length - 1;
                    } else {
                        trackSelection--;
                    }
                    return;
                }

                if (RockStarHero.gameState == 100) {
                    // wrap selection around the array bounds
                    if (pauseMenuSelection <= 0) {
                        pauseMenuSelection += pauseMenuItems.length - 1;
                    } else {
                        pauseMenuSelection--;
                    }
                    return;
                }

                if (RockStarHero.gameState == 99999) {
                    // wrap selection around the array bounds
                    if (countrySelection <= 0) {
                        countrySelection += countries[countryGroup].length - 1;
                    } else {
                        countrySelection--;
                    }
                    return;
                }

                if (RockStarHero.gameState == 255) {
                    if (scrollOffset > 0) {
                        scrollOffset--;

                    }
                    return;
                }

                if (RockStarHero.gameState == 7777) {
                    // wrap selection around the array bounds
                    if (messageSelection > 0) {
                        messageSelection--;
                    } else {
                        messageSelection = 2;
                    }
                    return;
                }

                if (RockStarHero.gameState == 20 || RockStarHero.gameState == 21 || RockStarHero.gameState == 25) {
                    currentPage -= 1;
                }

                return;

            default:
                return;
        }

        // Shared ending for the hash and fire branches: the chosen state takes effect and this
        // canvas is made current.
        RockStarHero.gameState = nextState;
        midlet.display.setCurrent(midlet.canvas);
    }

    /**
     * Performs the action for a select press in the current state. It usually sets the next state
     * and the current displayable. Scroll and page positions are reset afterwards, so the next
     * list or text starts at its top.
     */
    private void handleSelect() {



        // Read-only screens (about, instructions, top score, the scrollable scorecard and 210) all
        // return to the main menu on select.
        if (RockStarHero.gameState == 25 || RockStarHero.gameState == 210 || RockStarHero.gameState == 21 || RockStarHero.gameState == 23 || RockStarHero.gameState == 255) {
            RockStarHero.gameState = 2;
        } else if (RockStarHero.gameState == 1) {
            RockStarHero.gameState = 11112;
        } else if (RockStarHero.gameState == 2) {
            // Items after the first map straight to states by adding 20 to their index:
            // Instructions 1 becomes 21, Top Score 23, Global Scorecard 24, About 25 and Exit 26.
            // Index 2 is the sound toggle and changes no state.
            if (mainMenuSelection > 0 ) {
                if (mainMenuSelection == 2) {
                    // The label decides the toggle direction. When sound is turned back on,
                    // soundState is still 1 at the start check, so the music actually resumes on
                    // the next menu paint, which starts bgm whenever soundState is 0.
                    if (mainMenuItems[2].equals("Sound On")) {
                        mainMenuItems[2] = "Sound Off";


                        if (midlet.soundState == 0) {
                            try {
                                midlet.bgm.stop();
                            } catch (Exception e) {
                            }
                        }
                        midlet.soundState = 1;

                    } else if (mainMenuItems[2].equals("Sound Off")) {
                        mainMenuItems[2] = "Sound On";
                        if (midlet.soundState == 0) {
                            try {
                                midlet.bgm.start();
                            } catch (Exception e) {
                            }
                        }
                        midlet.soundState = 0;
                    }
                } else {
                    RockStarHero.gameState = 20 + mainMenuSelection;
                }

            } else {
                // The first item's label, set by the transient states in paint, decides its
                // action. "Play Again" and "Start Game" lead to the story screen, with a splash
                // first when splash.mode is 1, and " Continue" resumes the paused game.
                if (mainMenuItems[0].equals("Play Again")) {
                    gamePaused = false;


                    if(midlet.splash.mode==1){
                        RockStarHero.gameState = 88888;
                    }else{
                        RockStarHero.gameState = 20;
                        midlet.display.setCurrent(midlet.canvas);
                    }



                    
                }
                if (mainMenuItems[0].equals("Start Game")) {
                    RockStarHero.gameState = 20;
                 midlet.display.setCurrent(midlet.canvas);
                }
                if (mainMenuItems[0].equals(" Continue")) {
                    if (midlet.soundState == 0) {
                        try {
                            midlet.bgm.stop();
                        } catch (Exception e) {
                        }
                    }
                    // The music is stopped before the game resumes. The loading state 999 is set
                    // and gameplay.prepare() runs before the gameplay screen is shown.
                    RockStarHero.gameState = 999;
                    midlet.gameplay.prepare();
                    transitionState = 2;

                    midlet.display.setCurrent(midlet.gameplay);
                }
            }
        }
        else if (RockStarHero.gameState == 20) {

                // The story screen leads to track selection, and track selection leads to state
                // 7778, whose paint loads the chosen track and starts the game.
                RockStarHero.gameState = 3;
                midlet.display.setCurrent(midlet.canvas);
                
            
        }else if (RockStarHero.gameState == 3) {
                RockStarHero.gameState = 7778;
                midlet.display.setCurrent(midlet.canvas);
        }else if (RockStarHero.gameState == 24) {
            fetchGlobalScores();
        }
        else if (RockStarHero.gameState == 100) {
            // Pause menu actions by row: 0 resumes the game, 1 starts a new game (via the splash
            // when splash.mode is 1), 2 opens the main menu, and 3 exits through state 26.
            switch (pauseMenuSelection) {//pause menu
                case 0:
                    if (midlet.soundState == 0) {
                        try {
                            midlet.bgm.stop();
                        } catch (Exception e) {
                        }
                    }
                    RockStarHero.gameState = 999;
                    transitionState = 2;
                    midlet.display.setCurrent(midlet.gameplay);
                    break;

                case 1:
                    gamePaused = false;

                     if(midlet.splash.mode==1){
                        RockStarHero.gameState = 88888;
                    }else{
                        RockStarHero.gameState = 20;
                    }
                    midlet.display.setCurrent(midlet.canvas);
                    break;
                case 2:
                    RockStarHero.gameState = 2;
                    midlet.display.setCurrent(midlet.canvas);
                    break;

                case 3:
                    RockStarHero.gameState = 26;
                    break;
            }

                } else if (RockStarHero.gameState == 910) {

                // The submit score screen leads to the score prompt.
                RockStarHero.gameState = 13;
                midlet.display.setCurrent(midlet.canvas);



        } else if (RockStarHero.gameState == 99999) {
            // Confirming a country stores it on the entry form, stages the score in slot 5, and
            // saves unless the score is below all five stored scores, using the same rule as the
            // hash key at the prompt.
            midlet.entryForm.country = countries[countryGroup][countrySelection];
            scores[5] = midlet.gameplay.score;

            if(midlet.gameplay.score<scores[0]&&midlet.gameplay.score<scores[1]&&midlet.gameplay.score<scores[2]&&midlet.gameplay.score<scores[3]&&midlet.gameplay.score<scores[4])
            {

            }
            else{

                midlet.canvas.scores[5] = midlet.gameplay.score;
                midlet.canvas.playerNames[5] = midlet.entryForm.name;
                midlet.entryForm.save();
            }



            // When the player had asked to submit, the score form is sent the score and name and
            // shown under state 11; otherwise play returns to the main menu.
            if (nameEntryPending) {
                RockStarHero.gameState = 11;
                midlet.scoreForm.submit(midlet.gameplay.score, midlet.entryForm.name);
                midlet.display.setCurrent(midlet.scoreForm);
            } else {

                RockStarHero.gameState = 2;
                midlet.display.setCurrent(midlet.canvas);
            }
        }
        // Runs after every branch, including ones that changed nothing, so any select also resets
        // scrolling and paging.
        scrollOffset = 0;
        currentPage = 0;
    }

    /**
     * Clears only the screen area reported by the midlet and draws the loading text near the
     * bottom, centred, with the platform font.
     */
    private void drawLoading(Graphics graphics) {
        // inform the player that the game is loading
        graphics.setColor(0x00, 0x00, 0x00); // black
        graphics.fillRect(0, 0, midlet.screenWidth, midlet.screenHeight);
        graphics.setColor(0xff, 0xff, 0xff); // white
        graphics.drawString("LOADING...", midlet.screenWidth / 2, midlet.screenHeight - 18, Graphics.TOP | Graphics.HCENTER);
    }


    /**
     * Draw the current page of a set of text lines, with paging arrows.
     *
     * @param text the lines to draw
     * @param y the vertical position of the first line
     * @param maxEntries the maximum number of entries shown on a page
     * @param spacing the number of pixels between lines
     * @param style the text image to draw the lines with
     */
    private void drawPagedList(String[] text, int y, int maxEntries, int spacing, Image style) {
        // add page object(s) to the page
        pageCount = (text.length % maxEntries == 0) ? (text.length / maxEntries) : (text.length / maxEntries + 1);

        // clamp page number to array bounds
        if (currentPage < 1) {
            currentPage = 1;
        }

        // pageCount is the ceiling of lines divided by maxEntries: 18 lines at 9 per page give 2
        // pages, and 26 lines give 3. The page number is then clamped into 1..pageCount.
        if (currentPage > pageCount) {
            currentPage = pageCount;
        }

        // account for the current page's offset on the array
        int startIndex = (currentPage * maxEntries) - maxEntries;
        // Page p covers indices (p - 1) * maxEntries up to p * maxEntries, exclusive. Page 2 of a
        // 9-line layout covers 9 to 17.
        int endIndex = (currentPage * maxEntries);


        // draw strings on page locations according to page
        for (int j = startIndex; j < endIndex; j++) {
            midlet.textPainter.setImage(style);
            // Each line's offset within the page times spacing gives its y below the first line,
            // so with spacing 15 the third line on any page is 30 pixels down.
            midlet.textPainter.drawText(text[j],midlet.screenWidth/2, y + (j - (currentPage * maxEntries) + maxEntries) * spacing, Graphics.TOP|Graphics.HCENTER);

            // Jumping j to 100 ends the loop once the last line is drawn on a short final page.
            // For example, 26 lines on page 3 stop at index 25 instead of reading index 26.
            if (j == text.length - 1) {
                // set the loop counter to stop execution
                j = 100;
            }
        }
        // page locations:static location sprite elements
        if (currentPage == 1 && pageCount != 1) {
            // A single page shows no arrows. The first of several pages shows only down, the last
            // only up, and any middle page shows both.
            midlet.textPainter.drawDownArrow((midlet.screenWidth / 2) - 4, midlet.screenHeight-20);


        } else if (currentPage == pageCount && pageCount != 1) {
             midlet.textPainter.drawUpArrow((midlet.screenWidth / 2) - 4, midlet.screenHeight - 25);
        } else if (pageCount > 1) {


            midlet.textPainter.drawUpArrow((midlet.screenWidth / 2) - 4, midlet.screenHeight - 25);
             midlet.textPainter.drawDownArrow((midlet.screenWidth / 2) - 4, midlet.screenHeight - 20);


        }
    }

    /**
     * Fills the six score slots from one string of the form
     * name@score/name*score~name^score(name)score!name#score%name&score, optionally followed by $
     * and a suffix. Each field is cut at the first occurrence of its delimiter, so names must not
     * contain any of these characters. For example, "A@10/B*8~C^6(D)4!E#2%F&1" gives A 10, B 8, C
     * 6, D 4, E 2, F 1.
     */
    final void parseSaveData(String s) {
                // Any malformed number or missing delimiter throws inside this block. The trace is
                // printed, and slots filled before the failure keep their new values.
                try{

                   playerNames[0] = s.substring(0,s.indexOf("@"));
                   scores[0] = Integer.parseInt(s.substring(s.indexOf("@")+1,s.indexOf("/")));
                   playerNames[1] = s.substring(s.indexOf("/")+1,s.indexOf("*"));
                   scores[1] = Integer.parseInt(s.substring(s.indexOf("*")+1,s.indexOf("~")));
                   playerNames[2] = s.substring(s.indexOf("~")+1,s.indexOf("^"));
                   scores[2] = Integer.parseInt(s.substring(s.indexOf("^")+1,s.indexOf("(")));
                   playerNames[3] = s.substring(s.indexOf("(")+1,s.indexOf(")"));
                   scores[3] = Integer.parseInt(s.substring(s.indexOf(")")+1,s.indexOf("!")));
                   playerNames[4] = s.substring(s.indexOf("!")+1,s.indexOf("#"));
                   scores[4] = Integer.parseInt(s.substring(s.indexOf("#")+1,s.indexOf("%")));
playerNames[5] = s.substring(s.indexOf("%")+1,s.indexOf("&"));
// With a $ the sixth score ends at the $ and the rest becomes the midlet's suffix; without one,
// the sixth score runs to the end of the string.
if(s.indexOf("$")!=-1)
{
                   scores[5] = Integer.parseInt(s.substring(s.indexOf("&")+1,s.indexOf("$")));
               
                   midlet.saveSuffix = s.substring(s.indexOf("$")+1,s.length());
}
else{
        scores[5] = Integer.parseInt(s.substring(s.indexOf("&")+1,s.length()));
}

                }
                    catch(Exception e){

                    e.printStackTrace();
                }          
        }
    




   private void fetchGlobalScores() {
        InputStream istrm = null;
        try {

            // Empty or null form fields become empty strings so the encoder always gets a value.
            playerName = (midlet.entryForm.fields[0] != null && midlet.entryForm.fields[0] != "") ? midlet.entryForm.fields[0] : "";
            playerEmail = (midlet.entryForm.fields[1] != null && midlet.entryForm.fields[1] != "") ? midlet.entryForm.fields[1] : "";
            responseBody = "";

            // The name and email are percent-encoded before being added as query parameters, so
            // spaces or symbols in them cannot break the request.
            requestUrl = "http://www.gamestudio.example/backend/globalhighscore1.asp?game=RockStarHero&name=" + urlEncode(playerName) + "&email=" + urlEncode(playerEmail);


            connection = (HttpConnection) Connector.open(requestUrl);


            // get response data. If the content length is available, use it, otherwise read until the end of the stream
            istrm = connection.openInputStream();

            // getLength returns -1 when the server sends no length, which sends the read into the
            // read-to-end branch below.
            int len = (int) connection.getLength();
            int ch;
            connection.getResponseCode();


            // With a known length, the read stops after len bytes or at end of stream, whichever
            // comes first; otherwise it reads until the stream ends.
            if (len > 0) {

                StringBuffer raw = new StringBuffer();
                int count = 0;
                while (count < len && (ch = istrm.read()) != -1) {
                    raw.append((char) ch);
                    count++;
                }
                responseBody += raw.toString();

            } else {
                while ((ch = istrm.read()) != -1) {
                    responseBody += (char) ch;
                }
            }


            //Once response data is available, parse accordingly
           this.parseScoreList();
        } catch (Exception e) {
            // Any failure in connecting, reading or parsing falls back to the main menu.
            RockStarHero.gameState = 2;
            e.printStackTrace();
            

        } finally {
            try {
                // The stream and the connection are closed and the connection dropped in every
                // case. A failure while closing is only printed.
                if (istrm != null) {
                    istrm.close();
                }
                connection.close();
                connection = null;
                System.gc();

            } catch (Exception e) {

                e.printStackTrace();


            }
        }
    }

    // percent-encode a value for use as a query parameter
    static String urlEncode(String value) {
        // Encodes the UTF-8 bytes of the value, falling back to the platform default encoding if
        // UTF-8 is unavailable. Only ASCII letters and digits pass through unchanged.
        byte[] bytes;
        try {
            bytes = value.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            bytes = value.getBytes();
        }
        StringBuffer out = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            int ch = bytes[i] & 0xff;
            if ((ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z') || (ch >= '0' && ch <= '9')) {
                out.append((char) ch);
            } else {
                // OR-ing with 0x100 forces three hex digits, and dropping the first keeps a
                // two-digit code with any leading zero. A space, 0x20, becomes 0x120, then "120",
                // then "%20".
                out.append('%').append(Integer.toHexString(0x100 | ch).substring(1).toUpperCase());
            }
        }
        return out.toString();
    }

       private void parseScoreList() {
         try {

              // The reply is expected as rows, each ending in "~~", followed by "{" and the row
              // count. The count is read from after the first "{" to the end of the body.
              int count = Integer.parseInt(responseBody.substring(responseBody.indexOf("{")+1,responseBody.length()));
              int entries = 0;
              // Counts the "~~" separators so that a declared count more than one above the rows
              // actually present is rejected before the array is sized.
              int from = responseBody.indexOf("~~");
              while (from != -1) {
                  entries++;
                  from = responseBody.indexOf("~~", from + 2);
              }
              if (count < 0 || count > entries + 1) {
                  throw new IllegalArgumentException("score count " + count);
              }
              scoreCount = count;
              scorecard = new String[scoreCount];
              int pos = 0;

              // Each pass cuts the text before the next "~~" into scorecard[pos] and removes it,
              // together with the separator, from responseBody. The loop ends when no separator is
              // left.
              while(responseBody.indexOf("~~")!=-1){

              scorecard[pos] = responseBody.substring(0,responseBody.indexOf("~~"));
               responseBody =  responseBody.substring(responseBody.indexOf("~~")+2);
// pos stops advancing at scoreCount - 1. The first time it reaches that index, the scrollable
// scorecard state 255 is entered and this canvas is shown.
if(pos<scoreCount-1){
               pos++;
                 if(pos==scoreCount-1){
                     RockStarHero.gameState = 255;
                    midlet.display.setCurrent(midlet.canvas);
                           }
               }



               
              }


        } catch (Exception e) {
            // A bad count or a malformed body is printed and, like a failed fetch, falls back to
            // the main menu.
            RockStarHero.gameState = 2;
            e.printStackTrace();
            

        }


    }
    





}
