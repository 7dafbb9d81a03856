/*
 * The gameplay screen. Arrows rise from the bottom towards four empty target arrows at the top,
 * and the player presses the matching key as each one reaches its target. A loop thread moves
 * the arrows and counts the seconds down; at 0, or when the player pauses, the display goes back
 * to GameCanvas, and showing this screen again goes on with the same game.
 */
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Gameplay extends Canvas implements Runnable {
    // the directions, in the order of the targets from left to right
    static final int LEFT = 0, DOWN = 1, UP = 2, RIGHT = 3;
    // an arrow is at its target when its top is at TARGET_Y
    static final int TARGET_Y = 30;
    static final int SIZE = 20;
    // how many pixels off its target an arrow may be for a perfect and for a good hit
    static final int PERFECT = 4, GOOD = 16;
    // milliseconds a step, steps between two arrows, and a joined arrow's length from its top
    static final int TICK = 50, RHYTHM = 15, TAIL = 40;
    // each direction's triangle in a SIZE square, and its colour
    static final int[][] SHAPES = {{0, 10, 20, 0, 20, 20}, {0, 0, 20, 0, 10, 20}, {10, 0, 0, 20, 20, 20}, {0, 0, 0, 20, 20, 10}};
    static final int[] COLOURS = {0xff4040, 0x40ff40, 0x40a0ff, 0xffff40};

    int level;
    int score;
    /**
     * Pixels an arrow rises each step.
     */
    int difficulty;
    /**
     * Seconds left; the game ends at 0.
     */
    int timer;
    /**
     * Perfect hits in a row; more than 5 earn combo points.
     */
    int streak;
    String judgement = "";
    /**
     * Arrows on the screen, oldest first, each {direction, y of its top, TAIL for a joined arrow
     * or 0, 1 while its key is held}.
     */
    Vector arrows = new Vector();
    int steps;
    int spawned;
    /**
     * The loop thread; it runs while it is the one held here.
     */
    Thread loop;
    Image background;
    Random random = new Random();
    RockStarHero midlet;

    Gameplay(RockStarHero midlet) {
        this.midlet = midlet;
        setFullScreenMode(true);
    }

    /**
     * Begins a new game with the loop running and the track playing.
     */
    synchronized void start() {
        arrows.removeAllElements();
        streak = 0;
        steps = 0;
        spawned = 0;
        judgement = "";
        resume();
    }

    private void resume() {
        loop = new Thread(this);
        loop.start();
        if (midlet.soundState == 0) {
            try {
                midlet.trackPlayer.start();
            } catch (Exception e) {
            }
        }
    }

    void prepare() {
        try {
            background = Image.createImage("/gamebg.png");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void releaseResources() {
        background = null;
    }

    /**
     * Shown again after a pause: the same game goes on. The background is loaded unless the
     * " Continue" of the main menu already did so through prepare().
     */
    protected synchronized void showNotify() {
        if (background == null) {
            prepare();
        }
        if (loop == null) {
            resume();
        }
    }

    public void run() {
        Thread me = Thread.currentThread();
        while (loop == me) {
            try {
                Thread.sleep(TICK);
            } catch (InterruptedException e) {
            }
            synchronized (this) {
                if (loop == me) {
                    step();
                }
            }
            repaint();
        }
    }

    /**
     * One step of the loop: a new arrow on each beat, every arrow rises, and one that passed its
     * target unhit is a miss. Each second takes one off the timer, and at 0 the game ends.
     */
    synchronized void step() {
        if (++steps % RHYTHM == 0) {
            // every fourth arrow is a joined one
            arrows.addElement(new int[]{random.nextInt(4), midlet.screenHeight, spawned++ % 4 == 3 ? TAIL : 0, 0});
        }
        for (int i = arrows.size() - 1; i >= 0; i--) {
            int[] arrow = (int[]) arrows.elementAt(i);
            arrow[1] -= difficulty;
            if (arrow[3] == 1 && arrow[1] + arrow[2] <= TARGET_Y) {
                // held until its last part reached the top
                score += 10;
                judgement = "HOLD";
                arrows.removeElementAt(i);
            } else if (arrow[3] == 0 && arrow[1] < TARGET_Y - GOOD) {
                streak = 0;
                judgement = "MISS";
                arrows.removeElementAt(i);
            }
        }
        if (steps % (1000 / TICK) == 0 && --timer <= 0) {
            leave(16);
        }
    }

    /**
     * Stops the track and the loop and shows GameCanvas in the given state: 15 leads to the pause
     * menu, 16 to the score prompt.
     */
    private void leave(int state) {
        loop = null;
        try {
            midlet.trackPlayer.stop();
        } catch (Exception e) {
        }
        RockStarHero.gameState = state;
        midlet.display.setCurrent(midlet.canvas);
    }

    public synchronized void keyPressed(int keyCode) {
        if (keyCode == -7 || keyCode == KEY_POUND) {
            leave(15);
            return;
        }
        int direction = direction(keyCode);
        for (int i = 0; i < arrows.size(); i++) {
            int[] arrow = (int[]) arrows.elementAt(i);
            int off = Math.abs(arrow[1] - TARGET_Y);
            if (arrow[0] == direction && arrow[3] == 0 && off <= GOOD) {
                if (off <= PERFECT) {
                    streak++;
                    score += 10;
                    judgement = "PERFECT";
                    if (streak > 5) {
                        score += 5;
                        judgement = "COMBO " + streak;
                    }
                } else {
                    streak = 0;
                    score += 5;
                    judgement = "GOOD";
                }
                if (arrow[2] > 0) {
                    arrow[3] = 1;
                } else {
                    arrows.removeElementAt(i);
                }
                return;
            }
        }
    }

    /**
     * Letting go of a joined arrow's key before its last part reached the top loses the rest.
     */
    public synchronized void keyReleased(int keyCode) {
        int direction = direction(keyCode);
        for (int i = 0; i < arrows.size(); i++) {
            int[] arrow = (int[]) arrows.elementAt(i);
            if (arrow[0] == direction && arrow[3] == 1) {
                arrows.removeElementAt(i);
                return;
            }
        }
    }

    // the direction of up/2, left/4, right/6 and down/8 and the joystick, else -1
    private static int direction(int keyCode) {
        switch (keyCode) {
            case KEY_NUM4:
            case -3:
                return LEFT;
            case KEY_NUM8:
            case -2:
                return DOWN;
            case KEY_NUM2:
            case -1:
                return UP;
            case KEY_NUM6:
            case -4:
                return RIGHT;
        }
        return -1;
    }

    protected synchronized void paint(Graphics graphics) {
        graphics.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);
        for (int direction = 0; direction < 4; direction++) {
            drawArrow(graphics, direction, TARGET_Y, false);
        }
        for (int i = 0; i < arrows.size(); i++) {
            int[] arrow = (int[]) arrows.elementAt(i);
            drawArrow(graphics, arrow[0], arrow[1], true);
            if (arrow[2] > 0) {
                graphics.fillRect(x(arrow[0]) + 7, arrow[1] + SIZE, 6, arrow[2] - SIZE);
            }
        }
        graphics.setFont(midlet.font);
        graphics.setColor(0xffffff);
        graphics.drawString("Score " + score, 2, 2, Graphics.TOP | Graphics.LEFT);
        graphics.drawString("Level " + level, midlet.screenWidth / 2, 2, Graphics.TOP | Graphics.HCENTER);
        graphics.drawString("Time " + timer, midlet.screenWidth - 2, 2, Graphics.TOP | Graphics.RIGHT);
        graphics.drawString(judgement, midlet.screenWidth / 2, 70, Graphics.TOP | Graphics.HCENTER);
    }

    // a filled arrow, or the outline of a target, in its direction's colour
    private void drawArrow(Graphics graphics, int direction, int y, boolean filled) {
        int[] p = SHAPES[direction];
        int x = x(direction);
        graphics.setColor(COLOURS[direction]);
        if (filled) {
            graphics.fillTriangle(x + p[0], y + p[1], x + p[2], y + p[3], x + p[4], y + p[5]);
        } else {
            graphics.drawLine(x + p[0], y + p[1], x + p[2], y + p[3]);
            graphics.drawLine(x + p[2], y + p[3], x + p[4], y + p[5]);
            graphics.drawLine(x + p[4], y + p[5], x + p[0], y + p[1]);
        }
    }

    private static int x(int direction) {
        return 35 + direction * 50;
    }
}
