// Stand-in web service: the order screen's operations (orders saved as trades, contract requests), computed from the store; replaces the remote service's logic.
package webservice;

import java.util.Date;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * Trades ("trades": TradeListSM fields, CreateUserKey the patient's KeyString) and contract
 * requests ("contractOrders": KeyString, YKey, HKey, Status "pending" or "active", CreatedTime).
 */
public class TradeOperations extends Operations {
	/** The arguments of getTradeCodeTn and getZhiFuBaoOrderId, in order. */
	private static final String[] TRADE = { "ServeType", "HospitalKey", "HospitalName", "SendMoney", "Remark",
			"CreateUserKey", "CreateUserName", "CreateUserId", "UseIntegral", "RunOutTime", "ToUserKey", "ToUserName",
			"ToUserId" };

	public TradeOperations(Store store, String base) {
		super(store, base);
	}

	// 银联订单: the trade saved unpaid; returnObj its payment serial (TN)
	public JsonObject getTradeCodeTn(JsonArray a) {
		return trade(a, 1);
	}

	// 支付宝订单: the trade saved unpaid; returnObj its order id
	public JsonObject getZhiFuBaoOrderId(JsonArray a) {
		return trade(a, 2);
	}

	// 添加合同订单: a pending request of patient HKey to doctor YKey
	public JsonObject addContractOrder(JsonArray a) {
		if (user(str(a, 1)) == null) {
			return reply(1, new JsonObject());
		}
		JsonObject order = new JsonObject();
		order.addProperty("KeyString", newKey());
		order.addProperty("YKey", str(a, 0));
		order.addProperty("HKey", str(a, 1));
		order.addProperty("Status", "pending");
		order.addProperty("CreatedTime", stamp(new Date()));
		store.list("contractOrders").add(order);
		return reply(200, new JsonObject());
	}

	/** Saves the order of a known patient as an unpaid trade (no OKTime) paid by payType. */
	private JsonObject trade(JsonArray a, int payType) {
		if (user(str(a, 5)) == null) {
			return reply(1, new JsonPrimitive(""));
		}
		JsonObject trade = new JsonObject();
		trade.addProperty("ID", nextId("trades"));
		trade.addProperty("KeyString", newKey());
		trade.addProperty("CreatedTime", stamp(new Date()));
		for (int i = 0; i < TRADE.length; i++) {
			trade.add(TRADE[i], a.get(i));
		}
		// the card order sends the amount and the points as text; TradeListSM reads RunOutTime as text
		trade.addProperty("SendMoney", Float.parseFloat(str(a, 3)));
		trade.addProperty("UseIntegral", Float.parseFloat(str(a, 8)));
		trade.addProperty("RunOutTime", str(a, 9));
		trade.addProperty("PayType", payType);
		String orderId = newKey().replace("-", "");
		trade.addProperty("OrderId", orderId);
		store.list("trades").add(trade);
		return reply(200, new JsonPrimitive(orderId));
	}
}
