package com.umeng.analytics;

/**
 * Stand-in for Umeng's analytics settings (not rebuilt here): the member the app calls, doing nothing.
 */
public class AnalyticsConfig {

	public static void enableEncrypt(boolean enable) {
	}
}
