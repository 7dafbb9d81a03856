/*
 * Drives the game through the Phone helper against an HttpServer on loopback, which the game
 * reaches through the http.proxyHost and http.proxyPort properties, so each test controls the
 * server's answer and sees the query the game sent. The shared static reply must be set before a
 * test makes the game fetch or submit. The static query holds the raw query of the last request.
 * Each test starts from the midlet that Phone.menu returns and checks the game's arrays, canvas
 * fields, forms or painted pixels.
 */
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Arrays;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.StringItem;

import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

public class ScoreFormTest {
    static HttpServer server;
    static String reply;
    static String query;
    RockStarHero midlet;
    GameCanvas canvas;

    /** A server on loopback that answers every request with reply; the game reaches it as its proxy. */
    @BeforeClass
    public static void serve() throws Exception {
        // Port 0 lets the system pick a free port, which showMenu reads back for the proxy port.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/backend/globalhighscore1.asp", exchange -> {
            query = exchange.getRequestURI().getRawQuery();
            byte[] body = reply.getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Only the host is set once; the port is set before each test.
        System.setProperty("http.proxyHost", "127.0.0.1");
    }

    @AfterClass
    public static void stop() {
        server.stop(0);
    }

    @Before
    public void showMenu() {
        // Resetting the port here undoes the closed port that the no-server test sets, so later
        // tests reach this server again.
        System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
        midlet = Phone.menu();
        canvas = midlet.canvas;
    }

    void openScorecard() {
        Phone.press(Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.SELECT);
        Phone.await(24);
        Phone.press(Phone.STAR);
    }

    /** At the score prompt, opens the entry form and fills it in as Ann: the country picker shows. */
    void enterAnn() {
        Phone.press(Phone.STAR);
        Phone.awaitCurrent(midlet.entryForm);
        midlet.entryForm.nameField.setString("Ann");
        midlet.entryForm.emailField.setString("ann@example.com");
        Phone.onEventThread(() -> midlet.entryForm.commandAction(null, midlet.entryForm));
        Phone.await(99999);
        Phone.awaitCurrent(canvas);
    }

    static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        // Masks off the alpha byte so callers compare plain RGB, for example white as 0xffffff.
        return rgb[0] & 0xffffff;
    }

    @Test
    public void aSubmittedScoreIsKeptSentAndTheAnswerShown() {
        canvas.parseSaveData("A@50/B*40~C^30(D)20!E#10%F&0");
        reply = "A 1 50~~Ann Bangladesh 35~~{3";
        Phone.endGameOn(35);
        enterAnn();
        Phone.press(Phone.LEFT);
        // The expected values show the group wrapping: one LEFT gives 25, then two RIGHT presses
        // pass through 0 to 1.
        assertEquals(25, canvas.countryGroup);
        Phone.press(Phone.RIGHT, Phone.RIGHT);
        assertEquals(1, canvas.countryGroup);
        Phone.press(Phone.UP);
        // The selection wraps the same way: UP gives 9, then two DOWN presses pass through 0 to 1.
        assertEquals(9, canvas.countrySelection);
        Phone.press(Phone.DOWN, Phone.DOWN);
        assertEquals(1, canvas.countrySelection);
        Phone.paint();
        Phone.press(Phone.SELECT);
        Phone.await(11);
        Phone.awaitCurrent(midlet.scoreForm);
        // The seeded table plus 35 must come out best first, with Ann's name kept at the index
        // where 35 landed.
        assertArrayEquals(new int[]{50, 40, 35, 30, 20}, Arrays.copyOf(canvas.scores, 5));
        assertEquals("Ann", canvas.playerNames[2]);
        // Both the '@' and the '.' of the email are percent-encoded, as %40 and %2E.
        assertEquals("game=RockStarHero&name=Ann&email=ann%40example%2Ecom&country=Bangladesh&score=35", query);
        assertEquals(2, midlet.scoreForm.size());
        assertEquals("Ann Bangladesh 35\n", ((StringItem) midlet.scoreForm.get(1)).getText());
        Phone.onEventThread(() -> midlet.scoreForm.commandAction(null, midlet.scoreForm));
        Phone.await(2);
        Phone.awaitCurrent(canvas);
    }

    @Test
    public void theScorecardListsTheRowsWithNoEmptyRow() {
        reply = "Bob Peru 40~~Ann Chile 35~~{3";
        openScorecard();
        Phone.await(255);
        assertEquals("Ann Chile 35", canvas.scorecard[1]);
        // the third row's separator stays unpainted
        assertNotEquals(0xffffff, pixel(Phone.paint(), 120, 150 + 2 * 20 + 18));
        Phone.press(Phone.SELECT);
        Phone.await(2);
    }

    @Test
    public void theScorecardScrollsToItsLastRowAndNoFurther() {
        reply = "A 1 7~~B 1 6~~C 1 5~~D 1 4~~E 1 3~~F 1 2~~G 1 1~~{8";
        openScorecard();
        Phone.await(255);
        // With seven rows, four DOWN presses leave the offset at 2 rather than 4, so scrolling
        // stops at the last row.
        for (int i = 0; i < 4; i++) {
            Phone.press(Phone.DOWN);
        }
        assertEquals(2, canvas.scrollOffset);
        Phone.press(Phone.UP);
        assertEquals(1, canvas.scrollOffset);
    }

    @Test
    public void aCountTooLargeIsRefusedAndTheFetchReturnsToTheMenu() {
        // The reply has one row but a count of 3, where rows plus one would be 2, so the game
        // refuses it; the test expects gameState 2 after the return.
        reply = "Bob Peru 40~~{3";
        openScorecard();
        assertEquals(2, RockStarHero.gameState);
    }

    @Test
    public void withNoServerTheFetchReturnsToTheMenuAndASubmissionFails() throws Exception {
        // Binding port 0 and then closing the socket leaves a port with nothing listening, so the
        // game's connections there fail.
        ServerSocket closed = new ServerSocket(0);
        System.setProperty("http.proxyPort", "" + closed.getLocalPort());
        closed.close();
        openScorecard();
        Phone.await(2);
        Phone.endGameOn(35);
        enterAnn();
        Phone.press(Phone.SELECT);
        Phone.awaitCurrent(midlet.scoreForm);
        // The failed submission shows its message as item 0 of the score form.
        assertEquals("Connection failed\n", ((StringItem) midlet.scoreForm.get(0)).getText());
    }
}
