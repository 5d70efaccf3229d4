// Stand-in web service: the operations of ServiceShell, computed from the store; replaces the remote service's logic.
package webservice;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * One public method per operation, named as the operation: it takes the request's arguments by
 * position and returns the reply {"code", "returnObj"}. Each area of the app has a subclass of its
 * own, registered in ServiceServer; this one holds the home screen's operations and the shared helpers.
 */
public class Operations {
	private static final String STAMP = "yyyy-MM-dd'T'HH:mm:ss.SSS";
	protected final Store store;
	protected final String base;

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
		return reply(200, copies(found));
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
	protected JsonObject userReply(JsonObject user) {
		JsonObject r = user.deepCopy();
		r.addProperty("HeadImgUrl", url(str(user, "HeadImgUrl")));
		return r;
	}

	protected static JsonObject reply(int code, JsonElement returnObj) {
		JsonObject r = new JsonObject();
		r.addProperty("code", code);
		r.add("returnObj", returnObj);
		return r;
	}

	/** base + a relative file name; "" and absolute addresses stay as they are. */
	protected String url(String name) {
		if (name == null || name.length() == 0 || name.startsWith("http")) {
			return name == null ? "" : name;
		}
		return base + name;
	}

	/** Argument i as a string, or null when it is missing or null. */
	protected static String str(JsonArray a, int i) {
		return i < a.size() && !a.get(i).isJsonNull() ? a.get(i).getAsString() : null;
	}

	protected static String str(JsonObject r, String field) {
		return r.has(field) && !r.get(field).isJsonNull() ? r.get(field).getAsString() : null;
	}

	/** The patient whose KeyString is hKey, or null. */
	protected JsonObject user(String hKey) {
		return hKey == null ? null : store.find("users", "KeyString", hKey);
	}

	/** The records of list name whose field is key. */
	protected List<JsonObject> where(String name, String field, String key) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject r : store.list(name)) {
			if (key != null && key.equals(str(r, field))) {
				found.add(r);
			}
		}
		return found;
	}

	/** The records of list name whose field is key, the latest time first. */
	protected List<JsonObject> newestFirst(String name, String field, String key, final String time) {
		List<JsonObject> found = where(name, field, key);
		Collections.sort(found, new Comparator<JsonObject>() {
			public int compare(JsonObject x, JsonObject y) {
				return String.valueOf(str(y, time)).compareTo(String.valueOf(str(x, time)));
			}
		});
		return found;
	}

	/** Copies of records, as a reply's list. */
	protected static JsonArray copies(List<JsonObject> records) {
		JsonArray list = new JsonArray();
		for (JsonObject r : records) {
			list.add(r.deepCopy());
		}
		return list;
	}

	/** A new record key. */
	protected static String newKey() {
		return UUID.randomUUID().toString();
	}

	/** One more than the largest ID of list name. */
	protected int nextId(String name) {
		int id = 0;
		for (JsonObject r : store.list(name)) {
			if (r.has("ID")) {
				id = Math.max(id, r.get("ID").getAsInt());
			}
		}
		return id + 1;
	}

	/** The time as the service writes it: yyyy-MM-ddTHH:mm:ss.fff. */
	protected static String stamp(Date d) {
		return new SimpleDateFormat(STAMP).format(d);
	}

	/** A time the app sent, read leniently (2015-03-07, 2015-03-07 09:05, 2015-03-07T09:05:00.000, 2015年3月7日 9:5, ...); null when blank or unreadable. */
	protected static Date time(String s) {
		if (s == null || s.trim().length() == 0) {
			return null;
		}
		String t = s.trim().replace('T', ' ').replace('/', '-').replaceAll("\\s+", " ");
		for (String f : new String[] { "yyyy-MM-dd HH:mm:ss.SSS", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd",
				"yyyy年M月d日 H:m", "yyyy年M月d日" }) {
			try {
				return new SimpleDateFormat(f).parse(t);
			} catch (ParseException e) {
				// next form
			}
		}
		return null;
	}

	/** A time the app sent, as the service writes it; blank or unreadable means now. */
	protected static String stampOrNow(String s) {
		Date d = time(s);
		return stamp(d == null ? new Date() : d);
	}

	/** Stores an image the app uploaded as Base64 and gives its address; "" for none. */
	protected String saveImage(String base64) {
		if (base64 == null || base64.length() == 0) {
			return "";
		}
		String name = newKey() + ".jpg";
		store.files.put(name, Base64.getMimeDecoder().decode(base64));
		return url("files/" + name);
	}
}
