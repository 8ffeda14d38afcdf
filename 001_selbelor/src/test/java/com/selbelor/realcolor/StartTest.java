package com.selbelor.realcolor;

import com.selbelor.utilities.canvas.MMIT_Wrapper;

import org.junit.Test;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class StartTest {

    @Test
    public void launchAdLeadsToSplashThenSoundQuestionThenMenu() throws Exception {
        MMIT_Wrapper wrapper = Phone.start();
        assertNotNull(MMIT_Wrapper.mAdsImage);
        Phone.tap(wrapper, 230, Phone.height() - 10);
        Phone.tap(Phone.waitFor(SplashScreenView.class), 100, 100);
        SoundCheck soundCheck = Phone.waitFor(SoundCheck.class);
        Phone.tapButton(soundCheck, "mYesButton");
        Phone.waitFor(MainMenu.class);
        assertTrue(MainMIDlet.isSoundPlay);
    }
}
