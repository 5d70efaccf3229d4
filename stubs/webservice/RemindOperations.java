// Stand-in web service: the reminders' operations (add, edit, delete, look at, by day and by month), computed from the store; replaces the remote service's logic.
package webservice;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * The patients' reminders, in "reminds" as seeded (RemindListSM). A reminder falls on every day from
 * its begin to its end date and, with RepeatType 2, 3 or 4, again each week, month or year after.
 */
public class RemindOperations extends Operations {

	public RemindOperations(Store store, String base) {
		super(store, base);
	}

	// 添加提醒: title, text, creator, begin, end, repeat type, vibrate; answers the new key
	public JsonObject addKPRemind(JsonArray a) {
		JsonObject user = user(str(a, 2));
		if (user == null) {
			return reply(403, new JsonPrimitive("用户不存在"));
		}
		JsonObject r = new JsonObject();
		r.addProperty("ID", nextId("reminds"));
		r.addProperty("KeyString", newKey());
		r.addProperty("TypeNum", 0);
		fill(r, a, 0);
		r.addProperty("CreatedTime", stamp(new Date()));
		r.addProperty("UserType", 1);
		r.addProperty("CreateUserKey", str(a, 2));
		r.addProperty("ToUserKey", str(a, 2));
		r.addProperty("CreateUserName", str(user, "Nickname"));
		store.list("reminds").add(r);
		return reply(200, new JsonPrimitive(str(r, "KeyString")));
	}

	// 编辑提醒: the key, then the arguments of addKPRemind
	public JsonObject updateKPRemind(JsonArray a) {
		JsonObject r = store.find("reminds", "KeyString", str(a, 0));
		if (r == null) {
			return reply(1, new JsonPrimitive("提醒不存在"));
		}
		fill(r, a, 1);
		return reply(200, new JsonPrimitive(str(r, "KeyString")));
	}

	// 删除提醒
	public JsonObject delKPRemind(JsonArray a) {
		JsonObject r = store.find("reminds", "KeyString", str(a, 0));
		if (r == null) {
			return reply(1, new JsonObject());
		}
		store.list("reminds").remove(r);
		return reply(200, new JsonObject());
	}

	// 查看提醒: marks it looked at, answers its title
	public JsonObject lookRemind(JsonArray a) {
		JsonObject r = store.find("reminds", "KeyString", str(a, 0));
		if (r == null) {
			return reply(1, new JsonPrimitive(""));
		}
		r.addProperty("IsLooked", 1);
		return reply(200, new JsonPrimitive(str(r, "Title")));
	}

	// 每天的提醒: those of hKey that fall on the day of the time sent
	public JsonObject getDayAllRemind(JsonArray a) {
		JsonArray list = new JsonArray();
		Date d = time(str(a, 1));
		if (d != null) {
			Calendar day = day(d);
			for (JsonElement r : mine(str(a, 0))) {
				if (falls(r.getAsJsonObject(), day)) {
					list.add(r);
				}
			}
		}
		return reply(200, list);
	}

	// 月份中有提醒的日子 ("yyyy-MM"), each {"obj": "yyyy-MM-dd"}
	public JsonObject getMonthAllRemind(JsonArray a) {
		JsonArray list = new JsonArray();
		Date first = time(str(a, 1) + "-01");
		if (first != null) {
			JsonArray mine = mine(str(a, 0));
			Calendar day = day(first);
			int month = day.get(Calendar.MONTH);
			for (; day.get(Calendar.MONTH) == month; day.add(Calendar.DATE, 1)) {
				for (JsonElement r : mine) {
					if (falls(r.getAsJsonObject(), day)) {
						JsonObject o = new JsonObject();
						o.addProperty("obj", new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()));
						list.add(o);
						break;
					}
				}
			}
		}
		return reply(200, list);
	}

	/** Title, Text, BeginTime (now when blank), EndTime (the begin when blank), RepeatType and IsShake from the arguments of addKPRemind, from i on; not looked at yet. */
	private static void fill(JsonObject r, JsonArray a, int i) {
		String begin = stampOrNow(str(a, i + 3));
		Date end = time(str(a, i + 4));
		r.addProperty("Title", str(a, i));
		r.addProperty("Text", str(a, i + 1));
		r.addProperty("BeginTime", begin);
		r.addProperty("EndTime", end == null ? begin : stamp(end));
		r.addProperty("RepeatType", a.get(i + 5).getAsInt());
		r.addProperty("IsLooked", 0);
		r.addProperty("IsShake", a.get(i + 6).getAsInt());
	}

	/** The reminders of hKey by BeginTime, as getAllRemind answers them. */
	private JsonArray mine(String hKey) {
		JsonArray a = new JsonArray();
		a.add(hKey);
		return getAllRemind(a).getAsJsonArray("returnObj");
	}

	private static boolean falls(JsonObject r, Calendar day) {
		Calendar begin = day(time(str(r, "BeginTime")));
		if (day.before(begin)) {
			return false;
		}
		if (!day.after(day(time(str(r, "EndTime"))))) {
			return true;
		}
		switch (r.get("RepeatType").getAsInt()) {
		case 2:
			return day.get(Calendar.DAY_OF_WEEK) == begin.get(Calendar.DAY_OF_WEEK);
		case 3:
			return day.get(Calendar.DAY_OF_MONTH) == begin.get(Calendar.DAY_OF_MONTH);
		case 4:
			return day.get(Calendar.MONTH) == begin.get(Calendar.MONTH)
					&& day.get(Calendar.DAY_OF_MONTH) == begin.get(Calendar.DAY_OF_MONTH);
		default:
			return false;
		}
	}

	/** The midnight that starts the day of d. */
	private static Calendar day(Date d) {
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c;
	}
}
