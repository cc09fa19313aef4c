/*
 * Reads and writes single values in the app's default SharedPreferences, looking the preferences
 * up again from ctx on each call. Every write and remove uses commit, which finishes the disk
 * write before returning and blocks the calling thread meanwhile. Keys of all types share one
 * store.
 */
package com.torsator.hotvideoclip.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SettingHelper {
  public static void putInt(Context ctx,String key,int value)
  {
	  SharedPreferences  sp=PreferenceManager.getDefaultSharedPreferences(ctx);
      SharedPreferences.Editor se = sp.edit();
      se.putInt(key, value);
      // Because this is commit rather than apply, the value is already stored when putInt returns.
      se.commit();
  }
  /**
   * defValue is returned only when the key is absent; a key stored under another type throws
   * ClassCastException.
   */
  public static int getInt(Context ctx,String key,int defValue)
  {
	  SharedPreferences  sp=PreferenceManager.getDefaultSharedPreferences(ctx);
      return sp.getInt(key, defValue);
  }
  public static void putString(Context ctx,String key,String value)
  {
	  SharedPreferences  sp=PreferenceManager.getDefaultSharedPreferences(ctx);
      SharedPreferences.Editor se = sp.edit();
      se.putString(key, value);
      se.commit();
  }
  /**
   * get string
   */
  public static String getString(Context ctx,String key,String defValue)
  {
	  SharedPreferences  sp=PreferenceManager.getDefaultSharedPreferences(ctx);
      return sp.getString(key, defValue);
  }
  
  public static void putBoolean(Context ctx,String key,boolean value)
  {
	  SharedPreferences  sp=PreferenceManager.getDefaultSharedPreferences(ctx);
      SharedPreferences.Editor se = sp.edit();
      se.putBoolean(key, value);
      se.commit();
  }
  public static boolean getBoolean(Context ctx,String key,boolean defValue)
  {
	  SharedPreferences  sp=PreferenceManager.getDefaultSharedPreferences(ctx);
      return sp.getBoolean(key, defValue);
  }
  public static void putLong(Context ctx,String key,long value)
  {
	  SharedPreferences  sp=PreferenceManager.getDefaultSharedPreferences(ctx);
      SharedPreferences.Editor se = sp.edit();
      se.putLong(key, value);
      se.commit();
  }
  public static long getLong(Context ctx,String key,long defValue)
  {
	  SharedPreferences  sp=PreferenceManager.getDefaultSharedPreferences(ctx);
      return sp.getLong(key, defValue);
  }
  public static boolean remove(Context ctx,String key)
  {
	  SharedPreferences  sp=PreferenceManager.getDefaultSharedPreferences(ctx);
      // Returns commit's result, which is true when the removal reached storage.
      return sp.edit().remove(key).commit();
  }
}
