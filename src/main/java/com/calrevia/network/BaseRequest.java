package com.calrevia.network;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A request that can be cancelled. Running requests are kept in one shared list so that
 * cancelAllRequest can reach them; a request leaves the list when it ends.
 */
public abstract class BaseRequest {

	private static final List<BaseRequest> baseRequests = Collections
			.synchronizedList(new ArrayList<BaseRequest>() {
				private static final long serialVersionUID = 1L;

				@Override
				public boolean add(BaseRequest request) {
					// A request that ended before it was registered is not kept.
					return !request.finished && super.add(request);
				}
			});

	protected volatile boolean cancelled = false;
	private volatile boolean finished = false;

	public static List<BaseRequest> getBaseRequests() {
		return baseRequests;
	}

	public static void cancelAllRequest() {
		synchronized (baseRequests) {
			for (BaseRequest request : baseRequests) {
				request.cancel();
			}
			baseRequests.clear();
		}
	}

	protected void cancel() {
		cancelled = true;
	}

	protected void finish() {
		finished = true;
		baseRequests.remove(this);
	}
}
