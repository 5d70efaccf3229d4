// Stand-in web service: the personal centre's operations (profile, service phone and messages, orders), computed from the store; replaces the remote service's logic.
package webservice;

import java.util.Date;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * The patient's profile ("users"), the service phone ("servicePhones": Phone), messages to the
 * service ("serviceMessages") and the patient's orders ("trades", TradeListSM records).
 */
public class UserOperations extends Operations {
	public UserOperations(Store store, String base) {
		super(store, base);
	}

	// H端用户信息
	public JsonObject getHUserMsg(JsonArray a) {
		JsonObject user = user(str(a, 0));
		if (user == null) {
			return reply(2, JsonNull.INSTANCE);
		}
		return reply(200, userReply(user));
	}

	// 修改H端用户信息 (userKey, illnessAge, historyMsg, HName, HeadUrl, HAge, HSex): HeadUrl is the new avatar
	// in Base64, blank keeps the one stored; the reply is the avatar's address
	public JsonObject updateHUserMsg(JsonArray a) {
		JsonObject user = user(str(a, 0));
		if (user == null) {
			return reply(2, new JsonPrimitive(""));
		}
		user.addProperty("Age", (int) Double.parseDouble(str(a, 5)));
		user.addProperty("Sex", Integer.parseInt(str(a, 6)));
		String image = str(a, 4);
		if (image != null && image.trim().length() > 0) {
			user.addProperty("HeadImgUrl", saveImage(image.trim()));
		}
		user.addProperty("MedicalAge", str(a, 1));
		user.addProperty("MedicalHistory", str(a, 2));
		user.addProperty("Nickname", str(a, 3));
		return reply(200, new JsonPrimitive(url(str(user, "HeadImgUrl"))));
	}

	// 客服电话
	public JsonObject getServicePhoneNum(JsonArray a) {
		List<JsonObject> phones = store.list("servicePhones");
		if (phones.isEmpty()) {
			return reply(2, new JsonPrimitive(""));
		}
		return reply(200, new JsonPrimitive(str(phones.get(0), "Phone")));
	}

	// 客服留言 (userKey, userName, content, jpushKey)
	public JsonObject addServiceSend(JsonArray a) {
		JsonObject m = new JsonObject();
		m.addProperty("KeyString", newKey());
		m.addProperty("UserKey", str(a, 0));
		m.addProperty("UserName", str(a, 1));
		m.addProperty("Content", str(a, 2));
		m.addProperty("JpushKey", str(a, 3));
		m.addProperty("CreatedTime", stamp(new Date()));
		store.list("serviceMessages").add(m);
		return reply(200, new JsonPrimitive(str(m, "KeyString")));
	}

	// 订单列表: the trades the patient made, newest first
	public JsonObject getTradeList(JsonArray a) {
		return reply(200, copies(newestFirst("trades", "CreateUserKey", str(a, 0), "CreatedTime")));
	}
}
