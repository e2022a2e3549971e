// Stand-in for the Renren SDK's RennException: thrown by the request stand-in when no user is
// signed in.
package com.renn.rennsdk.exception;

public class RennException extends Exception {
	private static final long serialVersionUID = 1L;

	public RennException(String message) {
		super(message);
	}
}
