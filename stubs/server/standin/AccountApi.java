package standin;

import standin.Store.User;

import static standin.Answer.error;
import static standin.Answer.obj;
import static standin.Answer.ok;
import static standin.StandInServer.get;
import static standin.StandInServer.post;
import static standin.StandInServer.put;

/**
 * Account endpoints of the data-center and community hosts: visitor ids, login, sign-up with SMS
 * codes, profile and password, start-up statistics and the personal counts (community/myInfo).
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
                throw error(401, "Wrong password");
            }
            return ok(u.view());
        });

        get("api/users/mobile/:mobile", r -> ok(obj("exists", Store.byMobile(r.param("mobile")) != null)));

        post("api/sms/register", r -> {
            if (Store.byMobile(mobile(r)) != null) {
                throw error(409, "This number is already registered");
            }
            return sendCode(r);
        });
        // Also asked by the sign-up screen's resend button, so any valid number gets a code.
        post("api/sms/password", AccountApi::sendCode);

        post("api/users", r -> {
            if (Store.byMobile(mobile(r)) != null) {
                throw error(409, "This number is already registered");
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
                    throw error(400, "Nicknames have 1 to 20 characters");
                }
                u.nickname = nickname.trim();
            }
            if (avatar != null) {
                if (!Store.files.containsKey(avatar)) {
                    throw error(400, "No such uploaded file");
                }
                u.avatar = Store.IMAGE_HOST + avatar;
            }
            if (newPassword != null) {
                if (!u.password.equals(r.field("oldPassword"))) {
                    throw error(401, "Wrong password");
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
    }

    private static String mobile(Request r) {
        String mobile = r.field("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            throw error(400, "Please enter a valid mobile number");
        }
        return mobile;
    }

    private static User known(String mobile) {
        User u = Store.byMobile(mobile);
        if (u == null) {
            throw error(404, "This number is not registered");
        }
        return u;
    }

    private static String password(String password) {
        if (password == null || password.length() < 6) {
            throw error(400, "Passwords have at least 6 characters");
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
            throw error(400, "The code is not correct");
        }
        Store.smsCodes.remove(r.field("mobile"));
    }
}
