/*
 * Keeps one saved language string in a one-column SQLite table whose database is opened on demand
 * through the SQLiteOpenHelper base class. insertInfo clears the table before adding the new
 * value, so getInfo, which reads the first row, returns the most recently saved string. Read and
 * write failures are caught and logged, or swallowed, rather than thrown.
 */
package pro.valritec.dayscalculator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

class BaseController extends SQLiteOpenHelper {

    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "lang";

    // Table Names
    private static final String TABLE_LANG = "langsave";

    /**
     * This is the table's only column and the name callers pass to getInfo to read the saved
     * value.
     */
    public static final String LANGUAGE = "lang";

    private static final String LOG = "DatabaseHelper";

    private static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE " + TABLE_LANG + " (" +
                    LANGUAGE + " VARCHAR(255));";


    private static final String SQL_DELETE_ENTRIES =
            "DROP TABLE IF EXISTS " + TABLE_LANG;

    public BaseController(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // creating tables
        db.execSQL(SQL_CREATE_ENTRIES);
    }

    /**
     * Dropping and recreating the table means any saved language is lost whenever DATABASE_VERSION
     * is raised.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // on upgrade drop older tables
        db.execSQL(SQL_DELETE_ENTRIES);
        // create new tables
        onCreate(db);
    }

    /**
     * Deletes all rows first so the table ends with just this value; any exception is logged and
     * not rethrown.
     */
    public void insertInfo(String language) {
        try {
            deleteInfo();
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(LANGUAGE, language);

            db.insert(TABLE_LANG, null, values);
        } catch (Exception e) {
            Log.d(LOG, e.toString());
        }
    }

    /**
     * Returns 0 both for an empty table and when the query fails, so callers cannot tell these
     * apart.
     */
    public int getCountElementTable()
    {
        int count = 0;
        try
        {
            SQLiteDatabase db = this.getReadableDatabase();
            String selectQuery = "SELECT  * FROM " + TABLE_LANG;
            Cursor c = db.rawQuery(selectQuery, null);
            count =  c.getCount();
            c.close();
        } catch (Exception e){
            // count stays 0 on failure
        }
        return count;
    }



    public String getInfo(String columnName) {
        String value;
        Cursor c = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();

            String selectQuery = "SELECT  * FROM " + TABLE_LANG;
            Log.e(LOG, selectQuery);

            c = db.rawQuery(selectQuery, null);


            if (c != null)
                c.moveToFirst();
            assert c != null;
            // On an empty table moveToFirst leaves no current row, and an unknown column gives
            // index -1; either way getString throws and the catch returns null.
            value = c.getString(c.getColumnIndex(columnName));

            Log.e(LOG, selectQuery);
        } catch (Exception e) {
            value = null;
        } finally {
            if (c != null) c.close();
        }
        return value;
    }

    private void deleteInfo() {

        try {

            SQLiteDatabase sqdb = this.getWritableDatabase();
            String deleteQuery = "DELETE FROM " + TABLE_LANG;

            // execute the query
            sqdb.execSQL(deleteQuery);

            Log.d(LOG, deleteQuery);
        } catch (Exception e) {

            Log.d(LOG, e.toString());

        }

    }
}
