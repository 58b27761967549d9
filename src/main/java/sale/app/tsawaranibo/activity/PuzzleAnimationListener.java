/*
 * Listens to the completion animation of SlidePuzzleActivity. When the animation starts, it plays
 * the applause sound if sound is enabled in PuzzleSettings. When the animation ends, it hides the
 * tile board and schedules message 1 on the activity's handler.
 */
package sale.app.tsawaranibo.activity;

import android.view.View;
import android.view.animation.Animation;

import sale.app.tsawaranibo.R;
import sale.app.tsawaranibo.util.AppUtils;
import sale.app.tsawaranibo.util.PuzzleSettings;

class PuzzleAnimationListener implements Animation.AnimationListener {

    PuzzleAnimationListener(SlidePuzzleActivity activity) {
        slidePuzzleActivity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The tiles are hidden once the animation ends.
        slidePuzzleActivity.tileView.setVisibility(View.GONE);
        // Message 1 arrives 4000 ms, that is four seconds, after the animation ends.
        slidePuzzleActivity.handler.sendEmptyMessageDelayed(1, 4000L);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (PuzzleSettings.isSoundEnabled(slidePuzzleActivity.context))
            AppUtils.playSound(slidePuzzleActivity.context, R.raw.applause, 3, true);
    }

    final SlidePuzzleActivity slidePuzzleActivity;
}
