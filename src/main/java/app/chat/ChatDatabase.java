/*
 * Stores chat rooms and a few single-value settings in a local SQLite database at schema version
 * 1. Each public static method builds a fresh helper, opens the database, runs one query or write,
 * and closes everything before it returns, so no connection stays open between calls. The database
 * name, every SQL statement, and every table and column name come from StringDecoder. onCreate
 * builds the schema, and onUpgrade is empty, so a higher version would open existing files without
 * changing their tables.
 */
package app.chat;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.chat.model.Channel;
import app.chat.model.ServerInfo;

import java.util.ArrayList;

import app.strings.StringDecoder;

public class ChatDatabase extends SQLiteOpenHelper {
  public static final int DEFAULT_VALUE = 0;

  // Decoded once at class load; the results are not kept.
  static {
    StringDecoder.decode(-53165422696962L);
    StringDecoder.decode(-53195487468034L);
    StringDecoder.decode(-55068093209090L);
    StringDecoder.decode(-55712338303490L);
    StringDecoder.decode(-55987216210434L);
  }

  public ChatDatabase(Context context) {
    // The null cursor factory selects the default cursors, and version 1 is the value the helper
    // compares with the version stored in the file.
    super(context, StringDecoder.decode(-38961965849090L), null, 1);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    // SQLiteOpenHelper runs onCreate only when the database file has no schema yet, inside a
    // transaction, so all five statements take effect together or, if one throws, none of them do.
    db.execSQL(StringDecoder.decode(-38992030620162L));
    db.execSQL(StringDecoder.decode(-40864636361218L));
    db.execSQL(StringDecoder.decode(-41508881455618L));
    db.execSQL(StringDecoder.decode(-41783759362562L));
    db.execSQL(StringDecoder.decode(-42702882363906L));
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
  }

  /**
   * Returns true only when the lookup finds exactly one row, so zero or two matching rows both
   * give false, and any exception while opening or querying also gives false.
   */
  public static boolean hasRecord(Context ctx, int id) {
    ChatDatabase helper = new ChatDatabase(ctx);
    try {
      SQLiteDatabase db = helper.getReadableDatabase();
      Cursor cursor = db.rawQuery(StringDecoder.decode(-51327176694274L), new String[]{String.valueOf(id)});
      boolean result = cursor.getCount() == 1;
      cursor.close();
      db.close();
      helper.close();
      return result;
    } catch (Exception exception) {
      // Closing the helper closes the database it opened.
      helper.close();
      return false;
    }
  }

  public static void deleteById(Context ctx, int id) {
    ChatDatabase helper = new ChatDatabase(ctx);
    SQLiteDatabase db = helper.getWritableDatabase();
    // The id is bound as a string argument of the where clause, and when no row matches nothing is
    // deleted and no error is raised.
    db.delete(StringDecoder.decode(-51846867737090L), StringDecoder.decode(-51889817410050L), new String[]{String.valueOf(id)});
    db.close();
    helper.close();
  }

  /**
   * Because the update has no where clause, every row of the table gets the new name, and an empty
   * table is left unchanged.
   */
  public static void updateName(Context ctx, String name) {
    ChatDatabase helper = new ChatDatabase(ctx);
    SQLiteDatabase db = helper.getWritableDatabase();
    ContentValues cv = new ContentValues();
    cv.put(StringDecoder.decode(-51803918064130L), name);
    db.update(StringDecoder.decode(-51825392900610L), cv, null, null);
    db.close();
    helper.close();
  }

  public static void insertRoom(Context ctx, Channel room) {
    ChatDatabase helper = new ChatDatabase(ctx);
    SQLiteDatabase db = helper.getWritableDatabase();
    ContentValues cv = new ContentValues();
    // Each field of the room fills one column. getRooms looks columns up by name, so this put
    // order does not need to match the table order.
    cv.put(StringDecoder.decode(-50665751730690L), room.id);
    cv.put(StringDecoder.decode(-50687226567170L), room.key);
    cv.put(StringDecoder.decode(-50721586305538L), room.hash);
    cv.put(StringDecoder.decode(-50755946043906L), room.name);
    cv.put(StringDecoder.decode(-50781715847682L), room.label);
    cv.put(StringDecoder.decode(-50816075586050L), room.index);
    cv.put(StringDecoder.decode(-50854730291714L), room.number);
    cv.put(StringDecoder.decode(-50884795062786L), room.state);
    cv.put(StringDecoder.decode(-50906269899266L), room.type);
    // On a constraint failure SQLiteDatabase.insert returns -1 rather than throwing, and that
    // result is not checked.
    db.insert(StringDecoder.decode(-50923449768450L), null, cv);
    db.close();
    helper.close();
  }

  /**
   * Builds one Channel per row in the order the query returns them. An empty table gives an empty
   * list, and a column name missing from the result gives index -1, which makes the getter throw.
   */
  public static ArrayList<Channel> getRooms(Context ctx) {
    ChatDatabase helper = new ChatDatabase(ctx);
    SQLiteDatabase db = helper.getReadableDatabase();
    ArrayList<Channel> rooms = new ArrayList<>();
    Cursor cursor = db.rawQuery(StringDecoder.decode(-50966399441410L), null);
    while (cursor.moveToNext()) {
      // Columns are looked up by name but passed to the constructor by position (one int, four
      // strings, four ints), so the argument order must stay matched to Channel.
      rooms.add(new Channel(cursor.getInt(cursor.getColumnIndex(StringDecoder.decode(-51069478656514L))), cursor.getString(cursor.getColumnIndex(StringDecoder.decode(-51090953492994L))), cursor.getString(cursor.getColumnIndex(StringDecoder.decode(-51125313231362L))), cursor.getString(cursor.getColumnIndex(StringDecoder.decode(-51159672969730L))), cursor.getString(cursor.getColumnIndex(StringDecoder.decode(-51185442773506L))), cursor.getInt(cursor.getColumnIndex(StringDecoder.decode(-51219802511874L))), cursor.getInt(cursor.getColumnIndex(StringDecoder.decode(-51258457217538L))), cursor.getInt(cursor.getColumnIndex(StringDecoder.decode(-51288521988610L))), cursor.getInt(cursor.getColumnIndex(StringDecoder.decode(-51309996825090L)))));
    }
    cursor.close();
    db.close();
    helper.close();
    return rooms;
  }

  /**
   * Reads columns 1 to 4 by position and skips column 0, so this depends on the column order the
   * query returns.
   */
  public static ArrayList<ServerInfo> getAllEntries(Context ctx) {
    ChatDatabase helper = new ChatDatabase(ctx);
    SQLiteDatabase db = helper.getReadableDatabase();
    ArrayList<ServerInfo> entries = new ArrayList<>();
    Cursor cursor = db.rawQuery(StringDecoder.decode(-49978556963330L), null);
    while (cursor.moveToNext()) {
      entries.add(new ServerInfo(cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4)));
    }
    // The rows have already been copied into the list, so closing the database before the cursor
    // loses nothing.
    db.close();
    helper.close();
    cursor.close();
    return entries;
  }

  /**
   * Returns the first column of the first row, or 16 when the query finds no rows.
   */
  public static int getStoredLimit(Context ctx) {
    ChatDatabase helper = new ChatDatabase(ctx);
    SQLiteDatabase db = helper.getReadableDatabase();
    Cursor cursor = db.rawQuery(StringDecoder.decode(-48067296516610L), null);
    int limit = 16;
    if (cursor.moveToFirst()) {
      limit = cursor.getInt(0);
    }
    db.close();
    helper.close();
    cursor.close();
    return limit;
  }

  public static String getFirstValue(Context ctx) {
    ChatDatabase helper = new ChatDatabase(ctx);
    SQLiteDatabase db = helper.getReadableDatabase();
    String def = StringDecoder.decode(-47959922334210L);
    Cursor cursor = db.rawQuery(StringDecoder.decode(-47972807236098L), null);
    if (cursor.moveToFirst()) {
      def = cursor.getString(0);
    }
    db.close();
    helper.close();
    cursor.close();
    return def;
  }

  /**
   * Inserts the value only when the lookup finds zero rows, so the same value saved twice produces
   * one row. The count is read before the writable database is used for the insert.
   */
  public static void saveIfAbsent(Context ctx, String value) {
    ChatDatabase helper = new ChatDatabase(ctx);
    SQLiteDatabase readableDb = helper.getReadableDatabase();
    Cursor cursor = readableDb.rawQuery(StringDecoder.decode(-47508950768130L), new String[]{value});
    SQLiteDatabase db = helper.getWritableDatabase();
    if (cursor.getCount() == 0) {
      ContentValues cv = new ContentValues();
      cv.put(StringDecoder.decode(-47715109198338L), value);
      db.insert(StringDecoder.decode(-47753763904002L), null, cv);
    }
    db.close();
    helper.close();
    cursor.close();
  }
}
