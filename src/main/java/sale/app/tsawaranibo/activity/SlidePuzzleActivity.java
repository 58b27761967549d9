/*
 * Runs one sliding-tile puzzle screen. onCreate loads the photo list, wires the views, and either
 * starts a fresh game or rebuilds the board from the saved tiles, blank setting and elapsed time.
 * Moves arrive from D-pad keys (onKey) or drags (onTouchEvent). Each successful move raises the
 * moves count, saves a TileView state keyed by that count for undo, and lets checkSolved trigger
 * showCompletion, which shows the finished photo and records the score. The shared fields
 * elapsedTime, isPaused and solved link the chronometer, the pause tab and the tab actions, and
 * the photo position is persisted through PuzzleSettings so onResume can reload it.
 */
package sale.app.tsawaranibo.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

import sale.app.tsawaranibo.BaseActivity;
import sale.app.tsawaranibo.R;
import sale.app.tsawaranibo.b.ScoreStore;
import sale.app.tsawaranibo.data.PhotoRepository;
import sale.app.tsawaranibo.model.PuzzleInfo;
import sale.app.tsawaranibo.util.AppUtils;
import sale.app.tsawaranibo.util.PuzzleSettings;

public class SlidePuzzleActivity extends BaseActivity
		implements View.OnKeyListener
{
	Context context;
	
	/**
	 * Mirrors the stored show-hint setting; onResume reloads it and the tabs_bar_view5 tab flips
	 * and saves it.
	 */
	private boolean checkboxChecked;
	/**
	 * Set by showCompletion; while true, the navigation, restart and hint tabs first leave the
	 * completed view instead of acting on the finished board.
	 */
	private boolean solved;
	/**
	 * True if hints were on at any point in the current game; recordScore saves it with the score.
	 */
	private boolean hintTaken;
	
	private TextView titleView;
	private TextView movesView;
	ImageView completeView;
	private ImageView checkboxView;
	private ImageView undoView;
	private ImageView playPauseView;
	ImageView emptyView;
	private RelativeLayout tabsBar1Layout;
	private RelativeLayout tabsBar2Layout;
	private RelativeLayout undoLayout;
	private RelativeLayout bottomAdsLayout;
	/**
	 * While true, touches are swallowed by onTouchEvent and onPause skips pauseTimer, because the
	 * time was already captured when pausing.
	 */
	private boolean isPaused;
	private Toast toast;
	
	/**
	 * Milliseconds of play kept while the chronometer is stopped; the chronometer base is derived
	 * as now minus this value.
	 */
	private long elapsedTime;
	private SoundPool soundPool;
	private int clickSoundId;
	private int applauseSoundId;

	TileView tileView;
	Chronometer timer;
	
	/**
	 * Successful moves in the current game, also used as the key for tileView.saveState and
	 * popState.
	 */
	int moves;
	int photoIndex;
	
	/**
	 * Elements are cast to Integer photo resource ids; null means no board was set up.
	 */
	ArrayList photoList;
	
	private ActionBrodcastListener receiver;
	
	
	/**
	 * At most one confirmation dialog is kept: both show methods dismiss the previous one first,
	 * and onDestroy dismisses the last one.
	 */
	Dialog dialog;
	InterstitialAd interstitialAd;
	
	/**
	 * Passes the music stream's current volume index directly as both left and right volume, with
	 * priority 1, no loop and normal rate.
	 */
	private void playSound(int soundId)
	{
		AudioManager audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
		float streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		soundPool.play(soundId, streamVolume, streamVolume, 1, 0, 1);
	}
	
	
	/**
	 * Builds a translucent, title-less dialog from confirmation_dialog_view; with showSinleButton
	 * only OK is shown. Unlike showBlockingConfirmation, setCancelable is not called, so the
	 * Dialog default lets the back key cancel it.
	 */
	private void showConfirmationDialog(String title, String message, String okButtonText, String cancelButtonText, boolean showSinleButton)
	{
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialogView = inflater.inflate(R.layout.confirmation_dialog_view, null);
		
		TextView titleTextView = (TextView)dialogView.findViewById(R.id.title_textview);
		TextView messagTextView = (TextView)dialogView.findViewById(R.id.message_textview);
		Button okButton = (Button)dialogView.findViewById(R.id.ok_button);
		Button cancelButton = (Button)dialogView.findViewById(R.id.cancel_button);
		
		// Dismissing the old dialog before replacing the reference keeps only one dialog on
		// screen.
		if (dialog != null)
		{
			dialog.dismiss();
			dialog = null;
		}
		
		dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
		dialog.setContentView(dialogView);
		dialog.setCanceledOnTouchOutside(false);
		
		titleTextView.setText(title);
		messagTextView.setText(message);
		
		if (showSinleButton)
		{
			okButton.setText(okButtonText);
			cancelButton.setVisibility(View.GONE);
		}
		else
		{
			okButton.setText(okButtonText);
			cancelButton.setText(cancelButtonText);
		}
		
		okButton.setOnClickListener(new FinishClickListener(this));
		cancelButton.setOnClickListener(new DismissClickListener(this));
		
		dialog.show();
	}
	
	
	/**
	 * Returns early when offline or when ads are removed, leaving interstitialAd as it was;
	 * otherwise each call requests a new interstitial and attaches SlideAdListener.
	 */
	private void loadInterstitialAd()
	{
		boolean connected = AppUtils.isNetworkConnected(context);
		if ( !connected  || PuzzleSettings.isAdsRemoved(context))
			return;
		
		MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
	     interstitialAd = new InterstitialAd(this);
	     interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
	     AdRequest adRequest = new AdRequest.Builder().build();
	     interstitialAd.loadAd(adRequest);
	     
	     interstitialAd.setAdListener(new SlideAdListener(this));
	}
	
	
	/**
	 * Same layout as showConfirmationDialog, but it cannot be cancelled by back or outside touch.
	 * The OK listener receives showSinleButton, and Cancel gets a RestartClickListener.
	 */
	final void showBlockingConfirmation(String title, String message, String okButtonText, String cancelButtonText, boolean showSinleButton)
	{
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialogView = inflater.inflate(R.layout.confirmation_dialog_view, null);
		
		TextView titleTextView = (TextView)dialogView.findViewById(R.id.title_textview);
		TextView messagTextView = (TextView)dialogView.findViewById(R.id.message_textview);
		Button okButton = (Button)dialogView.findViewById(R.id.ok_button);
		Button cancelButton = (Button)dialogView.findViewById(R.id.cancel_button);
		
		if (dialog != null)
		{
			dialog.dismiss();
			dialog = null;
		}
		
		dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
		dialog.setContentView(dialogView);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		
		titleTextView.setText(title);
		messagTextView.setText(message);
		
		if (showSinleButton)
		{
			okButton.setText(okButtonText);
			cancelButton.setVisibility(View.GONE);
		}
		else
		{
			okButton.setText(okButtonText);
			cancelButton.setText(cancelButtonText);
		}
		
		okButton.setOnClickListener(new ExitClickListener(this, showSinleButton));
		cancelButton.setOnClickListener(new RestartClickListener(this));
		
		dialog.show();
	}
	
	
	/**
	 * onDestroy removes pending messages with what 1 and clears this reference.
	 */
	Handler handler = new SlideWinHandler(this);
	
	
	/**
	 * The bottom banner area is hidden once ads are removed; otherwise it is shown and
	 * AppUtils.showAd fills it.
	 */
	private void updateAdVisibility()
	{
		boolean isRemovedAd = PuzzleSettings.isAdsRemoved(context);
		if (isRemovedAd)
			bottomAdsLayout.setVisibility(View.GONE);
		else
		{
			bottomAdsLayout.setVisibility(View.VISIBLE);
			AppUtils.showAd(this, bottomAdsLayout);
		}
	}

	
	/**
	 * Must run after setContentView. It registers the difficulty-level receiver (unregistered in
	 * onDestroy), loads the two sounds, and reads the saved photo position.
	 */
	private void initViews()
	{
		emptyView = (ImageView)findViewById(R.id.empty_view);
		movesView = (TextView)findViewById(R.id.moves_textview);
		undoView = (ImageView)findViewById(R.id.undo_imageview);
		playPauseView = (ImageView)findViewById(R.id.play_pause_imageview);
		undoLayout = (RelativeLayout)findViewById(R.id.tabs_bar2_view2);
		bottomAdsLayout = (RelativeLayout)findViewById(R.id.bottom_ads_view);
		
		receiver = new ActionBrodcastListener();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.intent.action.UPDATE_DIFFICULTY_LEVEL");
		registerReceiver(receiver, filter);
		
		tabsBar1Layout = (RelativeLayout)findViewById(R.id.tabs_bar_view1);
		tabsBar2Layout = (RelativeLayout)findViewById(R.id.tabs_bar_view2);
		checkboxView = (ImageView)findViewById(R.id.tabs_bar5_checkbox);
		titleView = (TextView)findViewById(R.id.title_textview);
		
		tileView = (TileView)findViewById(R.id.tile_view);
		tileView.requestFocus();
		tileView.setOnKeyListener(this);
		
		completeView = (ImageView)findViewById(R.id.complete_view);
		timer = (Chronometer)findViewById(R.id.timer_view);
		
		// Up to four sounds can play at once, on the music stream that playSound reads its volume
		// from.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
		clickSoundId = soundPool.load(this, R.raw.click, 1);
		applauseSoundId = soundPool.load(this, R.raw.applause, 1);
		
		photoIndex = PuzzleSettings.getPhotoPosition(context);
		
		// emptyView is shown and brought to the front only by showCompletion, so this listener
		// takes touches over a finished board.
		emptyView.setOnTouchListener(new PuzzleTouchListener(this));
	}
	
	
	private void updateMovesText()
	{
		movesView.setText(String.valueOf(moves));
	}
	
	
	/**
	 * Advances to the next photo and wraps after the last one (size 5: index 4 becomes 0).
	 * photoList must not be empty. This also saves the position, updates the arrows and starts a
	 * new game.
	 */
	final void showNextPuzzle()
	{
		tileView.setVisibility(View.VISIBLE);
		completeView.setVisibility(View.GONE);
		
		// Wraps around: with 3 photos, index 2 becomes 0.
		if (photoIndex == (photoList.size() - 1))
			photoIndex = 0;
		else
			photoIndex++;
		PuzzleSettings.savePhotoPosition(context, photoIndex);
		updateTabsVisibility();
		
		startNewGame();
	}
	
	
	/**
	 * Rebases the chronometer so it shows the stored elapsedTime (12000 ms gives base = now -
	 * 12000, shown as 00:12). It is not restarted on a solved board, so the final time stays
	 * frozen, nor while the game is paused.
	 */
	final void resumeTimer()
	{
		tileView.applyTheme();
		timer.setBase(SystemClock.elapsedRealtime() - elapsedTime);
		
		if ( !tileView.isSolved() && !isPaused)
			timer.start();
	}
	
	
	private void updateCheckboxState()
	{
		if (checkboxChecked)
			checkboxView.setBackgroundResource(R.drawable.checkbox_checked);
		else
			checkboxView.setBackgroundResource(R.drawable.checkbox_unchecked);
	}
	
	
	/**
	 * Difficulty values 3, 4 and 5 select easy, medium and hard titles; any other value leaves the
	 * title as it was.
	 */
	private void updateLevelTitle()
	{
		int difficultyLevel = PuzzleSettings.getDifficultyLevel(context);
		
		if (3 == difficultyLevel)
			titleView.setText(R.string.easy_level_score);
		else if (4 == difficultyLevel)
			titleView.setText(R.string.medium_level_score);
		else if (5 == difficultyLevel)
			titleView.setText(R.string.hard_level_score);
	}
	

	/**
	 * The undo tab (undoLayout) takes clicks only while moves is above zero, so undo is offered
	 * only after at least one move.
	 */
	private void updateUndoState()
	{
		if (moves > 0)
		{
			undoView.setBackgroundResource(R.drawable.ic_action_undo);
			undoLayout.setClickable(true);
		}
		else
		{
			undoView.setBackgroundResource(R.drawable.ic_action_undo_disabled);
			undoLayout.setClickable(false);
		}
	}
	
	
	private void updatePlayPauseIcon()
	{
		if (isPaused)
			playPauseView.setBackgroundResource(R.drawable.ic_action_playback_play);
		else
			playPauseView.setBackgroundResource(R.drawable.ic_action_playback_pause);
	}
	
	
	/**
	 * Starts a fresh layout: tileView.startGame gets null tiles and the stored empty location.
	 * hintTaken starts from the current hint setting, so a game begun with hints on counts as
	 * hinted. A new interstitial is also requested.
	 */
	final void startNewGame()
	{
		// The won game is over, so the tabs act on this one again (see viewClickHandler).
		solved = false;
		loadInterstitialAd();
		emptyView.setVisibility(View.GONE);
		hintTaken = PuzzleSettings.isShowHintEnabled(context);
		
		moves = 0;
		updateMovesText();
		isPaused = false;
		updatePlayPauseIcon();
		updateUndoState();
		
		int emptyLocation = PuzzleSettings.getEmptyLocation(context);
		
		elapsedTime = 0;
		// With elapsedTime 0 the base is now, so the chronometer shows 00:00.
		timer.setBase(SystemClock.elapsedRealtime() - elapsedTime);
		tileView.setPhotoResId((Integer)photoList.get(photoIndex));
		tileView.startGame(null, emptyLocation, timer);
		
		timer.start();
	}
	
	
	/**
	 * Like startNewGame, but it replays the same starting layout from tileView.getInitialTiles(),
	 * keeps hintTaken as it was, and requests no ad.
	 */
	final void resetGame()
	{
		solved = false;
		moves = 0;
		updateMovesText();
		isPaused = false;
		updatePlayPauseIcon();
		updateUndoState();
		
		int emptyLocation = PuzzleSettings.getEmptyLocation(context);
		
		elapsedTime = 0;
		timer.setBase(SystemClock.elapsedRealtime() - elapsedTime);
		tileView.setPhotoResId((Integer)photoList.get(photoIndex));
		tileView.restoreTiles(tileView.getInitialTiles(), emptyLocation, timer);
		
		timer.start();
	}
	
	
	/**
	 * A solved board keeps the elapsedTime frozen by recordScore. Otherwise, with the base 30 s in
	 * the past, elapsedTime becomes 30000.
	 */
	private void pauseTimer()
	{
		if ( !tileView.isSolved())
			elapsedTime = (SystemClock.elapsedRealtime() - timer.getBase());
		
		timer.stop();
	}
	
	
	/**
	 * Freezes the chronometer on the final time by measuring the elapsed time, stopping it and
	 * rebasing it to that same value, so the displayed text matches elapsedTime. It then saves the
	 * score under a level key chosen from the difficulty.
	 */
	private void recordScore()
	{
		elapsedTime = (SystemClock.elapsedRealtime() - timer.getBase());
		timer.stop();
		timer.setBase(SystemClock.elapsedRealtime() - elapsedTime);
		timer.invalidate();
		
		// Difficulty values other than 3, 4 and 5 keep this default key.
		String descriptionType = "easy_level";
		int levelType = PuzzleSettings.getDifficultyLevel(context);
		switch(levelType)
		{
		case 3:
			descriptionType = "easy_level";
			break;
		case 4:
			descriptionType = "medium_levelD";
			break;
		case 5:
			descriptionType = "hard_level";
			break;
		}
		
		// The hint flag is stored as "true" or "false".
		PuzzleInfo score = new PuzzleInfo();
		score.setLevel(descriptionType);
		score.setTime(timer.getText().toString());
		score.setElapsedTime(String.valueOf(elapsedTime));
		
		score.setMoves(String.valueOf(moves));
		
		String hintStr = "";
		if (hintTaken)
			hintStr = "true";
		else
			hintStr = "false";
		
		score.setHintTaken(hintStr);
		
		ScoreStore.saveScore(context, score);
		
		// getBestScore must return a record whose elapsed time parses as a long, or parseLong
		// throws. The level's best already includes this score, so this score is a new best when
		// its time equals the best's, the level's first solve included; a tie with an earlier best
		// counts.
		PuzzleInfo bestScore = ScoreStore.getBestScore(context, descriptionType);
		
		// Example: a 42000 ms solve against a best of 42000 ms, which is this record itself, gives
		// true and plays applause.
		boolean isBestScore = Long.parseLong(score.getElapsedTime()) <= Long.parseLong(bestScore.getElapsedTime());
		if (isBestScore)
		{
			if (PuzzleSettings.isSoundEnabled(context))
				playSound(applauseSoundId);
			
			toast = Toast.makeText(this, "High Score", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
		
		if (PuzzleSettings.isVibrateEnabled(context))
			AppUtils.vibrate(context, 75);
	}
	
	
	private AnimationListener animationListener = new PuzzleAnimationListener(this);
	
	
	/**
	 * solved is set first so later tab clicks take the leave-completed-view path. The full photo
	 * is then faded in over the board, emptyView is raised to catch touches, and the score is
	 * recorded while the animation runs.
	 */
	private void showCompletion()
	{
		solved = true;
		completeView.setImageBitmap(tileView.getPhoto());
		completeView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.VISIBLE);
		emptyView.bringToFront();
		
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.fade_in);
		anim.setAnimationListener(animationListener);
		completeView.startAnimation(anim);
		
		recordScore();
	}

	
	
	/**
	 * tabsBar1 (the tab that lowers photoIndex) is hidden at index 0, and tabsBar2 (the tab that
	 * raises it) is hidden at the last index, which keeps photoIndex in range. With 3 photos:
	 * index 0 shows only tabsBar2, index 1 shows both, index 2 shows only tabsBar1. With a null
	 * list, an empty list or one photo, both are hidden.
	 */
	public void updateTabsVisibility()
	{
		if (photoList != null && photoList.size() > 0 && photoList.size() != 1)
		{
			if (photoIndex == 0)
			{
				tabsBar1Layout.setVisibility(View.INVISIBLE);
				tabsBar2Layout.setVisibility(View.VISIBLE);
				return;
			}
			else if (photoIndex == (photoList.size() - 1))
				tabsBar1Layout.setVisibility(View.VISIBLE);
			else
			{
				tabsBar1Layout.setVisibility(View.VISIBLE);
				tabsBar2Layout.setVisibility(View.VISIBLE);
				return;
			}
		}
		else
			tabsBar1Layout.setVisibility(View.INVISIBLE);
		
		tabsBar2Layout.setVisibility(View.INVISIBLE);
	}
	
	
	/**
	 * Acts only when the completed board was still shown when another activity, such as settings
	 * (request 301), returned; resultCode is not checked.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		if (solved)
		{
			solved = false;
			showNextPuzzle();
			startNewGame();
		}
	}
	
	
	/**
	 * With at least one move, the user is asked to confirm before leaving; otherwise the default
	 * back behaviour runs.
	 */
	@Override
	public void onBackPressed()
	{
		if (solved)
			AppUtils.resetSound();
		
		if (moves > 0)
		{
			showConfirmationDialog(getString(R.string.confirmation), getString(R.string.difficulty_level_confirmation),
					getString(R.string.yes), getString(R.string.no), false);
		}
		else
			super.onBackPressed();
	}
	
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.slide_puzzle);
		context = this;
		// Pins the screen to the orientation the activity started in.
		if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation)
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		else
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		photoList = PhotoRepository.getInstance().getPhotos();
		// Without photos no views are initialised; onPause, onResume and onSaveInstanceState check
		// photoList for the same reason.
		if (null == photoList)
			return;
		
		initViews();
		
		updateAdVisibility();
		
		// A fresh launch starts a new game. On re-creation the saved tiles are rebuilt; a missing
		// array passes null, as a fresh game does. The chronometer is not started here, because
		// onResume's resumeTimer rebases it from the restored elapsedTime.
		if (savedInstanceState == null)
			startNewGame();
		else
		{
			Tile[] tiles = null;
			// Bundle returns Parcelable[], so each element is cast to Tile one at a time.
			Parcelable[] parcelableArray = savedInstanceState.getParcelableArray("tiles");
			if (parcelableArray != null)
			{
				tiles = new Tile[parcelableArray.length];
				for (int i = 0; i < tiles.length; i++)
					tiles[i] = (Tile)parcelableArray[i];
			}
			
			tileView.setPhotoResId((Integer)photoList.get(photoIndex));
			tileView.startGame(tiles, savedInstanceState.getInt("blank_first"), timer);
			elapsedTime = savedInstanceState.getLong("time", 0L);
			
			loadInterstitialAd();
		}
	}
	
	
	@Override
	protected void onDestroy()
	{
		// receiver is null when onCreate returned early without photos, so nothing is unregistered
		// then.
		if (receiver != null)
		{
			unregisterReceiver(receiver);
			receiver = null;
		}
		
		if (dialog != null)
		{
			dialog.dismiss();
			dialog = null;
		}
		
		titleView = null;
		movesView = null;
		completeView = null;
		checkboxView = null;
		undoView = null;
		playPauseView = null;
		emptyView = null;
		
		if (soundPool != null)
		{
			soundPool.release();
			soundPool = null;
		}
		
		// Removing queued messages with what 1 keeps SlideWinHandler from acting after this
		// activity is destroyed.
		if (handler != null)
		{
			handler.removeMessages(1);
			handler = null;
		}
		
		super.onDestroy();
	}

	
	/**
	 * D-pad up, down, left and right map to tileView.move 0, 1, 2 and 3. Other keys and non-down
	 * actions return false so the system handles them. A handled direction returns true even when
	 * no tile moved.
	 */
	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event)
	{
		if (tileView.isSolved())
			return false;
		
		if (event.getAction() != KeyEvent.ACTION_DOWN)
			return false;
		
		boolean moved = false;
		
		switch (keyCode)
		{
			case KeyEvent.KEYCODE_DPAD_UP:
			{
				moved = tileView.move(0);
				break;
			}
			case KeyEvent.KEYCODE_DPAD_DOWN:
			{
				moved = tileView.move(1);
				break;
			}
			case KeyEvent.KEYCODE_DPAD_LEFT:
			{
				moved = tileView.move(2);
				break;
			}
			case KeyEvent.KEYCODE_DPAD_RIGHT:
			{
				moved = tileView.move(3);
				break;
			}
			default:
				return false;
		}
		if (moved)
		{
			// Counted and recorded for undo as a dragged move is.
			moves += 1;
			tileView.saveState(moves);
			updateMovesText();
			updateUndoState();
			
			if (PuzzleSettings.isSoundEnabled(context))
				playSound(clickSoundId);
			
			if (PuzzleSettings.isVibrateEnabled(context))
				AppUtils.vibrate(context, 75);
		}
		
		// Checked after every handled direction, since only a move can complete the board.
		if (tileView.checkSolved())
			showCompletion();
		
		return true;
	}
	
	
	@Override
	public void onPause()
	{
		super.onPause();
		// Without photos there is no board (see onCreate); a paused game already holds its time.
		if (this.photoList != null && !isPaused)
			pauseTimer();
	}


	@Override
	public void onResume()
	{
		super.onResume();
		// Full-screen is applied again on each resume.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		if (this.photoList != null)
		{
			// Hint setting and photo position are reloaded because the settings screen or a
			// broadcast may have changed them while this activity was paused.
			checkboxChecked = PuzzleSettings.isShowHintEnabled(context);
			photoIndex = PuzzleSettings.getPhotoPosition(context);
			updateCheckboxState();
			updateLevelTitle();
			resumeTimer();
			updateTabsVisibility();
		}
	}

	
	/**
	 * The keys "tiles", "blank_first" and "time" must match the ones onCreate reads back.
	 */
	@Override
	public void onSaveInstanceState(Bundle outBundle)
	{
		super.onSaveInstanceState(outBundle);
		if (null == photoList)
			return;
		
		outBundle.putParcelableArray("tiles", tileView.getTiles());
		outBundle.putInt("blank_first", tileView.startMode);
		outBundle.putLong("time", elapsedTime);
	}

	
	/**
	 * Down starts a drag, move drags the tiles, and up ends it; a true result from endDrag counts
	 * as one move. A solved board returns false so the touch is not consumed.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		super.onTouchEvent(event);
		if (isPaused)
			return true;
		
		if (tileView.isSolved())
			return false;
		
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
			{
				this.tileView.startDrag(event.getX(), event.getY());
				return true;
			}
			case MotionEvent.ACTION_UP:
			{
				if (this.tileView.endDrag(event.getX(), event.getY()))
				{
					moves += 1;
					tileView.saveState(moves);
					updateMovesText();
					updateUndoState();
					
					if (PuzzleSettings.isSoundEnabled(context))
						playSound(clickSoundId);
					
					if (PuzzleSettings.isVibrateEnabled(context))
						AppUtils.vibrate(context, 75);
				}
				
				if (this.tileView.checkSolved())
				{
					showCompletion();
				}
				
				return true;
			}
			case MotionEvent.ACTION_MOVE:
			{
				this.tileView.dragTiles(event.getX(), event.getY());
				return true;
			}
		}
		
		return false;
	}
	
	
	public void viewClickHandler(View view)
	{
		switch (view.getId())
		{
			case R.id.tabs_bar2_view1:
			{
				// Pausing stores the elapsed time; unpausing rebases the chronometer from it and
				// restarts it.
				isPaused = !isPaused;
				updatePlayPauseIcon();
				
				if (isPaused)
					pauseTimer();
				else
					resumeTimer();
				break;
			}
			case R.id.tabs_bar2_view2:
			{
				if (PuzzleSettings.isVibrateEnabled(context))
					AppUtils.vibrate(context, 75);
				
				// The count is lowered first so popState gets the key saveState used after the
				// previous move: with 3 moves, undo asks for the state saved under 2.
				moves -= 1;
				tileView.restoreState(tileView.popState(moves), PuzzleSettings.getEmptyLocation(context), timer);
				updateMovesText();
				updateUndoState();
				break;
			}
			case R.id.tabs_bar_view1:
			{
				if (solved)
				{
					solved = false;
					showNextPuzzle();
					updateTabsVisibility();
					break;
				}
				
				// This tab is visible only when photoIndex is above 0 (see updateTabsVisibility),
				// so the index stays in range.
				photoIndex -= 1;
				PuzzleSettings.savePhotoPosition(context, photoIndex);
				updateTabsVisibility();
				startNewGame();
				break;
			}
			case R.id.tabs_bar_view2:
			{
				if (solved)
				{
					solved = false;
					showNextPuzzle();
					updateTabsVisibility();
					break;
				}
				
				// Visible only below the last index, so the increment stays in range.
				photoIndex += 1;
				PuzzleSettings.savePhotoPosition(context, photoIndex);
				updateTabsVisibility();
				startNewGame();
				break;
			}
			case R.id.tabs_bar_view3:
			{
				if (solved)
				{
					solved = false;
					showNextPuzzle();
				}
				else
					resetGame();
				break;
			}
			case R.id.tabs_bar_view4:
			{
				// The result comes back in onActivityResult under request code 301.
				Intent intent = new Intent(context, SettingsActivity.class);
				intent.putExtra("game_running", true);
				startActivityForResult(intent, 301);
				break;
			}
			case R.id.tabs_bar_view5:
			{
				// Toggling hints on a finished board starts a new game on the same photo with the
				// new hint setting.
				if (solved)
				{
					solved = false;
					tileView.setVisibility(View.VISIBLE);
					completeView.setVisibility(View.GONE);
					checkboxChecked = !checkboxChecked;
					PuzzleSettings.saveShowHintEnabled(context, checkboxChecked);
					updateCheckboxState();
					tileView.reloadHintSetting();
					startNewGame();
				}
				else
				{
					checkboxChecked = !checkboxChecked;
					PuzzleSettings.saveShowHintEnabled(context, checkboxChecked);
					updateCheckboxState();
					tileView.reloadHintSetting();
					// Once hints are used, hintTaken stays true for this game even if they are
					// turned off again.
					if ( !hintTaken)
						hintTaken = PuzzleSettings.isShowHintEnabled(context);
				}
				break;
			}
		}
	}


	/**
	 * Handles the difficulty-level broadcast registered in initViews by moving to the next photo
	 * and starting a new game.
	 */
	public class ActionBrodcastListener extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if ("com.intent.action.UPDATE_DIFFICULTY_LEVEL".equals(intent.getAction()))
			{
				resumeTimer();
				showNextPuzzle();
				startNewGame();
			}
		}
	}

}
