/*
 * Summary screen for the high scores of three difficulty levels, with an ads strip and a loading
 * dialog. onCreate binds the views, updates the ads and starts a ScoreLoadTask. Tapping a level
 * opens ScoreDetailActivity for a result with request code 302, and a RESULT_OK reply starts a
 * fresh load. onDestroy cancels any running task and dismisses the dialog before clearing
 * references.
 */
package sale.app.tsawaranibo.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import sale.app.tsawaranibo.BaseActivity;
import sale.app.tsawaranibo.R;
import sale.app.tsawaranibo.model.PuzzleInfo;
import sale.app.tsawaranibo.util.AppUtils;
import sale.app.tsawaranibo.util.PuzzleSettings;

public class ScoreActivity extends BaseActivity {
	
	Context context;
	PuzzleInfo easyScore;
	PuzzleInfo mediumScore;
	PuzzleInfo hardScore;
	TextView easyText;
	TextView mediumText;
	TextView hardText;
	private RelativeLayout adsView;
	private ScoreLoadTask loadTask;
	ProgressDialog progressDialog;
	
	private void updateAds() {
		if (PuzzleSettings.isAdsRemoved(this.context)) {
			this.adsView.setVisibility(View.GONE);
		} else {
			this.adsView.setVisibility(View.VISIBLE);
			AppUtils.showAd(this, adsView);
		}
	}

	private void bindViews() {
		this.adsView = (RelativeLayout) findViewById(R.id.bottom_ads_view);
		easyText = (TextView) findViewById(R.id.easy_highscore_textview);
		mediumText = (TextView) findViewById(R.id.medium_highscore_textview);
		hardText = (TextView) findViewById(R.id.hard_highscore_textview);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(R.string.loading_high_score));
	}

	/**
	 * Any earlier task is cancelled before a new one is created, so only the newest task started
	 * here is left uncancelled.
	 */
	private void loadScores() {
		if(null != loadTask){
			loadTask.cancel(true);
			loadTask = null;
		}
		loadTask = new ScoreLoadTask(this);
		loadTask.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // reload when the detail screen reports that scores were reset
        if (RESULT_OK == resultCode && 302 == requestCode) {
            loadScores();
        }
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.score_layout);
		context = this;
		bindViews();
		updateAds();
		loadScores();
	}

	@Override
	public void onDestroy() {
        if (null != context) {
        	// The task is cancelled and the dialog dismissed here so that neither outlives the
        	// activity.
        	if(null != loadTask){
    			loadTask.cancel(true);
    			loadTask = null;
    		}
        	if(null != progressDialog){
        		progressDialog.dismiss();
        		progressDialog = null;
        	}
        	easyScore = null;
        	hardScore = null;
        	mediumScore = null;
        	context = null;
            super.onDestroy();
        }
	}

	public void viewClickHandler(View v) {
		Intent intent = null;
		// Easy maps to 3, medium to 4 and hard to 5. ScoreDetailActivity reads the value from
		// extra_level and falls back to 3 when it is missing.
		int level = 0;
		switch (v.getId()) {
		case R.id.easy_level_layout:
			intent = new Intent(context, ScoreDetailActivity.class);
			level = 3;
			break;

		case R.id.medium_level_layout:
			intent = new Intent(context, ScoreDetailActivity.class);
			level = 4;
			break;

		case R.id.hard_level_layout:
			intent = new Intent(context, ScoreDetailActivity.class);
			level = 5;
			break;

		// Returning here keeps intent non-null below.
		default:
			return;
		}
		intent.putExtra("extra_level", level);
        startActivityForResult(intent, 302);
	}
}
