/*
 * Builds the JSON bodies sent to the service and the HTTP POST that carries them. Each static
 * factory starts a new ServiceRequest, stores the command under "CMD_CODE" and its own named
 * fields in a map, and returns it. The caller turns the request into text with toJson and hands
 * that string and a URL to createPost. createPost reads the API key from the shared
 * Constraint.account and sends it as the Authorization header, so the account must be set
 * beforehand or the header goes out empty.
 */
package com.torsator.hotvideoclip.service;

import android.util.Log;

import com.torsator.hotvideoclip.contraints.Constraint;
import com.torsator.hotvideoclip.util.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;

public class ServiceRequest {

	private static final String PREFIX_STR =  "file:///";
	private final static Gson gson = new GsonBuilder().create();
	/**
	 * With this map type, Gson writes each value by its runtime class, so int and long values come
	 * out as bare numbers and strings come out quoted.
	 */
	private static Type mapType = new TypeToken<Map<String, Object>>() {
	}.getType();

	/**
	 * Field name to value. As a HashMap, it gives keys in no fixed order in toJson, and a repeated
	 * name keeps only the last value put.
	 */
	private Map<String, Object> values;
	public ServiceRequest() {
		values = new HashMap<String, Object>();
	}

	/**
	 * Every put returns this, so the factories below can chain calls.
	 */
	public ServiceRequest put(String name, String value) {
		values.put(name, value);
		return this;
	}
	public ServiceRequest put(String name, int value) {
		values.put(name, value);
		return this;
	}
	public ServiceRequest put(String name, long value) {
		values.put(name, value);
		return this;
	}
	public ServiceRequest put(String name, Object value)
	{
		values.put(name, value);
		return this;
	}

	public String toJson()
	{
		return gson.toJson(values, mapType);
	}

	public static ServiceRequest simpleRequest(String command)
	{
		// The smallest body, {"CMD_CODE": command}, for commands that need no arguments.
		return new ServiceRequest().put("CMD_CODE", command);
	}
	/**
	 * The int and String overloads differ only in how "id" is written: 5 gives "id":5, while "5"
	 * gives "id":"5".
	 */
	public static ServiceRequest getDataByIdRequest(String command, int id)
	{
		return new ServiceRequest().put("CMD_CODE", command).put("id", id);
	}
	public static ServiceRequest getDataByIdRequest(String command, String id)
	{
		return new ServiceRequest().put("CMD_CODE", command).put("id", id);
	}
	
	/**
	 * Returns null when Utils.isNullOrEmpty flags the URL or the body, so callers must check the
	 * result before executing it. The body is sent as UTF-8 text.
	 */
	public static HttpPost createPost(String url, String dataEntity) {
		HttpPost post = null;
		Log.d("Request", "--------------------------url " + url);
		if (!(Utils.isNullOrEmpty(url) || Utils.isNullOrEmpty(dataEntity))) {
			try {
				post = new HttpPost(url);
				StringEntity entity = new StringEntity(dataEntity, "UTF-8");				
				post.setEntity(entity);
				// With no account, the header is still sent, but with an empty value.
				post.setHeader("Authorization", Constraint.account != null ? Constraint.account.apiKey : "");
				post.setHeader("Accept", "application/json");
				post.setHeader("Content-type", "application/json");
			} catch (Exception e) {
				// A failure while building is only printed, and the method then returns whatever
				// post holds at that point.
				e.printStackTrace();
			}
		}
		return post;
	}


	public static ServiceRequest getListImageByWeek(String command, String user_id) {
		return new ServiceRequest().put("CMD_CODE", command)
				.put("user_id",user_id);
	}
	public static ServiceRequest register(String command,String type,String email,String password,String deviceId,String name,int device_platform) {
		return new ServiceRequest().put("CMD_CODE", command)
				.put("type", type)
				.put("name", name)
				.put("password", password)
				.put("device_id", deviceId)
				.put("email", email)
				.put("device_platform", device_platform);
	}
	public static ServiceRequest login(String command,String type,String email,String password,String deviceId,String user_id,String name) {
		return new ServiceRequest().put("CMD_CODE", command)
				.put("type", type)
				.put("password", password)
				.put("device_id", deviceId)
				.put("email", email)
				.put("user_id", user_id)
				.put("name", name);
	}
	public static ServiceRequest get_category(String command) {
		return new ServiceRequest().put("CMD_CODE", command);
 		
	}
	public static ServiceRequest recharge(String command, String cardtype, String cardData, String serial, String reg_id, String u_id, String app_id) {
		return new ServiceRequest().put("CMD_CODE", command)
				.put("cardtype", cardtype)
				.put("cardData", cardData)
				.put("reg_id", reg_id)
				.put("serial", serial)
				.put("u_id", u_id)
				.put("app_id", app_id);
	}
	
	public static ServiceRequest forward_app(String command, String user_id) {
		return new ServiceRequest().put("CMD_CODE", command)
				.put("user_id", user_id);
	}
	public static ServiceRequest logout(String command, String id) {
		return new ServiceRequest().put("CMD_CODE", command)
				.put("id", id);
	}
	public static ServiceRequest forgot_pass(String command, String email) {
		return new ServiceRequest().put("CMD_CODE", command)
				.put("email", email);
	}
	/**
	 * The birthday argument is sent under the key "brithday" as written here.
	 */
	public static ServiceRequest updateUserInfo(String command, String id, String displayname, String email, String phone, String birthday, String sex) {
		return new ServiceRequest().put("CMD_CODE", command)
				.put("id", id)
				.put("displayname", displayname)
				.put("email", email)
				.put("phone", phone)
				.put("brithday", birthday)
				.put("sex", sex);
	}
	public static ServiceRequest countView(String command, String id) {
		return new ServiceRequest().put("CMD_CODE", command)
				.put("id", id);
	}
	/**
	 * limit is sent as "page_size" and p as "p". For example, ("X","7","3",1,20,720,1280) gives
	 * CMD_CODE "X", user_id "7", cid "3", p 1, page_size 20, width 720 and height 1280, with the
	 * numbers unquoted.
	 */
	public static ServiceRequest getListVideo(String command,String user_id,String cid,int p, int limit, int width, int height) {
		return new ServiceRequest().put("CMD_CODE", command)
				.put("user_id", user_id)
				.put("cid", cid)
				.put("p", p)
				.put("page_size", limit)
				.put("width", width)
				.put("height", height);
	}

    /**
     * Paged like getListVideo, but the page number goes under "page_index" instead of "p".
     */
    public static ServiceRequest getListMusic(String command,String user_id,String type,int pageIndex,int pageSize, int width, int height) {
        return new ServiceRequest().put("CMD_CODE", command)
                .put("user_id", user_id)
                .put("type", type)
                .put("page_index", pageIndex)
                .put("page_size",pageSize)
                .put("width", width)
                .put("height",height);
    }
	
	
}
