/*
 * Stores locker rows in the SQLite file media_locker.db. DatabaseHelper creates the PrivateVideos
 * table on first open, at schema version 1. saveRecord turns a MediaRecord into column values and
 * writes them through a helper of its own, so each save opens and closes the database. The tests
 * read the same file by building a second DatabaseHelper.
 */
package app.media.move;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The PrivateVideos table: one row for each file in the locker, with the path it came from.
 */
public class MediaDatabase {
    /**
     * Used only to open the database: saveRecord builds a fresh DatabaseHelper from it on every
     * call.
     */
    public final Context context;

    public MediaDatabase(Context context) {
        this.context = context;
    }

    /**
     * An inner class, so a record can only be made through a MediaDatabase instance. Its fields
     * map one to one onto the table's columns: oldUrl goes to oldURL, and the two times go to
     * add_time and modify_time.
     */
    public class MediaRecord {
        /**
         * -1 marks a record that has not been written yet, and saveRecord then lets the table pick
         * its id.
         */
        public int id = -1;
        public String url;
        public String oldUrl;
        public String name;
        public int type;
        public long addTime;
        public long duration;
        public long modifyTime;
    }

    public static class DatabaseHelper extends SQLiteOpenHelper {
        public DatabaseHelper(Context context, SQLiteDatabase.CursorFactory factory) {
            super(context, "media_locker.db", factory, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The id is AUTOINCREMENT, so a NULL id on insert gets a new key that is never reused.
            db.execSQL("CREATE TABLE PrivateVideos (id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT, oldURL TEXT, "
                    + "name TEXT, type INTEGER, add_time INTEGER, duration INTEGER, modify_time INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /**
     * Writes the record's row, replacing the one with its id. A new record gets its row id.
     */
    public boolean saveRecord(MediaRecord record) {
        DatabaseHelper helper = new DatabaseHelper(context, null);
        try {
            ContentValues values = new ContentValues();
            // -1 becomes a NULL id, which makes the table assign a fresh key; any other id targets
            // the row that already has it.
            if (record.id == -1) {
                values.putNull("id");
            } else {
                values.put("id", record.id);
            }
            values.put("url", record.url);
            values.put("oldURL", record.oldUrl);
            values.put("name", record.name);
            values.put("type", record.type);
            values.put("add_time", record.addTime);
            values.put("duration", record.duration);
            values.put("modify_time", record.modifyTime);
            // replace is INSERT OR REPLACE. A row with the same id is rewritten in full, so every
            // column has to be put, and the platform answers -1 when the write fails.
            long rowId = helper.getWritableDatabase().replace("PrivateVideos", null, values);
            if (rowId == -1) {
                return false;
            }
            // The row id is written back into the record, so a later save of the same record
            // replaces that row instead of adding one. For example, the first save of id -1 gets
            // 1, and the next save overwrites row 1.
            record.id = (int) rowId;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // This close runs on every path, the early false returns included.
            helper.close();
        }
    }
}
