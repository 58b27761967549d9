/*
 * Click handler for retrying a puzzle: it stops sound, shows the tile board again, hides the
 * completion view, resets the game in SlidePuzzleActivity and then closes the dialog.
 */
package sale.app.tsawaranibo.activity;

import android.view.View;

import sale.app.tsawaranibo.util.AppUtils;

class RestartClickListener implements View.OnClickListener {

    RestartClickListener(SlidePuzzleActivity activity) {
        slidePuzzleActivity = activity;
    }

    @Override
    public void onClick(View v) {
        AppUtils.resetSound();
        // The board returns and the completion view is hidden.
        slidePuzzleActivity.tileView.setVisibility(View.VISIBLE);
        slidePuzzleActivity.completeView.setVisibility(View.GONE);
        slidePuzzleActivity.resetGame();
        slidePuzzleActivity.dialog.dismiss();
    }

    final SlidePuzzleActivity slidePuzzleActivity;
}
