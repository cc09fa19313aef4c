/*
 * Checked exception for failed service calls. The reason passed to super is one of the three short
 * constants below, so getMessage() gives the failure category. errorCode and errorMessage carry
 * the server's own values when they are known. For example, JsonUtil throws (ERR_INVALID_RESPONSE,
 * 12, "bad id") for a reply with ERR_CODE 12.
 */
package com.torsator.hotvideoclip.util;

public class ServiceException extends Exception {
	
	private static final long serialVersionUID = 1L;
	public final static String ERR_INVALID_RESPONSE = "INV";
	public final static String ERR_IOEXCEPTION = "ION";
	public final static String ERR_UNKNOWN = "UNN";

	/**
	 * Stays 0 unless a constructor sets it; 0 is also the code JsonUtil accepts as success.
	 */
	private int errorCode = 0;
	/**
	 * Set by the single-argument constructor and with a server's error, otherwise null.
	 */
	private String errorMessage;

	public ServiceException(String reason) {
		super(reason);
		this.errorMessage = reason;
	}

	public ServiceException(String reason, int errorCode) {
		super(reason);
		this.errorCode = errorCode;
	}

	public ServiceException(String reason, int errorCode, String errorMessage) {
		this(reason, errorCode);
		this.errorMessage = errorMessage;
	}

	public ServiceException(String reason, int errorCode, Throwable e) {
		super(reason, e);
		this.errorCode = errorCode;

	}

	public ServiceException(String reason, Throwable e) {
		super(reason, e);

	}

	public final int getErrorCode() {
		return this.errorCode;
	}

	public final String getErrorMessage() {
		return this.errorMessage;
	}
	

}
