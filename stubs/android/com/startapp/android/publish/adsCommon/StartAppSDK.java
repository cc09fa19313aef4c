/*
 * Stand-in for the StartApp ad SDK: ads are not rebuilt here. init only logs.
 */
package com.startapp.android.publish.adsCommon;

import android.app.Activity;
import android.util.Log;

public class StartAppSDK {

	public static void init(Activity activity, String developerId, String appId, boolean returnAds) {
		Log.i("StartAppSDK", "ad SDK stand-in: no ads (" + appId + ")");
	}
}
