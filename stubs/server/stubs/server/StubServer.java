// Stand-in for the app's backend on its 13 made-up https hosts: accounts, each user's records, membership orders and calendar data, kept in memory.
package stubs.server;

import cn.hutool.crypto.SecureUtil;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Serves by path whatever the host. Every reply is HTTP 200 with a JSON object {code, msg, data},
 * but for a path a test has set with answerNextWithErrorPage.
 * Each Robolectric sandbox loads its own copy of this class, so the test hooks talk to the one
 * running server through system properties named "stubs.server.*".
 */
public final class StubServer {
    private static final String P = "stubs.server.";
    private static final Gson GSON = new Gson();
    private static final Random RANDOM = new Random();
    private static final Map<String, User> USERS = new HashMap<>();
    private static final Map<String, String> TOKENS = new HashMap<>();
    private static final List<Order> ORDERS = new ArrayList<>();
    private static final List<String> VISITS = new ArrayList<>();
    private static Goods[] goods;
    private static long nextId = 1;

    private static class User {
        String id, userName, password, emailNum, createTime, commemorationId, countdownId;
        LocalDate memberUntil;
        final Map<String, List<JsonObject>> records = new HashMap<>();

        List<JsonObject> list(String kind) {
            return records.computeIfAbsent(kind, k -> new ArrayList<>());
        }
    }

    private static class Order {
        String no, userName;
        Goods goods;
        boolean paid;
    }

    private static class Goods {
        String id, goodName, goodPrice, goodOriginalPrice;
        int months;
    }

    private static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /**
     * Starts the server on 127.0.0.1:443 once per JVM, on daemon threads.
     */
    public static synchronized void start() {
        if (System.getProperty(P + "started") != null) {
            return;
        }
        try {
            StubCalendar.load();
            goods = GSON.fromJson(new String(Files.readAllBytes(Paths.get("stubs/server/goods.json")), StandardCharsets.UTF_8), Goods[].class);
            char[] password = "changeit".toCharArray();
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(KeyStore.getInstance(new File("target/server.jks"), password), password);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(ssl));
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }));
            server.createContext("/", StubServer::handle);
            // The dispatcher thread takes the daemon flag of the thread that starts it.
            Thread starter = new Thread(server::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            System.setProperty(P + "started", "1");
        } catch (Exception e) {
            throw new IllegalStateException("stub server did not start", e);
        }
    }

    /**
     * The last code texted to this account, or the new password mailed by forgetPassword.
     */
    public static String lastCode(String account) {
        return System.getProperty(P + "code." + account);
    }

    /**
     * The body of the last feedback received, or null.
     */
    public static String lastFeedback() {
        return System.getProperty(P + "feedback");
    }

    /**
     * Marks an order paid, by its number or the user's latest unpaid order; it takes effect on
     * that user's next call.
     */
    public static void markPaid(String orderNoOrUserName) {
        System.setProperty(P + "paid." + orderNoOrUserName, "1");
    }

    /**
     * Makes the next call to this path (e.g. "query/diary") answer HTTP 500 with an HTML page, as a
     * broken proxy would.
     */
    public static void answerNextWithErrorPage(String path) {
        System.setProperty(P + "errorPage." + path, "1");
    }

    /**
     * Sets the server's today; null goes back to this machine's date.
     */
    public static void setToday(LocalDate date) {
        if (date == null) {
            System.clearProperty(P + "today");
        } else {
            System.setProperty(P + "today", date.toString());
        }
    }

    /**
     * Sets the latest app version that v10/queryAppVersion reports (default 1, "1.0").
     */
    public static void setLatestVersion(int versionNum, String version, String updateContent, boolean isForce) {
        System.setProperty(P + "versionNum", String.valueOf(versionNum));
        System.setProperty(P + "version", version);
        System.setProperty(P + "updateContent", updateContent);
        System.setProperty(P + "isForce", isForce ? "1" : "0");
    }

    static LocalDate today() {
        String today = System.getProperty(P + "today");
        return today == null ? LocalDate.now() : LocalDate.parse(today);
    }

    /** Today's date and the time now, as yyyy-MM-dd HH:mm:ss. */
    static String now() {
        return today() + " " + LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss"));
    }

    static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            if (keysAndValues[i + 1] != null) {
                o.add((String) keysAndValues[i], GSON.toJsonTree(keysAndValues[i + 1]));
            }
        }
        return o;
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static void handle(HttpExchange ex) throws IOException {
        String errorPage = P + "errorPage." + ex.getRequestURI().getPath().replaceFirst("^/timeCalculatorPlus/", "");
        if (System.getProperty(errorPage) != null) {
            System.clearProperty(errorPage);
            byte[] page = "<html><body><h1>502 Bad Gateway</h1></body></html>".getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/html");
            ex.sendResponseHeaders(502, page.length);
            ex.getResponseBody().write(page);
            ex.close();
            return;
        }
        JsonObject reply;
        synchronized (StubServer.class) {
            try {
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
                JsonObject b = body.startsWith("{") ? JsonParser.parseString(body).getAsJsonObject() : new JsonObject();
                String query = ex.getRequestURI().getRawQuery();
                for (String pair : query == null ? new String[0] : query.split("&")) {
                    String[] kv = pair.split("=", 2);
                    if (!b.has(kv[0])) {
                        b.addProperty(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                    }
                }
                String path = ex.getRequestURI().getPath().replaceFirst("^/timeCalculatorPlus/", "");
                reply = obj("code", 200, "msg", "成功", "data", serve(path, b, ex));
            } catch (Fail f) {
                reply = obj("code", f.code, "msg", f.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply = obj("code", 500, "msg", "请求参数有误");
            }
        }
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(200, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private static Object serve(String path, JsonObject b, HttpExchange ex) {
        String token = ex.getRequestHeaders().getFirst("userToken");
        String kind = path.substring(path.indexOf('/') + 1);
        switch (path) {
            case "send/registerCode":
                return sendCode(b);
            case "v5/register":
                return register(b);
            case "v14/login":
                return login(b);
            case "v14/new/queryUserInfo":
                return userInfo(user(token), token);
            case "updatePassword":
                return updatePassword(user(token), b);
            case "updateEmailUrl":
                return updateEmail(user(token), b);
            case "forgetPassword":
                return forgetPassword(b);
            case "logoff":
                User gone = user(token);
                USERS.remove(gone.userName);
                TOKENS.values().removeIf(gone.userName::equals);
                return null;
            case "add/commemorationDay":
            case "add/countdownDay":
            case "add/diary":
            case "add/timeCapsule":
                return add(user(token), kind, b);
            case "update/commemorationDay":
            case "update/countdownDay":
            case "update/diary":
                return fill(kind, find(user(token), kind, s(b, "id")), b);
            case "delete/commemorationDay":
            case "delete/countdownDay":
            case "delete/diary":
                User owner = user(token);
                owner.list(kind).remove(find(owner, kind, s(b, "id")));
                return null;
            case "query/commemorationDay":
            case "query/countdownDay":
            case "query/diary":
            case "query/timeCapsule":
                return query(user(token), kind, b);
            case "query/timeCapsule/permission":
                return capsuleById(s(b, "id"));
            case "update/userAndCommemorationIdRelation":
                User u1 = user(token);
                u1.commemorationId = s(find(u1, "commemorationDay", s(b, "id")), "id");
                return null;
            case "update/userAndCountDownIdRelation":
                User u2 = user(token);
                u2.countdownId = s(find(u2, "countdownDay", s(b, "id")), "id");
                return null;
            case "query/userHomePageInfo":
                return homePage(user(token));
            case "query/commemorationNameAndTimeList":
            case "query/countdownNameAndTimeList":
                return nameList(user(token), path.contains("commemoration"));
            case "queryCommemorationAndCountDownAndDiaryCount":
                User u3 = user(token);
                return obj("code", 200, "commemorationCount", u3.list("commemorationDay").size(), "countDownCount", u3.list("countdownDay").size(),
                        "diaryCount", u3.list("diary").size(), "timeCapsuleCount", u3.list("timeCapsule").size());
            case "/current/insertFeedBack":
                if (!SecureUtil.md5("online" + s(b, "feedbackValue") + "1_tools").equals(s(b, "phone"))) {
                    throw new Fail(500, "签名错误");
                }
                System.setProperty(P + "feedback", b.toString());
                System.out.println("[StubServer] 收到反馈：" + b);
                return null;
            case "save/ipAddress":
                VISITS.add(ex.getRemoteAddress().getAddress().getHostAddress() + " " + s(b, "version") + " " + s(b, "model"));
                return null;
            case "query/goodsInfo":
                JsonArray plans = new JsonArray();
                for (Goods g : goods) {
                    if (s(b, "id").isEmpty() || s(b, "id").equals(g.id)) {
                        plans.add(GSON.toJsonTree(g));
                    }
                }
                return plans;
            case "buyMemberOrder":
                return buy(user(token), b);
            case "v10/queryAppVersion":
                int versionNum = Integer.parseInt(System.getProperty(P + "versionNum", "1"));
                return obj("isShowVerificationCode", "1", "isShowAdCode", "0", "isShowVivoAddressCode", "0", "id", versionNum,
                        "versionNum", versionNum, "version", System.getProperty(P + "version", "1.0"),
                        "updateContent", System.getProperty(P + "updateContent", ""), "isForce", System.getProperty(P + "isForce", "0"),
                        "releaseTime", today().toString());
            case "/online/query/holidayList":
                return obj("holidayList", StubCalendar.holidayList(today()));
            case "holiday/v19/queryHolidayNameByNowDate":
                String name = StubCalendar.holidayName(today());
                return obj("status", name.isEmpty() ? "NONE" : "SUCCESS", "name", name, "isUpdateCount", "false");
            case "holiday/getHolidayTime":
                LocalDate next = StubCalendar.nextFestival(s(b, "holidayName"), today());
                if (next == null) {
                    throw new Fail(404, "暂无该节日");
                }
                return obj("status", "SUCCESS", "time", next.toString(), "name", s(b, "holidayName"));
            case "v7/working/calculation":
                LocalDate start = LocalDate.parse(s(b, "startTime"));
                LocalDate end = LocalDate.parse(s(b, "endTime"));
                if (end.isBefore(start)) {
                    throw new Fail(500, "结束日期应大于开始日期");
                }
                return StubCalendar.workingDays(start, end);
            case "query/workday":
                int days = Integer.parseInt(s(b, "workDayNum"));
                if (days <= 0) {
                    throw new Fail(500, "请输入正确的天数");
                }
                return StubCalendar.addWorkDays(LocalDate.parse(s(b, "startTime")), days, "2".equals(s(b, "isBigWeek")));
            case "/online/solarTerms/querySolarTermsByYear":
                return StubCalendar.solarTerms(s(b, "year").isEmpty() ? today().getYear() : Integer.parseInt(s(b, "year")));
            case "queryTodayInHistory":
                return StubCalendar.history(today());
            case "queryTodayInHistory/detail":
                JsonObject event = StubCalendar.historyDetail(s(b, "id"));
                if (event == null) {
                    throw new Fail(404, "未找到该事件");
                }
                return event;
            default:
                throw new Fail(404, "接口不存在");
        }
    }

    private static User user(String token) {
        User u = token == null ? null : USERS.get(TOKENS.get(token));
        if (u == null) {
            throw new Fail(401, "用户信息已过期，请重新登录");
        }
        for (int i = ORDERS.size() - 1; i >= 0; i--) {
            Order o = ORDERS.get(i);
            if (!o.paid && o.userName.equals(u.userName)
                    && (System.clearProperty(P + "paid." + o.no) != null || System.clearProperty(P + "paid." + u.userName) != null)) {
                o.paid = true;
                LocalDate from = u.memberUntil == null || u.memberUntil.isBefore(today()) ? today() : u.memberUntil;
                u.memberUntil = from.plusMonths(o.goods.months);
                System.out.println("[StubServer] 订单 " + o.no + " 已支付，" + u.userName + " 会员至 " + u.memberUntil);
            }
        }
        return u;
    }

    private static void checkPhone(String userName) {
        if (!userName.matches("1\\d{10}")) {
            throw new Fail(500, "请输入正确的手机号");
        }
        if (USERS.containsKey(userName)) {
            throw new Fail(500, "该手机号已注册");
        }
    }

    private static Object sendCode(JsonObject b) {
        String userName = s(b, "userName");
        checkPhone(userName);
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        System.setProperty(P + "code." + userName, code);
        System.out.println("[StubServer] 发给 " + userName + " 的验证码：" + code);
        return null;
    }

    private static Object register(JsonObject b) {
        String userName = s(b, "userName");
        checkPhone(userName);
        if (!s(b, "verificationCode").equals(lastCode(userName))) {
            throw new Fail(500, "验证码错误");
        }
        if (s(b, "password").isEmpty()) {
            throw new Fail(500, "请输入密码");
        }
        User u = new User();
        u.id = String.valueOf(nextId++);
        u.userName = userName;
        u.password = s(b, "password");
        u.emailNum = s(b, "emailNum");
        u.createTime = now();
        USERS.put(userName, u);
        return null;
    }

    private static Object login(JsonObject b) {
        User u = USERS.get(s(b, "userName"));
        if (u == null) {
            throw new Fail(500, "账号不存在");
        }
        if (!u.password.equals(s(b, "password"))) {
            throw new Fail(500, "密码错误");
        }
        String token = UUID.randomUUID().toString();
        TOKENS.put(token, u.userName);
        return userInfo(u, token);
    }

    private static Object userInfo(User u, String token) {
        boolean member = u.memberUntil != null && !u.memberUntil.isBefore(today());
        return obj("token", token, "id", u.id, "userName", u.userName, "nickName", "用户" + u.userName.substring(7), "emailNum", u.emailNum,
                "headImageUrl", "", "createTime", u.createTime, "isVip", member ? "1" : "0",
                "memberTime", member ? "会员有效期至" + u.memberUntil : "暂未开通会员服务");
    }

    private static void checkAccount(User u, JsonObject b, String password) {
        if (!u.userName.equals(s(b, "userName"))) {
            throw new Fail(500, "账号与登录账号不一致");
        }
        if (!u.password.equals(password)) {
            throw new Fail(500, "密码错误");
        }
    }

    private static Object updatePassword(User u, JsonObject b) {
        checkAccount(u, b, s(b, "oldPassword"));
        if (s(b, "password").isEmpty()) {
            throw new Fail(500, "请输入新密码");
        }
        u.password = s(b, "password");
        return null;
    }

    private static Object updateEmail(User u, JsonObject b) {
        checkAccount(u, b, s(b, "password"));
        u.emailNum = s(b, "emailNum");
        return null;
    }

    private static Object forgetPassword(JsonObject b) {
        User u = USERS.get(s(b, "userName"));
        if (u == null || u.emailNum.isEmpty() || !u.emailNum.equalsIgnoreCase(s(b, "emailNum"))) {
            throw new Fail(500, "账号或邮箱不正确");
        }
        u.password = String.format("%08d", RANDOM.nextInt(100000000));
        System.setProperty(P + "code." + u.userName, u.password);
        System.out.println("[StubServer] 发到 " + u.emailNum + " 的新密码：" + u.password);
        return null;
    }

    private static JsonObject find(User u, String kind, String id) {
        JsonObject r = lookup(u, kind, id);
        if (r == null) {
            throw new Fail(404, "记录不存在");
        }
        return r;
    }

    private static JsonObject lookup(User u, String kind, String id) {
        for (JsonObject r : u.list(kind)) {
            if (s(r, "id").equals(id)) {
                return r;
            }
        }
        return null;
    }

    private static Object add(User u, String kind, JsonObject b) {
        JsonObject r;
        if ("timeCapsule".equals(kind)) {
            LocalDate.parse(s(b, "openTime"));
            if (s(b, "id").isEmpty() || capsuleById(s(b, "id")).size() > 0) {
                throw new Fail(500, "胶囊编号无效");
            }
            r = b.deepCopy();
            r.addProperty("createTime", now());
        } else {
            r = obj("id", String.valueOf(nextId++));
            fill(kind, r, b);
        }
        u.list(kind).add(r);
        return null;
    }

    private static Object fill(String kind, JsonObject r, JsonObject b) {
        if ("diary".equals(kind)) {
            String info = s(b, "detailInfo");
            if (!r.has("diaryTime") || b.has("diaryTime")) {
                r.addProperty("diaryTime", b.has("diaryTime") ? s(b, "diaryTime") : today().toString());
            }
            merge(r, obj("title", s(b, "title"), "detailInfo", info, "detailInfoAbbreviation", info.substring(0, Math.min(info.length(), 60)),
                    "weather", s(b, "weather"), "address", s(b, "address"), "phoneNum", s(b, "phoneNum"), "weekDay", s(b, "weekDay")));
            return null;
        }
        LocalDate.parse(s(b, "commemorationTime"));
        if (s(b, "commemorationName").isEmpty()) {
            throw new Fail(500, "请输入名称");
        }
        merge(r, obj("cname", s(b, "commemorationName"), "cctime", s(b, "commemorationTime"), "isTop", s(b, "isTop"),
                "isChineseCalendar", s(b, "isChineseCalendar"), "inputTime", s(b, "inputTime"), "cdesc", s(b, "commemorationDesc"), "weekDay", s(b, "weekDay")));
        if ("countdownDay".equals(kind)) {
            merge(r, obj("isNotice", s(b, "isNotice"), "inputMinute", s(b, "inputMinute")));
        }
        return null;
    }

    private static JsonArray query(User u, String kind, JsonObject b) {
        List<JsonObject> list = new ArrayList<>(u.list(kind));
        Collections.reverse(list);
        list.sort(Comparator.comparing(r -> !"1".equals(s(r, "isTop"))));
        JsonArray a = new JsonArray();
        for (JsonObject r : list) {
            if (!b.has("id") || s(r, "id").equals(s(b, "id"))) {
                a.add("timeCapsule".equals(kind) ? capsule(r) : r);
            }
        }
        return a;
    }

    private static JsonObject capsule(JsonObject r) {
        long left = ChronoUnit.DAYS.between(today(), LocalDate.parse(s(r, "openTime")));
        return obj("id", s(r, "id"), "userName", s(r, "userName"), "otherUserName", s(r, "otherUserName"),
                "stillHowManyDay", String.valueOf(Math.max(left, 0)), "openTime", s(r, "openTime"),
                "createTime", s(r, "createTime"), "detailInfo", left > 0 ? "" : s(r, "detailInfo"));
    }

    private static JsonArray capsuleById(String id) {
        JsonArray a = new JsonArray();
        for (User u : USERS.values()) {
            for (JsonObject r : u.list("timeCapsule")) {
                if (s(r, "id").equals(id)) {
                    a.add(capsule(r));
                }
            }
        }
        return a;
    }

    private static boolean past(JsonObject r) {
        return LocalDate.parse(s(r, "cctime")).isBefore(today());
    }

    private static Object homePage(User u) {
        JsonObject c = lookup(u, "commemorationDay", u.commemorationId);
        JsonObject d = lookup(u, "countdownDay", u.countdownId);
        JsonObject home = obj("code", 200, "commemorationRelationCode", c == null ? 404 : 200, "countdownRelationCode", d == null ? 404 : 200,
                "commemorationListCode", 200, "commemorationList", query(u, "commemorationDay", new JsonObject()));
        if (c != null) {
            home = merge(home, obj("commemorationName", s(c, "cname"), "commemorationTime", s(c, "cctime"), "commemorationId", s(c, "id"), "commemorationFlag", past(c)));
        }
        if (d != null) {
            home = merge(home, obj("countdownName", s(d, "cname"), "countdownTime", s(d, "cctime"), "countdownId", s(d, "id")));
        }
        return home;
    }

    private static JsonObject merge(JsonObject to, JsonObject from) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) {
            to.add(e.getKey(), e.getValue());
        }
        return to;
    }

    private static Object nameList(User u, boolean commemoration) {
        JsonArray a = new JsonArray();
        for (JsonElement e : query(u, commemoration ? "commemorationDay" : "countdownDay", new JsonObject())) {
            JsonObject r = e.getAsJsonObject();
            a.add(commemoration
                    ? obj("commemorationId", s(r, "id"), "commemorationName", s(r, "cname"), "commemorationTime", s(r, "cctime"), "commemorationFlag", past(r))
                    : obj("countdownId", s(r, "id"), "countdownName", s(r, "cname"), "countdownTime", s(r, "cctime")));
        }
        return obj("isHave", a.size() > 0 ? 200 : 404, commemoration ? "commemorationList" : "countdownList", a);
    }

    private static Object buy(User u, JsonObject b) {
        Order o = new Order();
        for (Goods g : goods) {
            if (g.id.equals(s(b, "goodsId"))) {
                o.goods = g;
            }
        }
        if (o.goods == null || !s(b, "payMethod").matches("[12]")) {
            throw new Fail(500, "商品或支付方式不正确");
        }
        o.no = "TC" + today().toString().replace("-", "") + String.format("%04d", ORDERS.size() + 1);
        o.userName = u.userName;
        ORDERS.add(o);
        System.out.println("[StubServer] 订单 " + o.no + "（" + o.goods.goodName + "）待支付");
        String amount = o.goods.goodPrice.replaceAll("[^0-9.]", "");
        if ("2".equals(s(b, "payMethod"))) {
            return "out_trade_no=" + o.no + "&subject=" + o.goods.goodName + "&total_amount=" + amount;
        }
        String nonce = UUID.randomUUID().toString().replace("-", "");
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        return obj("partnerId", "stub", "prepayId", o.no, "nonceStr", nonce, "timestamp", timestamp,
                "sign", SecureUtil.md5("stub" + o.no + nonce + timestamp + amount));
    }
}
