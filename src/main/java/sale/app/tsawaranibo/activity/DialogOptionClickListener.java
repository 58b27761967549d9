/*
 * Handles taps in the settings dialogs for tile location and difficulty, calling back into
 * SettingsActivity. Each option is wired twice, once for its row view and once for its radio
 * button, so both routes act the same. A location choice stores the code, refreshes the label and
 * closes the dialog. A difficulty choice does the same when no game is running, but during a game
 * it goes through SettingsActivity.showConfirmationDialog instead.
 */
package sale.app.tsawaranibo.activity;

import android.view.View;

import sale.app.tsawaranibo.R;
import sale.app.tsawaranibo.util.PuzzleSettings;

class DialogOptionClickListener implements View.OnClickListener {

    DialogOptionClickListener(SettingsActivity activity) {
        settingsActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the clicked view; ids outside these pairs match no case and do
        // nothing.
        switch (v.getId()) {
            case R.id.random:
            case R.id.random_radiobutton: {
                // The random option passes code 2, first passes 0 and last passes 1, and the label
                // is refreshed only after the choice has been stored.
                settingsActivity.selectLocation(2);
                settingsActivity.updateLocationLabel();
                settingsActivity.dialog.dismiss();
                break;
            }
            case R.id.first:
            case R.id.first_radiobutton: {
                settingsActivity.selectLocation(0);
                settingsActivity.updateLocationLabel();
                settingsActivity.dialog.dismiss();
                break;
            }
            case R.id.last:
            case R.id.last_radiobutton: {
                settingsActivity.selectLocation(1);
                settingsActivity.updateLocationLabel();
                settingsActivity.dialog.dismiss();
                break;
            }
            // While a game is running, changing the difficulty has to be confirmed first.
            case R.id.easy:
            case R.id.easy_radiobutton: {
                if (settingsActivity.gameRunning) {
                    // Picking the level already in force (3 for easy) returns at once, which
                    // leaves the dialog open and asks nothing.
                    if(PuzzleSettings.getDifficultyLevel(settingsActivity.context) == 3)
                        return;
                    // The target level goes to the confirmation dialog as its last argument, so
                    // nothing is stored here and this dialog is not dismissed.
                    settingsActivity.showConfirmationDialog(settingsActivity.getString(R.string.confirmation), settingsActivity.getString(R.string.difficulty_level_confirmation), settingsActivity.getString(R.string.yes), settingsActivity.getString(R.string.no), false, 3);
                }
                else {
                    // No game is running, so level 3 is applied directly, the same path that
                    // medium (4) and hard (5) take below.
                    settingsActivity.selectDifficulty(3);
                    settingsActivity.updateDifficultyLabel();
                    settingsActivity.dialog.dismiss();
                }
                break;
            }
            case R.id.medium:
            case R.id.medium_radiobutton: {
                if (settingsActivity.gameRunning) {
                    if(PuzzleSettings.getDifficultyLevel(settingsActivity.context) == 4)
                        return;
                    settingsActivity.showConfirmationDialog(settingsActivity.getString(R.string.confirmation), settingsActivity.getString(R.string.difficulty_level_confirmation), settingsActivity.getString(R.string.yes), settingsActivity.getString(R.string.no), false, 4);
                }
                else {
                    settingsActivity.selectDifficulty(4);
                    settingsActivity.updateDifficultyLabel();
                    settingsActivity.dialog.dismiss();
                }
                break;
            }
            case R.id.hard:
            case R.id.hard_radiobutton: {
                if (settingsActivity.gameRunning) {
                    if(PuzzleSettings.getDifficultyLevel(settingsActivity.context) == 5)
                        return;
                    settingsActivity.showConfirmationDialog(settingsActivity.getString(R.string.confirmation), settingsActivity.getString(R.string.difficulty_level_confirmation), settingsActivity.getString(R.string.yes), settingsActivity.getString(R.string.no), false, 5);
                }
                else {
                    settingsActivity.selectDifficulty(5);
                    settingsActivity.updateDifficultyLabel();
                    settingsActivity.dialog.dismiss();
                }
                break;
            }
        }
    }

    final SettingsActivity settingsActivity;
}
