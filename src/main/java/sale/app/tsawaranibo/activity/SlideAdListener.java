package sale.app.tsawaranibo.activity;

import com.google.android.gms.ads.a_2;

class SlideAdListener extends a_2 {

    SlideAdListener(SlidePuzzleActivity activity) {
        slidePuzzleActivity = activity;
    }

    @Override
    public void a() {
        // Forwards the callback a() to the activity's interstitialAd.b().
        slidePuzzleActivity.interstitialAd.b();
    }

    final SlidePuzzleActivity slidePuzzleActivity;
}
