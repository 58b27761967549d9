/*
 * Saves and reads puzzle scores in the Scores table through the shared ScoreDatabaseHelper, with
 * every method holding the ScoreStore class lock. loadScores turns the rows of one level into
 * PuzzleInfo objects numbered by position. getBestScore and findBestScore sort a copy with
 * ScoreComparator(true) and take its first entry. saveScore inserts one row inside a transaction,
 * and deleteLevelScores removes every row of a level.
 */
package sale.app.tsawaranibo.b;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Collections;

import sale.app.tsawaranibo.ScoreComparator;
import sale.app.tsawaranibo.model.PuzzleInfo;

public class ScoreStore {

    /**
     * The list must not be empty, since get(0) on an empty copy throws; sorting a copy leaves the
     * caller's list order untouched.
     */
    public static synchronized int findBestScore(ArrayList list) {
        ArrayList sorted = new ArrayList(list);
        Collections.sort(sorted, new ScoreComparator(true));
        // The position is the row position set by loadScores.
        return ((PuzzleInfo) sorted.get(0)).getPosition();
    }

    public static synchronized boolean deleteLevelScores(Context context, String level) {
        String whereClause = "level=?";
        // Returns true only when at least one row matched, so a level with no scores gives false
        // rather than an error.
        return ScoreDatabaseHelper.getInstance(context).deleteRows("Scores", whereClause, new String[] {String.valueOf(level)}) > 0;
    }

    public static synchronized boolean saveScore(Context context, PuzzleInfo info) {
        SQLiteDatabase database;
        boolean result = false;
        DatabaseUtils.InsertHelper insertHelper;
        try {
            database = ScoreDatabaseHelper.getInstance(context).getDatabase();
            // Everything from here on runs in one transaction, and only the
            // setTransactionSuccessful call below lets endTransaction commit the row.
            database.beginTransaction();
            insertHelper = new DatabaseUtils.InsertHelper(database, "Scores");
            try {
                // Looked up inside this try, so a missing table or column also ends the
                // transaction below.
                int levelId = insertHelper.getColumnIndex("level");
                int timeId = insertHelper.getColumnIndex("time");
                int secondsId = insertHelper.getColumnIndex("seconds");
                int movesId = insertHelper.getColumnIndex("moves");
                int hintTakenId = insertHelper.getColumnIndex("hint_taken");
                database.setLockingEnabled(false);
                insertHelper.prepareForInsert();
                insertHelper.bind(levelId, info.getLevel());
                insertHelper.bind(timeId, info.getTime());
                insertHelper.bind(secondsId, info.getElapsedTime());
                insertHelper.bind(movesId, info.getMoves());
                insertHelper.bind(hintTakenId, info.getHintTaken());
                // The bind order does not matter, since each value goes to the column index looked
                // up above.
                insertHelper.execute();
                database.setTransactionSuccessful();
                // This is set last, after the commit mark, so any exception above leaves it false.
                result = true;
            }
            catch (Exception exception) {
                exception.printStackTrace();
            }
            finally {
                // On failure the transaction is closed here and rolled back.
                if (!result) {
                    insertHelper.close();
                    database.setLockingEnabled(true);
                    database.endTransaction();
                }
            }
            // This early return makes sure the cleanup after the outer try runs only for a
            // successful insert.
            if (!result)
                return false;
        }
        catch (Exception e) {
            // Errors from opening the database also give false.
            return false;
        }
        // On success, errors while closing the transaction are ignored.
        try {
            // Reached only after setTransactionSuccessful, so this endTransaction commits the
            // insert.
            insertHelper.close();
            database.setLockingEnabled(true);
            database.endTransaction();
        }
        catch (Exception e) {
        }
        return true;
    }

    public static synchronized PuzzleInfo getBestScore(Context context, String level) {
        PuzzleInfo result = null;
        // loadScores returns null rather than an empty list when the level has no rows, so the
        // null check also keeps get(0) from running on an empty list.
        ArrayList scores = loadScores(context, level);
        if (scores != null) {
            ArrayList sorted = new ArrayList(scores);
            Collections.sort(sorted, new ScoreComparator(true));
            result = (PuzzleInfo) sorted.get(0);
        }
        return result;
    }

    public static ArrayList loadScores(Context context, String level) {
        synchronized (ScoreStore.class) {
            String whereClause = "level=?";
            Cursor cursor = ScoreDatabaseHelper.getInstance(context).queryRows("Scores", null, whereClause, new String[] {String.valueOf(level)}, null, null, null);
            // A null cursor or zero rows gives null, so callers must check for null rather than
            // for an empty list.
            if (cursor == null || cursor.getCount() <= 0) {
                if (cursor != null)
                    cursor.close();
                return null;
            }
            ArrayList scores = new ArrayList();
            cursor.moveToFirst();
            int i = 0;
            while (i < cursor.getCount()) {
                PuzzleInfo score = new PuzzleInfo();
                score.setLevel(cursor.getString(cursor.getColumnIndex("level")));
                score.setTime(cursor.getString(cursor.getColumnIndex("time")));
                // Numeric columns are read back as strings through cursor.getString, so PuzzleInfo
                // receives text such as "75" for 75 seconds.
                score.setElapsedTime(cursor.getString(cursor.getColumnIndex("seconds")));
                score.setMoves(cursor.getString(cursor.getColumnIndex("moves")));
                score.setHintTaken(cursor.getString(cursor.getColumnIndex("hint_taken")));
                // The row's position in the result, 0 to count minus 1. With 3 rows: 0, 1, 2.
                score.setPosition(i);
                scores.add(score);
                cursor.moveToNext();
                i++;
            }
            cursor.close();
            return scores;
        }
    }
}
