/*
 * Stores translations in the SQLite table translator inside MY_DATABASE, version 2. openDatabase
 * must run before insertTranslation, because database stays null until then. The helper creates
 * the table when the file is first opened, and each insert stamps created_at and resets fav.
 */
package app.translate;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TranslationDatabase{

	public Context context;
	public DatabaseHelper dbHelper;
	public SQLiteDatabase database;

	public class DatabaseHelper extends SQLiteOpenHelper{
		public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
			// The factory argument is ignored; null is always passed on.
			super(context, name, null, version);
		}
		@Override
		public void onCreate(SQLiteDatabase db) {
			// UNIQUE (strlang1, strlang2) is what lets CONFLICT_REPLACE in insertTranslation
			// delete the older row for the same text pair. The replacement row gets a new _id.
			db.execSQL("create table translator (_id integer primary key autoincrement, strlang1 text not null , strlang2 text not null , taglang1 text not null, taglang2 text not null , speaklang1 text not null, speaklang2 text not null, created_at text not null, fav text not null,UNIQUE ( strlang1, strlang2));");

		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	public TranslationDatabase(Context ctx) {
		this.context = ctx;
	}
	public void openDatabase()
	{
		dbHelper = new DatabaseHelper(context, "MY_DATABASE", null, 2);
		database = dbHelper.getWritableDatabase();
	}
	public void insertTranslation(String strlang1, String strlang2, String taglang1, String taglang2, String speaklang1, String speaklang2)
	{
		ContentValues values = new ContentValues();
		values.put("strlang1",strlang1);
		values.put("strlang2",strlang2);
		values.put("taglang1",taglang1);
		values.put("taglang2",taglang2);
		values.put("speaklang1",speaklang1);
		values.put("speaklang2",speaklang2);
		// Uses the device's default time zone. The fixed-width, 24-hour pattern makes string order
		// match time order.
		values.put("created_at",new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()));
		values.put("fav", "0");
		// A repeated text pair replaces the old row, so fav returns to "0" and created_at becomes
		// the current time.
		database.insertWithOnConflict("translator", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}
}
