/*
 * Robolectric tests of the score overview, the per-level detail screen and the store behind them.
 * Scores are saved straight into the store, the screens are built, and finishLoading waits for
 * each screen's background loadTask and then drains the main looper so the loaded results reach
 * the views. The @Before hook clears the database helper's static instance so each test opens a
 * new database instead of one an earlier test filled. The last test replaces the database's cursor
 * factory to collect and check every cursor opened on the Scores table.
 */
package sale.app.tsawaranibo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import sale.app.tsawaranibo.R;
import sale.app.tsawaranibo.b.ScoreDatabaseHelper;
import sale.app.tsawaranibo.b.ScoreStore;
import sale.app.tsawaranibo.model.PuzzleInfo;

@RunWith(RobolectricTestRunner.class)
public class ScoreActivityTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void forgetTheLastTestsDatabase() {
		ReflectionHelpers.setStaticField(ScoreDatabaseHelper.class, "instance", null);
	}

	/**
	 * Fills a score the way a finished game does, with elapsed time as millisecond text and moves
	 * and hint flag as text, and fails the test at once if the store refuses it.
	 */
	private void save(String level, String time, long millis, int moves, boolean hint) {
		PuzzleInfo score = new PuzzleInfo();
		score.setLevel(level);
		score.setTime(time);
		score.setElapsedTime(String.valueOf(millis));
		score.setMoves(String.valueOf(moves));
		score.setHintTaken(String.valueOf(hint));
		assertTrue(ScoreStore.saveScore(context, score));
	}

	/** Waits for the screen's load task, then runs its result on the main thread. */
	private static void finishLoading(Activity activity) throws Exception {
		// get blocks for up to 10 s until the background work ends; its result is then delivered
		// through the main looper, which idle runs.
		AsyncTask task = ReflectionHelpers.getField(activity, "loadTask");
		task.get(10, TimeUnit.SECONDS);
		SlidePuzzleActivityTest.idle(50);
	}

	@Test
	public void theOverviewShowsEachLevelsBestTimeAndOpensItsDetail() throws Exception {
		// Two easy scores and one hard one; medium stays empty, so its best-time line must be
		// hidden.
		save("easy_level", "00:40", 40000, 30, false);
		save("easy_level", "00:25", 25000, 22, true);
		save("hard_level", "02:10", 130000, 90, false);

		ScoreActivity scores = Robolectric.buildActivity(ScoreActivity.class).setup().get();
		finishLoading(scores);

		String best = context.getString(R.string.high_score) + " ";
		// 25000 ms beats 40000 ms, so the easy line shows 00:25 after the high-score string and a
		// space.
		assertEquals(best + "00:25", SlidePuzzleActivityTest.text(scores.findViewById(R.id.easy_highscore_textview)));
		assertEquals(View.GONE, scores.findViewById(R.id.medium_highscore_textview).getVisibility());
		assertEquals(best + "02:10", SlidePuzzleActivityTest.text(scores.findViewById(R.id.hard_highscore_textview)));

		scores.findViewById(R.id.hard_level_layout).performClick();
		// The detail screen is started for a result, which lets the overview reload after a reset.
		Intent detail = shadowOf(scores).getNextStartedActivityForResult().intent;
		assertEquals(ScoreDetailActivity.class.getName(), detail.getComponent().getClassName());
		// Hard is level code 5, the same code the difficulty setting uses.
		assertEquals(5, detail.getIntExtra("extra_level", 0));
		ScoreDetailActivity hard = Robolectric.buildActivity(ScoreDetailActivity.class, detail).setup().get();
		finishLoading(hard);
		// OK closes the detail screen and reports RESULT_CANCELED, so the overview is told nothing
		// changed.
		hard.findViewById(R.id.ok_button).performClick();
		assertTrue(hard.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(hard).getResultCode());
	}

	@Test
	public void theDetailListsTheScoresWithTheBestHighlightedAndResetEmptiesTheLevel() throws Exception {
		save("easy_level", "00:40", 40000, 30, false);
		save("easy_level", "00:25", 25000, 22, true);
		save("easy_level", "00:31", 31000, 27, false);
		ScoreActivity scores = Robolectric.buildActivity(ScoreActivity.class).setup().get();
		finishLoading(scores);
		scores.findViewById(R.id.easy_level_layout).performClick();
		Intent intent = shadowOf(scores).getNextStartedActivityForResult().intent;

		ScoreDetailActivity detail = Robolectric.buildActivity(ScoreDetailActivity.class, intent).setup().get();
		finishLoading(detail);

		ListView list = detail.findViewById(R.id.list_view);
		// Three saved scores give three rows, listed in save order, so the 25 s score is second
		// and numbered 2.
		assertEquals(3, list.getChildCount());
		View fastest = list.getChildAt(1);
		assertEquals("2", SlidePuzzleActivityTest.text(fastest.findViewById(R.id.no_textview)));
		assertEquals("00:25", SlidePuzzleActivityTest.text(fastest.findViewById(R.id.time_textview)));
		assertEquals("22", SlidePuzzleActivityTest.text(fastest.findViewById(R.id.moves_textview)));
		assertEquals(context.getString(R.string.yes), SlidePuzzleActivityTest.text(fastest.findViewById(R.id.helptaken_textview)));
		// The fastest row is drawn with the blue bordered background.
		assertEquals(R.drawable.rounded_rectangle_blue_border, shadowOf(fastest.getBackground()).getCreatedFromResId());
		assertEquals(context.getString(R.string.no), SlidePuzzleActivityTest.text(list.getChildAt(0).findViewById(R.id.helptaken_textview)));

		// Reset deletes every easy score and reports RESULT_OK; afterwards loadScores returns null
		// rather than an empty list.
		detail.findViewById(R.id.reset_button).performClick();
		assertTrue(detail.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
		assertEquals(null, ScoreStore.loadScores(context, "easy_level"));

		// Handing RESULT_OK back makes the overview load again, which finishLoading waits for
		// before the easy line is checked.
		shadowOf(scores).receiveResult(intent, Activity.RESULT_OK, null);
		finishLoading(scores);
		assertEquals(View.GONE, scores.findViewById(R.id.easy_highscore_textview).getVisibility());
	}

	@Test
	public void theStoreClosesItsCursorsAndEndsTheTransactionOfAFailedSave() {
		List<Cursor> cursors = new ArrayList<>();
		SQLiteDatabase database = ScoreDatabaseHelper.getInstance(context).getDatabase();
		// Every cursor the database creates passes through this factory; those on Scores are kept
		// so the test can check they were closed.
		ReflectionHelpers.setField(database, "mCursorFactory", (SQLiteDatabase.CursorFactory) (db, driver, table, query) -> {
			Cursor cursor = new SQLiteCursor(driver, table, query);
			if ("Scores".equals(table))
				cursors.add(cursor);
			return cursor;
		});
		// An empty level loads as null.
		assertEquals(null, ScoreStore.loadScores(context, "easy_level"));
		save("easy_level", "00:40", 40000, 30, false);
		assertEquals(1, ScoreStore.loadScores(context, "easy_level").size());
		// Two Scores cursors are opened across the two loads and the save, and each must be closed
		// by the time those calls return.
		assertEquals(2, cursors.size());
		for (Cursor cursor : cursors)
			assertTrue(cursor.isClosed());

		// the columns cannot be looked up without the table
		database.execSQL("DROP TABLE Scores");
		// With the table gone the save fails and returns false instead of throwing.
		assertFalse(ScoreStore.saveScore(context, new PuzzleInfo()));
		// A failed save must still end its transaction, or the database would stay inside it.
		assertFalse(database.inTransaction());
	}

	@Test
	public void aLevelWithoutScoresShowsTheNoScoreText() throws Exception {
		// Level 4 is medium, for which nothing is saved.
		Intent intent = new Intent(context, ScoreDetailActivity.class).putExtra("extra_level", 4);
		ScoreDetailActivity detail = Robolectric.buildActivity(ScoreDetailActivity.class, intent).setup().get();
		finishLoading(detail);

		assertEquals(View.VISIBLE, detail.findViewById(R.id.no_scorefound_textview).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.list_view).getVisibility());
		assertEquals(context.getString(R.string.medium_level_score), SlidePuzzleActivityTest.text(detail.findViewById(R.id.title)));
	}
}
