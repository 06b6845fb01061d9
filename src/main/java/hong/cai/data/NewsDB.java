/*
 * Keeps downloaded news in a local SQLite table, where the server id is stored in the id column
 * separate from the autoincrement _id. A pv column records read state: 0 means unread and any
 * positive value means seen. open must be called before any query, because every method uses the
 * db handle it sets. Reads return cursors ordered by id descending, which deleteOld depends on
 * when trimming each type to its newest rows and deleting their cached images through HttpTool.
 */
package hong.cai.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import hong.cai.beans.News;
import hong.cai.util.HttpTool;

import java.util.ArrayList;
import java.util.List;

public class NewsDB {

	public static final String KEY_ID = "_id";
	public static final String ID = "id";
	public static final String TYPE = "type";
	public static final String TITLE = "title";
	public static final String CONTENT = "content";
	public static final String INTRDDUCTION = "introduction";
	public static final String URL = "url";
	public static final String TIME = "time";
	public static final String PV = "pv";

	private final Context mContext;

	private static final String DATABASE_NAME = "news.db";
	private static final String DATABASE_TABLE = "news";
	private static final int DATABASE_VERSION = 1;
	/**
	 * Rows kept per type by deleteOld: 30 for most types, 10 for type 1.
	 */
	private static final int SIZE = 30;
	private static final int SIZE2 = 10;

	private SQLiteDatabase db;
	private NewsDBOpenHelper dbHelper;

	public static class NewsDBOpenHelper extends SQLiteOpenHelper {
		private static final String DATEBASE_CREATE = "create table " + DATABASE_TABLE + "(_id integer primary key autoincrement, " + ID + " integer not null, " + TYPE + " integer null, " + TITLE + " text null, " + CONTENT + " text null, " + INTRDDUCTION + " text null, " + URL + " text  null, " + PV + " integer " + " null," + TIME + " text " + " null);";

		public NewsDBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(DATEBASE_CREATE);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// A version bump drops the table and recreates it, so every stored row and pv flag is
			// lost.
			Log.w("TaskDBAdapter", "Upgrading from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
			db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
			onCreate(db);
		}
	}

	public NewsDB(Context context) {
		mContext = context;
		dbHelper = new NewsDBOpenHelper(mContext, DATABASE_NAME, null, DATABASE_VERSION);
	}

	public void close() {
		dbHelper.close();
		// db is set only by open, so calling close before open fails on the null handle.
		db.close();
	}

	public void open() throws SQLiteException {
		try {
			db = dbHelper.getWritableDatabase();
		} catch (SQLiteException e) {
			// If a writable handle cannot be obtained, it falls back to a read-only one, and the
			// insert, update and delete calls then fail.
			db = dbHelper.getReadableDatabase();
		}
	}

	public long insert(News news) {
		ContentValues newValues = new ContentValues();
		// Assign values for each row.
		if (isExist(news.getId())) {
			return -2;
		}
		newValues.put(ID, news.getId());
		newValues.put(TYPE, news.getType());
		newValues.put(TITLE, news.getTitle());
		newValues.put(CONTENT, news.getContent());
		newValues.put(INTRDDUCTION, news.getIntroduction());
		newValues.put(URL, news.getUrl());
		newValues.put(TIME, news.getTime());
		// New rows always start unread.
		newValues.put(PV, 0);

		return db.insert(DATABASE_TABLE, null, newValues);
	}

	public boolean removeNews(int id) {
		return db.delete(DATABASE_TABLE, ID + "= " + id, null) > 0;
	}

	/*
	 * 删除旧消息：类型1只保留最新10条，其余类型只保留最新30条
	 */
	public boolean deleteOld(int typeId) {
		Cursor cursor = getCursor(typeId);
		// Trace with 35 type-0 rows: the cursor sits on row 0, move(30) lands on row 30 (the 31st
		// newest), its id is read, and the URLs of rows 30..34 are collected. Every row with that
		// id or lower is then deleted, which keeps the 30 newest rows.
		cursor.moveToFirst();
		int index = SIZE;
		if (typeId == 1) {
			index = SIZE2;
		}
		// move returns false when fewer than index+1 rows exist, so nothing is deleted.
		if (cursor.move(index)) {
			int id = cursor.getInt(cursor.getColumnIndex(ID));
			List<String> urls = new ArrayList<String>();
			do {
				urls.add(cursor.getString(cursor.getColumnIndex(URL)));
			} while (cursor.moveToNext());
			// The cursor is closed before the delete runs, and cached images are removed only
			// after their rows are gone.
			cursor.close();
			db.delete(DATABASE_TABLE, ID + "<= " + id + " and type=" + typeId, null);
			for (String urlString : urls) {
				HttpTool.deleteImg(mContext, urlString);
			}
			return true;
		} else {
			cursor.close();
			return false;
		}
	}

	/*
	 * 删除类型0和类型2的旧消息
	 */
	public void deleteOld() {
		// Trims only types 0 and 2; type 1 is trimmed only when deleteOld(1) is called directly.
		deleteOld(0);
		deleteOld(2);
	}

	public Cursor getNewsCursor(int id) throws SQLiteException {
		Cursor cursor = db.query(true, DATABASE_TABLE, new String[]{KEY_ID, TYPE, TITLE, CONTENT, INTRDDUCTION, URL, TIME, PV}, ID + "= " + id, null, null, null, null, null);
		// Throws SQLiteException instead of returning an empty cursor, and callers such as isExist
		// and getPV rely on that to detect a missing id.
		if ((cursor.getCount() == 0) || !cursor.moveToFirst()) {
			cursor.close();
			throw new SQLiteException("No news found for: " + id);
		}
		return cursor;
	}

	/**
	 * Returns 0 when no row matches, because the exception is caught and the cursor stays null.
	 */
	public int getPV(int id) {
		Cursor cursor = null;
		try {
			cursor = getNewsCursor(id);
		} catch (SQLiteException e) {
			e.printStackTrace();
		}
		int pv;
		if (cursor != null) {
			cursor.moveToFirst();
			pv = cursor.getInt(cursor.getColumnIndex(PV));
			cursor.close();
		} else {
			pv = 0;
		}
		return pv;
	}

	public boolean clearPV(int id) {
		ContentValues newValue = new ContentValues();
		newValue.put(PV, 0);
		return db.update(DATABASE_TABLE, newValue, ID + "='" + id + "'", null) > 0;
	}

	public boolean updatePV(int id) {
		ContentValues newValue = new ContentValues();
		// Reads pv and then writes pv+1 in two steps. For an unknown id, getPV gives 0, the update
		// matches no row, and false is returned.
		newValue.put(PV, getPV(id) + 1);
		return db.update(DATABASE_TABLE, newValue, ID + "='" + id + "'", null) > 0;
	}

	public boolean seeAll() { // 设置全部pv=1
		ContentValues newValue = new ContentValues();
		newValue.put(PV, 1);
		return db.update(DATABASE_TABLE, newValue, null, null) > 0;
	}

	public int getMaxId() {
		int maxid;
		// Sorts by id descending with limit 1 to get the largest server id, and returns 0 when the
		// table is empty.
		Cursor cursor = db.query(true, DATABASE_TABLE, new String[]{KEY_ID, TYPE, TITLE, CONTENT, INTRDDUCTION, URL, TIME, ID}, null, null, null, null, ID + " DESC", "1");
		if (cursor.getCount() == 0 || !cursor.moveToFirst()) {
			cursor.close();
			maxid = 0;
		} else {
			cursor.moveToFirst();
			maxid = cursor.getInt(cursor.getColumnIndex(ID));
			cursor.close();
		}
		return maxid;
	}

	public int getMaxId(int typeId) {
		int maxid;
		// Same as getMaxId(), but restricted to one type; it returns 0 if that type has no rows.
		Cursor cursor = db.query(true, DATABASE_TABLE, new String[]{KEY_ID, TYPE, TITLE, CONTENT, INTRDDUCTION, URL, TIME, ID}, TYPE + "= " + typeId, null, null, null, ID + " DESC", "1");
		if (cursor.getCount() == 0 || !cursor.moveToFirst()) {
			cursor.close();
			maxid = 0;
		} else {
			cursor.moveToFirst();
			maxid = cursor.getInt(cursor.getColumnIndex(ID));
			cursor.close();
		}
		return maxid;
	}

	public Cursor getCursor(int typeId) throws SQLiteException {
		// The newest-first order is what lets deleteOld count forward to the cut-off row; the
		// caller must close the returned cursor.
		Cursor cursor = db.query(true, DATABASE_TABLE, new String[]{KEY_ID, TYPE, TITLE, CONTENT, INTRDDUCTION, URL, TIME, ID, PV}, TYPE + "= " + typeId, null, null, null, ID + " DESC", null);
		return cursor;
	}

	public boolean isExist(int id) {
		Cursor cursor = null;
		try {
			cursor = getNewsCursor(id);
		} catch (SQLException e) {
			if (cursor != null) {
				cursor.close();
			}
			return false;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return true;
	}

	public News getNews(int id) {
		Cursor cursor;
		// getNewsCursor throws when the id is absent, so that exception propagates to the caller.
		cursor = getNewsCursor(id);
		if (cursor.getCount() == 0 || !cursor.moveToFirst()) {
			cursor.close();
			return null;
		} else {
			int type = cursor.getInt(cursor.getColumnIndex(TYPE));
			String title = cursor.getString(cursor.getColumnIndex(TITLE));
			String content = cursor.getString(cursor.getColumnIndex(CONTENT));
			String introduction = cursor.getString(cursor.getColumnIndex(INTRDDUCTION));
			String url = cursor.getString(cursor.getColumnIndex(URL));
			String time = cursor.getString(cursor.getColumnIndex(TIME));
			int pv = cursor.getInt(cursor.getColumnIndex(PV));
			News news = new News();
			news.setId(id);
			news.setType(type);
			news.setTitle(title);
			news.setContent(content);
			news.setIntroduction(introduction);
			news.setTime(time);
			news.setUrl(url);
			news.setPv(pv);
			cursor.close();
			return news;
		}
	}

	public boolean getNewsSee(int id) {
		// getNews returns null when the row has no data, and this call would then dereference
		// null.
		return getNews(id).getPv() > 0;
	}

	/*
	 * 统计类型1中未读（pv为0）的消息数
	 */
	public int getCount() {
		// Counts only type-1 rows with pv 0; other types are not included.
		Cursor cursor = getCursor(1);
		int n = 0;
		if (cursor.moveToFirst() && cursor.getCount() != 0) {
			do {
				int v = cursor.getInt(cursor.getColumnIndex(NewsDB.PV));
				if (v == 0) {
					n++;
				}
			} while (cursor.moveToNext());
		}
		cursor.close();
		return n;
	}

	public List<News> getNewsList(int typeId) {
		Cursor cursor = getCursor(typeId);
		List<News> news_list = new ArrayList<News>();
		if ((cursor.getCount() == 0) || !cursor.moveToFirst()) {
			cursor.close();
		} else {
			cursor.moveToFirst();
			do {
				int id = cursor.getInt(cursor.getColumnIndex(ID));
				String title = cursor.getString(cursor.getColumnIndex(TITLE));
				String content = cursor.getString(cursor.getColumnIndex(CONTENT));
				String introduction = cursor.getString(cursor.getColumnIndex(INTRDDUCTION));
				String url = cursor.getString(cursor.getColumnIndex(URL));
				String time = cursor.getString(cursor.getColumnIndex(TIME));
				int pv = cursor.getInt(cursor.getColumnIndex(PV));
				News news = new News();
				news.setId(id);
				// The type is taken from the argument rather than the row, which is equivalent
				// because getCursor already filters by type.
				news.setType(typeId);
				news.setTitle(title);
				news.setContent(content);
				news.setIntroduction(introduction);
				news.setTime(time);
				news.setUrl(url);
				news.setPv(pv);
				news_list.add(news);
			} while (cursor.moveToNext());
			cursor.close();
		}
		return news_list;
	}

}
