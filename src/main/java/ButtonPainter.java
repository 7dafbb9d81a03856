/*
 * Draws the game's text. The art is blank placeholders, so every text style image is a single
 * colour: text is drawn with the platform font in the colour of the style image it is given.
 * midlet.textPainter is one instance, drawing into the Graphics of the paint in progress.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ButtonPainter {
    // the styles of unselected and selected rows, and of messages
    static Image idleImage;
    static Image activeImage;
    static Image fontStyle;
    /**
     * The Graphics that drawText and the arrows draw into; GameCanvas sets it on every paint.
     */
    Graphics graphics;
    private Image style;

    /**
     * Picks the style image of the text drawn next.
     */
    void setImage(Image style) {
        this.style = style;
    }

    void drawText(String text, int x, int y, int anchor) {
        draw(graphics, text, x, y, anchor, 0, style);
    }

    // the paging arrows: small filled triangles, 8 pixels wide, in the colour last drawn with
    void drawUpArrow(int x, int y) {
        graphics.fillTriangle(x, y + 4, x + 8, y + 4, x + 4, y);
    }

    void drawDownArrow(int x, int y) {
        graphics.fillTriangle(x, y, x + 8, y, x + 4, y + 4);
    }

    static void draw(Graphics graphics, String text, int x, int y, int anchor, Image style) {
        draw(graphics, text, x, y, anchor, 0, style);
    }

    /**
     * Draws text at x plus offset, anchored as drawString anchors it, in the style's colour.
     */
    static void draw(Graphics graphics, String text, int x, int y, int anchor, int offset, Image style) {
        int[] colour = new int[1];
        style.getRGB(colour, 0, 1, 0, 0, 1, 1);
        graphics.setColor(colour[0] & 0xffffff);
        graphics.drawString(text, x + offset, y, anchor);
    }
}
