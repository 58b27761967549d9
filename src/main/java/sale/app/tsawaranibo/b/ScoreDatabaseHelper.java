/*
 * Single shared SQLite helper for the score database. It opens one writable connection when first
 * created and reopens it in getInstance if it was closed. ScoreStore reaches the data through
 * deleteRows, queryRows or the raw database, and the Scores table is created when the database
 * file is first made.
 */
package sale.app.tsawaranibo.b;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ScoreDatabaseHelper extends SQLiteOpenHelper {
    private SQLiteDatabase database;
    private static ScoreDatabaseHelper instance = null;
    public static int version = 1;

    private ScoreDatabaseHelper(Context context) {
        // The version comes from the public static field, so raising it before the first
        // getInstance call makes SQLiteOpenHelper run onUpgrade.
        super(context, "photopuzzle.db", null, version);
        database = getWritableDatabase();
    }

    public static ScoreDatabaseHelper getInstance(Context context) {
        if (instance == null)
            instance = new ScoreDatabaseHelper(context);
        if (!instance.database.isOpen())
            instance.database = instance.getWritableDatabase();
        return instance;
    }

    public int deleteRows(String table, String whereClause, String[] whereArgs) {
        return database.delete(table, whereClause, whereArgs);
    }

    public Cursor queryRows(String table, String[] columns, String whereClause, String[] whereArgs, String groupBy, String having, String orderBy) {
        return database.query(table, columns, whereClause, whereArgs, groupBy, having, orderBy);
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // One row per solved game, with the columns ScoreStore reads and writes.
        db.execSQL("CREATE TABLE IF NOT EXISTS Scores (_id INTEGER PRIMARY KEY AUTOINCREMENT, level TEXT, time TEXT, seconds INTEGER, moves INTEGER, hint_taken TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Because the create statement uses IF NOT EXISTS, an upgrade keeps an existing Scores
        // table and its rows unchanged.
        onCreate(db);
    }
}
