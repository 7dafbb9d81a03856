/*
 * The form where a player enters a name and email before picking a country and submitting a
 * score. save() keeps the canvas's score table in a record store, which the MIDlet reads back
 * when it starts.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

public class EntryForm extends Form implements CommandListener {
    /**
     * The record store that keeps the score table.
     */
    static final String STORE = "scores";
    // name at 0 and email at 1, as last entered
    String[] fields = new String[2];
    String name;
    String country;
    RockStarHero midlet;
    TextField nameField = new TextField("Name", "", 20, TextField.ANY);
    TextField emailField = new TextField("Email", "", 50, TextField.EMAILADDR);

    EntryForm(RockStarHero midlet) {
        super("Submit score");
        this.midlet = midlet;
        append(nameField);
        append(emailField);
        addCommand(new Command("OK", Command.OK, 1));
        setCommandListener(this);
    }

    /**
     * OK: keeps what was entered and shows the country picker.
     */
    public void commandAction(Command command, Displayable displayable) {
        fields[0] = nameField.getString();
        fields[1] = emailField.getString();
        name = fields[0];
        RockStarHero.gameState = 99999;
        midlet.display.setCurrent(midlet.canvas);
    }

    /**
     * Moves the score staged in slot 5 up to its place among the others, highest first, and
     * stores the six slots in the form that GameCanvas.parseSaveData reads.
     */
    void save() {
        int[] scores = midlet.canvas.scores;
        String[] names = midlet.canvas.playerNames;
        for (int i = 5; i > 0 && scores[i] >= scores[i - 1]; i--) {
            int score = scores[i];
            scores[i] = scores[i - 1];
            scores[i - 1] = score;
            String player = names[i];
            names[i] = names[i - 1];
            names[i - 1] = player;
        }
        byte[] data = (names[0] + "@" + scores[0] + "/" + names[1] + "*" + scores[1] + "~" + names[2] + "^" + scores[2] + "(" + names[3] + ")" + scores[3] + "!" + names[4] + "#" + scores[4] + "%" + names[5] + "&" + scores[5]).getBytes();
        try {
            RecordStore store = RecordStore.openRecordStore(STORE, true);
            if (store.getNumRecords() == 0) {
                store.addRecord(data, 0, data.length);
            } else {
                store.setRecord(1, data, 0, data.length);
            }
            store.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
