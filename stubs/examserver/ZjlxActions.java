/*
 * Backend replacement (see ExamServer): chapter practice (章节练习) - the chapter and section tree,
 * the topic groups of a section paged by start and end, the practice position, favourite topic
 * groups, a section's past-exam (历年真题) groups and their favourites. Data: data/zjlx.json.
 * Favourites are kept as server.kept(yh_id, "topic") and server.kept(yh_id, "overtopic").
 */
package examserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class ZjlxActions {

	/** Groups a non-member may practise in a section: the first page. */
	static final int TRIAL_GROUPS = 10;

	static void register(final ExamServer server) throws Exception {
		final JSONArray chapters = server.data("zjlx").getJSONArray("chapters");

		server.on("topic_getTopicChapterMinutiaInfoByZyid.action", new ExamServer.Action() {
			public Object run(ExamServer.Params p) throws Exception {
				JSONArray result = new JSONArray();
				for (int i = 0; i < chapters.length(); i++) {
					JSONObject chapter = chapters.getJSONObject(i);
					if (!chapter.getString("zy_id").equals(p.get("zy_id"))) {
						continue;
					}
					JSONArray sections = new JSONArray();
					for (int j = 0; j < chapter.getJSONArray("sections").length(); j++) {
						JSONObject section = chapter.getJSONArray("sections").getJSONObject(j);
						sections.put(node(section.getString("id"), section.getString("name"), chapter.getString("id"), "1",
								new JSONArray()));
					}
					result.put(node(chapter.getString("id"), chapter.getString("name"), "0", "0", sections));
				}
				return result;
			}
		});

		server.on("topic_getTopicInfoByXjid.action", new ExamServer.Action() {
			public Object run(ExamServer.Params p) throws Exception {
				JSONObject section = section(chapters, p.get("xj_id"));
				if (section == null) {
					return CoreActions.answer(false, "没有该小节");
				}
				// Groups of one type stay together, the types in the order they first appear.
				Map<String, List<JSONObject>> byType = new LinkedHashMap<String, List<JSONObject>>();
				JSONArray groups = section.getJSONArray("groups");
				for (int i = 0; i < groups.length(); i++) {
					String type = groups.getJSONObject(i).getString("type");
					if (!byType.containsKey(type)) {
						byType.put(type, new ArrayList<JSONObject>());
					}
					byType.get(type).add(groups.getJSONObject(i));
				}
				List<JSONObject> ordered = new ArrayList<JSONObject>();
				for (List<JSONObject> list : byType.values()) {
					ordered.addAll(list);
				}
				int start = Math.max(0, Integer.parseInt(p.get("start")));
				int end = Math.min(ordered.size(), Integer.parseInt(p.get("end")));
				if (!server.isMember(p.get("yh_id"), p.get("zy_id"))) {
					end = Math.min(end, TRIAL_GROUPS);
				}
				JSONArray topiclist = new JSONArray();
				JSONObject entry = null;
				for (int i = start; i < end; i++) {
					JSONObject group = ordered.get(i);
					String type = group.getString("type");
					if (entry == null || !entry.getString("topictype").equals(type)) {
						entry = new JSONObject().put("topictype", type).put("multiple", type.startsWith("多项"))
								.put("list", new JSONArray());
						topiclist.put(entry);
					}
					JSONObject kept = find(server.kept(p.get("yh_id"), "topic"), "group_id", group.getString("id"));
					entry.getJSONArray("list").put(groupJson(group)
							.put("storTopic_id", kept == null ? "-1" : kept.getString("id")));
				}
				return new JSONObject().put("count", ordered.size()).put("topiclist", topiclist);
			}
		});

		server.on("topic_getTopicHistory.action", new ExamServer.Action() {
			public Object run(ExamServer.Params p) throws Exception {
				JSONObject position = position(server, p);
				return new JSONObject().put("index", position == null ? 0 : position.getInt("index"));
			}
		});

		server.on("topic_uploadTopicHistory.action", new ExamServer.Action() {
			public Object run(ExamServer.Params p) throws Exception {
				if (!server.users.containsKey(p.get("yh_id")) || !p.get("index").matches("\\d+")) {
					return new JSONObject().put("success", false);
				}
				JSONObject position = position(server, p);
				if (position == null) {
					position = new JSONObject().put("zy_id", p.get("zy_id")).put("xj_id", p.get("xj_id"))
							.put("zj_id", p.get("zj_id"));
					server.kept(p.get("yh_id"), "position").add(position);
				}
				position.put("index", Integer.parseInt(p.get("index")));
				return new JSONObject().put("success", true);
			}
		});

		// Chapter practice and mock exams send MENU_ID (the section); the favourites and the exam
		// history send CHAPTER_ID and MINUTIA_ID instead.
		server.on("storage_addTopic.action", new ExamServer.Action() {
			public Object run(ExamServer.Params p) throws Exception {
				JSONObject kept = favourite(server, "topic", p.get("storageTopic.YH_ID"), p.get("storageTopic.ZY_ID"),
						p.get("storageTopic.TOPICGROUP_ID"));
				if (kept == null) {
					return new JSONObject().put("success", false).put("storagetopicid", "");
				}
				if (!kept.has("menu_id")) {
					String menuId = p.get("storageTopic.MENU_ID");
					kept.put("menu_id", menuId.isEmpty() ? p.get("storageTopic.MINUTIA_ID") : menuId)
							.put("chapter_id", p.get("storageTopic.CHAPTER_ID")).put("name", "").put("type", "");
					// A group of this bank also keeps its section, chapter and type, for the lists.
					for (int i = 0; i < chapters.length(); i++) {
						JSONArray sections = chapters.getJSONObject(i).getJSONArray("sections");
						for (int j = 0; j < sections.length(); j++) {
							JSONObject group = find(sections.getJSONObject(j).getJSONArray("groups"), kept.getString("group_id"));
							if (group != null) {
								kept.put("menu_id", sections.getJSONObject(j).getString("id"))
										.put("chapter_id", chapters.getJSONObject(i).getString("id"))
										.put("name", sections.getJSONObject(j).getString("name"))
										.put("type", group.getString("type"));
							}
						}
					}
				}
				return new JSONObject().put("success", true).put("storagetopicid", kept.getString("id"));
			}
		});

		server.on("storage_deleteTopic.action", new ExamServer.Action() {
			public Object run(ExamServer.Params p) throws Exception {
				return new JSONObject().put("success", unkeep(server, "topic", p.get("yh_id"), p.get("storTopic_id")));
			}
		});

		server.on("overyears_getOvertopicsByMinutiaid.action", new ExamServer.Action() {
			public Object run(ExamServer.Params p) throws Exception {
				JSONArray result = new JSONArray();
				JSONObject section = section(chapters, p.get("xj_id"));
				JSONArray groups = section == null ? new JSONArray() : section.getJSONArray("overtopics");
				for (int i = 0; i < groups.length(); i++) {
					JSONObject group = groups.getJSONObject(i);
					JSONObject kept = find(server.kept(p.get("yh_id"), "overtopic"), "group_id", group.getString("id"));
					result.put(overGroupJson(group).put("id", kept == null ? "-1" : kept.getString("id")));
				}
				return result;
			}
		});

		// Also the favourites of the past papers (真题自测) and the sprint (考前冲刺): any group id
		// the caller sends is kept.
		server.on("storage_addOverTopic.action", new ExamServer.Action() {
			public Object run(ExamServer.Params p) throws Exception {
				JSONObject kept = favourite(server, "overtopic", p.get("storageOverTopic.YH_ID"),
						p.get("storageOverTopic.ZY_ID"), p.get("storageOverTopic.OVERTOPICGROUP_ID"));
				return new JSONObject().put("success", kept != null).put("storageOverTipicid", kept == null ? "" : kept.getString("id"));
			}
		});

		server.on("storage_deleteOverTopic.action", new ExamServer.Action() {
			public Object run(ExamServer.Params p) throws Exception {
				return new JSONObject().put("success", unkeep(server, "overtopic", p.get("yh_id"), p.get("storOverTopic_id")));
			}
		});
	}

	/**
	 * The user's favourite of the group (id, yh_id, zy_id, group_id), made when there is none;
	 * null for an unknown user or no group.
	 */
	private static JSONObject favourite(ExamServer server, String kind, String yhId, String zyId, String groupId)
			throws Exception {
		if (!server.users.containsKey(yhId) || groupId.isEmpty()) {
			return null;
		}
		List<JSONObject> list = server.kept(yhId, kind);
		JSONObject kept = find(list, "group_id", groupId);
		if (kept == null) {
			kept = new JSONObject().put("id", server.newId()).put("yh_id", yhId).put("zy_id", zyId).put("group_id", groupId);
			list.add(kept);
		}
		return kept;
	}

	/** Deletes the user's favourite with the id; whether there was one. */
	private static boolean unkeep(ExamServer server, String kind, String yhId, String id) throws Exception {
		List<JSONObject> list = server.kept(yhId, kind);
		return list.remove(find(list, "id", id));
	}

	private static JSONObject node(String id, String name, String parentId, String isKp, JSONArray children)
			throws Exception {
		return new JSONObject().put("menu_Id", id).put("menu_mc", name).put("parent_Id", parentId)
				.put("is_kp", isKp).put("menuList", children);
	}

	static JSONObject section(JSONArray chapters, String id) throws Exception {
		for (int i = 0; i < chapters.length(); i++) {
			JSONObject section = find(chapters.getJSONObject(i).getJSONArray("sections"), id);
			if (section != null) {
				return section;
			}
		}
		return null;
	}

	static JSONObject find(JSONArray array, String id) throws Exception {
		for (int i = 0; i < array.length(); i++) {
			if (array.getJSONObject(i).getString("id").equals(id)) {
				return array.getJSONObject(i);
			}
		}
		return null;
	}

	private static JSONObject find(List<JSONObject> list, String key, String value) throws Exception {
		for (JSONObject each : list) {
			if (each.getString(key).equals(value)) {
				return each;
			}
		}
		return null;
	}

	private static JSONObject position(ExamServer server, ExamServer.Params p) throws Exception {
		for (JSONObject each : server.kept(p.get("yh_id"), "position")) {
			if (each.getString("zy_id").equals(p.get("zy_id")) && each.getString("xj_id").equals(p.get("xj_id"))) {
				return each;
			}
		}
		return null;
	}

	/**
	 * A topic group as the practice pager reads it. Topic ids are the group id and the topic's
	 * number; option ids the topic id and the option's number; the right answer is given by letters.
	 */
	static JSONObject groupJson(JSONObject group) throws Exception {
		String groupId = group.getString("id");
		JSONArray topics = new JSONArray();
		JSONArray given = group.getJSONArray("topics");
		for (int i = 0; i < given.length(); i++) {
			JSONObject topic = given.getJSONObject(i);
			String topicId = groupId + (i + 1);
			JSONArray options = new JSONArray();
			List<String> right = new ArrayList<String>();
			JSONArray texts = topic.optJSONArray("options");
			for (int j = 0; texts != null && j < texts.length(); j++) {
				String letter = String.valueOf((char) ('A' + j));
				String optionId = topicId + (j + 1);
				boolean isTrue = topic.getString("right").contains(letter);
				if (isTrue) {
					right.add(optionId);
				}
				options.put(new JSONObject().put("XX_ID", optionId).put("TM_ID", topicId).put("XX_BZ", letter)
						.put("XX_NR", texts.getString(j)).put("IS_TRUE", isTrue ? "1" : "0"));
			}
			topics.put(new JSONObject().put("TM_ID", topicId).put("TMZ_ID", groupId).put("TM_TG", topic.getString("tg"))
					.put("ORDER", String.valueOf(i + 1)).put("IS_DTP", "0").put("TM_ZW", "")
					.put("TM_JX", topic.optString("jx")).put("TM_LSDA", topic.optString("lsda"))
					.put("TM_RIGHT_XXID", String.join(",", right)).put("optionsList", options));
		}
		return new JSONObject().put("groupid", groupId).put("tmz_ms", group.optString("ms")).put("topics", topics);
	}

	/** A past-exam group as the 章节真题 pager reads it, built like groupJson. */
	static JSONObject overGroupJson(JSONObject group) throws Exception {
		JSONObject practice = groupJson(group);
		JSONArray topics = new JSONArray();
		for (int i = 0; i < practice.getJSONArray("topics").length(); i++) {
			JSONObject topic = practice.getJSONArray("topics").getJSONObject(i);
			JSONArray options = new JSONArray();
			for (int j = 0; j < topic.getJSONArray("optionsList").length(); j++) {
				JSONObject option = topic.getJSONArray("optionsList").getJSONObject(j);
				options.put(new JSONObject().put("zt_id", option.getString("TM_ID")).put("ztxx_nr", option.getString("XX_NR"))
						.put("is_true", option.getString("IS_TRUE")).put("ztxx_bz", option.getString("XX_BZ"))
						.put("ztxx_id", option.getString("XX_ID")));
			}
			topics.put(new JSONObject().put("zt_id", topic.getString("TM_ID")).put("zt_tg", topic.getString("TM_TG"))
					.put("right_xxid", topic.getString("TM_RIGHT_XXID")).put("order", topic.getString("ORDER"))
					.put("zt_jx", topic.getString("TM_JX")).put("options", options));
		}
		return new JSONObject().put("tx_ms", group.getString("type")).put("tmz_ms", practice.getString("tmz_ms"))
				.put("overtopicgroup_id", group.getString("id")).put("overyearsTopicVOs", topics);
	}
}
