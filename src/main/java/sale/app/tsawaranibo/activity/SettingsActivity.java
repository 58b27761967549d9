/*
 * Settings screen for the puzzle: check boxes for sound, vibration and hints, and dialogs for
 * choosing the empty location and the difficulty. Every choice is written to PuzzleSettings as
 * soon as it is made. onCreate sets the layout, and initViews reads each stored value into its
 * widget and into the field that mirrors it. Clicks arrive in viewClickHandler, which toggles a
 * flag, opens a dialog or starts an outside activity. All three dialogs share one Dialog field,
 * and the two choice dialogs share one click listener for their radio buttons and rows.
 */
package sale.app.tsawaranibo.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import sale.app.tsawaranibo.BaseActivity;
import sale.app.tsawaranibo.PhotoPuzzleApplication;
import sale.app.tsawaranibo.R;
import sale.app.tsawaranibo.util.AppUtils;
import sale.app.tsawaranibo.util.PuzzleSettings;

public class SettingsActivity extends BaseActivity {
	/**
	 * Stays null unless loadInterstitialAd ran while connected and with ads not removed, and
	 * onDestroy clears it, so any user of it has to check for null.
	 */
	public InterstitialAd interstitialAd;

	/**
	 * Set to this activity in onCreate before initViews, because every PuzzleSettings call and
	 * every dialog inflater goes through it.
	 */
	Context context;
	/**
	 * The dialog on screen now; each show method dismisses and replaces it, so at most one of the
	 * three dialogs is open at a time.
	 */
	Dialog dialog;

	/**
	 * Assigned each time the location dialog is inflated, so these are null until
	 * showEmptyLocationDialog has run and point at the newest dialog's views afterwards.
	 */
	private RadioButton firstLocationRadio, lastLocationRadio,
			randomLocationRadio;
	/**
	 * Assigned each time the difficulty dialog is inflated, so these are null until
	 * showDifficultyDialog has run.
	 */
	private RadioButton easyRadio, mediumRadio, hardRadio;
	private CheckBox soundCheckBox, vibrationCheckBox, hintCheckBox;
	private TextView locationTextView, difficultyTextView;
	private int initialDifficulty;
	/**
	 * Codes 0, 1 and 2 match the first, last and random labels chosen in updateLocationLabel.
	 */
	private int locationMode = 0;
	/**
	 * Codes 3, 4 and 5 match the easy, medium and hard labels chosen in updateDifficultyLabel; the
	 * starting 0 lies outside that range until a stored value is read.
	 */
	private int difficultyLevel = 0;
	/**
	 * Mirror the stored flags so a toggle can flip them directly; each update method copies
	 * storage back into them.
	 */
	private boolean soundOn, vibrationOn, hintOn;
	/**
	 * difficultyDialogShown is saved in onSaveInstanceState and makes onCreate reopen the
	 * difficulty dialog after recreation.
	 */
	boolean gameRunning, difficultyDialogShown;

	private RelativeLayout bottomAdsView;
	/**
	 * One listener instance handles every radio button and row in both the location and the
	 * difficulty dialog.
	 */
	private View.OnClickListener clickListener = new DialogOptionClickListener(
			this);

	private void shareText(String subject, String body) {
		final Intent share = new Intent(android.content.Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
		share.putExtra(android.content.Intent.EXTRA_TEXT, body);
		// A chooser is shown rather than a direct send, so the user picks which app receives the
		// plain-text subject and body.
		startActivity(Intent.createChooser(share, getString(R.string.share_via)));
	}

	private void showDifficultyDialog(String title, String header, String msg,
			String msgPrefs, boolean showDeleteProgress) {

		LayoutInflater inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.difficulty_custem_dialog, null);

		TextView titleTextView = (TextView) view
				.findViewById(R.id.title_textview);
		titleTextView.setText(title);

		easyRadio = (RadioButton) view.findViewById(R.id.easy_radiobutton);
		mediumRadio = (RadioButton) view.findViewById(R.id.medium_radiobutton);
		hardRadio = (RadioButton) view.findViewById(R.id.hard_radiobutton);
		RelativeLayout easyLevelRelativeLayout = (RelativeLayout) view
				.findViewById(R.id.easy);
		RelativeLayout mediumLevelRelativeLayout = (RelativeLayout) view
				.findViewById(R.id.medium);
		RelativeLayout hardLevelRelativeLayout = (RelativeLayout) view
				.findViewById(R.id.hard);

		easyRadio.setOnClickListener(clickListener);
		mediumRadio.setOnClickListener(clickListener);
		hardRadio.setOnClickListener(clickListener);

		easyLevelRelativeLayout.setOnClickListener(clickListener);
		mediumLevelRelativeLayout.setOnClickListener(clickListener);
		hardLevelRelativeLayout.setOnClickListener(clickListener);

		// Has to follow the findViewById calls above, because selectDifficulty checks the radio
		// fields they assign; for a stored level of 4, mediumRadio is checked and 4 is written
		// back unchanged.
		restoreDifficultySelection();

		// Dismissing the old dialog before the field is overwritten keeps it from staying on
		// screen with no reference left to close it.
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}

		dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnKeyListener(new DialogKeyListener(this));
		// Of the three dialogs, this is the one given a dismiss listener, registered before show.
		dialog.setOnDismissListener(new SettingsDismissListener(this));
		dialog.show();
	}

	/**
	 * The difficultyLevel parameter shadows the field; it is the value handed to the OK button's
	 * DifficultyClickListener, not the level read from storage.
	 */
	final void showConfirmationDialog(String title, String msg,
			String okButtonTitle, String cancelButtonTitle,
			boolean showOkayOnly, int difficultyLevel) {

		LayoutInflater inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.confirmation_dialog_view, null);
		TextView titleTextView = (TextView) view
				.findViewById(R.id.title_textview);
		TextView messageTextView = (TextView) view
				.findViewById(R.id.message_textview);
		Button okButton = (Button) view.findViewById(R.id.ok_button);
		Button cancelButton = (Button) view.findViewById(R.id.cancel_button);

		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}

		dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
		dialog.setContentView(view);
		dialog.setOnKeyListener(new SettingsKeyListener(this));
		dialog.setCanceledOnTouchOutside(false);

		titleTextView.setText(title);
		messageTextView.setText(msg);

		if (showOkayOnly) {
			okButton.setText(okButtonTitle);
			// GONE removes the cancel button from the layout as well as hiding it, so the OK
			// button stands alone.
			cancelButton.setVisibility(View.GONE);
		} else {
			okButton.setText(okButtonTitle);
			cancelButton.setText(cancelButtonTitle);
		}

		okButton.setOnClickListener(new DifficultyClickListener(this,
				difficultyLevel));
		cancelButton.setOnClickListener(new DialogCloseListener(this));

		dialog.show();
	}

	private void showEmptyLocationDialog(String title, String header,
			String msg, String msgPrefs, boolean showDeleteProgress) {

		LayoutInflater inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.empty_location_custem_dialog,
				null);

		TextView titleTextView = (TextView) view
				.findViewById(R.id.title_textview);
		titleTextView.setText(title);

		firstLocationRadio = (RadioButton) view
				.findViewById(R.id.first_radiobutton);
		lastLocationRadio = (RadioButton) view
				.findViewById(R.id.last_radiobutton);
		randomLocationRadio = (RadioButton) view
				.findViewById(R.id.random_radiobutton);
		RelativeLayout firstLocationRelativeLayout = (RelativeLayout) view
				.findViewById(R.id.first);
		RelativeLayout lastLocationRelativeLayout = (RelativeLayout) view
				.findViewById(R.id.last);
		RelativeLayout randomLocationRelativeLayout = (RelativeLayout) view
				.findViewById(R.id.random);

		firstLocationRadio.setOnClickListener(clickListener);
		lastLocationRadio.setOnClickListener(clickListener);
		randomLocationRadio.setOnClickListener(clickListener);

		firstLocationRelativeLayout.setOnClickListener(clickListener);
		lastLocationRelativeLayout.setOnClickListener(clickListener);
		randomLocationRelativeLayout.setOnClickListener(clickListener);

		// Checks the radio for the stored code and writes it back through selectLocation; a stored
		// code outside 0 to 2 leaves all three radios unchecked.
		restoreLocationSelection();

		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}

		dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnKeyListener(new LocationDialogKeyListener(this));
		dialog.show();
	}

	/**
	 * The ad container is hidden when ads are removed. Otherwise the container is shown and an ad
	 * is requested, which hides it again when offline.
	 */
	private void updateBottomAds() {
		if (PuzzleSettings.isAdsRemoved(context)) {
			bottomAdsView.setVisibility(View.GONE);
		} else {
			bottomAdsView.setVisibility(View.VISIBLE);
			AppUtils.showAd(this, bottomAdsView);
		}
	}

	/**
	 * Must run after setContentView, since each findViewById here resolves against the settings
	 * layout.
	 */
	private void initViews() {
		bottomAdsView = (RelativeLayout) findViewById(R.id.bottom_ads_view);
		soundCheckBox = (CheckBox) findViewById(R.id.sound_checkbox);
		vibrationCheckBox = (CheckBox) findViewById(R.id.vibration_checkbox);
		hintCheckBox = (CheckBox) findViewById(R.id.show_hint_checkbox);
		locationTextView = (TextView) findViewById(R.id.choose_location_textview);
		difficultyTextView = (TextView) findViewById(R.id.difficulty_selected_textview);

		loadInterstitialAd();
		updateBottomAds();

		updateSoundCheckBox();
		updateVibrationCheckBox();
		updateHintCheckBox();
		updateLocationLabel();
		updateDifficultyLabel();
	}

	private void loadInterstitialAd() {
		// Both conditions must hold; otherwise no ad object is created and interstitialAd keeps
		// its previous value.
		if (AppUtils.isNetworkConnected(context)
				&& !PuzzleSettings.isAdsRemoved(context)) {
			// Create the interstitialAd and set it up with the ad unit id.
			interstitialAd = new InterstitialAd(this);

			interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

			// Create ad request.
			AdRequest adRequest = new AdRequest.Builder()
					.build();

			// Begin loading your interstitialAd.
			interstitialAd.loadAd(adRequest);
			// Loading is asynchronous, so a listener attached after loadAd still receives the load
			// result.
			interstitialAd.setAdListener(new SettingsAdListener(this));
		}
	}

	private void openMoreApps() {
		// The market scheme is handled by the store app; when nothing can handle it, startActivity
		// throws ActivityNotFoundException and the store's web page for the same developer opens
		// instead.
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("market://search?q=pub:ExamplePublisher")));
		} catch (ActivityNotFoundException e) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(String
					.format("https://play.google.com/store/apps/developer?id=%s&hl=en",
							"exampledeveloper"))));
		}
	}

	private void restoreLocationSelection() {
		// locationMode takes the stored value even when it is outside 0 to 2 and no radio gets
		// checked.
		locationMode = PuzzleSettings.getEmptyLocation(context);
		if (0 == locationMode || 1 == locationMode
				|| 2 == locationMode)
			selectLocation(locationMode);
	}

	private void restoreDifficultySelection() {
		// difficultyLevel takes the stored value even when it is outside 3 to 5 and no radio gets
		// checked.
		difficultyLevel = PuzzleSettings.getDifficultyLevel(context);
		if (3 == difficultyLevel
				|| 4 == difficultyLevel
				|| 5 == difficultyLevel)
			selectDifficulty(difficultyLevel);
	}

	/**
	 * Flips the mirror, stores it, then refreshes the checkbox from storage. Example: stored
	 * false, a tap makes soundOn true and saves it, and the box shows checked. When the tap was on
	 * the checkbox itself, its own toggle is overwritten with the stored value, so the two agree.
	 */
	private void toggleSound() {
		soundOn = !soundOn;
		PuzzleSettings.saveSoundEnabled(context, soundOn);
		updateSoundCheckBox();
	}

	private void toggleVibration() {
		vibrationOn = !vibrationOn;
		PuzzleSettings.saveVibrateStatus(context, vibrationOn);
		updateVibrationCheckBox();
	}

	private void toggleHint() {

		hintOn = !hintOn;
		PuzzleSettings.saveShowHintEnabled(context, hintOn);
		updateHintCheckBox();
	}

	private void rateApp() {
		try {
			// The store app is tried first with this app's package name; if it is missing, the
			// same listing opens as a web page.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("market://details?id=" + context.getPackageName())));
		} catch (ActivityNotFoundException e) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("http://play.google.com/store/apps/details?id="
							+ context.getPackageName())));
		}

	}

	/**
	 * Reads storage for both the checkbox and soundOn, so the next toggle flips from the stored
	 * value.
	 */
	protected void updateSoundCheckBox() {
		soundCheckBox
				.setChecked(PuzzleSettings.isSoundEnabled(context));
		soundOn = PuzzleSettings.isSoundEnabled(context);

	}

	/**
	 * Needs the location dialog inflated first, as the radio fields are null before that. Any code
	 * is saved, including one outside 0 to 2 that checks no radio.
	 */
	protected void selectLocation(int loc) {
		if (loc == 0) {
			firstLocationRadio.setChecked(true);
			lastLocationRadio.setChecked(false);
			randomLocationRadio.setChecked(false);
		} else if (loc == 1) {
			lastLocationRadio.setChecked(true);
			firstLocationRadio.setChecked(false);
			randomLocationRadio.setChecked(false);
		} else if (loc == 2) {
			randomLocationRadio.setChecked(true);
			firstLocationRadio.setChecked(false);
			lastLocationRadio.setChecked(false);
		}
		locationMode = loc;
		PuzzleSettings.saveEmptyLocation(context, locationMode);
	}

	protected void updateVibrationCheckBox() {
		vibrationCheckBox.setChecked(PuzzleSettings.isVibrateEnabled(context));
		vibrationOn = PuzzleSettings.isVibrateEnabled(context);
	}

	/**
	 * Needs the difficulty dialog inflated first. Any level is saved, including one outside 3 to 5
	 * that checks no radio.
	 */
	protected void selectDifficulty(int level) {
		if (3 == level) {
			easyRadio.setChecked(true);
			mediumRadio.setChecked(false);
			hardRadio.setChecked(false);
		} else if (4 == level) {
			mediumRadio.setChecked(true);
			easyRadio.setChecked(false);
			hardRadio.setChecked(false);
		} else if (5 == level) {
			hardRadio.setChecked(true);
			easyRadio.setChecked(false);
			mediumRadio.setChecked(false);
		}
		difficultyLevel = level;
		PuzzleSettings.saveDifficultyLevel(context, difficultyLevel);
	}

	protected void updateHintCheckBox() {
		hintCheckBox.setChecked(PuzzleSettings.isShowHintEnabled(context));
		hintOn = PuzzleSettings.isShowHintEnabled(context);
	}

	protected void updateLocationLabel() {
		// A code outside 0 to 2 leaves the label with the text it already had.
		int loc = PuzzleSettings.getEmptyLocation(context);
		if (loc == 0) {
			locationTextView.setText(getString(R.string.first_location));
		} else if (loc == 1) {
			locationTextView.setText(getString(R.string.last_location));
		} else if (loc == 2) {
			locationTextView.setText(getString(R.string.random_location));
		}
	}

	protected void updateDifficultyLabel() {
		// A level outside 3 to 5 leaves the label with the text it already had.
		int level = PuzzleSettings.getDifficultyLevel(context);
		if (3 == level) {
			difficultyTextView.setText(getString(R.string.easy_level));
		} else if (4 == level) {
			difficultyTextView.setText(getString(R.string.medium_level));
		} else if (5 == level) {
			difficultyTextView.setText(getString(R.string.hard_level));
		}
	}

	@Override
	public void onBackPressed() {
		// RESULT_OK is returned only when the stored difficulty differs from the value on entry,
		// which onCreate reads or restores. Otherwise the default back handling runs with no
		// result set.
		if (initialDifficulty != PuzzleSettings.getDifficultyLevel(context)) {
			setResult(RESULT_OK);
			finish();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		// Must be set before initViews, which reads every setting through it.
		context = SettingsActivity.this;

		final Intent intent = getIntent();
		// A missing intent or extra leaves gameRunning false.
		if (intent != null) {
			gameRunning = intent.getBooleanExtra("game_running",
					false);
		}

		initViews();
		// Read after initViews, which only displays the difficulty and does not change it, so this
		// is the value on entry. After a recreation the value of the first entry is restored below.
		initialDifficulty = PuzzleSettings.getDifficultyLevel(context);

		if (savedInstanceState != null) {
			initialDifficulty = savedInstanceState.getInt("initial_difficulty");
			difficultyDialogShown = savedInstanceState
					.getBoolean("difficulty_dialog_shown");
			// Reopens the difficulty dialog if it was open when state was saved; the location
			// dialog is not restored.
			if (difficultyDialogShown)
				this.showDifficultyDialog(getString(R.string.difficulti_level),
						null, null, null, false);
		}
	}

	@Override
	public void onDestroy() {
		// A cleared context means this cleanup already ran, so it returns before touching the
		// fields.
		if (context == null)
			return;
		// Dismissing here keeps an open dialog from outliving the activity's window.
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
		interstitialAd = null;
		firstLocationRadio = null;
		lastLocationRadio = null;
		randomLocationRadio = null;
		easyRadio = null;
		mediumRadio = null;
		hardRadio = null;
		soundCheckBox = null;
		vibrationCheckBox = null;
		hintCheckBox = null;
		locationTextView = null;
		soundCheckBox = null;
		hintCheckBox = null;
		context = null;
		super.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only the difficulty dialog's state and the level on entry survive recreation. The location
		// dialog is not reopened.
		outState.putBoolean("difficulty_dialog_shown", difficultyDialogShown);
		outState.putInt("initial_difficulty", initialDifficulty);
	}

	/**
	 * Maps the clicked view's id to an action; each checkbox shares a case with its surrounding
	 * row, so tapping either toggles the same setting. Ids with no case do nothing.
	 */
	public void viewClickHandler(View view) {
		switch (view.getId()) {
		case R.id.difficulty_layout:
			showDifficultyDialog(getString(R.string.difficulti_level), null,
					null, null, false);
			// Recorded so onSaveInstanceState can have the dialog reopened after recreation.
			difficultyDialogShown = true;
			break;
		case R.id.vibration_checkbox:
		case R.id.vibration_layout:
			toggleVibration();
			break;
		case R.id.sound_checkbox:
		case R.id.sound_layout:
			toggleSound();
			break;
		case R.id.show_hint_checkbox:
		case R.id.show_hint_layout:
			toggleHint();
			break;
		case R.id.share_layout:
			shareText(getString(R.string.share_subject), PhotoPuzzleApplication
					.getShareApplicationUrl());
			break;
		case R.id.moreapp_layout:
			openMoreApps();
			break;
		// The help row opens the store listing through rateApp.
		case R.id.help_layout:
			rateApp();
			break;
		case R.id.empty_location_layout:
			showEmptyLocationDialog(getString(R.string.empty_location), null,
					null, null, false);
			break;
		}
	}

}
