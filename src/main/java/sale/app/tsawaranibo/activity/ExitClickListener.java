/*
 * Click handler that stops sound and closes the activity's dialog. It then either finishes
 * SlidePuzzleActivity or moves to the next puzzle, depending on the flag given at construction.
 */
package sale.app.tsawaranibo.activity;

import android.view.View;

import sale.app.tsawaranibo.util.AppUtils;

class ExitClickListener implements View.OnClickListener {

    ExitClickListener(SlidePuzzleActivity activity, boolean finishActivity) {
        slidePuzzleActivity = activity;
        this.finishActivity = finishActivity;
    }

    @Override
    public void onClick(View v) {
        AppUtils.resetSound();
        slidePuzzleActivity.dialog.dismiss();
        if (finishActivity)
            slidePuzzleActivity.finish();
        else
            slidePuzzleActivity.showNextPuzzle();
    }

    final SlidePuzzleActivity slidePuzzleActivity;
    final boolean finishActivity;
}
