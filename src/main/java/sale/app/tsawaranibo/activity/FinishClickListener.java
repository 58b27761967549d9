/*
 * Click handler that finishes SlidePuzzleActivity and then dismisses its dialog, with no sound
 * reset or game reset beforehand.
 */
package sale.app.tsawaranibo.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

    FinishClickListener(SlidePuzzleActivity activity) {
        slidePuzzleActivity = activity;
    }

    @Override
    public void onClick(View v) {
        slidePuzzleActivity.finish();
        slidePuzzleActivity.dialog.dismiss();
    }

    final SlidePuzzleActivity slidePuzzleActivity;
}
