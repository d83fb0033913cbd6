/*
 * Part of the server stand-in: the home tabs' paths (recommended users and notes, the recommendation
 * filter, saying hi, liking a user, praising a note, star scores and the score record).
 */
package com.midenix.peanut.server;

import com.midenix.peanut.server.PeanutServer.Account;
import com.midenix.peanut.server.PeanutServer.Call;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import static com.midenix.peanut.server.PeanutServer.fail;
import static com.midenix.peanut.server.PeanutServer.ok;

public class RecommendRoutes {

    /** One star score given by a user to another. */
    public static class Score {
        public String from, to;
        public int score;
        public long scoreTime;
    }

    private final PeanutServer s;
    public final List<Score> scores = Collections.synchronizedList(new ArrayList<>());
    /** Pairs "from>to" of greetings. */
    public final Set<String> greetings = Collections.synchronizedSet(new HashSet<>());
    /** The greetings a user may send a day (-55 past it), and the count so far by "userId@day". */
    public int greetingsPerDay = 20;
    private final Map<String, Integer> greetedOn = new ConcurrentHashMap<>();
    /** The intercept codes (-51…-54) whose condition the intercepting paths require of the caller; none by default. */
    public final Set<Integer> required = Collections.synchronizedSet(new HashSet<>());

    RecommendRoutes(PeanutServer server) {
        s = server;
    }

    void register() {
        s.on("/recommend/recommend.gg", true, this::recommend);
        s.on("/recommend/recommendNotes.gg", true, c -> ok("recommendNotesViews", noteViews(c.me, candidates(c.me))));
        s.on("/recommend/updateUserTerm.gg", true, this::updateUserTerm);
        s.on("/msg/sayHi.gg", true, intercepted(this::sayHi));
        s.on("/msg/isCanSayHi.gg", true, c -> greetings.contains(pair(c.me, c.str("receiveId")))
                ? fail(0, "已经打过招呼了") : ok());
        s.on("/space/collect.gg", true, this::collect);
        s.on("/space/notesPraise.gg", true, this::notesPraise);
        s.on("/score/getScoreUserList.gg", true, this::scoreUserList);
        s.on("/score/score.gg", true, intercepted(this::score));
        s.on("/score/getScore.gg", true, c -> ok("scoreViewList", scoreViews(c.me, true)));
        s.on("/score/getByScore.gg", true, c -> ok("scoreViewList", scoreViews(c.me, false)));
    }

    private static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) m.put((String) keyValues[i], keyValues[i + 1]);
        return m;
    }

    /**
     * An intercepting path (server-api.md § 0.3): the route runs only when the caller meets the required
     * conditions; else the code of the first one unmet (-51 an avatar, -52 a complete profile, -53 a note,
     * -54 the ID verified).
     */
    PeanutServer.Route intercepted(PeanutServer.Route route) {
        return c -> {
            boolean[] unmet = {c.me.userIcon.isEmpty(), !ProfileRoutes.complete(c.me), s.space.notesOf(c.me).isEmpty(),
                    !c.me.idVerified};
            for (int i = 0; i < unmet.length; i++)
                if (unmet[i] && required.contains(-51 - i)) return fail(-51 - i, "不满足条件");
            return route.handle(c);
        };
    }

    private static String pair(Account from, String to) {
        return from.userId + ">" + to;
    }

    /** Signed-up users of the other sex whom the caller has not blocked, by id. */
    private List<Account> others(Account me) {
        List<Account> list = new ArrayList<>();
        for (Account a : s.users.values())
            if (a.sex != me.sex && "perfectInfo".equals(a.regStep) && !me.blackList.contains(a.userId)) list.add(a);
        list.sort((x, y) -> x.userId.compareTo(y.userId));
        return list;
    }

    /** The others that the caller's filter lets through. */
    private List<Account> candidates(Account me) {
        Map<String, Object> term = me.userTerm;
        int minAge = term(term, "minAge"), maxAge = term(term, "maxAge"), province = term(term, "provinceId"),
                city = term(term, "cityId"), education = term(term, "educationId");
        List<Account> list = new ArrayList<>();
        for (Account a : others(me))
            if ((maxAge == 0 || ProfileRoutes.age(a) >= minAge && ProfileRoutes.age(a) <= maxAge)
                    && (province == 0 || a.provinceId == province)
                    && (city == 0 || a.cityId == city) && (education == 0 || a.eductionId == education))
                list.add(a);
        return list;
    }

    private static int term(Map<String, Object> term, String key) {
        Object v = term.get(key);
        return v == null ? 0 : ((Number) v).intValue();
    }

    /** The UserView of a as the caller sees it. */
    Map<String, Object> userView(Account me, Account a) {
        Map<String, Object> v = s.userView(a);
        v.put("isSayHi", greetings.contains(pair(me, a.userId)) ? 1 : 0);
        v.put("isCollect", me.likes.contains(a.userId) ? 1 : 0);
        v.put("isScore", scored(me, a) ? 1 : 0);
        return v;
    }

    private boolean scored(Account me, Account a) {
        synchronized (scores) {
            for (Score sc : scores) if (sc.from.equals(me.userId) && sc.to.equals(a.userId)) return true;
        }
        return false;
    }

    /** The notes of the given users, newest first. */
    private List<Map<String, Object>> noteViews(Account me, List<Account> owners) {
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (s.space.notes) {
            for (SpaceRoutes.Note n : s.space.notes) {
                Account a = s.users.get(n.userId);
                if (!owners.contains(a)) continue;
                List<Map<String, Object>> photos = new ArrayList<>();
                for (SpaceRoutes.Photo p : n.photos) photos.add(SpaceRoutes.photoView(n, p));
                list.add(0, map("userId", n.userId, "notesId", n.notesId, "notesContent", n.notesContent,
                        "publishTime", n.publishTime, "notesType", 0, "praiseCount", n.praisedBy.size(),
                        "isPraiseId", n.praisedBy.contains(me.userId) ? 1 : 0, "notesPhotos", photos,
                        "nickName", a.nickName, "userIcon", a.userIcon, "age", ProfileRoutes.age(a), "sex", a.sex));
            }
        }
        return list;
    }

    private Map<String, Object> recommend(Call c) {
        List<Account> found = candidates(c.me);
        List<Map<String, Object>> users = new ArrayList<>();
        for (Account a : found) users.add(userView(c.me, a));
        return ok("userList", users, "notesList", noteViews(c.me, found));
    }

    private Map<String, Object> updateUserTerm(Call c) {
        for (String key : new String[]{"minAge", "maxAge", "provinceId", "cityId", "educationId"})
            c.me.userTerm.put(key, c.num(key));
        return ok();
    }

    private Map<String, Object> sayHi(Call c) {
        String to = c.str("receiveId");
        if (s.users.get(String.valueOf(to)) == null) return fail(-992, "用户不存在");
        String today = c.me.userId + "@" + LocalDate.now();
        if (greetedOn.getOrDefault(today, 0) >= greetingsPerDay) return fail(-55, "今天打招呼的次数已经用完了");
        if (!greetings.add(pair(c.me, to))) return fail(0, "已经打过招呼了");
        greetedOn.merge(today, 1, Integer::sum);
        long now = System.currentTimeMillis();
        s.msg.send(c.me, s.users.get(to), "向TA打了个招呼");
        return ok("msgId", "hi" + greetings.size(), "sentTime", now, "sendTime", now, "message", "向TA打了个招呼");
    }

    private Map<String, Object> collect(Call c) {
        String to = c.str("collectUserId");
        if (s.users.get(String.valueOf(to)) == null) return fail(-992, "用户不存在");
        if (c.me.likes.contains(to)) return fail(-33, "已经喜欢过了");
        s.msg.like(c.me, s.users.get(to));
        return ok();
    }

    private Map<String, Object> notesPraise(Call c) {
        SpaceRoutes.Note note = s.space.find(c.str("notesId"));
        if (note == null) return fail(-28, "随记不存在");
        if (!note.praisedBy.add(c.me.userId)) return fail(0, "已经赞过了");
        s.msg.praise(c.me, s.users.get(note.userId), "赞了你的随记");
        return ok("message", "赞了你的随记", "sendTime", System.currentTimeMillis(), "msgContentId", "p" + note.notesId + c.me.userId);
    }

    private Map<String, Object> scoreUserList(Call c) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Account a : others(c.me))
            if (!scored(c.me, a) && list.size() < c.num("size"))
                list.add(map("userId", a.userId, "nickName", a.nickName, "userIcon", a.userIcon,
                        "age", ProfileRoutes.age(a), "userTagViewList", Collections.emptyList()));
        return ok("userList", list);
    }

    private Map<String, Object> score(Call c) {
        Account to = s.users.get(String.valueOf(c.str("scoreUserId")));
        if (to == null) return fail(-992, "用户不存在");
        score(c.me, to, c.num("score"));
        return ok();
    }

    /** Stores a score, as if from had just given it. */
    public Score score(Account from, Account to, int stars) {
        Score sc = new Score();
        sc.from = from.userId;
        sc.to = to.userId;
        sc.score = stars;
        sc.scoreTime = System.currentTimeMillis();
        scores.add(sc);
        return sc;
    }

    /** Scores the caller received (with the scorer's fields), or gave (with the target's), newest first. */
    private List<Map<String, Object>> scoreViews(Account me, boolean received) {
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (scores) {
            for (Score sc : scores) {
                if (!(received ? sc.to : sc.from).equals(me.userId)) continue;
                Account a = s.users.get(received ? sc.from : sc.to);
                list.add(0, map("userId", a.userId, "nickName", a.nickName, "userIcon", a.userIcon,
                        "score", sc.score, "scoreTime", sc.scoreTime));
            }
        }
        return list;
    }
}
