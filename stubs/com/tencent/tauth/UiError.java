// Stand-in for the Tencent open SDK's UiError: the error a sign-in stand-in passes to onError.
package com.tencent.tauth;

public class UiError {
	public UiError(int errorCode, String errorMessage, String errorDetail) {
	}
}
