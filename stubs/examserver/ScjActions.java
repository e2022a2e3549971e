/*
 * Backend replacement (see ExamServer): the favourites (收藏夹) - the lists of what a user of a
 * profession kept in the other modules: favourite topic groups of the chapter practice and the
 * mock exams (kept as "topic" by storage_addTopic, past-paper groups as "overtopic" by
 * storage_addOverTopic), notes ("note"), strategies ("strategy") and the error book
 * ("errortopic", type "1" from the mock exams), and the deletion of error-book entries. The add
 * and delete actions of the favourites are in the other modules' classes.
 */
package examserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class ScjActions {

	static void register(final ExamServer server) throws Exception {
		final JSONArray chapters = server.data("zjlx").getJSONArray("chapters");
		final JSONArray posts = server.data("core").getJSONArray("posts");
		final JSONArray menus = server.data("mnks").getJSONArray("menus");
		final JSONArray mockPapers = server.data("mnks").getJSONArray("papers");
		final Map<String, JSONObject> mockGroups = MnksActions.byKey(server.data("mnks").getJSONArray("groups"), "groupid");
		// The units of the past papers and the sprint, whose groups storage_addOverTopic keeps too.
		final Map<String, JSONObject> units = new HashMap<String, JSONObject>();
		ZtzcActions.index(server.data("ztzc").getJSONArray("overyears"), units);
		ZtzcActions.index(server.data("ztzc").getJSONArray("examsprint"), units);

		// The chapter practice's groups by section and the mock exams' by menu, then every past-paper
		// group in one named "历年真题".
		server.on("storage_getAllStorageTopicInfoByYh_id.action", new ExamServer.Action() {
			public Object run(ExamServer.Params p) throws Exception {
				Map<String, JSONObject> entries = new LinkedHashMap<String, JSONObject>();
				for (JSONObject kept : mine(server, p, "topic")) {
					JSONObject section = ZjlxActions.section(chapters, kept.optString("menu_id"));
					JSONObject group = section == null ? null
							: ZjlxActions.find(section.getJSONArray("groups"), kept.getString("group_id"));
					JSONObject mock = mockGroups.get(kept.getString("group_id"));
					JSONObject menu = MnksActions.menu(menus, kept.optString("menu_id"));
					// the favourites' own pages send no menu: the menu of a paper that holds the group
					for (int i = 0; menu == null && mock != null && i < mockPapers.length(); i++) {
						JSONArray held = mockPapers.getJSONObject(i).getJSONArray("groups");
						for (int j = 0; j < held.length(); j++) {
							if (held.getString(j).equals(mock.getString("groupid"))) {
								menu = MnksActions.menu(menus, mockPapers.getJSONObject(i).getString("menu_id"));
							}
						}
					}
					JSONObject row;
					String key, name;
					if (group != null) {
						JSONObject practice = ZjlxActions.groupJson(group);
						row = new JSONObject().put("tmz_id", group.getString("id")).put("timuzuMS", practice.getString("tmz_ms"))
								.put("tx_ms", group.getString("type")).put("topicVOs", practice.getJSONArray("topics"));
						key = section.getString("id");
						name = section.getString("name");
					} else if (menu != null && mock != null) {
						// the topics in the keys of the mock exam's error-book entries
						JSONArray topics = new JSONArray();
						for (int i = 0; i < mock.getJSONArray("topics").length(); i++) {
							topics.put(MnksActions.errorEntry(menu, mock, mock.getJSONArray("topics").getJSONObject(i), "")
									.getJSONObject("topic"));
						}
						row = new JSONObject().put("tmz_id", mock.getString("groupid")).put("timuzuMS", mock.getString("tmz_ms"))
								.put("tx_ms", mock.getString("topictype")).put("topicVOs", topics);
						key = "menu" + menu.getString("menu_Id");
						name = menu.getString("menu_mc");
					} else {
						continue;
					}
					entry(entries, key, new JSONObject().put("type", "1").put("name", name).put("grouplist", new JSONArray()))
							.getJSONArray("grouplist").put(row.put("stortopic_id", kept.getString("id")));
				}
				JSONArray over = new JSONArray();
				for (JSONObject kept : mine(server, p, "overtopic")) {
					JSONObject group = overGroup(chapters, units, kept.getString("group_id"));
					if (group != null) {
						over.put(group.put("id", kept.getString("id")));
					}
				}
				return new JSONObject().put("topiclist", new JSONArray(entries.values())
						.put(new JSONObject().put("type", "2").put("name", "历年真题").put("grouplist", over)));
			}
		});

		server.on("storage_getAllStorageNoteInfoByYh_id.action", new ExamServer.Action() {
			public Object run(ExamServer.Params p) throws Exception {
				Map<String, JSONObject> sections = new LinkedHashMap<String, JSONObject>();
				for (JSONObject kept : mine(server, p, "note")) {
					entry(sections, kept.getString("menu_id"), new JSONObject().put("name", kept.getString("name"))
							.put("notelist", new JSONArray())).getJSONArray("notelist")
							.put(new JSONObject(kept, new String[] { "bj_id", "bj_bjrq", "bj_bt", "bj_create_time", "bj_nr",
									"bj_update_time", "storNote_id", "zdybj_nr", "zdybj_id" }));
				}
				return new JSONObject().put("note", new JSONArray(sections.values()));
			}
		});

		server.on("storage_getAllStorageStrategyInfoByYh_id.action", new ExamServer.Action() {
			public Object run(ExamServer.Params p) throws Exception {
				JSONArray result = new JSONArray();
				for (JSONObject kept : mine(server, p, "strategy")) {
					JSONObject post = BkglActions.post(posts, kept.getString("id"));
					result.put(new JSONObject().put("PS_BT", kept.getString("title")).put("PS_cover", kept.getString("cover"))
							.put("STRATEGY_ID", kept.getString("id")).put("PS_ZW", post == null ? "" : post.getString("body"))
							.put("PS_revertCount", String.valueOf(CoreActions.comments(server, kept.getString("id")).length()))
							.put("PS_createTime", kept.getString("time")).put("storStrategyId", kept.getString("storage_id"))
							.put("ZY_ID", kept.getString("zy_id")));
				}
				return new JSONObject().put("strategy", result);
			}
		});

		// One entry a paper (its type and name), one group an error topic.
		server.on("storage_getAllStorageErrorTopicInfoByYh_id.action", new ExamServer.Action() {
			public Object run(ExamServer.Params p) throws Exception {
				Map<String, JSONObject> entries = new LinkedHashMap<String, JSONObject>();
				for (JSONObject kept : mine(server, p, "errortopic")) {
					String type = kept.getString("type");
					JSONObject group = new JSONObject(kept.getJSONObject("group").toString());
					if (type.equals("1")) {
						group.put("stortopic_id", kept.getString("id")).put("topicVOs", new JSONArray().put(kept.get("topic")));
					} else {
						group.put("id", kept.getString("id")).put("overyearsTopicVOs", new JSONArray().put(kept.get("topic")));
					}
					entry(entries, type + "@" + kept.getString("name"), new JSONObject().put("type", type)
							.put("name", kept.getString("name")).put("grouplist", new JSONArray())).getJSONArray("grouplist")
							.put(group);
				}
				return new JSONObject().put("topiclist", new JSONArray(entries.values()));
			}
		});

		server.on("storage_deleteErrorTopic.action", new ExamServer.Action() {
			public Object run(ExamServer.Params p) throws Exception {
				return deleteErrors(server, true, p.get("storErrorTopic_ids"));
			}
		});
		server.on("storage_deleteErrorOverTopic.action", new ExamServer.Action() {
			public Object run(ExamServer.Params p) throws Exception {
				return deleteErrors(server, false, p.get("storErrorOverTopic_ids"));
			}
		});
	}

	/** What the user keeps of a kind for the profession asked for. */
	private static List<JSONObject> mine(ExamServer server, ExamServer.Params p, String kind) throws Exception {
		List<JSONObject> result = new ArrayList<JSONObject>();
		for (JSONObject kept : server.kept(p.get("yh_id"), kind)) {
			if (kept.optString("zy_id").equals(p.get("zy_id"))) {
				result.add(kept);
			}
		}
		return result;
	}

	/** The list entry under key; the fresh one when there is none yet. */
	private static JSONObject entry(Map<String, JSONObject> entries, String key, JSONObject fresh) {
		if (!entries.containsKey(key)) {
			entries.put(key, fresh);
		}
		return entries.get(key);
	}

	/**
	 * A past-paper group by id, from a section of the chapter practice or a unit of the past papers
	 * and the sprint, in the keys of the favourites' 历年真题 group; null when there is none.
	 */
	private static JSONObject overGroup(JSONArray chapters, Map<String, JSONObject> units, String id) throws Exception {
		for (int i = 0; i < chapters.length(); i++) {
			JSONArray sections = chapters.getJSONObject(i).getJSONArray("sections");
			for (int j = 0; j < sections.length(); j++) {
				JSONObject group = ZjlxActions.find(sections.getJSONObject(j).getJSONArray("overtopics"), id);
				if (group != null) {
					JSONObject practice = ZjlxActions.groupJson(group);
					return overyears(id, practice.getString("tmz_ms"), group.getString("type"), practice.getJSONArray("topics"));
				}
			}
		}
		for (JSONObject unit : units.values()) {
			JSONArray groups = unit.getJSONArray("groups");
			for (int i = 0; i < groups.length(); i++) {
				JSONObject group = groups.getJSONObject(i);
				if (group.getString("TMZ_ID").equals(id)) {
					return overyears(id, group.getString("TMZ_MS"), group.getString("topictype"), group.getJSONArray("topics"));
				}
			}
		}
		return null;
	}

	/** Topics with TM_ keys and options with XX_ or ZTXX_ keys, as a group of ZT_ keys. */
	private static JSONObject overyears(String id, String ms, String type, JSONArray topics) throws Exception {
		JSONArray result = new JSONArray();
		for (int i = 0; i < topics.length(); i++) {
			JSONObject topic = topics.getJSONObject(i);
			JSONArray options = new JSONArray();
			for (int j = 0; j < topic.getJSONArray("optionsList").length(); j++) {
				JSONObject option = topic.getJSONArray("optionsList").getJSONObject(j);
				options.put(new JSONObject().put("ZT_ID", topic.getString("TM_ID"))
						.put("ZTXX_BZ", option.optString("XX_BZ", option.optString("ZTXX_BZ")))
						.put("ZTXX_ID", option.optString("XX_ID", option.optString("ZTXX_ID")))
						.put("ZTXX_NR", option.optString("XX_NR", option.optString("ZTXX_NR")))
						.put("IS_TRUE", option.getString("IS_TRUE")));
			}
			result.put(new JSONObject().put("ZT_ID", topic.getString("TM_ID")).put("ZT_TG", topic.getString("TM_TG"))
					.put("ZT_JX", topic.getString("TM_JX")).put("ZT_LSDA", topic.getString("TM_LSDA"))
					.put("RIGHT_XXID", topic.getString("TM_RIGHT_XXID")).put("overyearsOptions", options));
		}
		return new JSONObject().put("overtopicgroup_id", id).put("tmz_ms", ms).put("tx_ms", type)
				.put("overyearsTopicVOs", result);
	}

	/**
	 * Deletes the error-book entries with the ids (mock exam or past paper); the app sends only the
	 * ids, so they are looked for among every user's. Whether any was deleted.
	 */
	private static JSONObject deleteErrors(ExamServer server, boolean mock, String ids) throws Exception {
		List<String> wanted = Arrays.asList(ids.split(","));
		boolean deleted = false;
		for (String yhId : server.users.keySet()) {
			Iterator<JSONObject> kept = server.kept(yhId, "errortopic").iterator();
			while (kept.hasNext()) {
				JSONObject entry = kept.next();
				if (entry.getString("type").equals("1") == mock && wanted.contains(entry.getString("id"))) {
					kept.remove();
					deleted = true;
				}
			}
		}
		return new JSONObject().put("success", deleted);
	}
}
