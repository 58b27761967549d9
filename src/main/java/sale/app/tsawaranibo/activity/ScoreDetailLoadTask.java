/*
 * Loads every stored score for one record key on a background thread, writing the list and the
 * index of the best one straight into the activity's fields, then binds them to its list view. The
 * progress dialog is shown before the load and dismissed afterwards, and that UI step is skipped
 * once the activity's context is null.
 */
package sale.app.tsawaranibo.activity;

import android.os.AsyncTask;

import sale.app.tsawaranibo.adapter.ScoreAdapter;
import sale.app.tsawaranibo.b.ScoreStore;

/**
 * An AsyncTask for loading the details of all scores for a given level.
 */
public class ScoreDetailLoadTask extends AsyncTask<Void, Void, Boolean>{
	final ScoreDetailActivity activity;
	private String recordKey;
	public ScoreDetailLoadTask(ScoreDetailActivity activity, String recordKey) {
		super();
		this.activity = activity;
		this.recordKey = recordKey;
	}
	
	/**
	 * Creates the adapter only on the first run; later runs just refresh its selection and score
	 * list.
	 */
	private void bindAdapter(){
		if (activity.adapter == null) {
			activity.adapter = new ScoreAdapter(activity.context);
			activity.listView.setAdapter(activity.adapter);
		}

		activity.adapter.setSelected(activity.bestScorePosition);
		activity.adapter.setScores(activity.scores);

		if (activity.scores == null) 
			activity.showNoScores();
	}

	

	@Override
	protected Boolean doInBackground(Void... arg0) {
		boolean result = false;
		try{
			activity.scores = ScoreStore.loadScores(activity.context, recordKey);
			activity.bestScorePosition = ScoreStore.findBestScore(activity.scores);
			result = true;
		}catch (Exception e) {
			// a failed load leaves the result false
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
		showDetail(result);
	}
	protected void showDetail(Boolean result){
		if(activity.context != null){
			super.onPostExecute(result);
			activity.progressDialog.dismiss();
			bindAdapter();
		}
	}
}
