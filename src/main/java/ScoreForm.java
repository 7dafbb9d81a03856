/*
 * The form that submits a score to the game's server and shows its answer.
 */
import javax.microedition.lcdui.Form;

public class ScoreForm extends Form {
    RockStarHero midlet;

    ScoreForm(RockStarHero midlet) {
        super("Global Scorecard");
        this.midlet = midlet;
    }

    void submit(int score, String name) {
    }
}
