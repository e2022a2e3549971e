/*
 * Backend replacement (see ExamServer): the member centre's actions - recharge plans, orders,
 * the payment callback, the user's memberships and the help page. An order is made unpaid; no
 * action here marks one paid (the billing service confirms no payment).
 */
package examserver;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

class HyzxActions {

	static void register(final ExamServer server) throws Exception {
		final JSONObject hyzx = server.data("hyzx");

		server.on("recharge_getRechargeListByZYID.action", new ExamServer.Action() {
			public Object run(ExamServer.Params p) throws Exception {
				JSONArray result = new JSONArray();
				JSONArray plans = hyzx.getJSONArray("plans");
				for (int i = 0; i < plans.length(); i++) {
					if (plans.getJSONObject(i).getString("zy_id").equals(p.get("zy_id"))) {
						result.put(plans.getJSONObject(i));
					}
				}
				return new JSONObject().put("data", result);
			}
		});

		server.on("order_genOrder.action", new ExamServer.Action() {
			public Object run(ExamServer.Params p) throws Exception {
				JSONObject plan = plan(hyzx, p.get("order.zy_id"), p.get("order.count"));
				if (!server.users.containsKey(p.get("order.yh_id")) || plan == null
						|| !plan.getString("price").equals(p.get("order.amount"))) {
					return CoreActions.answer(false, "订单信息有误");
				}
				String num = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + server.newId();
				server.orders.add(new JSONObject().put("num", num).put("yh_id", p.get("order.yh_id"))
						.put("zy_id", p.get("order.zy_id")).put("count", p.get("order.count"))
						.put("amount", p.get("order.amount")).put("paid", "0")
						.put("time", new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
				return new JSONObject().put("num", num).put("callbackUrl", "paymentAliBack.action");
			}
		});

		// Confirms only an order that is already paid; nothing here takes a payment as made.
		server.on("paymentAliBack.action", new ExamServer.Action() {
			public Object run(ExamServer.Params p) throws Exception {
				boolean paid = false;
				for (JSONObject order : server.orders) {
					if (order.getString("num").equals(p.get("orderNum"))) {
						paid = order.getString("paid").equals("1");
					}
				}
				return new JSONObject().put("success", paid);
			}
		});

		server.on("member_getMemberListByYHID.action", new ExamServer.Action() {
			public Object run(ExamServer.Params p) throws Exception {
				JSONArray list = new JSONArray();
				int points = 0;
				for (JSONObject order : server.orders) {
					if (!order.getString("yh_id").equals(p.get("yh_id")) || !order.getString("paid").equals("1")) {
						continue;
					}
					JSONObject plan = plan(hyzx, order.getString("zy_id"), order.getString("count"));
					points += plan == null ? 0 : Integer.parseInt(plan.getString("jifen"));
					list.put(new JSONObject().put("MEM_ID", order.getString("num"))
							.put("zy_id", order.getString("zy_id"))
							.put("zy_mc", professionName(server, order.getString("zy_id")))
							.put("openTime", order.optString("time"))
							.put("overTime", overTime(order.optString("time"), order.getString("count"))));
				}
				return new JSONObject().put("YHID", p.get("yh_id")).put("USER_JF", String.valueOf(points))
						.put("data", list);
			}
		});

		server.on("phoneAbout.jsp", new ExamServer.Action() {
			public Object run(ExamServer.Params p) throws Exception {
				return hyzx.getString("help");
			}
		});
	}

	/** The profession's plan of that many months ("0": no time limit), or null. */
	private static JSONObject plan(JSONObject hyzx, String zyId, String count) throws Exception {
		JSONArray plans = hyzx.getJSONArray("plans");
		for (int i = 0; i < plans.length(); i++) {
			JSONObject plan = plans.getJSONObject(i);
			if (plan.getString("zy_id").equals(zyId) && plan.getString("monthCount").equals(count)) {
				return plan;
			}
		}
		return null;
	}

	private static String professionName(ExamServer server, String zyId) throws Exception {
		JSONArray all = server.data("core").getJSONArray("professions");
		for (int i = 0; i < all.length(); i++) {
			if (all.getJSONObject(i).getString("zy_id").equals(zyId)) {
				return all.getJSONObject(i).getString("zy_mc");
			}
		}
		return "";
	}

	/** The day a membership opened on that date ends, "永久" when it has no time limit. */
	private static String overTime(String openTime, String count) throws Exception {
		if (count.equals("0")) {
			return "永久";
		}
		if (openTime.isEmpty()) {
			return "";
		}
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		Calendar end = Calendar.getInstance();
		end.setTime(day.parse(openTime));
		end.add(Calendar.MONTH, Integer.parseInt(count));
		return day.format(end.getTime());
	}
}
