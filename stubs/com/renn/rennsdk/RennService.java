// Stand-in for the Renren SDK's RennService: answers a user request with the signed-in user's
// profile ({"id": uid, "name": ...}) on the main thread, without any network.
package com.renn.rennsdk;

import android.os.Handler;
import android.os.Looper;

import com.renn.rennsdk.exception.RennException;
import com.renn.rennsdk.param.GetUserParam;

import org.json.JSONException;
import org.json.JSONObject;

public class RennService {
	private final RennClient client;

	RennService(RennClient client) {
		this.client = client;
	}

	public void sendAsynRequest(final GetUserParam param, final RennExecutor.CallBack callBack)
			throws RennException {
		if (client.getUid() == null) {
			throw new RennException("not signed in");
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Long uid = param == null ? null : param.getUserId();
				if (uid == null) {
					callBack.onFailed("INVALID_PARAM", "userId is missing");
					return;
				}
				JSONObject user = new JSONObject();
				try {
					user.put("id", uid.longValue());
					user.put("name", "人人用户" + uid);
				} catch (JSONException e) {
					callBack.onFailed("JSON", e.getMessage());
					return;
				}
				callBack.onSuccess(new RennResponse(user));
			}
		});
	}
}
