/*
 * Fetches one advertisement in the background and prepares its image for display. The constructor
 * picks a portrait flag from the screen width, then starts a thread that downloads the server
 * text, splits it on "<br/>" separators and stores the click and image URLs in MMIT_Wrapper
 * statics (plus banner settings in BannerStarterImpl statics for longer responses). After parsing,
 * a second thread downloads and scales the ad image. The static mIsDatLoadingInProcess flag is
 * raised when fetching starts and cleared by HandleException, which is called on failures and also
 * at the end of loadImage.
 */
package com.selbelor.utilities.advertisement_v3;

import com.selbelor.utilities.MMITMidlet.MMITMainMidlet;
import com.selbelor.utilities.canvas.MMIT_Wrapper;
import com.selbelor.utilities.tools.ImageScalingHandler;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Image;

public class AdsCacheEngine {

	boolean									mIsPhonePortrait;

	public static boolean						mIsDatLoadingInProcess	= false;


	
	public AdsCacheEngine() {
		
		
		// Only screen widths 240, 360 and 320 count as portrait; any other width, such as 400,
		// selects the height-based scaling in loadImage.
		if(MMITMainMidlet.GetScreenWidth()!=240  && MMITMainMidlet.GetScreenWidth()!=360 &&  MMITMainMidlet.GetScreenWidth()!=320)
		{
			mIsPhonePortrait=false;
		}
		else
		{
			mIsPhonePortrait=true;
		}
		
		// Each new instance starts its own fetch thread.
		StartFetchingAdsURL_From_Server();

	}



	// It will extract user Agent.
	// @return String version of user agent.
	String GetUserAgent() {
		String profile = System.getProperty("microedition.profiles");
		String configuration = System.getProperty("microedition.configuration");
		String platform = System.getProperty("microedition.platform");
		String userAgent = "" + platform + "Profile/" + profile + "  "
				+ "Configuration/" + configuration;
		// All spaces are stripped, including the two placed before "Configuration/", so the result
		// contains no blanks.
		userAgent = MMIT_Wrapper.replaceAll(userAgent, " ", "");
		return userAgent;
	}

	/*
	 *  In case Exception stop displaying progress bar
	 */
	private void HandleException() {
		// The progress bar is stopped only if MMIT_Wrapper has one, so this can be called when no
		// bar was ever shown.
		mIsDatLoadingInProcess = false;
		if (MMIT_Wrapper.mProgressBar != null) {
			MMIT_Wrapper.StopProgressBar();
		}
	}

	/*
	 *  Created new thread to fetch data from server
	 */
	private void StartFetchingAdsURL_From_Server() {
		System.out.println("ADS fetching started ---------------------------------");
		// The flag is set before the thread starts, so callers see loading in progress as soon as
		// the constructor returns.
		mIsDatLoadingInProcess = true;
		Thread t = new Thread(new Runnable() {

			public void run() {
				// Only these three runtime exceptions are caught; any other one ends the thread
				// without clearing the flag.
				try {
					GetServerTextAds(MMIT_Wrapper.GetAdsFetchingURL());

				}catch(ArrayIndexOutOfBoundsException e)
				{
					HandleException();
				}
				catch(NullPointerException e)
				{
					HandleException();
				}catch (StringIndexOutOfBoundsException e) {
					HandleException();
				}
			}

		});
		t.start();

	}

	// It will get text to achieve image URL and on click target URL.
	// @param aUrl :
	// Server URL from where to fetch URL for image.
	public void GetServerTextAds(String aUrl) {

		String data;
		try {
			data = ReadDataFromStream(aUrl);

			// It will go for further parsing of received data
			if (data != null) {
				ParseServerAdsData(data);
			}

		} catch (IOException ex) {
			HandleException();
		}

	}

	public String ReadDataFromStream(String url) throws IOException {
		System.out.println(url);
		String response = null;

		HttpConnection http = null;
		DataInputStream ds=null;
		boolean mIsException = false;
        try {

        	 http = (HttpConnection) Connector
					.open(url);

        	 byte[] data;
 			// For any status other than 200, no body is read and the method returns null.
 			if (http != null && http.getResponseCode() == HttpConnection.HTTP_OK) {

 				String str;
 				
 				// If the server sends no length, getLength returns -1 and the array allocation
 				// throws NegativeArraySizeException, caught below.
 				int length = (int) http.getLength();
 				
 				// read from a stream directly into a byte array
 				// use DataInputStream here
 				
 				 data = new byte[ length ];
 				
 		
 				ds = new DataInputStream( http.openInputStream() );
 				
 				// read binary data from the stream
 				 ds.readFully( data );
 				 str = new String(data);
 				response=str;
 			}
		} 
        catch (SecurityException e) 
        {
			// SecurityException and IOException call HandleException at once, while the other
			// caught failures set mIsException and leave it to the finally block.
			HandleException();
		} 
        catch(ConnectionNotFoundException e)
        {
        	System.out.println("Connection not found"+e);
        	mIsException = true;
        }
        catch (NegativeArraySizeException e) {
			mIsException = true;
		} catch(NullPointerException e)
		{
			mIsException = true;
		}
        catch(StringIndexOutOfBoundsException e)
		{
			mIsException = true;
		}
        catch (IOException e) {
			HandleException();
		}
        catch(IllegalArgumentException e)
        {
        	System.out.println("Connection not found"+e);
        	mIsException = true;
        }
		finally 
		{

			System.out.println("Here received");
			if (http == null) 
			{
				System.out.println("http is null");
			} 
			else try
			{
				System.out.println("http  is not null"+http.getResponseCode());
				// Reading the status again here turns any non-200 reply into a failure.
				if (http.getResponseCode() == HttpConnection.HTTP_OK) {
					System.out.println("Connection is  OK");
				} else {
					// 404, 408, 500 or any other status: there is no ad to read
					mIsException = true;
				}
			}
			catch (IOException e)
			{
				// the status cannot be read after a network failure
				mIsException = true;
			}

			// Close both connections in any case
			if (http != null) {
				// A close that throws passes its IOException to GetServerTextAds, which calls
				// HandleException.
				http.close();
			}
			if (ds != null) {
				ds.close();
			}
			if (mIsException) {
				HandleException();
			}

		} 

		
		return response;
	}

	// It will parse data/ URL received from the sever.
	// Server sends the parts of the response separated by <br/>
	void ParseServerAdsData(String aData) {

		// The extra separator lets the last field be found. Example: "click<br/>image" gains
		// separators at 5 and 15, counter is 2, and the else branch yields "click" (0 to 5) and
		// "image" (10 to 15).
		aData = aData+"<br/>";
		
		System.out.println("data is "+aData);
		
		try {
			// Stopping four short of the end keeps every charAt(ind + 4) in range.
			int count = ((aData.length() - 4));
			int ind = 0;
			int counter = 0;
			// Room for ten separators; an eleventh throws ArrayIndexOutOfBoundsException, handled
			// below.
			int[] array = new int[10];
			
			System.out.println("here 1 "+aData);
			for (ind = 0; ind < count; ind++) {

				if (aData.charAt(ind) == '<' && aData.charAt(ind + 1) == 'b'
						&& aData.charAt(ind + 2) == 'r'
						&& aData.charAt(ind + 3) == '/'
						&& aData.charAt(ind + 4) == '>') {
					array[counter++] = ind;
					System.out.println("Index "+ind);
				}
			}
			System.out.println("counter 2 "+counter);
			
			// Fields are click URL, image URL, metadata, block status and duration, so this branch
			// reads array[4]; with exactly four separators array[4] is still 0 and the substring
			// throws, handled below.
			if (counter > 3) {

				// More than three separators means a combined response
				// (Ads and configuration related data).
				System.out.println("Required server state" + count);
				MMIT_Wrapper.mClickURL_Provider1 = aData.substring(0, array[0]);
				MMIT_Wrapper.mImageURL_Provider1 = aData.substring(
						array[0] + 5, array[1]);
				
				String metadata=aData.substring(array[1] + 5, array[2]);
				String adsblockstatus=aData.substring(array[2] + 5, array[3]);
				String duration=aData.substring(array[3] + 5, array[4]);
				
				
				// The first eight characters of the block status are single-digit flags; a shorter
				// field throws StringIndexOutOfBoundsException.
				String visiblitystatus=adsblockstatus.substring(0, 8);

				BannerStarterImpl.mMetaData=metadata;
				
				// A blocked application stores 0, any other result stores 1.
				if(BannerStarterImpl.IsApplicationBlocked(adsblockstatus))
				{
					BannerStarterImpl.mBlockStatus=0;
				}
				else
				{
					BannerStarterImpl.mBlockStatus=1;
				}
				
				// A non-numeric duration throws NumberFormatException, which is an
				// IllegalArgumentException and is handled below.
				BannerStarterImpl.mAdsChangeDuration=Integer.parseInt(duration);
				// Subtracting 48 turns a digit character into its value. Example: "10000001" gives
				// launch 1, middle 0, exit 0, banner 1; positions 3 to 6 are not read.
				BannerStarterImpl.mShowAdsAdsAtLaunch=visiblitystatus.charAt(0)-48;
				BannerStarterImpl.mShowAdsAdsAtMiddle=visiblitystatus.charAt(1)-48;
				BannerStarterImpl.mShowAdsAdsAtExit=visiblitystatus.charAt(2)-48;
				BannerStarterImpl.mShowBannerAds=visiblitystatus.charAt(7)-48;
				if(BannerStarterImpl.mShowAdsAdsAtLaunch==0)
				{
					// A launch flag of 0 is replaced by -1, and the banner is started here if its
					// flag is 1.
					BannerStarterImpl.mShowAdsAdsAtLaunch =-1;
					
					//Here we will start banner
					if(BannerStarterImpl.mShowBannerAds==1){
						BannerStarterImpl.mBannerAdsHandler.initializedBannerData();
					}
				}
			  
				

			} else {
				// This is text response received
				// In case of text we have only 2 element here.
				MMIT_Wrapper.mClickURL_Provider1 = aData.substring(0, array[0]);
				MMIT_Wrapper.mImageURL_Provider1 = aData.substring(array[0] + 5,
						array[1]);
			}

		} 
		catch (NullPointerException e) 
		{
			HandleException();
		}
		catch(ArrayIndexOutOfBoundsException e)
		{
			HandleException();
		}catch (StringIndexOutOfBoundsException e) 
		{
			HandleException();
		}catch (IllegalArgumentException e) 
		{
			HandleException();
		}
		catch (Exception e) {

		}

		// Release the previous ad image, run the garbage collector and
		// load the new image on a separate thread
		Thread t = new Thread(new Runnable(){

			// This thread starts even when parsing failed, and it uses whatever image URL
			// MMIT_Wrapper holds at that moment.
			public void run() {
				try {
					
					MMIT_Wrapper.mAdsImage = null;
					System.gc();
					MMIT_Wrapper.mAdsImage = loadImage(MMIT_Wrapper.mImageURL_Provider1);
					BannerStarterImpl.mBannerAdsHandler.initializedBannerData();
					
				} catch (IOException ex) {
					ex.printStackTrace();
				}


				
				
			}
			
		});t.start();


		
	}

	public Image loadImage(String url) throws IOException {


		Image image = null;
		try{
			image = MMIT_Wrapper.getImage(url);
			// A null image stops the progress bar, but the method still runs on and returns null.
			if(image==null)
			{
				HandleException();
			}
		}
		catch(IOException e)
		{
			HandleException();
		}
		if (mIsPhonePortrait && image!= null) 
		{
			// A narrow image is widened to the screen width and its height grows by the same
			// truncated percentage. Example on 240x400: 200x50 gives required 40 and 20 percent,
			// so height 60 and size 240x60. The height is capped at the screen height.
			if(image.getWidth()< MMITMainMidlet.GetScreenWidth() )
		   {
			   int width=image.getWidth();
			   int required=MMITMainMidlet.GetScreenWidth()-width;
			   int inprecenage=required*100/width;
			   int ycordi=image.getHeight()+(image.getHeight()*inprecenage/100);
			   if(ycordi>MMITMainMidlet.GetScreenHeight())
			   {
				   ycordi=MMITMainMidlet.GetScreenHeight();
			   }
			   image=ImageScalingHandler.scaleImage(image, MMITMainMidlet.GetScreenWidth(), ycordi);   
		   }
		   else  
		   {
			   // A wide image is narrowed to the screen width and its height shrinks by the same
			   // percentage. Example: 300x100 on a 240 screen gives 20 percent and size 240x80. A
			   // width equal to the screen gives 0 percent and leaves the size unchanged.
			   int width=image.getWidth();
			   int required=width-MMITMainMidlet.GetScreenWidth();
			   int inprecenage=required*100/width;
			   image=ImageScalingHandler.scaleImage(image, MMITMainMidlet.GetScreenWidth(), image.getHeight()-((image.getHeight()*inprecenage/100)));   
		   }
		} 
		else if(image!=null && image.getHeight()   >   ((MMITMainMidlet.GetScreenHeight() * 25/100)))
		{
			 if(image.getHeight()< MMITMainMidlet.GetScreenHeight() )
		     {
				 
				 
				 // Example on a 240-high screen: a 100x120 image gives increment 120 and 50
				 // percent, so width 100+120 and size 220x240.
				 int incrementinheight=MMITMainMidlet.GetScreenHeight()-image.getHeight();
				 int inpercent=incrementinheight*100/MMITMainMidlet.GetScreenHeight();
				 int width=(image.getWidth())+(MMITMainMidlet.GetScreenHeight()*inpercent/100);
				 	
			   	   
			     image=ImageScalingHandler.scaleImage(image,width , MMITMainMidlet.GetScreenHeight());     
		     }
			 else
			 {
				
				// An image at least as tall as the screen becomes a square whose side is the
				// screen height.
				int width=(MMITMainMidlet.GetScreenHeight());
				image=ImageScalingHandler.scaleImage(image, width, MMITMainMidlet.GetScreenHeight());
			 }
		}

		mIsDatLoadingInProcess = false;
		// HandleException is also called on success, so the progress bar stops whether or not the
		// image loaded.
		HandleException();
		return image;
	}



}
