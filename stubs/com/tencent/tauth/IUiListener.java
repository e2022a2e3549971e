// Stand-in for the Tencent open SDK's IUiListener: the callback a sign-in stand-in reports to.
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError e);

	void onCancel();
}
