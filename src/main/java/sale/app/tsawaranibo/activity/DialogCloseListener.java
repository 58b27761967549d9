package sale.app.tsawaranibo.activity;

import android.view.View;

/**
 * OnClickListener that enables a popup window to be closed when the user
 * clicks the "close" button. 
 */
class DialogCloseListener implements View.OnClickListener{
	final SettingsActivity activity;
	DialogCloseListener(SettingsActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		// Closes whichever dialog the activity currently holds in its dialog field.
		activity.dialog.dismiss();
	}
}
