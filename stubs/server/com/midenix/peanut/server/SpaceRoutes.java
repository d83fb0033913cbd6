/*
 * Part of the server stand-in: the space paths (another user's space, the notes of a user and the photos
 * posted with them, photo praise) and posting a note, with or without photos.
 */
package com.midenix.peanut.server;

import com.midenix.peanut.server.PeanutServer.Account;
import com.midenix.peanut.server.PeanutServer.Call;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.midenix.peanut.server.PeanutServer.fail;
import static com.midenix.peanut.server.PeanutServer.ok;

public class SpaceRoutes {

    /** A note (动态) of a user with the photos posted with it; the photos also make up the user's gallery. */
    public static class Note {
        public String notesId, userId, notesContent;
        public long publishTime;
        public final List<Photo> photos = new ArrayList<>();
        public final Set<String> praisedBy = Collections.synchronizedSet(new HashSet<>());
    }

    public static class Photo {
        public String photoId, url, userId;
        public final Set<String> praisedBy = Collections.synchronizedSet(new HashSet<>());
    }

    private final PeanutServer s;
    /** Every note, oldest first. */
    public final List<Note> notes = Collections.synchronizedList(new ArrayList<>());
    private int lastId;

    SpaceRoutes(PeanutServer server) {
        s = server;
    }

    void register() {
        s.on("/space/getUserInfo.gg", true, this::getUserInfo);
        s.on("/space/getMeNotesList.gg", true, c -> notesPage(c, c.me));
        s.on("/space/getUserNotesList.gg", true, c -> notesPage(c, s.users.get(String.valueOf(c.str("lookUserId")))));
        s.on("/space/delUserNotes.gg", true, this::delUserNotes);
        s.on("/space/isPhotoPraise.gg", true, this::isPhotoPraise);
        s.on("/space/photoPraise.gg", true, this::photoPraise);
        s.on("/recommend/sendNotes.gg", true, s.recommend.intercepted(this::sendNotes));
        s.on("/recommend/sendPhotoNotes.gg", true, s.recommend.intercepted(this::sendNotes));
    }

    /** Adds a note of owner with the given images, as if owner had just posted it. */
    public synchronized Note note(Account owner, String content, byte[]... images) {
        Note n = new Note();
        n.notesId = "note" + (++lastId);
        n.userId = owner.userId;
        n.notesContent = content;
        n.publishTime = System.currentTimeMillis();
        for (byte[] image : images) {
            Photo p = new Photo();
            p.photoId = "photo" + (++lastId);
            p.userId = owner.userId;
            p.url = s.saveImage(image);
            n.photos.add(p);
        }
        notes.add(n);
        return n;
    }

    /** The notes of a user, newest first. */
    public List<Note> notesOf(Account a) {
        List<Note> list = new ArrayList<>();
        synchronized (notes) {
            for (Note n : notes) if (n.userId.equals(a.userId)) list.add(0, n);
        }
        return list;
    }

    /** The gallery of a user (UserView.photoList): the photos of the notes, newest first. */
    public List<Map<String, Object>> photoViews(Account a) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Note n : notesOf(a)) for (Photo p : n.photos) list.add(photoView(n, p));
        return list;
    }

    static Map<String, Object> photoView(Note n, Photo p) {
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("notesId", n.notesId);
        v.put("photoId", p.photoId);
        v.put("smallPhotoUrl", p.url);
        v.put("bigPhotoUrl", p.url);
        v.put("praiseCount", p.praisedBy.size());
        return v;
    }

    private Map<String, Object> getUserInfo(Call c) {
        Account a = s.users.get(String.valueOf(c.str("lookUserId")));
        if (a == null) return fail(-992, "用户不存在");
        Map<String, Object> v = s.recommend.userView(c.me, a);
        v.remove("mobileNo");
        if (a != c.me) s.msg.visit(c.me, a);
        return ok("userView", v, "notesCount", notesOf(a).size(), "userQACount", a.answers.size());
    }

    private Map<String, Object> notesPage(Call c, Account owner) {
        if (owner == null) return fail(-992, "用户不存在");
        List<Note> all = notesOf(owner);
        int size = Math.max(c.num("size"), 1), from = (Math.max(c.num("page"), 1) - 1) * size;
        if (from >= all.size()) return fail(-28, "暂无动态");
        List<Map<String, Object>> page = new ArrayList<>();
        for (Note n : all.subList(from, Math.min(from + size, all.size()))) {
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("notesId", n.notesId);
            v.put("notesContent", n.notesContent);
            v.put("publishTime", n.publishTime);
            v.put("notesType", 0);
            v.put("praiseCount", n.praisedBy.size());
            v.put("isPraiseId", n.praisedBy.contains(c.me.userId) ? 1 : 0);
            List<Map<String, Object>> photos = new ArrayList<>();
            for (Photo p : n.photos) photos.add(photoView(n, p));
            v.put("notesPhotos", photos);
            page.add(v);
        }
        return ok("userNotesViewList", page);
    }

    Note find(String notesId) {
        synchronized (notes) {
            for (Note n : notes) if (n.notesId.equals(notesId)) return n;
        }
        return null;
    }

    private Photo findPhoto(String photoId) {
        synchronized (notes) {
            for (Note n : notes) for (Photo p : n.photos) if (p.photoId.equals(photoId)) return p;
        }
        return null;
    }

    private Map<String, Object> delUserNotes(Call c) {
        Note n = find(c.str("notesId"));
        if (n == null || !n.userId.equals(c.me.userId)) return fail(-28, "动态不存在");
        notes.remove(n);
        return ok();
    }

    private Map<String, Object> isPhotoPraise(Call c) {
        Photo p = findPhoto(c.str("photoId"));
        if (p == null) return fail(-992, "照片不存在");
        return ok("isPraise", p.praisedBy.contains(c.me.userId) ? 1 : 0);
    }

    private Map<String, Object> photoPraise(Call c) {
        Photo p = findPhoto(c.str("photoId"));
        if (p == null) return fail(-992, "照片不存在");
        if (!p.praisedBy.add(c.me.userId)) return fail(0, "已经赞过了");
        s.msg.praise(c.me, s.users.get(p.userId), "赞了你的照片");
        return ok("message", "赞了你的照片", "sendTime", System.currentTimeMillis(), "msgContentId", p.photoId + ">" + c.me.userId);
    }

    /** Both the text note and the multipart one with photos ("notesContent", "from" and the files). */
    private Map<String, Object> sendNotes(Call c) {
        String content = c.str("notesContent") == null ? "" : c.str("notesContent");
        if (c.path.equals("/recommend/sendPhotoNotes.gg") && c.files.isEmpty()) return fail(-15, "没有上传图片");
        if (content.trim().isEmpty() && c.files.isEmpty()) return fail(-17, "动态内容不能为空");
        Note n = note(c.me, content, c.files.toArray(new byte[0][]));
        return ok("note", n.notesId, "notesId", n.notesId, "notesContent", content);
    }
}
