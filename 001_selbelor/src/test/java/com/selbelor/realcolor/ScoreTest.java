/*
 * Plays the score flow from game over to the world ranking: the local best per mode, submitting a
 * name and country, the rank message that comes back, and the top-score screens with their flags
 * and scrolling. Game over is reached without playing, by setting GameMode.mGameMode and
 * MainMIDlet.mGameScore and showing a new LevelFailed. The tests run in name order and build on
 * one another. The score server keeps every posted score while it runs, so the ranks a later test
 * sees depend on the scores earlier tests left.
 */
package com.selbelor.realcolor;

import com.selbelor.nokia.uihelpers.IElement;
import com.selbelor.utilities.tools.FileHandler;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ScoreTest {
    static MainMIDlet midlet;

    @BeforeClass
    public static void start() throws Exception {
        Phone.startToMainMenu();
        midlet = MainMIDlet.mMaintMidlet;
    }

    /**
     * Mode and score are static fields, so they are set before the LevelFailed is built and shown.
     */
    static LevelFailed gameOver(int mode, int score) throws Exception {
        GameMode.mGameMode = mode;
        MainMIDlet.mGameScore = score;
        return Phone.show(new LevelFailed(midlet));
    }

    /**
     * The text is read before the command is fired, because the command closes the alert. The
     * tests use BACK to dismiss refusals and OK to dismiss results.
     */
    static String alertText(int commandType) throws Exception {
        Alert alert = Phone.waitFor(Alert.class);
        String text = alert.getString();
        Phone.command(alert, commandType);
        return text;
    }

    static void enterName(String name) throws Exception {
        // Assumes the name form's second item is its text field. OK confirms whatever was typed,
        // including an empty name.
        Form form = Phone.waitFor(Form.class);
        ((TextField) form.get(1)).setString(name);
        Phone.command(form, Command.OK);
    }

    /** Submits the score from Game over and returns the alert's text. */
    static String submit(int score, String name, String country) throws Exception {
        Phone.tapButton(gameOver(2, score), "mButtonSubmit");
        SubmitScore submit = Phone.waitFor(SubmitScore.class);
        Phone.tapRect(submit, Phone.get(submit, "mPlayerRect"));
        enterName(name);
        Phone.tapRect(submit, Phone.get(submit, "mCountryRect"));
        List countries = Phone.waitFor(List.class);
        // Equal sizes of the set and the list prove that no country appears twice.
        java.util.Set<String> distinct = new java.util.HashSet<String>();
        for (int i = 0; i < countries.size(); i++) {
            distinct.add(countries.getString(i));
        }
        assertEquals(distinct.size(), countries.size());
        Phone.select(countries, country);
        Phone.waitFor(SubmitScore.class);
        Phone.tapButton(submit, "mSubmitButton");
        return alertText(Command.OK);
    }

    @Test
    public void a_gameOverKeepsTheBestLocalScoreOfTheMode() throws Exception {
        // Local best of mode 3, traced: 4 is stored, then 2 leaves it at 4, then 6 replaces it.
        gameOver(3, 4);
        assertEquals("4", FileHandler.ReadData("locals3", "0"));
        gameOver(3, 2);
        assertEquals("4", FileHandler.ReadData("locals3", "0"));
        gameOver(3, 6);
        assertEquals("6", FileHandler.ReadData("locals3", "0"));
    }

    @Test
    public void b_submitRefusesAMissingNameOrCountryThenTellsTheFirstRank() throws Exception {
        Phone.tapButton(gameOver(2, 7), "mButtonSubmit");
        SubmitScore submit = Phone.waitFor(SubmitScore.class);
        // Three refusals follow, each dismissed with BACK: no name and no country, then an empty
        // name, then a name but no country.
        Phone.tapButton(submit, "mSubmitButton");
        assertEquals("Please enter player name and Country.", alertText(Command.BACK));
        Phone.waitFor(SubmitScore.class);
        Phone.tapRect(submit, Phone.get(submit, "mPlayerRect"));
        enterName("");
        assertEquals("Please enter player name.", alertText(Command.BACK));
        enterName("Ann Lee");
        Phone.waitFor(SubmitScore.class);
        Phone.tapButton(submit, "mSubmitButton");
        assertEquals("Please enter player name and Country.", alertText(Command.BACK));
        Phone.tapRect(submit, Phone.get(submit, "mCountryRect"));
        Phone.select(Phone.waitFor(List.class), "South Africa");
        Phone.waitFor(SubmitScore.class);
        // The placeholder stays until the flag arrives. The server's flag PNG is 30 pixels wide,
        // so a width of 30 shows that the download finished.
        for (int i = 0; i < 50 && SubmitScore.mFlagImage.getWidth() != 30; i++) {
            Thread.sleep(100);
        }
        assertEquals(30, SubmitScore.mFlagImage.getWidth());
        Phone.tapButton(submit, "mSubmitButton");
        // The server inserts a new score after every posted score at least as high. So 7 comes
        // first only when no score of 7 or more was posted for mode 2.
        assertEquals("You have achieved 1st rank :)", alertText(Command.OK));
        Phone.waitFor(MainMenu.class);
        assertEquals("7", FileHandler.ReadData("Score2", "0"));
        assertEquals("Ann Lee", FileHandler.ReadData("PlayerName2", "Not Found"));
    }

    @Test
    public void b_someDataThatIsNotAFlagImageIsRefusedSoThePlaceholderStays() throws Exception {
        // This URL answers score text, not a PNG, so the test expects IllegalArgumentException
        // from both screens that load flags.
        String notAnImage = "http://www.scoreserver.example/score/TopTenScore.aspx?Gamecode="
                + MainMIDlet.GameCode + 2;
        for (Object screen : new Object[] {midlet.mSubmitScore, midlet.mScoreCanvas}) {
            try {
                Phone.invoke(screen, "getImage", notAnImage);
                fail("no image and no error");
            } catch (IllegalArgumentException e) {
                // the flag callback keeps the placeholder
            }
        }
    }

    @Test
    public void c_aLowerScoreIsAmongTheTopTenAndKeepsTheLocalBest() throws Exception {
        // 3 is below the 7 posted earlier, so the server places it second, inside the top ten. The
        // local best for mode 2 stays 7.
        assertEquals("You are among the 10 top scorer in the world :)", submit(3, "Bo", "India"));
        assertEquals("7", FileHandler.ReadData("Score2", "0"));
    }

    @Test
    public void d_aScoreBelowTheTopTenIsNotAmongTheTop() throws Exception {
        // Ten posts of 50 to 59 fill the server's top ten for mode 2, and only ten entries are
        // answered, so a score of 1 falls outside.
        for (int i = 0; i < 10; i++) {
            Phone.post(2, "Pro" + i, "Japan", 50 + i);
        }
        assertEquals("You are not among the top scorer :( Best of luck for next time.", submit(1, "Cy", "Spain"));
    }

    @Test
    public void e_topScoresShowTheModeListFlagsScrollAndChangeName() throws Exception {
        Phone.tapButton(Phone.waitFor(MainMenu.class), "mMenuButton", 1);
        ScoreCanvas scores = Phone.waitFor(ScoreCanvas.class);
        assertEquals("Pro9", ((String[]) Phone.get(scores, "mName"))[0]);
        assertEquals("59", ((String[]) Phone.get(scores, "mScore"))[0]);
        assertEquals("Cy", Phone.get(scores, "mLocalPlayer"));
        Phone.tapButton(scores, "mViewMoreScore");
        FancyListView list = Phone.waitFor(FancyListView.class);
        assertEquals(10, list.elements.size());
        for (int i = 0; i < 100 && ((IElement) list.elements.lastElement()).getImagePart().getWidth() != 30; i++) {
            Thread.sleep(100);
        }
        for (int i = 0; i < 10; i++) {
            Image flag = ((IElement) list.elements.elementAt(i)).getImagePart();
            assertEquals(30, flag.getWidth());
        }
        // Pressing at y 300 and dragging to y 100 moves the content up, which should leave a
        // positive scroll offset.
        Phone.invoke(list, "pointerPressed", 100, 300);
        Phone.invoke(list, "pointerDragged", 100, 100);
        assertTrue((Integer) Phone.get(list, "mScrollY") > 0);
        Phone.command(list, Command.BACK);
        assertEquals(scores, Phone.waitFor(ScoreCanvas.class));
        Phone.tapButton(scores, "mChangeNameButton");
        enterName("Neo");
        Phone.waitFor(ScoreCanvas.class);
        assertEquals("Neo", FileHandler.ReadData("PlayerName2", "Not Found"));
    }

    @Test
    public void f_eachModeTabReadsItsOwnListAnEmptyAnswerIsReportedAndAFailedFlagLetsTheNextLoad() throws Exception {
        ScoreCanvas scores = Phone.waitFor(ScoreCanvas.class);
        // Button index 3 selects mode 4. No score was posted for mode 4, so the server answers an
        // empty list. The screen is expected to report this as a connection failure and leave the
        // names empty.
        Phone.tapButton(scores, "mGameButton", 3);
        assertEquals(4, GameMode.mGameMode);
        assertEquals("Unable to establish connection. Please try again!", alertText(Command.OK));
        Phone.waitFor(ScoreCanvas.class);
        assertEquals(null, ((String[]) Phone.get(scores, "mName"))[0]);
        Phone.tapButton(scores, "mGameButton", 1);
        Phone.waitFor(ScoreCanvas.class);
        assertEquals("Pro9", ((String[]) Phone.get(scores, "mName"))[0]);
        Phone.tapButton(scores, "mViewMoreScore");
        FancyListView list = Phone.waitFor(FancyListView.class);
        IElement first = (IElement) list.elements.firstElement();
        for (int i = 0; i < 50 && first.getImagePart().getWidth() != 30; i++) {
            Thread.sleep(100);
        }
        assertEquals(30, first.getImagePart().getWidth());
        // Waits until the screen's index field equals the number of list entries, then waits a
        // little longer before leaving the list.
        for (int i = 0; i < 100 && !Phone.get(scores, "index").equals(list.elements.size()); i++) {
            Thread.sleep(100);
        }
        Thread.sleep(600);
        Phone.command(list, Command.BACK);
        // Restarts flag loading at entry 3 with a path the server answers with 404, since only
        // /CountryFlag/flags/ paths get an image. If index then moves past 3, a failed flag has
        // not blocked the next one.
        Phone.set(scores, "index", 3);
        Phone.set(scores, "isGetFlag", true);
        Phone.invoke(scores, "getFlag", "http://www.scoreserver.example/CountryFlag/none", 3);
        for (int i = 0; i < 50 && (Integer) Phone.get(scores, "index") == 3; i++) {
            Thread.sleep(100);
        }
        assertTrue((Integer) Phone.get(scores, "index") > 3);
    }
}
