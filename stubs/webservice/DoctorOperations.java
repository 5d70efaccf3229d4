// Stand-in web service: the operations on departments, doctors and the patients' ties to them, computed from the store; replaces the remote service's logic.
package webservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Departments ("departments": KeyString, Name, Intro, HospitalKey, HospitalName, ...) and doctors
 * ("doctors": YUsersSM fields, HaveTicket the votes before the app's), with the patients' votes
 * ("votes": YKey, HKey).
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

	/** A doctor as YUsersSM: head image absolute, hospital and department named, the app's votes counted. */
	protected JsonObject doctor(JsonObject y) {
		JsonObject r = y.deepCopy();
		String yKey = str(y, "KeyString");
		r.addProperty("HeadImgUrl", url(str(y, "HeadImgUrl")));
		JsonObject h = store.find("hospitals", "KeyString", String.valueOf(str(y, "HospitalKey")));
		r.addProperty("HospitalName", h == null ? "" : str(h, "Name"));
		JsonObject d = store.find("departments", "KeyString", String.valueOf(str(y, "DepartmentKey")));
		r.addProperty("DepartmentName", d == null ? "" : str(d, "Name"));
		r.addProperty("HaveTicket", y.get("HaveTicket").getAsInt() + count("votes", yKey));
		return r;
	}

	/** How many records of list name are for the doctor yKey. */
	protected int count(String name, String yKey) {
		int n = 0;
		for (JsonObject r : store.list(name)) {
			if (yKey.equals(str(r, "YKey"))) {
				n++;
			}
		}
		return n;
	}
}
