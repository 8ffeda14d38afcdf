package com.selbelor.utilities.media;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

/**
 * Plays short samples from /res/sound/ through MMAPI and tells its owner
 * when a sample has played to its end.
 */
public class AudioManager implements PlayerListener {

	private IAudioManagerCallbackforButtons mCallback;
	private Player mPlayer = null;
	private int mPlayerNumber;

	private AudioManager(IAudioManagerCallbackforButtons aCallback) {
		mCallback = aCallback;
	}

	public static AudioManager getInstanceForButtons(
			IAudioManagerCallbackforButtons aCallback) {
		return new AudioManager(aCallback);
	}

	/**
	 * Plays /res/sound/aName; aLoop repeats it until stopAll(). aPlayerNumber
	 * is handed back in AudioManagerCompleted.
	 */
	public void playSample(String aName, boolean aLoop, int aPlayerNumber) {
		// Stored before playback so that END_OF_MEDIA reports this call's number. A later
		// playSample overwrites it.
		mPlayerNumber = aPlayerNumber;
		try {
			InputStream is = getClass().getResourceAsStream("/res/sound/" + aName);
			// Any name not ending in .amr is played as MPEG audio.
			String type = aName.endsWith(".amr") ? "audio/amr" : "audio/mpeg";
			mPlayer = Manager.createPlayer(is, type);
			// -1 repeats the sample until stopped; 1 plays it once.
			mPlayer.setLoopCount(aLoop ? -1 : 1);
			mPlayer.addPlayerListener(this);
			mPlayer.start();
		} catch (Exception e) {
			// On any failure, including a missing resource, no player is kept and
			// AudioManagerCompleted never fires for it.
			mPlayer = null;
		}
	}

	public void stopAll() {
		if (mPlayer != null) {
			try {
				mPlayer.close();
			} catch (Exception e) {
			}
			mPlayer = null;
		}
	}

	public void playerUpdate(Player aPlayer, String aEvent, Object aData) {
		// Only the end of playback is reported; all other player events are ignored.
		if (PlayerListener.END_OF_MEDIA.equals(aEvent))
			mCallback.AudioManagerCompleted(mPlayerNumber);
	}
}
