// Stand-in web service: the operations on cities and hospitals, computed from the store; replaces the remote service's logic.
package webservice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/** Cities ("cities": KeyString, CityName, Letter, ClickCount) and their hospitals ("hospitals": CityKey, Letter, ...). */
public class PlaceOperations extends Operations {
	/** How many cities the Hot group holds. */
	private static final int HOT = 3;

	public PlaceOperations(Store store, String base) {
		super(store, base);
	}

	// 城市列表: the Hot group (most clicked) first, then one group a letter
	public JsonObject getCityList(JsonArray a) {
		List<JsonObject> hot = new ArrayList<JsonObject>();
		for (JsonObject c : store.list("cities")) {
			if (c.get("ClickCount").getAsInt() > 0) {
				hot.add(c);
			}
		}
		Collections.sort(hot, new Comparator<JsonObject>() {
			public int compare(JsonObject x, JsonObject y) {
				return y.get("ClickCount").getAsInt() - x.get("ClickCount").getAsInt();
			}
		});
		JsonArray groups = new JsonArray();
		if (!hot.isEmpty()) {
			groups.add(group("Hot", hot.subList(0, Math.min(HOT, hot.size()))));
		}
		addByLetter(groups, store.list("cities"));
		return reply(200, groups);
	}

	// 城市下的医院, one group a letter
	public JsonObject getKPHospitalList(JsonArray a) {
		JsonArray groups = new JsonArray();
		addByLetter(groups, hospitals(str(a, 0)));
		return reply(200, groups);
	}

	// 搜索城市: the cities whose name holds searchStr, or whose letter it is
	public JsonObject searchCityList(JsonArray a) {
		String s = str(a, 0) == null ? "" : str(a, 0);
		JsonArray list = new JsonArray();
		for (JsonObject c : store.list("cities")) {
			if (str(c, "CityName").contains(s) || str(c, "Letter").equalsIgnoreCase(s)) {
				list.add(c.deepCopy());
			}
		}
		return reply(200, list);
	}

	// 选择城市: counts the click, which the Hot group follows
	public JsonObject clickCity(JsonArray a) {
		JsonObject c = store.find("cities", "KeyString", String.valueOf(str(a, 0)));
		if (c == null) {
			return reply(1, new JsonPrimitive(""));
		}
		c.addProperty("ClickCount", c.get("ClickCount").getAsInt() + 1);
		return reply(200, new JsonPrimitive(""));
	}

	// 搜索城市下的医院 (the search string first, then the city key)
	public JsonObject searchHospitalList(JsonArray a) {
		String s = str(a, 0) == null ? "" : str(a, 0);
		JsonArray list = new JsonArray();
		for (JsonObject h : hospitals(str(a, 1))) {
			if (str(h, "Name").contains(s)) {
				list.add(h.deepCopy());
			}
		}
		return reply(200, list);
	}

	/** The hospitals of the city cityKey. */
	protected List<JsonObject> hospitals(String cityKey) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject h : store.list("hospitals")) {
			if (h.get("CityKey").getAsString().equals(cityKey)) {
				found.add(h);
			}
		}
		return found;
	}

	private static void addByLetter(JsonArray groups, List<JsonObject> records) {
		Map<String, List<JsonObject>> byLetter = new TreeMap<String, List<JsonObject>>();
		for (JsonObject r : records) {
			String letter = r.get("Letter").getAsString();
			if (!byLetter.containsKey(letter)) {
				byLetter.put(letter, new ArrayList<JsonObject>());
			}
			byLetter.get(letter).add(r);
		}
		for (Map.Entry<String, List<JsonObject>> e : byLetter.entrySet()) {
			groups.add(group(e.getKey(), e.getValue()));
		}
	}

	private static JsonObject group(String key, List<JsonObject> records) {
		JsonObject g = new JsonObject();
		g.addProperty("key", key);
		JsonArray value = new JsonArray();
		for (JsonObject r : records) {
			value.add(r.deepCopy());
		}
		g.add("value", value);
		return g;
	}
}
