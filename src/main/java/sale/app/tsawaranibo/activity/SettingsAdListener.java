/*
 * Shows the settings screen's interstitial ad as soon as it finishes loading, after checking it
 * reports loaded.
 */
package sale.app.tsawaranibo.activity;

import com.google.android.gms.ads.AdListener;

class SettingsAdListener extends AdListener {
	final SettingsActivity activity;
	SettingsAdListener(SettingsActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onAdLoaded() {
		if (activity.interstitialAd.isLoaded())
			activity.interstitialAd.show();
	}
}
