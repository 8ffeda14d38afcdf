/*
 * Plays the whole game on a simulated phone through the Phone helper. Each test starts from the
 * main menu and picks one of four modes. It chooses right or wrong answers by reading the game
 * canvas's fields. It then checks the score and game state in MainMIDlet and MainCanvas. The
 * helpers open a mode and return through the game over screen to the menu.
 */
package com.selbelor.realcolor;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

public class GameTest {
    /**
     * Colour names in the order of the mode 3 colour buttons, so a name's index picks its button.
     */
    static final String[] COLOURS = {"Red", "Yellow", "Green", "Blue", "Brown", "Orange", "Purple", "Pink"};

    @BeforeClass
    public static void start() throws Exception {
        Phone.startToMainMenu();
    }

    @Before
    public void fromTheMainMenu() throws Exception {
        // Shows a fresh MainMenu when an earlier test left another screen current.
        if (!(Phone.current() instanceof MainMenu)) {
            Phone.show(new MainMenu(MainMIDlet.mMaintMidlet));
        }
    }

    /** Opens the mode from the main menu and taps to play. */
    static MainCanvas play(int mode) throws Exception {
        MainMenu menu = Phone.waitFor(MainMenu.class);
        Phone.tapButton(menu, "mMenuButton", 0);
        GameMode modes = Phone.waitFor(GameMode.class);
        Phone.tapButton(modes, "mButtonGame", mode - 1);
        MainCanvas game = Phone.waitFor(MainCanvas.class);
        // A tap on the canvas at (120, 150) starts play from the initial state.
        Phone.tap(game, 120, 150);
        assertSame(GameState.PLAYING, MainCanvas.mGameState);
        return game;
    }

    /** Waits for Game over, then goes back to the main menu. */
    static LevelFailed gameOverToMenu() throws Exception {
        Phone.waitFor(LevelFailed.class);
        // Waits again after a short pause so the returned screen is the one current then.
        Thread.sleep(300);
        LevelFailed gameOver = Phone.waitFor(LevelFailed.class);
        Phone.tapButton(gameOver, "mButtonBack");
        // Polls up to 50 times, about 5 s, for the main menu; on the modes screen it taps button
        // 4, which leads there.
        for (int i = 0; i < 50 && !(Phone.current() instanceof MainMenu); i++) {
            if (Phone.current() instanceof GameMode) {
                // the 240x320 edition's Back goes to the modes
                GameMode modes = Phone.waitFor(GameMode.class);
                Phone.tapButton(modes, "mButtonGame", 4);
            }
            Thread.sleep(100);
        }
        Phone.waitFor(MainMenu.class);
        return gameOver;
    }

    static boolean wordMatchesArc(MainCanvas game) throws Exception {
        return Phone.get(game, "mRealColor").equals(Phone.get(game, "mColorName"));
    }

    /** Answers Yes or No, right or wrong as asked. */
    static void answer(MainCanvas game, boolean right) throws Exception {
        // Yes is correct exactly when the word names the arc's colour. If they differ and right is
        // false, match false equals right, so Yes, the wrong answer, is tapped.
        boolean yes = wordMatchesArc(game) == right;
        Phone.tapButton(game, yes ? "mButtonYes" : "mButtonNo");
    }

    @Test
    public void mode1RightAnswersScoreAndRestartTheArcWrongAnswerEndsTheGame() throws Exception {
        MainCanvas game = play(1);
        for (int i = 1; i <= 3; i++) {
            // Each 1.2 s pause leaves the game running, and the score rises by one per right
            // answer.
            Thread.sleep(1200);
            answer(game, true);
            assertEquals(i, MainMIDlet.mGameScore);
        }
        assertSame(GameState.PLAYING, MainCanvas.mGameState);
        answer(game, false);
        assertSame(GameState.GAMEOVER, MainCanvas.mGameState);
        gameOverToMenu();
    }

    @Test
    public void mode1EndsWhenTheArcTimerRunsOut() throws Exception {
        play(1);
        // After 1.5 s the game is still running; gameOverToMenu then waits for the game over
        // screen.
        Thread.sleep(1500);
        assertSame(GameState.PLAYING, MainCanvas.mGameState);
        gameOverToMenu();
    }

    @Test
    public void mode2WrongAnswerCostsAPointDownToZeroAndTheShrinkingArcEndsTheGame() throws Exception {
        MainCanvas game = play(2);
        answer(game, true);
        answer(game, true);
        answer(game, false);
        // Two right answers and one wrong leave 2 - 1 = 1; two more wrong answers stop at 0, not
        // below.
        assertEquals(1, MainMIDlet.mGameScore);
        answer(game, false);
        answer(game, false);
        assertEquals(0, MainMIDlet.mGameScore);
        assertSame(GameState.PLAYING, MainCanvas.mGameState);
        // Setting the arc angle to 6 makes it run out within 500 ms.
        Phone.set(game, "mAngle", 6);
        Thread.sleep(500);
        assertSame(GameState.GAMEOVER, MainCanvas.mGameState);
        gameOverToMenu();
    }

    @Test
    public void mode3TheColourButtonOfTheWordScoresANewGameRestartsTheArcAnotherEndsTheGame() throws Exception {
        MainCanvas game = play(3);
        Object[] buttons = (Object[]) Phone.get(game, "mButtonColor");
        for (int i = 1; i <= 2; i++) {
            // The index of the true colour in COLOURS picks the matching colour button.
            int colour = java.util.Arrays.asList(COLOURS).indexOf(Phone.get(game, "mRealColor"));
            Phone.tapButton(game, buttons[colour]);
            assertEquals(i, MainMIDlet.mGameScore);
        }
        Object[] pauseButtons = (Object[]) Phone.get(game, "mButtonGame");
        Phone.tapButton(game, "mButtonPause");
        // The second pause button starts a new game, which leaves mAngle at 0 in this mode.
        Phone.tapButton(game, pauseButtons[1]);
        assertEquals(0, Phone.get(game, "mAngle"));
        Phone.tap(game, 120, 150);
        int colour = java.util.Arrays.asList(COLOURS).indexOf(Phone.get(game, "mRealColor"));
        // The next button round the eight colours is always a different one, so it is a wrong
        // answer.
        Phone.tapButton(game, buttons[(colour + 1) % 8]);
        assertSame(GameState.GAMEOVER, MainCanvas.mGameState);
        gameOverToMenu();
    }

    static void tapCircle(MainCanvas game, int circle) throws Exception {
        Phone.tapRect(game, ((Object[]) Phone.get(game, "mRectangleCircle"))[circle]);
    }

    @Test
    public void mode4TheCircleNamingItsOwnColourScoresAnotherOrAFullBarEndsTheGame() throws Exception {
        MainCanvas game = play(4);
        for (int i = 1; i <= 2; i++) {
            int correct = (Integer) Phone.get(game, "mCorrectColor");
            int[] colours = (int[]) Phone.get(game, "mColorArray");
            int[] names = (int[]) Phone.get(game, "mColorNameArray");
            // In the correct circle the ink colour and the named colour are the same.
            assertEquals(colours[correct], names[correct]);
            tapCircle(game, correct);
            assertEquals(i, MainMIDlet.mGameScore);
            assertEquals(true, (Integer) Phone.get(game, "mProgressWidth") < 210);
        }
        tapCircle(game, ((Integer) Phone.get(game, "mCorrectColor") + 1) % 4);
        assertSame(GameState.GAMEOVER, MainCanvas.mGameState);
        gameOverToMenu();
        // A second round checks the game is still running 1.5 s after it starts.
        play(4);
        Thread.sleep(1500);
        assertSame(GameState.PLAYING, MainCanvas.mGameState);
        gameOverToMenu();
    }

    @Test
    public void pauseResumesStartsANewGameOrGoesBackToTheModes() throws Exception {
        MainCanvas game = play(2);
        answer(game, true);
        Object[] pauseButtons = (Object[]) Phone.get(game, "mButtonGame");
        Phone.tapButton(game, "mButtonPause");
        assertSame(GameState.PAUSED, MainCanvas.mGameState);
        // Pause button 0 resumes and keeps the score; button 1 restarts with score 0 and a full
        // 360 angle; button 2 leaves for the modes screen.
        Phone.tapButton(game, pauseButtons[0]);
        assertSame(GameState.GAMEINITIAL, MainCanvas.mGameState);
        assertEquals(1, MainMIDlet.mGameScore);
        Phone.tap(game, 120, 150);
        Phone.tapButton(game, "mButtonPause");
        Phone.tapButton(game, pauseButtons[1]);
        assertSame(GameState.GAMEINITIAL, MainCanvas.mGameState);
        assertEquals(0, MainMIDlet.mGameScore);
        assertEquals(360, Phone.get(game, "mAngle"));
        Phone.tap(game, 120, 150);
        Phone.tapButton(game, "mButtonPause");
        Phone.tapButton(game, pauseButtons[2]);
        GameMode modes = Phone.waitFor(GameMode.class);
        // Button 4 on the modes screen is the one gameOverToMenu uses to get back to the main
        // menu.
        Phone.tapButton(modes, "mButtonGame", 4);
    }

    @Test
    public void gameOverShowsScoresPlaysAgainAndGoesBack() throws Exception {
        // Posts Top_Player, Kenya and 40, which the game over screen should read back.
        Phone.post(1, "Top_Player", "Kenya", 40);
        MainCanvas game = play(1);
        answer(game, true);
        answer(game, false);
        Phone.waitFor(LevelFailed.class);
        Thread.sleep(300);
        LevelFailed gameOver = Phone.waitFor(LevelFailed.class);
        // Polls up to 5 s until SubmitScore holds the posted score.
        for (int i = 0; i < 50 && !"40".equals(SubmitScore.mScore); i++) {
            Thread.sleep(100);
        }
        // The underscore in the posted name reads back as a space.
        assertEquals("Top Player", MainMIDlet.mMaintMidlet.mSubmitScore.mName);
        assertEquals("Kenya", MainMIDlet.mMaintMidlet.mSubmitScore.mCountry);
        assertEquals("40", SubmitScore.mScore);
        // One right answer before the wrong one makes the local score 1.
        assertEquals(1, Phone.get(gameOver, "localScore"));
        Phone.tapButton(gameOver, "mButtonPlayAgain");
        Phone.waitFor(MainCanvas.class);
        assertEquals(0, MainMIDlet.mGameScore);
        assertSame(GameState.GAMEINITIAL, MainCanvas.mGameState);
    }
}
