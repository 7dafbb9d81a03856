/*
 * The form where a player enters a name and email before submitting a score.
 */
import javax.microedition.lcdui.Form;

public class EntryForm extends Form {
    // name at 0 and email at 1
    String[] fields = new String[2];
    String name;
    String country;
    RockStarHero midlet;

    EntryForm(RockStarHero midlet) {
        super("Submit score");
        this.midlet = midlet;
    }

    void save() {
    }
}
