/*
 * Polls the TileView through its own handler every 5 ms until the view has a non-zero size. It
 * then starts the game with the view's saved tiles, start mode and timer.
 */
package sale.app.tsawaranibo.activity;

import android.os.Handler;
import android.os.Message;

class TileViewHandler extends Handler {

    TileViewHandler(TileView view) {
        tileView = view;
    }

    @Override
    public void handleMessage(Message msg) {
        // Wait until the view has been laid out before starting the game.
        if (tileView.getWidth() > 0 && tileView.getHeight() > 0) {
            tileView.startGame(tileView.previousTiles, tileView.startMode, tileView.timer);
            tileView.handler.removeMessages(1);
        } else {
            tileView.handler.sendEmptyMessageDelayed(1, 5L);
        }
    }

    final TileView tileView;
}
