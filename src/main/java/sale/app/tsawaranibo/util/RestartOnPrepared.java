/*
 * Prepared listener that rewinds the player and starts playback once preparation finishes.
 */
package sale.app.tsawaranibo.util;

import android.media.MediaPlayer;

final class RestartOnPrepared implements MediaPlayer.OnPreparedListener {
    @Override
    public void onPrepared(MediaPlayer player) {
        player.seekTo(0);
        player.start();
    }
}
