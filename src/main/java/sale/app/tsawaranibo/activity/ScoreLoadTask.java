/*
 * Fetches the best score for each of three difficulty keys on a background thread into the
 * activity's fields, then shows or hides one label per difficulty. The progress dialog stays up
 * for the whole load, and the label update is skipped when the activity's context is null.
 */
package sale.app.tsawaranibo.activity;

import android.os.AsyncTask;
import android.view.View;

import sale.app.tsawaranibo.R;
import sale.app.tsawaranibo.b.ScoreStore;

/**
 * An AsyncTask for loading the high scores in 
 * a non-blocking fashion.
 */
public class ScoreLoadTask extends AsyncTask<Void, Void, Boolean>{
	final ScoreActivity activity;
	
	public ScoreLoadTask(ScoreActivity activity) {
		super();
		this.activity = activity;
	}
	/**
	 * Each label reads the high-score string, a space and the score's time; a level with no best
	 * score has its label taken out of the layout (GONE) rather than left blank.
	 */
	private void updateScoreViews(){
		if (activity.easyScore != null) {
			activity.easyText.setVisibility(View.VISIBLE);
			activity.easyText.setText(activity.getString(R.string.high_score) + " " + activity.easyScore.getTime());
		} else {
			activity.easyText.setVisibility(View.GONE);
		}
		
		if (activity.mediumScore != null) {
			activity.mediumText.setVisibility(View.VISIBLE);
			activity.mediumText.setText(activity.getString(R.string.high_score) + " " + activity.mediumScore.getTime());
		} else {
			activity.mediumText.setVisibility(View.GONE);
		}

		if (activity.hardScore != null) {
			activity.hardText.setVisibility(View.VISIBLE);
			activity.hardText.setText(activity.getString(R.string.high_score) + " " + activity.hardScore.getTime());
		} else {
			activity.hardText.setVisibility(View.GONE);
		}
	}
	@Override
	protected Boolean doInBackground(Void... arg0) {
		boolean result = false;
		// An exception abandons the remaining loads, so the later difficulties keep whatever the
		// activity held before.
		try{
			
			// Load easy game score
			activity.easyScore = ScoreStore.getBestScore(activity.context, "easy_level");
			// Load medium game score
			activity.mediumScore = ScoreStore.getBestScore(activity.context, "medium_levelD");
			// Load hard game score
			activity.hardScore = ScoreStore.getBestScore(activity.context, "hard_level");
			result = true;
		}catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		
		return result;
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.progressDialog.show();
	}
	@Override
	protected void onPostExecute(Boolean result) {
		showResult(result);
	}
	protected void showResult(Boolean result){
		if(activity.context != null){
			super.onPostExecute(result);
			activity.progressDialog.dismiss();
			updateScoreViews();
		}
	}
}
