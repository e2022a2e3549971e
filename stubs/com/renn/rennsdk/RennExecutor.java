// Stand-in for the Renren SDK's RennExecutor: only holds the request callback type.
package com.renn.rennsdk;

public final class RennExecutor {
	private RennExecutor() {
	}

	public interface CallBack {
		void onSuccess(RennResponse response);

		void onFailed(String errorCode, String errorMessage);
	}
}
