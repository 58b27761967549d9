/*
 * Robolectric tests of the settings screen: the toggles, the difficulty and empty-location
 * dialogs, the confirmation that guards a difficulty change during a game, dialog state across
 * recreation, and the share, rate and more-apps rows. open builds the screen with the
 * "game_running" extra, which decides whether a difficulty change is applied at once or must first
 * be confirmed. Each change is checked both in PuzzleSettings and in the labels and checkboxes the
 * screen shows.
 */
package sale.app.tsawaranibo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import sale.app.tsawaranibo.R;
import sale.app.tsawaranibo.util.PuzzleSettings;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	private final Context context = RuntimeEnvironment.getApplication();

	private static SettingsActivity open(boolean gameRunning) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class)
				.putExtra("game_running", gameRunning);
		return Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
	}

	@Test
	public void togglesPersistByRowAndByCheckbox() {
		SettingsActivity settings = open(false);
		CheckBox sound = settings.findViewById(R.id.sound_checkbox);
		// With no stored value, sound starts enabled.
		assertTrue(sound.isChecked());

		// Tapping the row and tapping the checkbox each flip both the stored value and the box.
		settings.findViewById(R.id.sound_layout).performClick();
		assertFalse(PuzzleSettings.isSoundEnabled(context));
		assertFalse(sound.isChecked());
		sound.performClick();
		assertTrue(PuzzleSettings.isSoundEnabled(context));
		assertTrue(sound.isChecked());

		settings.findViewById(R.id.vibration_checkbox).performClick();
		assertFalse(PuzzleSettings.isVibrateEnabled(context));
		// Show hint starts off, so one tap on its row turns it on.
		settings.findViewById(R.id.show_hint_layout).performClick();
		assertTrue(PuzzleSettings.isShowHintEnabled(context));
		assertTrue(((CheckBox) settings.findViewById(R.id.show_hint_checkbox)).isChecked());
	}

	@Test
	public void difficultyAndEmptyLocationArePickedInTheirDialogs() {
		SettingsActivity settings = open(false);
		// Easy is the level shown when none is stored.
		assertEquals(context.getString(R.string.easy_level), SlidePuzzleActivityTest.text(settings.findViewById(R.id.difficulty_selected_textview)));

		settings.findViewById(R.id.difficulty_layout).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Code 5 is hard; with no game running it is applied at once and the dialog closes.
		dialog.findViewById(R.id.hard_radiobutton).performClick();

		assertFalse(dialog.isShowing());
		assertEquals(5, PuzzleSettings.getDifficultyLevel(context));
		assertEquals(context.getString(R.string.hard_level), SlidePuzzleActivityTest.text(settings.findViewById(R.id.difficulty_selected_textview)));

		settings.findViewById(R.id.empty_location_layout).performClick();
		dialog = ShadowDialog.getLatestDialog();
		// Here the row rather than its radio button is tapped; random is location code 2.
		dialog.findViewById(R.id.random).performClick();

		assertFalse(dialog.isShowing());
		assertEquals(2, PuzzleSettings.getEmptyLocation(context));
		assertEquals(context.getString(R.string.random_location), SlidePuzzleActivityTest.text(settings.findViewById(R.id.choose_location_textview)));
	}

	@Test
	public void duringAGameADifficultyChangeIsConfirmedAndRestartsTheGameAtTheNewSize() {
		// A real game is built first so the confirmed change has a board to restart; easy gives 3
		// columns.
		SlidePuzzleActivity game = Robolectric.buildActivity(SlidePuzzleActivity.class).setup().get();
		SlidePuzzleActivityTest.idle(50);
		assertEquals(3, game.tileView.columns);
		SettingsActivity settings = open(true);

		settings.findViewById(R.id.difficulty_layout).performClick();
		// Medium differs from the stored easy level, so a confirmation dialog opens instead of the
		// level changing.
		ShadowDialog.getLatestDialog().findViewById(R.id.medium).performClick();
		Dialog confirmation = ShadowDialog.getLatestDialog();
		assertEquals(context.getString(R.string.confirmation), ((TextView) confirmation.findViewById(R.id.title_textview)).getText());
		// Still easy: nothing is stored until the confirmation's OK.
		assertEquals(3, PuzzleSettings.getDifficultyLevel(context));

		// After OK and a looper pass, the level is 4 and the game built above holds a new,
		// unsolved 4 x 4 board of 16 tiles.
		confirmation.findViewById(R.id.ok_button).performClick();
		SlidePuzzleActivityTest.idle(50);

		assertEquals(4, PuzzleSettings.getDifficultyLevel(context));
		assertEquals(16, game.tileView.getTiles().length);
		assertFalse(game.tileView.isSolved());
		// Back reports RESULT_OK because the level was changed while the screen was open.
		settings.onBackPressed();
		assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
		assertTrue(settings.isFinishing());
	}

	@Test
	public void backClosesADialogAndTheDifficultyDialogAndItsChangeSurviveRecreation() {
		// No extra, so no game is running.
		ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
		controller.get().findViewById(R.id.difficulty_layout).performClick();

		// Recreating with the difficulty dialog open must bring it back showing, titled with the
		// difficulty string.
		controller.recreate();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(context.getString(R.string.difficulti_level), ((TextView) dialog.findViewById(R.id.title_textview)).getText());

		// A back key sent to the dialog closes it after one looper pass, and the activity's
		// difficultyDialogShown flag is cleared with it.
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		SlidePuzzleActivityTest.idle(0);
		assertFalse(dialog.isShowing());
		assertFalse(controller.get().difficultyDialogShown);

		// a level changed before a recreation is still reported on back
		controller.get().findViewById(R.id.difficulty_layout).performClick();
		// Hard is applied at once here; the recreation that follows must not lose the fact that
		// the level changed.
		ShadowDialog.getLatestDialog().findViewById(R.id.hard).performClick();
		controller.recreate();
		controller.get().onBackPressed();
		assertEquals(Activity.RESULT_OK, shadowOf(controller.get()).getResultCode());
	}

	@Test
	public void shareCarriesTheStorePageAndTheStoreLinksFallBackToTheWeb() {
		SettingsActivity settings = open(false);

		// Share starts a chooser wrapping a send intent whose subject is the share string and
		// whose text is the store web page built from the package id.
		settings.findViewById(R.id.share_layout).performClick();
		Intent chooser = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(context.getString(R.string.share_subject), share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("http://play.google.com/store/apps/details?id=sale.app.tsawaranibo",
				share.getStringExtra(Intent.EXTRA_TEXT));

		settings.findViewById(R.id.help_layout).performClick();
		// With the default resolver, help opens the market: URI for this package.
		assertEquals(Uri.parse("market://details?id=sale.app.tsawaranibo"), shadowOf(settings).getNextStartedActivity().getData());

		// no store app: only a browser takes the links
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		// checkActivities makes a start fail when no activity resolves the intent, so only the two
		// web pages registered for the browser can be opened.
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		for (String page : new String[] {"http://play.google.com/store/apps/details?id=sale.app.tsawaranibo",
				"https://play.google.com/store/apps/developer?id=exampledeveloper&hl=en"})
			shadowOf(context.getPackageManager()).addResolveInfoForIntent(
					new Intent(Intent.ACTION_VIEW, Uri.parse(page)), browser);

		settings.findViewById(R.id.help_layout).performClick();
		// Help now falls back to the http store page, since the market URI resolves to nothing.
		assertEquals("http", shadowOf(settings).getNextStartedActivity().getData().getScheme());
		// More apps opens the developer's page on the web.
		settings.findViewById(R.id.moreapp_layout).performClick();
		assertEquals("https://play.google.com/store/apps/developer?id=exampledeveloper&hl=en",
				shadowOf(settings).getNextStartedActivity().getData().toString());
	}
}
