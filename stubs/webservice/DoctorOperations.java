// Stand-in web service: the operations on departments, doctors and the patients' ties to them, computed from the store; replaces the remote service's logic.
package webservice;

import java.util.Date;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * Departments ("departments": KeyString, Name, Intro, HospitalKey, HospitalName, ...) and doctors
 * ("doctors": YUsersSM fields, HaveTicket the votes before the app's), with the patients' ties to
 * them, each {YKey, HKey, CreatedTime, ...}: "votes", "attentions" (follows), "consultRequests" (free
 * consultations asked for), "consultations" (questions and answers), "evaluations" and
 * "contractOrders" (Status "pending" or "active").
 */
public class DoctorOperations extends Operations {

	public DoctorOperations(Store store, String base) {
		super(store, base);
	}

	// 医院下的科室
	public JsonObject getDepartmentList(JsonArray a) {
		return reply(200, departments(str(a, 0), ""));
	}

	// 搜索医院下的科室 (the hospital key first); "" finds them all
	public JsonObject searchDepartmentList(JsonArray a) {
		return reply(200, departments(str(a, 0), str(a, 1) == null ? "" : str(a, 1)));
	}

	// 科室的基本信息
	public JsonObject getKPDepartment(JsonArray a) {
		JsonObject d = store.find("departments", "KeyString", String.valueOf(str(a, 0)));
		return d == null ? reply(1, new JsonObject()) : reply(200, department(d));
	}

	// 科室下的医生
	public JsonObject getYUsersListByDepartmentKey(JsonArray a) {
		return reply(200, doctors(str(a, 0), ""));
	}

	// 在科室下搜索医生 (the department key first), by name
	public JsonObject searchONDepartmentKYUsersList(JsonArray a) {
		return reply(200, doctors(str(a, 0), str(a, 1) == null ? "" : str(a, 1)));
	}

	// 医生
	public JsonObject getYUser(JsonArray a) {
		JsonObject y = store.find("doctors", "KeyString", String.valueOf(str(a, 0)));
		return y == null ? reply(1, JsonNull.INSTANCE) : reply(200, doctor(y));
	}

	// 是否投过票: 1 yes, 0 no
	public JsonObject checkVoteOrNO(JsonArray a) {
		return reply(200, new JsonPrimitive(tie("votes", str(a, 0), str(a, 1)) == null ? 0 : 1));
	}

	// 投票或取消投票: 1 a vote was added, 0 it was taken back
	public JsonObject voteOrNo(JsonArray a) {
		if (user(str(a, 1)) == null) {
			return reply(403, new JsonPrimitive(0));
		}
		return reply(200, new JsonPrimitive(toggle("votes", str(a, 0), str(a, 1)) ? 1 : 0));
	}

	// 免费咨询: the patient joins the doctor's waiting list
	public JsonObject addToConsultDoctorKey(JsonArray a) {
		if (user(str(a, 1)) == null) {
			return reply(403, new JsonPrimitive(0));
		}
		if (tie("consultRequests", str(a, 0), str(a, 1)) == null) {
			add("consultRequests", str(a, 0), str(a, 1));
		}
		return reply(200, new JsonPrimitive(1));
	}

	// 删除咨询请求: 1 when there was one
	public JsonObject delToConsultDoctorKey(JsonArray a) {
		JsonObject r = tie("consultRequests", str(a, 0), str(a, 1));
		return reply(200, new JsonPrimitive(r != null && store.list("consultRequests").remove(r) ? 1 : 0));
	}

	// 是否关注: 1 yes, 0 no
	public JsonObject checkIsAttentionTheDoctor(JsonArray a) {
		return reply(200, new JsonPrimitive(tie("attentions", str(a, 0), str(a, 1)) == null ? 0 : 1));
	}

	// 关注医生
	public JsonObject attentionTheDoctor(JsonArray a) {
		if (user(str(a, 1)) == null) {
			return reply(403, new JsonPrimitive(""));
		}
		if (tie("attentions", str(a, 0), str(a, 1)) == null) {
			add("attentions", str(a, 0), str(a, 1));
		}
		return reply(200, new JsonPrimitive("关注成功"));
	}

	// 取消关注
	public JsonObject cancelAttentionTheDoctor(JsonArray a) {
		JsonObject r = tie("attentions", str(a, 0), str(a, 1));
		if (r == null) {
			return reply(1, new JsonPrimitive(""));
		}
		store.list("attentions").remove(r);
		return reply(200, new JsonPrimitive("取消关注"));
	}

	// 我的医生: 0 all followed, of them 1 those consulted or contracted (已就诊), 2 the others (未就诊)
	public JsonObject getMyKYUsersList(JsonArray a) {
		String hKey = str(a, 0);
		String type = str(a, 1);
		JsonArray list = new JsonArray();
		for (JsonObject y : store.list("doctors")) {
			String yKey = str(y, "KeyString");
			boolean followed = tie("attentions", yKey, hKey) != null;
			boolean visited = tie("consultRequests", yKey, hKey) != null || tie("contractOrders", yKey, hKey) != null;
			if (followed && ("0".equals(type) || "1".equals(type) && visited || "2".equals(type) && !visited)) {
				list.add(doctor(y));
			}
		}
		return reply(200, list);
	}

	// 搜索我的医生 (the patient's key first), by name
	public JsonObject searchKYUsersList(JsonArray a) {
		String s = str(a, 1) == null ? "" : str(a, 1).trim();
		JsonArray list = new JsonArray();
		for (JsonObject y : store.list("doctors")) {
			if (tie("attentions", str(y, "KeyString"), str(a, 0)) != null && str(y, "YName").contains(s)) {
				list.add(doctor(y));
			}
		}
		return reply(200, list);
	}

	// 医生的问诊列表, newest first
	public JsonObject getYConsultList(JsonArray a) {
		JsonArray list = new JsonArray();
		JsonObject y = doctor(str(a, 0));
		for (JsonObject c : newestFirst("consultations", "YKey", str(a, 0), "CreatedTime")) {
			JsonObject r = c.deepCopy();
			r.addProperty("YUserKey", str(y, "KeyString"));
			r.addProperty("YName", str(y, "YName"));
			r.addProperty("YUserId", str(y, "UserId"));
			r.addProperty("YHeadUrl", str(y, "HeadImgUrl"));
			r.addProperty("JobTitle", str(y, "JobTitle"));
			r.addProperty("HospitalName", str(y, "HospitalName"));
			r.addProperty("DepartmentName", str(y, "DepartmentName"));
			list.add(r);
		}
		return reply(200, list);
	}

	// 医生的评价列表, newest first
	public JsonObject getEvaluateList(JsonArray a) {
		return reply(200, copies(newestFirst("evaluations", "YKey", str(a, 0), "CreatedTime")));
	}

	// 评价 (twelve strings by position); PutLevel counts towards the doctor's RecommendLevel
	public JsonObject addEvaluate(JsonArray a) {
		if (user(str(a, 1)) == null) {
			return reply(1, new JsonPrimitive(""));
		}
		String[] names = { "YKey", "HKey", "IllNessName", "EvaluateMsgForY", "MsgTitle", "EvaluateMsg", "HospitalKey",
				"PutLevel", "HeadUrl", "HName", "HUserId", "TypeForHospital" };
		JsonObject e = new JsonObject();
		e.addProperty("ID", nextId("evaluations"));
		e.addProperty("KeyString", newKey());
		for (int i = 0; i < names.length; i++) {
			e.addProperty(names[i], str(a, i));
		}
		e.addProperty("PutLevel", Integer.parseInt(str(a, 7)));
		e.addProperty("CreatedTime", stamp(new Date()));
		store.list("evaluations").add(e);
		return reply(200, new JsonPrimitive(""));
	}

	// 是否已有服务包: the answer is the code, 1 active, 2 pending, 0 none
	public JsonObject isExistContractOrderON(JsonArray a) {
		int code = 0;
		for (JsonObject o : store.list("contractOrders")) {
			if (str(o, "YKey").equals(str(a, 0)) && str(o, "HKey").equals(str(a, 1))) {
				if ("active".equals(str(o, "Status"))) {
					return reply(1, new JsonArray());
				}
				code = 2;
			}
		}
		return reply(code, new JsonArray());
	}

	/** The record of list name that ties the doctor yKey to the patient hKey, or null. */
	private JsonObject tie(String name, String yKey, String hKey) {
		for (JsonObject r : store.list(name)) {
			if (str(r, "YKey").equals(yKey) && str(r, "HKey").equals(hKey)) {
				return r;
			}
		}
		return null;
	}

	private void add(String name, String yKey, String hKey) {
		JsonObject r = new JsonObject();
		r.addProperty("YKey", yKey);
		r.addProperty("HKey", hKey);
		r.addProperty("CreatedTime", stamp(new Date()));
		store.list(name).add(r);
	}

	/** Adds the tie when there is none and answers true, else removes it. */
	private boolean toggle(String name, String yKey, String hKey) {
		JsonObject r = tie(name, yKey, hKey);
		if (r == null) {
			add(name, yKey, hKey);
			return true;
		}
		store.list(name).remove(r);
		return false;
	}

	/** The doctor yKey as getYUser gives it, or null. */
	private JsonObject doctor(String yKey) {
		JsonObject y = store.find("doctors", "KeyString", String.valueOf(yKey));
		return y == null ? null : doctor(y);
	}

	/** The departments of hospitalKey whose name holds s, with UserNum their doctors. */
	private JsonArray departments(String hospitalKey, String s) {
		JsonArray list = new JsonArray();
		for (JsonObject d : store.list("departments")) {
			if (str(d, "HospitalKey").equals(hospitalKey) && str(d, "Name").contains(s)) {
				list.add(department(d));
			}
		}
		return list;
	}

	private JsonObject department(JsonObject d) {
		JsonObject r = d.deepCopy();
		int n = 0;
		for (JsonObject y : store.list("doctors")) {
			if (str(y, "DepartmentKey").equals(str(d, "KeyString"))) {
				n++;
			}
		}
		r.addProperty("UserNum", n);
		return r;
	}

	/** The doctors of departmentKey whose name holds s. */
	private JsonArray doctors(String departmentKey, String s) {
		JsonArray list = new JsonArray();
		for (JsonObject y : store.list("doctors")) {
			if (str(y, "DepartmentKey").equals(departmentKey) && str(y, "YName").contains(s)) {
				list.add(doctor(y));
			}
		}
		return list;
	}

	/**
	 * A doctor as YUsersSM: head image absolute, hospital and department named, the app's votes
	 * counted, RecommendLevel the mean of its evaluations' PutLevel when there are any.
	 */
	private JsonObject doctor(JsonObject y) {
		JsonObject r = y.deepCopy();
		String yKey = str(y, "KeyString");
		r.addProperty("HeadImgUrl", url(str(y, "HeadImgUrl")));
		JsonObject h = store.find("hospitals", "KeyString", String.valueOf(str(y, "HospitalKey")));
		r.addProperty("HospitalName", h == null ? "" : str(h, "Name"));
		JsonObject d = store.find("departments", "KeyString", String.valueOf(str(y, "DepartmentKey")));
		r.addProperty("DepartmentName", d == null ? "" : str(d, "Name"));
		r.addProperty("HaveTicket", y.get("HaveTicket").getAsInt() + where("votes", "YKey", yKey).size());
		int level = 0;
		List<JsonObject> evaluations = where("evaluations", "YKey", yKey);
		for (JsonObject e : evaluations) {
			level += e.get("PutLevel").getAsInt();
		}
		if (!evaluations.isEmpty()) {
			r.addProperty("RecommendLevel", Math.round((float) level / evaluations.size()));
		}
		// one request a patient: the patients who asked
		r.addProperty("ConsultHZKey", String.valueOf(where("consultRequests", "YKey", yKey).size()));
		return r;
	}
}
