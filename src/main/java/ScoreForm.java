/*
 * The form that submits a score to the game's server and shows what it answered, one row a
 * line, or that the connection failed. Its command goes back to the main menu.
 */
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public class ScoreForm extends Form implements CommandListener {
    RockStarHero midlet;

    ScoreForm(RockStarHero midlet) {
        super("Global Scorecard");
        this.midlet = midlet;
        addCommand(new Command("Back", Command.BACK, 1));
        setCommandListener(this);
    }

    /**
     * Sends the score with the name, and the email and country from the entry form, and shows the
     * rows of the reply, each of which ends in "~~".
     */
    void submit(int score, String name) {
        deleteAll();
        HttpConnection connection = null;
        InputStream in = null;
        try {
            connection = (HttpConnection) Connector.open("http://www.gamestudio.example/backend/globalhighscore1.asp?game=RockStarHero&name=" + GameCanvas.urlEncode(name)
                    + "&email=" + GameCanvas.urlEncode(midlet.entryForm.fields[1]) + "&country=" + GameCanvas.urlEncode(midlet.entryForm.country) + "&score=" + GameCanvas.urlEncode("" + score));
            in = connection.openInputStream();
            StringBuffer reply = new StringBuffer();
            int ch;
            while ((ch = in.read()) != -1) {
                reply.append((char) ch);
            }
            String rows = reply.toString();
            for (int end = rows.indexOf("~~"); end != -1; end = rows.indexOf("~~")) {
                append(rows.substring(0, end) + "\n");
                rows = rows.substring(end + 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
            append("Connection failed\n");
        } finally {
            try {
                connection.close();
                in.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Back to the main menu.
     */
    public void commandAction(Command command, Displayable displayable) {
        RockStarHero.gameState = 2;
        midlet.display.setCurrent(midlet.canvas);
    }
}
