package sale.app.tsawaranibo.activity;

import android.content.Intent;
import android.view.View;

/**
 * OnClickListener that helps define the behavior of the difficulty buttons in the 
 * difficulty popup dialog.
 */
class DifficultyClickListener implements View.OnClickListener{
	final SettingsActivity settings;
	final int level;
	/**
	 * Each difficulty button gets its own instance carrying its level.
	 */
	DifficultyClickListener(SettingsActivity settings, int level) {
		this.settings = settings;
		this.level = level;
	}
	
	@Override
	public void onClick(View v) {
		
		// Broadcasts the change, records the level, refreshes the label, then closes the dialog.
		Intent intentDifficulty =
	            new Intent("com.intent.action.UPDATE_DIFFICULTY_LEVEL");
		settings.sendBroadcast(intentDifficulty);
		
		settings.selectDifficulty(level);
		settings.updateDifficultyLabel();
		settings.dialog.dismiss();
	}
}
