/*
 * Backend replacement (see ExamServer): the review notes' actions - the chapter and section tree of
 * a profession, the notes of a section paged by start and end, favourite notes (kept as "note") and
 * the users' own notes on notes (kept as "noteCustom").
 */
package examserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class FxbjActions {

	/** The notes of a section that everyone may read; the rest are for members. */
	static final int FREE_NOTES = 10;

	static void register(final ExamServer server) throws Exception {
		final JSONObject fxbj = server.data("fxbj");
		final JSONObject trees = fxbj.getJSONObject("tree");
		// Each section (a node without children): its profession and its name.
		final Map<String, String[]> sections = new HashMap<String, String[]>();
		for (Iterator<String> zyIds = trees.keys(); zyIds.hasNext();) {
			String zyId = zyIds.next();
			fillParents(trees.getJSONArray(zyId), "0", zyId, sections);
		}

		server.on("note_getNoteChapterMinutiaInfoByZyid.action", new ExamServer.Action() {
			public Object run(ExamServer.Params p) throws Exception {
				JSONArray tree = trees.optJSONArray(p.get("zy_id"));
				return tree == null ? new JSONArray() : tree;
			}
		});

		server.on("note_getNoteByXjid.action", new ExamServer.Action() {
			public Object run(ExamServer.Params p) throws Exception {
				String[] section = sections.get(p.get("xj_id"));
				JSONArray result = new JSONArray();
				if (section == null) {
					return result;
				}
				List<JSONObject> notes = notesOf(fxbj, p.get("xj_id"));
				String yhId = p.get("yh_id");
				JSONObject user = server.users.get(yhId);
				boolean member = user != null && user.has("login_id") && user.getString("login_id").equals(p.get("login_id"))
						&& server.isMember(yhId, section[0]);
				int end = Math.min(number(p.get("end")), notes.size());
				if (!member) {
					end = Math.min(end, FREE_NOTES);
				}
				for (int i = Math.max(number(p.get("start")), 0); i < end; i++) {
					result.put(row(server, yhId, notes.get(i)));
				}
				return result;
			}
		});

		server.on("storage_addNote.action", new ExamServer.Action() {
			public Object run(ExamServer.Params p) throws Exception {
				String yhId = p.get("storageNote.YH_ID");
				JSONObject note = find(fxbj.getJSONArray("notes"), "bj_id", p.get("storageNote.NOTE_ID"));
				if (!server.users.containsKey(yhId) || note == null) {
					return new JSONObject().put("success", false).put("storageNoteid", "");
				}
				JSONObject kept = find(server.kept(yhId, "note"), "bj_id", note.getString("bj_id"));
				if (kept == null) {
					String[] section = sections.get(note.getString("menu_id"));
					kept = row(server, yhId, note).put("storNote_id", server.newId()).put("collectflag", true)
							.put("zy_id", section[0]).put("name", section[1]);
					server.kept(yhId, "note").add(kept);
				}
				return new JSONObject().put("success", true).put("storageNoteid", kept.getString("storNote_id"));
			}
		});

		server.on("storage_deleteNote.action", new ExamServer.Action() {
			public Object run(ExamServer.Params p) throws Exception {
				List<JSONObject> kept = server.kept(p.get("yh_id"), "note");
				JSONObject favourite = find(kept, "storNote_id", p.get("storNote_id"));
				return new JSONObject().put("success", favourite != null && kept.remove(favourite));
			}
		});

		server.on("note_addNoteCustom.action", new ExamServer.Action() {
			public Object run(ExamServer.Params p) throws Exception {
				String yhId = p.get("noteCustom.yh_id");
				JSONObject note = find(fxbj.getJSONArray("notes"), "bj_id", p.get("noteCustom.bj_id"));
				if (!server.users.containsKey(yhId) || note == null) {
					return new JSONObject().put("success", false).put("zdybj_id", "-1");
				}
				// One own note per user and note: adding again rewrites it.
				JSONObject own = find(server.kept(yhId, "noteCustom"), "bj_id", note.getString("bj_id"));
				if (own == null) {
					own = new JSONObject().put("zdybj_id", server.newId()).put("bj_id", note.getString("bj_id"));
					server.kept(yhId, "noteCustom").add(own);
				}
				write(server, yhId, own, p.get("noteCustom.zdybj_nr"));
				return new JSONObject().put("success", true).put("zdybj_id", own.getString("zdybj_id"));
			}
		});

		server.on("note_updateNoteCustom.action", new ExamServer.Action() {
			public Object run(ExamServer.Params p) throws Exception {
				// The request names no user: the note changed is the one of the user who owns
				// the id, and a user id sent along must be that owner.
				for (String yhId : new ArrayList<String>(server.users.keySet())) {
					JSONObject own = find(server.kept(yhId, "noteCustom"), "zdybj_id", p.get("noteCustom.zdybj_id"));
					if (own != null) {
						String asker = p.get("noteCustom.yh_id");
						boolean owner = asker.isEmpty() || asker.equals(yhId);
						if (owner) {
							write(server, yhId, own, p.get("noteCustom.zdybj_nr"));
						}
						return new JSONObject().put("success", owner);
					}
				}
				return new JSONObject().put("success", false);
			}
		});
	}

	/** Gives each node its parent_Id and notes each section's profession and name. */
	private static void fillParents(JSONArray nodes, String parentId, String zyId, Map<String, String[]> sections)
			throws Exception {
		for (int i = 0; i < nodes.length(); i++) {
			JSONObject node = nodes.getJSONObject(i).put("parent_Id", parentId);
			JSONArray children = node.getJSONArray("menuList");
			if (children.length() == 0) {
				sections.put(node.getString("menu_Id"), new String[] { zyId, node.getString("menu_mc") });
			}
			fillParents(children, node.getString("menu_Id"), zyId, sections);
		}
	}

	private static List<JSONObject> notesOf(JSONObject fxbj, String xjId) throws Exception {
		List<JSONObject> result = new ArrayList<JSONObject>();
		JSONArray notes = fxbj.getJSONArray("notes");
		for (int i = 0; i < notes.length(); i++) {
			if (notes.getJSONObject(i).getString("menu_id").equals(xjId)) {
				result.add(notes.getJSONObject(i));
			}
		}
		return result;
	}

	/** The note as the user sees it: with the user's favourite id and own note. */
	private static JSONObject row(ExamServer server, String yhId, JSONObject note) throws Exception {
		JSONObject row = new JSONObject(note.toString());
		JSONObject favourite = find(server.kept(yhId, "note"), "bj_id", note.getString("bj_id"));
		JSONObject own = find(server.kept(yhId, "noteCustom"), "bj_id", note.getString("bj_id"));
		return row.put("collectflag", favourite != null)
				.put("storNote_id", favourite == null ? "-1" : favourite.getString("storNote_id"))
				.put("zdybj_id", own == null ? "-1" : own.getString("zdybj_id"))
				.put("zdybj_nr", own == null ? "" : own.getString("zdybj_nr"))
				.put("bj_bjrq", own == null ? "" : own.getString("bj_bjrq"));
	}

	/** Sets the own note's text, and the copy in the user's favourite of that note. */
	private static void write(ExamServer server, String yhId, JSONObject own, String text) throws Exception {
		own.put("zdybj_nr", text).put("bj_bjrq", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		JSONObject favourite = find(server.kept(yhId, "note"), "bj_id", own.getString("bj_id"));
		if (favourite != null) {
			favourite.put("zdybj_id", own.getString("zdybj_id")).put("zdybj_nr", text)
					.put("bj_bjrq", own.getString("bj_bjrq"));
		}
	}

	private static JSONObject find(List<JSONObject> list, String key, String value) {
		for (JSONObject item : list) {
			if (item.optString(key).equals(value)) {
				return item;
			}
		}
		return null;
	}

	private static JSONObject find(JSONArray array, String key, String value) throws Exception {
		for (int i = 0; i < array.length(); i++) {
			if (array.getJSONObject(i).optString(key).equals(value)) {
				return array.getJSONObject(i);
			}
		}
		return null;
	}

	private static int number(String text) {
		try {
			return Integer.parseInt(text);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
