/*
 * Covers the launch sequence and its edge cases: the launch ad's links and skip, the splash, the
 * sound question, a splash without an image, and resuming after a pause. The a_ test starts the
 * MIDlet, so it must sort first. The later tests show their screens directly through Phone.show.
 */
package com.selbelor.realcolor;

import com.selbelor.utilities.canvas.MMIT_Wrapper;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest {

    @Test
    public void a_launchAdOpensItsLinksThenSkipShowsTheSplashUntilTheSoundQuestion() throws Exception {
        MMIT_Wrapper wrapper = Phone.start();
        assertNotNull(MMIT_Wrapper.mAdsImage);
        Phone.tap(wrapper, 120, 200);
        assertTrue(MenuTest.requested("/ads/click/launch"));
        Phone.tap(wrapper, 120, Phone.height() - 5);
        assertTrue(MenuTest.requested("/buyapps/buyapps.aspx?id=RealColor_J2me"));
        Phone.tap(wrapper, 230, Phone.height() - 10);
        Phone.waitFor(SplashScreenView.class);
        // The splash must still be showing 2 s after it appeared, so it does not close right away.
        Thread.sleep(2000);
        assertTrue(Phone.current() instanceof SplashScreenView);
        SoundCheck soundCheck = Phone.waitFor(SoundCheck.class);
        Phone.tapButton(soundCheck, "mYesButton");
        Phone.waitFor(MainMenu.class);
        assertTrue(MainMIDlet.isSoundPlay);
    }

    @Test
    public void b_soundQuestionNoTurnsTheSoundOff() throws Exception {
        Phone.tapButton(Phone.show(new SoundCheck(MainMIDlet.mMaintMidlet)), "mNoButton");
        Phone.waitFor(MainMenu.class);
        assertFalse(MainMIDlet.isSoundPlay);
    }

    @Test
    public void c_aSplashWhoseImageFailedStillClosesOnTimeAndOnlyOnce() throws Exception {
        SplashScreenView splash = new SplashScreenView(1500, MainMIDlet.mMaintMidlet);
        Phone.set(splash, "image", null);
        Phone.show(splash);
        SoundCheck soundCheck = Phone.waitFor(SoundCheck.class);
        // A tap on the splash after it has closed must not open a second sound question.
        Phone.tap(splash, 100, 100);
        assertSame(soundCheck, Phone.current());
    }

    @Test
    public void d_resumingAfterAPauseKeepsTheScreenInsteadOfStartingOver() throws Exception {
        MainMenu menu = Phone.show(new MainMenu(MainMIDlet.mMaintMidlet));
        // Calls startApp again, as the platform does on resume. The menu shown before must still
        // be current a second later.
        MainMIDlet.mMaintMidlet.startApp();
        Thread.sleep(1000);
        assertSame(menu, Phone.current());
    }
}
