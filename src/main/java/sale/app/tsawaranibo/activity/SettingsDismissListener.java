/*
 * Clears SettingsActivity.difficultyDialogShown whenever the dialog it is attached to closes,
 * whether by a choice, by Back or by any other dismissal.
 */
package sale.app.tsawaranibo.activity;

import android.content.DialogInterface;

class SettingsDismissListener implements DialogInterface.OnDismissListener {

    SettingsDismissListener(SettingsActivity activity) {
        settingsActivity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        settingsActivity.difficultyDialogShown = false;
    }

    final SettingsActivity settingsActivity;
}
