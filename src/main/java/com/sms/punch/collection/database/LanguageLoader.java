/*
 * The helper keys categories by CatId, a unique id, and joins messages to them on that column.
 * Count is a stored copy of each category's message total. recount sets it again after
 * deleteMessage and through updateCategories. addMessages does not recount, so callers follow it
 * with updateCategories. Error reports travel in two steps: getExceptions reads the unsent rows,
 * then setExceptionStatus marks every unsent row with the outcome of the send.
 */
package com.sms.punch.collection.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sms.punch.collection.model.ExceptionReport;
import com.sms.punch.collection.model.Language;
import com.sms.punch.collection.model.SmsMessage;

import java.util.ArrayList;

/**
 * The app's local database: the categories, the messages the sync brings, the language filters
 * and the error reports kept until they are sent. Created with its seed on first open.
 * Calls that hand back a cursor leave the database open for it (the screens requery those
 * cursors); every other call closes it when done.
 */
public final class LanguageLoader extends SQLiteOpenHelper
{
	/**
	 * These are the file name and version SQLiteOpenHelper opens. Raising the version calls
	 * onUpgrade, which leaves the tables as they are.
	 */
	static final String DATABASE_NAME = "smscollection.db";
	static final int DATABASE_VERSION = 1;

	/** The newest messages the Latest screen lists. */
	private static final String LATEST_LIMIT = "50";

	/**
	 * _id comes first in every projection, since Android's CursorAdapter needs a column of that
	 * name. Hidden is left out because the queries filter on it instead.
	 */
	private static final String[] CATEGORY_COLUMNS = { "_id", "CatId", "CatName", "Count", "Image" };
	private static final String[] MESSAGE_COLUMNS = { "_id", "MessageId", "Message", "Favorite", "Length", "SenderName" };
	/**
	 * This is an inner join, so a message whose CatId matches no category row is left out of
	 * Latest and Favorites. Each row keeps the message _id at index 0 and puts CatName at index 4,
	 * ahead of Length and SenderName.
	 */
	private static final String LISTED_MESSAGES = "SELECT m._id, m.MessageId, m.Message, m.Favorite, c.CatName, m.Length, m.SenderName"
			+ " FROM Messages m JOIN Categories c ON c.CatId = m.CatId";

	public LanguageLoader(Context context)
	{
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		// CatId UNIQUE lets setHidden and deleteCategory address one row by its CatId. Hidden
		// defaults to 0, so every seeded category starts visible.
		db.execSQL("CREATE TABLE Categories (_id INTEGER PRIMARY KEY AUTOINCREMENT, CatId INTEGER UNIQUE, CatName TEXT,"
				+ " Count INTEGER DEFAULT 0, Image TEXT, Hidden INTEGER DEFAULT 0)");
		// MessageId UNIQUE is what makes addMessages' CONFLICT_IGNORE drop a message already held.
		// CatId has no foreign key, so a category's messages are removed by hand in
		// deleteCategory.
		db.execSQL("CREATE TABLE Messages (_id INTEGER PRIMARY KEY AUTOINCREMENT, MessageId INTEGER UNIQUE, Message TEXT,"
				+ " Favorite INTEGER DEFAULT 0, Length INTEGER, SenderName TEXT, CatId INTEGER, Language INTEGER)");
		db.execSQL("CREATE TABLE Languages (_id INTEGER PRIMARY KEY AUTOINCREMENT, LangId INTEGER UNIQUE, Name TEXT,"
				+ " Selected INTEGER, Value INTEGER)");
		// Status and Sent both start at 0. getExceptions and setExceptionStatus select on Sent =
		// 0.
		db.execSQL("CREATE TABLE Exceptions (_id INTEGER PRIMARY KEY AUTOINCREMENT, JavaClass TEXT, Message TEXT,"
				+ " DebugInfo TEXT, AppVersion TEXT, CreationDate TEXT, Uuid TEXT, Country TEXT,"
				+ " Status INTEGER DEFAULT 0, Sent INTEGER DEFAULT 0)");

		// The insert order sets _id 1 to 8, and the lists sort by _id. Love is therefore row 0,
		// Good Night row 5, and the two CatIds below rows 6 and 7.
		addCategory(db, 1, "Love", "love");
		addCategory(db, 2, "Friendship", "friendship");
		addCategory(db, 3, "Funny", "funny");
		addCategory(db, 4, "Birthday", "birthday");
		addCategory(db, 5, "Good Morning", "goodmorning");
		addCategory(db, 6, "Good Night", "goodnight");
		// These two open the companion apps instead of a message list
		addCategory(db, 786, "Best Quotes", "quotes");
		addCategory(db, 787, "Valentine Wishes", "valentines");

		// Every language starts selected. The LangIds 1000 to 1003 are the same numbers that name
		// SmsRequest's category fields.
		addLanguage(db, 1000, "English", 1);
		addLanguage(db, 1001, "Hindi", 2);
		addLanguage(db, 1002, "Urdu", 3);
		addLanguage(db, 1003, "Roman Urdu", 4);
	}

	/**
	 * This is a plain insert with no conflict handling, called only while onCreate builds an empty
	 * table.
	 */
	private static void addCategory(SQLiteDatabase db, long catId, String name, String image)
	{
		ContentValues values = new ContentValues();
		values.put("CatId", catId);
		values.put("CatName", name);
		values.put("Count", 0);
		values.put("Image", image);
		db.insert("Categories", null, values);
	}

	/**
	 * Selected is always 1 here; only saveLanguages changes it later.
	 */
	private static void addLanguage(SQLiteDatabase db, int id, String name, int value)
	{
		ContentValues values = new ContentValues();
		values.put("LangId", id);
		values.put("Name", name);
		values.put("Selected", 1);
		values.put("Value", value);
		db.insert("Languages", null, values);
	}

	/**
	 * The tables are left unchanged whatever the old and new versions are.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
	}

	// Categories: _id, CatId, CatName, Count, Image

	public Cursor getAll()
	{
		// This lists only visible categories, in seed order.
		return getReadableDatabase().query("Categories", CATEGORY_COLUMNS, "Hidden = 0", null, null, null, "_id");
	}

	public Cursor search(String text)
	{
		// The % on both sides matches the text anywhere in the name. SQLite's LIKE ignores ASCII
		// case, so "good" finds Good Morning and Good Night. An empty text matches every visible
		// category.
		return getReadableDatabase().query("Categories", CATEGORY_COLUMNS, "Hidden = 0 AND CatName LIKE ?",
				new String[] { "%" + text + "%" }, null, null, "_id");
	}

	public Cursor getHiddenCategories()
	{
		// This is the same projection and order as getAll, but for the rows set to Hidden = 1.
		return getReadableDatabase().query("Categories", CATEGORY_COLUMNS, "Hidden = 1", null, null, null, "_id");
	}

	public void hideCategory(long catId)
	{
		setHidden(catId, 1);
	}

	public void unhide(long catId)
	{
		setHidden(catId, 0);
	}

	/**
	 * The row is matched on CatId, not _id. An unknown CatId updates nothing and raises no error.
	 */
	private void setHidden(long catId, int hidden)
	{
		try
		{
			ContentValues values = new ContentValues();
			values.put("Hidden", hidden);
			getWritableDatabase().update("Categories", values, "CatId = ?", new String[] { String.valueOf(catId) });
		}
		finally
		{
			close();
		}
	}

	/**
	 * Removes the category and every message in it.
	 */
	public void deleteCategory(long catId)
	{
		// Messages are deleted before their category, and both deletes share one transaction. If
		// either throws, endTransaction runs without setTransactionSuccessful and rolls both back.
		// Other categories' counts are untouched, so no recount is needed.
		SQLiteDatabase db = getWritableDatabase();
		try
		{
			String[] args = { String.valueOf(catId) };
			db.beginTransaction();
			db.delete("Messages", "CatId = ?", args);
			db.delete("Categories", "CatId = ?", args);
			db.setTransactionSuccessful();
		}
		finally
		{
			// The transaction must end before close releases the database.
			db.endTransaction();
			close();
		}
	}

	/**
	 * Recounts the messages each category holds.
	 */
	public void updateCategories()
	{
		try
		{
			recount(getWritableDatabase());
		}
		finally
		{
			close();
		}
	}

	private static void recount(SQLiteDatabase db)
	{
		// One correlated UPDATE sets every category, giving 0 to categories with no messages.
		// Example: messages in CatIds 1, 6 and 1 give Love 2, Good Night 1 and every other
		// category 0.
		db.execSQL("UPDATE Categories SET Count = (SELECT COUNT(*) FROM Messages WHERE Messages.CatId = Categories.CatId)");
	}

	// Messages: _id, MessageId, Message, Favorite, Length, SenderName

	public Cursor getMessagesByCategory(long catId)
	{
		// A higher MessageId means a newer message, so the list starts with the newest.
		return getReadableDatabase().query("Messages", MESSAGE_COLUMNS, "CatId = ?",
				new String[] { String.valueOf(catId) }, null, null, "MessageId DESC");
	}

	public Cursor queryMessages(String query)
	{
		// This searches every message whatever its category, including categories that are hidden.
		return getReadableDatabase().query("Messages", MESSAGE_COLUMNS, "Message LIKE ?",
				new String[] { "%" + query + "%" }, null, null, "MessageId DESC");
	}

	// Latest and favourites: _id, MessageId, Message, Favorite, CatName, Length, SenderName

	public Cursor getLatestMessages()
	{
		// LATEST_LIMIT is a constant, so concatenating it into the SQL adds no user text.
		return getReadableDatabase().rawQuery(LISTED_MESSAGES + " ORDER BY m.MessageId DESC LIMIT " + LATEST_LIMIT, null);
	}

	public Cursor getFavorites()
	{
		// Favorite is stored as 1 or 0, so binding "1" selects exactly the favourites.
		return getReadableDatabase().rawQuery(LISTED_MESSAGES + " WHERE m.Favorite = ? ORDER BY m.MessageId DESC",
				new String[] { "1" });
	}

	/**
	 * Deletes the message with the given MessageId; its category's count follows.
	 */
	public void deleteMessage(long messageId)
	{
		SQLiteDatabase db = getWritableDatabase();
		try
		{
			// The message is matched on MessageId, not _id. An unknown id deletes nothing, and the
			// recount still runs.
			db.delete("Messages", "MessageId = ?", new String[] { String.valueOf(messageId) });
			// This recounts every category, which keeps the header counts in step, e.g. Love (2)
			// becomes Love (1).
			recount(db);
		}
		finally
		{
			close();
		}
	}

	public void addFavorite(long messageId)
	{
		setFavorite(messageId, 1);
	}

	public void removeFavorite(long messageId)
	{
		setFavorite(messageId, 0);
	}

	/**
	 * An unknown MessageId updates no row. The database is closed whether or not the update
	 * throws.
	 */
	private void setFavorite(long messageId, int favorite)
	{
		try
		{
			ContentValues values = new ContentValues();
			values.put("Favorite", favorite);
			getWritableDatabase().update("Messages", values, "MessageId = ?", new String[] { String.valueOf(messageId) });
		}
		finally
		{
			close();
		}
	}

	public long countMessages()
	{
		return scalar("SELECT COUNT(*) FROM Messages");
	}

	/**
	 * The newest MessageId held, 0 when there is none: the sync asks the service for those past it.
	 */
	public long getVersionCode()
	{
		return scalar("SELECT MAX(MessageId) FROM Messages");
	}

	/**
	 * The statement runs and column 0 of its first row is returned. Both the cursor and the
	 * database are closed whatever happens.
	 */
	private long scalar(String sql)
	{
		Cursor cursor = null;
		try
		{
			cursor = getReadableDatabase().rawQuery(sql, null);
			// An aggregate always yields one row; the 0 fallback covers a query that yields none.
			return cursor.moveToFirst() ? cursor.getLong(0) : 0;
		}
		finally
		{
			// The cursor is closed before the helper closes the database it reads from.
			if (cursor != null)
				cursor.close();
			close();
		}
	}

	/**
	 * Stores the messages the sync brought, as SmsMessage.prepare() made them (the text in its
	 * stored form). A message already held is kept as it is.
	 */
	public void addMessages(SmsMessage[] messages)
	{
		// The whole batch commits once or not at all. CONFLICT_IGNORE skips a MessageId already
		// held, keeping its old text and Favorite. For example, resending id 3 with other text
		// leaves id 3 as it was and a favourite.
		SQLiteDatabase db = getWritableDatabase();
		try
		{
			db.beginTransaction();
			for (int i = 0; i < messages.length; i++)
			{
				ContentValues values = new ContentValues();
				values.put("MessageId", messages[i].getId());
				values.put("Message", messages[i].getText());
				values.put("Favorite", messages[i].isFavorite() ? 1 : 0);
				values.put("Length", messages[i].getLength());
				values.put("SenderName", messages[i].getSender());
				values.put("CatId", messages[i].getCategoryId());
				values.put("Language", messages[i].getLanguage());
				db.insertWithOnConflict("Messages", null, values, SQLiteDatabase.CONFLICT_IGNORE);
			}
			db.setTransactionSuccessful();
		}
		finally
		{
			db.endTransaction();
			close();
		}
	}

	// Language filters

	public Language[] getLanguages()
	{
		Cursor cursor = null;
		try
		{
			cursor = getReadableDatabase().query("Languages", new String[] { "LangId", "Name", "Selected", "Value" },
					null, null, null, null, "LangId");
			// The array is sized from the row count. Index i follows LangId order, so index 1 is
			// LangId 1001.
			Language[] languages = new Language[cursor.getCount()];
			for (int i = 0; cursor.moveToNext(); i++)
			{
				// Only a stored 1 reads as selected; any other value reads as false.
				languages[i] = new Language(cursor.getInt(0), cursor.getString(1), cursor.getInt(2) == 1, cursor.getInt(3));
			}
			return languages;
		}
		finally
		{
			if (cursor != null)
				cursor.close();
			close();
		}
	}

	public void saveLanguages(Language[] languages)
	{
		SQLiteDatabase db = getWritableDatabase();
		try
		{
			db.beginTransaction();
			for (int i = 0; i < languages.length; i++)
			{
				ContentValues values = new ContentValues();
				values.put("Selected", languages[i].isSelected() ? 1 : 0);
				// Only Selected is written, found by LangId. An id with no row changes nothing,
				// and Name and Value stay untouched.
				db.update("Languages", values, "LangId = ?", new String[] { String.valueOf(languages[i].getId()) });
			}
			db.setTransactionSuccessful();
		}
		finally
		{
			db.endTransaction();
			close();
		}
	}

	// Error reports

	/**
	 * The reports not sent yet, or null when there is none.
	 */
	public ExceptionReport[] getExceptions()
	{
		Cursor cursor = null;
		try
		{
			cursor = getReadableDatabase().query("Exceptions", new String[] { "_id", "JavaClass", "Message", "DebugInfo",
					"AppVersion", "CreationDate", "Uuid", "Country" }, "Sent = ?", new String[] { "0" }, null, null, "_id");
			// An empty result gives null, not an empty array, so callers must check for null
			// before reading the length.
			if (cursor.getCount() == 0)
				return null;
			ArrayList<ExceptionReport> reports = new ArrayList<ExceptionReport>();
			while (cursor.moveToNext())
			{
				ExceptionReport report = new ExceptionReport();
				report.setExceptionId(cursor.getInt(0));
				report.setJavaClass(cursor.getString(1));
				report.setMessage(cursor.getString(2));
				report.setDebugInfo(cursor.getString(3));
				report.setAppVersion(cursor.getString(4));
				report.setCreationDate(cursor.getString(5));
				report.setUuid(cursor.getString(6));
				report.setCountry(cursor.getString(7));
				reports.add(report);
			}
			// The reports come back in _id order, so the last element is the newest insert.
			return reports.toArray(new ExceptionReport[reports.size()]);
		}
		finally
		{
			if (cursor != null)
				cursor.close();
			close();
		}
	}

	/**
	 * Marks the reports not sent yet with the status of their send: sent ones are not sent again.
	 */
	public void setExceptionStatus(int status, boolean sent)
	{
		try
		{
			ContentValues values = new ContentValues();
			values.put("Status", status);
			values.put("Sent", sent ? 1 : 0);
			// This marks every row still at Sent = 0, including any inserted after getExceptions
			// ran. With sent false the rows stay unsent and getExceptions returns them again.
			getWritableDatabase().update("Exceptions", values, "Sent = ?", new String[] { "0" });
		}
		finally
		{
			close();
		}
	}
}
