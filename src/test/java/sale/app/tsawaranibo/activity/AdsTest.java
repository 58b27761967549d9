/*
 * Robolectric tests that ads are shown only when they are allowed. Online and with the preference
 * unset, the home screen's bottom bar is visible and holds an AdView, and the game and settings
 * screens each build an interstitial. Storing the "ads_removed" flag, or dropping the active
 * network, hides the banner and leaves the interstitial null. Each check builds a fresh activity
 * after changing the preference or the network, so the change is already in place while that
 * screen is set up.
 */
package sale.app.tsawaranibo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sale.app.tsawaranibo.R;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void onlineTheBannersAndInterstitialsReachTheAdService() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		RelativeLayout banner = home.findViewById(R.id.bottom_ads_view);
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertTrue(banner.getChildAt(0) instanceof AdView);

		assertNotNull(Robolectric.buildActivity(SlidePuzzleActivity.class).setup().get().interstitialAd);
		assertNotNull(Robolectric.buildActivity(SettingsActivity.class).setup().get().interstitialAd);
	}

	@Test
	public void withAdsRemovedOrOfflineTheBannerIsHidden() {
		// commit writes synchronously, so the flag is stored before the next screen is built.
		context.getSharedPreferences("setting_puzzle_pref", Context.MODE_PRIVATE).edit()
				.putBoolean("ads_removed", true).commit();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		assertEquals(View.GONE, home.findViewById(R.id.bottom_ads_view).getVisibility());
		assertNull(Robolectric.buildActivity(SlidePuzzleActivity.class).setup().get().interstitialAd);

		// The flag is cleared again so that in the second half only the missing network can
		// explain the hidden banner.
		context.getSharedPreferences("setting_puzzle_pref", Context.MODE_PRIVATE).edit()
				.putBoolean("ads_removed", false).commit();
		// A null active network is how the shadow connectivity service reports being offline.
		shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		assertEquals(View.GONE, settings.findViewById(R.id.bottom_ads_view).getVisibility());
		assertNull(settings.interstitialAd);
	}
}
