package sale.app.tsawaranibo.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

/** 
 * An OnKeyListener that handles the user clicking the "back" button on their 
 * device to close a popup window. 
 */
class SettingsKeyListener implements DialogInterface.OnKeyListener{
	final SettingsActivity activity;
	SettingsKeyListener(SettingsActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Dismisses the dialog on back and returns false, so the key event is not consumed.
	 */
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

		if (KeyEvent.KEYCODE_BACK == keyCode) {
			dialog.dismiss();
		}
		return false;
	}
}
