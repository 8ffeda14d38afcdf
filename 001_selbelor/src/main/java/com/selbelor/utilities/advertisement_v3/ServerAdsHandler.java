/*
 * Fetches banner ads from an ads server and keeps the current ad images and their click URLs for
 * drawing and click handling. StartAdvertiementFetching starts two endless threads. One thread
 * periodically builds a query URL from BannerStarterImpl settings, reads the plain-text reply and
 * parses it. The upper ads are parsed by ParseServerAdsData and the bottom ad by
 * ParseServerAdsData1, each of which loads images on yet another thread. The other thread flips
 * mCurrentProvider and repaints, so GetBannerImage and HandleClickEvent alternate between the two
 * upper ads. Most state sits in fields shared by these threads, several of them static.
 */
package com.selbelor.utilities.advertisement_v3;

import com.selbelor.utilities.MMITMidlet.MMITMainMidlet;
import com.selbelor.utilities.canvas.MMIT_Wrapper;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * Failures in network, parsing and image loading are swallowed, so the previously fetched URLs and
 * images stay in use until a later fetch succeeds.
 */
public class ServerAdsHandler 
{
   /**
    * Filled by ParseServerAdsData from the first and third "<br/>"-separated parts of the server
    * reply, then passed to loadImage.
    */
   String mImageURL_Provider1          = null;
   String mImageURL_Provider2          = null;
   /**
    * Click URL of the first upper ad; static, so it is shared by every instance.
    */
   public static String mClickURL_Provider1           = null;
   String mClickURL_Provider2          = null;
   /// Content URL
   public static String mBottomImageURL               = null;
   /**
    * Set by ParseServerAdsData1 together with mBottomImageURL; HandleBottooAdsClick opens it only
    * once mBottomImage has also loaded.
    */
   public static String mBottomImageClickURL          = null;
   /*
    * Images
    */
   public static Image mBottomImage                  = null;
   
   /**
    * Values for mCurrentProvider; the toggle thread alternates between them.
    */
   final int PROVIDER1 = 1;
   final int PROVIDER2 = 2;   
   /**
    * Written by the toggle thread in StartAdvertiementFetching and read by GetBannerImage and
    * HandleClickEvent, so drawing and clicking follow the same ad.
    */
   int mCurrentProvider = PROVIDER1;
   /**
    * Used only to report the screen width and height that are sent in the ad request.
    */
   public TouchHandlerClass mEmptyCanvas = new TouchHandlerClass();
   /**
    * Static, unlike mImageProvider2; it is replaced whenever StartLoadingBannerImages finishes a
    * load.
    */
   public static Image mImageProvider1;
   Image mImageProvider2;
   Image mImageActiveProvider;
   String mClickURLActiveProvider;
   String mBaseURL = "www.adserver.example/adsserver/j2me/get_ads_j2me.aspx?"; 
   String mUserAgent;
   /**
    * Makes the first pass of the fetch loop request both upper and bottom ads even when the ads
    * canvas is not shown; the loop clears it after that pass.
    */
   boolean IsAdsFetchedFirstTime = true;
   
   /*
    * Generic Constructor
    */
   public ServerAdsHandler(MIDlet aMidlet)
   {
      System.out.println("Constructor called");
   }/*
    * Function to check String is Digit Or not
    */
   boolean IsDigit(String aNumber)
   {
      // Returns true only if every character is 0-9: "123" gives true, "12a" gives false, and an
      // empty string gives true because the loop never runs.
      boolean status = true;
      for(int ind = 0; ind < aNumber.length();ind++)
      {
         if(aNumber.charAt(ind) >='0' && aNumber.charAt(ind) <='9')
         {
            continue;
         }
         else
         {
            status = false;
            break;
         }
      }
      return status;
   }
  
   /*
    * Bottom Advertisement...
    */
   public void HandleBottooAdsClick()
   {
      // A click does nothing until both the bottom URL has been parsed and its image has loaded.
      if(mBottomImage != null && mBottomImageClickURL != null)
      {
         MMITMainMidlet.LaunchBrowser(mBottomImageClickURL);
      }
   }
   /* 
    * Start fetching advertisement from server...
    */
   public void StartAdvertiementFetching()
   {
      try
      {
         // With banner ads switched off, no thread is started and all images stay null.
         if(BannerStarterImpl.mShowBannerAds == 0)
         {
            return;
         }
         // Read once here and reused in every request URL built by the fetch threads.
         mUserAgent = GetUserAgent();
         /*
          * Thread starts here.......
          */
         Thread t = new Thread(new Runnable() 
         {
            public void run() 
            {
               // Runs for the life of the application; each pass ends by sleeping
               // mAdsChangeDuration seconds.
               for (; ; ) 
               { 
                  // Fetches only while the ads canvas is the current displayable, so nothing is
                  // fetched while another screen is shown, except on the very first pass.
                  if(IsFetchAds() || IsAdsFetchedFirstTime)
                  {
                     System.out.println("Bool ="+BannerAdsHanlder.mIsShowUpperAds);
                     System.out.println("IsAdsFetchedFirstTime ="+IsAdsFetchedFirstTime);
                     // The upper and bottom fetches are gated separately by BannerAdsHanlder
                     // flags, and each one starts its own network thread.
                     if(IsAdsFetchedFirstTime || BannerAdsHanlder.mIsShowUpperAds)
                     {
                        StartFetchingAdsURL_From_Server();
                     }                     
                     if(IsAdsFetchedFirstTime || BannerAdsHanlder.mIsShowBottomAds)
                     {
                        HandleBottomAdvertisement();
                     }
                     // Cleared after the first pass, so later passes depend only on IsFetchAds and
                     // the show flags.
                     IsAdsFetchedFirstTime = false;                     
                  }
                  // mAdsChangeDuration is in seconds; for example 20 gives a 20000 ms wait between
                  // fetches.
                  MMITMainMidlet.sleep(BannerStarterImpl.mAdsChangeDuration*1000);
               }
            }            
         });
         t.start(); 
         
         /*
          * Thread starts here.......
          */
         Thread t1 = new Thread(new Runnable() 
         {
            public void run() 
            {
               for (; ; ) 
               { 
                  // Integer division: a duration of 10 gives (10/4)*1000 = 2000 ms between flips,
                  // and any duration below 4 gives 0.
                  MMITMainMidlet.sleep((BannerStarterImpl.mAdsChangeDuration/4)*1000);
                  // Toggles between the two upper ads even if only one image has loaded, because
                  // GetBannerImage falls back to the other one.
                  if(mCurrentProvider == PROVIDER1)
                  {
                     mCurrentProvider = PROVIDER2;
                  }
                  else
                  {
                     mCurrentProvider = PROVIDER1;
                  }
                  // Repaints only when the ads canvas is on screen, so the next paint picks up the
                  // other provider's image.
                  refreshCanvas();
               }
            }            
         });
         t1.start(); 
      }
      catch(Exception e)
      {
      }
   }
   /*
    * To get Banner Image
    */
   public Image GetBannerImage()
   {
      // With no break, PROVIDER1 falls through to PROVIDER2, so a missing first image shows the
      // second; when both are null, it returns null.
      switch(mCurrentProvider)
      {
      case PROVIDER1:
         if(mImageProvider1 != null)
         {
            return mImageProvider1;
         }
      case PROVIDER2:
         if(mImageProvider2 != null)
         {
            return mImageProvider2;
         }
      }
      return null;
   }
   /*
    * Handle Click event here
    */
   public void HandleClickEvent()
   {
      switch(mCurrentProvider)
      {
      case PROVIDER1:
         // The break stays inside the if so that, without a first image, control falls into the
         // PROVIDER2 case.
         if(mImageProvider1 != null)
         {
            MMITMainMidlet.LaunchBrowser(mClickURL_Provider1);
            break;
         }
         // the second image is shown in its place (GetBannerImage)
      case PROVIDER2:
         if(mImageProvider2 != null)
         {
            MMITMainMidlet.LaunchBrowser(mClickURL_Provider2);
         }
         break;
      default:
         break;
      }
   }
   boolean IsBannerBlocked()
   {
      // Blocked only when both provider settings are the character '0'; any other pair counts as
      // not blocked.
      if(BannerStarterImpl.mFirstAdsProvider == '0' &&  BannerStarterImpl.mSecondAdsProvider == '0')
         return true;
      return false;
   }
  
    /**
     * Builds the upper-ads request on a new thread so that the network call does not block the
     * fetch loop; the reply is handled by GetServerTextAds.
     */
    private void StartFetchingAdsURL_From_Server()
    {
       Thread t = new Thread(new Runnable() 
       {
          public void run() 
          {
             try
             {
                String url = null;
                String imsi= null;
                // Country and network codes come from BannerStarterImpl as they are; with imsi
                // fixed to null, nc is never taken from an IMSI.
                String mcc= BannerStarterImpl.mCountryCode;
                String nc= BannerStarterImpl.mNetworkCode;
                if (imsi != null) 
                {
                   nc=imsi.substring(3,5);
                }

                // When the platform does not define this property, the value is null and the text
                // "null" goes into the query.
                String imei=System.getProperty("com.nokia.mid.imei");
                String packagename=MMITMainMidlet.mMidlet.getAppProperty("MIDlet-Name");                
                // Spaces in the application name become underscores so that the name adds no
                // spaces to the query string.
                packagename=packagename.replace(' ','_');
                String metadata=null;
                String width = String.valueOf(mEmptyCanvas.GetScreenWidth());
                String height = String.valueOf(mEmptyCanvas.GetScreenHeight());
                String block=String.valueOf(BannerStarterImpl.mBlockStatus);
                String time = Long.toString(System.currentTimeMillis());
                // Test mode selects the test path on the server; the query parameters are
                // otherwise identical.
                if(MMIT_Wrapper.mIsTestModeOn == false)
                {
                    url = "http://www.adserver.example/adsserver/j2me/get_ads_j2me.aspx?"+"mcc="+mcc+"&nc="+nc+"&imei="+imei+"&packagename="+packagename+"&metadata="+
                    BannerStarterImpl.mMetaData+"&width="+width+"&height="+height+"&time="+time+"&adsstatus="+BannerStarterImpl.mBlockStatus+
                    "&ua="+mUserAgent+"&cid="+BannerStarterImpl.mCellCode+"&bid="+BannerStarterImpl.mBlockFileName+"&clientid=100"+
                    "&api=2";
                    
	
                }
                else
                {
                   url="http://www.adserver.example/adsserver/test/get_ads_j2me.aspx?"+"mcc="+mcc+"&nc="+nc+"&imei="+imei+"&packagename="+packagename+"&metadata="+
                   BannerStarterImpl.mMetaData+"&width="+width+"&height="+height+"&time="+time+"&adsstatus="+BannerStarterImpl.mBlockStatus+
                   "&ua="+mUserAgent+"&cid="+BannerStarterImpl.mCellCode+"&bid="+BannerStarterImpl.mBlockFileName+"&clientid=100"+
                           "&api=2";
                }
	        System.out.println(url);
                // Any exception while building the URL, such as a missing MIDlet-Name property, is
                // swallowed by the catch below, and no request is made.
                GetServerTextAds(url);
             }
             catch(Exception e)
             {
             }
          }                     
       });
       t.start();
    }

     /**
      * Same as StartFetchingAdsURL_From_Server, except that it asks for a single ad and sends the
      * reply to the bottom-ad parser.
      */
     private void StartFetchingAdsURL_From_Server_single_ads()
    {
       Thread t = new Thread(new Runnable() 
       {
          public void run() 
          {
             try
             {
                String url = null;
                String imsi= null;
                String mcc= BannerStarterImpl.mCountryCode;
                String nc= BannerStarterImpl.mNetworkCode;
                if (imsi != null) 
                {
                   nc=imsi.substring(3,5);
                }

                String imei=System.getProperty("com.nokia.mid.imei");
                String packagename=MMITMainMidlet.mMidlet.getAppProperty("MIDlet-Name");                
                packagename=packagename.replace(' ','_');
                String metadata=null;
                String width = String.valueOf(mEmptyCanvas.GetScreenWidth());
                String height = String.valueOf(mEmptyCanvas.GetScreenHeight());
                String block=String.valueOf(BannerStarterImpl.mBlockStatus);
                String time = Long.toString(System.currentTimeMillis());
                // Both URLs end with "&adsnumber=1", which is what separates this request from the
                // upper-ads one.
                if(MMIT_Wrapper.mIsTestModeOn == false)
                {
                    url = "http://www.adserver.example/adsserver/j2me/get_ads_j2me.aspx?"+"mcc="+mcc+"&nc="+nc+"&imei="+imei+"&packagename="+packagename+"&metadata="+
                    BannerStarterImpl.mMetaData+"&width="+width+"&height="+height+"&time="+time+"&adsstatus="+BannerStarterImpl.mBlockStatus+
                    "&ua="+mUserAgent+"&cid="+BannerStarterImpl.mCellCode+"&bid="+BannerStarterImpl.mBlockFileName+"&clientid=100"+
                    "&api=2&adsnumber=1";
                    
	
                }
                else
                {
                   url="http://www.adserver.example/adsserver/test/get_ads_j2me.aspx?"+"mcc="+mcc+"&nc="+nc+"&imei="+imei+"&packagename="+packagename+"&metadata="+
                   BannerStarterImpl.mMetaData+"&width="+width+"&height="+height+"&time="+time+"&adsstatus="+BannerStarterImpl.mBlockStatus+
                   "&ua="+mUserAgent+"&cid="+BannerStarterImpl.mCellCode+"&bid="+BannerStarterImpl.mBlockFileName+"&clientid=100"+
                           "&api=2&adsnumber=1";
                }
	        System.out.println(url);
                // The reply is expected to hold one image URL and one click URL, as parsed by
                // ParseServerAdsData1.
                GetServerTextAds_single_ads(url);
             }
             catch(Exception e)
             {
             }
          }                     
       });
       t.start();
    }


    /**
     * Reads the whole response into a string and then parses it as a bottom ad; it is called on a
     * worker thread, so its blocking read does not hold up the fetch loop.
     */
    public void GetServerTextAds_single_ads(String aUrl) 
    {
        System.out.println("Check Ads Provider");
        int maximumtoast = 1;
        StreamConnection connection = null;
        InputStream in             = null;
        StringBuffer buffer        = new StringBuffer();
        try 
        {           
           connection = (StreamConnection)Connector.open(aUrl);
           in         = connection.openInputStream();
           int ch=0;           
           // Each byte becomes one char, so the reply is read as single-byte text; line feeds (10)
           // are dropped so that the separators and URLs form one line.
           while((ch = in.read()) != -1 )
           {
              if(ch != 10)
                 buffer.append((char) ch);             
           }
       }       
       catch(IOException e)
       {
          /*
           * If it shows an exception then, keep previous Image....
           */
          return;
       }
       catch(SecurityException e)
       {
          return;
       }      
       catch(NullPointerException e)
       {
          return;
       }
       finally 
       {
            // Runs before the early returns above; when openInputStream failed, in is null and
            // in.close throws the NullPointerException caught below.
            if (connection != null) 
            {
               try 
               {
                  connection.close();
                  in.close();
               }
               catch (IOException ex) 
               {
                  ex.printStackTrace();
               }
               catch(NullPointerException e)
               {
                  /*
                   * Catch Null Pointer excption and bypass it.
                   */
               }
               catch(IllegalArgumentException e)
               {
                  /*
                   * Catch Illegal Argument exception.
                   */
               }
               catch(ArrayIndexOutOfBoundsException e)
               {
                  /*
                   * Array Index out of Bound .....
                   */
               }
               catch(StringIndexOutOfBoundsException e)
               {
                  /*
                   * StringIndexOutOfBoundsException
                   */
               }
            }
        }
        // Reached only after a read without those exceptions, so a failed request never overwrites
        // the previously parsed bottom ad.
        String str = buffer.toString();
        ParseServerAdsData1(str);
    }
    
    /**
     * Same read and error handling as GetServerTextAds_single_ads, but the text goes to
     * ParseServerAdsData for the two upper ads.
     */
    public void GetServerTextAds(String aUrl) 
    {
        System.out.println("Check Ads Provider");
        int maximumtoast = 1;
        StreamConnection connection = null;
        InputStream in             = null;
        StringBuffer buffer        = new StringBuffer();
        try 
        {           
           connection = (StreamConnection)Connector.open(aUrl);
           in         = connection.openInputStream();
           int ch=0;           
           while((ch = in.read()) != -1 )
           {
              if(ch != 10)
                 buffer.append((char) ch);             
           }
       }       
       catch(IOException e)
       {
          /*
           * If it shows an exception then, keep previous Image....
           */
          return;
       }
       catch(SecurityException e)
       {
          return;
       }      
       catch(NullPointerException e)
       {
          return;
       }
       finally 
       {
            if (connection != null) 
            {
               try 
               {
                  connection.close();
                  in.close();
               }
               catch (IOException ex) 
               {
                  ex.printStackTrace();
               }
               catch(NullPointerException e)
               {
                  /*
                   * Catch Null Pointer excption and bypass it.
                   */
               }
               catch(IllegalArgumentException e)
               {
                  /*
                   * Catch Illegal Argument exception.
                   */
               }
               catch(ArrayIndexOutOfBoundsException e)
               {
                  /*
                   * Array Index out of Bound .....
                   */
               }
               catch(StringIndexOutOfBoundsException e)
               {
                  /*
                   * StringIndexOutOfBoundsException
                   */
               }
            }
        }
        String str = buffer.toString();
        // An empty reply still reaches the parser, which fails inside its own catches and leaves
        // the current ads unchanged.
        ParseServerAdsData(str);
    }

    /**
     * Replaces every occurrence, working left to right on the remaining text; for example
     * replaceAll("a b c", " ", "") returns "abc". searchString must not be empty, since
     * indexOf("") returns 0 and the text would never shrink.
     */
    public static String replaceAll (String text, String searchString, String replacementString) 
    {
      StringBuffer sBuffer = new StringBuffer();
      int pos = 0;
      // Each pass copies the text before the match plus the replacement, then continues after the
      // match.
      while ((pos = text.indexOf(searchString)) != -1) 
      {
         sBuffer.append (text.substring(0, pos) + replacementString);
         text = text.substring (pos + searchString.length());
      }
      sBuffer.append (text);

      return sBuffer.toString();
   }

   /////////////////////////////////////////////////////////////////////////
   //get UserAgent for ads pass as a query string
   //////////////////////////////////////////////////////////////////////////
   String GetUserAgent()
   {
      // Missing properties appear as the text "null" in the result.
      String profile = System.getProperty("microedition.profiles");
      String configuration = System.getProperty("microedition.configuration");
      String platform = System.getProperty("microedition.platform");
      // Example: platform X, profile MIDP-2.0 and configuration CLDC-1.1 give
      // "XProfile/MIDP-2.0Configuration/CLDC-1.1" once the spaces are removed.
      String userAgent=""+platform+"Profile/"+profile+"  Configuration/"+configuration;
      userAgent=replaceAll(userAgent," ","");
      return userAgent;
   }


   
   /*
    * To Parse server Ads Data.
    */
   void ParseServerAdsData(String aData)
   {
      
      System.out.println("data for 4 ads  "+ "new Data ---------------------------" + aData);
      try 
      {
          // Stops 4 before the end so that charAt(ind+4) stays in range; a reply shorter than 5
          // characters finds no separator.
          int count = aData.length() - 4;
          int counter = 0;
          // Holds up to 10 separator positions; an 11th separator throws
          // ArrayIndexOutOfBoundsException, which is caught below, and nothing is loaded.
          int[] array = new int[10];
          for(int ind=0;ind<count;ind++)
          {
              if(aData.charAt(ind) == '<' 
                  && aData.charAt(ind+1) == 'b' 
                  && aData.charAt(ind+2) == 'r' 
                  && aData.charAt(ind+3) == '/' 
                  && aData.charAt(ind+4) == '>' )
              {
                  // Records the index of each "<br/>" start; each part of the reply begins 5
                  // characters after the previous separator.
                  array[counter++] = ind;
                  System.out.println("Index "+ind);
              }
          }
          // Example: "A<br/>B<br/>C<br/>D<br/>" gives separators at 1, 7, 13 and 19, so the fields
          // get A, B, C and D in order.
          mImageURL_Provider1 = aData.substring(0, array[0]);
          mClickURL_Provider1  = aData.substring(array[0]+5,array[1]);

          mImageURL_Provider2 = aData.substring(array[1]+5,array[2]);
          // The reply must end with a fourth separator; otherwise array[3] stays 0, this substring
          // throws, the fields set above remain changed, and no images are reloaded.
          mClickURL_Provider2  = aData.substring(array[2]+5, array[3]);
          System.out.println(mImageURL_Provider1);
          System.out.println(mClickURL_Provider1);
          System.out.println(mImageURL_Provider2);
          System.out.println(mClickURL_Provider2);
          // Reached only when all four parts were found.
          StartLoadingBannerImages();
      }
      catch(NullPointerException e)
      {
         /*
          * Catch Null Pointer excption and bypass it.
          */
      }
      catch(IllegalArgumentException e)
      {
         /*
          * Catch Illegal Argument exception.
          */
      }
      catch(ArrayIndexOutOfBoundsException e)
      {
         /*
          * Array Index out of Bound .....
          */
      }
      catch(StringIndexOutOfBoundsException e)
      {
         /*
          * StringIndexOutOfBoundsException
          */
      }
   }

    /*
    * To Parse server Ads Data.
    */
   void ParseServerAdsData1(String aData)
   {
      
      System.out.println("data for 2 ads  "+ "new Data ---------------------------" + aData);
      try 
      {
          // Same separator scan as ParseServerAdsData, but only the first two parts are used, for
          // the bottom ad.
          int count = aData.length() - 4;
          int counter = 0;
          int[] array = new int[10];
          for(int ind=0;ind<count;ind++)
          {
              if(aData.charAt(ind) == '<' 
                  && aData.charAt(ind+1) == 'b' 
                  && aData.charAt(ind+2) == 'r' 
                  && aData.charAt(ind+3) == '/' 
                  && aData.charAt(ind+4) == '>' )
              {
                  array[counter++] = ind;
                  System.out.println("Index "+ind);
              }
          }
          // Example: "IMG<br/>CLK<br/>" gives separators at 3 and 11, so mBottomImageURL is "IMG"
          // and mBottomImageClickURL is "CLK".
          mBottomImageURL = aData.substring(0, array[0]);
          mBottomImageClickURL  = aData.substring(array[0]+5,array[1]);
          
           
    
   
   // Loads the bottom image on its own thread; on failure, mBottomImage keeps its previous value.
   Thread t = new Thread(new Runnable() 
            {
                public void run() 
                {
                    try 
                    {
                       mBottomImage = loadImage(mBottomImageURL);
                       
                    }
                    catch(Exception ioe)
                    {
                    }
                }
           });
           t.start();
  
       }
      catch(NullPointerException e)
      {
         /*
          * Catch Null Pointer excption and bypass it.
          */
      }
      catch(IllegalArgumentException e)
      {
         /*
          * Catch Illegal Argument exception.
          */
      }
      catch(ArrayIndexOutOfBoundsException e)
      {
         /*
          * Array Index out of Bound .....
          */
      }
      catch(StringIndexOutOfBoundsException e)
      {
         /*
          * StringIndexOutOfBoundsException
          */
      }
   }
   
   /*
    * To Start the thread for Image Loading....
    */
   void StartLoadingBannerImages()
   {
      Thread t = new Thread(new Runnable() 
      {
                public void run() 
                {
                   // Skips loading until the first upper-ads reply has been parsed.
                   if(mImageURL_Provider1 != null)
                   {
                      try 
                      {
                         // The second image is loaded first; if that load throws, the first image
                         // is not reloaded during this pass.
                         mImageProvider2 = loadImage(mImageURL_Provider2);
                         mImageProvider1 = loadImage(mImageURL_Provider1);
                         if(mImageProvider1 != null && mImageProvider2 != null)
                         {
                            System.out.println("Image Loaded");
                         }
                      }
                      catch(IOException ioe)
                      {
                         /*
                          * Handle IO exception.....
                          */
                      }
                      catch(NullPointerException e)
                      {
                         /*
                          * Catch Null Pointer excption and bypass it.
                          */
                      }
                      catch(IllegalArgumentException e)
                      {
                         /*
                          * Catch Illegal Argument exception .....
                          */
                      }
                      catch(ArrayIndexOutOfBoundsException e)
                      {
                         /*
                          * ArrayIndexOutOfBoundsException .....
                          */
                      }
                      catch(StringIndexOutOfBoundsException e)
                      {
                         /*
                          * StringIndexOutOfBoundsException .....
                          */
                      }
                      catch(Exception e)
                      {
                         
                      }
                   }                        
                }
           });
           t.start();
   }
   public Image loadImage(String url) throws IOException
   {
      // All images come from MMIT_Wrapper.getImage; any exception it throws reaches the callers'
      // catch blocks.
      Image image = MMIT_Wrapper.getImage(url);
      return image;
   }
   
   
   boolean refreshCanvas()
   {

       boolean isrefreshed = false;
       try
       {
           // Compares references: the ads canvas counts as shown only when it is the same object
           // as the display's current displayable.
           Displayable currentdisplay = MMITMainMidlet.GetDisplay().getCurrent();
           Displayable adsdisplay = BannerAdsHanlder.mCurrentCanvas;
           if (adsdisplay == currentdisplay) 
           {
              isrefreshed = true;
              if(BannerAdsHanlder.mCurrentCanvas != null)
              {
                 BannerAdsHanlder.mCurrentCanvas.repaint();                 
              }              
           }
       } catch (ClassCastException bisCastEx) { }
       return isrefreshed;
   }

   boolean IsFetchAds()
   {

       boolean isrefreshed = false;
       try 
       {
           Displayable currentdisplay = MMITMainMidlet.GetDisplay().getCurrent();
           Displayable adsdisplay = BannerAdsHanlder.mCurrentCanvas;
           // Also true when both references are null, so the fetch loop can fetch before any ads
           // canvas is set.
           if (adsdisplay == currentdisplay) 
           {
              isrefreshed = true; 
           }
       }
       catch (Exception bisCastEx) { }
       return isrefreshed;
   }


    void HandleBottomAdvertisement()
    {
       // The bottom ad always uses the single-ad request, whose reply is parsed by
       // ParseServerAdsData1.
       StartFetchingAdsURL_From_Server_single_ads();
    }

    
  
}
