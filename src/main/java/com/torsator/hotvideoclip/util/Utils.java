/*
 * Static helpers for form checks, reaching the app's Application, finishing activities and turning
 * seconds into a clock string.
 */
package com.torsator.hotvideoclip.util;

import android.app.Activity;
import android.util.Patterns;

import com.torsator.hotvideoclip.app.ApplicationController;

public class Utils {

	public static boolean isNullOrEmpty(String s) {
		return StringUtil.isEmpty(s);
	}

	public static boolean isEmailValid(String email) {
		// Null gives false instead of throwing; the whole string must match the platform email
		// pattern, so "a@b" fails.
		return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	/**
	 * Both bounds are inclusive.
	 */
	public static boolean checkLength(String s, int min, int max) {
		return s != null && s.length() >= min && s.length() <= max;
	}

	/**
	 * Callers pass static references, which may be null.
	 */
	public static void finishActivity(Activity activity) {
		if (activity != null) {
			activity.finish();
		}
	}

	public static ApplicationController getMyApplication(Activity activity) {
		return (ApplicationController) activity.getApplication();
	}

	/**
	 * 95 gives "01:35", 3725 gives "1:02:05".
	 */
	public static String durationInSecondsToString(int seconds) {
		// 3725 gives h 1, m 125 / 60 = 2 and s 5; hours are shown only when non-zero and are not
		// padded.
		int h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
		return h > 0 ? String.format("%d:%02d:%02d", h, m, s) : String.format("%02d:%02d", m, s);
	}
}
