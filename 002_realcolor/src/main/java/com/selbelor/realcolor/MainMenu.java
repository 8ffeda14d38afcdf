/*
 * Main menu screen: a full-screen canvas that draws a background, seven image buttons, a banner ad
 * and, unless BannerStarterImpl.IsFullFile() holds, a short promo. Images and buttons are rebuilt
 * in showNotify and released in hideNotify, so they exist only while the menu is visible. A touch
 * goes to the promo first, then to the buttons, then to the ad. Each button is built with its id
 * and this canvas as its IButtonInterface, and ButtonClickNotification switches on that id to open
 * another screen or a web page.
 */
package com.selbelor.realcolor;

import com.selbelor.utilities.MMITMidlet.IExitNotifierInterface;
import com.selbelor.utilities.MMITMidlet.MMITMainMidlet;
import com.selbelor.utilities.advertisement_v3.BannerStarterImpl;
import com.selbelor.utilities.advertisement_v3.IBannerChangeCallback;
import com.selbelor.utilities.advertisement_v3.ShortPromo;
import com.selbelor.utilities.buttonclass.ButtonClass;
import com.selbelor.utilities.buttonclass.IButtonInterface;
import com.selbelor.utilities.canvas.AboutCanvas;
import com.selbelor.utilities.canvas.AboutProductCanvas;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MainMenu extends Canvas implements IButtonInterface{

    /**
     * Button reference
     */
    private final int BUTTON_ID_PLAY = 1;
    /**
     * The ids only need to be distinct: LoadButton pairs them with images by array position, not
     * by value, so menu/2.png is the Score button even though Store has id 2.
     */
    private final int BUTTON_ID_STORE = 2;
    private final int BUTTON_ID_SCORE = 3;
    private final int BUTTON_ID_ABOUT = 4;
    private final int BUTTON_ID_HELP = 5;
    private final int BUTTON_ID_LIKE = 6;
    private final int BUTTON_ID_EXIT = 7;
    /**
     * Set when About or Help is opened, so the next showNotify (the return to the menu) starts one
     * full-screen ad and then clears the flag.
     */
    private boolean isShowAds = false;
    private ButtonClass mMenuButton[] = new ButtonClass[7];
    private Image mBackground = null;
    //Reference to MainMidlet
    private MainMIDlet mMidlet = null;
    public static  int mLevel=0;

    /**
     * Constructor
     * @param aMidlet 
     */
    protected MainMenu(MainMIDlet aMidlet) {
        setFullScreenMode(true);
        mMidlet = aMidlet;
        // The back command closes the midlet by the same call as the Exit button.
        MMITMainMidlet.SetBackCommand(this, new IExitNotifierInterface() {

            public void Exit() {
                mMidlet.close();
            }
        });

    }
    public void LoadButton(){
        int [] y={160,210,245,280};
        int [] buttonId={BUTTON_ID_PLAY,BUTTON_ID_SCORE,BUTTON_ID_STORE,
                BUTTON_ID_ABOUT,BUTTON_ID_HELP,BUTTON_ID_LIKE,BUTTON_ID_EXIT};
        // Index 0 (Play) is centred horizontally at y 155. Indexes 1 to 4 (Score, Store, About,
        // Help) form a row at y 270 from x 20 with 15 pixel gaps, so 40 pixel wide images land at
        // x 20, 75, 130 and 185. Index 5 (Like) sits at the top-left corner and index 6 (Exit) at
        // the top-right, 5 pixels in.
        for(int i=0;i<mMenuButton.length;i++){
            // Button i uses menu/(i+1).png and the menu/(i+1)s.png variant as its two images; the
            // 0,0 position is replaced right below.
            mMenuButton[i] = new ButtonClass("menu/"+(i+1+".png"), "menu/"+(i+1+"s.png"), 0, 0,buttonId[i], this);
            if(i==0){
                mMenuButton[i].SetCordinates((MMITMainMidlet.GetScreenWidth()-mMenuButton[i].GetWidthOfImage())/2,155);
            }
            else if(i<5){
                mMenuButton[i].SetCordinates(20+((i-1)*(mMenuButton[i].GetWidthOfImage()+15)),270);
            }
            else if(i==5){
                mMenuButton[i].SetCordinates(5, 5);
            }
            else {
                mMenuButton[i].SetCordinates(MMITMainMidlet.GetScreenWidth()-mMenuButton[i].GetWidthOfImage()-5, 5);
            }
        }
    }
    @Override
    //Load images here
    protected void showNotify() {
        super.showNotify();
        if(isShowAds){
            BannerStarterImpl.mAdsHandler.StartFullScreenAdsSkipIfFull(this);
            isShowAds= false;
        }
        // Everything is reloaded on each show because hideNotify drops it; paint and
        // pointerPressed rely on LoadButton having filled mMenuButton here.
        mBackground = MMITMainMidlet.loadImage("menu/menu.jpg");
        LoadButton();
        
    }

    

    @Override
    protected void hideNotify() {
        super.hideNotify();
        mBackground = null;
        for(int i=0;i<mMenuButton.length;i++){
            mMenuButton[i].ClearButton();
        }
        // Asks the VM to reclaim the released images while another screen is shown.
        System.gc();
    }

    /**
     * pointerPressed() method
     * @param x
     * @param y 
     */
    protected void pointerPressed(int x, int y) {
	super.pointerPressed(x, y);
        // Outside the full file the promo sees the touch first: a promo hit consumes it, and while
        // ShortPromo.mUcBrowser is set neither buttons nor ad react.
        if (!BannerStarterImpl.IsFullFile()) {
			if (ShortPromo.pointerPressed(x, y)) {
				repaint();
                                return;
                        }
			if (ShortPromo.mUcBrowser!=null) {
                                return;
			}
               }
        for(int j=0;j<mMenuButton.length;j++){
            // The last button (Exit) is hit-tested only when the device has no hardware back key,
            // matching paint, which draws it only then; otherwise the back command set in the
            // constructor handles exit.
            if(j==mMenuButton.length-1){
                if(!MMITMainMidlet.IsHardwareBackKeySupported()){
                     if(mMenuButton[j].IsButtonPointerPressed(x, y)){
                         repaint();
                         return;
                     }
                }
            }
            else if(mMenuButton[j].IsButtonPointerPressed(x, y)){
                repaint();
                return;
            }
        }
        //check whether Ad is clicked
	BannerStarterImpl.mAdsHandler.IsAdsClicked(x, y, true, false);
    }
    
   public void paint(Graphics g) {
	// Draw the background
	g.drawImage(mBackground, 0, 0, 0);

	// Ads
	BannerStarterImpl.mAdsHandler.DrawGraphics(g, true, false,
		new IBannerChangeCallback() {

		    public void BannerChangedNotification(boolean mShowingAds) {
			repaint();
		    }
		}, 100, 15, this);
	for(int i=0;i<mMenuButton.length;i++){
            if(i==mMenuButton.length-1){
                if(!MMITMainMidlet.IsHardwareBackKeySupported()){
                      mMenuButton[i].DrawButtons(g);
                }
            }
            else {
                mMenuButton[i].DrawButtons(g);
            }
        }
        // The promo is drawn last, so its 50 by 50 area at 180, 80 lies over the buttons.
        if(!BannerStarterImpl.IsFullFile()){
				ShortPromo.paint(180, 80,50,50, g, this);
        }
    }

    /**
     * Button click notification The methos is used to receiver notification
     * for button press in the application
     */
    
    public void ButtonClickNotification(int aButtonId) {


	switch (aButtonId) {
	    case BUTTON_ID_EXIT:
		mMidlet.close();
		break;
	    case BUTTON_ID_PLAY:
		// A new GameMode instance is made on each Play press.
		GameMode mGameMode = new GameMode(mMidlet);
                mMidlet.StartNewCanvas(mGameMode);
		break;
            case BUTTON_ID_STORE:
		MMITMainMidlet.LaunchBrowser("http://www.apps-store.example/moreapps/j2me/moreapps.aspx?client=100");
		break;
            case BUTTON_ID_ABOUT:
                // About and Help receive this canvas, and isShowAds makes the return to the menu
                // show a full-screen ad.
                isShowAds = true;
		AboutCanvas about = new AboutCanvas("gameImage/about.png", this);
                about.setBackgroundColor(0xb69768);
		MainMIDlet.mMaintMidlet.mDisplay.setCurrent(about);
                break;
            case BUTTON_ID_SCORE:
		// Score reuses the single ScoreCanvas the midlet created in startMainApp, after setting
		// IsShowScore.
		MainMIDlet.IsShowScore = true;
		mMidlet.mDisplay.setCurrent(mMidlet.mScoreCanvas);
                break;
            case BUTTON_ID_HELP:
                isShowAds = true;
                AboutProductCanvas help = new AboutProductCanvas("gameImage/help.jpg", "menu/7.png", "menu/7s.png", this);
                help.SetXYPositionOfButton(195, 275);
                MainMIDlet.mMaintMidlet.mDisplay.setCurrent(help);
                break;
            case BUTTON_ID_LIKE:
                MMITMainMidlet.LaunchBrowser("https://www.facebook.com/pages/Sample-Studio/100000000000000");
                break;


	}

    }
}
