/*
 * Part of the server stand-in: the profile paths (profile details, about-me, tags, the like lists, gifts,
 * QA and ID verification), with the question bank, the tags its answers grant and the gift shop. The id to
 * text tables of the profile (degrees, purposes, figure, industry, income, nation, areas) are the app's own
 * resources; they are read from the project, so both sides keep the same tables.
 */
package com.midenix.peanut.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.midenix.peanut.server.PeanutServer.Account;
import com.midenix.peanut.server.PeanutServer.Call;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.midenix.peanut.server.PeanutServer.fail;
import static com.midenix.peanut.server.PeanutServer.ok;

class ProfileRoutes {
    /** The tags the answers grant; a tag's id is its index + 1. */
    private static final String[] TAGS = {"宅家达人", "运动达人", "吃货", "爱旅行", "随和", "专一", "理性", "体贴",
            "有个性", "爱心满满", "夜猫子", "早起鸟"};
    /** The question bank: a question, then each answer with the tag it grants. Ids: question i+1, answer "i+1-k". */
    private static final Object[][] QUESTIONS = {
            {"周末你更喜欢怎么过？", "宅在家里看电影", 1, "出去爬山打球", 2, "约上朋友找好吃的", 3},
            {"你更喜欢哪种旅行方式？", "说走就走的自由行", 4, "跟团省心就好", 5, "还是待在家里舒服", 1},
            {"你能接受异地恋吗？", "能，距离不是问题", 6, "看感情深浅", 7, "不能，陪伴最重要", 8},
            {"吵架之后你会先低头吗？", "会，先哄好对方", 8, "等冷静下来再谈", 7, "不会，我有我的原则", 9},
            {"你喜欢小动物吗？", "喜欢，家里就养着", 10, "还行，偶尔撸一撸", 5, "不太喜欢", 9},
            {"你一般几点睡觉？", "十点以前", 12, "十二点左右", 5, "两点以后", 11}};
    /** The gift shop: id, name, price in beans, isCharge (1 = free, the only kind the app sends). */
    private static final Object[][] GIFTS = {{"1", "鲜花", 0, 1}, {"2", "棒棒糖", 0, 1}, {"3", "巧克力", 20, 0},
            {"4", "钻戒", 52, 0}};
    private static final byte[] GIFT_PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");
    private static final String[] SIGNS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座",
            "处女座", "天秤座", "天蝎座", "射手座"};
    /** The day of each month on which the next sign starts. */
    private static final int[] SIGN_START = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
    private static final Map<String, List<String>> ARRAYS = new HashMap<>();
    private static final JsonArray AREAS;

    static {
        try {
            Pattern array = Pattern.compile("<string-array name=\"(\\w+)\">(.*?)</string-array>", Pattern.DOTALL);
            Pattern item = Pattern.compile("<item>(.*?)</item>");
            for (File f : new File("src/main/res/values").listFiles()) {
                Matcher m = array.matcher(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
                while (m.find()) {
                    List<String> items = new ArrayList<>();
                    for (Matcher i = item.matcher(m.group(2)); i.find(); ) items.add(i.group(1));
                    ARRAYS.put(m.group(1), items);
                }
            }
            AREAS = JsonParser.parseString(new String(Files.readAllBytes(new File("src/main/assets/area.txt").toPath()),
                    StandardCharsets.UTF_8)).getAsJsonArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private final PeanutServer s;
    private String[] giftImgs;

    ProfileRoutes(PeanutServer server) {
        s = server;
    }

    void register() {
        s.on("/space/updateUserInfo.gg", true, this::updateUserInfo);
        s.on("/space/updateUserSign.gg", true, c -> {
            c.me.sign = c.str("sign");
            return ok();
        });
        s.on("/space/getUserTagList.gg", true, c -> ok("userTagViewList", tagViews(c.me)));
        s.on("/space/updateUserTag.gg", true, this::updateUserTag);
        s.on("/space/getMeCollect.gg", true, c -> collectList(c, true));
        s.on("/space/getCollectMe.gg", true, c -> collectList(c, false));
        s.on("/space/cancelCollect.gg", true,
                c -> s.msg.unlike(c.me, c.str("collectUserId")) ? ok() : fail(0, "还没有喜欢Ta"));
        s.on("/space/getGiftList.gg", true, c -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Object[] g : GIFTS) list.add(gift(g));
            return ok("giftList", list);
        });
        s.on("/space/getUserReceiveGiftList.gg", true, this::receivedGifts);
        s.on("/space/getUserSendGiftList.gg", true, this::sentGifts);
        s.on("/msg/sendGift.gg", true, this::sendGift);
        s.on("/user/idverify.gg", true, this::idVerify);
        s.on("/qa/getRandomQuestion.gg", true, this::randomQuestion);
        s.on("/qa/answer.gg", true, this::answer);
        s.on("/qa/getUserQuestion.gg", true, this::userQuestion);
        s.on("/qa/getQAById.gg", true, this::qaById);
        s.on("/qa/getCommonQAList.gg", true, this::commonQAList);
        s.on("/qa/getMeQAList.gg", true, this::meQAList);
        s.on("/space/getMedalList.gg", true, this::medalList);
        s.on("/msg/getCollectNum.gg", true, this::collectNum);
    }

    /** The details of a UserView the profile editor sets, with the texts the ids stand for. */
    static void details(Account a, Map<String, Object> v) {
        v.put("userTagViewList", tagViews(a));
        v.put("age", age(a));
        if (a.birthday != null && !a.birthday.isEmpty()) {
            LocalDate b = date(a.birthday);
            int m = b.getMonthValue() - 1;
            v.put("constellation", SIGNS[b.getDayOfMonth() < SIGN_START[m] ? m : (m + 1) % 12]);
        }
        put(v, "area", area(a.provinceId, a.cityId));
        put(v, "nativePlace", area(a.homeTownPID, a.homeTownCID));
        put(v, "education", text("degrees", a.eductionId));
        put(v, "purpose", text("purposes", a.purposeId));
        put(v, "figure", text("figure", a.figureId));
        put(v, "industry", text("industry", a.industryId));
        put(v, "income", text("income", a.incomeId));
        put(v, "nation", text("nation", a.nationId));
        v.put("height", a.height);
    }

    private static void put(Map<String, Object> v, String key, Object value) {
        if (value != null) v.put(key, value);
    }

    /** The text of a 1-based id in one of the app's string arrays; 0 is unset. */
    private static String text(String array, int id) {
        return id > 0 ? ARRAYS.get(array).get(id - 1) : null;
    }

    /** Puts the names of the user's province and city into a row (provinceName, cityName). */
    static void location(Account a, Map<String, Object> row) {
        Map<String, Object> area = area(a.provinceId, a.cityId);
        if (area != null) row.putAll(area);
    }

    private static Map<String, Object> area(int provinceId, int cityId) {
        for (JsonElement p : AREAS) {
            JsonObject province = p.getAsJsonObject();
            if (province.get("id").getAsInt() != provinceId) continue;
            Map<String, Object> area = new LinkedHashMap<>();
            area.put("provinceName", province.get("name").getAsString());
            for (JsonElement city : province.getAsJsonArray("cityList"))
                if (city.getAsJsonObject().get("id").getAsInt() == cityId)
                    area.put("cityName", city.getAsJsonObject().get("name").getAsString());
            return area;
        }
        return null;
    }

    private static List<Map<String, Object>> tagViews(Account a) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, Integer> t : a.tags.entrySet()) {
            Map<String, Object> tag = new LinkedHashMap<>();
            tag.put("tagId", t.getKey());
            tag.put("tagName", TAGS[Integer.parseInt(t.getKey()) - 1]);
            tag.put("isShow", t.getValue());
            list.add(tag);
        }
        return list;
    }

    private Map<String, Object> updateUserInfo(Call c) {
        Account a = c.me;
        String nickName = c.str("nickName"), birthday = c.str("birthday");
        if (nickName != null && !nickName.isEmpty()) a.nickName = nickName;
        if (birthday != null && !birthday.isEmpty()) a.birthday = birthday;
        a.provinceId = c.num("provinceId");
        a.cityId = c.num("cityId");
        a.eductionId = c.num("eductionId");
        a.purposeId = c.num("purposeId");
        a.homeTownPID = c.num("homeTownPID");
        a.homeTownCID = c.num("homeTownCID");
        a.industryId = c.num("industryId");
        a.incomeId = c.num("incomeId");
        a.figureId = c.num("figureId");
        a.height = c.num("height");
        a.nationId = c.num("nationId");
        return ok();
    }

    /** Applies the isShow values sent (the tags that changed); at most 9 tags are shown. */
    private Map<String, Object> updateUserTag(Call c) {
        Map<String, Integer> tags = new LinkedHashMap<>(c.me.tags);
        for (JsonElement e : c.body.getAsJsonArray("userTagList")) {
            String tagId = e.getAsJsonObject().get("tagId").getAsString();
            if (tags.containsKey(tagId)) tags.put(tagId, e.getAsJsonObject().get("isShow").getAsInt());
        }
        if (Collections.frequency(tags.values(), 0) > 9) return fail(0, "最多显示9个标签");
        c.me.tags.putAll(tags);
        return ok();
    }

    /** The users the caller likes (mine) or those who like the caller, newest first, one page. */
    private Map<String, Object> collectList(Call c, boolean mine) {
        List<Map<String, Object>> list = new ArrayList<>();
        if (mine) {
            for (String id : c.me.likes) list.add(0, collectView(s.users.get(id), c.me.userId + "-" + id, 0));
        } else {
            for (Account u : s.users.values())
                if (u.likes.contains(c.me.userId))
                    list.add(collectView(u, u.userId + "-" + c.me.userId, c.me.likes.contains(u.userId) ? 0 : 1));
        }
        if (list.isEmpty()) return mine ? fail(-27, "还没有喜欢的人") : fail(-26, "还没有人喜欢你");
        return ok("userViewList", page(list, c.num("page"), c.num("size")));
    }

    /** A row of a like list; isCollect 0 = the caller already likes that user. */
    private static Map<String, Object> collectView(Account a, String collectId, int isCollect) {
        Map<String, Object> v = new LinkedHashMap<>();
        Map<String, Object> area = area(a.provinceId, a.cityId);
        v.put("collectId", collectId);
        v.put("collectUserId", a.userId);
        v.put("collectNickName", a.nickName);
        v.put("collectUserIcon", a.userIcon);
        if (area != null) put(v, "cityName", area.get("cityName"));
        v.put("age", age(a));
        v.put("isCollect", isCollect);
        return v;
    }

    /** A birthday "yyyy-MM-dd"; the app's picker offers 31 days in every month, so days past a month's end roll over. */
    private static LocalDate date(String birthday) {
        String[] ymd = birthday.split("-");
        return LocalDate.of(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]), 1).plusDays(Integer.parseInt(ymd[2]) - 1);
    }

    /** A user's age: the exact age from the birthday when there is one, else the age kept on the account. */
    static int age(Account a) {
        return a.birthday == null || a.birthday.isEmpty() ? a.age
                : Period.between(date(a.birthday), LocalDate.now()).getYears();
    }

    private static <T> List<T> page(List<T> list, int page, int size) {
        int from = Math.min(list.size(), Math.max(page - 1, 0) * size);
        return list.subList(from, size > 0 ? Math.min(list.size(), from + size) : list.size());
    }

    private Map<String, Object> gift(Object[] g) {
        if (giftImgs == null) {
            giftImgs = new String[GIFTS.length];
            for (int i = 0; i < GIFTS.length; i++) giftImgs[i] = s.saveImage(GIFT_PNG);
        }
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("guid", g[0]);
        v.put("giftName", g[1]);
        v.put("price", g[2]);
        v.put("isCharge", g[3]);
        v.put("giftImg", giftImgs[Integer.parseInt((String) g[0]) - 1]);
        v.put("provinceId", 0);
        return v;
    }

    private static Object[] giftById(String id) {
        for (Object[] g : GIFTS) if (g[0].equals(id)) return g;
        return null;
    }

    /** The gifts a user received ("" = the caller), newest first, one entry per gift. */
    private Map<String, Object> receivedGifts(Call c) {
        String seeUserId = c.str("seeUserId");
        Account a = seeUserId == null || seeUserId.isEmpty() ? c.me : s.users.get(seeUserId);
        if (a == null) return fail(-992, "用户不存在");
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] received : a.gifts) {
            Map<String, Object> v = gift(giftById(received[0]));
            Account sender = s.users.get(received[1]);
            v.put("giftId", received[0]);
            v.put("giftNum", 1);
            v.put("sendUserId", sender.userId);
            v.put("sendUserNickName", sender.nickName);
            v.put("sendUserIcon", sender.userIcon);
            list.add(0, v);
        }
        return list.isEmpty() ? fail(-44, "还没有收到礼物") : ok("giftNum", list.size(), "userReceiveGiftViewList", list);
    }

    private Map<String, Object> sentGifts(Call c) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Account receiver : s.users.values())
            for (String[] received : receiver.gifts) {
                if (!received[1].equals(c.me.userId)) continue;
                Map<String, Object> v = gift(giftById(received[0]));
                v.put("receiveUserId", receiver.userId);
                v.put("receiveUserNickName", receiver.nickName);
                v.put("receiveUserIcon", receiver.userIcon);
                list.add(v);
            }
        return list.isEmpty() ? fail(-43, "还没有送出礼物") : ok("userSendGiftViewList", list);
    }

    /** Free gifts go out at once; a paid one needs beans, which no account has. */
    private Map<String, Object> sendGift(Call c) {
        Object[] g = giftById(c.str("giftId"));
        Account receiver = s.users.get(String.valueOf(c.str("receiveUserId")));
        if (g == null || receiver == null || receiver == c.me) return fail(0, "赠送失败");
        if (!g[3].equals(1)) return fail(0, "豆不足");
        receiver.gifts.add(new String[]{(String) g[0], c.me.userId});
        return ok();
    }

    /** A name and an 18-character ID number (17 digits, then a digit or X). */
    private Map<String, Object> idVerify(Call c) {
        String name = c.str("name"), idNum = c.str("idNum");
        if (name == null || name.isEmpty() || idNum == null || !idNum.matches("\\d{17}[\\dXx]"))
            return fail(-49, "身份信息有误");
        c.me.idVerified = true;
        return ok();
    }

    private static int question(String id) {
        for (int i = 0; i < QUESTIONS.length; i++) if (String.valueOf(i + 1).equals(id)) return i;
        return -1;
    }

    private static Map<String, Object> qaView(int i) {
        Map<String, Object> q = new LinkedHashMap<>();
        List<Map<String, Object>> answers = new ArrayList<>();
        for (int k = 1; k < QUESTIONS[i].length; k += 2) {
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("answerId", (i + 1) + "-" + (k / 2 + 1));
            a.put("answerContent", QUESTIONS[i][k]);
            a.put("questionId", String.valueOf(i + 1));
            a.put("tagId", String.valueOf(QUESTIONS[i][k + 1]));
            a.put("isCorrect", 0);
            answers.add(a);
        }
        q.put("questionId", String.valueOf(i + 1));
        q.put("questionContent", QUESTIONS[i][0]);
        q.put("answerList", answers);
        return q;
    }

    /** The text of an answer id ("i+1-k"). */
    private static String answerText(String answerId) {
        String[] ids = answerId.split("-");
        return (String) QUESTIONS[Integer.parseInt(ids[0]) - 1][Integer.parseInt(ids[1]) * 2 - 1];
    }

    /** The next question after the last one that the caller has not answered; the bank in order. */
    private Map<String, Object> randomQuestion(Call c) {
        int last = question(c.str("lastQuestionId"));
        for (int k = 1; k <= QUESTIONS.length; k++) {
            int i = (last + k) % QUESTIONS.length;
            if (i != last && !c.me.answers.containsKey(String.valueOf(i + 1))) return ok("qaView", qaView(i));
        }
        return fail(-36, "没有更多问题了");
    }

    /** Records the answer and grants the tag it stands for (addable, isShow 1). */
    private Map<String, Object> answer(Call c) {
        String questionId = c.str("questionId"), answerId = c.str("answerId");
        int i = question(questionId);
        if (i < 0 || answerId == null || !answerId.startsWith(questionId + "-")) return fail(0, "没有这个答案");
        if (c.me.answers.containsKey(questionId)) return fail(-37, "已经回答过了");
        c.me.answers.put(questionId, answerId);
        String tagId = String.valueOf(QUESTIONS[i][Integer.parseInt(answerId.substring(questionId.length() + 1)) * 2]);
        if (!c.me.tags.containsKey(tagId)) c.me.tags.put(tagId, 1);
        return ok();
    }

    /** The next question the other user answered and the caller has not; none leaves out qaView. */
    private Map<String, Object> userQuestion(Call c) {
        Account look = s.users.get(String.valueOf(c.str("lookUserId")));
        if (look == null) return fail(-992, "用户不存在");
        for (String q : look.answers.keySet())
            if (!c.me.answers.containsKey(q)) return ok("qaView", qaView(question(q)));
        return ok();
    }

    private Map<String, Object> commonQA(Account me, Account look, String questionId) {
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("questionId", questionId);
        v.put("questionContent", QUESTIONS[question(questionId)][0]);
        v.put("answerId", me.answers.get(questionId));
        v.put("answerContent", answerText(me.answers.get(questionId)));
        v.put("userIcon", me.userIcon);
        v.put("lookUserAnswerId", look.answers.get(questionId));
        v.put("lookUserAnswerContent", answerText(look.answers.get(questionId)));
        v.put("lookUserIcon", look.userIcon);
        return v;
    }

    /** Both answered: type 2, the two answers; otherwise type 1, the question to answer. */
    private Map<String, Object> qaById(Call c) {
        Account look = s.users.get(String.valueOf(c.str("lookUserId")));
        String questionId = c.str("questionId");
        int i = question(questionId);
        if (look == null || i < 0) return fail(0, "没有这个问题");
        if (look.answers.containsKey(questionId) && c.me.answers.containsKey(questionId))
            return ok("type", 2, "commonQAView", commonQA(c.me, look, questionId));
        return ok("type", 1, "qaView", qaView(i));
    }

    private Map<String, Object> commonQAList(Call c) {
        Account look = s.users.get(String.valueOf(c.str("lookUserId")));
        if (look == null) return fail(-992, "用户不存在");
        List<Map<String, Object>> list = new ArrayList<>();
        for (String q : look.answers.keySet())
            if (c.me.answers.containsKey(q)) list.add(commonQA(c.me, look, q));
        return list.isEmpty() ? fail(-31, "没有共同问题") : ok("commonQAList", list);
    }

    /** The caller's answered questions, newest first, one page. */
    private Map<String, Object> meQAList(Call c) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, String> a : c.me.answers.entrySet()) {
            Map<String, Object> v = qaView(question(a.getKey()));
            v.put("userAnswerId", a.getValue());
            list.add(0, v);
        }
        return ok("userQACount", list.size(), "userQAViewList", page(list, c.num("page"), c.num("size")));
    }

    /** Minimal: another user's space with the caller's like of that user (SpaceRoutes serves it fully). */
    /** myFav 0 counts the users who like the caller, 1 those the caller likes. */
    private Map<String, Object> collectNum(Call c) {
        int total = c.me.likes.size();
        if (c.num("myFav") == 0) {
            total = 0;
            for (Account u : s.users.values()) if (u.likes.contains(c.me.userId)) total++;
        }
        return ok("total", total);
    }

    /** What a user has done, as the medals count it; the sum of the counts is the user's level. */
    static Map<String, Integer> activity(PeanutServer s, Account a) {
        Set<String> visited = new HashSet<>(), messaged = new HashSet<>(), scored = new HashSet<>();
        for (MsgRoutes.Event e : s.msg.visits) if (e.from == a) visited.add(e.to.userId);
        for (MsgRoutes.Msg m : s.msg.messages) if (m.sendId.equals(a.userId)) messaged.add(m.receiveId);
        synchronized (s.recommend.scores) {
            for (RecommendRoutes.Score sc : s.recommend.scores) if (sc.from.equals(a.userId)) scored.add(sc.to);
        }
        int topics = 0, comments = 0;
        for (BbsRoutes.Topic t : s.bbs.topics) {
            if (t.author == a) topics++;
            for (BbsRoutes.Comment comment : t.comments) if (comment.sender == a) comments++;
        }
        Map<String, Integer> counts = new LinkedHashMap<>();
        counts.put("qaCount", a.answers.size());
        counts.put("lookUserCount", visited.size());
        counts.put("msgToNum", messaged.size());
        counts.put("likeUserCount", a.likes.size());
        counts.put("sendTopicCount", topics);
        counts.put("sendCommentCount", comments);
        counts.put("sendNotesCount", s.space.notesOf(a).size());
        counts.put("scoreUserCount", scored.size());
        return counts;
    }

    /** The fields of a's profile: the medal shows how many are filled in; with all of them it is complete. */
    private static Object[] profile(Account a) {
        return new Object[]{a.nickName, a.userIcon, a.sign, a.birthday, a.provinceId, a.homeTownPID, a.eductionId,
                a.purposeId, a.industryId, a.incomeId, a.figureId, a.height, a.nationId};
    }

    private static int filled(Object[] fields) {
        int n = 0;
        for (Object f : fields) if (f != null && !"".equals(f) && !Integer.valueOf(0).equals(f)) n++;
        return n;
    }

    static boolean complete(Account a) {
        Object[] fields = profile(a);
        return filled(fields) == fields.length;
    }

    /** The medal counts: the profile's and what the user has done. */
    private Map<String, Object> medalList(Call c) {
        String seeUserId = c.str("seeUserId");
        Account a = seeUserId == null || seeUserId.isEmpty() ? c.me : s.users.get(seeUserId);
        if (a == null) return fail(-992, "用户不存在");
        Object[] filled = profile(a);
        int n = filled(filled);
        Map<String, Object> medals = ok("isIdentityCard", a.idVerified, "userLevel", n * 100 / filled.length);
        medals.putAll(activity(s, a));
        return medals;
    }
}
