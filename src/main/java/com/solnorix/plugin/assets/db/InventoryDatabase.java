/*
 * Gives static access to a local SQLite database named "inventory", at version 1, holding one
 * table, inventory_product. The table stores counted products per inventory sheet. A single helper
 * instance is created when the class loads, and query, insert and delete each open it before
 * working on that table. Callers pass their own selection strings and arguments.
 */
package com.solnorix.plugin.assets.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solnorix.utils.AppContext;

public final class InventoryDatabase extends SQLiteOpenHelper {
    /**
     * The instance is built during class initialisation from AppContext, so AppContext must
     * already hold a context before any static method is first called.
     */
    private static final InventoryDatabase instance = new InventoryDatabase(
            AppContext.getContext());

    private InventoryDatabase(Context context) {
        super(context, "inventory", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The composite key allows one row per product per sheet. Both amounts are stored as TEXT,
        // and the due date as INTEGER.
        db
                .execSQL("CREATE TABLE IF NOT EXISTS inventory_product(inventorySheetNo TEXT,productId INTEGER ,productName TEXT,systemAmount TEXT,actualAmount TEXT,inventoryDueDate INTEGER, PRIMARY KEY(productId,inventorySheetNo));");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table and recreates it empty, discarding all stored counts.
        db.execSQL("DROP TABLE inventory_product;");
        db
                .execSQL("CREATE TABLE IF NOT EXISTS inventory_product(inventorySheetNo TEXT,productId INTEGER ,productName TEXT,systemAmount TEXT,actualAmount TEXT,inventoryDueDate INTEGER, PRIMARY KEY(productId,inventorySheetNo));");
    }

    public static Cursor query(String[] projection, String selection,
                               String[] selectionArgs, String sortOrder) {
        final SQLiteDatabase db = instance.getReadableDatabase();
        if (db != null) {
            // The caller owns the returned cursor and must close it.
            return db.query("inventory_product", projection, selection,
                    selectionArgs, null, null, sortOrder);
        } else {
            return null;
        }
    }

    public static long insert(ContentValues values) {

        final SQLiteDatabase db = instance.getReadableDatabase();
        if (db != null) {
            // SQLiteDatabase.insert returns -1 on failure. This includes a row whose (productId,
            // inventorySheetNo) pair already exists, since it breaks the primary key.
            return db.insert("inventory_product", null, values);
        } else {
            return -1;
        }
    }

    public static int delete(String where, String... selectionArgs) {
        final SQLiteDatabase db = instance.getReadableDatabase();
        if (db != null) {
            // Returns the number of deleted rows; 0 also covers the case where no database was
            // opened.
            return db.delete("inventory_product", where, selectionArgs);
        } else {
            return 0;
        }
    }

}
