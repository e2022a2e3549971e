/*
 * Backend replacement (see ExamServer): the home screen's and the accounts' actions - professions,
 * featured posts, the latest app version, register, login, third-party login and membership.
 */
package examserver;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

class CoreActions {

	static void register(final ExamServer server) throws Exception {
		final JSONObject core = server.data("core");
		JSONArray seedUsers = core.getJSONArray("users");
		for (int i = 0; i < seedUsers.length(); i++) {
			JSONObject user = new JSONObject(seedUsers.getJSONObject(i).toString());
			user.put("yh_id", server.newId());
			server.users.put(user.getString("yh_id"), user);
		}

		server.on("profession_getAllProfession.action", new ExamServer.Action() {
			public Object run(ExamServer.Params p) throws Exception {
				JSONArray result = new JSONArray();
				JSONArray all = core.getJSONArray("professions");
				for (int i = 0; i < all.length(); i++) {
					if (all.getJSONObject(i).getString("zy_lx").equals(p.get("type"))) {
						result.put(all.getJSONObject(i));
					}
				}
				return result;
			}
		});

		server.on("forum_getMainPostListByZy_id.action", new ExamServer.Action() {
			public Object run(ExamServer.Params p) throws Exception {
				JSONArray result = new JSONArray();
				JSONArray posts = core.getJSONArray("posts");
				for (int i = 0; i < posts.length(); i++) {
					JSONObject post = posts.getJSONObject(i);
					if (post.getBoolean("featured") && post.getString("zy_id").equals(p.get("zy_id"))) {
						result.put(new JSONObject().put("PS_id", post.getString("id"))
								.put("PS_bt", post.getString("title")).put("PS_zw", post.getString("body"))
								.put("PS_createTime", post.getString("time"))
								.put("PS_revertCount", String.valueOf(comments(server, post.getString("id")).length()))
								.put("PS_author", post.getString("author")).put("PS_cover", post.getString("cover")));
					}
				}
				return new JSONObject().put("data", result);
			}
		});

		server.on("app_getLatestVersionInfo.action", new ExamServer.Action() {
			public Object run(ExamServer.Params p) throws Exception {
				return core.getJSONObject("version");
			}
		});

		server.on("user_addUser.action", new ExamServer.Action() {
			public Object run(ExamServer.Params p) throws Exception {
				String account = p.get("user.ACCOUNT");
				if (account.isEmpty() || p.get("user.PASSWORD").isEmpty()) {
					return answer(false, "账号和密码不能为空");
				}
				if (findUser(server, "account", account) != null) {
					return answer(false, "该账号已被注册");
				}
				JSONObject user = new JSONObject().put("yh_id", server.newId()).put("account", account)
						.put("password", p.get("user.PASSWORD")).put("username", p.get("user.USERNAME"))
						.put("email", p.get("user.EMAIL")).put("phone_num", p.get("user.PHONE_NUM"))
						.put("platform", "").put("platform_id", "");
				server.users.put(user.getString("yh_id"), user);
				return answer(true, "注册成功");
			}
		});

		server.on("user_login.action", new ExamServer.Action() {
			public Object run(ExamServer.Params p) throws Exception {
				JSONObject user = findUser(server, "account", p.get("user.ACCOUNT"));
				if (user == null || !user.getString("platform").isEmpty()
						|| !user.getString("password").equals(p.get("user.PASSWORD"))) {
					return answer(false, "账号或密码错误");
				}
				return session(user, answer(true, "登录成功")).put("email", user.getString("email"))
						.put("phone_num", user.getString("phone_num"));
			}
		});

		server.on("user_loginForThirdParty.action", new ExamServer.Action() {
			public Object run(ExamServer.Params p) throws Exception {
				String platform = p.get("user.PLATFORM");
				String platformId = p.get("user.PLATFORM_ID");
				if (platform.isEmpty() || platformId.isEmpty()) {
					return answer(false, "登录失败");
				}
				JSONObject user = null;
				for (JSONObject each : server.users.values()) {
					if (each.getString("platform").equals(platform)
							&& each.getString("platform_id").equals(platformId)) {
						user = each;
					}
				}
				if (user == null) {
					user = new JSONObject().put("yh_id", server.newId()).put("account", platform + "_" + platformId)
							.put("password", "").put("username", p.get("user.USERNAME")).put("email", "")
							.put("phone_num", "").put("platform", platform).put("platform_id", platformId);
					server.users.put(user.getString("yh_id"), user);
				}
				// No trial is granted: membership comes from a paid order only.
				return session(user, answer(true, "登录成功")).put("giveright", false);
			}
		});

		server.on("user_isUserHavePreWithProfession.action", new ExamServer.Action() {
			public Object run(ExamServer.Params p) throws Exception {
				return new JSONObject().put("isHave", server.isMember(p.get("yh_id"), p.get("zy_id")));
			}
		});
	}

	static JSONObject answer(boolean success, String message) throws Exception {
		return new JSONObject().put("success", success).put("message", message);
	}

	/** A new session for the user: the reply fields that every login sends. */
	private static JSONObject session(JSONObject user, JSONObject reply) throws Exception {
		user.put("login_id", UUID.randomUUID().toString());
		return reply.put("yh_id", user.getString("yh_id")).put("login_id", user.getString("login_id"))
				.put("account", user.getString("account")).put("username", user.getString("username"))
				.put("platform", user.getString("platform"));
	}

	static JSONObject findUser(ExamServer server, String key, String value) throws Exception {
		for (JSONObject user : server.users.values()) {
			if (user.getString(key).equals(value)) {
				return user;
			}
		}
		return null;
	}

	/** The comments of a post: those in the data file, then those users wrote. */
	static JSONArray comments(ExamServer server, String postId) throws Exception {
		JSONArray result = new JSONArray();
		JSONArray given = server.data("core").getJSONArray("comments");
		for (int i = 0; i < given.length(); i++) {
			if (given.getJSONObject(i).getString("post_id").equals(postId)) {
				result.put(given.getJSONObject(i));
			}
		}
		for (JSONObject comment : server.kept("", "comment")) {
			if (comment.getString("post_id").equals(postId)) {
				result.put(comment);
			}
		}
		return result;
	}
}
