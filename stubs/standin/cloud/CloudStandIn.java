// Stand-in for the app's appliance cloud (the account, appliance, sharing, plug-in, notice, upgrade,
// feedback and log server the SDKs post to) and for the log upload's object store (S3), which cannot
// be had here. A local HTTP server on 127.0.0.1 (JDK com.sun.net.httpserver), keeping in memory what
// the requests create; it starts empty but for the catalogue the app reads (appliance categories,
// types, guides, the plug-in list, the recommended content and news). A verification code a real cloud
// e-mails is printed on System.out.
// Settings (Java system properties): cloud.appKey (the app key the app signs with),
// appliance.address (host:port of the appliance stand-in, for transparent send),
// cloud.lua (the Lua protocol script served by luaGet).
package standin.cloud;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Answers the app's cloud API as JSON from in-memory state, and sends every PUT, every request
 * with an uploads or uploadId query and every request carrying an AWS4 Authorization header to an
 * object store kept in that same state. Unlike S3, that store has no buckets to create or miss:
 * the first path segment (or the Host prefix) is taken as the bucket whatever it names, where S3
 * answers 404 NoSuchBucket for a bucket that does not exist, and every object is dropped when
 * start builds a new State.
 */
public final class CloudStandIn {

    // Result codes the app and SDKs read (BaseModelManager: 3106 re-login; MSmartErrorCode 0x1201).
    static final int OK = 0;
    static final int ERR_SESSION = 3106;
    static final int ERR_ACCOUNT_NOT_EXIST = 3102;
    static final int ERR_PASSWORD = 3105;
    static final int ERR_EMAIL_USED = 3214;
    static final int ERR_VERIFY_CODE = 3220;
    static final int ERR_PARAM = 3009;
    static final int ERR_DEVICE_NOT_EXIST = 0x1201;
    static final int ERR_NOT_FOUND = 1;

    static final String BUCKET = "iolife-prod-applog";
    static final String PASSWORD_SALT = "YOUR_PASSWORD_SALT";
    static final String PLUGIN_URL_KEY = "YOUR_16_CHAR_KEY";

    private static HttpServer server;
    private static State state;
    private static String applianceAddress = System.getProperty("appliance.address");

    private CloudStandIn() {
    }

    /** Starts the server on 127.0.0.1 (port 0: a free port), empty but for the catalogue; returns the port. */
    public static synchronized int start(int port) throws IOException {
        stop();
        state = new State();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", CloudStandIn::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** host:port of the appliance stand-in that transparent sends go to; null: none. */
    public static void setApplianceAddress(String hostPort) {
        applianceAddress = hostPort;
    }

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("[cloud] listening on http://127.0.0.1:" + port);
    }

    // ---------------------------------------------------------------- state

    static final class User {
        String id, email, password, iampwd, nickname = "", sex = "", birthYear = "", address = "",
                maritalStatus = "", familySize = "", jobNature = "", childStatus = "", apartmentStatus = "",
                pushToken = "", registerTime;
        final List<String> loginIds = new ArrayList<>();
        final List<Map<String, Object>> pushes = new ArrayList<>();
        final List<String> sentPushes = new ArrayList<>(); // the push service's data messages to this user's phone
    }

    static final class Session {
        String id, userId, dataKey, dataIv;
    }

    static final class Appliance {
        String id, sn, type, name, modelNumber = "", modelName = "", productModel = "", place = "", des = "",
                ownerId, createTime, categoryId = "", matchApplianId = "", position = "", category = "";
        final List<String> sharedWith = new ArrayList<>();
        String currentVersion = "1.0", newVersion = "1.1", upgradeStatus = "0";
        int upgradePolls;
    }

    static final class State {
        final Map<String, User> users = new LinkedHashMap<>();          // by email
        final Map<String, Session> sessions = new LinkedHashMap<>();
        final Map<String, String> verifyCodes = new LinkedHashMap<>();  // type|email -> code
        final Map<String, String> verifyIds = new LinkedHashMap<>();    // verifyId -> email
        final Map<String, Appliance> appliances = new LinkedHashMap<>();
        final Map<String, List<String>> order = new LinkedHashMap<>();  // userId -> applianceIds
        final Map<String, String> pendingShares = new LinkedHashMap<>(); // applianceId|userId -> inviter
        final List<Map<String, Object>> publicPushes = new ArrayList<>();
        final List<Map<String, String>> feedback = new ArrayList<>();
        final List<Map<String, String>> appLogs = new ArrayList<>();
        final Map<String, byte[]> objects = new LinkedHashMap<>();      // bucket/key -> bytes
        final Map<String, Map<Integer, byte[]>> uploads = new LinkedHashMap<>();
        final Map<String, String[]> secureTokens = new LinkedHashMap<>();
        Map<String, Object> newestApp;                                   // a newer app published; null: none
        int nextUserId = 100001;
        long nextApplianceId = 10000000000001L;
    }

    /** The feedback and the log uploads recorded, for tests: the request's fields and the user's id. */
    public static synchronized List<Map<String, String>> feedback() {
        return new ArrayList<>(state.feedback);
    }

    public static synchronized List<Map<String, String>> appLogs() {
        return new ArrayList<>(state.appLogs);
    }

    private static volatile String lastCode;

    /** The verification code last e-mailed (the start command's "{code}", as the person reads it from the mail). */
    public static String lastCode() {
        return lastCode;
    }

    /** The pushes sent to the account's phone, oldest first (JSON of the data message), for tests. */
    public static synchronized List<String> pushesTo(String email) {
        User u = state.users.get(lower(email));
        return u == null ? new ArrayList<>() : new ArrayList<>(u.sentPushes);
    }

    /** What a stored object holds, for tests: bucket/key -> bytes. */
    public static synchronized Map<String, byte[]> objects() {
        return new LinkedHashMap<>(state.objects);
    }

    /** The push token the cloud keeps for the account ("" when none), for tests. */
    public static synchronized String pushToken(String email) {
        User u = state.users.get(lower(email));
        return u == null ? null : u.pushToken;
    }

    /**
     * Publishes a newer app, for tests: app/force/update names it (forced or not, with its message) and the update
     * check offers its APK (served at /app/file/). A null versionName withdraws it: the installed app is the newest.
     */
    public static synchronized void publishApp(String versionName, int versionCode, boolean forced, String message) {
        state.newestApp = versionName == null ? null : map("versionName", versionName, "versionCode",
                String.valueOf(versionCode), "force", forced ? "1" : "0", "updateMsg", message);
    }

    // ---------------------------------------------------------------- HTTP

    private static void handle(HttpExchange ex) throws IOException {
        try {
            byte[] body = readAll(ex.getRequestBody());
            String method = ex.getRequestMethod();
            String rawQuery = ex.getRequestURI().getRawQuery();
            Map<String, String> query = parseForm(rawQuery);
            String path = ex.getRequestURI().getPath();
            if (query.containsKey("alias")) {
                path = query.get("alias");
            }
            if ("PUT".equals(method) || (query.containsKey("uploads") || query.containsKey("uploadId"))
                    || String.valueOf(ex.getRequestHeaders().getFirst("Authorization")).startsWith("AWS4")) {
                s3(ex, method, path, query, body);
                return;
            }
            String api = apiPath(path);
            if ("GET".equals(method) && api.startsWith("plugin/file/")) {
                send(ex, 200, "application/zip", pluginZip(api.substring("plugin/file/".length())));
                return;
            }
            if ("GET".equals(method) && api.startsWith("lua/")) {
                File lua = luaFile();
                send(ex, lua != null ? 200 : 404, "text/plain", lua != null ? Files.readAllBytes(lua.toPath()) : new byte[0]);
                return;
            }
            if ("GET".equals(method) && api.startsWith("app/file/")) {
                send(ex, 200, "application/vnd.android.package-archive", appApk());
                return;
            }
            if ("GET".equals(method) && (api.startsWith("upgrade/image/") || api.startsWith("guide/image/"))) {
                send(ex, 200, "image/png", java.util.Base64.getDecoder().decode(UPGRADE_IMAGE));
                return;
            }
            Map<String, String> params = new LinkedHashMap<>(query);
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                Object json = new Json(text).value();
                if (json instanceof Map) {
                    for (Map.Entry<?, ?> e : ((Map<?, ?>) json).entrySet()) {
                        params.put(String.valueOf(e.getKey()), e.getValue() == null ? null : String.valueOf(e.getValue()));
                    }
                }
            } else {
                params.putAll(parseForm(text));
            }
            String base = "http://" + ex.getRequestHeaders().getFirst("Host");
            String reply = null;
            String bearer = ex.getRequestHeaders().getFirst("accessToken");
            if (bearer != null && bearer.startsWith("Bearer ")) {
                // msmart's OEM client: the token is the session; Signature = HMAC-SHA256(SHA-256(token)[0..16),
                // method + path + query + body), Base64
                String token = bearer.substring("Bearer ".length());
                String signed = method + ex.getRequestURI().getPath() + (rawQuery == null ? "" : URLDecoder.decode(rawQuery, "UTF-8"))
                        + new String(body, StandardCharsets.UTF_8);
                javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA256");
                mac.init(new SecretKeySpec(digest("SHA-256", token.getBytes(StandardCharsets.UTF_8)), 0, 16, "HmacSHA256"));
                if (!java.util.Base64.getEncoder().encodeToString(mac.doFinal(signed.getBytes(StandardCharsets.UTF_8)))
                        .equals(ex.getRequestHeaders().getFirst("Signature"))) {
                    reply = error(ERR_PARAM, "signature does not match");
                }
                params.put("token", token);
                params.putIfAbsent("sessionId", token);
            }
            synchronized (CloudStandIn.class) {
                reply = reply != null ? reply : route(api, params, base);
            }
            send(ex, 200, "application/json;charset=UTF-8", reply.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** "/v1/user/login", "/v1//v1/recipe/…", "/v2/open/sdk/appliance/…" -> "user/login", "recipe/…", "appliance/…". */
    static String apiPath(String path) {
        String p = path.replaceAll("/+", "/").replaceAll("^/", "");
        while (p.matches("v\\d+/.*")) {
            p = p.substring(p.indexOf('/') + 1);
        }
        if (p.startsWith("open/sdk/")) {
            p = p.substring("open/sdk/".length());
        }
        return p.replace("device/sn/apExists", "appliance/sn/apExists");
    }

    private static String route(String api, Map<String, String> p, String base) throws Exception {
        switch (api) {
            // user paths, no session
            case "user/email/used": return userEmailUsed(p);
            case "user/email/verify/get": return verifyGet(p);
            case "user/email/verify/check": return verifyCheck(p);
            case "user/email/registerWithVerify": return register(p);
            case "user/reset/email/password": return resetPassword(p);
            case "user/login/id/get": return loginIdGet(p);
            case "user/login": return login(p);
            // catalogue and app paths, no session
            case "appliance/cagtegory/list":
            case "appliance/guide/info/list": return ok(map("list", Catalogue.types()));
            case "appliance/guide/by/model": return guideByModel(p, base);
            case "appliance/type/info/list": return typeInfo(p);
            case "appliance/type/list/get": return ok(map("list", Catalogue.oldTypes()));
            case "scan/result/validate": return ok(map());
            case "plugin/update/getplugin": return plugins(p, base);
            case "app/main/update/check/stateless": return ok(state.newestApp == null ? Catalogue.appVersion() : newestApp(base));
            case "app/force/update": return ok(state.newestApp == null ? map() // no newer version: neither "force" nor "latestVersion"
                    : map("latestVersion", state.newestApp.get("versionName"), "force", state.newestApp.get("force"),
                    "updateMsg", state.newestApp.get("updateMsg")));
            case "demo/appliance/user/list/info": return ok(map("result", Catalogue.demoAppliances()));
            case "push/recommend/data/info": return ok(Catalogue.content(base));
            case "recipe/handpick/recommend": return ok(map("data", map("healthData", Catalogue.recipes(base))));
            case "appliance/AKA/privateKey":
            case "appliance/privateKey": return privateKey(p);
            default:
                break;
        }
        Session s = state.sessions.get(String.valueOf(p.get("sessionId")));
        if (s == null) {
            return error(ERR_SESSION, "invalid session");
        }
        User u = userById(s.userId);
        if (u == null) {
            return error(ERR_SESSION, "invalid session");
        }
        switch (api) {
            case "user/logout": state.sessions.remove(s.id); return ok(map());
            case "user/session/update": return ok(map());
            case "user/info/get": return ok(userInfo(u));
            case "user/email/info/get": return ok(userDetail(u));
            case "user/email/modifyinfo": return modifyInfo(u, p);
            case "user/email/change": return emailChange(u, p);
            case "user/email/cancel": return emailCancel(u, p);
            case "user/push/token/update": u.pushToken = str(p.get("pushToken")); return ok(map());
            case "user/account/search": return accountSearch(p);
            case "user/feedback/save": state.feedback.add(tagged(u, p)); return ok(map());
            case "user/app/log/save": state.appLogs.add(tagged(u, p)); return ok(map());
            case "user/sts/token/get": return stsToken(base);
            case "appliance/user/bind": return bind(s, u, p);
            case "appliance/info/bind/get": return bindInfo(s, p);
            case "appliance/user/list/get":
            case "appliance/user/home/page/list/info": return ok(map("list", oldList(s, u)));
            case "appliance/user/list/info": return newList(u);
            case "appliance/user/info/get": return applianceInfo(u, p);
            case "appliance/user/modify": return modify(u, p);
            case "appliance/user/unbind": return unbind(u, p);
            case "appliance/user/sort": return sort(u, p);
            case "appliance/user/share/invite/send": return shareInvite(u, p);
            case "appliance/user/share/response": return shareResponse(u, p);
            case "appliance/user/share/cancel": return shareCancel(u, p);
            case "appliance/upgrade/list": return upgradeList(u, base);
            case "appliance/upgrade/issue": return upgradeIssue(u, p);
            case "appliance/query/upgrade/result": return upgradeResult(u, p);
            case "appliance/transparent/send": return transparent(s, u, p);
            case "appliance/protocol/lua/luaGet": return luaGet(p, base);
            case "iot/secure/getToken": return secureToken(p);
            case "appliance/sn/apExists": return apExists(s, p);
            case "push/all/content/get": return ok(map("list", pushRecords(u)));
            case "push/content/read": return markRead(u.pushes, p.get("pushIds"));
            case "public/push/all/get": return ok(map("list", state.publicPushes));
            case "public/push/read": return markRead(state.publicPushes, p.get("pushIds"));
            case "nodify/status/get": return ok(map("content", ""));
            case "alexa/user/skill/enablement/status/get": return ok(map("status", "0")); // the skill is not linked
            default:
                return error(ERR_NOT_FOUND, "unknown path " + api);
        }
    }

    // ---------------------------------------------------------------- user

    private static String userEmailUsed(Map<String, String> p) {
        return ok(map("emailStatus", state.users.containsKey(lower(p.get("email"))) ? "2" : "0"));
    }

    private static String verifyGet(Map<String, String> p) {
        String email = lower(p.get("email"));
        if (email.isEmpty()) {
            return error(ERR_PARAM, "email is empty");
        }
        String code = String.format(Locale.US, "%06d", new SecureRandom().nextInt(1000000));
        state.verifyCodes.put(p.get("type") + "|" + email, code);
        lastCode = code;
        System.out.println("[cloud] verification code for " + email + ": " + code);
        return ok(map());
    }

    private static String verifyCheck(Map<String, String> p) {
        String email = lower(p.get("email"));
        String code = state.verifyCodes.get(p.get("type") + "|" + email);
        if (code == null || !code.equals(p.get("verifyCode"))) {
            return error(ERR_VERIFY_CODE, "verify code error");
        }
        state.verifyCodes.remove(p.get("type") + "|" + email);
        String verifyId = randomHex(16);
        state.verifyIds.put(verifyId, email);
        return ok(map("verifyId", verifyId));
    }

    private static boolean useVerifyId(String verifyId, String email) {
        return verifyId != null && email.equals(state.verifyIds.remove(verifyId));
    }

    private static String register(Map<String, String> p) {
        String email = lower(p.get("email"));
        if (state.users.containsKey(email)) {
            return error(ERR_EMAIL_USED, "email already registered");
        }
        if (!useVerifyId(p.get("verifyId"), email)) {
            return error(ERR_VERIFY_CODE, "verify code error");
        }
        User u = new User();
        u.id = String.valueOf(state.nextUserId++);
        u.email = email;
        u.password = lower(p.get("password"));
        u.iampwd = lower(p.get("iampwd"));
        u.nickname = email.contains("@") ? email.substring(0, email.indexOf('@')) : email;
        u.registerTime = now();
        state.users.put(email, u);
        return ok(map());
    }

    private static String resetPassword(Map<String, String> p) {
        String email = lower(p.get("email"));
        User u = state.users.get(email);
        if (u == null) {
            return error(ERR_ACCOUNT_NOT_EXIST, "account does not exist");
        }
        if (!useVerifyId(p.get("verifyId"), email)) {
            return error(ERR_VERIFY_CODE, "verify code error");
        }
        u.password = lower(p.get("password"));
        u.iampwd = lower(p.get("iampwd"));
        return ok(map());
    }

    private static String loginIdGet(Map<String, String> p) {
        User u = state.users.get(lower(p.get("loginAccount")));
        if (u == null) {
            return error(ERR_ACCOUNT_NOT_EXIST, "account does not exist");
        }
        String loginId = randomHex(16);
        u.loginIds.add(loginId);
        return ok(map("loginId", loginId));
    }

    /** password = SHA-256(loginId + SHA-256(plain) + key), key the app key (login) or the salt (change, cancel). */
    private static boolean passwordMatches(User u, String sent, String key) {
        for (String loginId : u.loginIds) {
            if (sha256(loginId + u.password + key).equalsIgnoreCase(String.valueOf(sent))) {
                return true;
            }
        }
        return false;
    }

    private static String login(Map<String, String> p) throws Exception {
        User u = state.users.get(lower(p.get("loginAccount")));
        if (u == null) {
            return error(ERR_ACCOUNT_NOT_EXIST, "account does not exist");
        }
        String appKey = appKey();
        if (!passwordMatches(u, p.get("password"), appKey)) {
            return error(ERR_PASSWORD, "password error");
        }
        if (p.get("pushToken") != null && !"false".equals(p.get("pushToken"))) {
            u.pushToken = p.get("pushToken");
        }
        Session s = new Session();
        s.id = randomHex(32);
        s.userId = u.id;
        s.dataKey = randomHex(8);
        s.dataIv = randomHex(8);
        state.sessions.put(s.id, s);
        String appKeyAes = md5(appKey).substring(0, 16);
        return ok(map("accessToken", aesHex(true, s.dataKey, appKeyAes, null),
                "sessionId", s.id, "userId", u.id, "nickname", u.nickname, "email", u.email,
                "randomData", aesHex(true, s.dataIv, appKeyAes, null), "versionCode", "1"));
    }

    private static Map<String, Object> userInfo(User u) {
        return map("id", u.id, "nickname", u.nickname, "sex", u.sex, "age", "", "signature", "", "address", u.address,
                "mobile", "", "phone", "", "registerTime", u.registerTime, "email", u.email, "profilePicUrl", "");
    }

    private static Map<String, Object> userDetail(User u) {
        return map("userId", u.id, "nickname", u.nickname, "email", u.email, "sex", u.sex, "profilePicUrl", "",
                "birthYear", u.birthYear, "address", u.address, "maritalStatus", u.maritalStatus,
                "familySize", u.familySize, "jobNature", u.jobNature, "childStatus", u.childStatus,
                "apartmentStatus", u.apartmentStatus);
    }

    private static String modifyInfo(User u, Map<String, String> p) {
        u.nickname = keep(p.get("nickname"), u.nickname);
        u.sex = keep(p.get("sex"), u.sex);
        u.birthYear = keep(p.get("birthYear"), u.birthYear);
        u.address = keep(p.get("address"), u.address);
        u.maritalStatus = keep(p.get("maritalStatus"), u.maritalStatus);
        u.familySize = keep(p.get("familySize"), u.familySize);
        u.jobNature = keep(p.get("jobNature"), u.jobNature);
        u.childStatus = keep(p.get("childStatus"), u.childStatus);
        u.apartmentStatus = keep(p.get("apartmentStatus"), u.apartmentStatus);
        return ok(map());
    }

    private static String emailChange(User u, Map<String, String> p) {
        String newEmail = lower(p.get("newEmail"));
        if (!passwordMatches(u, p.get("password"), PASSWORD_SALT)) {
            return error(ERR_PASSWORD, "password error");
        }
        if (state.users.containsKey(newEmail)) {
            return error(ERR_EMAIL_USED, "email already registered");
        }
        if (!useVerifyId(p.get("verifyId"), newEmail)) {
            return error(ERR_VERIFY_CODE, "verify code error");
        }
        state.users.remove(u.email);
        u.email = newEmail;
        state.users.put(newEmail, u);
        return ok(map());
    }

    private static String emailCancel(User u, Map<String, String> p) {
        if (!passwordMatches(u, p.get("password"), PASSWORD_SALT)) {
            return error(ERR_PASSWORD, "password error");
        }
        state.users.remove(u.email);
        state.sessions.values().removeIf(s -> s.userId.equals(u.id));
        state.appliances.values().removeIf(a -> a.ownerId.equals(u.id));
        for (Appliance a : state.appliances.values()) {
            a.sharedWith.remove(u.id);
        }
        return ok(map());
    }

    private static String accountSearch(Map<String, String> p) {
        User found = state.users.get(lower(p.get("loginAccount")));
        return found == null ? error(ERR_ACCOUNT_NOT_EXIST, "account does not exist") : ok(userInfo(found));
    }

    private static Map<String, String> tagged(User u, Map<String, String> p) {
        Map<String, String> m = new LinkedHashMap<>(p);
        m.put("userId", u.id);
        m.put("time", now());
        return m;
    }

    private static String stsToken(String base) {
        return ok(map("accessKeyId", "STANDIN" + randomHex(6).toUpperCase(Locale.US), "secretAccessKey", randomHex(20),
                "sessionToken", randomHex(32), "expiration", System.currentTimeMillis() + 3600_000L,
                "bucket", BUCKET, "region", "ap-northeast-1", "endpoint", base));
    }

    // ---------------------------------------------------------------- appliances

    private static User userById(String id) {
        for (User u : state.users.values()) {
            if (u.id.equals(id)) {
                return u;
            }
        }
        return null;
    }

    private static List<Appliance> appliancesOf(User u) {
        List<Appliance> list = new ArrayList<>();
        List<String> ids = state.order.getOrDefault(u.id, new ArrayList<>());
        for (String id : ids) {
            Appliance a = state.appliances.get(id);
            if (a != null && (a.ownerId.equals(u.id) || a.sharedWith.contains(u.id))) {
                list.add(a);
            }
        }
        for (Appliance a : state.appliances.values()) {
            if (!list.contains(a) && (a.ownerId.equals(u.id) || a.sharedWith.contains(u.id))) {
                list.add(a);
            }
        }
        return list;
    }

    private static Appliance visible(User u, String applianceId) {
        Appliance a = state.appliances.get(String.valueOf(applianceId));
        return a != null && (a.ownerId.equals(u.id) || a.sharedWith.contains(u.id)) ? a : null;
    }

    /** referSn = AES(dataKey, dataIv) of the code (v1 path); applianceCode plain (open path). */
    private static String bind(Session s, User u, Map<String, String> p) throws Exception {
        String sn = p.get("referSn") != null
                ? aesHex(false, p.get("referSn"), s.dataKey, s.dataIv) : p.get("applianceCode");
        if (sn == null || sn.isEmpty()) {
            return error(ERR_PARAM, "appliance code is empty");
        }
        Appliance a = null;
        for (Appliance x : state.appliances.values()) {
            if (sn.equals(x.sn)) {
                a = x;
            }
        }
        if (a != null && !a.ownerId.equals(u.id)) {
            return error(ERR_DEVICE_NOT_EXIST + 1, "appliance already bound by another user");
        }
        if (a == null) {
            a = new Appliance();
            a.id = String.valueOf(state.nextApplianceId++);
            a.sn = sn;
            a.ownerId = u.id;
            a.createTime = now();
            state.appliances.put(a.id, a);
        }
        a.type = keep(p.get("applianceType"), "0xAC");
        a.name = keep(p.get("applianceName"), Catalogue.name(a.type));
        a.modelNumber = keep(p.get("modelNumber"), a.modelNumber);
        a.des = keep(p.get("applianceDes"), a.des);
        a.place = keep(p.get("place"), a.place);
        a.modelName = keep(p.get("modelName"), a.modelName);
        a.productModel = keep(p.get("productModel"), a.productModel);
        a.category = Catalogue.name(a.type);
        return ok(map("applianceType", a.type, "id", a.id, "modelNumber", a.modelNumber));
    }

    /** The old SDK reads the sn AES(dataKey, dataIv), as in the device list. */
    private static String bindInfo(Session s, Map<String, String> p) throws Exception {
        Appliance a = state.appliances.get(String.valueOf(p.get("applianceId")));
        if (a == null) {
            return error(ERR_DEVICE_NOT_EXIST, "appliance does not exist");
        }
        User owner = userById(a.ownerId);
        return ok(map("des", a.des, "sn", aesHex(true, a.sn, s.dataKey, s.dataIv), "name", a.name, "modelNumber", a.modelNumber, "type", a.type,
                "userId", a.ownerId, "userName", owner == null ? "" : owner.nickname,
                "userAccount", owner == null ? "" : owner.email, "bindStatus", "1", "activeStatus", "1",
                "onlineStatus", online(), "homegroupId", "", "homegroupNumber", "", "homegroupName", ""));
    }

    /**
     * The old SDK's list: sn AES(dataKey, dataIv). A member's shared appliance is listed as a bound one (the SDK
     * skips userType "2" and tells the owner by userId); the stand-in has no other kind of authorised account.
     */
    private static List<Object> oldList(Session s, User u) throws Exception {
        List<Object> list = new ArrayList<>();
        for (Appliance a : appliancesOf(u)) {
            list.add(map("type", a.type, "id", a.id, "modelNumber", a.modelNumber, "name", a.name,
                    "modelName", a.modelName, "place", a.place, "des", a.des,
                    "userType", "1", "activeStatus", "1", "activeTime", a.createTime,
                    "onlineStatus", online(), "pluginType", a.type, "pluginUsageCount", 0, "homegroupId", "",
                    "homegroupNumber", "", "homegroupCreateUserId", a.ownerId, "luaUrl", "", "luaVersion", "",
                    "luaSubType", "", "luaApplianceType", a.type, "wifiVersion", "", "sn", aesHex(true, a.sn, s.dataKey, s.dataIv), "userId", a.ownerId));
        }
        return list;
    }

    private static String newList(User u) {
        List<Object> shared = new ArrayList<>(), notShare = new ArrayList<>(), fromShare = new ArrayList<>();
        for (Appliance a : appliancesOf(u)) {
            List<Object> users = new ArrayList<>();
            for (String id : a.sharedWith) {
                User x = userById(id);
                users.add(map("userId", id, "email", x == null ? "" : x.email));
            }
            User owner = userById(a.ownerId);
            Map<String, Object> m = map("applianceId", a.id, "applianceName", a.name, "applianceType", a.type,
                    "type", a.type, "category", a.category, "deviceSn", a.sn, "modelName", a.modelName,
                    "modelNumber", a.modelNumber, "productModel", a.productModel, "place", a.place,
                    "createTime", a.createTime, "userId", a.ownerId, "userAccount", owner == null ? "" : owner.email,
                    "sharedUsers", users);
            if (!a.ownerId.equals(u.id)) {
                m.put("typeShare", 2);
                fromShare.add(m);
            } else if (!a.sharedWith.isEmpty()) {
                m.put("typeShare", 1);
                shared.add(m);
            } else {
                m.put("typeShare", 0);
                notShare.add(m);
            }
        }
        return ok(map("shared", shared, "notShare", notShare, "fromShare", fromShare));
    }

    private static String applianceInfo(User u, Map<String, String> p) {
        Appliance a = visible(u, p.get("applianceId"));
        if (a == null) {
            return error(ERR_DEVICE_NOT_EXIST, "appliance does not exist");
        }
        return ok(map("applianceId", a.id, "applianceName", a.name, "applianceType", a.type, "category", a.category,
                "categoryId", a.categoryId, "color", "", "createTime", a.createTime, "matchApplianId", a.matchApplianId,
                "matchApplianName", "", "model", a.modelName, "modelNumber", a.modelNumber, "place", a.place,
                "position", a.position, "productModel", a.productModel, "onlineStatus", online(), "sn", a.sn));
    }

    private static String modify(User u, Map<String, String> p) {
        Appliance a = visible(u, p.get("applianceId"));
        if (a == null) {
            return error(ERR_DEVICE_NOT_EXIST, "appliance does not exist");
        }
        a.name = keep(p.get("applianceName"), a.name);
        a.place = keep(p.get("place"), a.place);
        a.categoryId = keep(p.get("categoryId"), a.categoryId);
        a.matchApplianId = keep(p.get("matchApplianId"), a.matchApplianId);
        a.position = keep(p.get("position"), a.position);
        a.modelNumber = keep(p.get("modelNumber"), a.modelNumber);
        a.productModel = keep(p.get("productModel"), a.productModel);
        return ok(map());
    }

    private static String unbind(User u, Map<String, String> p) {
        Appliance a = visible(u, p.get("applianceId"));
        if (a == null) {
            return error(ERR_DEVICE_NOT_EXIST, "appliance does not exist");
        }
        if (a.ownerId.equals(u.id)) {
            state.appliances.remove(a.id);
        } else {
            a.sharedWith.remove(u.id);
        }
        return ok(map());
    }

    private static String sort(User u, Map<String, String> p) {
        // The app sends the ids comma-joined (DeviceListFragment's listToString); a JSON list is read too.
        String sent = keep(p.get("applianceIds"), "[]");
        Object ids = sent.trim().startsWith("[") ? new Json(sent).value() : java.util.Arrays.asList(sent.split(","));
        List<String> order = new ArrayList<>();
        if (ids instanceof List) {
            for (Object o : (List<?>) ids) {
                order.add(o instanceof Map ? String.valueOf(((Map<?, ?>) o).get("applianceId")) : String.valueOf(o));
            }
        }
        state.order.put(u.id, order);
        return ok(map());
    }

    private static String shareInvite(User u, Map<String, String> p) {
        Appliance a = visible(u, p.get("applianceId"));
        User invitee = userById(p.get("userId"));
        if (a == null || !a.ownerId.equals(u.id)) {
            return error(ERR_DEVICE_NOT_EXIST, "appliance does not exist");
        }
        if (invitee == null) {
            return error(ERR_ACCOUNT_NOT_EXIST, "account does not exist");
        }
        state.pendingShares.put(a.id + "|" + invitee.id, u.id);
        invitee.pushes.add(map("pushId", String.valueOf(invitee.pushes.size() + 1), "readState", 0,
                "pushInfo", Json.write(map("type", "user/device/invite", "applianceId", a.id, "applianceName", a.name,
                        "userId", u.id, "email", u.email)), "createTime", now()));
        // The push to the invitee's phone: data "message" = type;userId;content;expireTime.
        String push = Json.write(map("message", "appliance/user/share/send;" + invitee.id + ";" + Json.write(map(
                "applianceId", a.id, "applianceName", a.name, "applianceType", a.type, "applianceDes", a.des,
                "userId", u.id, "loginAccount", u.email)) + ";0"));
        invitee.sentPushes.add(push);
        System.out.println("[cloud] push to " + invitee.email + ": " + push);
        return ok(map());
    }

    private static String shareResponse(User u, Map<String, String> p) {
        String applianceId = String.valueOf(p.get("applianceId"));
        String inviter = state.pendingShares.remove(applianceId + "|" + u.id);
        Appliance a = state.appliances.get(applianceId);
        if (inviter == null || a == null) {
            return error(ERR_DEVICE_NOT_EXIST, "no such invitation");
        }
        String status = String.valueOf(p.get("status"));
        if (("1".equals(status) || "true".equalsIgnoreCase(status)) && !a.sharedWith.contains(u.id)) {
            a.sharedWith.add(u.id);
        }
        return ok(map());
    }

    private static String shareCancel(User u, Map<String, String> p) {
        Appliance a = visible(u, p.get("applianceId"));
        if (a == null) {
            return error(ERR_DEVICE_NOT_EXIST, "appliance does not exist");
        }
        String userId = String.valueOf(p.get("userId"));
        // The owner names the member it removes; a member leaving names the owner (the bind info's userId).
        a.sharedWith.remove(a.ownerId.equals(u.id) ? userId : u.id);
        return ok(map());
    }

    /** A 1x1 PNG: every picture of the firmware update screens. */
    private static final String UPGRADE_IMAGE =
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";

    /** The pictures of one update screen (title first), ";" between: status1 guide, 2 updating, 3 done, 5 failed. */
    private static String upgradeImages(String base, String screen, int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 1; i <= count; i++) {
            sb.append(i > 1 ? ";" : "").append(base).append("/upgrade/image/").append(screen).append('_').append(i).append(".png");
        }
        return sb.toString();
    }

    private static String upgradeList(User u, String base) {
        List<Object> list = new ArrayList<>();
        for (Appliance a : appliancesOf(u)) {
            if (!a.ownerId.equals(u.id)) {
                continue;
            }
            boolean pending = !a.currentVersion.equals(a.newVersion);
            list.add(map("activeTime", a.createTime, "applianceCode", a.id, "applianceName", a.name,
                    "applianceType", a.type, "firmwareUpdate", pending ? 1 : 0, "modelName", a.modelName,
                    "place", a.place, "productModel", a.productModel, "category", a.category, "isOnline", online(),
                    "status1", upgradeImages(base, "guide", 2), "status2", upgradeImages(base, "updating", 3),
                    "status3", upgradeImages(base, "done", 2), "status4", "", "status5", upgradeImages(base, "failed", 2),
                    "versions", java.util.Collections.singletonList(map("currentVersion", a.currentVersion,
                            "firmwareNo", a.id + "-1", "moduleType", "1", "newVersion", a.newVersion,
                            "updateStatus", a.upgradeStatus, "upgradeDesc", pending ? "firmware " + a.newVersion : ""))));
        }
        return ok(map("listInfo", list));
    }

    private static String upgradeIssue(User u, Map<String, String> p) {
        Appliance a = visible(u, p.get("applianceCode"));
        if (a == null) {
            return error(ERR_DEVICE_NOT_EXIST, "appliance does not exist");
        }
        a.upgradeStatus = "2";
        a.upgradePolls = 0;
        return ok(map("updateResult", "2", "applianceCode", a.id, "versionId", str(p.get("versionId"))));
    }

    /** After an issue the first poll answers "2" (upgrading), the next "3" (done) and the new version is current. */
    private static String upgradeResult(User u, Map<String, String> p) {
        Appliance a = visible(u, p.get("applianceCode"));
        if (a == null) {
            return error(ERR_DEVICE_NOT_EXIST, "appliance does not exist");
        }
        if ("2".equals(a.upgradeStatus) && ++a.upgradePolls > 1) {
            a.upgradeStatus = "3";
            a.currentVersion = a.newVersion;
        }
        return ok(map("subStatus", a.upgradeStatus, "applianceCode", a.id));
    }

    /** order = AES(dataKey, dataIv) of the 5A5A frame as comma-separated decimals; the reply the same way. */
    private static String transparent(Session s, User u, Map<String, String> p) throws Exception {
        Appliance a = visible(u, p.get("applianceId"));
        if (a == null || applianceAddress == null || applianceAddress.isEmpty()) {
            return error(ERR_DEVICE_NOT_EXIST, "appliance is not reachable");
        }
        String dec = aesHex(false, p.get("order"), s.dataKey, s.dataIv);
        String[] parts = dec.split(",");
        byte[] frame = new byte[parts.length];
        for (int i = 0; i < parts.length; i++) {
            frame[i] = (byte) Integer.parseInt(parts[i].trim());
        }
        byte[] reply;
        String host = applianceAddress.substring(0, applianceAddress.lastIndexOf(':'));
        int port = Integer.parseInt(applianceAddress.substring(applianceAddress.lastIndexOf(':') + 1));
        try (Socket socket = new Socket(host, port)) {
            socket.setSoTimeout(8000);
            socket.getOutputStream().write(frame);
            socket.getOutputStream().flush();
            DataInputStream in = new DataInputStream(socket.getInputStream());
            byte[] head = new byte[6];
            in.readFully(head);
            int le = (head[4] & 0xFF) | (head[5] & 0xFF) << 8;
            int be = (head[4] & 0xFF) << 8 | (head[5] & 0xFF);
            int len = le >= 56 && le < 4096 ? le : be;
            reply = new byte[len];
            System.arraycopy(head, 0, reply, 0, 6);
            in.readFully(reply, 6, len - 6);
        } catch (IOException e) {
            return error(ERR_DEVICE_NOT_EXIST, "appliance is not reachable: " + e.getMessage());
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < reply.length; i++) {
            sb.append(i > 0 ? "," : "").append(reply[i] & 0xFF);
        }
        return ok(map("reply", aesHex(true, sb.toString(), s.dataKey, s.dataIv)));
    }

    static File luaFile() {
        File f = new File(System.getProperty("cloud.lua", "src/main/assets/lua/T_0008_AC_1.lua"));
        return f.isFile() ? f : null;
    }

    private static String luaGet(Map<String, String> p, String base) throws Exception {
        File f = luaFile();
        String type = str(p.get("applianceType")).replace("0x", "").toUpperCase(Locale.US);
        if (f == null || type.isEmpty() || !f.getName().toUpperCase(Locale.US).contains("_" + type + "_")) {
            return error(ERR_NOT_FOUND, "no protocol script for " + p.get("applianceType"));
        }
        String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
        String version = f.getName().replaceAll(".*_(\\d+)\\.lua$", "$1");
        return ok(map("applianceMFCode", str(p.get("applianceMFCode")), "applianceType", p.get("applianceType"),
                "fileName", f.getName(), "modelNumber", str(p.get("modelNumber")), "url", base + "/lua/" + f.getName(),
                "version", version, "md5", md5(text)));
    }

    private static String secureToken(Map<String, String> p) {
        String udpId = str(p.get("udpid"));
        String[] tk = state.secureTokens.computeIfAbsent(udpId, k -> new String[]{randomHex(64), randomHex(32)});
        return ok(map("tokenlist", java.util.Collections.singletonList(map("udpId", udpId, "token", tk[0], "key", tk[1]))));
    }

    /**
     * The appliance is on the cloud once an appliance stand-in is set; old SDK: sn plain or AES(dataKey); msmart OEM:
     * hex IV + AES-CBC(token's key), answered as applianceList (applianceCode: the sn, as the bind takes it).
     */
    private static String apExists(Session s, Map<String, String> p) throws Exception {
        String sn = str(p.get("sn"));
        if (p.get("token") != null && sn.matches("[0-9A-Fa-f]{64,}")) {
            byte[] plain = tokenAes(false, java.util.HexFormat.of().parseHex(sn.substring(32)), p.get("token"),
                    java.util.HexFormat.of().parseHex(sn.substring(0, 32)));
            sn = plain != null ? new String(plain, StandardCharsets.UTF_8) : sn;
        } else if (sn.matches("[0-9A-Fa-f]{32,}")) {
            String plain = aesHex(false, sn, s.dataKey, s.dataIv);
            sn = plain != null ? plain : sn;
        }
        List<Object> list = new ArrayList<>();
        List<Object> applianceList = new ArrayList<>();
        if (applianceAddress != null && !applianceAddress.isEmpty()) {
            list.add(map("sn", sn));
            applianceList.add(map("applianceCode", sn, "verificationCode", ""));
        }
        return "{\"errorCode\":0,\"code\":0,\"msg\":\"\",\"result\":" + Json.write(map("list", list))
                + ",\"data\":" + Json.write(map("list", list, "applianceList", applianceList)) + "}";
    }

    /**
     * msmart's key fetch: {code, data:{msmart:[{privateKeyName, privateKeyValue}]}}, each value 16 characters,
     * AES-CBC with the OEM token's key and IV (SHA-256(token)[0..16), [8..24)), hex.
     */
    private static String privateKey(Map<String, String> p) throws Exception {
        String token = p.get("token");
        if (token == null) {
            return error(ERR_SESSION, "no access token");
        }
        byte[] iv = java.util.Arrays.copyOfRange(digest("SHA-256", token.getBytes(StandardCharsets.UTF_8)), 8, 24);
        List<Object> keys = new ArrayList<>();
        keys.add(map("privateKeyName", "msmartAP", "privateKeyValue", hex(tokenAes(true, randomHex(8).getBytes(StandardCharsets.UTF_8), token, iv))));
        keys.add(map("privateKeyName", "msmartBLE", "privateKeyValue", hex(tokenAes(true, randomHex(8).getBytes(StandardCharsets.UTF_8), token, iv))));
        return "{\"code\":0,\"msg\":\"\",\"data\":" + Json.write(map("msmart", keys)) + "}";
    }

    /** The OEM token's AES-CBC: key SHA-256(token)[0..16), PKCS5. Decrypt failure: null. */
    static byte[] tokenAes(boolean encrypt, byte[] data, String token, byte[] iv) {
        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE,
                    new SecretKeySpec(digest("SHA-256", token.getBytes(StandardCharsets.UTF_8)), 0, 16, "AES"), new IvParameterSpec(iv));
            return c.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The account's notices as push/all/content/get lists them: each pushInfo a ";" record the app splits
     * (push id, account, content, time, expiry, read state "0" while unread, kind).
     */
    private static List<Object> pushRecords(User u) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> m : u.pushes) {
            Map<String, Object> record = new LinkedHashMap<>(m);
            record.put("pushInfo", String.join(";", String.valueOf(m.get("pushId")), u.id, String.valueOf(m.get("pushInfo")),
                    String.valueOf(m.get("createTime")), "0", String.valueOf(m.get("readState")), "user"));
            list.add(record);
        }
        return list;
    }

    /** pushIds: the ids the app sends, "," after each (as BridgeModule joins the page's unread ids). */
    private static String markRead(List<Map<String, Object>> pushes, String pushIds) {
        List<String> ids = java.util.Arrays.asList(str(pushIds).split(","));
        for (Map<String, Object> m : pushes) {
            if (ids.contains(String.valueOf(m.get("pushId")))) {
                m.put("readState", 1);
            }
        }
        return ok(map());
    }

    private static String online() {
        return applianceAddress != null && !applianceAddress.isEmpty() ? "1" : "0";
    }

    // ---------------------------------------------------------------- catalogue and plug-ins

    /** The model's guide, with the pictures of each connection guide's steps (";" between, step 1 first). */
    private static String guideByModel(Map<String, String> p, String base) {
        for (Map<String, Object> t : Catalogue.types()) {
            if (String.valueOf(t.get("applianceType")).equalsIgnoreCase(str(p.get("applianceType")))) {
                Map<String, Object> m = new LinkedHashMap<>(t);
                m.put("model", keep(p.get("model"), String.valueOf(t.get("model"))));
                for (String pic : new String[]{"apPersonalisePic", "wpsPersonalisePic", "bluetoothPic", "applianOfflinePic"}) {
                    StringBuilder sb = new StringBuilder();
                    for (int i = 1; i <= 11; i++) {
                        sb.append(i > 1 ? ";" : "").append(base).append("/guide/image/").append(t.get("model")).append('_')
                                .append(pic).append('_').append(i).append(".png");
                    }
                    m.put(pic, sb.toString());
                }
                return ok(m);
            }
        }
        return error(ERR_NOT_FOUND, "no guide for " + p.get("applianceType"));
    }

    private static String typeInfo(Map<String, String> p) {
        String type = keep(p.get("applianceType"), "0xAC").replaceFirst("^(0x)?", "0x"); // the app sends "AC"
        return ok(map("applianceType", type,
                "manualInput", map("ManufactureNumInput", "", "manualMainTile", Catalogue.name(type),
                        "typeInput", "", "manualMainContent", ""),
                "manualTitles", map(),
                "applianSubType", !"0xAC".equals(type) ? java.util.Collections.singletonList(map("subType", "0",
                        "subItems", java.util.Collections.singletonList(map("subItem", Catalogue.name(type),
                                "items", new ArrayList<>())))) // the air conditioner's model: series, capacity, line
                        : java.util.Arrays.asList(map("subType", "RAS-", "subItems", java.util.Arrays.asList(
                                map("subItem", "251", "items", java.util.Arrays.asList("NDR", "TDR")),
                                map("subItem", "281", "items", java.util.Arrays.asList("NDR")))),
                        map("subType", "RAS-H", "subItems", java.util.Collections.singletonList(
                                map("subItem", "221", "items", java.util.Arrays.asList("R", "RH")))))));
    }

    /** applianceList: [{appEnterprise, appType, appModel}]; one plug-in per known type, its url AES-hex as the app reads it. */
    private static String plugins(Map<String, String> p, String base) throws Exception {
        Object req = new Json(keep(p.get("applianceList"), "[]")).value();
        List<Object> out = new ArrayList<>();
        String isDemo = "1".equals(p.get("isDemo")) ? "1" : "0";
        if (req instanceof List) {
            for (Object o : (List<?>) req) {
                String type = o instanceof Map ? String.valueOf(((Map<?, ?>) o).get("appType")) : "";
                if (!Catalogue.pluginTypes().contains(type)) {
                    continue;
                }
                String url = base + "/plugin/file/" + ("1".equals(isDemo) ? "virtual" : "T") + type + "_1.zip";
                out.add(map("appEnterprise", "0008", "appType", type, "appModel", "0", "versionCode", "1",
                        "versionName", "1.0.0", "url", aesHex(true, url, PLUGIN_URL_KEY, null), "title", type,
                        "des", "", "createTime", "2024-01-01 00:00:00", "updateTime", "2024-01-01 00:00:00",
                        "imposed", "0", "configPurge", "0", "packageSize",
                        String.valueOf(pluginZip(url.substring(url.lastIndexOf('/') + 1)).length), "isDemo", isDemo));
            }
        }
        return "{\"errorCode\":0,\"msg\":\"\",\"result\":" + Json.write(out) + "}";
    }

    /** The published app as the update check describes it: its APK's url encrypted as the plug-ins' are. */
    private static Map<String, Object> newestApp(String base) throws Exception {
        Map<String, Object> app = Catalogue.appVersion();
        app.put("versionName", state.newestApp.get("versionName"));
        app.put("versionCode", state.newestApp.get("versionCode"));
        app.put("imposed", state.newestApp.get("force"));
        app.put("des", state.newestApp.get("updateMsg"));
        app.put("url", aesHex(true, base + "/app/file/app-" + state.newestApp.get("versionName") + ".apk", PLUGIN_URL_KEY, null));
        app.put("packageSize", String.valueOf(appApk().length));
        return app;
    }

    /** The published app's APK: a zip holding its (empty) manifest. */
    static byte[] appApk() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    /**
     * T<appType>_<version>.zip: the folder T<appType>/ with the page the loader opens (weex.js);
     * virtual<appType>_<version>.zip (demo): the page at the top, as the demo's unzip into virtual<appType>/ wants it.
     */
    static byte[] pluginZip(String name) throws IOException {
        String type = name.replaceAll("^(T|virtual)(.*)_\\d+\\.zip$", "$2");
        String dir = name.startsWith("virtual") ? "" : "T" + type + "/";
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            if (!dir.isEmpty()) {
                zip.putNextEntry(new ZipEntry(dir));
                zip.closeEntry();
            }
            zip.putNextEntry(new ZipEntry(dir + "weex.js"));
            zip.write(("// plug-in page of " + type + " served by the cloud stand-in\n"
                    + "{\"type\":\"div\",\"attr\":{\"appType\":\"" + type + "\"}}\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    static final class Catalogue {
        static List<Map<String, Object>> types() {
            List<Map<String, Object>> list = new ArrayList<>();
            list.add(type("1", "0xAC", "Air conditioner", "AC", "1"));
            list.add(type("2", "0xCA", "Refrigerator", "CA", "2"));
            list.add(type("3", "0xDB", "Washing machine", "DB", "3"));
            list.add(type("4", "0xBF", "Microwave oven", "BF", "4"));
            list.add(type("5", "0xEA", "Rice cooker", "EA", "5"));
            return list;
        }

        private static Map<String, Object> type(String id, String type, String name, String model, String categoryId) {
            return map("id", id, "applianceType", type, "type", type, "name", name, "category", name,
                    "categoryId", categoryId, "model", model, "moduleType", "0xCA".equals(type) ? "1" : "0", // 1: BLE module
                    "color", "", "applianIcon", "",
                    "qrWritingInner", "", "qrWritingOut", "", "manualEntry", "0xAC".equals(type) ? "1" : "0", "instruction", "",
                    "apPersonalisePic", "", "applianOfflinePic", "", "wpsPersonalisePic", "", "bluetoothPic", "");
        }

        static List<Object> oldTypes() {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> t : types()) {
                list.add(map("des", t.get("name"), "id", t.get("id"), "name", t.get("name"), "type", t.get("type")));
            }
            return list;
        }

        static String name(String type) {
            for (Map<String, Object> t : types()) {
                if (String.valueOf(t.get("type")).equalsIgnoreCase(type)) {
                    return String.valueOf(t.get("name"));
                }
            }
            return "Appliance";
        }

        static List<String> pluginTypes() {
            return java.util.Arrays.asList("0xFoodManagement", "0xRecipe", "0xNotify", "0xElectricityBill",
                    "0xAC", "0xCA", "0xDB");
        }

        static Map<String, Object> appVersion() {
            return map("appEnterprise", "0008", "appType", "android", "appModel", "0", "versionName", "1.0.0",
                    "versionCode", "0", "url", "", "des", "", "imposed", "0", "configPurge", "0", "packageSize", "0",
                    "uploadTime", "2024-01-01 00:00:00");
        }

        /** The device tab's recommended uses and news (push/recommend/data/info). */
        static Map<String, Object> content(String base) {
            String picture = base + "/guide/image/content.png";
            return map("recommendList", java.util.Arrays.asList(
                    map("title", "Cooling with less power", "category", "Air conditioner", "thumbnailURL", picture,
                            "contentURL", "https://content.vendor.example/jp/tips/cooling.html"),
                    map("title", "Keeping vegetables fresh", "category", "Refrigerator", "thumbnailURL", picture,
                            "contentURL", "https://content.vendor.example/jp/tips/vegetables.html")),
                    "advertisement", java.util.Arrays.asList(
                    map("title", "New air conditioners for 2027", "thumbnailURL", picture,
                            "contentURL", "https://news.vendor.example/2027/ac.html"),
                    map("title", "Service centre holidays", "thumbnailURL", picture,
                            "contentURL", "https://news.vendor.example/2027/holidays.html")));
        }

        /** The device tab's picked-up recipes (recipe/handpick/recommend); source "3": the recipe service's own. */
        static List<Object> recipes(String base) {
            String picture = base + "/guide/image/recipe.png";
            return java.util.Arrays.asList(
                    map("recipeId", "R1001", "recipeName", "Chilled tofu salad", "recipeThumb", picture, "sourceId", "3", "isNew", 1),
                    map("recipeId", "R1002", "recipeName", "Ginger pork", "recipeThumb", picture, "sourceId", "3", "isNew", 0));
        }

        static List<Object> demoAppliances() {
            List<Object> list = new ArrayList<>();
            list.add(map("applianceId", "demo-0xAC", "name", "Air conditioner", "type", "0xAC", "des", "demo",
                    "activestatus", "1", "onlinestatus", "1"));
            list.add(map("applianceId", "demo-0xCA", "name", "Refrigerator", "type", "0xCA", "des", "demo",
                    "activestatus", "1", "onlinestatus", "1"));
            return list;
        }
    }

    // ---------------------------------------------------------------- S3 object store

    /** Path style /bucket/key (or Host bucket.host): PUT object, multipart (POST ?uploads, PUT ?partNumber, POST ?uploadId), GET. */
    private static void s3(HttpExchange ex, String method, String path, Map<String, String> q, byte[] body) throws IOException {
        String host = String.valueOf(ex.getRequestHeaders().getFirst("Host"));
        String key = path.replaceAll("^/+", "");
        if (host.startsWith(BUCKET + ".")) {
            key = BUCKET + "/" + key;
        }
        String sha = ex.getRequestHeaders().getFirst("x-amz-content-sha256");
        String enc = ex.getRequestHeaders().getFirst("Content-Encoding");
        // The chunk signatures are cut away here and never checked, and neither a payload hash in
        // x-amz-content-sha256 nor a Content-MD5 header is compared with the body; S3 refuses a
        // body that does not match them with SignatureDoesNotMatch, XAmzContentSHA256Mismatch or
        // BadDigest.
        if ((sha != null && sha.startsWith("STREAMING-")) || (enc != null && enc.contains("aws-chunked"))) {
            body = unchunk(body);
        }
        ex.getResponseHeaders().add("x-amz-request-id", randomHex(8));
        // No Authorization header is verified on any of these paths, so any access key and secret,
        // made-up ones included, are accepted; S3 answers 403 with InvalidAccessKeyId or
        // SignatureDoesNotMatch.
        synchronized (CloudStandIn.class) {
            if ("POST".equals(method) && q.containsKey("uploads")) {
                String id = randomHex(16);
                state.uploads.put(id, new java.util.TreeMap<>());
                send(ex, 200, "application/xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><InitiateMultipartUploadResult>"
                        + "<Bucket>" + key.split("/", 2)[0] + "</Bucket><Key>" + (key.contains("/") ? key.split("/", 2)[1] : "")
                        + "</Key><UploadId>" + id + "</UploadId></InitiateMultipartUploadResult>").getBytes(StandardCharsets.UTF_8));
                return;
            }
            if ("PUT".equals(method) && q.containsKey("uploadId")) {
                Map<Integer, byte[]> parts = state.uploads.get(q.get("uploadId"));
                if (parts == null) {
                    send(ex, 404, "application/xml", "<Error><Code>NoSuchUpload</Code></Error>".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                parts.put(Integer.parseInt(q.get("partNumber")), body);
                // The part's ETag is its MD5 in upper-case hex, because hex writes capitals; S3
                // gives the MD5 in lower case.
                ex.getResponseHeaders().add("ETag", "\"" + hex(digest("MD5", body)) + "\"");
                send(ex, 200, "application/xml", new byte[0]);
                return;
            }
            // Completing ignores the request's XML list of parts and their ETags and joins every
            // part received, in part-number order since the TreeMap sorts them; S3 joins only the
            // parts listed and fails with InvalidPart or InvalidPartOrder when they do not match.
            // An unknown uploadId here stores an empty object and answers 200, where S3 answers
            // 404 NoSuchUpload.
            if ("POST".equals(method) && q.containsKey("uploadId")) {
                Map<Integer, byte[]> parts = state.uploads.remove(q.get("uploadId"));
                ByteArrayOutputStream all = new ByteArrayOutputStream();
                if (parts != null) {
                    for (byte[] b : parts.values()) {
                        all.write(b);
                    }
                }
                state.objects.put(key, all.toByteArray());
                System.out.println("[cloud] stored object " + key + " (" + all.size() + " bytes)");
                // This ETag is the MD5 of all the joined bytes plus "-" and the part count; S3
                // instead hashes the concatenated binary MD5s of the parts, so the two differ for
                // the same data.
                send(ex, 200, "application/xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><CompleteMultipartUploadResult>"
                        + "<Key>" + key + "</Key><ETag>\"" + hex(digest("MD5", all.toByteArray())) + "-" + (parts == null ? 0 : parts.size())
                        + "\"</ETag></CompleteMultipartUploadResult>").getBytes(StandardCharsets.UTF_8));
                return;
            }
            // A POST with neither query stores its raw body as the object; S3's POST upload
            // expects a multipart/form-data form carrying the file and a signed policy.
            if ("PUT".equals(method) || "POST".equals(method)) {
                state.objects.put(key, body);
                System.out.println("[cloud] stored object " + key + " (" + body.length + " bytes)");
                ex.getResponseHeaders().add("ETag", "\"" + hex(digest("MD5", body)) + "\"");
                send(ex, 200, "application/xml", new byte[0]);
                return;
            }
            // A missing key gives 404 with an empty body, where S3 sends an XML NoSuchKey error; a
            // Range header is ignored and the whole object is always sent, where S3 answers 206
            // with only the range asked for.
            byte[] data = state.objects.get(key);
            send(ex, data == null ? 404 : 200, "application/octet-stream", data == null ? new byte[0] : data);
        }
    }

    /** aws-chunked: "<hex size>;chunk-signature=…\r\n<data>\r\n" … "0;…\r\n\r\n". */
    static byte[] unchunk(byte[] in) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int i = 0;
        while (i < in.length) {
            int eol = i;
            while (eol + 1 < in.length && !(in[eol] == '\r' && in[eol + 1] == '\n')) {
                eol++;
            }
            String head = new String(in, i, eol - i, StandardCharsets.US_ASCII);
            int size = Integer.parseInt(head.split(";")[0].trim(), 16);
            if (size == 0) {
                break;
            }
            out.write(in, eol + 2, size);
            i = eol + 2 + size + 2;
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- helpers

    static String appKey() {
        return System.getProperty("cloud.appKey", "YOUR_APP_KEY");
    }

    static String ok(Object result) {
        return "{\"errorCode\":0,\"msg\":\"\",\"result\":" + Json.write(result) + "}";
    }

    static String error(int code, String msg) {
        return "{\"errorCode\":" + code + ",\"msg\":" + Json.write(msg) + ",\"result\":{}}";
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put(String.valueOf(kv[i]), kv[i + 1]);
        }
        return m;
    }

    private static String str(String s) {
        return s == null || "null".equals(s) ? "" : s;
    }

    private static String keep(String value, String old) {
        return value == null || value.isEmpty() || "null".equals(value) ? old : value;
    }

    private static String lower(String s) {
        return str(s).trim().toLowerCase(Locale.US);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        new SecureRandom().nextBytes(b);
        return hex(b).toLowerCase(Locale.US);
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02X", x & 0xFF));
        }
        return sb.toString();
    }

    static byte[] digest(String algorithm, byte[] data) {
        try {
            return MessageDigest.getInstance(algorithm).digest(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5(String s) {
        return hex(digest("MD5", s.getBytes(StandardCharsets.UTF_8))).toLowerCase(Locale.US);
    }

    static String sha256(String s) {
        return hex(digest("SHA-256", s.getBytes(StandardCharsets.UTF_8))).toLowerCase(Locale.US);
    }

    /** The SDK's AES: key/IV are the text's bytes, ECB without IV, CBC with; PKCS5; cipher text as hex. Decrypt failure: null. */
    static String aesHex(boolean encrypt, String text, String key, String iv) throws Exception {
        if (text == null || key == null) {
            return null;
        }
        Cipher c;
        SecretKeySpec k = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
        if (iv == null || iv.isEmpty()) {
            c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, k);
        } else {
            c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, k, new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        }
        if (encrypt) {
            return hex(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        }
        try {
            byte[] raw = new byte[text.length() / 2];
            for (int i = 0; i < raw.length; i++) {
                raw[i] = (byte) Integer.parseInt(text.substring(i * 2, i * 2 + 2), 16);
            }
            return new String(c.doFinal(raw), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    static Map<String, String> parseForm(String s) throws IOException {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) {
            return m;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            m.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return m;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }

    /** Just enough JSON: writes maps, lists, strings, numbers, booleans; reads the same. */
    static final class Json {
        private final String s;
        private int i;

        Json(String s) {
            this.s = s;
        }

        static String write(Object o) {
            StringBuilder sb = new StringBuilder();
            write(sb, o);
            return sb.toString();
        }

        private static void write(StringBuilder sb, Object o) {
            if (o == null) {
                sb.append("null");
            } else if (o instanceof Map) {
                sb.append('{');
                boolean first = true;
                for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                    sb.append(first ? "" : ",");
                    first = false;
                    write(sb, String.valueOf(e.getKey()));
                    sb.append(':');
                    write(sb, e.getValue());
                }
                sb.append('}');
            } else if (o instanceof List) {
                sb.append('[');
                boolean first = true;
                for (Object x : (List<?>) o) {
                    sb.append(first ? "" : ",");
                    first = false;
                    write(sb, x);
                }
                sb.append(']');
            } else if (o instanceof Number || o instanceof Boolean) {
                sb.append(o);
            } else {
                sb.append('"');
                for (char c : o.toString().toCharArray()) {
                    if (c == '"' || c == '\\') {
                        sb.append('\\').append(c);
                    } else if (c < 0x20) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
                }
                sb.append('"');
            }
        }

        Object value() {
            skip();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++;
                skip();
                if (s.charAt(i) == '}') {
                    i++;
                    return m;
                }
                while (true) {
                    skip();
                    String k = (String) value();
                    skip();
                    i++; // ':'
                    m.put(k, value());
                    skip();
                    if (s.charAt(i++) == '}') {
                        return m;
                    }
                }
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                i++;
                skip();
                if (s.charAt(i) == ']') {
                    i++;
                    return l;
                }
                while (true) {
                    l.add(value());
                    skip();
                    if (s.charAt(i++) == ']') {
                        return l;
                    }
                }
            }
            if (c == '"') {
                StringBuilder sb = new StringBuilder();
                i++;
                while (s.charAt(i) != '"') {
                    char x = s.charAt(i++);
                    if (x == '\\') {
                        char e = s.charAt(i++);
                        switch (e) {
                            case 'n': sb.append('\n'); break;
                            case 't': sb.append('\t'); break;
                            case 'r': sb.append('\r'); break;
                            case 'b': sb.append('\b'); break;
                            case 'f': sb.append('\f'); break;
                            case 'u': sb.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
                            default: sb.append(e);
                        }
                    } else {
                        sb.append(x);
                    }
                }
                i++;
                return sb.toString();
            }
            int start = i;
            while (i < s.length() && ",}] \t\r\n".indexOf(s.charAt(i)) < 0) {
                i++;
            }
            String word = s.substring(start, i);
            return "null".equals(word) ? null : word;
        }

        private void skip() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
                i++;
            }
        }
    }
}
