// Stand-in web service: the operations of ServiceShell, computed from the store; replaces the remote service's logic.
package webservice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * One public method per operation, named as the operation: it takes the request's arguments by
 * position and returns the reply {"code", "returnObj"}.
 */
public class Operations {
	private final Store store;
	private final String base;

	public Operations(Store store, String base) {
		this.store = store;
		this.base = base;
	}

	// 广告列表
	public JsonObject getPAdvertisementList(JsonArray a) {
		JsonArray list = new JsonArray();
		for (JsonObject ad : store.list("adverts")) {
			JsonObject r = ad.deepCopy();
			r.addProperty("ImgUrl", url(ad.get("ImgUrl").getAsString()));
			list.add(r);
		}
		return reply(200, list);
	}

	// 登录
	public JsonObject login(JsonArray a) {
		String phone = str(a, 0);
		String passWord = str(a, 1);
		if (phone == null || passWord == null) {
			return reply(403, JsonNull.INSTANCE);
		}
		JsonObject user = store.find("users", "UserId", phone.trim());
		if (user == null || !passWord.equals(user.get("PassWord").getAsString())) {
			return reply(2, JsonNull.INSTANCE);
		}
		return reply(200, userReply(user));
	}

	// 全部提醒
	public JsonObject getAllRemind(JsonArray a) {
		String hKey = str(a, 0);
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject r : store.list("reminds")) {
			if (hKey != null && (hKey.equals(str(r, "CreateUserKey")) || hKey.equals(str(r, "ToUserKey")))) {
				found.add(r);
			}
		}
		Collections.sort(found, new Comparator<JsonObject>() {
			public int compare(JsonObject x, JsonObject y) {
				return String.valueOf(str(x, "BeginTime")).compareTo(String.valueOf(str(y, "BeginTime")));
			}
		});
		JsonArray list = new JsonArray();
		for (JsonObject r : found) {
			list.add(r.deepCopy());
		}
		return reply(200, list);
	}

	// 版本更新: the download address only when the stored version is newer
	public JsonObject toUpload(JsonArray a) {
		int sent = a.get(0).getAsInt();
		if (store.version.get("versionCode").getAsInt() > sent) {
			return reply(200, new JsonPrimitive(url(store.version.get("url").getAsString())));
		}
		return reply(200, new JsonPrimitive(""));
	}

	/** A user as KHUsersSM, with HeadImgUrl absolute. */
	private JsonObject userReply(JsonObject user) {
		JsonObject r = user.deepCopy();
		r.addProperty("HeadImgUrl", url(str(user, "HeadImgUrl")));
		return r;
	}

	private JsonObject reply(int code, JsonElement returnObj) {
		JsonObject r = new JsonObject();
		r.addProperty("code", code);
		r.add("returnObj", returnObj);
		return r;
	}

	/** base + a relative file name; "" and absolute addresses stay as they are. */
	private String url(String name) {
		if (name == null || name.length() == 0 || name.startsWith("http")) {
			return name == null ? "" : name;
		}
		return base + name;
	}

	/** Argument i as a string, or null when it is missing or null. */
	private static String str(JsonArray a, int i) {
		return i < a.size() && !a.get(i).isJsonNull() ? a.get(i).getAsString() : null;
	}

	private static String str(JsonObject r, String field) {
		return r.has(field) && !r.get(field).isJsonNull() ? r.get(field).getAsString() : null;
	}
}
