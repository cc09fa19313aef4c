package com.torsator.hotvideoclip.util;

import com.torsator.hotvideoclip.service.ServiceResult;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class JsonUtil {
	public static final  Gson GSON=new GsonBuilder().create();
	
	public static <T> T fromJson(String json, Class<T> classOfT)
	{
		return GSON.fromJson(json, classOfT);
	}
	public static <T> String toJson(T t)
	{
		return GSON.toJson(t);
	}

	/**
	 * Any parse failure becomes ERR_INVALID_RESPONSE. ERR_CODE is not checked here. Empty input
	 * yields null and not an exception.
	 */
	public static <T> ServiceResult<T> toObjectServiceResultT(String jsonResp,Type type) throws ServiceException
	{
		Gson gson=new Gson();
		try{
			ServiceResult<T> result=gson.fromJson(jsonResp, type);
			return result;
		}
		catch (Exception e) {
			e.printStackTrace();
			throw new ServiceException(ServiceException.ERR_INVALID_RESPONSE, e);
		}
		
	}
	
	/**
	 * type must describe ServiceResult<T>. The method returns only the "data" payload, and only
	 * when ERR_CODE is 0. Any other code is thrown with that code and ERR_MSG attached, and a blank
	 * reply as ERR_INVALID_RESPONSE.
	 */
	public static <T> T toObjectResultT(String jsonResp,Type type) throws ServiceException
	{
		Gson gson=new Gson();
		ServiceResult<T> result=null;
		try{
			result=gson.fromJson(jsonResp, type);
		}
		catch (JsonParseException e) {
			throw new ServiceException(ServiceException.ERR_INVALID_RESPONSE, e);
		}
		if(result==null){
			throw new ServiceException(ServiceException.ERR_INVALID_RESPONSE);
		}
		if(result.errorCode!=0){
			throw new ServiceException(ServiceException.ERR_INVALID_RESPONSE, result.errorCode, result.errorMessage);
		}
		return result.result;
	}
	

}
