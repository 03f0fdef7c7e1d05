package app.core.util.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The video list database: one AllApps table that the splash fills from the bundled asset.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "videos.db";
    SQLiteDatabase database;

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS AllApps(CatName TEXT, previewImage TEXT, VideoFile TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Makes the AllApps table anew, so each start's copy replaces the last.
     */
    public void createDataBase() {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("DROP TABLE IF EXISTS AllApps");
        onCreate(db);
    }

    public SQLiteDatabase openDataBase() {
        database = getWritableDatabase();
        return database;
    }
}
