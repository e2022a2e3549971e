package com.calrevia.network;

/**
 * One of the two methods is expected to be called for each request.
 */
public interface RequestResultCallback {

	/**
	 * Fail of request
	 * @param exception
	 */
	public void onFail(Exception exception);
	
	/**
	 * Success of request
	 * @param result
	 */
	public void onSuccess(String result);
	
}
