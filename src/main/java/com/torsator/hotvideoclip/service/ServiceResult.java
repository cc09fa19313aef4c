/*
 * Reply envelope that Gson fills by the JSON keys named here, with T as the "data" payload. A
 * missing ERR_CODE leaves -1, which JsonUtil treats as failure.
 */
package com.torsator.hotvideoclip.service;

import com.google.gson.annotations.SerializedName;

public class ServiceResult<T> {
	@SerializedName(value = "CMD_CODE")
	public String commandCode = "";
	@SerializedName(value = "ERR_CODE")
	public int errorCode = -1;
	@SerializedName(value = "ERR_MSG")
	public String errorMessage;
	@SerializedName(value = "status")
	public int status;
	@SerializedName(value = "mss")
	public String mss;
	@SerializedName(value = "data")
	public T result;

	@SerializedName(value = "TOTAL_PAGE")
	public int totalPage;
	
}
