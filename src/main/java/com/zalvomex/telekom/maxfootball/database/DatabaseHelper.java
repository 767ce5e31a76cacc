/*
 * Caches screen layouts and their blocks in a local SQLite database through SQLiteOpenHelper, with
 * one shared instance obtained from getInstance. Screens and blocks each have their own table,
 * keyed by the id they already carry. The Screen_Blocks table links the two, so one block row can
 * be used by several screens. The insertOrUpdate methods read the stored row first, insert it if
 * it is absent, rewrite it only when its timestamp differs, and then record the screen-block link.
 * Readers rebuild a Screen with its blocks by following those links back into the Block table.
 */
package com.zalvomex.telekom.maxfootball.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.zalvomex.telekom.maxfootball.model.Block;
import com.zalvomex.telekom.maxfootball.model.Screen;
import com.zalvomex.telekom.maxfootball.utils.Helper;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "TELEKOM.db";

	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on devices that hold an older
	 * version, which here drops and recreates every table.
	 */
	private static int databaseVersion = 11;
	private Context context;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, databaseVersion);
		this.context = context;
    }

    /*Tables*/
    private static final String TABLE_BLOCK = "Block";
    private static final String TABLE_SCREEN = "Screen";
    /**
     * Join table with one row per screen-block pair; deleting a link here never removes the Block
     * row itself.
     */
    private static final String TABLE_SCREEN_BLOCKS = "Screen_Blocks";

    /*Common Fields*/
    private static final String SCREEN_ID = "id";

    /*Block Fields*/
    private static final String BLOCK_ID = "id";
    private static final String BLOCK_TYPE = "type";
    private static final String BLOCK_ACTION = "action";
    private static final String BLOCK_ACTION_DATA = "actionData";
    private static final String BLOCK_START_COLUMN = "startColumn";
    private static final String BLOCK_START_ROW = "startRow";
    private static final String BLOCK_WIDTH_IN_COLLUMNS = "widthInColumns";
    private static final String BLOCK_HEIGHT_IN_ROWS = "heightInRows";
    private static final String BLOCK_CONTENT = "content";
    private static final String BLOCK_TEXT = "text";
    private static final String BLOCK_TIMESTAMP = "timestamp";
    private static final String BLOCK_STYLE = "style";
    private static final String BLOCK_STYLE_DESC = "styleDesc";
    private static final String BLOCK_VISIBLE = "visible";

    /*Screen Fields*/
    private static final String SCREEN_BACKGROUND = "background";
    private static final String SCREEN_PADDING = "padding";
    private static final String SCREEN_TIMESTAMP = "timestamp";
    private static final String SCREEN_DEVICE_TYPE = "deviceType";
    private static final String SCREEN_SCREEN_TYPE = "screenType";
    private static final String SCREEN_ACTIVE = "active";


    /*Screen_Blocks Fields*/
    private static final String SCREEN_BLOCKS_SCREEN_ID = "screen_id";
    private static final String SCREEN_BLOCKS_BLOCK_ID = "block_id";

	@Override
    public void onCreate(SQLiteDatabase db) {
		Log.d("MaxTvFootball","dbh onCreate");

        // Declaring id as INTEGER PRIMARY KEY makes it the SQLite rowid alias, so the model's id
        // becomes the row key; ON CONFLICT IGNORE applies to the NOT NULL check, so a row with a
        // null id is skipped silently instead of raising an error.
        String CREATE_BLOCK_TABLE = "CREATE TABLE " + TABLE_BLOCK
                + "(" + BLOCK_ID + " INTEGER PRIMARY KEY NOT NULL ON CONFLICT IGNORE, "
                + BLOCK_TYPE + " INTEGER, "
                + BLOCK_ACTION + " INTEGER, "
                + BLOCK_ACTION_DATA + " INTEGER, "
                + BLOCK_START_COLUMN + " INTEGER, "
                + BLOCK_START_ROW + " INTEGER, "
                + BLOCK_WIDTH_IN_COLLUMNS + " INTEGER, "
                + BLOCK_HEIGHT_IN_ROWS + " INTEGER, "
                + BLOCK_CONTENT + " TEXT, "
                + BLOCK_TEXT + " TEXT, "
                + BLOCK_TIMESTAMP + " REAL, "
                + BLOCK_STYLE + " INTEGER, "
                + BLOCK_STYLE_DESC + " TEXT, "
                + BLOCK_VISIBLE + " INTEGER );";

        // Each CREATE runs in its own try block, so a failure on one table is logged and the
        // remaining tables are still attempted.
        try {
            db.execSQL(CREATE_BLOCK_TABLE);
			Log.e("MaxTvFootball","db.execSQL(CREATE_BLOCK_TABLE);");
		} catch (Exception e) {
			Log.e("MaxTvFootballError", "error creating ",e);
		}

        String CREATE_SCREEN_TABLE = "CREATE TABLE " + TABLE_SCREEN
                + "(" + SCREEN_ID + " INTEGER PRIMARY KEY NOT NULL ON CONFLICT IGNORE, "
                + SCREEN_BACKGROUND + " TEXT, "
                + SCREEN_PADDING + " INTEGER, "
                + SCREEN_TIMESTAMP + " REAL,"
                + SCREEN_DEVICE_TYPE + " TEXT,"
                + SCREEN_SCREEN_TYPE + " TEXT,"
                + SCREEN_ACTIVE + " REAL);";


        try {
            db.execSQL(CREATE_SCREEN_TABLE);
			Log.e("MaxTvFootball","db.execSQL(CREATE_SCREEN_TABLE);");
		} catch (Exception e) {
			Log.e("MaxTvFootballError", "error creating ",e);
		}



        // The composite primary key stores each (screen_id, block_id) pair only once, so inserting
        // a link that already exists is rejected and SQLiteDatabase.insert returns -1 instead of
        // adding a duplicate.
        String CREATE_SCREEN_BLOCKS_TABLE = "CREATE TABLE " + TABLE_SCREEN_BLOCKS
                + "(" + SCREEN_BLOCKS_SCREEN_ID + " INTEGER NOT NULL ON CONFLICT IGNORE,"
                + SCREEN_BLOCKS_BLOCK_ID + " INTEGER NOT NULL ON CONFLICT IGNORE,"
                + " FOREIGN KEY(" + SCREEN_BLOCKS_SCREEN_ID + ") REFERENCES " + TABLE_SCREEN + "(" + SCREEN_ID + ") ,"
                + " FOREIGN KEY(" + SCREEN_BLOCKS_BLOCK_ID + ") REFERENCES "+ TABLE_BLOCK + "(" + BLOCK_ID + ") ,"
                + " PRIMARY KEY (" + SCREEN_BLOCKS_SCREEN_ID + ", " + SCREEN_BLOCKS_BLOCK_ID + "));";

        try {
            db.execSQL(CREATE_SCREEN_BLOCKS_TABLE);
			Log.e("MaxTvFootball","db.execSQL(CREATE_SCREEN_BLOCKS);");
		} catch (Exception e) {
			Log.e("MaxTvFootballError", "error creating ",e);
		}
	}

	@Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d("MaxTvFootball", "onUpgrade");
        // No migration is attempted: for any old and new version, all three tables and their rows
        // are dropped and onCreate builds the current schema empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_BLOCK);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SCREEN);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SCREEN_BLOCKS);
        onCreate(db);
	}


    private static DatabaseHelper dbh;

    /**
     * The first call builds the helper with the application context, so it does not hold on to the
     * Activity passed in; later calls ignore their argument and return the same object.
     */
    public static DatabaseHelper getInstance(Context context) {
        if (dbh == null) {
            dbh = new DatabaseHelper(context.getApplicationContext());
        }
        return dbh;
    }



    /**
     * Example: a stored screen with timestamp 500 and an incoming one with 500 is left as it is,
     * while 600 overwrites it; blocks are not saved here. The existence check uses getScreenById,
     * which also runs one query per linked block.
     */
    public void insertOrUpdateScreen(Screen screen) {
        Screen existingScreen = getScreenById(screen.getId());
        if (existingScreen == null) {
            insertScreen(screen);
        }else{

            // The timestamp is the only change test, so an edited screen that arrives with an
            // unchanged timestamp keeps its old stored values.
            if(existingScreen.getTimeStamp() != screen.getTimeStamp()){
                updateScreen(screen);
            }

        }

    }


    /**
     * Unlike updateScreen, this writes the id as well, because it becomes the row key.
     */
    private void insertScreen(Screen screen) {
        Log.d("MaxTvFootball", "TEST123 insertScreen " + screen.toString());
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(SCREEN_ID, screen.getId());
        values.put(SCREEN_BACKGROUND, screen.getBackground());
        values.put(SCREEN_PADDING, screen.getPadding());
        values.put(SCREEN_TIMESTAMP, screen.getTimeStamp());
        values.put(SCREEN_DEVICE_TYPE, screen.getDeviceType());
        values.put(SCREEN_SCREEN_TYPE, screen.getScreenType());
        values.put(SCREEN_ACTIVE, screen.isActive());
        try {
            db.insert(TABLE_SCREEN, null, values);
        } catch (Exception e){
            Log.d("MaxTvFootballError", "error inserting  ",e);
        }
    }

    /**
     * Rewrites every column except the id for the row that matches screen.getId(); the update is
     * not wrapped in try, so an exception reaches the caller of insertOrUpdateScreen.
     */
    private void updateScreen(Screen screen) {
        Log.d("MaxTvFootball","TEST123 updateScreen ");
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(SCREEN_BACKGROUND, screen.getBackground());
        values.put(SCREEN_PADDING, screen.getPadding());
        values.put(SCREEN_TIMESTAMP, screen.getTimeStamp());
        values.put(SCREEN_DEVICE_TYPE, screen.getDeviceType());
        values.put(SCREEN_SCREEN_TYPE, screen.getScreenType());
        values.put(SCREEN_ACTIVE, screen.isActive());
        db.update(TABLE_SCREEN, values, SCREEN_ID + " = ?", new String[]{String.valueOf(screen.getId())});
    }


    public Screen getScreenById(int id) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(TABLE_SCREEN,
                new String[] { SCREEN_ID, SCREEN_BACKGROUND, SCREEN_PADDING, SCREEN_TIMESTAMP, SCREEN_DEVICE_TYPE, SCREEN_SCREEN_TYPE, SCREEN_ACTIVE }, SCREEN_ID + "=?",
                new String[] { String.valueOf(id) }, null, null, null, null);
        Log.d("MaxTvFootball","cursor.getCount() " + cursor.getCount());
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            // Cursor indices follow the column array of the query above, so both must change
            // together; the active flag is read as an integer and passed through Helper, and
            // blocks are loaded before the cursor is closed.
            Screen screen = new Screen(cursor.getInt(0), cursor.getString(1),
                    cursor.getInt(2), cursor.getLong(3), cursor.getString(4), cursor.getString(5), Helper.convertIntegerToBoolean(cursor.getInt(6)),getBlocksForScreenById(id));

            cursor.close();

            return screen;
        } else {
            cursor.close();

            return null;

        }
    }

    /**
     * Among screens whose screenType equals the given string, returns the id with the largest
     * timestamp; for example, rows (3, "portrait", 100) and (7, "portrait", 250) give 7, and -1
     * means no screen has that type.
     */
    public int getLastCreatedScreenId(String orientation){
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(TABLE_SCREEN,
                new String[] { SCREEN_ID }, SCREEN_SCREEN_TYPE + "=?",
                new String[] {String.valueOf(orientation)}, null, null, SCREEN_TIMESTAMP + " desc", null);
        Log.d("MaxTvFootball","cursor.getCount() " + cursor.getCount());
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            int screenId = cursor.getInt(0);
            cursor.close();
            return screenId;

        } else {
            cursor.close();
            return -1;
        }
    }

    /*Block*/

    public void insertOrUpdateBlockList(int screenId, List<Block> screenBlocks) {

        // Each block is upserted and then linked to screenId even if it was stored already, so
        // existing links are kept; blocks that no longer belong to the screen stay linked unless
        // deleteBlocksForScreen runs first, and an empty list changes nothing.
        for(Block block: screenBlocks){
            Block existingBlock = getBlockById(block.getId());
            if (existingBlock == null) {
                insertBlock(block);
            } else {
                if (existingBlock.getTimeStamp() != block.getTimeStamp()) {
                    updateBlock(block);

                }
            }
            Log.d("MaxTvFootball", "block " + block.getContent());
            // The link insert runs on every pass; an existing pair is rejected by the composite
            // key, so a block is never listed twice for one screen.
            insertBlocksForScreen(screenId, block.getId());
        }

    }

    /**
     * Single-block form of insertOrUpdateBlockList with the same rules: insert when absent,
     * rewrite when the timestamp differs, then link to screenId.
     */
    public void insertOrUpdateBlock(int screenId, Block block) {
            Block existingBlock = getBlockById(block.getId());
            if (existingBlock == null) {
				insertBlock(block);
            } else {
                if (existingBlock.getTimeStamp() != block.getTimeStamp()) {
                    updateBlock(block);
                }
			}
        insertBlocksForScreen(screenId, block.getId());
	}


    /**
     * Writes every column except the id for the row with block.getId(); failures are logged and
     * swallowed, so the caller cannot tell whether the row changed.
     */
    private void updateBlock(Block block) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(BLOCK_TYPE, block.getType());
        values.put(BLOCK_ACTION, block.getAction());
        values.put(BLOCK_ACTION_DATA, block.getActionData());
        values.put(BLOCK_START_COLUMN, block.getStartColumn());
        values.put(BLOCK_START_ROW, block.getStartRow());
        values.put(BLOCK_WIDTH_IN_COLLUMNS, block.getWidthInColumns());
        values.put(BLOCK_HEIGHT_IN_ROWS, block.getHeightInRows());
        values.put(BLOCK_CONTENT, block.getContent());
        values.put(BLOCK_TEXT, block.getText());
        values.put(BLOCK_TIMESTAMP, block.getTimeStamp());
        values.put(BLOCK_STYLE, block.getStyle());
        values.put(BLOCK_STYLE_DESC, block.getStyleDesc());
        values.put(BLOCK_VISIBLE, block.isVisible());
        try {
            db.update(TABLE_BLOCK, values, BLOCK_ID + " = ?", new String[]{String.valueOf(block.getId())});
        } catch (Exception e) {
            Log.d("MaxTvFootballError", "error updating ", e);
        }

    }

    /**
     * The model's id becomes the row key, and inserting an id that already exists fails on the
     * primary key, which is why callers look the block up first.
     */
    private void insertBlock(Block block) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(BLOCK_ID, block.getId());
        values.put(BLOCK_TYPE, block.getType());
        values.put(BLOCK_ACTION, block.getAction());
        values.put(BLOCK_ACTION_DATA, block.getActionData());
        values.put(BLOCK_START_COLUMN, block.getStartColumn());
        values.put(BLOCK_START_ROW, block.getStartRow());
        values.put(BLOCK_WIDTH_IN_COLLUMNS, block.getWidthInColumns());
        values.put(BLOCK_HEIGHT_IN_ROWS, block.getHeightInRows());
        values.put(BLOCK_CONTENT, block.getContent());
        values.put(BLOCK_TEXT, block.getText());
        values.put(BLOCK_TIMESTAMP, block.getTimeStamp());
        values.put(BLOCK_STYLE, block.getStyle());
        values.put(BLOCK_STYLE_DESC, block.getStyleDesc());
        values.put(BLOCK_VISIBLE, block.isVisible());
        try {
            db.insert(TABLE_BLOCK, null, values);
        } catch (Exception e){
            Log.d("MaxTvFootballError", "error inserting ",e);
        }

    }


    public Block getBlockById(int id) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(TABLE_BLOCK,
                new String[] { BLOCK_ID, BLOCK_TYPE, BLOCK_ACTION, BLOCK_ACTION_DATA, BLOCK_START_COLUMN, BLOCK_START_ROW,
                        BLOCK_WIDTH_IN_COLLUMNS, BLOCK_HEIGHT_IN_ROWS, BLOCK_CONTENT, BLOCK_TEXT, BLOCK_TIMESTAMP, BLOCK_STYLE,BLOCK_STYLE_DESC,BLOCK_VISIBLE }, BLOCK_ID + "=?",
                new String[] { String.valueOf(id) }, null, null, null, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            // Constructor arguments are positional and match the column array above, so reordering
            // either breaks the mapping; actionData is read as a string from an INTEGER column,
            // which SQLite converts on read.
            Block block = new Block(cursor.getInt(0), cursor.getInt(1),
                    cursor.getInt(2), cursor.getString(3), cursor.getInt(4), cursor.getInt(5),
                    cursor.getInt(6), cursor.getInt(7), cursor.getString(8), cursor.getString(9), cursor.getLong(10), cursor.getInt(11), 
					cursor.getString(12), Helper.convertIntegerToBoolean(cursor.getInt(13)));

            cursor.close();

            return block;
        } else {
            cursor.close();

            return null;
        }
    }




    /* Screen Blocks*/

    public void deleteBlocksForScreen(int id){
        // Removes only the links of one screen, leaving its Block rows in place; a screen id with
        // no links deletes nothing.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_SCREEN_BLOCKS, SCREEN_BLOCKS_SCREEN_ID + " = ?",
                new String[]{String.valueOf(id)});
    }

    /**
     * Neither id is checked against the Screen or Block tables here, so a link can point to a row
     * that has not been stored yet.
     */
    private void insertBlocksForScreen(int screenId, int blockId) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(SCREEN_BLOCKS_SCREEN_ID, screenId);
        values.put(SCREEN_BLOCKS_BLOCK_ID, blockId);

        try {
            db.insert(TABLE_SCREEN_BLOCKS, null, values);
            Log.d("MaxTvFootball", "inserting TABLE_SCREEN_BLOCKS " + screenId + " - " + blockId);
        } catch (Exception e){
            Log.e("MaxTvFootballError", "error inserting ", e );
        }
    }

    /**
     * Returns an empty list when the screen has no links; block order is whatever order SQLite
     * returns the link rows in, since the query sets no ORDER BY.
     */
    public List<Block> getBlocksForScreenById(int screenId) {
        List<Block> screenBlocks = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.query(TABLE_SCREEN_BLOCKS,
                new String[] { SCREEN_BLOCKS_SCREEN_ID, SCREEN_BLOCKS_BLOCK_ID }, SCREEN_BLOCKS_SCREEN_ID + "=?",
                new String[] { String.valueOf(screenId) }, null, null, null, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                // Each link costs a separate Block query, and a link whose Block row is missing
                // adds null to the list, so callers must expect null entries.
                screenBlocks.add(getBlockById(cursor.getInt(1)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return screenBlocks;
    }

}
