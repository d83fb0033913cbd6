/*
 * Part of the server stand-in: the message paths (the inbox, paper notes between two users, system
 * notices, and who visited, praised or liked a user). The state is kept in public stores that other
 * routes add to through send(), visit(), praise(), like() and notice(); each keeps the inbox rows up to date.
 */
package com.midenix.peanut.server;

import com.midenix.peanut.server.PeanutServer.Account;
import com.midenix.peanut.server.PeanutServer.Call;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import static com.midenix.peanut.server.PeanutServer.fail;
import static com.midenix.peanut.server.PeanutServer.ok;

public class MsgRoutes {
    /** Inbox folders that are not conversations. */
    public static final String VISITORS = "2", PRAISES = "3", LIKES = "4", NOTICES = "5";

    /** A paper note from one user to another, or a system notice (sent by NOTICES). */
    public static class Msg {
        public String msgContentId, sendId, receiveId, content;
        /** the note a paper note is about, if any */
        public String noteId;
        public long sendTime;
        /** seen by the receiver */
        public boolean read;
    }

    /** One row of a user's inbox: the conversation with receiveId, or one of the folders. */
    public static class Inbox {
        public String owner, receiveId, content = "";
        public int ureadCount, totalCount;
        public long sendTime;
    }

    /** A visit, praise or like of `to` by `from`. */
    public static class Event {
        public Account from, to;
        public String content = "";
        public long time;
        /** seen by `to` */
        public boolean read;
    }

    private final PeanutServer s;
    private int lastId;
    public final List<Msg> messages = new CopyOnWriteArrayList<>();
    public final List<Msg> notices = new CopyOnWriteArrayList<>();
    public final List<Event> visits = new CopyOnWriteArrayList<>();
    public final List<Event> praises = new CopyOnWriteArrayList<>();
    public final List<Event> likes = new CopyOnWriteArrayList<>();
    /** By msgInboxId. */
    public final Map<String, Inbox> inboxes = new ConcurrentHashMap<>();

    MsgRoutes(PeanutServer server) {
        s = server;
    }

    void register() {
        s.on("/msg/getMsgInbox.gg", true, this::getMsgInbox);
        s.on("/msg/getMsg.gg", true, this::getMsg);
        s.on("/msg/sendMsg.gg", true, this::sendMsg);
        s.on("/msg/deleteMsgInbox.gg", true, this::deleteMsgInbox);
        s.on("/msg/getSystemMsg.gg", true, this::getSystemMsg);
        s.on("/msg/getVisitorList.gg", true, c -> events(c, visits, VISITORS, "visitorViewList", 0, ""));
        s.on("/msg/getPraiseList.gg", true, c -> events(c, praises, PRAISES, "praiseViewList", -25, "还没有人赞过你"));
        s.on("/msg/getCollectList.gg", true, c -> events(c, likes, LIKES, "collectMsgViewList", -26, "还没有人喜欢你"));
    }

    /** Files a paper note with both users' inboxes; the receiver's counts it unread. */
    public synchronized Msg send(Account from, Account to, String content) {
        Msg m = new Msg();
        m.msgContentId = String.valueOf(++lastId);
        m.sendId = from.userId;
        m.receiveId = to.userId;
        m.content = content;
        m.sendTime = System.currentTimeMillis();
        messages.add(m);
        file(from.userId, to.userId, content, m.sendTime, false);
        file(to.userId, from.userId, content, m.sendTime, true);
        return m;
    }

    public synchronized Msg notice(Account to, String content) {
        Msg m = new Msg();
        m.msgContentId = String.valueOf(++lastId);
        m.sendId = NOTICES;
        m.receiveId = to.userId;
        m.content = content;
        m.sendTime = System.currentTimeMillis();
        notices.add(m);
        file(to.userId, NOTICES, content, m.sendTime, true);
        return m;
    }

    /** A later visit by the same user replaces the earlier one: the list holds one entry per visitor. */
    public synchronized Event visit(Account from, Account to) {
        for (Event e : visits)
            if (e.from == from && e.to == to) visits.remove(e);
        return event(visits, VISITORS, from, to, "");
    }

    public synchronized Event praise(Account from, Account to, String content) {
        return event(praises, PRAISES, from, to, content);
    }

    /** from likes to: kept in from's likes and listed once with to's likers. */
    public synchronized Event like(Account from, Account to) {
        from.likes.add(to.userId);
        return event(likes, LIKES, from, to, "");
    }

    /** Takes back a like of from's, off both lists; false when there was none. */
    public synchronized boolean unlike(Account from, String to) {
        likes.removeIf(e -> e.from == from && e.to.userId.equals(to));
        return from.likes.remove(to);
    }

    private Event event(List<Event> list, String folder, Account from, Account to, String content) {
        Event e = new Event();
        e.from = from;
        e.to = to;
        e.content = content;
        e.time = System.currentTimeMillis();
        list.add(e);
        file(to.userId, folder, content, e.time, true);
        return e;
    }

    private void file(String owner, String receiveId, String content, long time, boolean unread) {
        Inbox box = inboxes.get(owner + "_" + receiveId);
        if (box == null) {
            box = new Inbox();
            box.owner = owner;
            box.receiveId = receiveId;
            inboxes.put(owner + "_" + receiveId, box);
        }
        box.content = content;
        box.sendTime = time;
        box.totalCount++;
        if (unread) box.ureadCount++;
    }

    /** Zeroes the unread count of a user's inbox row, if there is one. */
    private void seen(Account me, String receiveId) {
        Inbox box = inboxes.get(me.userId + "_" + receiveId);
        if (box != null) box.ureadCount = 0;
    }

    /** The caller's rows, latest first. */
    private synchronized Map<String, Object> getMsgInbox(Call c) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, Inbox> e : inboxes.entrySet()) {
            Inbox box = e.getValue();
            if (!box.owner.equals(c.me.userId)) continue;
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("userId", box.owner);
            v.put("msgInboxId", e.getKey());
            v.put("receiveId", box.receiveId);
            v.put("ureadCount", box.ureadCount);
            v.put("totalCount", box.totalCount);
            v.put("isRead", box.ureadCount > 0 ? 1 : 0);
            v.put("msgFrom", 1);
            Account peer = s.users.get(box.receiveId);
            v.put("receiveIcon", peer == null ? "" : peer.userIcon);
            v.put("receiveNickName", peer == null ? "" : peer.nickName);
            v.put("content", box.content);
            v.put("sendTime", box.sendTime);
            list.add(v);
        }
        list.sort((a, b) -> Long.compare((Long) b.get("sendTime"), (Long) a.get("sendTime")));
        return list.isEmpty() ? fail(-12, "没有纸条") : ok("listMsgBox", list);
    }

    /** isAll 0: the whole conversation; 1: only the notes the caller has not seen yet. */
    private synchronized Map<String, Object> getMsg(Call c) {
        String peer = c.str("receiveId");
        List<Map<String, Object>> list = new ArrayList<>();
        int unread = 0;
        for (Msg m : messages) {
            boolean mine = m.sendId.equals(c.me.userId) && m.receiveId.equals(peer);
            boolean theirs = m.sendId.equals(peer) && m.receiveId.equals(c.me.userId);
            if (mine && !m.read) unread++;
            if (!mine && !theirs || c.num("isAll") == 1 && (mine || m.read)) continue;
            list.add(messageView(m, mine ? 1 : 2));
            if (theirs) m.read = true;
        }
        seen(c.me, peer);
        return ok("msgList", list, "unreadCount", unread);
    }

    private Map<String, Object> messageView(Msg m, int msgFrom) {
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("msgContentId", m.msgContentId);
        v.put("sendId", m.sendId);
        v.put("receiveId", m.receiveId);
        v.put("content", m.content);
        v.put("sendTime", m.sendTime);
        v.put("msgType", 1);
        v.put("msgStatus", m.read ? 3 : 2);
        v.put("msgFrom", msgFrom);
        return v;
    }

    private Map<String, Object> sendMsg(Call c) {
        Account to = s.users.get(String.valueOf(c.str("receiveId")));
        if (to == null) return fail(-992, "用户不存在");
        Msg m = send(c.me, to, c.str("message"));
        m.noteId = c.str("noteId");
        return ok("msgId", m.msgContentId, "clientMsgId", c.num("clientMsgId"), "sentTime", m.sendTime);
    }

    private Map<String, Object> deleteMsgInbox(Call c) {
        Inbox box = inboxes.get(String.valueOf(c.str("msgInboxId")));
        if (box == null || !box.owner.equals(c.me.userId)) return fail(-12, "没有这条纸条");
        inboxes.remove(c.str("msgInboxId"));
        return ok();
    }

    private synchronized Map<String, Object> getSystemMsg(Call c) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Msg m : notices) {
            if (!m.receiveId.equals(c.me.userId) || c.num("isAll") == 1 && m.read) continue;
            list.add(messageView(m, 2));
            m.read = true;
        }
        seen(c.me, NOTICES);
        return ok("msgList", list);
    }

    /** The caller's visitors, praisers or likers, newest first; read 1 asks for the new ones only. */
    private synchronized Map<String, Object> events(Call c, List<Event> all, String folder, String key,
                                                    int emptyCode, String emptyMsg) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Event e : all) {
            if (e.to != c.me || c.num("read") == 1 && e.read) continue;
            Map<String, Object> v = new LinkedHashMap<>();
            if (folder.equals(PRAISES)) {
                v.put("launchUserId", e.from.userId);
                v.put("launchNickName", e.from.nickName);
                v.put("launchUserIcon", e.from.userIcon);
                v.put("praiseUserId", e.to.userId);
                v.put("praiseNickName", e.to.nickName);
                v.put("praiseUserIcon", e.to.userIcon);
                v.put("praiseContent", e.content);
                v.put("praiseTime", e.time);
            } else {
                v.put("userId", e.from.userId);
                v.put("nickName", e.from.nickName);
                v.put("userIcon", e.from.userIcon);
                v.put("content", e.content);
                v.put(folder.equals(VISITORS) ? "visitorTime" : "collectTime", e.time);
            }
            v.put("isRead", e.read ? 0 : 1);
            list.add(v);
            e.read = true;
        }
        Collections.reverse(list);
        seen(c.me, folder);
        return list.isEmpty() && emptyCode != 0 ? fail(emptyCode, emptyMsg) : ok(key, list);
    }
}
