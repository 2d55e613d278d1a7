/*
 * Reads and writes the user's profile fields and a splash id in the private preferences file named
 * "session". Each get call builds a new wrapper over that same file, so a value set through one
 * instance is read through any other.
 */
package com.brarinor.base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用户会话信息，保存在SharedPreferences中
 * */
public class Session {

	private final SharedPreferences mPrefs;

	private Session(Context context) {
		mPrefs = context.getSharedPreferences("session", Context.MODE_PRIVATE);
	}

	public static Session get(Context context) {
		return new Session(context);
	}

	public void setSplashId(long splashId) {
		// apply writes to disk in the background, but later reads in the same process see the new
		// value at once.
		mPrefs.edit().putLong("splashId", splashId).apply();
	}

	public String getUserSex() {
		// Returns null until a value has been stored, and the other getters behave the same way.
		return mPrefs.getString("userSex", null);
	}

	public void setUserSex(String userSex) {
		mPrefs.edit().putString("userSex", userSex).apply();
	}

	public String getUserBriday() {
		return mPrefs.getString("userBriday", null);
	}

	public void setUserBriday(String userBriday) {
		mPrefs.edit().putString("userBriday", userBriday).apply();
	}

	public String getUserSkinType() {
		return mPrefs.getString("userSkinType", null);
	}

	public void setUserSkinType(String userSkinType) {
		mPrefs.edit().putString("userSkinType", userSkinType).apply();
	}

	public String getUid() {
		return mPrefs.getString("uid", null);
	}
}
