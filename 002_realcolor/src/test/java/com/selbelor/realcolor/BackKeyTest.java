/*
 * Walks every screen in one pass, fires its BACK command as the hardware key would, and checks
 * which screen follows. The launch ad leads to the splash. The game and game over lead to the mode
 * choice. The main menu leads to the exit ad. The other screens lead back to the main menu.
 */
package com.selbelor.realcolor;

import com.selbelor.utilities.canvas.AboutCanvas;
import com.selbelor.utilities.canvas.AboutProductCanvas;
import com.selbelor.utilities.canvas.MMIT_Wrapper;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import org.junit.Test;

/**
 * Job 17: on a phone with the hardware back key, each screen's back command
 * does what its on-screen Back does.
 */
public class BackKeyTest {

    static <T> T back(Displayable screen, Class<T> expected) throws Exception {
        Phone.command(screen, Command.BACK);
        return Phone.waitFor(expected);
    }

    static Displayable tapMenu(int index, Class<? extends Displayable> expected) throws Exception {
        MainMenu menu = Phone.waitFor(MainMenu.class);
        Phone.tapButton(menu, "mMenuButton", index);
        return Phone.waitFor(expected);
    }

    @Test
    public void theBackKeyDoesWhatEachScreensBackDoes() throws Exception {
        // Set first, so the keyboard type is in place before Phone.start is called.
        System.setProperty("com.nokia.keyboard.type", "OnekeyBack");
        MainMIDlet midlet;
        back(Phone.start(), SplashScreenView.class);
        Phone.tapButton(Phone.waitFor(SoundCheck.class), "mNoButton");
        midlet = MainMIDlet.mMaintMidlet;
        back(tapMenu(3, AboutCanvas.class), MainMenu.class);
        back(tapMenu(4, AboutProductCanvas.class), MainMenu.class);
        Phone.post(GameMode.mGameMode, "Zed", "Kenya", 12);
        back(tapMenu(1, ScoreCanvas.class), MainMenu.class);
        GameMode modes = (GameMode) tapMenu(0, GameMode.class);
        back(modes, MainMenu.class);
        modes = (GameMode) tapMenu(0, GameMode.class);
        Phone.tapButton(modes, "mButtonGame", 0);
        back(Phone.waitFor(MainCanvas.class), GameMode.class);
        // Game over is reached by setting a score and showing a new LevelFailed. A second one is
        // shown because BACK closed the first.
        MainMIDlet.mGameScore = 3;
        LevelFailed gameOver = Phone.show(new LevelFailed(midlet));
        back(gameOver, GameMode.class);
        gameOver = Phone.show(new LevelFailed(midlet));
        Phone.tapButton(gameOver, "mButtonSubmit");
        back(Phone.waitFor(SubmitScore.class), MainMenu.class);
        back(Phone.waitFor(MainMenu.class), MMIT_Wrapper.class);
    }
}
