/*
 * Backend replacement (see ExamServer): the mock exams' actions (模拟考试) - exam menus and their
 * papers (data/mnks.json), a user's exam made once from a paper and paged by group, its answers,
 * hand-in and score, the history of a user's exams, topics by their number in an exam, and the
 * error book. Exams are kept in server.kept("", "exam") (an anonymous exam has the owner "");
 * wrong answers in server.kept(yh_id, "errortopic"). Favourite groups are ZjlxActions' (kept(yh_id,
 * "topic")); the exam history's pages send the exam's menu as the section (xj_id) they keep.
 */
package examserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class MnksActions {

	/** The groups of an exam that a non-member gets: the first page the app loads. */
	static final int FREE_GROUPS = 10;

	static void register(final ExamServer server) throws Exception {
		final JSONObject mnks = server.data("mnks");
		final JSONArray menus = mnks.getJSONArray("menus");
		final Map<String, JSONObject> papers = byKey(mnks.getJSONArray("papers"), "juanID");
		final Map<String, JSONObject> groups = byKey(mnks.getJSONArray("groups"), "groupid");
		final Map<String, JSONObject> groupOfTopic = new HashMap<String, JSONObject>();
		for (JSONObject group : groups.values()) {
			JSONArray topics = group.getJSONArray("topics");
			for (int i = 0; i < topics.length(); i++) {
				groupOfTopic.put(topics.getJSONObject(i).getString("TM_ID"), group);
			}
		}

		server.on("menu_getAllMenuByZy_id.action", new ExamServer.Action() {
			public Object run(ExamServer.Params p) throws Exception {
				JSONArray result = new JSONArray();
				for (int i = 0; i < menus.length(); i++) {
					JSONObject menu = menus.getJSONObject(i);
					if (menu.getString("zy_id").equals(p.get("zy_id")) && menu.getString("type").equals(p.get("type"))) {
						result.put(new JSONObject().put("menu_Id", menu.getString("menu_Id")).put("menu_mc", menu.getString("menu_mc")));
					}
				}
				return result;
			}
		});

		server.on("paper_getAllJuanList.action", new ExamServer.Action() {
			public Object run(ExamServer.Params p) throws Exception {
				JSONArray result = new JSONArray();
				JSONArray all = mnks.getJSONArray("papers");
				for (int i = 0; i < all.length(); i++) {
					JSONObject paper = all.getJSONObject(i);
					if (paper.getString("menu_id").equals(p.get("menu_id"))) {
						result.put(new JSONObject().put("juanID", paper.getString("juanID")).put("juanName", paper.getString("juanName")));
					}
				}
				return result;
			}
		});

		// exam_id "-1" makes the exam from the paper; later calls page through that same exam.
		server.on("paper_create.action", new ExamServer.Action() {
			public Object run(ExamServer.Params p) throws Exception {
				String yhId = server.users.containsKey(p.get("yh_id")) ? p.get("yh_id") : "";
				JSONObject exam;
				if (p.get("exam_id").equals("-1")) {
					JSONObject paper = papers.get(p.get("juan_id"));
					if (paper == null) {
						return failure();
					}
					exam = new JSONObject().put("exam_id", server.newId()).put("yh_id", yhId)
							.put("zy_id", menu(menus, paper.getString("menu_id")).getString("zy_id"))
							.put("juan_id", paper.getString("juanID")).put("menu_id", paper.getString("menu_id"))
							.put("groups", paper.getJSONArray("groups")).put("answers", new JSONObject())
							.put("begin_date", now()).put("submit_date", "").put("finished", "0");
					score(exam, groups);
					server.kept("", "exam").add(exam);
				} else {
					exam = exam(server, p.get("exam_id"));
					if (exam == null || !(exam.getString("yh_id").isEmpty() || exam.getString("yh_id").equals(yhId))) {
						return failure();
					}
					// an exam begun before logging in becomes the user's once they have logged in
					exam.put("yh_id", yhId.isEmpty() ? exam.getString("yh_id") : yhId);
				}
				return window(server, exam, groups, p.get("start"), p.get("end")).put("exam_id", exam.getString("exam_id"));
			}
		});

		server.on("paper_updateSelectOption.action", new ExamServer.Action() {
			public Object run(ExamServer.Params p) throws Exception {
				JSONObject exam = exam(server, p.get("examid"));
				boolean success = exam != null && answer(exam, groups, p.get("tm_id"), p.get("option_id"));
				if (success) {
					score(exam, groups);
				}
				return new JSONObject().put("success", success);
			}
		});

		// content: "TM_ID,chosen id[,chosen id...]@..."; answers not in it stay as they were stored
		server.on("paper_compare.action", new ExamServer.Action() {
			public Object run(ExamServer.Params p) throws Exception {
				JSONObject exam = exam(server, p.get("exam_id"));
				if (exam == null) {
					return failure();
				}
				for (String item : p.get("content").split("@")) {
					int comma = item.indexOf(',');
					if (comma > 0) {
						answer(exam, groups, item.substring(0, comma), item.substring(comma + 1));
					}
				}
				exam.put("finished", "1").put("submit_date", now());
				score(exam, groups);
				return new JSONObject().put("success", true);
			}
		});

		server.on("paper_getGroupIndexBy.action", new ExamServer.Action() {
			public Object run(ExamServer.Params p) throws Exception {
				int[] at = topicAt(exam(server, p.get("paper_id")), groups, p.get("topicIndex"));
				return at == null ? failure() : new JSONObject().put("groupIndex", at[0] + 1);
			}
		});

		server.on("paper_getTopicByTopicIndex.action", new ExamServer.Action() {
			public Object run(ExamServer.Params p) throws Exception {
				JSONObject exam = exam(server, p.get("paper_id"));
				int[] at = topicAt(exam, groups, p.get("topicIndex"));
				if (at == null || !allowed(server, exam, at[0])) {
					return failure();
				}
				JSONObject group = groups.get(exam.getJSONArray("groups").getString(at[0]));
				JSONObject topic = group.getJSONArray("topics").getJSONObject(at[1]);
				// the app shows TMZ_MS as the options' shared text (B types) and then only the labels
				boolean sharedOptions = group.getString("topictype").startsWith("B");
				String text = group.getString("tmz_ms");
				JSONArray options = new JSONArray();
				for (JSONObject option : options(topic)) {
					options.put(new JSONObject().put("XX_BZ", option.getString("XX_BZ"))
							.put("XX_ID", option.getString("XX_ID")).put("XX_NR", option.getString("XX_NR")));
				}
				return new JSONObject().put("options", options).put("topic", new JSONObject()
						.put("TM_TG", sharedOptions || text.isEmpty() ? topic.getString("TM_TG") : text + "<br/>" + topic.getString("TM_TG"))
						.put("TMZ_MS", sharedOptions ? text : "").put("TM_JX", topic.getString("TM_JX"))
						.put("TM_RIGHT_XXID", rightIds(topic)));
			}
		});

		server.on("paper_getHistoryPaperList.action", new ExamServer.Action() {
			public Object run(ExamServer.Params p) throws Exception {
				JSONObject result = new JSONObject().put("0", new JSONArray()).put("1", new JSONArray());
				List<JSONObject> exams = server.kept("", "exam");
				for (int i = exams.size() - 1; i >= 0; i--) {
					JSONObject exam = exams.get(i);
					if (!p.get("yh_id").isEmpty() && exam.getString("yh_id").equals(p.get("yh_id"))
							&& exam.getString("zy_id").equals(p.get("zy_id"))) {
						JSONObject row = new JSONObject().put("tempExamID", exam.getString("exam_id")).put("examTimeMinute", "120");
						for (String key : new String[] { "yh_id", "t_errorcount", "lastupdatetime", "undo_count", "begin_date",
								"f_count", "submit_date", "finished", "t_count" }) {
							row.put(key, exam.getString(key));
						}
						result.getJSONArray(exam.getString("finished")).put(row);
					}
				}
				return result;
			}
		});

		server.on("paper_getHistoryPaperDetailList.action", new ExamServer.Action() {
			public Object run(ExamServer.Params p) throws Exception {
				JSONObject exam = exam(server, p.get("examid"));
				if (exam == null || p.get("yh_id").isEmpty() || !exam.getString("yh_id").equals(p.get("yh_id"))) {
					return failure();
				}
				return window(server, exam, groups, p.get("start"), p.get("end"));
			}
		});

		// content: "MENU_ID,TM_ID,chosen id[,chosen id...]@..."; entries as ZtzcActions keeps them, of type "1"
		server.on("paper_storErrorTopics.action", new ExamServer.Action() {
			public Object run(ExamServer.Params p) throws Exception {
				String yhId = p.get("yh_id");
				if (!server.users.containsKey(yhId)) {
					return new JSONObject().put("flag", false);
				}
				List<JSONObject> kept = server.kept(yhId, "errortopic");
				boolean stored = false;
				for (String item : p.get("content").split("@")) {
					String[] parts = item.split(",", 3);
					JSONObject group = parts.length == 3 ? groupOfTopic.get(parts[1]) : null;
					JSONObject menu = menu(menus, parts[0]);
					if (group == null || menu == null || !chosenAmong(topic(group, parts[1]), parts[2])) {
						continue;
					}
					JSONObject old = null;
					for (JSONObject each : kept) {
						if (each.optString("type").equals("1") && each.getJSONObject("topic").getString("TM_ID").equals(parts[1])) {
							old = each;
						}
					}
					String id = old == null ? server.newId() : old.getString("id");
					JSONObject entry = errorEntry(menu, group, topic(group, parts[1]), parts[2]).put("id", id).put("zy_id", p.get("zy_id"));
					entry.getJSONObject("topic").put("storErrorTopic_id", id);
					if (old != null) {
						kept.set(kept.indexOf(old), entry);
					} else {
						kept.add(entry);
					}
					stored = true;
				}
				return new JSONObject().put("flag", stored);
			}
		});
	}

	/**
	 * An error-book entry: type "1" (mock exam), the menu and its name, the group and the topic
	 * with the user's wrong choice, in the keys of storage_getAllStorageErrorTopicInfoByYh_id.
	 */
	static JSONObject errorEntry(JSONObject menu, JSONObject group, JSONObject topic, String chosen) throws Exception {
		JSONArray options = new JSONArray();
		for (JSONObject option : options(topic)) {
			options.put(option);
		}
		String order = "";
		for (int i = 0; i < group.getJSONArray("topics").length(); i++) {
			if (group.getJSONArray("topics").getJSONObject(i) == topic) {
				order = String.valueOf(i + 1);
			}
		}
		return new JSONObject().put("type", "1").put("menu_id", menu.getString("menu_Id")).put("name", menu.getString("menu_mc"))
				.put("group", new JSONObject().put("tmz_id", group.getString("groupid")).put("timuzuMS", group.getString("tmz_ms"))
						.put("tx_ms", group.getString("topictype")).put("menu_id", menu.getString("menu_Id")))
				.put("topic", new JSONObject().put("TM_ID", topic.getString("TM_ID")).put("TM_TG", topic.getString("TM_TG"))
						.put("IS_DTP", "0").put("TM_ERROR_XXID", chosen).put("ORDER", order).put("TM_SNXH", order)
						.put("TM_JX", topic.getString("TM_JX")).put("TM_LSDA", "").put("TM_RIGHT_XXID", rightIds(topic))
						.put("optionsList", options));
	}

	/**
	 * The exam's groups at positions start to end (a non-member gets no group past the free
	 * ones), in runs of one topic type, with the owner's answers and favourites; the topics are
	 * numbered in the exam's order.
	 */
	static JSONObject window(ExamServer server, JSONObject exam, Map<String, JSONObject> groups, String start, String end)
			throws Exception {
		JSONArray order = exam.getJSONArray("groups");
		JSONArray runs = new JSONArray();
		JSONObject run = null;
		int number = 0;
		for (int g = 0; g < order.length() && g < Integer.parseInt(end); g++) {
			JSONObject group = groups.get(order.getString(g));
			JSONArray topics = group.getJSONArray("topics");
			if (g < Integer.parseInt(start) || !allowed(server, exam, g)) {
				number += topics.length();
				continue;
			}
			String type = group.getString("topictype");
			if (run == null || !run.getString("topictype").equals(type)) {
				run = new JSONObject().put("topictype", type).put("multiple", type.startsWith("多项")).put("list", new JSONArray());
				runs.put(run);
			}
			JSONArray list = new JSONArray();
			for (int t = 0; t < topics.length(); t++) {
				JSONObject topic = topics.getJSONObject(t);
				String chosen = exam.getJSONObject("answers").optString(topic.getString("TM_ID"));
				JSONArray options = new JSONArray();
				for (JSONObject option : options(topic)) {
					options.put(option);
				}
				list.put(new JSONObject().put("TM_ID", topic.getString("TM_ID")).put("TMZ_ID", group.getString("groupid"))
						.put("TM_TG", topic.getString("TM_TG")).put("ORDER", String.valueOf(++number)).put("IS_DTP", "0")
						.put("TM_JX", topic.getString("TM_JX")).put("TM_LSDA", "").put("TM_ZW", "")
						.put("TM_RIGHT_XXID", rightIds(topic)).put("MENU_ID", exam.getString("menu_id"))
						.put("selectOption", chosen.isEmpty() ? "-1" : chosen).put("optionsList", options));
			}
			run.getJSONArray("list").put(new JSONObject().put("groupid", group.getString("groupid"))
					.put("tmz_ms", group.getString("tmz_ms"))
					.put("storTopic_id", favouriteId(server, exam.getString("yh_id"), group.getString("groupid")))
					.put("menu_id", exam.getString("menu_id")).put("zj_id", "").put("xj_id", exam.getString("menu_id")).put("topics", list));
		}
		return new JSONObject().put("count", order.length()).put("topiccount", exam.getInt("t_count"))
				.put("paper_id", Integer.parseInt(exam.getString("exam_id"))).put("topiclist", runs);
	}

	/** Whether the exam's owner may see the group at this position: the free ones, or a member. */
	static boolean allowed(ExamServer server, JSONObject exam, int position) throws Exception {
		return position < FREE_GROUPS || server.isMember(exam.getString("yh_id"), exam.getString("zy_id"));
	}

	/** The options of a topic; option i of topic T has the id T followed by i + 1. */
	static List<JSONObject> options(JSONObject topic) throws Exception {
		List<JSONObject> result = new ArrayList<JSONObject>();
		JSONArray texts = topic.getJSONArray("options");
		for (int i = 0; i < texts.length(); i++) {
			String label = String.valueOf((char) ('A' + i));
			result.add(new JSONObject().put("XX_ID", topic.getString("TM_ID") + (i + 1)).put("TM_ID", topic.getString("TM_ID"))
					.put("XX_BZ", label).put("XX_NR", texts.getString(i))
					.put("IS_TRUE", topic.getString("answer").contains(label) ? "1" : ""));
		}
		return result;
	}

	/** The ids of the right options, comma-separated. */
	static String rightIds(JSONObject topic) throws Exception {
		StringBuilder ids = new StringBuilder();
		for (JSONObject option : options(topic)) {
			if (option.getString("IS_TRUE").equals("1")) {
				ids.append(ids.length() > 0 ? "," : "").append(option.getString("XX_ID"));
			}
		}
		return ids.toString();
	}

	/** Whether every chosen id (comma-separated) is an option of the topic. */
	static boolean chosenAmong(JSONObject topic, String chosen) throws Exception {
		HashSet<String> ids = new HashSet<String>();
		for (JSONObject option : options(topic)) {
			ids.add(option.getString("XX_ID"));
		}
		return !chosen.isEmpty() && ids.containsAll(Arrays.asList(chosen.split(",")));
	}

	/** Stores the answer of a topic of the exam; false when the topic or an option is not the exam's. */
	static boolean answer(JSONObject exam, Map<String, JSONObject> groups, String tmId, String chosen) throws Exception {
		JSONArray order = exam.getJSONArray("groups");
		for (int g = 0; g < order.length(); g++) {
			JSONObject topic = topic(groups.get(order.getString(g)), tmId);
			if (topic != null && chosenAmong(topic, chosen)) {
				exam.getJSONObject("answers").put(tmId, chosen);
				return true;
			}
		}
		return false;
	}

	/** Counts the exam's topics: right (the chosen set is the right set), wrong and unanswered. */
	static void score(JSONObject exam, Map<String, JSONObject> groups) throws Exception {
		int total = 0, right = 0, wrong = 0;
		JSONArray order = exam.getJSONArray("groups");
		for (int g = 0; g < order.length(); g++) {
			JSONArray topics = groups.get(order.getString(g)).getJSONArray("topics");
			for (int t = 0; t < topics.length(); t++) {
				String chosen = exam.getJSONObject("answers").optString(topics.getJSONObject(t).getString("TM_ID"));
				total++;
				if (new HashSet<String>(Arrays.asList(chosen.split(",")))
						.equals(new HashSet<String>(Arrays.asList(rightIds(topics.getJSONObject(t)).split(","))))) {
					right++;
				} else if (!chosen.isEmpty()) {
					wrong++;
				}
			}
		}
		exam.put("t_count", String.valueOf(total)).put("f_count", String.valueOf(right))
				.put("t_errorcount", String.valueOf(wrong)).put("undo_count", String.valueOf(total - right - wrong))
				.put("lastupdatetime", now());
	}

	/** The group position and the index in it of the topic with the 1-based number; null when there is none. */
	static int[] topicAt(JSONObject exam, Map<String, JSONObject> groups, String topicIndex) throws Exception {
		int number = Integer.parseInt(topicIndex);
		JSONArray order = exam == null ? new JSONArray() : exam.getJSONArray("groups");
		for (int g = 0; g < order.length() && number > 0; g++) {
			int size = groups.get(order.getString(g)).getJSONArray("topics").length();
			if (number <= size) {
				return new int[] { g, number - 1 };
			}
			number -= size;
		}
		return null;
	}

	static JSONObject topic(JSONObject group, String tmId) throws Exception {
		JSONArray topics = group.getJSONArray("topics");
		for (int i = 0; i < topics.length(); i++) {
			if (topics.getJSONObject(i).getString("TM_ID").equals(tmId)) {
				return topics.getJSONObject(i);
			}
		}
		return null;
	}

	static JSONObject exam(ExamServer server, String examId) throws Exception {
		for (JSONObject exam : server.kept("", "exam")) {
			if (exam.getString("exam_id").equals(examId)) {
				return exam;
			}
		}
		return null;
	}

	static JSONObject menu(JSONArray menus, String menuId) throws Exception {
		for (int i = 0; i < menus.length(); i++) {
			if (menus.getJSONObject(i).getString("menu_Id").equals(menuId)) {
				return menus.getJSONObject(i);
			}
		}
		return null;
	}

	/** The user's favourite id of the topic group, "-1" when the user has not collected it. */
	static String favouriteId(ExamServer server, String yhId, String groupId) throws Exception {
		if (!yhId.isEmpty()) {
			for (JSONObject kept : server.kept(yhId, "topic")) {
				if (kept.optString("group_id").equals(groupId)) {
					return kept.getString("id");
				}
			}
		}
		return "-1";
	}

	static Map<String, JSONObject> byKey(JSONArray list, String key) throws Exception {
		Map<String, JSONObject> map = new HashMap<String, JSONObject>();
		for (int i = 0; i < list.length(); i++) {
			map.put(list.getJSONObject(i).getString(key), list.getJSONObject(i));
		}
		return map;
	}

	static JSONObject failure() throws Exception {
		return new JSONObject().put("success", false);
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
