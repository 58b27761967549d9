package sale.app.tsawaranibo.activity;

import android.view.View;

import sale.app.tsawaranibo.util.AppUtils;

class RestartClickListener implements android.view.View.OnClickListener {

    RestartClickListener(SlidePuzzleActivity activity) {
        slidePuzzleActivity = activity;
    }

    @Override
    public void onClick(View v) {
        AppUtils.resetSound();
        // 0 is View.VISIBLE and 8 is View.GONE: the board returns and the completion view is
        // hidden.
        slidePuzzleActivity.tileView.setVisibility(0);
        slidePuzzleActivity.completeView.setVisibility(8);
        slidePuzzleActivity.resetGame();
        slidePuzzleActivity.dialog.dismiss();
    }

    final SlidePuzzleActivity slidePuzzleActivity;
}
