/*
 * register() installs every handler through StandInServer's get, post, put and paged, each a
 * lambda from a Request to an Answer; checks such as mobile, known, password and checkCode stop a
 * handler by throwing an Answer.error. All state is shared in Store: sign-up and password reset
 * need an earlier SMS call, because checkCode compares messageCode with the stored code and then
 * removes it. Changing the password also replaces the token. Reading replies zeroes
 * communityComment or mainComment, the counters that CircleApi's and ArticlesApi's comment
 * handlers raise. messages() lists a user's replies or own comments newest first, and message()
 * shapes each one.
 */
package standin;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import standin.Store.User;

import static standin.Answer.error;
import static standin.Answer.obj;
import static standin.Answer.ok;
import static standin.StandInServer.get;
import static standin.StandInServer.paged;
import static standin.StandInServer.post;
import static standin.StandInServer.put;

/**
 * Account endpoints of the data-center and community hosts: visitor ids, login, sign-up with SMS
 * codes, profile and password, start-up statistics and the personal counts (community/myInfo);
 * the message center over Store.comments, feedback, the About text and the recommended apps.
 */
class AccountApi {

    static void register() {
        post("api/visitor", r -> {
            String vid = Store.newId();
            Store.visitors.add(vid);
            return ok(obj("vid", vid));
        });

        post("api/login", r -> {
            User u = known(r.field("mobile"));
            if (!u.password.equals(r.field("password"))) {
                throw error(401, "密码错误");
            }
            return ok(u.view());
        });

        get("api/users/mobile/:mobile", r -> ok(obj("exists", Store.byMobile(r.param("mobile")) != null)));

        post("api/sms/register", r -> {
            if (Store.byMobile(mobile(r)) != null) {
                throw error(409, "该手机号已注册");
            }
            return sendCode(r);
        });
        // Also asked by the sign-up screen's resend button, so any valid number gets a code.
        post("api/sms/password", AccountApi::sendCode);

        post("api/users", r -> {
            if (Store.byMobile(mobile(r)) != null) {
                throw error(409, "该手机号已注册");
            }
            User u = new User();
            u._id = Store.newId();
            u.token = Store.newId();
            u.mobile = mobile(r);
            u.password = password(r.field("password"));
            checkCode(r);
            u.nickname = "User" + u.mobile.substring(7);
            u.avatar = Store.IMAGE_HOST + "avatar/default.png";
            Store.users.put(u._id, u);
            return ok(u.view());
        });

        // Profile: nickname, avatar (an uploaded key) or password (oldPassword, newPassword).
        put("api/users", r -> {
            User u = Store.session(r);
            String nickname = r.field("nickname"), avatar = r.field("avatar"), newPassword = r.field("newPassword");
            if (nickname != null) {
                if (nickname.trim().isEmpty() || nickname.length() > 20) {
                    throw error(400, "昵称需要1到20个字");
                }
                u.nickname = nickname.trim();
            }
            if (avatar != null) {
                if (!Store.files.containsKey(avatar)) {
                    throw error(400, "上传的文件不存在");
                }
                u.avatar = Store.IMAGE_HOST + avatar;
            }
            if (newPassword != null) {
                if (!u.password.equals(r.field("oldPassword"))) {
                    throw error(401, "密码错误");
                }
                u.password = password(newPassword);
                u.token = Store.newId();
            }
            return ok(u.view());
        });

        put("api/users/password", r -> {
            User u = known(r.field("mobile"));
            String password = password(r.field("password"));
            checkCode(r);
            u.password = password;
            u.token = Store.newId();
            return ok();
        });

        put("api/statistics/android", r -> {
            Store.statistics.add(r.json());
            return ok();
        });

        post("api/community/myInfo", r -> {
            User u = Store.session(r);
            return ok(obj("post", Store.posts.stream().filter(p -> u._id.equals(p.get("uid").getAsString())).count(),
                    "interestCount", Store.follows.stream().filter(f -> u._id.equals(f.get("uid").getAsString())).count(),
                    "fanCount", Store.follows.stream().filter(f -> u._id.equals(f.get("target").getAsString())).count(),
                    "newFan", u.newFan, "mainComment", u.mainComment, "communityComment", u.communityComment));
        });

        get("api/about", r -> ok(Seed.read("about")));
        get("api/settings/apps", r -> ok(Seed.read("apps")));

        post("api/suggests", r -> {
            if (r.field("uid") != null) {
                Store.session(r);
            }
            String content = r.field("content"), contact = r.field("mobile");
            if (content == null || content.trim().length() < 10 || contact == null || contact.isEmpty()) {
                throw error(400, "请填写反馈内容和联系方式");
            }
            JsonObject f = r.json();
            f.remove("utk");
            f.addProperty("_id", Store.newId());
            Store.feedback.add(f);
            return ok(obj("_id", f.get("_id")));
        });

        // Message center: comments answering the user's comments or posts (reply) and the user's
        // own (mine), on the community server (post comments) or the comment server (article
        // comments, which carry topicId), newest first. Reading the replies clears their count.
        for (String[] s : new String[][]{{"o", "api/community", "postId"}, {"cmt", "api/comment", "topicId"}}) {
            paged("POST", s[0], s[1] + "/reply/comments", "_id", r -> messages(Store.session(r), s[2], true));
            paged("POST", s[0], s[1] + "/mine/comments", "_id", r -> messages(Store.session(r), s[2], false));
        }
    }

    private static List<JsonObject> messages(User u, String on, boolean reply) {
        List<JsonObject> list = new ArrayList<>();
        if (reply && on.equals("postId")) {
            u.communityComment = 0;
        } else if (reply) {
            u.mainComment = 0;
        }
        synchronized (Store.comments) {
            for (JsonObject c : Store.comments) {
                if (!c.has(on)) {
                    continue;
                }
                JsonObject to = text(c, "replyId") != null ? byId(Store.comments, text(c, "replyId")) : null;
                String owner = to != null ? text(to, "uid") : on.equals("postId") ? text(byId(Store.posts, text(c, on)), "uid") : null;
                boolean mine = u._id.equals(text(c, "uid"));
                if (reply ? !mine && u._id.equals(owner) : mine) {
                    list.add(0, message(c, to, on));
                }
            }
        }
        return list;
    }

    /** A comment as MessageItemInfo reads it: author, time as text with milliseconds (post comments keep it in ms), the comment it answers, its article or post. */
    private static JsonObject message(JsonObject c, JsonObject to, String on) {
        User author = Store.users.get(String.valueOf(text(c, "uid")));
        JsonObject m = obj("_id", text(c, "_id"), "nickname", name(c), "avatar", author != null ? author.avatar : null,
                "content", text(c, "content"), "submitTime", on.equals("postId")
                        ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date(c.get("submitTime").getAsLong()))
                        : text(c, "submitTime") + ".000");
        if (to != null) {
            m.add("reply", obj("nickname", name(to), "content", text(to, "content")));
        }
        if (on.equals("postId")) {
            JsonObject post = byId(Store.posts, text(c, on));
            m.add("post", obj("_id", text(post, "_id"), "uid", text(post, "uid"), "nickName", name(post),
                    "content", text(post, "content")));
        } else {
            // A topic is "topic-" and the article id; the app keeps what follows the url's first 23
            // characters as the article id.
            Seed.list("articles").stream().filter(a -> ("topic-" + text(a, "articleId")).equals(text(c, on))).findFirst().ifPresent(a ->
                    m.add("article", obj("title", text(a, "title"), "url", "http://article.example/" + text(a, "articleId"))));
        }
        return m;
    }

    /** The author's nickname; article comments may come from people without an account here. */
    private static String name(JsonObject c) {
        User u = Store.users.get(String.valueOf(text(c, "uid")));
        return u != null ? u.nickname : text(c, "nickname");
    }

    private static JsonObject byId(List<JsonObject> list, String id) {
        synchronized (list) {
            return list.stream().filter(o -> id.equals(text(o, "_id"))).findFirst().orElse(new JsonObject());
        }
    }

    private static String text(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }

    private static String mobile(Request r) {
        String mobile = r.field("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            throw error(400, "请输入正确的手机号");
        }
        return mobile;
    }

    private static User known(String mobile) {
        User u = Store.byMobile(mobile);
        if (u == null) {
            throw error(404, "该手机号未注册");
        }
        return u;
    }

    private static String password(String password) {
        if (password == null || password.length() < 6) {
            throw error(400, "密码最少需要6位");
        }
        return password;
    }

    private static Answer sendCode(Request r) {
        Store.smsCodes.put(mobile(r), Store.newCode());
        return ok();
    }

    /** The messageCode must be the code last sent to the mobile; it is used up. */
    private static void checkCode(Request r) {
        String code = r.field("messageCode");
        if (code == null || !code.equals(Store.smsCodes.get(r.field("mobile")))) {
            throw error(400, "验证码不正确");
        }
        Store.smsCodes.remove(r.field("mobile"));
    }
}
