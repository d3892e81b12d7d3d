/*
 * Keeps one SQLite table of operators in a database file at schema version 1. The table is created
 * on first open and dropped and recreated whenever the version rises. Operator appends a whole
 * list of model objects inside one transaction. GetOperatorSize counts the rows, so a caller can
 * tell whether the table is already filled. getData runs whatever SQL text the caller supplies and
 * returns the raw cursor.
 */
package com.beltavik.NetUtils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.beltavik.NativeApplicationB2B.model.ModelOfflineOperator;

import java.util.ArrayList;

/**
 * Local copy of the operator list (table operator), filled once from getOperator_all_bbps and
 * read by the BBPS screen.
 */
public class DBHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "beltavik.db";
    public static final String TABLE_OPERATOR = "operator";

    public DBHelper(Context context) {
        // Version 1 is passed here; raising it is what makes SQLiteOpenHelper call onUpgrade on
        // devices that already have the file.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table " + TABLE_OPERATOR + " (id INTEGER PRIMARY KEY AUTOINCREMENT, opname TEXT, opcode TEXT, serviceid INTEGER, bbpsstatus INTEGER, rechargetype TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade discards every stored operator; the rows come back only when Operator is
        // called again.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_OPERATOR);
        onCreate(db);
    }

    public int GetOperatorSize() {
        // queryNumEntries counts the whole table, so 0 means nothing has been stored since the
        // table was created or last recreated.
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE_OPERATOR);
    }

    public void Operator(ArrayList<ModelOfflineOperator> operators) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // Rows are only appended, never matched against existing ones, so passing the same
            // list twice stores every operator twice.
            for (ModelOfflineOperator op : operators) {
                ContentValues values = new ContentValues();
                values.put("opname", op.getOperatorDescritpion());
                values.put("opcode", op.getOpcode());
                values.put("serviceid", op.getServiceId());
                values.put("bbpsstatus", op.getBbpsStatus());
                values.put("rechargetype", op.getRechargeType());
                // insert returns -1 for a row that fails instead of throwing, so that row is
                // skipped while the others still commit.
                db.insert(TABLE_OPERATOR, null, values);
            }
            // Without this mark endTransaction rolls everything back, so an exception from a
            // getter mid-loop leaves the table as it was.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public Cursor getData(String sql) {
        // The returned cursor stays open and is the caller's to close.
        return getReadableDatabase().rawQuery(sql, null);
    }
}
