/*
 * Process-wide mutable statics shared by the app: preference key names, default values, language
 * asset file names and display names, and six float fields that start at zero. Because none of
 * these fields is final, any code can reassign them, and the new value is seen by every later
 * reader in the process. KEY is the name of the SharedPreferences file that CF reads and writes,
 * and the other KEY_ strings are entries inside it.
 */
package com.braberix.util;

public class Global {
	public static float x = 0f, y = 0f;
	public static float tx = 0f, ty = 0f;
	public static String KEY_SENSITIVE = "SENSITIVE";
	public static String KEY_ON_SCREEN_TIME_OUT = "ON_SCREEN_TIME_OUT";
	public static String KEY_START_ON_BOOT = "KEY_START_ON_BOOT";
	public static String KEY_USE_SLEEP_TIME = "KEY_USE_SLEEP_TIME";
	public static String KEY_SHOW_NOTIFICATION = "KEY_SHOW_NOTIFICATION";
	public static String KEY_USE_LOCK_TIME_OUT = "KEY_USE_LOCK_TIME_OUT";
	public static String KEY_USE_LOCK = "KEY_USE_LOCK";
	public static String KEY_S_TIME = "KEY_S_TIME";
	public static String KEY_E_TIME = "KEY_E_TIME";
	public static String KEY_LAST_SLEEP_TIME = "KEY_LAST_SLEEP_TIME";
	public static String KEY_REDUCE_SENSITIVE = "KEY_REDUCE_SENSITIVE";
	public static String KEY_BATTERY_LEVEL = "KEY_BATTERY_LEVEL";
	public static String KEY  = "KEY";

	public static String KEY_LANG = "KEY_LANG";
	/**
	 * Plain default value of 3, not a preference key like the KEY_ strings around it.
	 */
	public static int Sensitive = 3;

	public static float z = 0;

	public static float tz = 0;
	/**
	 * Asset file names meant for the lang argument of CF.getLanguageValue; ENGLISH and VIETNAMESE
	 * below are the matching display names.
	 */
	public static String LANG_ENGLISH = "english.properties";
	public static String LANG_VIETNAMESE = "vietnamese.properties";
	public static String ENGLISH = "English";
	public static String VIETNAMESE = "Vietnamese";
	
	public static String KEY_SPEED = "KEY_SPEED";
	public static String KEY_THICKNESS = "KEY_THICKNESS";
	public static String KEY_FROM_COLOR = "KEY_FROM_COLOR";
	public static String KEY_TO_COLOR = "KEY_TO_COLOR";
	
	/**
	 * Same four settings as the block above, kept under separate keys with an _SMS suffix.
	 */
	public static String KEY_SPEED_SMS = "KEY_SPEED_SMS";
	public static String KEY_THICKNESS_SMS = "KEY_THICKNESS_SMS";
	public static String KEY_FROM_COLOR_SMS = "KEY_FROM_COLOR_SMS";
	public static String KEY_TO_COLOR_SMS = "KEY_TO_COLOR_SMS";
	
	/**
	 * Hex color strings in #RRGGBB form, not keys, despite the KEY_ prefix.
	 */
	public static String KEY_FROM_COLOR_DEFAULT = "#47a1de";
	public static String KEY_TO_COLOR_DEFAULT = "#e74c3c";
}
