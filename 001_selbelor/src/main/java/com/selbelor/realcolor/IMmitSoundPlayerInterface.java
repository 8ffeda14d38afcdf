/*
 * Callback told the number of a sound when its playback completes.
 */
package com.selbelor.realcolor;

public interface IMmitSoundPlayerInterface
{

	void MMITSoundPlayCompleted(int aNumber);
}
