/*
 * Part of the server stand-in: the topic paths ("喷吧"): the themes, the topics of a theme (text or text
 * with photos), comments and replies, the reminders a comment leaves for the people it answers, deleting,
 * the own topic list, and topic reports.
 */
package com.midenix.peanut.server;

import com.midenix.peanut.server.PeanutServer.Account;
import com.midenix.peanut.server.PeanutServer.Call;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.midenix.peanut.server.PeanutServer.fail;
import static com.midenix.peanut.server.PeanutServer.ok;

public class BbsRoutes {
    /** The picture the seeded themes show (a 1x1 PNG). */
    private static final byte[] THEME_PHOTO = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    public static class Theme {
        public String themeId, themeName, themeContent;
        public int order;
    }

    public static class Topic {
        public String topicId, content;
        public Theme theme;
        public Account author;
        public long crateTime = System.currentTimeMillis();
        /** Pinned to the top of its theme. */
        public boolean top;
        public final List<String> photos = new ArrayList<>();
        /** Oldest first. */
        public final List<Comment> comments = new ArrayList<>();
    }

    public static class Comment {
        public String commentId, content;
        public Account sender, to;
        public int isReplay;
        public long createTime = System.currentTimeMillis();
    }

    /**
     * A reminder for receiver that sender commented on (or replied to him under) a topic. It stays unread
     * until he opens it (delUserRemind) or clears them all.
     */
    public static class Remind {
        public String remindId, remindContent;
        public Account receiver, sender;
        public Topic topic;
        public long remindTime = System.currentTimeMillis();
    }

    public static class Report {
        public String contentId, reportContent, reportUserId;
        public int contentType, reportType;
    }

    private final PeanutServer s;
    public final List<Theme> themes = new ArrayList<>();
    /** Oldest first. */
    public final List<Topic> topics = new ArrayList<>();
    public final List<Remind> reminds = new ArrayList<>();
    public final List<Report> reports = new ArrayList<>();
    private int nextId;
    private String themePhoto;

    BbsRoutes(PeanutServer server) {
        s = server;
        seed("吐槽大会", "有什么不爽，说出来");
        seed("情感树洞", "说说你的感情故事");
        seed("奇葩经历", "那些年遇到的奇葩事");
    }

    void register() {
        s.on("/bbs/getBbsTheme.gg", true, this::getBbsTheme);
        s.on("/bbs/getBbsTopicList.gg", true, this::getBbsTopicList);
        s.on("/bbs/getBbsTopic.gg", true, this::getBbsTopic);
        s.on("/bbs/getBbsCommentList.gg", true, this::getBbsCommentList);
        s.on("/bbs/sendTopic.gg", true, s.recommend.intercepted(this::sendTopic));
        s.on("/bbs/sendPhotoTopic.gg", true, s.recommend.intercepted(this::sendTopic));
        s.on("/bbs/sendComment.gg", true, s.recommend.intercepted(this::sendComment));
        s.on("/bbs/delTopicComment.gg", true, this::delTopicComment);
        s.on("/bbs/delTopic.gg", true, this::delTopic);
        s.on("/bbs/getMeTopicList.gg", true, this::getMeTopicList);
        s.on("/bbs/getBbsUserRemind.gg", true, this::getBbsUserRemind);
        s.on("/bbs/delUserRemind.gg", true, this::delUserRemind);
        s.on("/bbs/delAllUserRemind.gg", true, c -> {
            reminds.removeIf(r -> r.receiver == c.me);
            return ok();
        });
        s.on("/report/reportContent.gg", true, this::reportContent);
    }

    private String id(String prefix) {
        return prefix + (++nextId);
    }

    private void seed(String name, String content) {
        Theme t = new Theme();
        t.themeId = id("t");
        t.themeName = name;
        t.themeContent = content;
        t.order = themes.size() + 1;
        themes.add(t);
    }

    private Theme theme(String themeId) {
        for (Theme t : themes)
            if (t.themeId.equals(themeId)) return t;
        return null;
    }

    private Topic topic(String topicId) {
        for (Topic t : topics)
            if (t.topicId.equals(topicId)) return t;
        return null;
    }

    /** Posts a topic as author would. */
    public Topic topic(Account author, Theme theme, String content) {
        Topic t = new Topic();
        t.topicId = id("topic");
        t.author = author;
        t.theme = theme;
        t.content = content;
        topics.add(t);
        return t;
    }

    /**
     * Comments on a topic as sender would (a reply when isReplay is 0): the topic's author and the one
     * answered get a reminder, unless that is the sender himself.
     */
    public Comment comment(Topic t, Account sender, Account to, String content, int isReplay) {
        Comment c = new Comment();
        c.commentId = id("comment");
        c.sender = sender;
        c.to = to;
        c.content = content;
        c.isReplay = isReplay;
        t.comments.add(c);
        remind(t, sender, t.author, "评论了你的话题");
        if (to != null && to != t.author) remind(t, sender, to, "回复了你的评论");
        return c;
    }

    private void remind(Topic t, Account sender, Account receiver, String text) {
        if (receiver == null || receiver == sender) return;
        Remind r = new Remind();
        r.remindId = id("remind");
        r.receiver = receiver;
        r.sender = sender;
        r.topic = t;
        r.remindContent = text;
        reminds.add(r);
    }

    private Map<String, Object> themeView(Theme t) {
        if (themePhoto == null) themePhoto = s.saveImage(THEME_PHOTO);
        int topicNum = 0, commentNum = 0;
        for (Topic topic : topics)
            if (topic.theme == t) {
                topicNum++;
                commentNum += topic.comments.size();
            }
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("themeId", t.themeId);
        v.put("themeName", t.themeName);
        v.put("themeContent", t.themeContent);
        v.put("topicNum", topicNum);
        v.put("commentNum", commentNum);
        v.put("themePhoto", themePhoto);
        v.put("themeStatus", 1);
        v.put("order", t.order);
        return v;
    }

    private Map<String, Object> topicView(Topic t) {
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("themeId", t.theme.themeId);
        v.put("themeName", t.theme.themeName);
        v.put("topicId", t.topicId);
        v.put("userId", t.author.userId);
        v.put("nickName", t.author.nickName);
        v.put("userIcon", t.author.userIcon);
        v.put("age", ProfileRoutes.age(t.author));
        ProfileRoutes.location(t.author, v);
        v.put("content", t.content);
        v.put("crateTime", t.crateTime);
        v.put("topicStatus", 1);
        v.put("commentTotal", t.comments.size());
        v.put("showType", t.photos.isEmpty() ? 0 : 1);
        v.put("isTop", t.top);
        List<Map<String, Object>> photos = new ArrayList<>();
        for (String url : t.photos) {
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("photoId", url.substring(url.lastIndexOf('/') + 1));
            p.put("smallPhotoUrl", url);
            p.put("bigPhotoUrl", url);
            photos.add(p);
        }
        v.put("photoList", photos);
        return v;
    }

    private Map<String, Object> commentView(Comment c) {
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("commentId", c.commentId);
        v.put("content", c.content);
        v.put("createTime", c.createTime);
        v.put("isReplay", c.isReplay);
        v.put("sendUserId", c.sender.userId);
        v.put("sendNickName", c.sender.nickName);
        v.put("sendUserIcon", c.sender.userIcon);
        if (c.to != null) v.put("toNickName", c.to.nickName);
        return v;
    }

    private Map<String, Object> remindView(Remind r) {
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("remindId", r.remindId);
        v.put("receiveUserId", r.receiver.userId);
        v.put("sendUserId", r.sender.userId);
        v.put("sendNickName", r.sender.nickName);
        v.put("sendIcon", r.sender.userIcon);
        v.put("remindContent", r.remindContent);
        v.put("topicId", r.topic.topicId);
        v.put("topicContent", r.topic.content.length() > 38 ? r.topic.content.substring(0, 38) : r.topic.content);
        if (!r.topic.photos.isEmpty()) v.put("topicFirstPhoto", r.topic.photos.get(0));
        v.put("remindTime", r.remindTime);
        v.put("isRead", 1);
        return v;
    }

    /** Newest first, a page (1-based) at a time. */
    private static <T> List<T> page(List<T> oldestFirst, int page, int size) {
        List<T> all = new ArrayList<>(oldestFirst);
        Collections.reverse(all);
        int from = Math.max(0, (page - 1) * size);
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + size));
    }

    private Map<String, Object> getBbsTheme(Call c) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Theme t : themes) list.add(themeView(t));
        return ok("themeList", list);
    }

    private Map<String, Object> getBbsTopicList(Call c) {
        Theme theme = theme(String.valueOf(c.str("themeId")));
        List<Topic> pinned = new ArrayList<>(), others = new ArrayList<>();
        for (Topic t : topics)
            if (t.theme == theme) (t.top ? pinned : others).add(t);
        int page = Math.max(1, c.num("page"));
        List<Map<String, Object>> top = new ArrayList<>(), list = new ArrayList<>();
        if (page == 1)
            for (Topic t : page(pinned, 1, pinned.size())) top.add(topicView(t));
        for (Topic t : page(others, page, c.num("size") > 0 ? c.num("size") : 10)) list.add(topicView(t));
        if (top.isEmpty() && list.isEmpty()) return fail(-20, "没有话题");
        return ok("bbsTopTopicViewList", top, "bbsTopicViewList", list);
    }

    private Map<String, Object> getBbsTopic(Call c) {
        Topic t = topic(String.valueOf(c.str("topicId")));
        return t == null ? fail(-21, "话题不存在") : ok("bbsTopicView", topicView(t));
    }

    private Map<String, Object> getBbsCommentList(Call c) {
        Topic t = topic(String.valueOf(c.str("topicId")));
        List<Map<String, Object>> list = new ArrayList<>();
        if (t != null)
            for (Comment comment : page(t.comments, Math.max(1, c.num("page")), c.num("size") > 0 ? c.num("size") : 10))
                list.add(commentView(comment));
        return list.isEmpty() ? fail(-22, "没有评论") : ok("bbsCommentViewList", list);
    }

    /** Both the JSON sendTopic and the multipart sendPhotoTopic (its files become the photos). */
    private Map<String, Object> sendTopic(Call c) {
        Theme theme = theme(String.valueOf(c.str("themeId")));
        String content = c.str("content");
        if (theme == null || content == null || content.trim().isEmpty())
            return fail(-23, "发布话题失败");
        Topic t = topic(c.me, theme, content);
        for (byte[] file : c.files) t.photos.add(s.saveImage(file));
        return ok();
    }

    private Map<String, Object> sendComment(Call c) {
        Topic t = topic(String.valueOf(c.str("topicId")));
        String content = c.str("commentContent");
        if (t == null || content == null || content.trim().isEmpty()) return fail(-24, "评论失败");
        comment(t, c.me, s.users.get(String.valueOf(c.str("receiveUserId"))), content, c.num("isReplay"));
        return ok();
    }

    private Map<String, Object> delTopicComment(Call c) {
        for (Topic t : topics)
            for (Comment comment : t.comments)
                if (comment.commentId.equals(c.str("commentId"))) {
                    if (comment.sender != c.me) return fail(0, "只能删除自己的评论");
                    t.comments.remove(comment);
                    return ok();
                }
        return fail(0, "评论不存在");
    }

    private Map<String, Object> delTopic(Call c) {
        Topic t = topic(String.valueOf(c.str("topicId")));
        if (t == null) return fail(-21, "话题不存在");
        if (t.author != c.me) return fail(0, "只能删除自己的话题");
        topics.remove(t);
        reminds.removeIf(r -> r.topic == t);
        return ok();
    }

    private Map<String, Object> getMeTopicList(Call c) {
        List<Topic> mine = new ArrayList<>();
        for (Topic t : topics)
            if (t.author == c.me) mine.add(t);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Topic t : page(mine, 1, mine.size())) list.add(topicView(t));
        return list.isEmpty() ? fail(-20, "没有话题") : ok("bbsTopicViewList", list);
    }

    /** The caller's reminders, newest first; all are unread (isRead 1 and -1 alike), as an opened one is deleted. */
    private Map<String, Object> getBbsUserRemind(Call c) {
        List<Remind> mine = new ArrayList<>();
        for (Remind r : reminds)
            if (r.receiver == c.me) mine.add(r);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Remind r : page(mine, 1, mine.size())) list.add(remindView(r));
        return ok("remindViewList", list);
    }

    private Map<String, Object> delUserRemind(Call c) {
        reminds.removeIf(r -> r.receiver == c.me && r.remindId.equals(c.str("remindId")));
        return ok();
    }

    private Map<String, Object> reportContent(Call c) {
        Report r = new Report();
        r.contentId = c.str("contentId");
        r.reportContent = c.str("reportContent");
        r.contentType = c.num("contentType");
        r.reportType = c.num("reportType");
        r.reportUserId = c.str("reportUserId");
        reports.add(r);
        return ok();
    }
}
