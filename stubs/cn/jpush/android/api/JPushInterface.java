// Stand-in for the push SDK: no push service here; the alias is taken and answered at once.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {

	// 0: the alias and tags are set
	public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
		callback.gotResult(0, alias, tags);
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
