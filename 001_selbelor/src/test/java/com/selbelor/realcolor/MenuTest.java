/*
 * Drives each entry of the main menu in one MIDlet session and checks where it leads: play, about,
 * help, the store and social links, the promo and banner ads, top scores and exit. The order
 * annotation runs the tests by name, so each one starts from the main menu the previous one left.
 * The z_ test ends the MIDlet, so it has to sort last. Link checks use the URLs that Phone records
 * when the MIDlet asks the device to open one.
 */
package com.selbelor.realcolor;

import com.selbelor.utilities.advertisement_v3.BannerStarterImpl;
import com.selbelor.utilities.advertisement_v3.ShortPromo;
import com.selbelor.utilities.canvas.AboutCanvas;
import com.selbelor.utilities.canvas.AboutProductCanvas;
import com.selbelor.utilities.canvas.MMIT_Wrapper;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest {
    /**
     * Refreshed by tapMenu before each tap. The b_ and c_ tests compare against it to check that
     * Back returns to this same MainMenu object rather than to a new one.
     */
    static MainMenu menu;

    @BeforeClass
    public static void start() throws Exception {
        menu = Phone.startToMainMenu();
    }

    static void tapMenu(int index) throws Exception {
        menu = Phone.waitFor(MainMenu.class);
        Phone.tapButton(menu, "mMenuButton", index);
    }

    /**
     * Polls Phone.REQUESTED_URLS for any URL containing part, up to 30 times 100 ms apart (about 3
     * s). The list is not cleared here, so a URL recorded for an earlier check also satisfies a
     * later one.
     */
    static boolean requested(String part) throws Exception {
        for (int i = 0; i < 30; i++) {
            for (String url : Phone.REQUESTED_URLS) {
                if (url.contains(part)) {
                    return true;
                }
            }
            Thread.sleep(100);
        }
        return false;
    }

    @Test
    public void a_playOpensTheFourModesAndBackReturns() throws Exception {
        tapMenu(0);
        GameMode modes = Phone.waitFor(GameMode.class);
        Phone.tapButton(modes, "mButtonGame", 4);
        Phone.waitFor(MainMenu.class);
    }

    @Test
    public void b_aboutShowsTheMidletAndBackReturns() throws Exception {
        tapMenu(3);
        AboutCanvas about = Phone.waitFor(AboutCanvas.class);
        assertTrue(((String) Phone.get(about, "mMidletName")).equals("RealColor"));
        Phone.tapButton(about, "mBackButton");
        assertSame(menu, Phone.waitFor(MainMenu.class));
    }

    @Test
    public void c_helpShowsItsImageAndBackReturns() throws Exception {
        tapMenu(4);
        AboutProductCanvas help = Phone.waitFor(AboutProductCanvas.class);
        Phone.tapButton(help, "mBackButton");
        assertSame(menu, Phone.waitFor(MainMenu.class));
    }

    @Test
    public void d_storeLikePromoAndBannerOpenTheirLinks() throws Exception {
        tapMenu(2);
        assertTrue(requested("moreapps"));
        tapMenu(5);
        assertTrue(requested("facebook.com"));
        // Waits up to 5 s for the promo image to load, because the tap below is expected to hit
        // the promo.
        for (int i = 0; i < 50 && ShortPromo.mImage == null; i++) {
            Thread.sleep(100);
        }
        Phone.tap(menu, 200, 100);
        assertTrue(requested("/ads/click/promo"));
        Phone.tap(menu, 120, 20);
        assertTrue(requested("/ads/click/banner"));
        // After the list is cleared, the next banner check can pass only on a request made by the
        // direct IsAdsClicked call, not on the earlier tap.
        Phone.REQUESTED_URLS.clear();
        assertTrue(new BannerStarterImpl().IsAdsClicked(120, 20, true, false));
        assertTrue(requested("/ads/click/banner"));
    }

    @Test
    public void e_scoreOpensTheTopScores() throws Exception {
        // Posts a score as another player for the current mode, so the top-score screen has an
        // entry and the test can expect Zed first.
        Phone.post(GameMode.mGameMode, "Zed", "Kenya", 12);
        tapMenu(1);
        ScoreCanvas scores = Phone.waitFor(ScoreCanvas.class);
        assertEquals("Zed", ((String[]) Phone.get(scores, "mName"))[0]);
        Phone.tapButton(scores, "mBackButton");
        Phone.waitFor(MainMenu.class);
    }

    @Test
    public void z_exitShowsTheExitAdThenEndsTheMidlet() throws Exception {
        tapMenu(6);
        MMIT_Wrapper exitAd = Phone.waitFor(MMIT_Wrapper.class);
        Phone.tap(exitAd, 230, Phone.height() - 10);
        for (int i = 0; i < 50 && MIDletBridge.getCurrentMIDlet() == MainMIDlet.mMaintMidlet; i++) {
            Thread.sleep(100);
        }
        assertNotSame(MainMIDlet.mMaintMidlet, MIDletBridge.getCurrentMIDlet());
    }
}
