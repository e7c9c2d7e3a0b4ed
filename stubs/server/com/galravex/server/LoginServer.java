// Stand-in of the game's login server (not the real server), started in-process by the SDK's
// Robolectric tests: in-memory accounts, SMS codes and tokens, answers computed from the request.
package com.galravex.server;

import com.google.gson.*;
import com.sun.net.httpserver.*;

import java.io.IOException;
import java.net.*;
import java.security.SecureRandom;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import static java.nio.charset.StandardCharsets.UTF_8;

public class LoginServer {
    public static class Account {
        public String account, password, phone = "", uid;
        public boolean logOff;
    }

    public final Map<String, Account> accounts = new ConcurrentHashMap<>();
    public final Map<String, String> codes = new ConcurrentHashMap<>(); // phone -> last SMS code
    public int yidunSwitch;
    public String businessId = "bid-1";
    public String chatService = "[]";

    private final Map<String, Account> tmpTokens = new ConcurrentHashMap<>();
    private final AtomicInteger seq = new AtomicInteger();
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private HttpServer server;

    public String start() throws IOException {
        InetAddress lo = InetAddress.getLoopbackAddress();
        server = HttpServer.create(new InetSocketAddress(lo, 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://" + lo.getHostAddress() + ":" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public Account add(String account, String password, String phone) {
        Account a = new Account();
        a.account = account;
        a.password = password;
        a.phone = phone;
        a.uid = String.valueOf(seq.incrementAndGet());
        accounts.put(account, a);
        return a;
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            int status = 500;
            byte[] out = null;
            try {
                Map<String, String> q = new HashMap<>();
                parse(ex.getRequestURI().getRawQuery(), q);
                parse(new String(ex.getRequestBody().readAllBytes(), UTF_8), q);
                Map<String, Object> r = route(ex.getRequestURI().getPath().substring(1), q);
                if (r != null) out = gson.toJson(r).getBytes(UTF_8);
                status = r == null ? 404 : 200;
            } catch (Exception ignored) { // answer 500
            }
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(status, out == null ? -1 : out.length);
            if (out != null) ex.getResponseBody().write(out);
        }
    }

    private static void parse(String s, Map<String, String> q) {
        if (s == null) return;
        for (String kv : s.split("&")) {
            String[] t = kv.split("=", 2);
            q.put(URLDecoder.decode(t[0], UTF_8), t.length > 1 ? URLDecoder.decode(t[1], UTF_8) : "");
        }
    }

    private Map<String, Object> route(String path, Map<String, String> q) {
        String phone = v(q, "phone"), code = v(q, "code"), name = v(q, "account"),
                pw = v(q, "password"), cancel = v(q, "is_cancel");
        return switch (path) {
            case "sms/send" -> {
                if (phone.isEmpty()) yield fail("手机号为空");
                codes.put(phone, String.format("%06d", random.nextInt(1_000_000)));
                yield ok("验证码已发送", null);
            }
            case "login/code", "register/code" -> {
                if (!checkCode(phone, code)) yield fail("验证码错误");
                Account a = byPhone(phone);
                boolean reg = path.startsWith("register");
                if (a != null && reg) yield a.logOff ? logOffing() : fail("手机号已注册");
                if (a != null && a.logOff && !"1".equals(cancel)) codes.put(phone, code); // kept for the is_cancel 1 retry
                yield login(a != null ? a : add(phone, "", phone), reg ? "" : cancel);
            }
            case "register/password" -> {
                Account a = accounts.get(name);
                if (a != null) yield a.logOff ? logOffing() : fail("账号已存在");
                yield login(add(name, pw, ""), "");
            }
            case "login/password" -> {
                Account a = accounts.get(name);
                if (a == null || !a.password.equals(pw)) yield fail("账号或密码错误");
                yield v(q, "device_id").isEmpty() ? fail("设备号为空") : login(a, cancel);
            }
            case "login/onepass" -> { // access_code = the phone number verified by the carrier
                String ac = v(q, "access_code");
                if (v(q, "token").isEmpty() || ac.isEmpty()) yield fail("一键登录失败");
                Account a = byPhone(ac);
                yield login(a != null ? a : add(ac, "", ac), cancel);
            }
            case "sms/verify" -> {
                if (!checkCode(phone, code)) yield fail("验证码错误");
                Account a = byPhone(phone);
                if (a == null) yield fail("手机号未绑定账号");
                String token = UUID.randomUUID().toString();
                tmpTokens.put(token, a);
                yield ok("成功", token);
            }
            case "password/reset" -> {
                Account a = tmpTokens.remove(v(q, "tmpToken"));
                if (a == null || pw.isEmpty()) yield fail("重置失败");
                a.password = pw;
                yield ok("密码修改成功", null);
            }
            case "phone/change" -> {
                String np = v(q, "new_phone"), old = v(q, "old_phone"), uid = v(q, "uid");
                if (!checkCode(np, code)) yield fail("验证码错误");
                Account a = accounts.values().stream().filter(x -> uid.equals(x.uid)).findFirst().orElse(null);
                if (a == null) yield fail("账号不存在");
                if (!old.isEmpty() && !old.equals(a.phone)) yield fail("原手机号不符");
                a.phone = np;
                yield ok("绑定成功", null);
            }
            case "realname/text" -> ok("成功", m("str", "根据防沉迷规定，游戏需实名认证，未成年人游戏时间受限。"));
            case "realname/check" -> {
                String id = v(q, "idcard");
                LocalDate birth = null, now = LocalDate.now();
                try {
                    if (!v(q, "name").isEmpty() && id.matches("\\d{17}[\\dX]"))
                        birth = LocalDate.parse(id.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
                } catch (DateTimeException ignored) {
                }
                if (birth == null || birth.isAfter(now)) yield fail("身份信息有误");
                yield ok("认证成功", m("ageStatus", Period.between(birth, now).getYears() < 18 ? 1 : 2));
            }
            case "yidun/init" -> ok("成功", m("businessId", businessId, "switch", yidunSwitch));
            case "box/token" -> accounts.containsKey(name) ? ok("成功", UUID.randomUUID().toString()) : fail("账号不存在");
            default -> null; // 404
        };
    }

    private static String v(Map<String, String> q, String key) {
        return q.getOrDefault(key, "");
    }

    private boolean checkCode(String phone, String code) {
        String c = codes.get(phone);
        return c != null && !c.isEmpty() && c.equals(code) && codes.remove(phone, c);
    }

    private Account byPhone(String phone) {
        return accounts.values().stream().filter(a -> phone.equals(a.phone)).findFirst().orElse(null);
    }

    private Map<String, Object> login(Account a, String isCancel) {
        if ("1".equals(isCancel)) a.logOff = false;
        return ok("登录成功", m("uid", a.uid, "account", a.account, "token", UUID.randomUUID().toString(),
                "phone", a.phone, "ageStatus", 0, "logOffing", a.logOff ? 1 : 0,
                "bindPhone", a.phone.isEmpty() ? 1 : 0, "chatService", chatService));
    }

    private static Map<String, Object> ok(String msg, Object data) {
        return m("code", 200, "msg", msg, "data", data);
    }

    private static Map<String, Object> fail(String msg) {
        return m("code", 400, "msg", msg, "data", null);
    }

    private static Map<String, Object> logOffing() {
        return m("code", 1001, "msg", "账号处于注销期，无法注册", "data", null);
    }

    // ordered map from key, value, key, value... (values may be null)
    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }
}
