/*
 * Final compile-time constants; KEY, KEY_LANG and both LANG_ values hold the same strings as their
 * Global counterparts, so either class finds the same preference entry or asset.
 */
package com.braberix.util;

public class SysConstraint {
	public final static String LOL_URL = "http://203.0.113.10:3001";
	public final static String FONT_CARIBE = "font/calibril.ttf";
	public final static String ENABLE_DISABLE = "ENABLE_DISABLE";
	public static final boolean isShowAds = true;
	public final static String KEY = "KEY";
	public final static String KEY_LANG = "KEY_LANG";
	public final static String LANG_ENGLISH = "english.properties";
	public final static String LANG_VIETNAMESE = "vietnamese.properties";
}
