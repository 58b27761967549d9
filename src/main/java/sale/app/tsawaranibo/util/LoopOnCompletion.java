/*
 * Completion listener that, when built with loop true, rewinds the finished player and plays it
 * again; otherwise playback just ends.
 */
package sale.app.tsawaranibo.util;

import android.media.MediaPlayer;

final class LoopOnCompletion implements MediaPlayer.OnCompletionListener 
{
     final boolean loop;

    LoopOnCompletion(boolean loop) 
    {
        this.loop = loop;        
    }

    @Override
    public void onCompletion (MediaPlayer player) 
    {        
        if (loop) 
        {
             player.seekTo(0);
             player.start();
        }
    }
}
