package com.selbelor.utilities.buttonclass;

import com.selbelor.utilities.MMITMidlet.MMITMainMidlet;
import com.selbelor.utilities.media.AudioManager;
import com.selbelor.utilities.media.IAudioManagerCallbackforButtons;
import com.selbelor.utilities.rectangle.Rectangle;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 
 * @ButtonClass
 * 
 * Class used to create object on Button that can be display on screen to draw object type
 * User of this class should implement IButtonInterface, after creating instance of ButtonClass
 * @ButtonClassConstructor methods yuse to construct object.
 * T his method has functionality for disable and enable button used by more call requirement.
 * Timer used to call notification to implemented interface.
 * Two image expected at time of creation, One for normal image and second pressed Image used to intiated change image 
 * when pressed
 * @DrawButtons() method can be used to draw button to gc. 
 * @DrawButtons() is called when user draw object when update
 * @IsButtonPointerPressed() method is call through parent of @ButtonClass user object 
 * to notify press invent. When this method is call, button is chanage to press image 
 * and starting timer interval to call implemented interface method @ButtonClickNotification() after 
 * a 250 ms interval.
 *
 */

public class ButtonClass implements Runnable,IAudioManagerCallbackforButtons
{
	
		private IButtonInterface mButtonInterface = null;

		private Image mButtonImage = null;
		private Image mNormalImage = null;
		
		private Image mPressedImage = null;
		private Image mDisabledImage = null;
		
		private int mXPos;
		private int mYPos;
		
		private Rectangle mButtonRect = null;

		private Timer mTimer = null;
		private int mButtonId;		
		int mHeightOfScreen;
		int mWidthOfScreen;
		boolean mSetInterchanged=false;
		AudioManager mAudioManager = AudioManager
		.getInstanceForButtons(this);
		public static boolean mSoundOnStatus=true;
		/**
		 * In interchange mode, true draws the normal image and false the pressed one.
		 */
		boolean mButtonStatus=true;
		Image  mCurrentImage=null;
		
		/**
		 * -1 means touch mode. 1 draws the normal image and any other value the pressed image.
		 */
		public int mButtonStatusForKeyPad=-1;
		public void setButtonStatusForKeys(int aButtonStatusForKeyPad)
		{

			mButtonStatusForKeyPad = aButtonStatusForKeyPad ;
		}
		
		public ButtonClass(String aNormalImage, String aPressedImage,
				int aXPos, int aYPos, int aButtonId,
				IButtonInterface aInterface) {

			mWidthOfScreen=MMITMainMidlet.GetScreenWidth();
			mHeightOfScreen=MMITMainMidlet.GetScreenHeight();
			mButtonId = aButtonId;
			mXPos = aXPos;
			mYPos = aYPos;				
			mButtonInterface = aInterface;	
				try {
					mNormalImage = MMITMainMidlet.loadImage(
							aNormalImage);
					
					mPressedImage = MMITMainMidlet.loadImage(
							aPressedImage);
					
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			// The hit box is sized from the normal image, so it must have loaded.
			mButtonImage = mNormalImage;
			mButtonRect = new Rectangle(mXPos, mYPos, mXPos
					+ mButtonImage.getWidth(), mYPos
					+ mButtonImage.getHeight(),false);
			
			mCurrentImage=mNormalImage;
			
		}
		
		/**
		 * While a disabled image is set, presses are ignored. The image is drawn only when
		 * mButtonStatusForKeyPad is -1.
		 */
		public void SetDisable(String aImagePath) {
			mDisabledImage=MMITMainMidlet.loadImage(aImagePath);
		
		}
		public void SetEnable() {
			mDisabledImage=null;
		
		}
		public ButtonClass(Image aNormalImage, Image aPressedImage,
				int aXPos, int aYPos, int aButtonId,
				IButtonInterface aInterface) {

			mWidthOfScreen=MMITMainMidlet.GetScreenWidth();
			mHeightOfScreen=MMITMainMidlet.GetScreenHeight();
			mButtonId = aButtonId;
			mXPos = aXPos;
			mYPos = aYPos;				
			mButtonInterface = aInterface;	
				try {
					mNormalImage =aNormalImage;
					
					mPressedImage =aPressedImage;
					
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			mButtonImage = mNormalImage;
			mButtonRect = new Rectangle(mXPos, mYPos, mXPos
					+ mButtonImage.getWidth(), mYPos
					+ mButtonImage.getHeight(),false);
			
			mCurrentImage=mNormalImage;
			
		}
		
		public void ClearButton() {
			mNormalImage =null;
			
			mPressedImage = null;
		}
		/**
		 * When on, presses play the click and notify but leave the image alone. mButtonStatus
		 * picks the image instead.
		 */
		public void SetInterchangeStatus(boolean aIsInterchangedOn) {
			mSetInterchanged = aIsInterchangedOn;

		}
		
		public ButtonClass() {
		}

		public void run() {

		}
		/**
		 * The name is resolved under "/res/". Returns null if loading fails.
		 */
		static Image loadImage(String image) {
			Image splashImage = null;
			try {
				splashImage = Image.createImage( "/res/" + image);
			} catch(Exception e) {
				System.out.println("Couldn't load image " + image+e.getMessage());
			}
			return splashImage;
		}
		public void DrawButtons(Graphics g) {
			// Drawing precedence: disabled (touch mode only), then interchange, then key pad, then
			// press state.
			if(mDisabledImage!=null&&mButtonStatusForKeyPad==-1) {
				System.out.println("Button for touch ");
				g.drawImage(mDisabledImage, mXPos, mYPos, 0);
			}
			else 
				if(mSetInterchanged){
				System.out.println("Button for inter chanbge pad");
				if(mButtonStatus)
					mCurrentImage=mNormalImage;
				else
					mCurrentImage=mPressedImage;
				g.drawImage(mCurrentImage, mXPos, mYPos, 0);	
			}
			else if(mButtonStatusForKeyPad!=-1) {
				System.out.println("Button for key pad");
				
				if(mButtonStatusForKeyPad==1)
				{
					g.drawImage(mNormalImage, mXPos, mYPos, 0);
				}
				else
				{
					g.drawImage(mPressedImage, mXPos, mYPos, 0);
				}
			}
			else {
				
				g.drawImage(mButtonImage, mXPos, mYPos, 0);
				
			}
			
		}

		
		public boolean IsButtonPointerPressed(int xcordi, int ycordi) {
			if(mDisabledImage!=null) {
				return false;
			}
			if (mButtonRect.contains(xcordi, ycordi)) {
				if(mSetInterchanged){
					System.out.println("ButtonClicked");
					// Any playing sound is stopped so clicks do not overlap.
					if(mSoundOnStatus){
						mAudioManager.stopAll();
						mAudioManager.playSample("click.amr", false, 1000);
					}
					
					
				}
				else{
					System.out.println("ButtonClicked1");
					if(mSoundOnStatus){
						mAudioManager.stopAll();
						mAudioManager.playSample("click.amr", false, 1000);
					}
					mButtonImage = mPressedImage;
				}
				// A new press within 250 ms cancels the pending notification, so rapid taps notify
				// once, for the last press.
				if(mTimer!=null)
				{
					mTimer.cancel();
				}
				mTimer = new Timer();
				mTimer
						.schedule(new TimerHandler(this), 250);
				
				return true;
			}
			return false;
		}
		
		
		/**
		 * Runs on the Timer thread. It restores the normal image (unless interchanged) before
		 * notifying and does not repaint.
		 */
		static class TimerHandler extends TimerTask {
			private final ButtonClass buttonClass;
			TimerHandler(ButtonClass bc){
				this.buttonClass=bc;
			}
			
			
			public void run() {

				if(!buttonClass.mSetInterchanged){
					buttonClass.mButtonImage = buttonClass.mNormalImage;
				}
				buttonClass.mButtonInterface.ButtonClickNotification(buttonClass.mButtonId);
			}

		}

		public void AudioManagerCompleted(int aPlayerNumber) {
			
		}
		/**
		 * Size of the current image, pressed or normal.
		 */
		public int GetWidthOfImage() {
			return mButtonImage.getWidth();
		}
		public int GetHeightOfImage() {
			return mButtonImage.getHeight();
		}

		/**
		 * The hit box is rebuilt so taps follow the new position.
		 */
		public void SetCordinates(int aXCordi, int aYCordi)
		{
			mXPos = aXCordi;
			mYPos = aYCordi;
			mButtonRect = new Rectangle(aXCordi, aYCordi, aXCordi
					+ mButtonImage.getWidth(), aYCordi
					+ mButtonImage.getHeight(),false);
		}
		/**
		 * Only X moves, and the hit box keeps the current Y.
		 */
		public void SetX(int aXCordi) {
			mXPos=aXCordi;
			mButtonRect = new Rectangle(mXPos, mYPos, mXPos
					+ mButtonImage.getWidth(), mYPos
					+ mButtonImage.getHeight(),false);
		}
		public int GetX() {

			return mXPos;
		}
		public int GetY() {

			return mYPos;
		}
		/**
		 * Static, so it applies to every button.
		 */
		public static void SetSoundStatus(boolean mStatus) {
			mSoundOnStatus = mStatus;

		}
	
		public void SetButtonOn(boolean mOnOrOff) {
			mButtonStatus = mOnOrOff;
		}
		 public int Id() {
				return mButtonId;
			}
}
