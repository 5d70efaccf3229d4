// Stand-in web service: the patients' accounts (SMS codes, registration, passwords) and the agreements; replaces the remote service's logic.
package webservice;

import java.util.Date;
import java.util.Random;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * "checkCodes": the last code sent to each phone {Phone, Code}; "users": the patients (login is in
 * Operations); "agreements": FuWuXieYiSM records by XieYiLeiXing.
 */
public class AccountOperations extends Operations {
	private final Random random = new Random();

	public AccountOperations(Store store, String base) {
		super(store, base);
	}

	// 获取验证码: type "1" registration (code 2 when registered), "2" password reset (code 3 when not)
	public JsonObject getCheckKey(JsonArray a) {
		String phone = str(a, 0);
		String type = str(a, 1);
		JsonObject user = store.find("users", "UserId", phone);
		if ("1".equals(type) && user != null) {
			return reply(2, new JsonPrimitive("手机号已注册"));
		}
		if ("2".equals(type) && user == null) {
			return reply(3, new JsonPrimitive("该用户未注册"));
		}
		JsonObject sent = store.find("checkCodes", "Phone", phone);
		if (sent == null) {
			sent = new JsonObject();
			sent.addProperty("Phone", phone);
			store.list("checkCodes").add(sent);
		}
		String code = String.valueOf(100000 + random.nextInt(900000));
		sent.addProperty("Code", code);
		// the SMS: printed to the server's log
		System.out.println("SMS to " + phone + ": 您的验证码是" + code);
		return reply(200, new JsonPrimitive("验证码已发送"));
	}

	// 注册H端用户
	public JsonObject addHUser(JsonArray a) {
		String phone = str(a, 0);
		String passWord = str(a, 1);
		if (phone == null || passWord == null) {
			return reply(403, new JsonPrimitive("内部错误"));
		}
		if (store.find("users", "UserId", phone) != null) {
			return reply(2, new JsonPrimitive("账号已注册"));
		}
		if (!takeCode(phone, str(a, 2))) {
			return reply(1, new JsonPrimitive("验证码输入错误"));
		}
		JsonObject user = new JsonObject();
		user.addProperty("ID", nextId("users"));
		user.addProperty("KeyString", newKey());
		user.addProperty("UserId", phone);
		user.addProperty("PassWord", passWord);
		user.addProperty("JpushKey1", str(a, 3));
		// the patient's chat account, which login hands to the app's chat login
		user.addProperty("HXUserId", "h" + phone);
		user.addProperty("HXPword", newKey());
		user.addProperty("Sex", 0);
		user.addProperty("Age", 0);
		user.addProperty("CreatedTime", stamp(new Date()));
		for (String field : new String[] { "HeadImgUrl", "Nickname", "PassWordOK", "IP",
				"MedicalHistory", "MedicalAge", "ListPage", "AttentionDoctorKeyStr", "ContractDoctorKeyStr",
				"ConsultDoctorKey" }) {
			user.addProperty(field, "");
		}
		store.list("users").add(user);
		return reply(200, new JsonPrimitive(str(user, "KeyString")));
	}

	// 忘记密码: the new password with the code sent to the phone
	public JsonObject forgetPassWord(JsonArray a) {
		String phone = str(a, 0);
		JsonObject user = store.find("users", "UserId", phone);
		if (user == null) {
			return reply(403, new JsonPrimitive("该用户未注册"));
		}
		if (!takeCode(phone, str(a, 2))) {
			return reply(1, new JsonPrimitive("验证码输入错误"));
		}
		user.addProperty("PassWord", str(a, 1));
		return reply(200, new JsonPrimitive("密码修改成功"));
	}

	// 修改密码
	public JsonObject upDatePassWord(JsonArray a) {
		JsonObject user = store.find("users", "UserId", str(a, 0));
		if (user == null || str(a, 1) == null) {
			return reply(2, new JsonPrimitive("该用户未注册"));
		}
		user.addProperty("PassWord", str(a, 1));
		return reply(200, new JsonPrimitive("修改密码成功"));
	}

	// 条款介绍
	public JsonObject getXieYi(JsonArray a) {
		JsonObject x = store.find("agreements", "XieYiLeiXing", str(a, 0));
		return x == null ? reply(1, JsonNull.INSTANCE) : reply(200, x.deepCopy());
	}

	/** Whether code is the last one sent to phone; a code serves once. */
	private boolean takeCode(String phone, String code) {
		JsonObject sent = store.find("checkCodes", "Phone", phone);
		if (sent == null || !str(sent, "Code").equals(code)) {
			return false;
		}
		store.list("checkCodes").remove(sent);
		return true;
	}
}
