package com.pelvovik.bookstore.server;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.List;

/**
 * Accounts (tables users, sms and openAccounts in seed/account.json): verification codes,
 * registering, phone login, password and phone changes, binding a QQ / WeChat / Weibo account to a
 * phone, the profile (nickname, avatar) and the ids a user's pages start from. Passwords are kept as
 * the MD5 the app sends.
 */
class AccountEndpoints implements StubServer.Area {
    /** codeType of getVerificationCode. */
    static final int CODE_REGISTER = 1, CODE_BIND = 2, CODE_FORGOT = 3, CODE_PASSWORD = 4, CODE_NEW_PHONE = 5;
    private static final SecureRandom RANDOM = new SecureRandom();

    @Override
    public void register(StubServer server) {
        State state = server.state;
        server.on("/app/getVerificationCode/v1", r -> sendCode(state, r.string("cellPhoneNum"), r.integer("codeType")));
        server.on("/app/regesiter/v1", r -> register(state, r));
        server.on("/app/phoneLogin/v1", r -> login(state, r.string("cellPhoneNum"), r.string("password")));
        server.on("/app/getIdsByUserId/v1", r -> ids(state, r.integer("userId", 0)));
        server.on("/app/updateUserPassword/v1", r -> updatePassword(state, r));
        server.on("/app/changeCellPhoneNum/v1", r -> changePhone(state, r));
        server.on("/app/bindingUserCellPhone/v1", r -> bind(state, r));
        server.on("/app/getCellPhoneNumByUserId/v1", r -> new StubServer.Reply(new JSONObject()
                .put("cellPhoneNum", BabyEndpoints.user(state, r.integer("userId")).getString("cellPhoneNum")), ""));
        server.on("/app/getHeadPortraitAndName/v1", r -> profile(state, r));
        server.on("/app/updateUserInfoById/v1", r -> updateProfile(state, r));
    }

    /** Texts a new six-digit code: the sms table is the outbox (and the run prints it). */
    private static StubServer.Reply sendCode(State state, String phone, int codeType) throws StubServer.Refusal, JSONException {
        if (!phone.matches("1\\d{10}")) {
            throw new StubServer.Refusal("手机号码格式不正确");
        }
        if (codeType < CODE_REGISTER || codeType > CODE_NEW_PHONE) {
            throw new StubServer.Refusal("验证码类型不正确");
        }
        boolean registered = state.find("users", "cellPhoneNum", phone) != null;
        if (registered && (codeType == CODE_REGISTER || codeType == CODE_NEW_PHONE)) {
            throw new StubServer.Refusal("该手机号已注册");
        }
        if (!registered && (codeType == CODE_FORGOT || codeType == CODE_PASSWORD)) {
            throw new StubServer.Refusal("该手机号未注册");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        state.table("sms").put(new JSONObject().put("cellPhoneNum", phone).put("codeType", codeType).put("verificationCode", code));
        System.out.println("SMS to " + phone + ": verification code " + code);
        return new StubServer.Reply(null, "验证码已发送");
    }

    static String lastCode(State state, String phone) throws JSONException {
        List<JSONObject> sent = state.rows("sms", "cellPhoneNum", phone);
        return sent.isEmpty() ? null : sent.get(sent.size() - 1).getString("verificationCode");
    }

    /** The code must be the last one texted to this phone for one of these purposes; it is used up. */
    static void useCode(State state, String phone, String code, int... codeTypes) throws StubServer.Refusal, JSONException {
        List<JSONObject> sent = state.rows("sms", "cellPhoneNum", phone);
        JSONObject last = null;
        for (JSONObject sms : sent) {
            for (int codeType : codeTypes) {
                if (sms.getInt("codeType") == codeType) {
                    last = sms;
                }
            }
        }
        if (last == null || !last.getString("verificationCode").equals(code) || last.optBoolean("used")) {
            throw new StubServer.Refusal("验证码错误");
        }
        last.put("used", true);
    }

    private static StubServer.Reply register(State state, Request request) throws StubServer.Refusal, JSONException {
        String phone = request.string("cellPhoneNum");
        String password = request.string("password");
        if (!password.equalsIgnoreCase(request.string("rePassword"))) {
            throw new StubServer.Refusal("两次密码输入不一致");
        }
        if (state.find("users", "cellPhoneNum", phone) != null) {
            throw new StubServer.Refusal("该手机号已注册");
        }
        useCode(state, phone, request.string("verificationCode"), CODE_REGISTER);
        int userId = state.nextId("users", "userId");
        state.table("users").put(new JSONObject().put("userId", userId).put("cellPhoneNum", phone)
                .put("password", password).put("nickname", "用户" + phone.substring(phone.length() - 4))
                .put("headPortrait", "").put("areaId", 0).put("kindergartenId", 0));
        return new StubServer.Reply(new JSONObject().put("userId", userId), "注册成功");
    }

    private static StubServer.Reply login(State state, String phone, String password) throws StubServer.Refusal, JSONException {
        JSONObject user = state.find("users", "cellPhoneNum", phone);
        if (user == null) {
            throw new StubServer.Refusal("该手机号未注册");
        }
        if (!user.getString("password").equalsIgnoreCase(password)) {
            throw new StubServer.Refusal("密码错误");
        }
        return new StubServer.Reply(new JSONObject().put("userId", user.getInt("userId")), "登录成功");
    }

    /** A guest (0) and a user who has not picked an area get the default area. */
    private static StubServer.Reply ids(State state, int userId) throws StubServer.Refusal, JSONException {
        int areaId = 0;
        int kindergartenId = 0;
        if (userId != 0) {
            JSONObject user = state.find("users", "userId", userId);
            if (user == null) {
                throw new StubServer.Refusal("用户不存在");
            }
            areaId = user.getInt("areaId");
            kindergartenId = user.getInt("kindergartenId");
        }
        JSONObject data = new JSONObject().put("areaId", areaId != 0 ? areaId : CityEndpoints.defaultAreaId(state))
                .put("kindergartenId", kindergartenId);
        return new StubServer.Reply(data, "");
    }

    /** Forgot password (code type 3) and change password (type 4) alike. */
    private static StubServer.Reply updatePassword(State state, Request request) throws StubServer.Refusal, JSONException {
        String phone = request.string("cellPhoneNum");
        String password = request.string("password");
        if (!password.equalsIgnoreCase(request.string("rePassword"))) {
            throw new StubServer.Refusal("两次密码输入不一致");
        }
        JSONObject user = state.find("users", "cellPhoneNum", phone);
        if (user == null) {
            throw new StubServer.Refusal("该手机号未注册");
        }
        useCode(state, phone, request.string("verificationCode"), CODE_FORGOT, CODE_PASSWORD);
        user.put("password", password);
        return new StubServer.Reply(null, "密码修改成功");
    }

    /** The code was texted to the new number (type 5), which no one may hold yet. */
    private static StubServer.Reply changePhone(State state, Request request) throws StubServer.Refusal, JSONException {
        JSONObject user = BabyEndpoints.user(state, request.integer("userId"));
        String phone = request.string("cellPhoneNum");
        if (state.find("users", "cellPhoneNum", phone) != null) {
            throw new StubServer.Refusal("该手机号已注册");
        }
        useCode(state, phone, request.string("verificationCode"), CODE_NEW_PHONE);
        user.put("cellPhoneNum", phone);
        return new StubServer.Reply(null, "手机号更换成功");
    }

    /** Ties an open account (accountType 1 QQ, 2 WeChat, 3 Weibo) to the registered user of the phone. */
    private static StubServer.Reply bind(State state, Request request) throws StubServer.Refusal, JSONException {
        JSONObject account = state.find("openAccounts", "openId", request.string("openId"));
        if (account == null || account.getInt("accountType") != request.integer("accountType")) {
            throw new StubServer.Refusal("第三方账号不存在");
        }
        String phone = request.string("cellPhoneNum");
        JSONObject user = state.find("users", "cellPhoneNum", phone);
        if (user == null) {
            throw new StubServer.Refusal("该手机号未注册");
        }
        useCode(state, phone, request.string("verificationCode"), CODE_BIND);
        account.put("userId", user.getInt("userId"));
        return new StubServer.Reply(null, "绑定成功");
    }

    private static StubServer.Reply profile(State state, Request request) throws StubServer.Refusal, JSONException {
        JSONObject user = BabyEndpoints.user(state, request.integer("userId"));
        String photo = user.getString("headPortrait");
        return new StubServer.Reply(new JSONObject().put("nickname", user.getString("nickname"))
                .put("headPortrait", photo.isEmpty() ? "" : request.url(photo)), "");
    }

    /** Changes the nickname, or the avatar sent as Base64 (its new URL is the reply). */
    private static StubServer.Reply updateProfile(State state, Request request) throws StubServer.Refusal, JSONException {
        JSONObject user = BabyEndpoints.user(state, request.integer("userId"));
        JSONObject data = new JSONObject();
        String nickname = request.string("nickname", null);
        if (nickname != null) {
            user.put("nickname", nickname);
        }
        String photo = request.string("headPortrait", null);
        if (photo != null) {
            user.put("headPortrait", StubServer.saveUpload(state, photo));
            data.put("headPortrait", request.url(user.getString("headPortrait")));
        }
        return new StubServer.Reply(data, "修改成功");
    }
}
