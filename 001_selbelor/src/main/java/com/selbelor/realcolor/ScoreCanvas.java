/*
 * Shows a game's score screen, downloads that game mode's top-ten table, and then downloads one
 * country flag per table row. showNotify builds the buttons and, while MainMIDlet.IsShowScore is
 * set, calls getScore. getScore reads the local name and score from storage and fetches a reply
 * whose records take the form name#country#score<br/>, which is split into the parallel mName,
 * mCountry and mScore arrays. When that parse finishes, a FancyListView is built and an MMITThread
 * is started; each of its notifications calls LoadFlag, which requests the flag for slot index,
 * guarded by isGetFlag. PostScoreData parses a similar table, using local arrays, and shows an
 * alert saying whether currentUser holds the current game score.
 */
package com.selbelor.realcolor;

import com.selbelor.utilities.MMITMidlet.IExitNotifierInterface;
import com.selbelor.utilities.MMITMidlet.MMITMainMidlet;
import com.selbelor.utilities.buttonclass.ButtonClass;
import com.selbelor.utilities.buttonclass.IButtonInterface;
import com.selbelor.utilities.canvas.HttpConnectionHandler;
import com.selbelor.utilities.canvas.ILoadingScreenCallback;
import com.selbelor.utilities.tools.FileHandler;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.ContentConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

/**
 * Receives button clicks through IButtonInterface and timer ticks through IMmitThreadInterface;
 * both paths run the download and display methods below.
 */
public class ScoreCanvas extends Canvas implements IButtonInterface,
		LoadingFlagCallBack, IMmitThreadInterface {

	/**
	 * Owner used for every screen switch; mDisplay and mScoreCanvas on it decide what is current
	 * after a download or form.
	 */
	MainMIDlet mMidlet;

	private Image mBackGround;
	private Image mFlagImage;
	FancyListView mListView = new FancyListView("Score");

	private ButtonClass mViewMoreScore;
	private ButtonClass mChangeNameButton;
	private ButtonClass mBackButton;
	/**
	 * One tab per game mode, where slot i belongs to mode i + 1 and its button id is that same
	 * mode number, 1 to 4.
	 */
	private ButtonClass mGameButton[] = new ButtonClass[4];

	private Command ok, skip, mBack;
	private TextField mLocalNameTextfield;

	/**
	 * Ids 5 to 7 sit above the mode ids 1 to 4, so ButtonClickNotification's default branch only
	 * ever receives a mode id.
	 */
	private final int BUTTON_ID_VIEWMORE = 6;
	private final int BUTTON_ID_CHANGENAME = 7;
	private final int BUTTON_ID_BACK = 5;

	/**
	 * Parallel arrays where slot j holds the j-th row of the top-ten reply; rows beyond the tenth
	 * are parsed but not stored.
	 */
	private String mName[] = new String[10];
	private String mScore[] = new String[10];
	private String mCountry[] = new String[10];

	int mTopCount = 0;

	/**
	 * getScore appends the game code and then the mode number to this query prefix.
	 */
	public String link = "http://www.scoreserver.example/score/TopTenScore.aspx?mode=1&ecount=10&order=desc&Gamecode=";

	/**
	 * LoadFlag appends a country name to this prefix, with its spaces turned into underscores.
	 */
	private String mFlagPageUrl = "http://www.scoreserver.example/CountryFlag/Getflag.aspx?country=";

	private String mLocalPlayer = "Not Found";
	private String mLocalScore = "0";
	private int mMainScore = 0;

	private FancyListView fancyListView;

	/**
	 * showNotify This canvas
	 */
	protected void showNotify() {
		super.showNotify();
		// A non-null mScoreCanvas tells getScoreData that this canvas is on screen, so the loading
		// handler is made the current screen instead of being started in the background.
		mScoreCanvas = this;
		mBackGround = MMITMainMidlet.loadImage("score/scorebg.jpg");
		// Both buttons are centred on a 240-pixel-wide layout; the x given to the constructor is
		// overwritten by SetCordinates.
		mViewMoreScore = new ButtonClass("score/more.png", "score/morep.png",
				0, 0, BUTTON_ID_VIEWMORE, this);
		mViewMoreScore.SetCordinates(
				(240 - mViewMoreScore
						.GetWidthOfImage()) / 2, 175);
		mChangeNameButton = new ButtonClass("score/change.png",
				"score/changep.png", 76, 348, BUTTON_ID_CHANGENAME, this);
		mChangeNameButton.SetCordinates(
				(240 - mChangeNameButton
						.GetWidthOfImage()) / 2, 283);
		mFlagImage = MMITMainMidlet.loadImage("gameImage/thumbnail.png");
		mBackButton = new ButtonClass("gameButton/3.png", "gameButton/3s.png",
				0, 0, BUTTON_ID_BACK, this);
		mBackButton.SetCordinates(MMITMainMidlet.GetScreenWidth()
				- mBackButton.GetWidthOfImage() - 10, MMITMainMidlet
				.GetScreenHeight()
				- mBackButton.GetHeightOfImage() - 10);
		// For game button
		for (int i = 0; i < mGameButton.length; i++) {
			// The selected mode gets the plain image and the others get the "s" variant; the same
			// rule is applied again when a tab is clicked.
			if (GameMode.mGameMode == i + 1) {
				mGameButton[i] = new ButtonClass("score/" + (i + 1) + ".png",
						"score/" + (i + 1) + ".png", 0, 0, (i + 1), this);
			}else{
				mGameButton[i] = new ButtonClass("score/" + (i + 1) + "s.png",
						"score/" + (i + 1) + "s.png", 0, 0, (i + 1), this);
			}
			// Tabs sit 60 pixels apart along the top edge, so the four of them span x = 0 to 180.
			mGameButton[i].SetCordinates(i * (60), 2);
			
		}
		// hideNotify clears this flag, so returning here from the loading screen, the list view,
		// the name form or an alert does not download the table again. Clearing the first name and
		// score makes paint show its placeholders until the reply arrives.
		if (MainMIDlet.IsShowScore) {
			mName[0] = null;
			mScore[0] = null;
			getScore(GameMode.mGameMode);
		}
		// Only created here; getScoreData's callback starts it once the table is parsed, and its
		// ticks drive flag loading.
		mThread = new MMITThread(this, 1);
	}

	/**
	 * hideNotify This canvas
	 */

	protected void hideNotify() {
		super.hideNotify();
		// Runs whenever another screen, including the download handler, becomes current.
		MainMIDlet.IsShowScore = false;
		// Marks the canvas as hidden for getScoreData's choice between a background start and a
		// visible handler.
		mScoreCanvas = null;
		for (int i = 0; i < mGameButton.length; i++) {
			mGameButton[i].ClearButton();
		}
	}

	/**
	 * Constructor
	 */
	public ScoreCanvas(MainMIDlet aMidlet) {
		mMidlet = aMidlet;
		setFullScreenMode(true);
		// The back key always leaves for the main menu, like the on-screen back button.
		MMITMainMidlet.SetBackCommand(this, new IExitNotifierInterface() {
			public void Exit() {

				mMidlet.StartNewCanvas(new MainMenu(mMidlet));
			}
		});

	}

	/**
	 * paint Overridden paint method.
	 */
	protected void paint(Graphics g) {
		Font newFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
				Font.SIZE_SMALL);
		g.setFont(newFont);
		g.setColor(255, 255, 255);
		g.drawImage(mBackGround, 0, 0, 0);
		// Only the first-ranked row is drawn here; the full table is shown through the list view.
		if (mName[0] != null) {
			g.drawString(mName[0], 86, 118, 0);
		} else {
			g.drawString("Not Found", 86, 118, 0);
		}
		if (mScore[0] != null) {
			g.drawString(mScore[0], 86, 135, 0);
		} else {
			g.drawString("0", 86, 135, 0);
		}
		if (mCountry[0] != null) {
			g.drawString(mCountry[0], 98, 154, 0);
		} else {
			g.drawString("Not Found", 98, 154, 0);
		}
		g.drawString(mLocalPlayer, 86, 240, 0);
		if (mLocalScore != null) {
			g.drawString(mLocalScore, 86, 255, 0);
		} else {
			g.drawString("0", 86, 255, 0);
		}
		// Draw Buttons
		mViewMoreScore.DrawButtons(g);
		mChangeNameButton.DrawButtons(g);
		// The on-screen back button is only drawn, and below only hit-tested, on devices without a
		// hardware back key.
		if (!MMITMainMidlet.IsHardwareBackKeySupported()) {
			mBackButton.DrawButtons(g);
		}
		for (int i = 0; i < mGameButton.length; i++) {
			mGameButton[i].DrawButtons(g);
		}

	}

	/**
	 * The URL and the storage keys use GameMode.mGameMode rather than mode; callers pass that same
	 * value.
	 */
	public void getScore(int mode) {
		String url = "";
		// For example, mode 2 yields link + GameCode + "2".
		url = link + MainMIDlet.GameCode + GameMode.mGameMode;
		// Keys are per mode, so mode 2 reads "PlayerName2" and "Score2", falling back to "Not
		// Found" and "0".
		mLocalPlayer = FileHandler.ReadData("PlayerName" + GameMode.mGameMode,
				"Not Found");
		mLocalScore = FileHandler
				.ReadData("Score" + GameMode.mGameMode, "0");
		try {
			getScoreData(url);
		} catch (IOException ex) {
		} catch (SecurityException ex) {
			// A denied connection puts the score canvas back on screen; an IOException is dropped
			// and the current screen stays.
			mMidlet.mDisplay.setCurrent(mMidlet.mScoreCanvas);

		}

	}

	private String returnData = "";

	/**
	 * Gets the top ten player names, countries and scores for the given url.
	 * 
	 * @throws IOException
	 */
	public void getScoreData(String url) throws IOException {

		System.out.println("url " + url);
		HttpConnectionHandler handler = new HttpConnectionHandler(url,
				new ILoadingScreenCallback() {

					public void LoadingCanvasCallback(final String string) {

						try {
							// A reply shorter than three characters counts as a failed connection;
							// the alert's Cancel returns to this canvas, and the arrays keep their
							// previous contents.
							if (string == null || "".equals(string)
									|| string.length() < 3) {
								Alert alert = new Alert("Connection failure");
								alert.setTimeout(Alert.FOREVER);
								alert
										.setString("Unable to establish connection. Please try again!");
								Command ok = new Command("Cancel",
										Command.OK, 0);
								alert.addCommand(ok);

								alert.setCommandListener(new CommandListener() {
									public void commandAction(Command c,
											Displayable d) {
										MainMIDlet.mMaintMidlet.mDisplay
												.setCurrent(ScoreCanvas.this);

									}
								});
								MMITMainMidlet.GetDisplay().setCurrent(alert);
								return;
							}

						} catch (Exception e) {
						}

						// extracting name details
						returnData = string;

						// The reply is parsed by a three-state scan: name until '#', country until
						// '#', then score until "<br/>". For example,
						// "A_B#IN#120<br/>C#US#90<br/>" gives the names "A B" and "C", the
						// countries "IN" and "US", and the scores "120" and "90".
						char mDataArray[] = returnData.toCharArray();
						int j = 0, k = 0, l = 0;
						String Ch = "";
						boolean isName = true;
						boolean isCountry = false;

						for (int i = 0; i < mDataArray.length;) {
							if (mDataArray[i] != '#' && isName) {
								Ch += String.valueOf(mDataArray[i]);
								i++;
							} else if (mDataArray[i] == '#' && isName) {
								// The bounds checks drop any row after the tenth while the scan
								// goes on, so j, l and k still move through every record.
								if (j < mName.length) {
									mName[j++] = Ch;
									mName[j - 1] = mName[j - 1].replace('_', ' ');
									System.out.println("name=" + mName[j - 1]);
								}
								Ch = "";
								isName = false;
								isCountry = true;
								i++;
							} else if (mDataArray[i] != '#' && isCountry) {
								Ch += String.valueOf(mDataArray[i]);
								i++;
							} else if (mDataArray[i] == '#' && isCountry) {
								if (l < mCountry.length) {
									mCountry[l++] = Ch;
									mCountry[l - 1] = mCountry[l - 1].replace('_',
											' ');
									System.out.println("Country="
											+ mCountry[j - 1]);
								}
								Ch = "";
								isName = false;
								isCountry = false;
								i++;

							} else if (!isName
									&& !isCountry
									&& (mDataArray[i] != '#'
											&& mDataArray[i] != '<'
											&& charAt(mDataArray, i + 1) != 'b'
											&& charAt(mDataArray, i + 2) != 'r'
											&& charAt(mDataArray, i + 3) != '/' && charAt(mDataArray, i + 4) != '>')) {
								Ch += String.valueOf(mDataArray[i]);
								i++;
							} else if (mDataArray[i] == '<'
									&& charAt(mDataArray, i + 1) == 'b'
									&& charAt(mDataArray, i + 2) == 'r'
									&& charAt(mDataArray, i + 3) == '/'
									&& charAt(mDataArray, i + 4) == '>') {
								if (k < mScore.length) {
									// Scores are kept as raw text, with no underscore replacement,
									// unlike names and countries.
									mScore[k++] = Ch;
									System.out.println("Score="
											+ mScore[k - 1]);
								}
								Ch = "";
								isName = true;
								isCountry = false;
								// Jumps over the five characters of "<br/>" and starts the next
								// row in the name state.
								i += 5;
							} else {
								i++;
							}// endofScore
						}

						// The list view takes the freshly filled arrays; index goes back to 0 so
						// the flags load from the first row.
						fancyListView = new FancyListView(
								MainMIDlet.mMaintMidlet, mName, mCountry,
								mScore);
						index = 0;
						// LoadFlag nulls mThread after its tenth request, so a later download
						// needs a new thread.
						if (mThread == null) {
							mThread = new MMITThread(ScoreCanvas.this, 1);
						}
						mThread.StartThread(500);
						// Switches back from the loading handler to the score canvas.
						mMidlet.mDisplay.setCurrent(mMidlet.mScoreCanvas);
					}
				});
		// Hidden (null) means the handler runs in the background through startp; shown means the
		// handler becomes the visible screen.
		if (mScoreCanvas == null) {
			handler.startp(true);
		} else {

			mMidlet.mDisplay.setCurrent(handler);
		}

	}

	/**
	 * pointerPressed
	 * 
	 * @see javax.microedition.lcdui.Canvas#pointerPressed(int, int)
	 */
	protected void pointerPressed(int x, int y) {
		super.pointerPressed(x, y);

		// ------------- Button Events --------------

		mViewMoreScore.IsButtonPointerPressed(x, y);
		mChangeNameButton.IsButtonPointerPressed(x, y);
		if (!MMITMainMidlet.IsHardwareBackKeySupported()) {
			mBackButton.IsButtonPointerPressed(x, y);
		}
		for (int i = 0; i < mGameButton.length; i++) {
			mGameButton[i].IsButtonPointerPressed(x, y);
		}
		// Repaints after each touch, so pressed-state images from the hit tests appear straight
		// away.
		repaint();
	}

	/**
	 * ButtonClickNotification Button click notification Override method.
	 */
	public void ButtonClickNotification(int aButtonId) {
		switch (aButtonId) {
		case BUTTON_ID_BACK:
			mMidlet.StartNewCanvas(new MainMenu(mMidlet));
			break;
		case BUTTON_ID_VIEWMORE:
			// Shows the list view built by the most recent successful download.
			mMidlet.mDisplay.setCurrent(fancyListView);
			break;
		case BUTTON_ID_CHANGENAME:
			enterLocalNameForm();

			break;

		default:
			// Ids 1 to 4 select a mode: the tab images are rebuilt so only the chosen tab is
			// plain, and then the table is fetched again.
			GameMode.mGameMode = aButtonId;
			for (int j = 0; j < mGameButton.length; j++) {
				if (GameMode.mGameMode == j + 1) {
					mGameButton[j] = new ButtonClass("score/" + (j + 1) + ".png",
							"score/" + (j + 1) + ".png", 0, 0, (j + 1), this);
				}else{
					mGameButton[j] = new ButtonClass("score/" + (j + 1) + "s.png",
							"score/" + (j + 1) + "s.png", 0, 0, (j + 1), this);
				}
				mGameButton[j].SetCordinates(j * (60), 2);
				
			}
			// All ten slots are cleared so rows from the previous mode cannot show if the new
			// reply has fewer rows.
			for(int j=0;j<mScore.length;j++)
			{
				mName[j] = null;
				mCountry[j] = null;
				mScore[j] = null;
			}
			getScore(GameMode.mGameMode);
			break;
		}
		repaint();
	}

	/**
	 * Enter your name Form
	 */
	private void enterLocalNameForm() {
		Form f = new Form("Name");
		f.append("Enter your name:");
		ok = new Command("OK", Command.OK, 1);
		mBack = new Command("Back", Command.BACK, 0);
		skip = new Command("Skip", Command.OK, 2);
		// Add Name textfield
		mLocalNameTextfield = new TextField("Name", null, 15, TextField.ANY);
		f.append(mLocalNameTextfield);

		f.addCommand(ok);
		f.addCommand(skip);
		f.addCommand(mBack);
		f.setCommandListener(new CommandListener() {
			public void commandAction(Command c, Displayable d) {

				if (c == ok) {
					// An empty name brings up an alert whose command rebuilds and reopens this
					// form.
					if (mLocalNameTextfield.getString().equals("")) {

						Alert a = new Alert("Error");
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
						mLocalPlayer = mLocalNameTextfield.getString();
						// Only the name is saved, under the current mode's key; the stored score
						// is left unchanged.
						FileHandler.WriteData("PlayerName" + GameMode.mGameMode,
								mLocalPlayer);
						mMidlet.mDisplay.setCurrent(mMidlet.mScoreCanvas);
					}
				}
				// Skip and Back both return to the score canvas without saving.
				if (c == skip) {
					
					mMidlet.mDisplay.setCurrent(mMidlet.mScoreCanvas);
				}
				if (c == mBack) {
					
					mMidlet.mDisplay.setCurrent(mMidlet.mScoreCanvas);
				}

			}
		});
		mMidlet.mDisplay.setCurrent(f);

	}

	public static String currentUser = "Unknown";

	/**
	 * PostScoreData compares against MainMIDlet.mGameScore and copies that value into mMainScore.
	 */
	public void submitScore(int aScore) {

		mMainScore = aScore;

	}

	/**
	 * Posts the score and tells the player whether it made the top ten.
	 * 
	 * @throws IOException
	 */

	public void PostScoreData(String url) throws IOException {
		System.out.println(" url " + url);

		HttpConnectionHandler handler = new HttpConnectionHandler(url,
				new ILoadingScreenCallback() {

					public void LoadingCanvasCallback(final String string) {

						// extracting name details

						str = string;
						System.out.println(" daat " + str);
						// Local arrays hide the fields, so this parse never changes what the
						// canvas or the list view shows.
						String mName[] = new String[10];
						String mCountry[] = new String[10];
						String mScore[] = new String[10];

						// The format here is name#country#score# with each record ended by
						// "<br/>"; the score closes on '#', and anything before "<br/>" after that
						// is collected and then discarded.
						char mDataArray[] = str.toCharArray();
						int j = 0, k = 0, l = 0, m = 0;
						String Ch = "";
						boolean isName = true;
						boolean isScore = false;
						boolean isCountry = false;
						boolean isTopScorer = false;

						System.out.println(mDataArray.length);

						for (int i = 0; i < mDataArray.length;) {
							if (mDataArray[i] != '#' && isName) {
								Ch += String.valueOf(mDataArray[i]);
								i++;
							} else if (mDataArray[i] == '#' && isName) {
								if (j < mName.length) {
									mName[j++] = Ch;
									mName[j - 1] = mName[j - 1].replace('_', ' ');
									System.out.println("name=" + mName[j - 1]);
								}
								Ch = "";
								isName = false;
								isCountry = true;
								i++;
							} else if (mDataArray[i] != '#' && isCountry) {
								Ch += String.valueOf(mDataArray[i]);
								i++;
							} else if (mDataArray[i] == '#' && isCountry) {
								if (l < mCountry.length) {
									mCountry[l++] = Ch;
									mCountry[l - 1] = mCountry[l - 1].replace('_',
											' ');
									System.out.println("Country="
											+ mCountry[j - 1]);
								}
								Ch = "";
								isName = false;
								isCountry = false;
								isScore = true;
								i++;
							} else if (mDataArray[i] != '#' && isScore) {
								Ch += String.valueOf(mDataArray[i]);
								i++;
							} else if (mDataArray[i] == '#' && isScore) {
								if (m < mScore.length) {
									mScore[m++] = Ch;
									System.out.println("Score="
											+ mScore[j - 1]);
								}
								Ch = "";
								isName = false;
								isCountry = false;
								isScore = false;
								i++;

							} else if (!isName
									&& !isCountry
									&& (mDataArray[i] != ' '
											&& mDataArray[i] != '<'
											&& charAt(mDataArray, i + 1) != 'b'
											&& charAt(mDataArray, i + 2) != 'r'
											&& charAt(mDataArray, i + 3) != '/' && charAt(mDataArray, i + 4) != '>')) {
								Ch += String.valueOf(mDataArray[i]);
								i++;
							} else if (mDataArray[i] == '<'
									&& charAt(mDataArray, i + 1) == 'b'
									&& charAt(mDataArray, i + 2) == 'r'
									&& charAt(mDataArray, i + 3) == '/'
									&& charAt(mDataArray, i + 4) == '>') {

								Ch = "";
								isName = true;
								isCountry = false;
								i = i + 5;

							} else {
								i++;
							}// endofScore

						}

						// No first name means nothing parsed, which is treated as a connection
						// failure; every alert in this method leads back to the main menu.
						if (mName[0] == null) {
							try {

								Alert alert = new Alert("Connection failure");
								alert.setTimeout(Alert.FOREVER);
								alert
										.setString("Unable to establish connection. Please try again!");
								Command ok = new Command("Cancel",
										Command.OK, 0);
								alert.addCommand(ok);

								alert.setCommandListener(new CommandListener() {
									public void commandAction(Command c,
											Displayable d) {
										MainMIDlet.mMaintMidlet
												.StartNewCanvas(new MainMenu(
														MainMIDlet.mMaintMidlet));

									}
								});
								MMITMainMidlet.GetDisplay().setCurrent(alert);
							} catch (Exception e) {
							}
							return;
						}

						for (int i = 0; i < 10; i++) {
							mMainScore = MainMIDlet.mGameScore;
							System.out.println(" name " + mName[i]
									+ "  score  /" + mScore[i]
									+ " oooooooooooooo" + mMainScore);

							// A row matches only when both the name and the numeric score equal
							// the player's; equals on an empty slot is false, so parseInt only
							// runs for filled rows. For example, with currentUser "Sam", a score
							// of 120 and the reply "Sam#IN#120#<br/>", i is 0, which gives the
							// first-rank message.
							if (currentUser.equals(mName[i])
									&& mMainScore == Integer.parseInt(mScore[i])) {
								isTopScorer = true;
								String str = "";
								if (i == 0) {
									str = "You have achieved 1st rank :)";
								} else {

									str = "You are among the 10 top scorer in the world :)";
								}

								Alert alert = new Alert("Congratulations");
								alert.setTimeout(Alert.FOREVER);
								alert.setString(str);
								Command ok = new Command("Cancel",
										Command.OK, 0);
								alert.addCommand(ok);

								alert.setCommandListener(new CommandListener() {
									public void commandAction(Command c,
											Displayable d) {
										MainMIDlet.mMaintMidlet
												.StartNewCanvas(new MainMenu(
														MainMIDlet.mMaintMidlet));

									}
								});
								MMITMainMidlet.GetDisplay().setCurrent(alert);
								// Stops at the first matching row, so the best rank is the one
								// reported.
								break;
							}

						}

						if (isTopScorer == false) {

							Alert alert = new Alert("Alert");
							alert.setTimeout(Alert.FOREVER);
							alert
									.setString("You are not among the top scorer :( Best of luck for next time.");
							Command ok = new Command("Cancel", Command.OK,
									0);
							alert.addCommand(ok);

							alert.setCommandListener(new CommandListener() {
								public void commandAction(Command c,
										Displayable d) {
									MainMIDlet.mMaintMidlet
											.StartNewCanvas(new MainMenu(
													MainMIDlet.mMaintMidlet));

								}
							});
							MMITMainMidlet.GetDisplay().setCurrent(alert);

						}

					}

				});

		mMidlet.mDisplay.setCurrent(handler);

	}

	/**
	 * Holds the raw text of the last post reply.
	 */
	String str;
	/**
	 * Set while a flag request is in flight, so LoadFlag returns early instead of starting another
	 * request.
	 */
	private boolean isGetFlag = false;

	/**
	 * The reply to the flag query is itself used as the image URL; pos is the list row that
	 * receives the picture.
	 */
	private void getFlag(String url, final int pos) {
		System.out.println("url " + url);
		isGetFlag = true;
		HttpConnectionHandler handle = new HttpConnectionHandler(url,
				new ILoadingScreenCallback() {

					public void LoadingCanvasCallback(final String string) {

						try {
							// a flag that cannot be had keeps the placeholder, and the next one follows
							try {
								// If the image cannot be fetched or decoded, the placeholder
								// thumbnail is used and loading continues with the next row.
								mFlagImage = getImage(string);
							} catch (Exception ex) {
								mFlagImage = MMITMainMidlet
										.loadImage("gameImage/thumbnail.png");
							}
							fancyListView.SetImagePart(mFlagImage, pos);
							isGetFlag = false;
							// index rises by one for each finished flag, up to the number of list
							// elements; reaching that number stops the timer.
							if (index < fancyListView.elements.size()) {
								index++;
							}
							if (index == fancyListView.elements.size()) {
								mThread.StopThread();
							}
						} catch (NullPointerException e) {

						} catch (Exception e) {

						}
					}
				});
		handle.startp(true);
	}

	private int index = 0;

	/**
	 * Returns 0 past the end of the array, so the "<br/>" look-ahead near the end of the data
	 * never reads out of bounds.
	 */
	private static char charAt(char[] data, int pos) {
		return pos < data.length ? data[pos] : (char) 0;
	}

	/**
	 * load country flag
	 * 
	 * @return Image
	 * @throws IOException
	 */

	public Image getImage(String url) throws IOException {

		Image im = null;

		try {
			ContentConnection connection;
			DataInputStream iStrm;
			ByteArrayOutputStream bStrm = null;
			if (url != null) {
				// Backslashes in the returned address are turned into forward slashes before it is
				// opened.
				url = url.replace('\\', '/');
				connection = (ContentConnection) Connector.open(url);
				iStrm = null;
				try {
					iStrm = connection.openDataInputStream();
					byte imageData[];
					byte buffer[] = new byte[1024];
					int count;
					bStrm = new ByteArrayOutputStream();
					// Reads the whole response in 1024-byte chunks, because the content length is
					// not used.
					while ((count = iStrm.read(buffer)) != -1)
						bStrm.write(buffer, 0, count);
					imageData = bStrm.toByteArray();
					bStrm.close();
					try {
						// A decoding failure is rethrown as IllegalArgumentException, which
						// getFlag's catch turns into the placeholder image.
						im = Image
								.createImage(imageData, 0, imageData.length);
					} catch (Exception e) {
						// not an image: the caller keeps the placeholder flag
						throw new IllegalArgumentException(e.toString());
					}

				} finally {
					if (iStrm != null)
						iStrm.close();
					if (connection != null)
						connection.close();
					if (bStrm != null) {
						bStrm.close();
					}
				}
			}
		} catch (NullPointerException e) {

		}

		// getFlag's callback clears this again after the image is placed in the list, so the flag
		// stays set until the row is updated.
		isGetFlag = true;
		return im;
	}

	/**
	 * loading the flag with the name index
	 */
	public void LoadFlag(String country) {
		try {

			if (isGetFlag) {
				return;
			}
			// The country argument is not used; the slot at index decides the flag, and an empty
			// slot returns without moving index.
			if (mCountry[index] == null || "".equals(mCountry[index])) {
				return;
			}

			getFlag(mFlagPageUrl
					+ mCountry[index].replace(' ', '_'), index);

			// After the request for the tenth row, the timer is stopped and dropped so no further
			// requests start.
			if (index == 9) {
				
				if(mThread != null)
				{
					mThread.StopThread();
					mThread = null;
				}
				
			}
			repaint();

		} catch (Exception e) {
		}
	}

	MMITThread mThread;
	ScoreCanvas mScoreCanvas;

	/**
	 * Each timer tick tries to start the next flag download; the argument is not used.
	 */
	public void MMITThreadNotificationCallback(int aNumber) {
		LoadFlag("India");

	}

}
