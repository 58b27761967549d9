/*
 * Robolectric tests of the slide puzzle screen, driven the way a player would drive it. slide
 * turns a tile index into a real down, move and up touch sequence toward the gap, and solve finds
 * a shortest solution of a 3 x 3 board breadth-first and replays it through slide. idle advances
 * the paused main looper by simulated time, which both lets the board lay itself out and moves the
 * game clock, so timer text can be checked exactly. The @Before hook clears the static database
 * helper and the cached vibrator so each test starts with fresh ones, and scores are read back
 * through the store to check what a won game recorded.
 */
package sale.app.tsawaranibo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import sale.app.tsawaranibo.R;
import sale.app.tsawaranibo.b.ScoreDatabaseHelper;
import sale.app.tsawaranibo.b.ScoreStore;
import sale.app.tsawaranibo.data.PhotoRepository;
import sale.app.tsawaranibo.model.PuzzleInfo;
import sale.app.tsawaranibo.util.AppUtils;
import sale.app.tsawaranibo.util.PuzzleSettings;

@RunWith(RobolectricTestRunner.class)
public class SlidePuzzleActivityTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void forgetTheLastTestsDatabaseAndVibrator() {
		ReflectionHelpers.setStaticField(ScoreDatabaseHelper.class, "instance", null);
		ReflectionHelpers.setStaticField(AppUtils.class, "vibrator", null);
	}

	/**
	 * Runs every main-looper task due within the given simulated milliseconds; 0 runs only what is
	 * already due.
	 */
	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static SlidePuzzleActivity startGame() {
		SlidePuzzleActivity activity = Robolectric.buildActivity(SlidePuzzleActivity.class).setup().get();
		// the board starts once it has been laid out
		idle(50);
		return activity;
	}

	/**
	 * Lists tile home numbers in board order, with null for the gap, so two boards can be compared
	 * with equals.
	 */
	private static List<Integer> numbers(Tile[] tiles) {
		List<Integer> numbers = new ArrayList<>();
		for (Tile tile : tiles)
			numbers.add(tile == null ? null : tile.number);
		return numbers;
	}

	static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	/**
	 * Builds a one-pointer event at window coordinates and sends it through the activity as the
	 * touch system would; recycle returns it to the pool afterwards.
	 */
	private static void touch(SlidePuzzleActivity activity, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		activity.dispatchTouchEvent(event);
		event.recycle();
	}

	/** Drags the tile at index one cell toward the gap, as a finger does. */
	static void slide(SlidePuzzleActivity activity, int index) {
		TileView board = activity.tileView;
		int columns = board.columns;
		// Cell size in pixels: a 300 px wide board of 3 columns gives 100 px cells.
		float width = board.getWidth() / columns;
		float height = board.getHeight() / columns;
		int[] origin = new int[2];
		board.getLocationInWindow(origin);
		// Centre of the tile's cell: index 5 on 3 columns is column 2, row 1, so x is the origin
		// plus 2.5 cells and y the origin plus 1.5 cells.
		float x = origin[0] + (index % columns + 0.5f) * width;
		float y = origin[1] + (index / columns + 0.5f) * height;
		// signum gives -1, 0 or 1 per axis, so for a tile beside the gap the drag ends exactly one
		// cell toward it on one axis; index 5 with the gap at 4 moves x back one cell and leaves
		// y.
		float toX = x + Integer.signum(board.emptyIndex % columns - index % columns) * width;
		float toY = y + Integer.signum(board.emptyIndex / columns - index / columns) * height;
		touch(activity, MotionEvent.ACTION_DOWN, x, y);
		touch(activity, MotionEvent.ACTION_MOVE, toX, toY);
		touch(activity, MotionEvent.ACTION_UP, toX, toY);
	}

	/** A tile next to the gap. */
	private static int besideGap(TileView board) {
		// Takes the right neighbour when the gap is in the first column and the left one
		// otherwise, so the index stays in the gap's row: gap 3 gives 4, gap 5 gives 4.
		return board.emptyIndex % board.columns == 0 ? board.emptyIndex + 1 : board.emptyIndex - 1;
	}

	/** Solves a 3 x 3 board by real drags, on a shortest path found breadth-first. */
	static int solve(SlidePuzzleActivity activity) {
		TileView board = activity.tileView;
		// The gap's number is the one home number no tile carries, found by counting up from 0.
		int gapNumber = 0;
		while (numbers(board.getTiles()).contains(gapNumber))
			gapNumber++;
		// Encodes the board as nine digits in cell order with the gap written as its own number,
		// which only works on a 3 x 3 board where every number is one digit.
		StringBuilder start = new StringBuilder();
		for (Tile tile : board.getTiles())
			start.append(tile == null ? gapNumber : tile.number);
		char gap = (char) ('0' + gapNumber);
		Map<String, String> previous = new HashMap<>();
		ArrayDeque<String> queue = new ArrayDeque<>(Collections.singleton(start.toString()));
		previous.put(start.toString(), null);
		// previous maps each reached state to the state it came from, so it is also the visited
		// set; the search stops once the solved state 012345678 has been reached.
		while (!previous.containsKey("012345678")) {
			String state = queue.poll();
			int at = state.indexOf(gap);
			// Cells the gap can swap with: above, below, left unless in the first column, right
			// unless in the last; -1 marks a sideways move off the board, and the range check
			// drops it along with vertical ones, so gap 3 yields 0, 6 and 4.
			for (int next : new int[] {at - 3, at + 3, at % 3 == 0 ? -1 : at - 1, at % 3 == 2 ? -1 : at + 1}) {
				if (next < 0 || next > 8)
					continue;
				char[] moved = state.toCharArray();
				// Moving the gap to next is the same as sliding the tile at next into the old gap.
				moved[at] = moved[next];
				moved[next] = gap;
				String key = new String(moved);
				if (!previous.containsKey(key)) {
					previous.put(key, state);
					queue.add(key);
				}
			}
		}
		List<Integer> path = new ArrayList<>();
		// Walks back from the solved state to the start, whose entry is null; in each state on the
		// way the gap sits on the cell whose tile was slid, so prepending those indexes gives the
		// moves in play order.
		for (String state = "012345678"; previous.get(state) != null; state = previous.get(state))
			path.add(0, state.indexOf(gap));
		for (int index : path)
			slide(activity, index);
		// The move count, which callers compare with what the score recorded.
		return path.size();
	}

	private static PuzzleInfo onlyScore(Context context, String level) {
		// Fails unless exactly one score is stored for the level.
		ArrayList scores = ScoreStore.loadScores(context, level);
		assertEquals(1, scores.size());
		return (PuzzleInfo) scores.get(0);
	}

	@Test
	public void newGameShufflesABoardOfTheSetSizeWithTheGapFirstOrLast() {
		// Each case is difficulty, empty location and the tile number left out: a 4 x 4 board with
		// the gap last omits 15, and a 5 x 5 board with the gap first omits 0.
		int[][] cases = {{4, 1, 15}, {5, 0, 0}};
		for (int[] level : cases) {
			PuzzleSettings.saveDifficultyLevel(context, level[0]);
			PuzzleSettings.saveEmptyLocation(context, level[1]);

			SlidePuzzleActivity activity = startGame();
			List<Integer> board = numbers(activity.tileView.getTiles());

			assertEquals(level[0] * level[0], board.size());
			assertFalse(activity.tileView.isSolved());
			// the gap is the home of the tile that is left out; every other tile is there once
			for (int number = 0; number < board.size(); number++)
				assertEquals(number != level[2], board.contains(number));
			assertEquals("0", text(activity.findViewById(R.id.moves_textview)));
			// Three simulated seconds take the clock from 00:00 to 00:03.
			idle(3000);
			assertEquals("00:03", text(activity.timer));
		}
	}

	@Test
	public void draggingATileSlidesItIntoTheGapWithSoundAndVibrationAsSet() {
		SlidePuzzleActivity activity = startGame();
		TileView board = activity.tileView;
		// The game's own SoundPool, taken by reflection so its shadow can report what it played.
		SoundPool sounds = ReflectionHelpers.getField(activity, "soundPool");
		Vibrator vibrator = context.getSystemService(Vibrator.class);
		int gap = board.emptyIndex;
		int tile = besideGap(board);
		int number = board.getTiles()[tile].number;

		slide(activity, tile);

		// The slid tile now sits where the gap was, and the gap has moved to the tile's old cell.
		assertEquals(number, board.getTiles()[gap].number);
		assertEquals(tile, board.emptyIndex);
		assertEquals("1", text(activity.findViewById(R.id.moves_textview)));
		assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.click));
		// With default settings a move vibrates for 75 ms.
		assertEquals(75, shadowOf(vibrator).getMilliseconds());

		PuzzleSettings.saveSoundEnabled(context, false);
		PuzzleSettings.saveVibrateStatus(context, false);
		shadowOf(sounds).clearPlayed();
		idle(100);
		slide(activity, besideGap(board));

		assertEquals("2", text(activity.findViewById(R.id.moves_textview)));
		// With sound and vibration turned off, the move still counts but neither plays the click
		// nor vibrates.
		assertFalse(shadowOf(sounds).wasResourcePlayed(R.raw.click));
		assertFalse(shadowOf(vibrator).isVibrating());
	}

	@Test
	public void dpadKeysSlideTheTileNextToTheGap() {
		SlidePuzzleActivity activity = startGame();
		TileView board = activity.tileView;
		int gap = board.emptyIndex;
		// The gap's column decides which arrow key has a tile to pull.
		boolean lastColumn = gap % 3 == 2;

		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
				lastColumn ? KeyEvent.KEYCODE_DPAD_RIGHT : KeyEvent.KEYCODE_DPAD_LEFT));

		// left pulls the tile right of the gap into it, right the tile to its left
		assertEquals(lastColumn ? gap - 1 : gap + 1, board.emptyIndex);
		// The gap's former cell now holds a tile.
		assertTrue(board.getTiles()[gap] != null);
	}

	@Test
	public void undoTakesBackTheLastMove() {
		SlidePuzzleActivity activity = startGame();
		TileView board = activity.tileView;
		// tabs_bar2_view2 is Undo, and it stays unclickable until a move has been made.
		View undo = activity.findViewById(R.id.tabs_bar2_view2);
		List<Integer> before = numbers(board.getTiles());
		assertFalse(undo.isClickable());

		slide(activity, besideGap(board));
		assertTrue(undo.isClickable());
		undo.performClick();

		// Undo of the only move restores the board, puts the count back to 0 and makes the button
		// unclickable again.
		assertEquals(before, numbers(board.getTiles()));
		assertEquals("0", text(activity.findViewById(R.id.moves_textview)));
		assertFalse(undo.isClickable());
		// the undone board plays on
		slide(activity, besideGap(board));
		assertEquals("1", text(activity.findViewById(R.id.moves_textview)));
	}

	@Test
	public void pauseStopsTheClockAndTheBoardUntilResumed() {
		ActivityController<SlidePuzzleActivity> controller = Robolectric.buildActivity(SlidePuzzleActivity.class).setup();
		SlidePuzzleActivity activity = controller.get();
		idle(50);
		View pause = activity.findViewById(R.id.tabs_bar2_view1);
		List<Integer> before = numbers(activity.tileView.getTiles());
		// Two seconds of play pass before pausing.
		idle(2000);

		pause.performClick();
		idle(5000);
		// Paused time is not counted, so five more seconds leave the clock at 00:02.
		assertEquals("00:02", text(activity.timer));
		// leaving the app and coming back keeps the game paused
		controller.pause().stop();
		idle(5000);
		controller.restart().start().resume();
		idle(1000);
		assertEquals("00:02", text(activity.timer));
		// While paused, a drag changes neither the board nor the move count.
		slide(activity, besideGap(activity.tileView));
		assertEquals(before, numbers(activity.tileView.getTiles()));
		assertEquals("0", text(activity.findViewById(R.id.moves_textview)));

		// The second click resumes: one more second shows 00:03, and drags count again.
		pause.performClick();
		idle(1000);
		assertEquals("00:03", text(activity.timer));
		slide(activity, besideGap(activity.tileView));
		assertEquals("1", text(activity.findViewById(R.id.moves_textview)));
	}

	@Test
	public void restartReplaysTheStartingBoard() {
		SlidePuzzleActivity activity = startGame();
		TileView board = activity.tileView;
		List<Integer> start = numbers(board.getTiles());
		slide(activity, besideGap(board));
		slide(activity, besideGap(board));
		// Four seconds pass so the restart's reset of the clock to 00:00 can be seen.
		idle(4000);

		// tabs_bar_view3 is Restart.
		activity.findViewById(R.id.tabs_bar_view3).performClick();

		assertEquals(start, numbers(board.getTiles()));
		assertEquals("0", text(activity.findViewById(R.id.moves_textview)));
		assertEquals("00:00", text(activity.timer));
		slide(activity, besideGap(board));
		assertEquals("1", text(activity.findViewById(R.id.moves_textview)));
	}

	@Test
	public void previousAndNextChangeThePhotoAndHideAtTheEnds() {
		ArrayList photos = PhotoRepository.getInstance().getPhotos();
		SlidePuzzleActivity activity = startGame();
		View previous = activity.findViewById(R.id.tabs_bar_view1);
		View next = activity.findViewById(R.id.tabs_bar_view2);
		// tabs_bar_view1 is Previous and tabs_bar_view2 Next; Previous is hidden on the first
		// photo.
		assertEquals(View.INVISIBLE, previous.getVisibility());
		// A move is made first so the photo change can be seen resetting the count.
		slide(activity, besideGap(activity.tileView));

		next.performClick();

		// Next stores the new position and loads photo 1 into the board.
		assertEquals(1, PuzzleSettings.getPhotoPosition(context));
		assertEquals(photos.get(1), ReflectionHelpers.getField(activity.tileView, "photoResId"));
		assertEquals("0", text(activity.findViewById(R.id.moves_textview)));
		assertEquals(View.VISIBLE, previous.getVisibility());

		previous.performClick();
		assertEquals(0, PuzzleSettings.getPhotoPosition(context));
		assertEquals(photos.get(0), ReflectionHelpers.getField(activity.tileView, "photoResId"));

		// Steps on to the last photo, where Next hides and Previous stays visible.
		for (int photo = 1; photo < photos.size(); photo++)
			next.performClick();
		assertEquals(photos.get(photos.size() - 1), ReflectionHelpers.getField(activity.tileView, "photoResId"));
		assertEquals(View.INVISIBLE, next.getVisibility());
		assertEquals(View.VISIBLE, previous.getVisibility());
	}

	@Test
	public void hintShowsTheNumbersAndMarksTheScore() {
		SlidePuzzleActivity activity = startGame();
		// tabs_bar_view5 toggles hints, which show tile numbers on the board and are stored as a
		// setting.
		View hint = activity.findViewById(R.id.tabs_bar_view5);
		View checkbox = activity.findViewById(R.id.tabs_bar5_checkbox);

		hint.performClick();
		assertTrue(PuzzleSettings.isShowHintEnabled(context));
		assertTrue(activity.tileView.showNumbers);
		assertEquals(R.drawable.checkbox_checked, shadowOf(checkbox.getBackground()).getCreatedFromResId());

		hint.performClick();
		assertFalse(PuzzleSettings.isShowHintEnabled(context));
		assertFalse(activity.tileView.showNumbers);
		assertEquals(R.drawable.checkbox_unchecked, shadowOf(checkbox.getBackground()).getCreatedFromResId());

		// the game used hints, though they are off again when it is solved
		solve(activity);
		// The hint flag is stored as the text "true".
		assertEquals("true", onlyScore(context, "easy_level").getHintTaken());
	}

	@Test
	public void solvingRecordsTheScoreAnnouncesABestTimeAndShowsTheWinDialog() {
		SlidePuzzleActivity activity = startGame();
		SoundPool sounds = ReflectionHelpers.getField(activity, "soundPool");
		List<Integer> start = numbers(activity.tileView.getTiles());
		// Two seconds pass so the recorded time begins with 00:02.
		idle(2000);

		int moves = solve(activity);

		assertTrue(activity.tileView.isSolved());
		assertEquals(View.VISIBLE, activity.completeView.getVisibility());
		PuzzleInfo score = onlyScore(context, "easy_level");
		// The score records the solution's move count, the clock's text, at least 2000 elapsed
		// milliseconds and no hint.
		assertEquals(String.valueOf(moves), score.getMoves());
		assertEquals(text(activity.timer), score.getTime());
		assertTrue(score.getTime().startsWith("00:02"));
		assertTrue(Long.parseLong(score.getElapsedTime()) >= 2000);
		assertEquals("false", score.getHintTaken());
		// A level's first score is announced as a new best by toast.
		assertEquals("High Score", ShadowToast.getTextOfLatestToast());
		assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.applause));

		// the photo fades in for a second, then the dialog comes 4 s later
		idle(6000);
		// Taken now, before the replay below plays applause again.
		AssetFileDescriptor applause = ReflectionHelpers.getStaticField(AppUtils.class, "fileDescriptor");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(context.getString(R.string.win), text(dialog.findViewById(R.id.title_textview)));
		// The win message carries both the move count and the time.
		assertTrue(text(dialog.findViewById(R.id.message_textview)).contains(" " + moves + " moves and 00:02 "));

		// Retry: the same starting board; a slower solve is no new best
		dialog.findViewById(R.id.cancel_button).performClick();
		// Retry restores the starting board with zero moves, and Restart afterwards still gives
		// that same board.
		assertEquals(start, numbers(activity.tileView.getTiles()));
		assertEquals("0", text(activity.findViewById(R.id.moves_textview)));
		activity.findViewById(R.id.tabs_bar_view3).performClick();
		assertEquals(start, numbers(activity.tileView.getTiles()));
		int toasts = ShadowToast.shownToastCount();
		// Three more seconds make the second solve slower than the first, so a second score is
		// stored but no toast is added.
		idle(3000);
		solve(activity);
		assertEquals(2, ScoreStore.loadScores(context, "easy_level").size());
		assertEquals(toasts, ShadowToast.shownToastCount());
		// the second applause closed the first one's file
		assertFalse(applause.getFileDescriptor().valid());

		// Next: the next photo, a new game
		idle(5000);
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
		idle(50);
		assertEquals(PhotoRepository.getInstance().getPhotos().get(1),
				ReflectionHelpers.getField(activity.tileView, "photoResId"));
		assertFalse(activity.tileView.isSolved());
		assertEquals("0", text(activity.findViewById(R.id.moves_textview)));
		// the won game is over: restart replays the new board
		List<Integer> next = numbers(activity.tileView.getTiles());
		slide(activity, besideGap(activity.tileView));
		activity.findViewById(R.id.tabs_bar_view3).performClick();
		assertEquals(next, numbers(activity.tileView.getTiles()));
	}

	@Test
	public void theWinDialogOfTheLastPhotoOnlyLeaves() {
		// Starts on the last photo, where the win dialog has no Retry and OK ends the screen.
		PuzzleSettings.savePhotoPosition(context, PhotoRepository.getInstance().getPhotos().size() - 1);
		SlidePuzzleActivity activity = startGame();

		solve(activity);
		idle(6000);

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(View.GONE, dialog.findViewById(R.id.cancel_button).getVisibility());
		dialog.findViewById(R.id.ok_button).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void theWinDialogsNextKeepsTheShownPhotoForTheTabsAndAfterAResume() {
		ArrayList photos = PhotoRepository.getInstance().getPhotos();
		// Second-to-last, so Next after the win moves to the last photo.
		PuzzleSettings.savePhotoPosition(context, photos.size() - 2);
		ActivityController<SlidePuzzleActivity> controller = Robolectric.buildActivity(SlidePuzzleActivity.class).setup();
		SlidePuzzleActivity activity = controller.get();
		idle(50);

		solve(activity);
		idle(6000);
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
		idle(50);

		// Next stored the last position and hid the Next tab; after a pause and resume, Previous
		// still steps back from there to the second-to-last photo.
		assertEquals(photos.size() - 1, PuzzleSettings.getPhotoPosition(context));
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.tabs_bar_view2).getVisibility());
		controller.pause().resume();
		activity.findViewById(R.id.tabs_bar_view1).performClick();
		assertEquals(photos.get(photos.size() - 2), ReflectionHelpers.getField(activity.tileView, "photoResId"));
	}

	@Test
	public void backLeavesAtOnceWithoutMovesAndAsksFirstWithMoves() {
		SlidePuzzleActivity fresh = startGame();
		fresh.onBackPressed();
		assertTrue(fresh.isFinishing());

		SlidePuzzleActivity activity = startGame();
		slide(activity, besideGap(activity.tileView));
		activity.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.cancel_button).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		activity.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void theBoardGapModeAndTimeSurviveRecreation() {
		// Gap last, location code 1, which the restored board must report as its startMode.
		PuzzleSettings.saveEmptyLocation(context, 1);
		ActivityController<SlidePuzzleActivity> controller = Robolectric.buildActivity(SlidePuzzleActivity.class).setup();
		idle(50);
		slide(controller.get(), besideGap(controller.get().tileView));
		// recreated while the drag's frame is still to be drawn
		controller.recreate();
		idle(50);
		SlidePuzzleActivity activity = controller.get();
		slide(activity, besideGap(activity.tileView));
		List<Integer> board = numbers(activity.tileView.getTiles());
		// Together with the idle after the recreation, this puts the clock at 00:05.
		idle(4950);

		// The saved state is written to a Parcel and read back, as when the process is killed, so
		// the tiles really go through their parcel form; Tile's class loader lets the bundle
		// rebuild them.
		Bundle saved = new Bundle();
		controller.pause().saveInstanceState(saved).stop();
		Parcel parcel = Parcel.obtain();
		saved.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		Bundle restored = parcel.readBundle(Tile.class.getClassLoader());
		parcel.recycle();
		// A new activity, not the controller's, is set up from the restored bundle.
		SlidePuzzleActivity again = Robolectric.buildActivity(SlidePuzzleActivity.class)
				.setup(restored).get();
		idle(50);

		assertEquals(board, numbers(again.tileView.getTiles()));
		assertEquals(1, again.tileView.startMode);
		assertNotEquals(null, again.tileView.getPhoto());
		assertEquals("00:05", text(again.timer));

		// the restored board is the one that Undo and Restart go back to
		slide(again, besideGap(again.tileView));
		// Undo after one move lands on the restored board, and Restart after another move does
		// too, with the clock back at 00:00.
		again.findViewById(R.id.tabs_bar2_view2).performClick();
		assertEquals(board, numbers(again.tileView.getTiles()));
		assertEquals("0", text(again.findViewById(R.id.moves_textview)));
		slide(again, besideGap(again.tileView));
		again.findViewById(R.id.tabs_bar_view3).performClick();
		assertEquals(board, numbers(again.tileView.getTiles()));
		assertEquals("0", text(again.findViewById(R.id.moves_textview)));
		assertEquals("00:00", text(again.timer));
	}
}
