/*
 * Backend replacement (see ExamServer): the strategy posts' actions (攻略园) - the profession's
 * posts with the user's favourite, a post's body, its comments, writing a comment, and the
 * user's favourite strategies. Posts are core.json's "posts"; comments users write are kept in
 * server.kept("", "comment"), favourites in server.kept(yh_id, "strategy").
 */
package examserver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

class BkglActions {

	static void register(final ExamServer server) throws Exception {
		final JSONArray posts = server.data("core").getJSONArray("posts");

		server.on("strategy_getAllStrategyInfoForProscenium.action", new ExamServer.Action() {
			public Object run(ExamServer.Params p) throws Exception {
				JSONArray result = new JSONArray();
				for (int i = 0; i < posts.length(); i++) {
					JSONObject post = posts.getJSONObject(i);
					if (post.getString("zy_id").equals(p.get("zy_id"))) {
						result.put(new JSONObject().put("PS_ID", post.getString("id"))
								.put("PS_BT", post.getString("title")).put("PS_createTime", post.getString("time"))
								.put("PS_revertCount", String.valueOf(CoreActions.comments(server, post.getString("id")).length()))
								.put("PS_author", post.getString("author"))
								.put("storStrategyId", favouriteId(server, p.get("yh_id"), post.getString("id")))
								.put("PS_cover", post.getString("cover")));
					}
				}
				return new JSONObject().put("strategyInfos", result);
			}
		});

		server.on("strategy_getStrategyZwByStrategyId.action", new ExamServer.Action() {
			public Object run(ExamServer.Params p) throws Exception {
				JSONObject post = post(posts, p.get("strategy_id"));
				if (post == null) {
					return new JSONObject().put("success", false);
				}
				return new JSONObject().put("success", true).put("PS_zw", post.getString("body"))
						.put("storStrategyId", favouriteId(server, p.get("yh_id"), post.getString("id")));
			}
		});

		server.on("forum_getAllCommentByPostid.action", new ExamServer.Action() {
			public Object run(ExamServer.Params p) throws Exception {
				return new JSONObject().put("comments", CoreActions.comments(server, p.get("post_id")));
			}
		});

		server.on("forum_addComment.action", new ExamServer.Action() {
			public Object run(ExamServer.Params p) throws Exception {
				JSONObject user = server.users.get(p.get("yh_id"));
				String text = p.get("pl_nr").trim();
				if (user == null || text.isEmpty() || post(posts, p.get("post_id")) == null) {
					return new JSONObject().put("success", false);
				}
				String name = user.getString("username").isEmpty() ? user.getString("account") : user.getString("username");
				server.kept("", "comment").add(new JSONObject().put("post_id", p.get("post_id"))
						.put("PL_ID", server.newId()).put("YH_ID", user.getString("yh_id")).put("YH_NAME", name)
						.put("PL_NR", text).put("PL_DATE", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())));
				return new JSONObject().put("success", true);
			}
		});

		server.on("storage_addStrategy.action", new ExamServer.Action() {
			public Object run(ExamServer.Params p) throws Exception {
				String yhId = p.get("storageStrategy.YH_ID");
				JSONObject post = post(posts, p.get("storageStrategy.STRATEGY_ID"));
				if (!server.users.containsKey(yhId) || post == null) {
					return new JSONObject().put("success", false).put("storageStrategyid", "-1");
				}
				String id = favouriteId(server, yhId, post.getString("id"));
				if (id.equals("-1")) {
					id = server.newId();
					server.kept(yhId, "strategy").add(new JSONObject().put("storage_id", id)
							.put("id", post.getString("id")).put("zy_id", post.getString("zy_id"))
							.put("title", post.getString("title")).put("author", post.getString("author"))
							.put("time", post.getString("time")).put("cover", post.getString("cover")));
				}
				return new JSONObject().put("success", true).put("storageStrategyid", id);
			}
		});

		// The app sends only the favourite's id here, so it is looked for among every user's.
		server.on("storage_deleteStrategy.action", new ExamServer.Action() {
			public Object run(ExamServer.Params p) throws Exception {
				for (String yhId : server.users.keySet()) {
					Iterator<JSONObject> kept = server.kept(yhId, "strategy").iterator();
					while (kept.hasNext()) {
						if (kept.next().getString("storage_id").equals(p.get("storageStrategy.ID"))) {
							kept.remove();
							return new JSONObject().put("success", true);
						}
					}
				}
				return new JSONObject().put("success", false);
			}
		});
	}

	static JSONObject post(JSONArray posts, String id) throws Exception {
		for (int i = 0; i < posts.length(); i++) {
			if (posts.getJSONObject(i).getString("id").equals(id)) {
				return posts.getJSONObject(i);
			}
		}
		return null;
	}

	/** The user's favourite id of the post, "-1" when the user has not collected it. */
	static String favouriteId(ExamServer server, String yhId, String postId) throws Exception {
		if (!yhId.isEmpty()) {
			for (JSONObject kept : server.kept(yhId, "strategy")) {
				if (kept.getString("id").equals(postId)) {
					return kept.getString("storage_id");
				}
			}
		}
		return "-1";
	}
}
