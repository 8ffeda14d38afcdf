/*
 * Collects a player name and country and submits a game score to an online score service, and can
 * also fetch and parse one score entry from that service. Each time the canvas is shown, it loads
 * the country list on a background thread, reads the saved country and player name from storage,
 * and requests a flag image for the saved country over HTTP. Touching the player or country area
 * opens a name form or a country list, and both hand the display back to this same canvas through
 * mScores. The submit button keeps the best local score per game mode and passes a query URL to
 * the score canvas for posting, while getScore and getScoreData parse a reply into mName, mCountry
 * and the static mScore.
 */
package com.selbelor.realcolor;

import com.selbelor.utilities.MMITMidlet.IExitNotifierInterface;
import com.selbelor.utilities.MMITMidlet.MMITMainMidlet;
import com.selbelor.utilities.advertisement_v3.BannerStarterImpl;
import com.selbelor.utilities.buttonclass.ButtonClass;
import com.selbelor.utilities.buttonclass.IButtonInterface;
import com.selbelor.utilities.canvas.HttpConnectionHandler;
import com.selbelor.utilities.canvas.ILoadingScreenCallback;
import com.selbelor.utilities.rectangle.Rectangle;
import com.selbelor.utilities.tools.FileHandler;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.ContentConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

public class SubmitScore extends Canvas implements IButtonInterface {

    private Image mPopupImage;
    /**
     * Static, so other classes see the last flag assigned here: the placeholder thumbnail or an
     * image decoded in a getFlag callback.
     */
    public static Image mFlagImage = null;
    private ButtonClass mBackButton;
    private ButtonClass mSubmitButton;
    /**
     * Touch area that opens the country list; pointerPressed tests it before the player area.
     */
    private Rectangle mCountryRect = new Rectangle(20, 150, 220, 200, false);
    private Rectangle mPlayerRect = new Rectangle(20, 80, 220, 130, false);
    /**
     * Country names filled once by fileRead and copied into the selection list by ShowCountry.
     */
    private Vector mVector = new Vector(1, 1);
    /**
     * Holds the sentinel "Not found" when storage has no value; submitting is refused while this
     * or mPlayerName still holds it.
     */
    private String mCountryName = null;
    private String mPlayerName = null;
    private final int SUBMIT_BUTTON = 1;
    private final int BACK_BUTTON = 2;
    /**
     * This canvas itself, so listeners in anonymous classes can make it current again.
     */
    private SubmitScore mScores;
    private MainMIDlet mMidlet;
    /**
     * Score to submit, set through submitScore; stays 0 until then.
     */
    private int mMainScore = 0;
    private String mLocalPlayer = "Not Found";
    private String mLocalScore = "0";
    private String returnData = "";
    /**
     * Query base: game code and game mode are appended, and a submission adds Name, Country and
     * Score parameters.
     */
    public String link = "http://www.gamescores.example/score/TopTenScore.aspx?mode=1&ecount=10&order=desc&Gamecode=";
    public String mName;
    public static String mScore;
    public String mCountry;
    /**
     * The country name is appended with spaces changed to underscores.
     */
    private String mFlagPageUrl = "http://www.gamescores.example/CountryFlag/Getflag.aspx?country=";

    /**
     * Takes the running MIDlet from MainMIDlet.mMaintMidlet and maps the back command to returning
     * to the main menu.
     */
    public SubmitScore() {
        setFullScreenMode(true);
        mScores = this;
        mMidlet = MainMIDlet.mMaintMidlet;
        MMITMainMidlet.SetBackCommand(this, new IExitNotifierInterface() {

            public void Exit() {
                GoToMainMenu();

            }
        });

    }

    /**
     * Runs on every show, including each return from the country list, the name form and the
     * alerts, so it reloads stored values each time.
     */
    protected void showNotify() {
        super.showNotify();
        final Thread t = new Thread(new Runnable() {

            public void run() {
                fileRead();
            }
        });
        t.start();
        // Read on every show, so a country chosen in the list or a name typed in the form appears
        // here.
        mCountryName = FileHandler.ReadData("Country", "Not found");
        mPlayerName = FileHandler.ReadData("PlayerName" + GameMode.mGameMode, "Not found");
        mPopupImage = MMITMainMidlet.loadImage("gameImage/popup_1.png");

        // A flag is requested only when a country was stored earlier.
        if (!"Not found".equals(mCountryName)) {
            System.out.println("uuuuuuuurl " + mFlagPageUrl + mCountryName.replace(' ', '_'));
            getFlag(mFlagPageUrl + mCountryName.replace(' ', '_'));
        }
        // The placeholder thumbnail is assigned here; a finished flag download assigns mFlagImage
        // again in its callback.
        mFlagImage = MMITMainMidlet.loadImage("gameImage/thumbnail.png");
        // Buttons are rebuilt on each show because hideNotify clears them.
        mSubmitButton = new ButtonClass("gameImage/submit.png", "gameImage/submit.png", 35, 215, SUBMIT_BUTTON, this);
        mBackButton = new ButtonClass("menu/7.png", "menu/7s.png", 195, 275, BACK_BUTTON, this);
    }

    /**
     * A press inside the country area is checked first, and every press also goes to the buttons;
     * the back button takes presses only when there is no hardware back key, matching what paint
     * draws.
     */
    protected void pointerPressed(int x, int y) {
        super.pointerPressed(x, y);

        if (mCountryRect.contains(x, y)) {
            ShowCountry();
        } else if (mPlayerRect.contains(x, y)) {
            enterLocalNameForm();
        }

        mSubmitButton.IsButtonPointerPressed(x, y);
        if (!MMITMainMidlet.IsHardwareBackKeySupported()) {
            mBackButton.IsButtonPointerPressed(x, y);
        }
        repaint();
    }

    /**
     * The background is filled at a fixed 240 by 320 size, while the popup is centred using the
     * real screen size; names and flag are drawn at fixed positions over it.
     */
    protected void paint(Graphics g) {
        g.drawRect(0, 0, 240, 320);
        g.setColor(200, 100, 100);
        g.fillRect(0, 0, 240, 320);
        g.drawImage(mPopupImage, (MMITMainMidlet.GetScreenWidth() - mPopupImage.getWidth()) / 2, (MMITMainMidlet.GetScreenHeight() - mPopupImage.getHeight()) / 2, 0);

        mSubmitButton.DrawButtons(g);
        if (!MMITMainMidlet.IsHardwareBackKeySupported()) {
            mBackButton.DrawButtons(g);
        }
        g.drawString(mCountryName, 30, 175, 0);
        g.drawString(mPlayerName, 30, 105, 0);
        g.drawImage(mFlagImage, 162, 5, 0);
    }

    // Country names in the resource file are separated by commas
    private synchronized void fileRead() {
        // read once: the screen shows again after the country list and the name form
        if (!mVector.isEmpty()) {
            return;
        }
        InputStream is = getClass().getResourceAsStream("/res/CountryName.txt");
        int chars = 0;
        String str = null;
        try {
            // Bytes are cast straight to char, so only single-byte characters come through as
            // written.
            while ((chars = is.read()) != -1) {
                // A comma closes the current name; text after the last comma is never added, so
                // "India,Japan" yields only "India" while "India,Japan," yields both.
                if (chars == ',') {
                    mVector.addElement(str);
                    str = null;
                } else if (str == null) {
                    str = String.valueOf((char) chars);
                } else {
                    str += String.valueOf((char) chars);
                }
            }
        } catch (IOException ex) {
        } finally {
            // The stream is closed even when a read fails; names read before the failure stay in
            // the vector.
            try {
                is.close();
            } catch (IOException ex) {
            }
        }
    }

    /**
     * The list is built fresh from the vector on each call; IMPLICIT means touching an entry fires
     * List.SELECT_COMMAND.
     */
    private void ShowCountry() {
        String[] pos = new String[mVector.size()];
        mVector.copyInto(pos);
        final List mCountryList = new List("Country", List.IMPLICIT, pos, null);
        final Command mBackcmd = new Command("Back", Command.BACK, 0);
        mCountryList.addCommand(mBackcmd);
        mCountryList.setCommandListener(new CommandListener() {

            public void commandAction(Command c, Displayable d) {
                if (c == mBackcmd) {
                    MainMIDlet.mMaintMidlet.mDisplay.setCurrent(mScores);
                } else if (c == List.SELECT_COMMAND) {
                    // The chosen name is saved under "Country", its flag is requested, and the
                    // display returns here, where showNotify reads the saved value back.
                    int i = mCountryList.getSelectedIndex();
                    mCountryName = mCountryList.getString(i);
                    getFlag(mFlagPageUrl + mCountryName.replace(' ', '_'));
                    FileHandler.WriteData("Country", mCountryName);
                    MainMIDlet.mMaintMidlet.mDisplay.setCurrent(mScores);
                }
            }
        });
        MainMIDlet.mMaintMidlet.mDisplay.setCurrent(mCountryList);
    }

    /**
     * Only stores the score; nothing is sent until the submit button is pressed.
     */
    public void submitScore(int aScore) {
        this.mMainScore = aScore;

    }

    /**
     * Builds a new form on every call; the text field accepts at most 15 characters.
     */
    private void enterLocalNameForm() {
        Form f = new Form("Name");
        f.append("Enter your name:");
        final Command ok = new Command("OK", Command.OK, 1);
        final Command mBack = new Command("Back", Command.BACK, 0);
        final Command skip = new Command("Skip", Command.OK, 2);

        final TextField mLocalNameTextfield = new TextField("Name", null, 15, TextField.ANY);
        f.append(mLocalNameTextfield);
        f.addCommand(ok);
        f.addCommand(skip);
        f.addCommand(mBack);
        f.setCommandListener(new CommandListener() {

            public void commandAction(Command c, Displayable d) {
                if (c == ok) {
                    // An empty name shows an alert whose only command reopens a fresh, empty form.
                    if (mLocalNameTextfield.getString().equals("")) {
                        final Alert a = new Alert("Error");
                        a.setTimeout(Alert.FOREVER);
                        a.addCommand(new Command("Cancel", Command.BACK, 1));
                        a.setString("Please enter player name.");

                        a.setCommandListener(new CommandListener() {

                            public void commandAction(Command c, Displayable d) {
                                enterLocalNameForm();
                            }
                        });
                        mMidlet.mDisplay.setCurrent(a);
                    } else {
                        mPlayerName = mLocalNameTextfield.getString();
                        // The name is stored per game mode, so each mode keeps its own player
                        // name.
                        FileHandler.WriteData("PlayerName" + GameMode.mGameMode, mPlayerName);
                        mMidlet.mDisplay.setCurrent(mScores);
                    }

                }
                // Skip and Back both return to this canvas without changing the name.
                if (c == skip) {
                    mMidlet.mDisplay.setCurrent(mScores);

                }
                if (c == mBack) {
                    mMidlet.mDisplay.setCurrent(mScores);

                }

            }
        });
        mMidlet.mDisplay.setCurrent(f);
    }

    public void ButtonClickNotification(int aButtonId) {
        switch (aButtonId) {
            case SUBMIT_BUTTON: {
                // Both fields must hold real values before anything is stored or sent.
                if ("Not found".equals(mPlayerName) || "Not found".equals(mCountryName)) {
                    System.out.println("block1");
                    final Alert a = new Alert("Error");
                    a.setTimeout(Alert.FOREVER);
                    a.addCommand(new Command("Cancel", Command.BACK, 1));
                    a.setString("Please enter player name and Country.");

                    a.setCommandListener(new CommandListener() {

                        public void commandAction(Command c, Displayable d) {
                            mMidlet.mDisplay.setCurrent(mScores);
                        }
                    });
                    MMITMainMidlet.GetDisplay().setCurrent(a);
                } else {
                    try {
                        mLocalPlayer = FileHandler.ReadData("PlayerName" + GameMode.mGameMode, "Not Found");
                        mLocalScore = FileHandler.ReadData("Score" + GameMode.mGameMode, "0");
                        // The stored best is replaced when the new score is higher or the stored
                        // value is "0"; for example stored "120" with score 150 becomes "150", and
                        // score 100 keeps "120". A stored value that is not a number makes
                        // parseInt throw NumberFormatException, an IllegalArgumentException, which
                        // leads to the main menu.
                        if (mMainScore > Integer.parseInt(mLocalScore) || "0".equals(mLocalScore)) {
                            mLocalPlayer = mPlayerName;
                            ScoreCanvas.currentUser = mLocalPlayer;
                            mLocalScore = String.valueOf(mMainScore);
                            FileHandler.WriteData("PlayerName" + GameMode.mGameMode, mLocalPlayer);
                            FileHandler.WriteData("Score" + GameMode.mGameMode, String.valueOf(mMainScore));
                        }

                        // The current name becomes the score canvas user whether or not the local
                        // best changed.
                        ScoreCanvas.currentUser = mPlayerName;

                        // Spaces become underscores in the query; for example name "John Doe",
                        // country "New Zealand" and score 150 add
                        // "&Name=John_Doe&Country=New_Zealand&Score=150" after the game code and
                        // mode.
                        String user = mPlayerName.replace(' ', '_');

                        String country = mCountryName.replace(' ', '_');
                        String url = link + MainMIDlet.GameCode + GameMode.mGameMode + "&Name=" + user + "&Country=" + country + "&Score=" + mMainScore;

                        try {

                            // The score canvas does the posting; an IOException from it is ignored
                            // and the screen stays as it is.
                            MainMIDlet.mMaintMidlet.mScoreCanvas.PostScoreData(url);

                        } catch (IOException ex) {
                        }
                    } catch (IllegalArgumentException e) {
                        GoToMainMenu();
                    }

                }

                break;
            }
            case BACK_BUTTON: {
                GoToMainMenu();
                break;

            }
        }
    }

    /**
     * Releases the popup image and button resources while hidden; showNotify loads them again.
     */
    protected void hideNotify() {
        super.hideNotify();
        mPopupImage = null;
        mBackButton.ClearButton();
        mSubmitButton.ClearButton();
    }

    private void GoToMainMenu() {
        BannerStarterImpl.mAdsHandler.StartFullScreenAdsSkipIfFull(new MainMenu(mMidlet));
    }

    /**
     * The callback receives the text returned by the flag page and uses it as the URL of the image
     * to download.
     */
    private void getFlag(String url) {
        System.out.println("url " + url);
        final HttpConnectionHandler hch = new HttpConnectionHandler(url, new ILoadingScreenCallback() {

            public void LoadingCanvasCallback(String string) {
                try {
                    mFlagImage = getImage(string);
                    repaint();
                } catch (IOException ex) {
                    // A failed download or a reply that is not an image falls back to the
                    // placeholder thumbnail; only a successful decode triggers a repaint.
                    mFlagImage = MMITMainMidlet.loadImage("gameImage/thumbnail.png");
                } catch (IllegalArgumentException EX) {
                    mFlagImage = MMITMainMidlet.loadImage("gameImage/thumbnail.png");
                }
            }
        });

        hch.startp(true);
    }

    /**
     * A null URL returns null without opening a connection.
     */
    public Image getImage(String aUrl) throws IOException {
        Image im = null;
        try {
            ContentConnection connection = null;
            DataInputStream iStrm = null;
            ByteArrayOutputStream bStrm = null;
            if (aUrl != null) {

                // Backslashes in the address from the flag page become forward slashes before the
                // connection is opened.
                aUrl = aUrl.replace('\\', '/');
                connection = (ContentConnection) Connector.open(aUrl);
                try {
                    iStrm = connection.openDataInputStream();
                    int length = (int) connection.getLength();
                    byte[] imageData = null;
                    // With a known length the body is read into an exact-size buffer; otherwise it
                    // is copied byte by byte until end of stream.
                    if (length != -1) {
                        imageData = new byte[length];
                        // Read the png into an array
                        iStrm.readFully(imageData);
                    } else {// Length not available...
                        bStrm = new ByteArrayOutputStream();
                        int ch;
                        while ((ch = iStrm.read()) != -1) {
                            bStrm.write(ch);
                        }
                        imageData = bStrm.toByteArray();
                        bStrm.close();
                    }
                    try {
                        // Create the image from the byte array
                        im = Image.createImage(imageData, 0, imageData.length);
                    } catch (Exception e) {
                        // not an image: the caller shows the placeholder flag
                        throw new IllegalArgumentException(e.toString());
                    }
                } finally {
                    // Stream and connection are closed whether the read succeeds or throws.
                    if (iStrm != null) {
                        iStrm.close();
                    }
                    if (connection != null) {
                        connection.close();
                    }
                    if (bStrm != null) {
                        bStrm.close();
                    }
                }
            }
        } catch (NullPointerException e) {
        }
        // Returns null when the URL was null or a NullPointerException was caught above.
        return im;
    }

    /**
     * Requests the top-score query without name, country or score parameters.
     */
    public void getScore() {
        String url = "";

        url = link + MainMIDlet.GameCode + GameMode.mGameMode;

        System.out.println("get url " + url);

        try {

            getScoreData(url);

        } catch (IOException ex) {
        } catch (SecurityException ex) {
            // A SecurityException, for example a refused network permission, puts this canvas back
            // on the display; an IOException is ignored.
            mMidlet.mDisplay.setCurrent(mScores);
        }

    }

    public void getScoreData(String url) throws IOException {
        System.out.println("post url " + url);
        HttpConnectionHandler hch = new HttpConnectionHandler(url, new ILoadingScreenCallback() {

            // Each reply first resets mName and mScore to "Not found" and "0"; mCountry keeps its
            // earlier value when the reply has no second '#'.
            public void LoadingCanvasCallback(String string) {
                mName = "Not found";
                mScore = "0";
                returnData = string;
                char[] mDataArray;
                String Ch = "";
                mDataArray = null;
                boolean isName = true;
                boolean isCountry = false;
                // Response entries look like name#country#score<br/>
                if (returnData != null && returnData != " " && returnData.length() >= 3) {
                    mDataArray = returnData.toCharArray();
                    // Fields are read in order: name up to the first '#', country up to the second
                    // '#', then the score up to "<br/>". For example
                    // "John_Doe#New_Zealand#150<br/>" gives mName "John Doe", mCountry "New
                    // Zealand" and mScore "150".
                    for (int i = 0; i < mDataArray.length;) {
                        if (mDataArray[i] != '#' && isName) {
                            Ch += mDataArray[i];
                            i++;
                        } else if (mDataArray[i] == '#' && isName) {
                            mName = Ch;
                            mName = mName.replace('_', ' ');
                            System.out.println("name=" + mName);
                            Ch = "";
                            isName = false;
                            isCountry = true;
                            i++;
                        } else if (mDataArray[i] != '#' && isCountry) {
                            Ch += mDataArray[i];
                            i++;
                        } else if (mDataArray[i] == '#' && isCountry) {
                            mCountry = Ch;
                            mCountry = mCountry.replace('_', ' ');
                            System.out.println("Country=" + mCountry);
                            Ch = "";
                            isName = false;
                            isCountry = false;
                            i++;
                        } else if (!isName && !isCountry && mDataArray[i] != ' ' && mDataArray[i] != '<' && mDataArray[i + 1] != 'b' && mDataArray[i + 2] != 'r' && mDataArray[i + 3] != '/' && mDataArray[i + 4] != '>') {
                            Ch += mDataArray[i];
                            i++;
                        } else if (mDataArray[i] == '<' && mDataArray[i + 1] == 'b' && mDataArray[i + 2] == 'r' && mDataArray[i + 3] == '/' && mDataArray[i + 4] == '>') {
                            mScore = Ch;

                            Ch = "";
                            System.out.println("Score=" + mScore);
                            isName = true;
                            i += 5;
                            // Parsing stops after the first "<br/>", so only the first entry of
                            // the reply is used.
                            break;
                        } else {
                            i++;
                        }
                    }
                    // A flag is requested only for a country name longer than two characters;
                    // otherwise the placeholder is shown.
                    if (mCountry != null && mCountry.length() > 2) {
                        getFlag(mFlagPageUrl + mCountry.replace(' ', '_'));
                    } else {
                        mFlagImage = MMITMainMidlet.loadImage("gameImage/thumbnail.png");
                    }
                }
            }
        });
        hch.startp(true);
        repaint();
    }
}
