// Stand-in for the chat SDK's callback interface (the chat service is not rebuilt here).
package com.easemob;

public interface EMCallBack {
	void onSuccess();

	void onProgress(int progress, String status);

	void onError(int code, String message);
}
