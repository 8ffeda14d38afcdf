/*
 * Told by AudioManager, with the caller's player number, that a sample played through.
 */
package com.selbelor.utilities.media;

public interface IAudioManagerCallbackforButtons {

	public void AudioManagerCompleted(int aPlayerNumber);
}
