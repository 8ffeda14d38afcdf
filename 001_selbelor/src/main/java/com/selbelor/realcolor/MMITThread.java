package com.selbelor.realcolor;

/**
 * Loop thread that calls its callback and then sleeps mSleeptime ms, until StopThread is called.
 */
public class MMITThread extends Thread
{

	IMmitThreadInterface mCallbak;
	volatile boolean mThreadLoop;
	int mThreadNumber;
	int mSleeptime;

	public MMITThread(IMmitThreadInterface aNotifier, int aNumber)
	{
		mCallbak = aNotifier;
		mThreadLoop = true;
		this.mThreadNumber = aNumber;
	}

	/**
	 * This is Thread Starting method use for start the thread
	 * 
	 * @param aSleepTime
	 */
	public void StartThread(int aSleepTime)
	{
		this.mSleeptime = aSleepTime;
		// A Thread can be started only once, so a second call throws.
		start();
	}

	/**
	 * Takes effect at the next sleep.
	 */
	public void SetSleepTime(int aSleepTime)
	{
		this.mSleeptime = aSleepTime;
	}

	public void StopThread()
	{
		mThreadLoop = false;
	}

	/**
	 * Thread Class Function Overriding of
	 * 
	 * {@link Thread} {@link Runnable}
	 */
	public void run()
	{
		// mThreadLoop is volatile so that StopThread from another thread ends the loop. The
		// callback fires once before the first sleep.
		while (mThreadLoop)
		{
			if (mCallbak != null)
			{
				mCallbak.MMITThreadNotificationCallback(mThreadNumber);
			}
			try
			{
				Thread.sleep(mSleeptime);
			} catch (InterruptedException ex)
			{
				ex.printStackTrace();
			}
		}
	}
}
