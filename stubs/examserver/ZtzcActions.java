/*
 * Backend replacement (see ExamServer): the actions of 真题自测 (past papers, overyears_*) and
 * 考前冲刺 (sprint papers, examsprint_*) - the papers of a profession with their units, a unit's
 * topic groups paged by start and end, the group that holds a topic number, one topic by its
 * number, and the wrong answers a user keeps for the error book. Question bank: data/ztzc.json.
 */
package examserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class ZtzcActions {

	/** How many groups of a unit a user who is not a member gets: the app's first page. */
	static final int FREE_GROUPS = 10;

	static void register(final ExamServer server) throws Exception {
		JSONObject bank = server.data("ztzc");
		final JSONArray overyears = bank.getJSONArray("overyears");
		final JSONArray examsprint = bank.getJSONArray("examsprint");
		// The units of both banks by ZTDY_ID, each with its groups and topics in order.
		final Map<String, JSONObject> units = new HashMap<String, JSONObject>();
		index(overyears, units);
		index(examsprint, units);

		server.on("overyears_getAllOveryearsByZyid.action", new ExamServer.Action() {
			public Object run(ExamServer.Params p) throws Exception {
				return papers(overyears, p.get("zy_id"));
			}
		});
		server.on("examsprint_getAllExamSprintByZyid.action", new ExamServer.Action() {
			public Object run(ExamServer.Params p) throws Exception {
				return papers(examsprint, p.get("zy_id"));
			}
		});

		ExamServer.Action groups = new ExamServer.Action() {
			public Object run(ExamServer.Params p) throws Exception {
				JSONObject unit = units.get(p.get("ztdy_id"));
				if (unit == null) {
					return "";
				}
				List<JSONObject> all = groupsOf(unit);
				int start = Math.max(0, Integer.parseInt(p.get("start")));
				int end = Math.min(all.size(), Integer.parseInt(p.get("end")));
				JSONObject user = server.users.get(p.get("yh_id"));
				boolean member = user != null && !p.get("login_id").isEmpty()
						&& p.get("login_id").equals(user.optString("login_id"))
						&& server.isMember(p.get("yh_id"), unit.getString("ZY_ID"));
				if (!member) {
					end = Math.min(end, FREE_GROUPS);
				}
				JSONArray topiclist = new JSONArray();
				JSONObject type = null;
				for (int i = start; i < end; i++) {
					JSONObject group = all.get(i);
					if (type == null || !type.getString("topictype").equals(group.getString("topictype"))) {
						type = new JSONObject().put("topictype", group.getString("topictype"))
								.put("multiple", group.getBoolean("multiple")).put("list", new JSONArray());
						topiclist.put(type);
					}
					JSONArray topics = new JSONArray();
					for (int j = 0; j < group.getJSONArray("topics").length(); j++) {
						JSONObject topic = group.getJSONArray("topics").getJSONObject(j);
						topics.put(new JSONObject().put("TM_ID", topic.getString("TM_ID"))
								.put("TMZ_ID", group.getString("TMZ_ID")).put("TM_TG", topic.getString("TM_TG"))
								.put("ORDER", topic.getString("ORDER")).put("IS_DTP", "0")
								.put("TM_JX", topic.getString("TM_JX")).put("TM_LSDA", topic.getString("TM_LSDA"))
								.put("TM_ZW", "").put("MENU_ID", "")
								.put("TM_RIGHT_XXID", topic.getString("TM_RIGHT_XXID"))
								.put("optionsList", topic.getJSONArray("optionsList")));
					}
					type.getJSONArray("list").put(new JSONObject().put("groupid", group.getString("TMZ_ID"))
							.put("tmz_ms", group.getString("TMZ_MS"))
							.put("storTopic_id", favouriteId(server, p.get("yh_id"), group.getString("TMZ_ID")))
							.put("topics", topics));
				}
				return new JSONObject().put("count", all.size()).put("topiccount", topicsOf(unit).size())
						.put("topiclist", topiclist);
			}
		};
		server.on("overyears_getTopicDetailByZtdyId.action", groups);
		server.on("examsprint_getExamSprintTopicDetailByZtdyId.action", groups);

		ExamServer.Action groupIndex = new ExamServer.Action() {
			public Object run(ExamServer.Params p) throws Exception {
				JSONObject topic = topicByIndex(units, p);
				return topic == null ? "" : new JSONObject().put("groupIndex", topic.getInt("groupIndex"));
			}
		};
		server.on("overyears_getGroupIndexBy.action", groupIndex);
		server.on("examsprint_getGroupIndexBy.action", groupIndex);

		ExamServer.Action topicByIndex = new ExamServer.Action() {
			public Object run(ExamServer.Params p) throws Exception {
				JSONObject topic = topicByIndex(units, p);
				if (topic == null) {
					return "";
				}
				return new JSONObject().put("topic", new JSONObject().put("ZT_TG", topic.getString("TM_TG"))
						.put("TMZ_MS", topic.getString("TMZ_MS")).put("ZT_JX", topic.getString("TM_JX"))
						.put("RIGHT_XXID", topic.getString("TM_RIGHT_XXID")))
						.put("options", topic.getJSONArray("optionsList"));
			}
		};
		server.on("overyears_getOveryearTopicByTopicIndex.action", topicByIndex);
		server.on("examsprint_getExamSprintTopicByTopicIndex.action", topicByIndex);

		// content: "ZTDY_ID,TM_ID,chosen ids@..." - the chosen ids keep their commas. Sprint units
		// come here too. Each wrong answer is kept once per topic, in the shape the error book lists.
		server.on("overyears_addErrorOveryearTopic.action", new ExamServer.Action() {
			public Object run(ExamServer.Params p) throws Exception {
				String yhId = p.get("yh_id");
				List<JSONObject> wrong = new ArrayList<JSONObject>();
				for (String record : p.get("content").split("@")) {
					String[] parts = record.split(",", 3);
					JSONObject unit = units.get(parts[0]);
					JSONObject topic = null;
					if (unit != null && parts.length == 3 && !parts[2].isEmpty()) {
						for (JSONObject each : topicsOf(unit)) {
							if (each.getString("TM_ID").equals(parts[1])) {
								topic = each;
							}
						}
					}
					if (topic == null) {
						return new JSONObject().put("success", false);
					}
					wrong.add(errorEntry(unit, topic, parts[2]));
				}
				if (!server.users.containsKey(yhId)) {
					return new JSONObject().put("success", false);
				}
				List<JSONObject> kept = server.kept(yhId, "errortopic");
				for (JSONObject entry : wrong) {
					JSONObject old = null;
					for (JSONObject each : kept) {
						if (each.optString("type").equals("2")
								&& each.getJSONObject("topic").getString("ZT_ID").equals(entry.getJSONObject("topic").getString("ZT_ID"))) {
							old = each;
						}
					}
					String id = old == null ? server.newId() : old.getString("id");
					entry.put("id", id).put("zy_id", p.get("zy_id")).getJSONObject("topic").put("storErrorOverTopic_id", id);
					if (old != null) {
						kept.set(kept.indexOf(old), entry);
					} else {
						kept.add(entry);
					}
				}
				return new JSONObject().put("success", true);
			}
		});
	}

	/**
	 * An error-book entry: type "2" (past paper or sprint), the paper and unit name, the group and
	 * the topic with the user's wrong choice, in the keys of storage_getAllStorageErrorTopicInfoByYh_id.
	 */
	private static JSONObject errorEntry(JSONObject unit, JSONObject topic, String chosen) throws Exception {
		JSONArray options = new JSONArray(topic.getJSONArray("optionsList").toString());
		return new JSONObject().put("type", "2").put("ztdy_id", unit.getString("ZTDY_ID"))
				.put("name", unit.getString("LNZT_BT") + " " + unit.getString("ZTDY_MC"))
				.put("group", new JSONObject().put("overtopicgroup_id", topic.getString("TMZ_ID"))
						.put("tmz_ms", topic.getString("TMZ_MS")).put("tx_ms", topic.getString("topictype")))
				.put("topic", new JSONObject().put("ZT_ID", topic.getString("TM_ID"))
						.put("ZT_TG", topic.getString("TM_TG")).put("ERROR_XXID", chosen)
						.put("ORDER", topic.getString("ORDER")).put("ZT_JX", topic.getString("TM_JX"))
						.put("ZT_LSDA", topic.getString("TM_LSDA")).put("RIGHT_XXID", topic.getString("TM_RIGHT_XXID"))
						.put("ZT_SNXH", topic.getString("SNXH")).put("overyearsOptions", options));
	}

	/** The papers of a profession with their units, in the data's order. */
	private static JSONArray papers(JSONArray papers, String zyId) throws Exception {
		JSONArray result = new JSONArray();
		for (int i = 0; i < papers.length(); i++) {
			JSONObject paper = papers.getJSONObject(i);
			if (paper.getString("ZY_ID").equals(zyId)) {
				JSONArray units = new JSONArray();
				for (int j = 0; j < paper.getJSONArray("units").length(); j++) {
					JSONObject unit = paper.getJSONArray("units").getJSONObject(j);
					units.put(new JSONObject().put("ZTDY_ID", unit.getString("ZTDY_ID"))
							.put("LNZT_ID", paper.getString("LNZT_ID")).put("ZTDY_MC", unit.getString("ZTDY_MC"))
							.put("ORDER", String.valueOf(j + 1)));
				}
				result.put(new JSONObject().put("LNZT_ID", paper.getString("LNZT_ID")).put("ZY_ID", zyId)
						.put("LNZT_BT", paper.getString("LNZT_BT")).put("LNZT_NF", paper.getString("LNZT_NF"))
						.put("units", units));
			}
		}
		return result;
	}

	/**
	 * Puts each unit in the index with its groups in their fixed order (by type, then group) and
	 * numbers its topics 1..n in that order. A topic's options get the ids TM_ID + 1, 2...; the
	 * answer letters of the data ("B", "AC") become the right option ids.
	 */
	static void index(JSONArray papers, Map<String, JSONObject> units) throws Exception {
		for (int i = 0; i < papers.length(); i++) {
			JSONObject paper = papers.getJSONObject(i);
			for (int j = 0; j < paper.getJSONArray("units").length(); j++) {
				JSONObject unit = paper.getJSONArray("units").getJSONObject(j);
				unit.put("ZY_ID", paper.getString("ZY_ID")).put("LNZT_BT", paper.getString("LNZT_BT"));
				JSONArray groups = new JSONArray();
				JSONArray topics = new JSONArray();
				JSONArray types = unit.getJSONArray("types");
				for (int t = 0; t < types.length(); t++) {
					JSONObject type = types.getJSONObject(t);
					for (int g = 0; g < type.getJSONArray("groups").length(); g++) {
						JSONObject group = type.getJSONArray("groups").getJSONObject(g);
						group.put("topictype", type.getString("topictype")).put("multiple", type.getBoolean("multiple"));
						groups.put(group);
						for (int k = 0; k < group.getJSONArray("topics").length(); k++) {
							JSONObject topic = group.getJSONArray("topics").getJSONObject(k);
							prepare(topic);
							topic.put("ORDER", String.valueOf(k + 1)).put("SNXH", String.valueOf(topics.length() + 1))
									.put("groupIndex", groups.length()).put("TMZ_ID", group.getString("TMZ_ID"))
									.put("TMZ_MS", group.getString("TMZ_MS")).put("topictype", type.getString("topictype"));
							topics.put(topic);
						}
					}
				}
				unit.put("groups", groups).put("topics", topics);
				units.put(unit.getString("ZTDY_ID"), unit);
			}
		}
	}

	private static void prepare(JSONObject topic) throws Exception {
		JSONArray texts = topic.getJSONArray("options");
		String answer = topic.optString("answer");
		JSONArray options = new JSONArray();
		String right = "";
		for (int i = 0; i < texts.length(); i++) {
			String id = topic.getString("TM_ID") + (i + 1);
			String label = String.valueOf((char) ('A' + i));
			boolean isTrue = answer.contains(label);
			if (isTrue) {
				right += (right.isEmpty() ? "" : ",") + id;
			}
			options.put(new JSONObject().put("ZTXX_ID", id).put("ZT_ID", topic.getString("TM_ID"))
					.put("ZTXX_BZ", label).put("ZTXX_NR", texts.getString(i)).put("IS_TRUE", isTrue ? "1" : "0"));
		}
		topic.put("optionsList", options).put("TM_RIGHT_XXID", right)
				.put("TM_JX", topic.optString("TM_JX")).put("TM_LSDA", topic.optString("TM_LSDA"));
	}

	private static List<JSONObject> groupsOf(JSONObject unit) throws Exception {
		return list(unit.getJSONArray("groups"));
	}

	private static List<JSONObject> topicsOf(JSONObject unit) throws Exception {
		return list(unit.getJSONArray("topics"));
	}

	private static List<JSONObject> list(JSONArray array) throws Exception {
		List<JSONObject> result = new ArrayList<JSONObject>();
		for (int i = 0; i < array.length(); i++) {
			result.add(array.getJSONObject(i));
		}
		return result;
	}

	/** The topic with the 1-based number topicIndex in unit ztdy_id, or null. */
	private static JSONObject topicByIndex(Map<String, JSONObject> units, ExamServer.Params p) throws Exception {
		JSONObject unit = units.get(p.get("ztdy_id"));
		int index = Integer.parseInt(p.get("topicIndex"));
		return unit == null || index < 1 || index > topicsOf(unit).size() ? null
				: unit.getJSONArray("topics").getJSONObject(index - 1);
	}

	/**
	 * The user's favourite id of a topic group ("-1" when none): the favourites that
	 * storage_addOverTopic keeps in kind "overtopic", each with its id and group_id.
	 */
	private static String favouriteId(ExamServer server, String yhId, String groupId) throws Exception {
		if (!yhId.isEmpty()) {
			for (JSONObject favourite : server.kept(yhId, "overtopic")) {
				if (favourite.optString("group_id").equals(groupId)) {
					return favourite.getString("id");
				}
			}
		}
		return "-1";
	}
}
