/*
 * Keeps rows of daily traffic totals keyed by date in the SQLite table network, in database
 * DataUsage at version 1. Both readers fill a UsageRecord by column position, so they depend on
 * the column order set in onCreate: id, date, mobile received and sent, wifi received and sent,
 * total received and sent. insertUsage adds a row, and updateUsage overwrites the counts of the
 * rows whose date matches.
 */
package com.NorviRen.NetworkMonitor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class UsageDatabaseHelper extends SQLiteOpenHelper {

    public UsageDatabaseHelper(Context context) {
        super(context, "DataUsage", null, 1);
    }

    public UsageRecord getUsageByDate(String date) {
        // The date is bound as a parameter; only the first matching row is returned, or null when
        // there is none.
        String selectQuery = "SELECT  * FROM network WHERE date = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{date});

        UsageRecord currentUsage = null;
        if (cursor != null && cursor.moveToFirst()) {
            currentUsage = new UsageRecord();
            // Each column is read as a string and parsed, so columns 2 to 7 must hold numeric
            // text; a NULL value makes the parse throw.
            currentUsage.id = Integer.parseInt(cursor.getString(0));
            currentUsage.date = cursor.getString(1);
            currentUsage.mobileReceived = Double.valueOf(cursor.getString(2));
            currentUsage.mobileSent = Double.valueOf(cursor.getString(3));
            currentUsage.wifiReceived = Double.valueOf(cursor.getString(4));
            currentUsage.wifiSent = Double.valueOf(cursor.getString(5));
            currentUsage.totalReceived = Double.valueOf(cursor.getString(6));
            currentUsage.totalSent = Double.valueOf(cursor.getString(7));
        }
        cursor.close();
        return currentUsage;
    }

    public List<UsageRecord> getRecentUsage(int limit) {
        List<UsageRecord> usageList = new ArrayList<>();
        // Leaves out rows whose date is either of two fixed values and returns at most limit rows,
        // newest first. Because date has TEXT affinity, the ordering is by text comparison.
        String selectQuery = "SELECT  * FROM network WHERE " +
                "date != 10000000 AND date != 11000000 ORDER BY date DESC LIMIT " + limit;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // An empty result gives an empty list, not null.
        if (cursor.moveToFirst()) {
            do {
                UsageRecord currentUsage = new UsageRecord();
                currentUsage.id = Integer.parseInt(cursor.getString(0));
                currentUsage.date = cursor.getString(1);
                currentUsage.mobileReceived = Double.valueOf(cursor.getString(2));
                currentUsage.mobileSent = Double.valueOf(cursor.getString(3));
                currentUsage.wifiReceived = Double.valueOf(cursor.getString(4));
                currentUsage.wifiSent = Double.valueOf(cursor.getString(5));
                currentUsage.totalReceived = Double.valueOf(cursor.getString(6));
                currentUsage.totalSent = Double.valueOf(cursor.getString(7));

                usageList.add(currentUsage);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return usageList;
    }

    void insertUsage(UsageRecord usage) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("date", usage.date);
        values.put("total_received", usage.totalReceived);
        values.put("total_sent", usage.totalSent);
        values.put("mobile_received", usage.mobileReceived);
        values.put("mobile_sent", usage.mobileSent);
        values.put("wifi_received", usage.wifiReceived);
        values.put("wifi_sent", usage.wifiSent);

        // Nothing checks for an existing row with the same date, so inserting twice for one date
        // stores two rows.
        db.insert("network", null, values);
        db.close();
    }

    public int updateUsage(UsageRecord usage) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("mobile_received", usage.mobileReceived);
        values.put("mobile_sent", usage.mobileSent);
        values.put("wifi_received", usage.wifiReceived);
        values.put("wifi_sent", usage.wifiSent);
        values.put("total_received", usage.totalReceived);
        values.put("total_sent", usage.totalSent);

        // Returns how many rows matched the date; 0 means no row exists for it and nothing was
        // written. id and date are left unchanged.
        return db.update("network", values, "date = ?", new String[]{usage.date});
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Count columns have INTEGER affinity: a double with no fraction is stored as an integer
        // and any other stays REAL, and Double.valueOf reads both forms.
        String createTable = "CREATE TABLE network(id INTEGER PRIMARY KEY," +
           "date TEXT," +
           "mobile_received INTEGER," +
           "mobile_sent INTEGER," +
           "wifi_received INTEGER," +
           "wifi_sent INTEGER," +
           "total_received INTEGER," +
           "total_sent INTEGER)";

        db.execSQL(createTable);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table with all stored usage and recreates it empty.
        db.execSQL("DROP TABLE IF EXISTS network");
        onCreate(db);
    }
}
