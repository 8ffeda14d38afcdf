/*
 * Checks the shared helpers on their own against the simulated phone. It covers the random number
 * range, the record store wrapper, percentage rectangles and a failed network fetch. It also
 * covers advert readers given a URL that cannot open, and the application code that decides
 * whether the build counts as full.
 */
package com.selbelor.realcolor;

import com.selbelor.utilities.MMITMidlet.MMITMainMidlet;
import com.selbelor.utilities.advertisement_v3.AdsCacheEngine;
import com.selbelor.utilities.advertisement_v3.BannerStarterImpl;
import com.selbelor.utilities.advertisement_v3.TouchHandlerClass;
import com.selbelor.utilities.canvas.HttpConnectionHandler;
import com.selbelor.utilities.canvas.ILoadingScreenCallback;
import com.selbelor.utilities.canvas.MMIT_Wrapper;
import com.selbelor.utilities.rectangle.IRectSelectedNotificationImpl;
import com.selbelor.utilities.rectangle.Rectangle;
import com.selbelor.utilities.tools.FileHandler;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class LibraryTest {

    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
    }

    @Test
    public void randomNumbersCoverTheWholeRangeBothEndsIncluded() {
        // Index 0 stays unused so that seen is indexed by the drawn number directly.
        boolean[] seen = new boolean[9];
        for (int i = 0; i < 2000; i++) {
            int n = RandomNumberGenerator.GetRandomNumber(1, 8);
            assertTrue(n >= 1 && n <= 8);
            seen[n] = true;
        }
        for (int n = 1; n <= 8; n++) {
            assertTrue("never drew " + n, seen[n]);
        }
    }

    @Test
    public void fileHandlerKeepsTheLastValueAndGivesTheDefaultForANewName() {
        // A name never written opens an empty store, so the default comes back.
        assertEquals("none", FileHandler.ReadData("unwritten", "none"));
        FileHandler.WriteData("PlayerName9", "Ann");
        // The second write replaces record 1 rather than adding a record.
        FileHandler.WriteData("PlayerName9", "Ann Lee");
        assertEquals("Ann Lee", FileHandler.ReadData("PlayerName9", "Not Found"));
    }

    @Test
    public void percentageRectangleTakesItsCornersFromTheScreenSizeAndNotifiesInside() {
        final int[] selected = {0};
        Rectangle removeAds = new Rectangle(30, 88, 69, 100, true, 240, 400,
                new IRectSelectedNotificationImpl() {
                    public void RectSelectedNotification(int aRectId) {
                        selected[0] = aRectId;
                    }
                }, 7);
        // Corners scale by screen size with integer division: 30% of 240 is 72, 88% of 400 is 352,
        // 69% of 240 is 16560 / 100 = 165, and 100% of 400 is 400.
        assertEquals(72, removeAds.GetX());
        assertEquals(352, removeAds.GetY());
        // Edges count as inside, so (165, 400) is in and x 166 is out.
        assertTrue(removeAds.contains(165, 400));
        assertFalse(removeAds.contains(166, 380));
        // 71 is left of x 72, so there is no notification and selected stays 0.
        assertFalse(removeAds.PointerPressed(71, 380));
        assertEquals(0, selected[0]);
        assertTrue(removeAds.PointerPressed(120, 390));
        assertEquals(7, selected[0]);
        // Without the percentage flag the corners are pixels, and the bottom right corner itself
        // is inside.
        assertTrue(new Rectangle(10, 95, 110, 195, false).contains(110, 195));
    }

    @Test
    public void aFailedFetchAnswersItsCallbackOnce() throws Exception {
        final int[] calls = {0};
        ILoadingScreenCallback count = new ILoadingScreenCallback() {
            public void LoadingCanvasCallback(String aResult) {
                calls[0]++;
            }
        };
        new HttpConnectionHandler("http://www.scoreserver.example/none", count).startp(false);
        Thread.sleep(1500);
        // The callback must be called exactly once within 1.5 s.
        assertEquals(1, calls[0]);
    }

    @Test
    public void adReadersTakeAConnectionThatCannotOpenAsNoAd() throws Exception {
        Canvas next = new TouchHandlerClass();
        assertNull(new AdsCacheEngine().ReadDataFromStream("nosuch://ads"));
        assertNull(new MMIT_Wrapper(next).ReadDataFromStream("nosuch://ads"));
        // Polls up to 2 s for the display to show the canvas given to MMIT_Wrapper.
        for (int i = 0; i < 20 && Phone.current() != next; i++) {
            Thread.sleep(100);
        }
        assertSame(next, Phone.current());
    }

    @Test
    public void theShippedCodeIsTheFreeEditionAndOnlyPaidCodesAreFull() {
        String shipped = MMITMainMidlet.GetFileType();
        assertEquals(shipped, MMITMainMidlet.mApplicationCode);
        // The code starts with the width and a tenth of the screen height, e.g. "240x32" on a 320
        // px high phone.
        assertTrue(shipped.startsWith("240x" + Phone.height() / 10));
        assertFalse(BannerStarterImpl.IsFullFile());
        try {
            for (String paid : new String[] {"240x32000", "240x40000", "360x64000"}) {
                MMITMainMidlet.mApplicationCode = paid;
                assertTrue(BannerStarterImpl.IsFullFile());
            }
        } finally {
            // Restores the code so later tests see the shipped value.
            MMITMainMidlet.mApplicationCode = shipped;
        }
    }
}
