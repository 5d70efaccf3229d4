// Stand-in web service: the in-memory store (seeded from seed.json) that replaces the remote service's database.
package webservice;

import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Records are JsonObjects keyed as the reply classes spell their fields. Every array of seed.json
 * is a list under its name ("adverts", "users", "reminds"); "version" is the current app version
 * {versionCode, url}. files holds the images the app uploads, by name.
 */
public class Store {
	private final Map<String, List<JsonObject>> lists = new HashMap<String, List<JsonObject>>();
	public JsonObject version;
	public final Map<String, byte[]> files = new HashMap<String, byte[]>();

	public Store() {
		JsonObject seed;
		try {
			seed = JsonParser.parseReader(new InputStreamReader(
					Store.class.getResourceAsStream("/webservice/seed.json"), "UTF-8")).getAsJsonObject();
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
		for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
			if (e.getValue().isJsonArray()) {
				List<JsonObject> list = list(e.getKey());
				for (JsonElement r : e.getValue().getAsJsonArray()) {
					list.add(r.getAsJsonObject());
				}
			}
		}
		version = seed.getAsJsonObject("version");
	}

	/** The records under name; an empty list when there are none yet. */
	public List<JsonObject> list(String name) {
		List<JsonObject> list = lists.get(name);
		if (list == null) {
			list = new ArrayList<JsonObject>();
			lists.put(name, list);
		}
		return list;
	}

	/** The first record of list name whose field equals value, or null. */
	public JsonObject find(String name, String field, String value) {
		for (JsonObject r : list(name)) {
			if (r.has(field) && !r.get(field).isJsonNull() && r.get(field).getAsString().equals(value)) {
				return r;
			}
		}
		return null;
	}
}
