/*
 * Stand-in for the StartApp ad SDK's interstitial: ads are not rebuilt here, so it shows none.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {

	public StartAppAd(Context context) {
	}
}
