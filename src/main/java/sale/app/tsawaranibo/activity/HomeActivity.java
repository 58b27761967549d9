/*
 * Home screen that shows or hides the bottom ads strip and, depending on which layout was tapped,
 * opens the new-game photo grid, the scores screen or the settings screen.
 */
package sale.app.tsawaranibo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import sale.app.tsawaranibo.BaseActivity;
import sale.app.tsawaranibo.R;
import sale.app.tsawaranibo.util.AppUtils;
import sale.app.tsawaranibo.util.PuzzleSettings;

public class HomeActivity extends BaseActivity{
	
	private Context context;
	private RelativeLayout adsView;
	
	private void bindViews() {
		adsView = (RelativeLayout) findViewById(R.id.bottom_ads_view);
	}

	private void updateAds(){
		// When PuzzleSettings reports ads removed for this context, the strip is hidden; otherwise
		// it is shown and AppUtils.showAd fills it.
		if(PuzzleSettings.isAdsRemoved(this.context)){
			this.adsView.setVisibility(View.GONE);
		} else {
			this.adsView.setVisibility(View.VISIBLE);
			AppUtils.showAd(this, adsView);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_activity_layout);
		context = this;
		bindViews();
		// This must follow bindViews, since updateAds reads adsView.
		updateAds();
	}
	
	@Override
    protected void onDestroy(){
		if(null != context){
			adsView = null;
			context = null;
			super.onDestroy();
		}
    }
	
	/**
	 * A view whose id matches none of the cases leaves intent null, so tapping it starts nothing.
	 */
	public void viewClickHandler(View v) {
		Intent intent = null;
		switch (v.getId()) {
		
		case R.id.new_game_layout:
		    intent = new Intent(context, ChoosePhotosGridActivity.class);
		    break;
		    
		case R.id.slidepuzzle_scores_layout:
			intent = new Intent(context, ScoreActivity.class);
			break;
			
		case R.id.setting_layout:
			intent = new Intent(context, SettingsActivity.class);
			break;
		
		}
		
		if(null != intent){
			startActivity(intent);
		}
	}
}
