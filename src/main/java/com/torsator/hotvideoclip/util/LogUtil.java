/*
 * Wraps Log.d behind a constant switch. With IS_DEBUG false, every overload returns before
 * logging. When the switch is enabled, a null or empty tag or message skips the call.
 */
package com.torsator.hotvideoclip.util;

import android.util.Log;

public class LogUtil {
	private final static boolean IS_DEBUG=false;
	public static void debug(String tag,String message)
	{
		if(!IS_DEBUG){
			return;
		}
		if(!Utils.isNullOrEmpty(tag) && !Utils.isNullOrEmpty(message)){
			Log.d(tag, message);
		}
	}
	public static void debug(String tag,float value)
	{
		if(!IS_DEBUG){
			return;
		}
		if(!Utils.isNullOrEmpty(tag)){
			Log.d(tag, String.valueOf(value));
		}
		
	}
	public static void debug(String tag,int value)
	{
		if(!IS_DEBUG){
			return;
		}
		if(!Utils.isNullOrEmpty(tag)){
			Log.d(tag, String.valueOf(value));
		}
		
	}

}
