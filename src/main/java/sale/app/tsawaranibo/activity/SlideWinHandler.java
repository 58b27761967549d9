/*
 * Handles the delayed win message on SlidePuzzleActivity's handler. It hides the empty view,
 * builds a summary of the moves and the elapsed time, and shows a blocking win dialog with next
 * and retry buttons.
 */
package sale.app.tsawaranibo.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import sale.app.tsawaranibo.R;

class SlideWinHandler extends Handler {

    SlideWinHandler(SlidePuzzleActivity activity) {
        slidePuzzleActivity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        slidePuzzleActivity.handler.removeMessages(1);
        slidePuzzleActivity.emptyView.setVisibility(View.GONE);
        // The summary starts with a space and joins the move count, the lowercased moves label,
        // the and label, the timer text and the lowercased time label, so 42 moves gives text
        // starting with " 42 ".
        String message = " " + slidePuzzleActivity.moves + " " + slidePuzzleActivity.getString(R.string.moves).toLowerCase() + " " + slidePuzzleActivity.getString(R.string.and) + " " + slidePuzzleActivity.timer.getText().toString() + " " + slidePuzzleActivity.getString(R.string.time).toLowerCase();
        // The last flag is true only for the final photo; with 5 photos, index 4 passes true and
        // indexes 0 to 3 pass false.
        if (slidePuzzleActivity.photoIndex == slidePuzzleActivity.photoList.size() - 1)
            slidePuzzleActivity.showBlockingConfirmation(slidePuzzleActivity.getString(R.string.win), slidePuzzleActivity.getString(R.string.congrates) + message, slidePuzzleActivity.getString(R.string.next), slidePuzzleActivity.getString(R.string.retry), true);
        else
            slidePuzzleActivity.showBlockingConfirmation(slidePuzzleActivity.getString(R.string.win), slidePuzzleActivity.getString(R.string.congrates) + message, slidePuzzleActivity.getString(R.string.next), slidePuzzleActivity.getString(R.string.retry), false);
    }

    final SlidePuzzleActivity slidePuzzleActivity;
}
