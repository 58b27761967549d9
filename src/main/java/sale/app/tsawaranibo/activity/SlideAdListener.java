/*
 * Ad listener that displays SlidePuzzleActivity's interstitial ad the moment it finishes loading,
 * while every other ad event keeps AdListener's default behaviour.
 */
package sale.app.tsawaranibo.activity;

import com.google.android.gms.ads.AdListener;

class SlideAdListener extends AdListener {

    SlideAdListener(SlidePuzzleActivity activity) {
        slidePuzzleActivity = activity;
    }

    @Override
    public void onAdLoaded() {
        // Forwards onAdLoaded to the activity's interstitialAd.show().
        slidePuzzleActivity.interstitialAd.show();
    }

    final SlidePuzzleActivity slidePuzzleActivity;
}
