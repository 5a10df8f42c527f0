/*
 * Singleton access to the "Fortunecat_share" preferences file holding a user id, a string list and
 * a memory flag. getInstance must run before any static getter or setter, because they use the
 * static prefs and editor it sets. Each setter commits synchronously.
 */
package com.lc.fortunecat.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.ref.WeakReference;

public class AppPrefs {

	private static AppPrefs instance;
	/**
	 * Read only in the constructor.
	 */
	private WeakReference contextRef = null;
	private static SharedPreferences prefs;
	private static SharedPreferences.Editor editor;
	private final String prefsName = "Fortunecat_share";
	private final String userIdKey = "myuid";
	private final String spListKey = "splist";
	private final String memoryKey = "isMemory";

	/**
	 * Also assigns the static prefs, which every static getter reads.
	 */
	private AppPrefs(Context context) {
		this.contextRef = new WeakReference(context);
		prefs = ((Context) contextRef.get()).getSharedPreferences(this.prefsName, Context.MODE_PRIVATE);
	}

	public static AppPrefs getInstance(Context context) {

		// Double-checked so only the first caller's context builds the instance.
		if (instance == null) {
			// 获取单例的时候加锁，保证多线程安全
			synchronized (AppPrefs.class) {
				if (instance == null) {
					instance = new AppPrefs(context);
				}
			}
		}
		// Runs on every call, so each getInstance replaces the shared editor even when the
		// instance already exists.
		editor = prefs.edit();
		return instance;
	}

	/**
	 * commit writes to disk before returning.
	 */
	public static void setUserId(int myuid) {
		editor.putInt("myuid", myuid);
		editor.commit();
	}

	/**
	 * Returns 0 until a user id has been stored.
	 */
	public static int getUserId() {
		return prefs.getInt("myuid", 0);
	}

	public static void setMemory(String isMemory) {
		editor.putString("isMemory", isMemory);
		editor.commit();
	}

	public static String getMemory() {
		// Defaults to "no" when the flag was never set.
		return prefs.getString("isMemory", "no");
	}

	public static void setSpList(String spList) {
		editor.putString("splist", spList);
		editor.commit();
	}

	public static String getSpList() {
		// Returns null when no list has been stored.
		return prefs.getString("splist", null);
	}
}
