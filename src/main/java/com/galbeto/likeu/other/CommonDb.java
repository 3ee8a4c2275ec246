/*
 * Reads and writes the app's locally stored login profile in the Login table through the shared
 * DataBaseManager instance. Writers update the row with Id 1. Readers select one column over every
 * row and return the value from the last row, or an empty string when no row comes back. Each
 * method fetches DataBaseManager.instance() into the static database field itself, so no setup
 * call is needed first.
 */
package com.galbeto.likeu.other;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

public class CommonDb {
	/**
	 * Overwritten by every method; it only holds the most recent instance() result.
	 */
	public static DataBaseManager database;

	public static void insert_drive_login(Context context, String d_username, String d_id, String loginstatus, String logintype) {

		database = DataBaseManager.instance();

		ContentValues value1 = new ContentValues();

	}

	public static void insert_drive_login1(Context context, String username, String userid, String loginstatus, String email, String gender, String age, String birthdate, String mobile, String city, String name) {

		database =  DataBaseManager.instance();

		ContentValues value1 = new ContentValues();
		// Arguments map to columns as written here: userid goes to username, username to mail, and
		// gender to both password and gender.
		value1.put("username", userid);
		value1.put("password", gender);
		value1.put("mail", username);
		value1.put("status", loginstatus);
		value1.put("email", email);
		value1.put("mobile", mobile);
		value1.put("age", age);
		value1.put("gender", gender);
		value1.put("city", city);
		value1.put("birthdate", birthdate);
		value1.put("name", name);

		Log.d(" insert ", value1 + "mylist B_Id" + "--------");

		// Only the row matching Id=1 is targeted, so the table is treated as holding a single
		// profile row.
		database.update("Login", value1, "Id" + "=" + "1");

		// The result is discarded; the call only logs the stored username.
		getLoginId(context);

	}

	public static void add_img(String img) {
		database =  DataBaseManager.instance();

		ContentValues value1 = new ContentValues();
		value1.put("img",img);

		Log.d(" insert ", value1 + "img B_Id" + "--------");

		database.update("Login", value1, "Id" + "=" + "1");

		// Reads the image back only to log it; the returned value is unused.
		getImg();
	}

	public static String getImg(){
		database =  DataBaseManager.instance();

		String retValue = "";
		Cursor cur_userInfo = null;

		cur_userInfo = database.select("SELECT img FROM Login");

		if (cur_userInfo == null) {
			cur_userInfo.close();
		}
		// With several rows the loop keeps overwriting retValue, so the last row wins; with none,
		// the empty-string default is returned.
		while (cur_userInfo.moveToNext()) {
			retValue = cur_userInfo.getString(cur_userInfo.getColumnIndex("img"));
		}
		Log.d(" tag ","img B_Id" + "--------" +retValue);
		cur_userInfo.close();
		return retValue;
	}




	/**
	 * Returns a raw ArrayList holding one map per Login row with eight profile keys; the img and
	 * status columns are not included.
	 */
	public static ArrayList get_profileInfo() {
		database =  DataBaseManager.instance();
		HashMap<String, String> datavalue = new HashMap<String, String>();
		ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();

		Cursor cur_userInfo = null;

		cur_userInfo = database.select("SELECT * FROM Login");

		if (cur_userInfo == null) {
			cur_userInfo.close();
		}
		while (cur_userInfo.moveToNext()) {
			HashMap<String, String> dataMap = new HashMap<String, String>();
			dataMap.put("email", cur_userInfo.getString(cur_userInfo.getColumnIndex("email")));
			dataMap.put("gender", cur_userInfo.getString(cur_userInfo.getColumnIndex("gender")));
			dataMap.put("birthdate", cur_userInfo.getString(cur_userInfo.getColumnIndex("birthdate")));
			dataMap.put("mobile", cur_userInfo.getString(cur_userInfo.getColumnIndex("mobile")));
			dataMap.put("city", cur_userInfo.getString(cur_userInfo.getColumnIndex("city")));
			dataMap.put("age", cur_userInfo.getString(cur_userInfo.getColumnIndex("age")));
			dataMap.put("name", cur_userInfo.getString(cur_userInfo.getColumnIndex("name")));
			dataMap.put("username", cur_userInfo.getString(cur_userInfo.getColumnIndex("username")));
			mylist.add(dataMap);
		}
		Log.d(" tag ","mylist get" + "--------" +mylist);
		cur_userInfo.close();
		return mylist;
	}

	public static String getLoginId(Context context) {
		database =  DataBaseManager.instance();

		String retValue = "";
		Cursor cur_userInfo = null;

		// The username column is the one insert_drive_login1 fills from its userid argument.
		cur_userInfo = database.select("SELECT username FROM Login");

		if (cur_userInfo == null) {
			cur_userInfo.close();
		}
		while (cur_userInfo.moveToNext()) {
			retValue = cur_userInfo.getString(cur_userInfo.getColumnIndex("username"));
		}
		Log.d(" tag ","retValue B_Id" + "--------" +retValue);
		cur_userInfo.close();
		return retValue;
	}


	public static String getLoginStatus(Context context) {
		database =  DataBaseManager.instance();
		String retValue = "";
		Cursor cur_userInfo = null;

		cur_userInfo = database.select("SELECT status FROM Login");

		if (cur_userInfo == null) {
			cur_userInfo.close();
		}
		while (cur_userInfo.moveToNext()) {
			retValue = cur_userInfo.getString(cur_userInfo.getColumnIndex("status"));
		}
		cur_userInfo.close();
		return retValue;
	}


	/**
	 * Sends only the status column, for the row with Id 1.
	 */
	public static void Update_loginstatus(String loginstatus) {
		database =  DataBaseManager.instance();

		ContentValues value1 = new ContentValues();
		value1.put("status",loginstatus);
		Log.d(" insert ", "mylist B_Id" + "--------");

		database.update("Login", value1, "Id" + "=" + "1");
	}

	// the gender is stored in the "password" column
	public static String getLoginGender(Context context) {
		database =  DataBaseManager.instance();
		String retValue = "";
		Cursor cur_userInfo = null;

		cur_userInfo = database.select("SELECT password FROM Login");

		if (cur_userInfo == null) {
			cur_userInfo.close();
		}
		while (cur_userInfo.moveToNext()) {
			retValue = cur_userInfo.getString(cur_userInfo.getColumnIndex("password"));
		}
		cur_userInfo.close();
		return retValue;
	}

}
