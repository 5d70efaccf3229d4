// Stand-in web service: the health tools' operations (BMI, blood sugar, blood pressure), computed from the store; replaces the remote service's logic.
package webservice;

import java.util.Date;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * The patients' logs: "bmis" {ID, KeyString, CreatedTime, HKey, RecordTime, Weight, Height, Exponent},
 * "bloodSugars" (BloodSugarDiarySM) and "bloodPressures" (BloodPressureDiarySM).
 */
public class HealthOperations extends Operations {

	public HealthOperations(Store store, String base) {
		super(store, base);
	}

	// 计算BMI: weight in kg over height in m squared
	public JsonObject getBMINum(JsonArray a) {
		Float bmi = bmi(str(a, 0), str(a, 1));
		return bmi == null ? reply(1, new JsonPrimitive(0)) : reply(200, new JsonPrimitive(bmi));
	}

	// BMI日志: the index is computed again from the weight and height sent
	public JsonObject addBMI(JsonArray a) {
		Float bmi = bmi(str(a, 0), str(a, 1));
		if (user(str(a, 2)) == null) {
			return reply(403, new JsonPrimitive("用户不存在"));
		}
		if (bmi == null) {
			return reply(1, new JsonPrimitive("身高或体重有误"));
		}
		JsonObject r = entry("bmis", str(a, 2), str(a, 4));
		r.addProperty("Weight", str(a, 0));
		r.addProperty("Height", str(a, 1));
		r.addProperty("Exponent", bmi.toString());
		return reply(200, new JsonPrimitive("保存成功"));
	}

	// 添加血糖日志: time section (index), H key, value, record time
	public JsonObject addBloodSugarDiary(JsonArray a) {
		if (user(str(a, 1)) == null) {
			return reply(403, new JsonPrimitive("用户不存在"));
		}
		JsonObject r = entry("bloodSugars", str(a, 1), str(a, 3));
		r.addProperty("TimeSection", str(a, 0));
		r.addProperty("Num", str(a, 2));
		return reply(200, new JsonPrimitive("保存成功"));
	}

	// 添加血压日志: time section, H key, reading ("120/80mmHg"), record time, heart rate
	public JsonObject addBoodPressureDiary(JsonArray a) {
		if (user(str(a, 1)) == null) {
			return reply(403, new JsonPrimitive("用户不存在"));
		}
		JsonObject r = entry("bloodPressures", str(a, 1), str(a, 3));
		r.addProperty("TimeSection", str(a, 0));
		r.addProperty("Num", str(a, 2));
		r.addProperty("HeartRate", str(a, 4));
		return reply(200, new JsonPrimitive("保存成功"));
	}

	// 血糖日志列表
	public JsonObject getBloodSugarDiaryList(JsonArray a) {
		return reply(200, copies(newestFirst("bloodSugars", "HKey", str(a, 0), "RecordTime")));
	}

	// 血压日志列表
	public JsonObject getBoodPressureDiaryList(JsonArray a) {
		return reply(200, copies(newestFirst("bloodPressures", "HKey", str(a, 0), "RecordTime")));
	}

	/** weight / (height / 100)², to two decimals; null when either is no number or height is not above 0. */
	private static Float bmi(String weight, String height) {
		try {
			float w = Float.parseFloat(weight.trim());
			float h = Float.parseFloat(height.trim()) / 100;
			return h > 0 ? Math.round(w / (h * h) * 100) / 100f : null;
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** A new log entry in list name for the patient hKey; a blank record time means now. */
	private JsonObject entry(String name, String hKey, String recordTime) {
		JsonObject r = new JsonObject();
		r.addProperty("ID", nextId(name));
		r.addProperty("KeyString", newKey());
		r.addProperty("CreatedTime", stamp(new Date()));
		r.addProperty("HKey", hKey);
		r.addProperty("RecordTime", stampOrNow(recordTime));
		store.list(name).add(r);
		return r;
	}
}
