/*
 * Key listener for the location dialog that closes the dialog when Back is pressed.
 */
package sale.app.tsawaranibo.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class LocationDialogKeyListener implements DialogInterface.OnKeyListener {

    LocationDialogKeyListener(SettingsActivity activity) {
        settingsActivity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if(KeyEvent.KEYCODE_BACK == keyCode)
            dialog.dismiss();
        // Returning false leaves the key event unconsumed, so the dialog's default Back handling
        // still runs afterwards.
        return false;
    }

    final SettingsActivity settingsActivity;
}
