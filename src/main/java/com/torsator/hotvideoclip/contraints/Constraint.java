package com.torsator.hotvideoclip.contraints;

import com.torsator.hotvideoclip.model.Account;
import com.torsator.hotvideoclip.model.Category;

import java.util.ArrayList;

/**
 * Server addresses and the state the screens share.
 */
public class Constraint {
	/**
	 * The server base, the one setting for every address below: -Dhotvideoclip.server, else this
	 * machine.
	 */
	public static final String SERVER = System.getProperty("hotvideoclip.server", "http://localhost:8089");
	public static final String API_URL = SERVER + "/api";
	public static final String API_REGISTER = SERVER + "/register";
	public static final String API_GET_CATEGORY = SERVER + "/category?app=video";
	public static final String API_GET_LIST_VIDEO_BY_CATE = SERVER + "/videos";
	public static final String API_COUNT_VIEW = SERVER + "/count_view";
	public static final String API_LIVE_CALENDAR = SERVER + "/live";
	public static final String API_VIDEO = SERVER + "/video.html";

	public static Account account;
	public static boolean isLogin = false;
	public static ArrayList<Category> categories = new ArrayList<Category>();
}
