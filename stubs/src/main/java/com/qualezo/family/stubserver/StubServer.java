// Stand-in for the app's own backend server, which can't be had: a small in-memory HTTP server on
// 127.0.0.1 that serves the paths com.qualezo.family.api.ApiService declares. It is a stand-in.
package com.qualezo.family.stubserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers {"code":200,"error_code":..,"msg":..,"data":..}. A call that needs a user and carries an
 * unknown or logged-out token (form field or "token" header) answers error_code 40100.
 * Start: {@link #start(int)} in-process (sets family.baseUrl), or {@link #main} from the command line.
 */
public class StubServer {
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8990/";
    private static final long ONLINE_MILLIS = 10 * 60 * 1000L;
    private static StubServer current;

    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Map<String, Object>> users = new LinkedHashMap<>(); // by mobile
    private final Map<String, String> codes = new HashMap<>();
    private final List<Map<String, Object>> links = new ArrayList<>();
    private final List<Map<String, Object>> contacts = new ArrayList<>();
    private final List<Map<String, Object>> sosCalls = new ArrayList<>();
    private final List<Map<String, Object>> reminders = new ArrayList<>();
    private final List<Map<String, Object>> locations = new ArrayList<>();
    private final List<Map<String, Object>> received = new ArrayList<>();
    private final Map<String, Map<String, Object>> orders = new HashMap<>();
    private final Map<String, Integer> refunds = new HashMap<>();
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private final Set<String> cancelled = new HashSet<>();
    private final Set<String> paid = new HashSet<>();
    private final Set<String> weekly = new HashSet<>();
    private final List<Map<String, Object>> coupons = new ArrayList<>();
    private final List<Map<String, Object>> shortcuts = new ArrayList<>();
    private final Map<String, Object> sysConfig;
    private final Map<String, Object> shopControl;
    private final Map<String, Object> newestVersion;
    private int seq = 100;
    private HttpServer http;

    interface Route {
        Object run(Map<String, String> f);
    }

    static class Err extends RuntimeException {
        final int code;

        Err(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    StubServer() {
        coupons.add(m("id", 1, "key", 1032, "name", "会员折扣券", "status", 1, "description", "开通会员立减",
                "data", m("price", 9.9, "discount", 50, "old_price", 19.9, "remark", "限时折扣", "time", 24, "multi", 1, "effective_time", 86400)));
        shortcuts.add(m("id", "vip_2001", "name", "会员套餐", "task_key", 2001, "task_title", "应用外套餐", "task_price", "9.9"));
        sysConfig = m("value", m("display_info", m("video_href", "", "telephone_hotline", "", "detail_marked_words", ""),
                "vip_guide", m("code", "", "price", "19.9", "key", 1001, "name", "开通会员", "remark", "年度会员")));
        shopControl = m("value", m("versionControl", new ArrayList<>(List.of(m("channel", "", "isOpen", true, "code", "12",
                "showVip", 1, "showtaolu", 0, "startPermission", 0)))));
        // DownloadUrl stays empty and VersionCode stays 1 until holdVersion puts an apk in the
        // in-memory files and points DownloadUrl at it.
        newestVersion = m("version", "1.0.0", "VersionName", "1.0.0", "VersionCode", 1, "UploadTime", now(), "ModifyContent", "",
                "ApkSize", "", "DownloadUrl", "", "UpdateStatus", 0, "apk_md5", "");

        // login and account
        routes.put("sendCode", f -> {
            // No text message is sent here, unlike the real service, which would text the code to
            // the number: the six-digit code is only kept for the number and printed to standard
            // output, and smsCode hands it to a test.
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(f.get("mobile"), code);
            System.out.println("[stub sms] " + f.get("mobile") + " code " + code);
            return null;
        });
        routes.put("loginByCode", f -> {
            String mobile = f.get("mobile");
            if (f.get("code") == null || !f.get("code").equals(codes.get(mobile))) throw new Err(40001, "验证码错误");
            codes.remove(mobile);
            Map<String, Object> u = users.get(mobile);
            if (u == null) {
                u = m("id", ++seq, "mobile", mobile, "username", mobile, "user_nickname", "用户" + mobile.substring(Math.max(0, mobile.length() - 4)),
                        "user_avatar", "", "guardian_code", newGuardianCode(), "status", 1, "create_time", now());
                users.put(mobile, u);
            }
            u.put("token", UUID.randomUUID().toString().replace("-", ""));
            return u;
        });
        routes.put("loginByToken", f -> user(f));
        routes.put("guardianCode", f -> m("status", 1, "msg", "ok", "guardian_code", user(f).get("guardian_code")));
        routes.put("logout", f -> {
            user(f).remove("token");
            return "ok";
        });
        routes.put("cancelAccount", f -> {
            Map<String, Object> u = user(f);
            users.remove(u.get("mobile"));
            cancelled.add((String) u.get("mobile"));
            links.removeIf(l -> l.get("user_id").equals(u.get("id")) || l.get("family_mobile").equals(u.get("mobile")));
            return "ok";
        });
        routes.put("queryCancelled", f -> cancelled.contains(user(f).get("mobile")) ? "1" : "0");
        routes.put("nickname", f -> updateUser(f, "user_nickname"));
        routes.put("avatar", f -> updateUser(f, "user_avatar"));

        // family members
        routes.put("familyList", f -> {
            Map<String, Object> u = user(f);
            List<Object> list = new ArrayList<>();
            Map<String, Object> self = m("id", "0", "family_name", "我自己", "family_mobile", u.get("mobile"), "status", 2, "date", now());
            list.add(withMember(self));
            for (Map<String, Object> l : links) if (l.get("user_id").equals(u.get("id"))) list.add(withMember(new LinkedHashMap<>(l)));
            return list;
        });
        routes.put("addFamily", f -> addLink(user(f), f.get("family_name"), f.get("family_mobile"), f.get("guardian_code"), f.get("add_type")));
        routes.put("uploadCacheFamily", f -> {
            Object result = null;
            List<Map<String, Object>> cached = gson.fromJson(f.get("data"), new TypeToken<List<Map<String, Object>>>() { }.getType());
            for (Map<String, Object> c : cached) {
                result = addLink(userByToken(c.get("token") != null ? (String) c.get("token") : f.get("token")), (String) c.get("family_name"), (String) c.get("family_mobile"),
                        (String) c.get("guardian_code"), (String) c.get("addType"));
            }
            return result;
        });
        routes.put("reviewFamily", f -> {
            Map<String, Object> u = user(f);
            for (Map<String, Object> l : links) {
                if (l.get("id").equals(f.get("id")) && l.get("family_mobile").equals(u.get("mobile"))) {
                    l.put("status", Integer.parseInt(f.get("status")));
                    Map<String, Object> from = null;
                    for (Map<String, Object> o : users.values()) if (o.get("id").equals(l.get("user_id"))) from = o;
                    if ("2".equals(f.get("status")) && from != null) { // agreed: the requester joins the reviewer's family as well
                        addLink(u, (String) from.get("user_nickname"), (String) from.get("mobile"), null, "2");
                        links.get(links.size() - 1).put("status", 2);
                    }
                    return "ok";
                }
            }
            throw new Err(40004, "申请不存在");
        });
        routes.put("familyRemark", f -> {
            link(user(f), f.get("id")).put("family_name", f.get("remark"));
            return "ok";
        });
        routes.put("familySwitch", f -> {
            link(user(f), f.get("id")).put("open_look", Integer.parseInt(f.get("open_look")));
            return "ok";
        });
        routes.put("unbindFamily", f -> links.remove(link(user(f), f.get("id"))) ? "ok" : null);
        routes.put("address", f -> {
            Map<String, Object> last = lastLocation(f.get("family_mobile"));
            return last != null && System.currentTimeMillis() - (Long) last.get("time") < ONLINE_MILLIS ? "2" : "1";
        });

        // emergency contacts
        routes.put("contactList", f -> mine(contacts, user(f)));
        routes.put("addContact", f -> {
            Map<String, Object> c = m("id", ++seq, "user_id", user(f).get("id"), "app_id", "1", "linkman_mobile", f.get("linkman_mobile"),
                    "linkman_name", f.get("linkman_name"), "add_time", (int) (System.currentTimeMillis() / 1000));
            contacts.add(c);
            return c;
        });
        routes.put("editContact", f -> {
            Map<String, Object> c = find(mine(contacts, user(f)), f.get("id"));
            for (String k : new String[]{"linkman_mobile", "linkman_name"}) if (f.containsKey(k)) c.put(k, f.get(k));
            return null;
        });
        routes.put("deleteContact", f -> contacts.remove(find(mine(contacts, user(f)), f.get("id"))) ? "ok" : null);
        routes.put("sendSos", f -> {
            Map<String, Object> u = user(f);
            List<Map<String, Object>> mine = mine(contacts, u);
            for (Map<String, Object> c : mine) {
                // Nothing reaches the contacts here: each SOS is only stored and printed, one
                // entry a contact, and sosCalls counts the stored entries for a number.
                sosCalls.add(m("user_id", u.get("id"), "linkman_mobile", c.get("linkman_mobile"), "time", now()));
                System.out.println("[stub sos] " + u.get("mobile") + " -> " + c.get("linkman_mobile"));
            }
            return mine.size();
        });

        // locations and reminders
        routes.put("uploadLocation", f -> {
            Map<String, Object> u = user(f);
            locations.add(m("id", ++seq, "user_id", u.get("id"), "mobile", u.get("mobile"), "latitude", f.get("latitude"),
                    "longitude", f.get("longitude"), "position", f.get("position"), "time", System.currentTimeMillis(), "add_time", now()));
            return "ok";
        });
        routes.put("history", f -> {
            user(f);
            long from = parseTime(f.get("start_date")), to = parseTime(f.get("end_date")) + 59999;
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> l : locations) {
                long t = (Long) l.get("time");
                if (l.get("mobile").equals(f.get("family_mobile")) && t >= from && t <= to) all.add(l);
            }
            int size = Math.max(1, intOf(f.get("size"), 10000)), start = (Math.max(1, intOf(f.get("page"), 1)) - 1) * size;
            List<Object> page = new ArrayList<>();
            for (int i = start; i < Math.min(all.size(), start + size); i++) {
                Map<String, Object> l = new LinkedHashMap<>(all.get(i));
                long next = i + 1 < all.size() ? (Long) all.get(i + 1).get("time") : System.currentTimeMillis();
                l.put("stay_time", (next - (Long) l.get("time")) / 1000);
                l.put("last_up_date", new SimpleDateFormat("HH:mm").format(new Date((Long) l.get("time"))));
                l.put("last_up_time", l.get("add_time"));
                page.add(l);
            }
            return page;
        });
        // A new reminder comes to addRemind (id = the member's), a changed one to updateRemind (id = its own).
        routes.put("addRemind", f -> {
            Map<String, Object> r = m("id", (long) ++seq, "user_id", user(f).get("id"), "add_time", now());
            reminders.add(r);
            return fillRemind(r, f);
        });
        routes.put("updateRemind", f -> fillRemind(find(mine(reminders, user(f)), f.get("id")), f));
        routes.put("remindList", f -> {
            Map<String, Object> u = user(f);
            String mobile = (String) u.get("mobile");
            for (Map<String, Object> l : links) if (l.get("user_id").equals(u.get("id")) && l.get("id").equals(f.get("id"))) mobile = (String) l.get("family_mobile");
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> r : mine(reminders, u)) if (mobile.equals(r.get("mobile"))) list.add(r);
            return list;
        });
        routes.put("deleteRemind", f -> reminders.remove(find(mine(reminders, user(f)), f.get("id"))) ? "ok" : null);

        // config, coupons, version, files
        routes.put("shopControl", f -> shopControl);
        routes.put("sysConfig", f -> sysConfig);
        routes.put("shortcutMenu", f -> shortcuts);
        routes.put("couponInfo", f -> {
            for (Map<String, Object> c : coupons) if (String.valueOf(c.get("key")).equals(f.get("key"))) return c;
            throw new Err(40004, "优惠券不存在");
        });
        routes.put("receiveCoupon", f -> {
            Map<String, Object> u = user(f), c = find(coupons, f.get("id"));
            long expire = System.currentTimeMillis() + 1000L * (Integer) ((Map<?, ?>) c.get("data")).get("effective_time");
            received.add(m("id", String.valueOf(++seq), "user_id", u.get("id"), "coupon_id", c.get("id"),
                    "discount", ((Map<?, ?>) c.get("data")).get("discount"), "expire_at", expire, "create_time", now()));
            return "ok";
        });
        routes.put("discounts", f -> {
            Map<String, Object> u = user(f), d = m("user_id", String.valueOf(u.get("id")), "count", 0, "remain_expire", 0L);
            for (Map<String, Object> r : mine(received, u)) {
                long left = ((Long) r.get("expire_at") - System.currentTimeMillis()) / 1000;
                if (left <= 0) continue;
                d.putAll(m("id", r.get("id"), "discount", r.get("discount"), "create_time", r.get("create_time"),
                        "expire", format((Long) r.get("expire_at")), "count", (Integer) d.get("count") + 1));
                d.put("remain_expire", Math.max(left, (Long) d.get("remain_expire")));
            }
            return d;
        });
        routes.put("version", f -> m("status", "1", "value", newestVersion));
        routes.put("upload", f -> {
            if (!f.containsKey("filename")) throw new Err(40001, "没有文件");
            String path = "upload/" + (++seq) + "_" + f.get("filename");
            // Uploads are kept in memory under "upload/<seq>_<filename>" and served back by this
            // server at that path, so they are gone once the server stops.
            files.put(path, f.get("").getBytes(StandardCharsets.ISO_8859_1));
            return path;
        });

        // VIP and refund
        routes.put("vipInfo", f -> vipInfo(user(f)));
        routes.put("recharge", f -> {
            Map<String, Object> u = user(f);
            // No order is placed with any payment service: the prepay id is built from the order
            // number, and the sign is only the hex hash code of order number plus nonce, with no
            // merchant key.
            String order = "NO" + System.currentTimeMillis() + (++seq);
            orders.put(order, m("user_id", u.get("id"), "task_key", f.get("task_key"), "discount", f.get("discount"), "pay_type", f.get("pay_type")));
            String nonce = UUID.randomUUID().toString().replace("-", "");
            return m("order_number", order, "partnerid", "stub", "prepayid", "prepay_" + order, "noncestr", nonce,
                    "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", Integer.toHexString((order + nonce).hashCode()),
                    "pay_str", "order_number=" + order + "&pay_type=" + f.get("pay_type"), "appPayRequest", "");
        });
        routes.put("querySubscribe", f -> {
            Map<String, Object> u = user(f);
            if (!orders.containsKey(f.get("order_number"))) throw new Err(40004, "订单不存在");
            // Paying never changes this answer: every known order reads as unpaid (1) until
            // markPaid or markPaidWeekly flags the user's number, and then all of that user's
            // orders read as paid (2).
            return m("status", paid.contains(u.get("mobile")) ? 2 : 1);
        });
        routes.put("sendPayResult", f -> {
            // The same flag decides here: the call succeeds only for a number a test has marked
            // paid, whatever the client reports.
            if (!paid.contains(user(f).get("mobile"))) throw new Err(40005, "未支付");
            return "ok";
        });
        routes.put("refund", f -> {
            String mobile = (String) user(f).get("mobile");
            // No money moves: any action other than "look" only records status 1 for the number,
            // and "look" reads it back (0 if nothing was recorded).
            if (!"look".equals(f.get("action"))) refunds.put(mobile, 1);
            return m("status", refunds.getOrDefault(mobile, 0));
        });
    }

    /** Starts a fresh server on 127.0.0.1 (port 0 picks a free one), points family.baseUrl at it and returns the port. */
    public static synchronized int start(int port) throws IOException {
        StubServer server = new StubServer();
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.http.createContext("/", server::handle);
        server.http.start();
        current = server;
        int bound = server.http.getAddress().getPort();
        System.setProperty("family.baseUrl", "http://127.0.0.1:" + bound + "/");
        return bound;
    }

    public static synchronized void stop() {
        if (current != null) current.http.stop(0);
        current = null;
    }

    /** The last code sent to this number, as the SMS would show it. */
    public static String smsCode(String mobile) {
        synchronized (current) {
            return current.codes.get(mobile);
        }
    }

    /** For tests only: marks the user of this number paid. */
    public static void markPaid(String mobile) {
        synchronized (current) {
            current.paid.add(mobile);
        }
    }

    /** For tests only: marks the user of this number paid on a weekly auto-renewing plan (VIP info cycle 1). */
    public static void markPaidWeekly(String mobile) {
        synchronized (current) {
            current.paid.add(mobile);
            current.weekly.add(mobile);
        }
    }

    /** For tests only: how many SOS messages the server sent for the user of this number (one a contact). */
    public static int sosCalls(String mobile) {
        synchronized (current) {
            Object id = current.users.get(mobile).get("id");
            int n = 0;
            for (Map<String, Object> call : current.sosCalls) if (call.get("user_id").equals(id)) n++;
            return n;
        }
    }

    /** For tests only: the server holds a newer version (UpdateStatus 1 forces it), its apk served at DownloadUrl. */
    public static void holdVersion(int versionCode, int updateStatus, byte[] apk) {
        synchronized (current) {
            String path = "upload/family_" + versionCode + ".apk";
            current.files.put(path, apk);
            current.newestVersion.putAll(m("version", versionCode + ".0.0", "VersionName", versionCode + ".0.0", "VersionCode", versionCode,
                    "UpdateStatus", updateStatus, "ApkSize", String.valueOf(apk.length), "DownloadUrl", System.getProperty("family.baseUrl") + path));
        }
    }

    /** For tests only: the hotline number the system config gives. */
    public static void setHotline(String number) {
        synchronized (current) {
            ((Map<String, Object>) ((Map<String, Object>) current.sysConfig.get("value")).get("display_info")).put("telephone_hotline", number);
        }
    }

    /** Port: first argument, else the port of family.baseUrl, else 8990. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : URI.create(System.getProperty("family.baseUrl", DEFAULT_BASE_URL)).getPort();
        start(port);
        System.out.println("stub server listening on " + System.getProperty("family.baseUrl"));
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        byte[] out;
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            synchronized (this) {
                if (files.containsKey(path)) {
                    out = files.get(path);
                } else {
                    Route route = routes.get(path.substring(path.lastIndexOf('/') + 1));
                    Object body;
                    if (route == null) {
                        status = 404;
                        body = m("code", 404, "error_code", 40400, "msg", "no such path: " + path);
                    } else {
                        try {
                            body = m("code", 200, "error_code", 0, "msg", "success", "data", route.run(fields(ex)));
                        } catch (Err e) {
                            body = m("code", 200, "error_code", e.code, "msg", e.getMessage());
                        }
                    }
                    out = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
                    ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                }
            }
        } catch (RuntimeException e) {
            status = 500;
            out = gson.toJson(m("code", 500, "error_code", 50000, "msg", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    /** Query, form, JSON and multipart fields in one map; "token" falls back to the header. The uploaded file is "" and "filename". */
    private Map<String, String> fields(HttpExchange ex) throws IOException {
        Map<String, String> f = new HashMap<>();
        form(ex.getRequestURI().getRawQuery(), f);
        byte[] raw = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/x-www-form-urlencoded")) {
            form(new String(raw, StandardCharsets.UTF_8), f);
        } else if (type.startsWith("application/json")) {
            Map<String, Object> json = gson.fromJson(new String(raw, StandardCharsets.UTF_8), new TypeToken<Map<String, Object>>() { }.getType());
            for (Map.Entry<String, Object> e : json.entrySet()) {
                Object v = e.getValue();
                if (v != null) f.put(e.getKey(), v instanceof Double && (Double) v % 1 == 0 ? String.valueOf(((Double) v).longValue()) : String.valueOf(v));
            }
        } else if (type.startsWith("multipart/form-data")) {
            String body = new String(raw, StandardCharsets.ISO_8859_1);
            for (String part : body.split("--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", ""))) {
                int split = part.indexOf("\r\n\r\n");
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part), file = Pattern.compile("filename=\"([^\"]*)\"").matcher(part);
                if (split < 0 || !name.find()) continue;
                String value = part.substring(split + 4, part.length() - 2);
                if (file.find() && file.start() < split) {
                    f.put("filename", file.group(1));
                    f.put("", value);
                } else {
                    f.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }
        if (!f.containsKey("token") && ex.getRequestHeaders().getFirst("token") != null) f.put("token", ex.getRequestHeaders().getFirst("token"));
        return f;
    }

    private static void form(String s, Map<String, String> into) {
        if (s == null) return;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            into.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    private Map<String, Object> user(Map<String, String> f) {
        return userByToken(f.get("token"));
    }

    private Map<String, Object> userByToken(String token) {
        for (Map<String, Object> u : users.values()) if (token != null && token.equals(u.get("token"))) return u;
        throw new Err(40100, "登录已失效，请重新登录");
    }

    private Object updateUser(Map<String, String> f, String key) {
        for (Map<String, Object> u : users.values()) {
            if (String.valueOf(u.get("id")).equals(f.get("user_id"))) {
                u.put(key, f.get(key));
                return m("user_nickname", u.get("user_nickname"), "user_avatar", u.get("user_avatar"), "update_time", (int) (System.currentTimeMillis() / 1000));
            }
        }
        throw new Err(40004, "用户不存在");
    }

    /** Manual add (type 2) asks the number's owner to agree: pending (1) until reviewed. A QR add (type 1) links the scanner into the code owner's family at once. */
    private Object addLink(Map<String, Object> me, String name, String mobile, String guardianCode, String addType) {
        boolean qr = "1".equals(addType);
        Map<String, Object> owner = me;
        if (qr) {
            owner = null;
            for (Map<String, Object> u : users.values()) if (u.get("guardian_code").equals(guardianCode)) owner = u;
            if (owner == null) throw new Err(40004, "守护码无效");
        }
        Object ownerId = owner.get("id");
        links.removeIf(l -> l.get("user_id").equals(ownerId) && l.get("family_mobile").equals(mobile));
        links.add(m("id", String.valueOf(++seq), "user_id", ownerId, "family_mobile", mobile, "family_name", name,
                "add_channel", qr ? 1 : 2, "status", qr ? 2 : 1, "open_look", 1, "add_time", now()));
        return m("status", qr ? 1 : 2, "msg", qr ? "添加成功" : "已发送申请，等待对方同意", "guardian_code", me.get("guardian_code"));
    }

    private Map<String, Object> link(Map<String, Object> me, String key) {
        for (Map<String, Object> l : links) {
            if (l.get("user_id").equals(me.get("id")) && (l.get("id").equals(key) || l.get("family_mobile").equals(key))) return l;
        }
        throw new Err(40004, "家人不存在");
    }

    /** Adds the member's avatar, VIP state and last uploaded location to a family entry. */
    private Map<String, Object> withMember(Map<String, Object> entry) {
        Map<String, Object> member = users.get(entry.get("family_mobile")), last = lastLocation((String) entry.get("family_mobile"));
        if (member != null) entry.putAll(m("user_avatar", member.get("user_avatar"), "is_vip", paid.contains(entry.get("family_mobile")) ? 1 : 0));
        if (last != null) entry.putAll(m("position", last.get("position"), "latitude", last.get("latitude"), "longitude", last.get("longitude"), "date", last.get("add_time")));
        return entry;
    }

    private Map<String, Object> lastLocation(String mobile) {
        Map<String, Object> last = null;
        for (Map<String, Object> l : locations) if (l.get("mobile").equals(mobile)) last = l;
        return last;
    }

    private Object vipInfo(Map<String, Object> u) {
        if (!paid.contains(u.get("mobile"))) return m("status", 1, "msg", "非会员");
        long now = System.currentTimeMillis() / 1000;
        boolean week = weekly.contains(u.get("mobile"));
        return m("status", 2, "msg", "会员", "data", m("user_id", String.valueOf(u.get("id")), "start_time", String.valueOf(now),
                "end_time", String.valueOf(now + (week ? 7L : 365L) * 86400), "cycle", week ? 1 : 0, "longType", 0));
    }

    private Object fillRemind(Map<String, Object> r, Map<String, String> f) {
        for (String k : new String[]{"position", "latitude", "longitude", "label_name", "reach_status", "leave_status"}) if (f.containsKey(k)) r.put(k, f.get(k));
        if (f.containsKey("family_mobile")) r.put("mobile", f.get("family_mobile"));
        return String.valueOf(r.get("id"));
    }

    private static List<Map<String, Object>> mine(List<Map<String, Object>> all, Map<String, Object> u) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> x : all) if (x.get("user_id").equals(u.get("id"))) list.add(x);
        return list;
    }

    private static Map<String, Object> find(List<Map<String, Object>> list, String id) {
        for (Map<String, Object> x : list) if (String.valueOf(x.get("id")).equals(id)) return x;
        throw new Err(40004, "记录不存在");
    }

    private String newGuardianCode() {
        while (true) {
            String code = String.format("%06d", random.nextInt(1000000));
            boolean used = false;
            for (Map<String, Object> u : users.values()) used |= code.equals(u.get("guardian_code"));
            if (!used) return code;
        }
    }

    private static long parseTime(String s) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(s.trim()).getTime();
        } catch (ParseException | NullPointerException e) {
            throw new Err(40001, "时间格式错误");
        }
    }

    private static int intOf(String s, int def) {
        return s == null ? def : Integer.parseInt(s);
    }

    private static String now() {
        return format(System.currentTimeMillis());
    }

    private static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }
}
