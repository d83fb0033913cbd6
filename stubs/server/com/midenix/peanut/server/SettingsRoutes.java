/*
 * Part of the server stand-in: the settings paths (the blacklist, kept on the account: block from a
 * space, list, unblock) and reporting a user from a space. Feedback has no path: the app sends it
 * as a chat message.
 */
package com.midenix.peanut.server;

import com.midenix.peanut.server.PeanutServer.Account;
import com.midenix.peanut.server.PeanutServer.Call;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.midenix.peanut.server.PeanutServer.fail;
import static com.midenix.peanut.server.PeanutServer.ok;

class SettingsRoutes {
    private final PeanutServer s;

    SettingsRoutes(PeanutServer server) {
        s = server;
    }

    void register() {
        s.on("/space/saveBlackList.gg", true, c -> {
            c.me.blackList.add(c.str("blackUserId"));
            return ok();
        });
        s.on("/space/delBlackList.gg", true, c -> {
            c.me.blackList.remove(c.str("blackUserId"));
            return ok();
        });
        s.on("/space/getUserBlackList.gg", true, this::getUserBlackList);
        s.on("/report/reportUser.gg", true, this::reportUser);
    }

    private Map<String, Object> getUserBlackList(Call c) {
        if (c.me.blackList.isEmpty()) return fail(-45, "无黑名单");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String id : c.me.blackList) {
            Account a = s.users.get(id);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("blackUserId", a.userId);
            row.put("blackUserName", a.nickName);
            row.put("blackUserIcon", a.userIcon);
            row.put("blackUserAge", ProfileRoutes.age(a));
            ProfileRoutes.location(a, row);
            rows.add(row);
        }
        return ok("userBlackListView", rows);
    }

    private Map<String, Object> reportUser(Call c) {
        Account a = s.users.get(String.valueOf(c.str("reportUserId")));
        if (a == null) return fail(-992, "用户不存在");
        a.reportTypes.add(c.num("reportType"));
        return ok();
    }
}
