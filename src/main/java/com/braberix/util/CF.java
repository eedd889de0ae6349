/*
 * Static helpers for three Android chores: looking up a translated string by key in a properties
 * file under assets, applying an asset font to a text widget, and reading or writing int, String
 * and long values in the SharedPreferences file named by Global.KEY. Every call opens its asset or
 * preferences afresh, so nothing is kept between calls. The readers and writers all use that one
 * file, so a value stored by writeData is read back by the readData method of the same type.
 */
package com.braberix.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class CF {
	public static void main(String[] args) {

	}

	/**
	 * lang is the asset file name, such as Global.LANG_ENGLISH, and the whole file is parsed again
	 * on each call.
	 */
	public static String getLanguageValue(Context context, String key,
			String lang) {
		AssetManager assetManager = context.getResources().getAssets();

		// Read from the /assets directory
		String value = null;
		InputStream inputStream = null;
		try {
			inputStream = assetManager
					.open(lang);
			Properties property = new Properties();
			property.load(inputStream);
			value = property.getProperty(key);
		} catch (IOException e) {
			System.err.println("Failed to open language property file");
			e.printStackTrace();
		} finally {
			try {
				// If open failed, inputStream is still null, and the NullPointerException thrown
				// here is swallowed by the empty catch, so the method goes on and returns null.
				inputStream.close();
			} catch (Exception ex) {
			}
		}
		// Properties are read as ISO-8859-1; reinterpret the bytes as UTF-8
		try {
			value = new String(value.getBytes("ISO-8859-1"), "UTF-8");
		} catch (Exception e) {
		}
		// A missing key leaves value null, so the re-encoding above throws, is ignored, and
		// null is returned.
		return value;
	}

	/**
	 * Each call builds a new Typeface from name, a path relative to assets such as
	 * SysConstraint.FONT_CARIBE.
	 */
	public static void setFont(AssetManager a, TextView t, String name) {
		Typeface font = Typeface.createFromAsset(a, name);
		t.setTypeface(font);
	}

	public static void setFont(AssetManager a, EditText t, String name) {
		Typeface font = Typeface.createFromAsset(a, name);
		t.setTypeface(font);
	}
	public static void setFont(AssetManager a, Button t, String name) {
		Typeface font = Typeface.createFromAsset(a, name);
		t.setTypeface(font);
	}
	/**
	 * MODE_MULTI_PROCESS makes the file be reread when another process has changed it; defValue
	 * comes back only when the key is absent, while a key stored with another type throws
	 * ClassCastException.
	 */
	public static int readDataInt(Context context, String key, int defValue) {

		SharedPreferences prefs = context.getSharedPreferences(Global.KEY,
				Context.MODE_MULTI_PROCESS);
		return prefs.getInt(key, defValue);

	}
	public static String readDataString(Context context, String key, String defValue) {

		SharedPreferences prefs = context.getSharedPreferences(Global.KEY,
				Context.MODE_MULTI_PROCESS);
		return prefs.getString(key, defValue);

	}
	public static long readDataLong(Context context, String key, long defValue) {

		SharedPreferences prefs = context.getSharedPreferences(Global.KEY,
				Context.MODE_MULTI_PROCESS);
		return prefs.getLong(key, defValue);

	}
	
	public static void writeData(Context context, String key, int val) {

		SharedPreferences prefs = context.getSharedPreferences(Global.KEY,
				Context.MODE_MULTI_PROCESS);

		// commit writes synchronously before returning; its boolean success result is dropped.
		prefs.edit().putInt(key, val).commit();
	}
	
	public static void writeData(Context context, String key, String val) {

		SharedPreferences prefs = context.getSharedPreferences(Global.KEY,
				Context.MODE_MULTI_PROCESS);

		prefs.edit().putString(key, val).commit();
	}
	
	public static void writeData(Context context, String key, long val) {

		SharedPreferences prefs = context.getSharedPreferences(Global.KEY,
				Context.MODE_MULTI_PROCESS);

		prefs.edit().putLong(key, val).commit();
	}
}
