/*
 * Stand-in for the app's own HTTP server, which can't be had: the JDK's HttpServer on 127.0.0.1 at a free
 * port, all state in memory, JSON in and out with Gson. start() points the app at it through the system
 * property "peanut.server". Replies follow shared/server-api.md (status / errorCode / errorMsg envelope).
 */
package com.midenix.peanut.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class PeanutServer {

    /** One request as the handlers see it: the JSON body (or the multipart text fields), files, caller. */
    public static class Call {
        public final String path;
        public final JsonObject body;
        public final List<byte[]> files = new ArrayList<>();
        public Account me;

        Call(String path, JsonObject body) {
            this.path = path;
            this.body = body;
        }

        public String str(String key) {
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        public int num(String key) {
            String s = str(key);
            return s == null || s.isEmpty() ? 0 : (int) Double.parseDouble(s);
        }
    }

    public interface Route {
        Map<String, Object> handle(Call call) throws Exception;
    }

    /** A user account with what the profile screens show. */
    public static class Account {
        public String userId, token, mobileNo, password, nickName = "", regStep, thirdPartyId;
        public String userIcon = "", sign = "", birthday = "";
        public int sex, iconStatus = -1, useStatus = 1, provinceId, cityId, eductionId, purposeId;
        public int age;
        /** The time of the user's last request and the phone brand the app sends ("phonetype" of platformInfo). */
        public long activeTime;
        public String mobileType = "";
        /** The ids of the users this user likes. */
        public final List<String> likes = new ArrayList<>();
        public Map<String, Object> userTerm = new LinkedHashMap<>();
        /** The ids this user has blocked, in order; the report types others filed against this user. */
        public final Set<String> blackList = new LinkedHashSet<>();
        public final List<Integer> reportTypes = new ArrayList<>();
        public int homeTownPID, homeTownCID, industryId, incomeId, figureId, height, nationId;
        public boolean idVerified;
        /** Tag id to isShow (0 shown, 1 addable); question to answer id; gifts got (gift id, sender). */
        public final Map<String, Integer> tags = new LinkedHashMap<>();
        public final Map<String, String> answers = new LinkedHashMap<>();
        public final List<String[]> gifts = new ArrayList<>();
    }

    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Boolean> open = new HashMap<>();
    public final Map<String, Account> users = new ConcurrentHashMap<>();
    /** The SMS code last issued for each phone number. */
    public final Map<String, String> codes = new ConcurrentHashMap<>();
    /** The activate reply's image server and welcome pictures (image paths joined by commas). */
    public String imserver = "", picUrls = "";
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();
    /** Messages, inboxes, visitors, praises, likes and notices. */
    public final MsgRoutes msg = new MsgRoutes(this);
    /** The topic store ("喷吧"): themes, topics, comments, reminders, reports. */
    public final BbsRoutes bbs = new BbsRoutes(this);
    private HttpServer http;
    private String base;
    /** The home tabs' state: notes, greetings, scores. */
    public final RecommendRoutes recommend = new RecommendRoutes(this);
    /** The spaces' state: the notes of each user and the photos posted with them. */
    public final SpaceRoutes space = new SpaceRoutes(this);

    public PeanutServer() {
        new AccountRoutes(this).register();
        new SettingsRoutes(this).register();
        new ProfileRoutes(this).register();
        recommend.register();
        space.register();
        msg.register();
        bbs.register();
    }

    /** Starts the server and points the app at it. */
    public static PeanutServer start() throws IOException {
        PeanutServer s = new PeanutServer();
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        s.http.createContext("/", s::serve);
        s.http.start();
        s.base = "http://127.0.0.1:" + s.http.getAddress().getPort();
        System.setProperty("peanut.server", s.base);
        return s;
    }

    public void stop() {
        http.stop(0);
        System.clearProperty("peanut.server");
    }

    /** Registers a path; a protected one answers -99 to a caller whose token it doesn't know. */
    public void on(String path, boolean needsUser, Route route) {
        routes.put(path, route);
        open.put(path, !needsUser);
    }

    public Account newAccount() {
        Account a = new Account();
        a.userId = String.valueOf(1000 + users.size());
        a.token = Long.toHexString(random.nextLong());
        users.put(a.userId, a);
        return a;
    }

    public Account byPhone(String phone) {
        for (Account a : users.values())
            if (phone != null && phone.equals(a.mobileNo)) return a;
        return null;
    }

    public String newCode(String phone) {
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(phone, code);
        return code;
    }

    /** Keeps an uploaded image and gives back the absolute URL it is served at. */
    public String saveImage(byte[] data) {
        String id = Integer.toString(images.size() + 1);
        images.put(id, data);
        return base + "/img/" + id;
    }

    public static Map<String, Object> ok(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", 1);
        m.put("errorCode", 0);
        for (int i = 0; i < keyValues.length; i += 2) m.put((String) keyValues[i], keyValues[i + 1]);
        return m;
    }

    public static Map<String, Object> fail(int errorCode, String errorMsg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", 0);
        m.put("errorCode", errorCode);
        m.put("errorMsg", errorMsg);
        return m;
    }

    /** The UserView of an account as the space screens read it. */
    public Map<String, Object> userView(Account a) {
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("userId", a.userId);
        v.put("nickName", a.nickName);
        v.put("userIcon", a.userIcon);
        v.put("iconStatus", a.iconStatus);
        v.put("sex", a.sex);
        v.put("sign", a.sign);
        if (a.mobileNo != null) v.put("mobileNo", a.mobileNo);
        v.put("notesCount", space.notesOf(a).size());
        v.put("photoList", space.photoViews(a));
        ProfileRoutes.details(a, v);
        v.put("level", ProfileRoutes.activity(this, a).values().stream().mapToInt(Integer::intValue).sum());
        v.put("activeTime", a.activeTime);
        v.put("mobileType", a.mobileType);
        return v;
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] in = readAll(ex.getRequestBody());
        if (path.startsWith("/img/") && images.containsKey(path.substring(5))) {
            reply(ex, 200, "image/png", images.get(path.substring(5)));
            return;
        }
        Route route = routes.get(path);
        if (route == null) {
            reply(ex, 404, "text/plain", path.getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Call call;
        if (type != null && type.startsWith("multipart/form-data")) {
            call = new Call(path, new JsonObject());
            Multipart.parse(in, type.substring(type.indexOf("boundary=") + 9), call.body, call.files);
        } else {
            String text = new String(in, StandardCharsets.UTF_8).trim();
            call = new Call(path, text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject());
        }
        call.me = caller(call.body);
        Map<String, Object> result;
        try {
            result = call.me == null && !open.get(path) ? fail(-99, "登录已失效") : route.handle(call);
        } catch (Exception e) {
            e.printStackTrace();
            reply(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            return;
        }
        reply(ex, 200, "application/json; charset=utf-8", gson.toJson(result).getBytes(StandardCharsets.UTF_8));
    }

    /** The caller is the account whose token appears among the platformInfo values (or the form fields). */
    private Account caller(JsonObject body) {
        JsonObject info = body;
        JsonElement p = body.get("platformInfo");
        if (p != null && p.isJsonObject()) info = p.getAsJsonObject();
        else if (p != null && p.isJsonPrimitive() && p.getAsString().startsWith("{"))
            info = JsonParser.parseString(p.getAsString()).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : info.entrySet()) {
            if (!e.getValue().isJsonPrimitive()) continue;
            String value = e.getValue().getAsString();
            for (Account a : users.values())
                if (value.equals(a.token)) return active(a, info);
        }
        return null;
    }

    /** Notes the caller's request: the time and the phone brand its platformInfo names. */
    private static Account active(Account a, JsonObject info) {
        a.activeTime = System.currentTimeMillis();
        if (info.has("phonetype")) a.mobileType = info.get("phonetype").getAsString();
        return a;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void reply(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }
}
