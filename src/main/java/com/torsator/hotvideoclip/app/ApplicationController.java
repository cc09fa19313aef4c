package com.torsator.hotvideoclip.app;

import android.app.Application;
import android.util.Log;

import com.torsator.hotvideoclip.model.Item;

import java.util.ArrayList;

/**
 * The app's Application. It holds the list a list screen hands on to the player.
 */
public class ApplicationController extends Application {
	private ArrayList<Item> listData;

	/**
	 * No analytics service here: the event is only logged.
	 */
	public void trackingEvent(String category, String action, String label) {
		Log.i("Tracking", category + " / " + action + " / " + label);
	}

	public void setListData(ArrayList<Item> listData) {
		this.listData = listData;
	}

	public ArrayList<Item> getListData() {
		return listData;
	}
}
