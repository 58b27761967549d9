/*
 * Shows the saved scores of one level, chosen by the extra_level int in the launching intent, and
 * lets the user reset them. onCreate binds the views, updates the ads, maps the level id to a
 * title and a key string, then starts a ScoreDetailLoadTask with that key. Reset deletes the
 * level's scores through ScoreStore, sets RESULT_OK and closes the screen, which makes
 * ScoreActivity reload. OK closes the screen and keeps the initial RESULT_CANCELED.
 */
package sale.app.tsawaranibo.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import sale.app.tsawaranibo.BaseActivity;
import sale.app.tsawaranibo.R;
import sale.app.tsawaranibo.adapter.ScoreAdapter;
import sale.app.tsawaranibo.b.ScoreStore;
import sale.app.tsawaranibo.util.AppUtils;
import sale.app.tsawaranibo.util.PuzzleSettings;

public class ScoreDetailActivity extends BaseActivity {

    Context context;
	private String level;
	ScoreAdapter adapter;
	ArrayList scores;
	int bestScorePosition;
	ListView listView;
	private Button okButton;
	private Button resetButton;
	private TextView titleView;
	private RelativeLayout adsView;
	private int levelId;
	private TextView noScoreView;
	private ScoreDetailLoadTask loadTask;
	ProgressDialog progressDialog;

	/**
	 * Any earlier task is cancelled first, so only the newest load is left uncancelled.
	 */
	private void loadScores(String level) {
	    if(null != this.loadTask){
	        this.loadTask.cancel(true);
	        this.loadTask = null;
	    }
	    this.loadTask = new ScoreDetailLoadTask(this, level);
	    this.loadTask.execute();
    }

	/**
	 * Ids 3, 4 and 5 each set a title and a key. Any other id returns early, leaving the title
	 * unchanged and level null, so the load and any reset then receive a null key.
	 */
	private void setTitleForLevel() {
		String level = null;
		if (3 == levelId) {
			titleView.setText(R.string.easy_level_score);
			level = "easy_level";
		} else if (4 == levelId) {
			titleView.setText(R.string.medium_level_score);
			level = "medium_levelD";
		} else if (5 == levelId) {
			titleView.setText(R.string.hard_level_score);
			level = "hard_level";
		} else {
			return;
		}
		this.level = level;
	}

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
		resetButton = (Button) findViewById(R.id.reset_button);
		okButton = (Button) findViewById(R.id.ok_button);
		this.noScoreView = (TextView) findViewById(R.id.no_scorefound_textview);
		titleView = (TextView) findViewById(R.id.title);
		this.listView = (ListView) findViewById(R.id.list_view);
		this.progressDialog = new ProgressDialog(this);
		this.progressDialog.setMessage(getResources().getString(R.string.loading_scorelist));
	}
	
	/**
	 * Hides the list and both buttons and shows the empty-list message in their place.
	 */
	public void showNoScores(){
	    resetButton.setVisibility(View.GONE);
        okButton.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        noScoreView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.score_detail_layout);
		context = this;
		// Set before anything else, so backing out or pressing OK reports a cancel and
		// ScoreActivity skips its reload.
		setResult(RESULT_CANCELED);
		Intent intent = getIntent();
		if (intent != null) {
			// A missing extra falls back to 3, which setTitleForLevel treats as the easy level.
			levelId = intent.getIntExtra("extra_level", 3);
		}
		bindViews();
		updateAds();
		// This must run before loadScores, which reads the level key it sets.
		setTitleForLevel();
		loadScores(this.level);
	}

	@Override
	public void onDestroy() {
		if (null != context) {
		    if (null != loadTask) {
                this.loadTask.cancel(true);
                this.loadTask = null;
            }
		    // release drops the adapter's list, inflater and context references.
		    if(null != adapter){
		        adapter.release();
                adapter = null;
		    }
		    if(null != progressDialog){
		        this.progressDialog.dismiss();
		        this.progressDialog = null;
		    }
		    resetButton = null;
            okButton = null;
            adsView = null;
            titleView = null;
            noScoreView = null;
			context = null;
			super.onDestroy();
		}
	}

	public void viewClickHandler(View v) {
		switch (v.getId()) {

		// RESULT_OK is what tells ScoreActivity, once this screen finishes, to reload its summary.
		case R.id.reset_button:
			ScoreStore.deleteLevelScores(this.context, this.level);
			setResult(RESULT_OK);
			// falls through: a reset also closes the screen
		case R.id.ok_button:
			finish();
			break;

		}

	}
}
