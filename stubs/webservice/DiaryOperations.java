// Stand-in web service: the disease-course records and the lists of their form, computed from the store; replaces the remote service's logic.
package webservice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * Records ("diaries", as DiarySM with their KHDiaryValList, MedicineList and KPImgList), one a
 * patient and day; the form's lists: "illnessDepartments", "illnessSorts" (DpartmentKey),
 * "illnesses" (SortKey), "checks", "controls" (the vital-sign rows of every illness department, in
 * the order the form writes them) and "controlSons" (PKey = the control).
 */
public class DiaryOperations extends Operations {
	// The separators of the strings the record form sends: fields, records, sections.
	private static final String FIELD = "|*****fengeshuxing*****|";
	private static final String RECORD = "|@@@@@fengeshuzu@@@@@|";
	private static final String SECTION = "|^^^^^feigejiekou^^^^^|";

	public DiaryOperations(Store store, String base) {
		super(store, base);
	}

	// 病程记录日期列表, newest first
	public JsonObject getDiaryList(JsonArray a) {
		JsonArray list = new JsonArray();
		for (JsonObject d : newestFirst("diaries", "HUserKey", str(a, 0), "RecordTime")) {
			JsonObject o = new JsonObject();
			o.addProperty("obj", str(d, "RecordTime").substring(0, 10));
			list.add(o);
		}
		return reply(200, list);
	}

	// 某天的病程记录; null when there is none
	public JsonObject getDiaryAll(JsonArray a) {
		JsonObject d = onDay(str(a, 0), time(str(a, 1)), null);
		if (d == null) {
			return reply(200, JsonNull.INSTANCE);
		}
		JsonObject r = d.deepCopy();
		for (JsonObject img : objects(r.getAsJsonArray("KPImgList"))) {
			img.addProperty("PathStr", url(str(img, "PathStr")));
		}
		return reply(200, r);
	}

	// 新增病程记录
	public JsonObject addDiaryAll(JsonArray a) {
		String[] header = fields(section(str(a, 0), 0));
		Date day = time(field(header, 2));
		if (user(field(header, 5)) == null || day == null) {
			return reply(403, new JsonArray());
		}
		if (onDay(field(header, 5), day, null) != null) {
			return reply(1, new JsonArray());
		}
		JsonObject d = new JsonObject();
		d.addProperty("ID", nextId("diaries"));
		d.addProperty("KeyString", newKey());
		d.addProperty("CreatedTime", stamp(new Date()));
		d.addProperty("HUserKey", field(header, 5));
		fill(d, a, header, day);
		store.list("diaries").add(d);
		return reply(200, new JsonArray());
	}

	// 修改病程记录: the record under DiaryKey is written again from the arguments
	public JsonObject delAndAddDiaryAll(JsonArray a) {
		String[] header = fields(section(str(a, 0), 0));
		Date day = time(field(header, 2));
		JsonObject d = store.find("diaries", "KeyString", String.valueOf(str(a, 8)));
		if (d == null || day == null || !field(header, 5).equals(str(d, "HUserKey"))) {
			return reply(403, new JsonArray());
		}
		if (onDay(field(header, 5), day, d) != null) {
			return reply(1, new JsonArray());
		}
		fill(d, a, header, day);
		return reply(200, new JsonArray());
	}

	// 更新记录的诊断、日期和医院
	public JsonObject updateDiary(JsonArray a) {
		JsonObject d = store.find("diaries", "KeyString", String.valueOf(str(a, 0)));
		Date day = time(str(a, 3));
		if (d == null || day == null || onDay(str(d, "HUserKey"), day, d) != null) {
			return reply(1, new JsonPrimitive(""));
		}
		d.addProperty("PIllnessName", trim(str(a, 1)));
		d.addProperty("PIllnessKey", trim(str(a, 2)));
		d.addProperty("RecordTime", stamp(day));
		d.addProperty("LastTime", stampOrBlank(str(a, 4)));
		d.addProperty("PHospital", hospital(str(a, 5)));
		return reply(200, new JsonPrimitive(""));
	}

	// 修改记录的一项指征
	public JsonObject updateDiaryValList(JsonArray a) {
		JsonObject d = store.find("diaries", "KeyString", String.valueOf(str(a, 5)));
		if (d != null) {
			for (JsonObject v : objects(d.getAsJsonArray("KHDiaryValList"))) {
				if (v.get("KeyString").getAsString().equals(str(a, 0))) {
					v.addProperty("Str", trim(str(a, 1)));
					v.addProperty("StrKey", trim(str(a, 2)));
					v.addProperty("ControlName", trim(str(a, 3)));
					v.addProperty("ConTrolKey", trim(str(a, 4)));
					return reply(200, new JsonPrimitive(""));
				}
			}
		}
		return reply(1, new JsonPrimitive(""));
	}

	// 临床指征: the rows of a known illness department, none before a diagnosis is picked
	public JsonObject getControlList(JsonArray a) {
		JsonArray list = new JsonArray();
		if (store.find("illnessDepartments", "KeyString", String.valueOf(str(a, 0))) != null) {
			list = copies(store.list("controls"));
		}
		return reply(200, list);
	}

	// 指征的选项（症状）
	public JsonObject getControlSonList(JsonArray a) {
		return reply(200, copies(where("controlSons", "PKey", str(a, 0))));
	}

	// 疾病科室
	public JsonObject getIllnessDpartmentList(JsonArray a) {
		return reply(200, copies(store.list("illnessDepartments")));
	}

	// 科室下的病种
	public JsonObject getIllnessSortList(JsonArray a) {
		return reply(200, copies(where("illnessSorts", "DpartmentKey", str(a, 0))));
	}

	// 病种下的细分疾病
	public JsonObject getIllnessList(JsonArray a) {
		return reply(200, copies(where("illnesses", "SortKey", str(a, 0))));
	}

	// 检查单类别
	public JsonObject getCheckList(JsonArray a) {
		return reply(200, copies(store.list("checks")));
	}

	/** Writes the record's fields and lists from the arguments of addDiaryAll / delAndAddDiaryAll. */
	private void fill(JsonObject d, JsonArray a, String[] header, Date day) {
		String key = str(d, "KeyString");
		d.addProperty("PIllnessName", field(header, 0));
		d.addProperty("RecordTime", stamp(day));
		d.addProperty("LastTime", stampOrBlank(field(header, 3)));
		d.addProperty("PHospital", hospital(field(header, 4)));
		d.addProperty("Otherillnesses", trim(str(a, 2)));
		d.addProperty("DepartmentKey", "");
		d.addProperty("DepartmentName", trim(str(a, 3)));
		d.addProperty("LastOperationTime", stampOrBlank(str(a, 4)));
		d.addProperty("OperationName", trim(str(a, 5)));
		d.addProperty("IllnessSortKey", trim(str(a, 6)));
		d.addProperty("IllnessSortName", trim(str(a, 7)));
		d.addProperty("PIllnessKey", "");
		d.addProperty("TakeMedicineVar", "");
		// A retried save may repeat a control: its last value counts.
		Map<String, JsonObject> vals = new LinkedHashMap<String, JsonObject>();
		for (String r : records(section(str(a, 0), 1))) {
			String[] f = fields(r);
			JsonObject v = child(key, "DiaryKey");
			JsonObject control = store.find("controls", "KeyString", field(f, 3));
			v.addProperty("ControlName", control != null ? str(control, "OuterKey") : field(f, 2));
			v.addProperty("Str", field(f, 0));
			v.addProperty("StrKey", field(f, 1));
			v.addProperty("ConTrolKey", field(f, 3));
			v.addProperty("ControlType", number(field(f, 4)));
			vals.put(field(f, 3).length() > 0 ? field(f, 3) : "#" + vals.size(), v);
		}
		d.add("KHDiaryValList", array(vals.values()));
		List<JsonObject> medicines = new ArrayList<JsonObject>();
		for (String r : records(section(str(a, 0), 2))) {
			String[] f = fields(r);
			JsonObject m = child(key, "HDiaryKey");
			m.addProperty("FeedBack", field(f, 0));
			m.addProperty("MedicineName", field(f, 1));
			m.addProperty("Num", field(f, 2));
			m.addProperty("MedicineType", field(f, 3));
			m.addProperty("Usage", field(f, 4));
			m.addProperty("UserName", "");
			m.addProperty("PIllnessName", field(header, 0));
			medicines.add(m);
		}
		d.add("MedicineList", array(medicines));
		List<JsonObject> images = new ArrayList<JsonObject>();
		for (String r : records(str(a, 1))) {
			String[] f = fields(r);
			String path = saveImage(field(f, 2));
			JsonObject img = child(key, "ParentKey");
			img.addProperty("Type", field(f, 0));
			img.addProperty("TypeKeyString", field(f, 1));
			img.addProperty("PathStr", path);
			img.addProperty("OldName", "");
			img.addProperty("NewName", path.substring(path.lastIndexOf('/') + 1));
			images.add(img);
		}
		d.add("KPImgList", array(images));
	}

	/** The patient's record on the day of day other than except, or null. */
	private JsonObject onDay(String hKey, Date day, JsonObject except) {
		if (day == null) {
			return null;
		}
		String date = stamp(day).substring(0, 10);
		for (JsonObject d : where("diaries", "HUserKey", hKey)) {
			if (d != except && str(d, "RecordTime").startsWith(date)) {
				return d;
			}
		}
		return null;
	}

	/** A new element of a record's list, its parent's key under parentField. */
	private JsonObject child(String parentKey, String parentField) {
		JsonObject r = new JsonObject();
		r.addProperty("ID", 0);
		r.addProperty("KeyString", newKey());
		r.addProperty(parentField, parentKey);
		r.addProperty("CreatedTime", stamp(new Date()));
		r.addProperty("ListPage", "");
		return r;
	}

	private static JsonArray array(Iterable<JsonObject> records) {
		JsonArray list = new JsonArray();
		for (JsonObject r : records) {
			list.add(r);
		}
		return list;
	}

	private static List<JsonObject> objects(JsonArray list) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (int i = 0; i < list.size(); i++) {
			found.add(list.get(i).getAsJsonObject());
		}
		return found;
	}

	/** Section i of a record string ("" when it has fewer). */
	private static String section(String s, int i) {
		String[] parts = s == null ? new String[0] : s.split(Pattern.quote(SECTION), -1);
		return i < parts.length ? parts[i] : "";
	}

	/** The records of a list string; none for a blank one. */
	private static List<String> records(String s) {
		List<String> found = new ArrayList<String>();
		if (s != null && s.trim().length() > 0) {
			Collections.addAll(found, s.split(Pattern.quote(RECORD), -1));
		}
		return found;
	}

	private static String[] fields(String s) {
		return s.split(Pattern.quote(FIELD), -1);
	}

	/** Field i trimmed, "" when missing. */
	private static String field(String[] f, int i) {
		return i < f.length ? f[i].trim() : "";
	}

	private static String trim(String s) {
		return s == null ? "" : s.trim();
	}

	private static int number(String s) {
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** The hospital sent; the form sends "null" when none was picked. */
	private static String hospital(String s) {
		return "null".equals(trim(s)) ? "" : trim(s);
	}

	/** A date the app sent, as the service writes it; "" when blank or unreadable. */
	private static String stampOrBlank(String s) {
		Date d = time(s);
		return d == null ? "" : stamp(d);
	}
}
