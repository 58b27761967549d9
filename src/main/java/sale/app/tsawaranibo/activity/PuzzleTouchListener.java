/*
 * Touch listener that returns true for every event, which marks each touch as consumed so the
 * view's own touch handling never receives it.
 */
package sale.app.tsawaranibo.activity;

import android.view.MotionEvent;
import android.view.View;

class PuzzleTouchListener implements View.OnTouchListener {

    PuzzleTouchListener(SlidePuzzleActivity activity) {
        slidePuzzleActivity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    final SlidePuzzleActivity slidePuzzleActivity;
}
