/*
 * Creates the local SQLite database o2o.db at version 1. It has a msg table for chat-style
 * messages and a config key/value table seeded with is_receive, is_voice and is_shake set to 'Y'.
 * onUpgrade is empty, so raising version leaves the schema as it is.
 */
package com.brivivio.mo2o.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "o2o.db";
	private static final int version = 1;

	public DatabaseHelper(Context context) {
		super(context, DB_NAME, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = "create table msg(id INTEGER PRIMARY KEY AUTOINCREMENT,msg_id INTEGER,member_id INTEGER,admin_id INTEGER,comment text,add_time timestam,send_status varchar,msg_type VARCHAR, type_id varchar,img_url VARCHAR ,type_name VARCHAR,goods_info_str varchar);";
		String config_sql = "create table config(id INTEGER PRIMARY KEY AUTOINCREMENT,c_key VARCHAR,c_val VARCHAR);";
		String is_receive_sql = "insert into config (c_key,c_val)values('is_receive','Y')";
		String is_voice_sql = "insert into config (c_key,c_val)values('is_voice','Y')";
		String is_shake_sql = "insert into config (c_key,c_val)values('is_shake','Y')";
		// Tables are made before the inserts that need config; a failing statement skips the rest,
		// and the exception is caught, so opening still goes on.
		try {
			
			db.execSQL(sql);
			db.execSQL(config_sql);
			db.execSQL(is_receive_sql);
			db.execSQL(is_voice_sql);
			db.execSQL(is_shake_sql);
		} catch (Exception e) {
		}

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
