/*
 * Keeps playback schedule records in their own SQLite database, as one table of video id, user id,
 * part list and two JSON strings. Every public method is static and synchronized on the class, and
 * each goes through one lazily made helper, so callers never hold an instance. insert reads first
 * and skips a video and user pair that is already stored. update writes only the columns it is
 * given, and the part list is stored as a JSON array string and read back into a list.
 */
package com.baidu.homework.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.baidu.homework.base.AppContextHolder;
import com.db.model.PlaybackScheduleModel;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/** The playback store: a row per cached lesson video and user, in the app's database. */
public class DownloadDbHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "playback_download.db";
    private static final String TABLE = "playback_schedule";
    /**
     * Volatile, so a thread that sees the field set in get() also sees the helper fully built.
     */
    private static volatile DownloadDbHelper instance;

    private DownloadDbHelper(Context context) {
        super(context, DB_NAME, null, 1);
    }

    /**
     * Double-checked: the outer test skips the lock once the helper exists, and the inner test
     * stops two threads that both saw null from each building one.
     */
    private static DownloadDbHelper get() {
        if (instance == null) {
            synchronized (DownloadDbHelper.class) {
                if (instance == null) {
                    instance = new DownloadDbHelper(AppContextHolder.getAppContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The table has no key or unique constraint, so one row per video and user rests only on
        // the check in insert.
        db.execSQL("CREATE TABLE " + TABLE + " (videoId TEXT, userid INTEGER, videoPartList TEXT,"
                + " preJson TEXT, enterJson TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Adds a row for the model, unless one for its video and user is already kept. */
    public static synchronized void insert(PlaybackScheduleModel model) {
        // This runs under the same class lock as insert (a synchronized static may re-enter it),
        // so no other write can come between the check and the insert.
        List<PlaybackScheduleModel> rows = queryByVideoId(model.videoId, model.userid);
        if (!rows.isEmpty()) {
            return;
        }
        get().getWritableDatabase().insert(TABLE, null, toValues(model, null));
    }

    public static synchronized List<PlaybackScheduleModel> queryByVideoId(String videoId, long userid) {
        List<PlaybackScheduleModel> list = new ArrayList<>();
        // The user id is bound as text; SQLite applies the column's integer affinity when
        // comparing, so "42" matches a stored 42.
        Cursor cursor = get().getReadableDatabase().query(TABLE, null, "videoId=? and userid = ?",
                new String[]{videoId, String.valueOf(userid)}, null, null, null);
        try {
            while (cursor.moveToNext()) {
                PlaybackScheduleModel model = new PlaybackScheduleModel();
                model.videoId = cursor.getString(cursor.getColumnIndexOrThrow("videoId"));
                model.userid = cursor.getLong(cursor.getColumnIndexOrThrow("userid"));
                // A null column, or text that is not a JSON array, gives a null list rather than
                // an empty one.
                model.videoPartList = toList(cursor.getString(cursor.getColumnIndexOrThrow("videoPartList")));
                model.preJson = cursor.getString(cursor.getColumnIndexOrThrow("preJson"));
                model.enterJson = cursor.getString(cursor.getColumnIndexOrThrow("enterJson"));
                list.add(model);
            }
        } finally {
            // Closed in finally, so a missing column that makes getColumnIndexOrThrow fail still
            // frees the cursor.
            cursor.close();
        }
        return list;
    }

    /** Writes the named columns of the model to the rows that the where clause and its values pick. */
    public static synchronized int update(PlaybackScheduleModel model, String[] columns, String where, Object... whereArgs) {
        // Each where value is turned into text with String.valueOf, so a long 42 is bound as "42".
        String[] args = new String[whereArgs.length];
        for (int i = 0; i < whereArgs.length; i++) {
            args[i] = String.valueOf(whereArgs[i]);
        }
        // Returns how many rows changed; a null columns array writes every column of the model.
        return get().getWritableDatabase().update(TABLE, toValues(model, columns), where, args);
    }

    /** Drops the rows of the video for the user. */
    public static synchronized void delete(String videoId, long userid) {
        get().getWritableDatabase().delete(TABLE, "videoId=? and userid = ?",
                new String[]{videoId, String.valueOf(userid)});
    }

    private static ContentValues toValues(PlaybackScheduleModel model, String[] columns) {
        ContentValues all = new ContentValues();
        all.put("videoId", model.videoId);
        all.put("userid", model.userid);
        // A list ["a", "b"] is stored as the text ["a","b"], which toList reads back.
        all.put("videoPartList", model.videoPartList == null ? null : new JSONArray(model.videoPartList).toString());
        all.put("preJson", model.preJson);
        all.put("enterJson", model.enterJson);
        // Null means the whole row, as insert asks for.
        if (columns == null) {
            return all;
        }
        ContentValues values = new ContentValues();
        for (String column : columns) {
            // Names that are not columns are skipped, and each kept value is copied as a string,
            // so userid 42 is written as "42".
            if (all.containsKey(column)) {
                values.put(column, all.getAsString(column));
            }
        }
        return values;
    }

    private static ArrayList<String> toList(String json) {
        if (json == null) {
            return null;
        }
        ArrayList<String> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (JSONException e) {
            // Any element read before the bad one is dropped along with the list.
            return null;
        }
        return list;
    }
}
