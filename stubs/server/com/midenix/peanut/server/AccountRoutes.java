/*
 * Part of the server stand-in: the account paths (device activation, sign-up, login, profile steps,
 * password, phone binding, the own profile and the recommendation filter).
 */
package com.midenix.peanut.server;

import com.midenix.peanut.server.PeanutServer.Account;
import com.midenix.peanut.server.PeanutServer.Call;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static com.midenix.peanut.server.PeanutServer.fail;
import static com.midenix.peanut.server.PeanutServer.ok;

class AccountRoutes {
    private static final List<String> REGISTERED = Arrays.asList("register", "addUserInfo", "perfectInfo");
    private final PeanutServer s;

    AccountRoutes(PeanutServer server) {
        s = server;
    }

    void register() {
        s.on("/log/activate.gg", false, c -> ok("imserver", s.imserver, "picUrls", s.picUrls));
        s.on("/user/validate.gg", false, this::validate);
        s.on("/user/register.gg", false, this::registerPhone);
        s.on("/user/establishInfo.gg", true, this::establishInfo);
        s.on("/user/perfectInfo.gg", true, this::perfectInfo);
        s.on("/user/login.gg", false, this::login);
        s.on("/user/thirdPartyLogin.gg", false, this::thirdPartyLogin);
        s.on("/user/step0.gg", false, c -> ok("nickName", "花生" + (s.users.size() + 1), "provinceId", 1, "cityId", 101,
                "password", Long.toString(System.nanoTime(), 36).substring(0, 8)));
        s.on("/user/registerV2.gg", false, this::registerV2);
        s.on("/user/uploadIcon.gg", true, this::uploadIcon);
        s.on("/user/backPasswordValidate.gg", false, this::backPasswordValidate);
        s.on("/user/resetPassword.gg", false, this::resetPassword);
        s.on("/user/bandPhone.gg", true, this::bandPhone);
        s.on("/user/simpleInfo.gg", true, this::simpleInfo);
        s.on("/space/updatePassword.gg", true, this::updatePassword);
        s.on("/space/getMeUserInfo.gg", true, c -> ok("userView", s.userView(c.me), "notesCount", s.space.notesOf(c.me).size(),
                "userQACount", c.me.answers.size()));
        s.on("/recommend/getUserTerm.gg", true, c -> ok("userTerm", c.me.userTerm));
    }

    private Map<String, Object> validate(Call c) {
        String phone = c.str("mobileNo");
        if (phone == null || phone.isEmpty()) return fail(-6, "手机号不能为空");
        Account a = s.byPhone(phone);
        if (a == null) {
            a = s.newAccount();
            a.mobileNo = phone;
            a.regStep = "validate";
        }
        s.newCode(phone);
        return ok("regStep", a.regStep, "token", a.token, "userId", a.userId);
    }

    private boolean codeMatches(Call c) {
        String code = s.codes.get(String.valueOf(c.str("mobileNo")));
        return code != null && code.equals(c.str("validate"));
    }

    private Map<String, Object> registerPhone(Call c) {
        if (!codeMatches(c)) return fail(-8, "验证码错误");
        Account a = s.byPhone(c.str("mobileNo"));
        if (REGISTERED.contains(a.regStep)) return fail(-3, "该手机号已注册");
        a.password = c.str("password");
        a.thirdPartyId = c.str("thirdPartyId");
        a.regStep = "register";
        s.codes.remove(a.mobileNo);
        return ok();
    }

    private Map<String, Object> establishInfo(Call c) {
        String nick = c.str("nickName");
        if (nick != null && !nick.isEmpty()) c.me.nickName = nick;
        c.me.sex = c.num("sex");
        if (!c.files.isEmpty()) {
            c.me.userIcon = s.saveImage(c.files.get(0));
            c.me.iconStatus = 1;
        }
        c.me.regStep = "addUserInfo";
        return ok("nickName", c.me.nickName);
    }

    private Map<String, Object> perfectInfo(Call c) {
        Account a = c.me;
        // The sex stays the one chosen in step 1: after a login at this step the app sends none (0).
        a.provinceId = c.num("provinceId");
        a.cityId = c.num("cityId");
        a.birthday = c.str("birthday");
        a.eductionId = c.num("eductionId");
        a.purposeId = c.num("purposeId");
        a.regStep = "perfectInfo";
        return ok();
    }

    private Map<String, Object> loggedIn(Account a) {
        return ok("token", a.token, "userId", a.userId, "regStep", a.regStep, "useStatus", a.useStatus,
                "userInfo", s.userView(a));
    }

    private Map<String, Object> login(Call c) {
        String id = c.str("mobileNo"), password = c.str("password");
        if (id == null || id.isEmpty() || password == null || password.isEmpty()) return fail(-4, "账号或密码错误");
        Account a = s.byPhone(id);
        if (a == null) a = s.users.get(id);
        if (a == null || !REGISTERED.contains(a.regStep)) return fail(-992, "用户不存在");
        if (!password.equals(a.password)) return fail(-2, "密码错误");
        return loggedIn(a);
    }

    private Map<String, Object> thirdPartyLogin(Call c) {
        String id = c.str("thirdPartyId");
        for (Account a : s.users.values())
            if (id != null && !id.isEmpty() && !id.equals("0") && id.equals(a.thirdPartyId)) return loggedIn(a);
        return fail(-992, "用户未注册");
    }

    private Map<String, Object> registerV2(Call c) {
        Account a = s.newAccount();
        a.nickName = c.str("nickName") == null ? "" : c.str("nickName");
        a.birthday = c.str("birthday");
        a.sex = c.num("sex");
        a.password = c.str("password");
        a.thirdPartyId = c.str("thirdPartyId");
        a.regStep = "perfectInfo";
        return ok("userId", a.userId, "token", a.token);
    }

    private Map<String, Object> uploadIcon(Call c) {
        if (c.files.isEmpty()) return fail(-15, "没有图片");
        c.me.userIcon = s.saveImage(c.files.get(0));
        c.me.iconStatus = 1;
        return ok("isSucceed", 1);
    }

    private Map<String, Object> backPasswordValidate(Call c) {
        String phone = c.str("mobileNo");
        if (s.byPhone(phone) == null) return fail(-992, "该手机号未注册");
        s.newCode(phone);
        return ok();
    }

    private Map<String, Object> resetPassword(Call c) {
        if (!codeMatches(c)) return fail(-8, "验证码错误");
        s.byPhone(c.str("mobileNo")).password = c.str("password");
        s.codes.remove(c.str("mobileNo"));
        return ok();
    }

    private Map<String, Object> bandPhone(Call c) {
        String phone = c.str("mobileNo");
        if (phone == null || phone.isEmpty()) return fail(-6, "手机号不能为空");
        if (c.num("isBand") == 0) {
            s.newCode(phone);
            return ok();
        }
        Map<String, Object> r = ok();
        Account other = s.byPhone(phone);
        if (!codeMatches(c)) r.put("status", -1);
        else if (other != null && other != c.me) r.put("status", -2);
        else c.me.mobileNo = phone;
        return r;
    }

    private Map<String, Object> simpleInfo(Call c) {
        Account a = s.users.get(String.valueOf(c.str("userId")));
        return a == null ? fail(-992, "用户不存在") : ok("nickname", a.nickName, "picUrl", a.userIcon);
    }

    private Map<String, Object> updatePassword(Call c) {
        if (!String.valueOf(c.str("oldPassword")).equals(c.me.password)) return fail(-2, "原密码错误");
        c.me.password = c.str("newPassword");
        return ok();
    }
}
