// Stand-in for the Renren SDK's GetUserParam: names the user whose profile is requested.
package com.renn.rennsdk.param;

public class GetUserParam {
	private Long userId;

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Long getUserId() {
		return userId;
	}
}
