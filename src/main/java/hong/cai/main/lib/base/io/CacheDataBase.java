/*
 * Stores images as PNG blobs in a SQLite table keyed by URL text and reads them back as Bitmaps.
 * Each call builds its own helper on the application context, opens the database, and closes it
 * before returning. The helper creates the table the first time the database file is opened.
 */
package hong.cai.main.lib.base.io;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import hong.cai.main.lib.base.system.HCApplication;
import hong.cai.main.lib.logic.classes.ImageCache;

import java.io.ByteArrayOutputStream;

public class CacheDataBase {
	public static final String TAG = "CacheDataBase";

	/**
	 * This selection is shared by the delete and the query. The URL is passed as a bound argument,
	 * so it is never spliced into the SQL text.
	 */
	private final static String FIND_IMG_BY_URL = CacheDataBaseHelper.FIELD_URL
			+ " = ?";

	public static void insertImageCache(ImageCache cache) {

		CacheDataBaseHelper helpder = new CacheDataBaseHelper(
				HCApplication.getInstance());

		SQLiteDatabase db = helpder.getWritableDatabase();

		ContentValues values = new ContentValues();

		values.put(CacheDataBaseHelper.FIELD_URL, cache.url);

		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		// PNG is lossless, so the quality value of 100 is ignored and the stored bytes decode back
		// to the same pixels.
		cache.img.compress(Bitmap.CompressFormat.PNG, 100, baos);

		byte[] buf = baos.toByteArray();
		values.put(CacheDataBaseHelper.FIELD_IMG, buf);

		// Rows with the same URL are deleted first because the url column has no unique
		// constraint. CONFLICT_REPLACE only applies to the quoted index key, which is not supplied
		// here and so always gets a fresh value.
		db.delete(CacheDataBaseHelper.TABLE_NAME_IMAGE_CACHES,
				FIND_IMG_BY_URL, new String[] { cache.url });
		db.insertWithOnConflict(CacheDataBaseHelper.TABLE_NAME_IMAGE_CACHES,
				null, values, SQLiteDatabase.CONFLICT_REPLACE);

		db.close();
	}

	public static Bitmap getImageCache(String url) {

		CacheDataBaseHelper helper = new CacheDataBaseHelper(
				HCApplication.getInstance());

		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cur = db.query(CacheDataBaseHelper.TABLE_NAME_IMAGE_CACHES,
				null, FIND_IMG_BY_URL, new String[] { url }, null, null, null);

		Bitmap bmp = null;

		// Only the first matching row is read. With no match, or bytes that BitmapFactory cannot
		// decode, the method returns null.
		if (cur.moveToFirst()) {
			byte[] buf = cur
					.getBlob(cur.getColumnIndex(CacheDataBaseHelper.FIELD_IMG));
			bmp = BitmapFactory.decodeByteArray(buf, 0, buf.length);
		}
		cur.close();
		db.close();
		
		return bmp;
	}

	private static class CacheDataBaseHelper extends SQLiteOpenHelper {
		private static final int DATABASE_VERSION = 1;

		private static final String DATABASE_NAME = "db_caches";

		private static final String TABLE_NAME_IMAGE_CACHES = "img_caches";

		private static final String FIELD_URL = "url";

		private static final String FIELD_IMG = "img";

		public CacheDataBaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			Log.v(TAG, "Create Tables....!");
			createImageCacheTable(db);
		}

		/**
		 * A column declared INTEGER PRIMARY KEY aliases the rowid, so each insert gets a new
		 * number on its own.
		 */
		private void createImageCacheTable(SQLiteDatabase db) {
			// "index" is an SQL keyword and has to be quoted as a column name
			db.execSQL("CREATE TABLE " + TABLE_NAME_IMAGE_CACHES
					+ " (\"index\" INTEGER PRIMARY KEY," + FIELD_URL + " TEXT,"
					+ FIELD_IMG + " BLOB);");
		}

		/**
		 * Nothing is migrated on upgrade. If DATABASE_VERSION is raised, the existing table stays
		 * exactly as it was created.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
