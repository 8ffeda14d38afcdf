/*
 * Shows a full-screen canvas with an animated progress bar while it downloads a text configuration
 * over a stream connection, then hands a result string to the callback. showNotify starts one
 * background thread that runs startp, which starts the animation and then the download. The
 * downloaded text decides what the callback receives. Connection and permission failures show an
 * alert instead: Retry repeats the download after a short pause, and Exit sends "0". ExecuteCode
 * records whether an alert has taken over, so that a short or empty response does not also trigger
 * the callback.
 */
package com.selbelor.utilities.canvas;

import com.selbelor.utilities.MMITMidlet.MMITMainMidlet;
import com.selbelor.utilities.tools.FileHandler;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public class LoadingScreen extends GameCanvas {

    
    /**
     * Drives the spinner animation; paint draws it only while it reports running.
     */
    ProgressBarHandler handler = new ProgressBarHandler();
    public static String URL ="http://config-host.example/promo/j2me/block/TalkingCatMadamEngish.txt";
    public static int mStartAdsResponse = 1;
    public static int mMiddleAdsResponse = 0;
    public static int mEndAdsProResponse = 1;
    boolean mHandlerNextScreen = false;
    /**
     * Guards showNotify so that only one download thread starts, even if the canvas is shown again
     * later.
     */
    boolean mHandleDrawThread = false;
    boolean mShowingAds = false;
    public static int mExitAdsProvider = 0;
    
    private ILoadingScreenCallback mCallback = null;
    boolean ExecuteCode = false;
    boolean mIsErrorShowing = false;
    
    public  LoadingScreen(ILoadingScreenCallback aCallbcak)
    {
        // Passing true suppresses game-key events for this canvas.
        super(true);
        mCallback = aCallbcak;
        setFullScreenMode(true);
    }
    
    void startp()
    {
        handler.StartProgressBar(this);
        CheckAdsProviderFromServer1();
        
    }
    public void CheckAdsProviderFromServer1() {

        System.out.println("Check Ads Provider");
        // The selector is the constant 100, which matches no case, so the default branch runs and
        // URL keeps its current value.
        switch (100) {
            case 101:
            URL = "http://www.config-host.example/adsserver/get_mmit_config.aspx?id=Mobile90_J2me";
            break;
            case 102:
            URL = "http://www.config-host.example/adsserver/get_mmit_config.aspx?id=Mobango_J2me";
            break;

            case 103:
            URL = "http://www.config-host.example/adsserver/get_mmit_config.aspx?id=Handango_J2me";
            break;
            case 104:
            URL = "http://www.config-host.example/adsserver/get_mmit_config.aspx?id=Infosys_J2me";
            break;
            default:
            break;

        }
        int maximumtoast = 1;

        // Set before the request; the error handlers clear it so that the empty-response branch
        // below stays silent.
        ExecuteCode = true;
        StreamConnection connection = null;
        InputStream in = null;
        StringBuffer buffer = new StringBuffer();

        try {


            connection = ((StreamConnection) Connector.open(URL));

            in = connection.openInputStream();
            int ch;
            // Reads byte by byte and casts each byte to char, so multi-byte characters are not
            // decoded; '\n' is dropped but '\r' is kept.
            while ((ch = in.read()) != -1) {
                if (ch != '\n') {
                    buffer.append((char) ch);
                }

            }
        } catch (StringIndexOutOfBoundsException e) {
            // Sends a fixed string to the callback; execution then continues to the response
            // checks below.
            mCallback.LoadingCanvasCallback("30#0#111_vb_20034567_");
        } catch (IOException error) {
            ShowError();
        } catch (SecurityException error) {
            ExecuteCode = false;
            ShowAlert.ShowAlert("Error", "Internet Connection required for free file", "Exit", null, new IAlertCallback() {

                public void Ok() {
                    mCallback.LoadingCanvasCallback("0");
                }

                public void Cancel() {
                     mCallback.LoadingCanvasCallback("0");
                }
            });
            
        } catch (Throwable e) {
            System.out.println(e.toString());
            System.out.println("Finally Executed1");
        } finally {
            System.out.println("Finally Executed");
            try {
                if (in != null) {
                    in.close();
                }
                if (connection != null) {
                    connection.close();
                }
            } catch (IOException ex) {
            }
        }

        String str = buffer.toString();
       
        mHandlerNextScreen = true;
        mShowingAds = true;
        
        System.out.println("Received Data" + str);
        

        // A response must be longer than four characters; exactly "MMIT" falls into the else
        // branch.
        if (str.length() > 4) {
            // The fixed string is sent only when the text does not start with "MMIT" and URL ends
            // in "txt". For example, with the default URL, "HELLO" sends the fixed string and
            // "MMIT..." goes to HandleDisclaimer; with an aspx URL, every longer response goes to
            // HandleDisclaimer.
            if ((str.substring(0, 4).compareTo("MMIT") != 0) && (URL.substring(URL.length() - 3, URL.length()).equals("txt"))) {
                handler.StopProgressBar();
                mCallback.LoadingCanvasCallback("MMIT_v602_0_");
            } else {
                handler.StopProgressBar();
                HandleDisclaimer(str);
            }
        } else {
            if (ExecuteCode) {
                handler.StopProgressBar();
                mCallback.LoadingCanvasCallback("MMIT_v602_0_");
            }
        }
        


    }
    /**
     * Reads the disclaimer file through FileHandler, then forwards the raw response text unchanged
     * to the callback.
     */
    void HandleDisclaimer(String aData) {
        // Disclaimer
        FileHandler.ReadData("disclaimer1.txt", "0");
        mCallback.LoadingCanvasCallback(aData);
    }

    /**
     * Called by the platform each time the canvas becomes visible. The network work runs on its
     * own thread so the UI thread is not blocked.
     */
    protected void showNotify()
    {
         if(!mHandleDrawThread)
        {
              mHandleDrawThread = true;
            Thread t = new Thread(new Runnable() {

                public void run() {
                    startp();
                }
            });
            t.start();
          
        }

        
    }

    /**
     * Draws nothing once the bar stops, so the last frame drawn by the bar stays on screen.
     */
    public void paint(Graphics g)
    {
        if(handler.IsProgressBarRunning())
        {
            handler.paint(g);
        }

    }


    /**
     * Clears ExecuteCode first so the caller's short-response branch skips the callback while this
     * alert is up.
     */
    void ShowError()  {
        ExecuteCode = false;
        ShowAlert.ShowAlert("Error", "Unable to connect. Please try again...", "Retry", "Exit", new IAlertCallback() {

            public void Ok() {
                mIsErrorShowing = false;
                ExecuteCode = false;
                // Puts this canvas back on the display before the retry so the animation stays
                // visible.
                MMITMainMidlet.GetDisplay().setCurrent(LoadingScreen.this);
                Thread t = new Thread(new Runnable() {

                    public void run() {
                        try {
                            // Waits one second before downloading again, on a new thread so the
                            // alert callback returns at once.
                            Thread.sleep(1000);
                        } catch (InterruptedException ex) {
                            ex.printStackTrace();
                        }
                        CheckAdsProviderFromServer1();
                    }
                });
                t.start();
            }

            public void Cancel() {
                mCallback.LoadingCanvasCallback("0");
            }
        });
    }


  
}
