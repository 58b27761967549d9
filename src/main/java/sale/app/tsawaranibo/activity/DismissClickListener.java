/*
 * Click handler that only closes the SlidePuzzleActivity's current dialog, with no other effect on
 * the game.
 */
package sale.app.tsawaranibo.activity;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    DismissClickListener(SlidePuzzleActivity activity) {
        slidePuzzleActivity = activity;
    }

    @Override
    public void onClick(View v) {
        slidePuzzleActivity.dialog.dismiss();
    }

    final SlidePuzzleActivity slidePuzzleActivity;
}
