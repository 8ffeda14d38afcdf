/*
 * Wraps MMAPI players for one looping background track and four one-shot slots, each selected by
 * an integer id. playSoundMP3 opens the named resource and creates an audio/mp3 player for that
 * id. The background player is rebuilt on every call, while a one-shot slot reuses any player it
 * already holds. Every I/O, state, media and out-of-memory error is swallowed, so a sound that
 * fails to load simply stays silent. playerUpdate reports end of media for slots 1 and 2 to the
 * callback, and stopAllPlayer releases every player so that the next play call creates new ones.
 */
package com.selbelor.realcolor;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

public class SoundPlayer implements PlayerListener
{

    /**
     * Looping background player.
     */
    private Player playerBackGround;
    private Player player1;
    private Player player2;
    private Player player3;
    private Player player4;
    public static final int BACKGROUND_SOUND = 20;
    public static final int PLAYER1 = 1;
    public static final int PLAYER2 = 2;
    public static final int PLAYER3 = 3;
    public static final int PLAYER4 = 4;
    /**
     * Receives completion notices from playerUpdate, only for PLAYER1 and PLAYER2.
     */
    private IMmitSoundPlayerInterface mCallBack;

    public SoundPlayer(IMmitSoundPlayerInterface aNotifier)
    {
        mCallBack = aNotifier;
    }

    public void playSoundMP3(String file, int aSoundID)
    {
        final String MP3 = "audio/mp3";
        try
        {
            InputStream is = getClass().getResourceAsStream(file);
            if (aSoundID == BACKGROUND_SOUND)
            {

                // The old background player is deallocated, closed and cleared, so the check below
                // always creates a new player from the new stream.
                if (playerBackGround != null)
                {
                    playerBackGround.deallocate();
                    playerBackGround.close();
                    playerBackGround = null;
                }
                if (playerBackGround == null)
                {
                    playerBackGround = Manager.createPlayer(is, MP3);
                }
                // A loop count of −1 makes MMAPI repeat the track without end.
                playerBackGround.setLoopCount(-1);
                playerBackGround.start();
            }
            else
            {
                if (aSoundID == PLAYER1)
                {
                    // If the slot already holds a player, that player is restarted and the stream
                    // just opened for file is not used.
                    if (player1 == null)
                    {
                        player1 = Manager.createPlayer(is, MP3);
                    }
                    // A loop count of 1 plays the clip once; starting a player again after end of
                    // media plays it from the beginning.
                    player1.setLoopCount(1);
                    // The listener is registered on every call, including on a reused player.
                    player1.addPlayerListener(this);
                    player1.start();
                }

                else if (aSoundID == PLAYER2)
                {
                    if (player2 == null)
                    {
                        player2 = Manager.createPlayer(is, MP3);
                    }
                    player2.setLoopCount(1);
                    player2.addPlayerListener(this);
                    player2.start();
                }
                else if (aSoundID == PLAYER3)
                {
                    if (player3 == null)
                    {
                        player3 = Manager.createPlayer(is, MP3);
                    }
                    player3.setLoopCount(1);
                    player3.addPlayerListener(this);
                    player3.start();
                }
                else if (aSoundID == PLAYER4)
                {
                    if (player4 == null)
                    {
                        player4 = Manager.createPlayer(is, MP3);
                    }
                    player4.setLoopCount(1);
                    player4.addPlayerListener(this);
                    player4.start();
                }

            }
        }
        catch (IOException ioe)
        {
        }
        catch (IllegalStateException ise)
        {
        }

        catch (MediaException me)
        {
        }
        catch (OutOfMemoryError oome)
        {
        }
    }

   
    /**
     * Acts only on BACKGROUND_SOUND; any other id does nothing, so one-shot slots are released
     * only by stopAllPlayer.
     */
    public void stopPlayer(int aSoundID)
    {
        if (aSoundID == BACKGROUND_SOUND)
        {
            if (playerBackGround != null)
            {
                playerBackGround.close();
                playerBackGround = null;
            }
        }
    }

    public void stopAllPlayer()
    {
        if (playerBackGround != null)
        {
            playerBackGround.deallocate();
            playerBackGround.close();
        }
        if (player1 != null)
        {

            player1.deallocate();
            player1.close();
        }
        if (player2 != null)
        {
            player2.deallocate();
            player2.close();
        }
        if (player3 != null)
        {
            player3.deallocate();
            player3.close();
        }
        if (player4 != null)
        {
            player4.deallocate();
            player4.close();
        }
        // Clearing every slot makes the next playSoundMP3 create new players rather than reuse
        // closed ones.
        playerBackGround = null;
        player1 = null;
        player2 = null;
        player3 = null;
        player4 = null ;
    }

    public void playerUpdate(Player player, String event, Object eventData)
    {

        // Only END_OF_MEDIA from players 1 and 2 is passed on; events from slots 3 and 4, from the
        // background player, and any other event type are ignored.
        if (player.equals(player1))
        {
            if (event.equals(PlayerListener.END_OF_MEDIA))
            {
                mCallBack.MMITSoundPlayCompleted(SoundPlayer.PLAYER1);
            }
        }
        else if (player.equals(player2))
        {
            if (event.equals(PlayerListener.END_OF_MEDIA))
            {
                mCallBack.MMITSoundPlayCompleted(SoundPlayer.PLAYER2);
            }
        }

    }
}
