// Stand-in web service: the public-welfare sponsors, computed from the store; replaces the remote service's logic.
package webservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** "sponsors": GongYiZanZhuMV records, TuPian a file the server serves. */
public class SponsorOperations extends Operations {

	public SponsorOperations(Store store, String base) {
		super(store, base);
	}

	// 公益赞助列表
	public JsonObject getFongYiZanZhu(JsonArray a) {
		JsonArray list = new JsonArray();
		for (JsonObject s : store.list("sponsors")) {
			JsonObject r = s.deepCopy();
			r.addProperty("TuPian", url(str(s, "TuPian")));
			list.add(r);
		}
		return reply(200, list);
	}
}
