// Stand-in for the app's backend: a small HTTP server on 127.0.0.1 that answers the app's
// /interface/*.php calls, HTML pages, image and APK files and the crash upload. Each endpoint runs
// its rule on in-memory state loaded at start from stubs/backend/seed.txt (files from stubs/backend/files).
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

public final class BackendServer implements HttpHandler {
    static final String JSON = "application/json; charset=utf-8";
    static final String HTML = "text/html; charset=utf-8";
    static final String TEXT = "text/plain; charset=utf-8";
    static final Pattern MOBILE = Pattern.compile("1\\d{10}");
    static final Pattern INT = Pattern.compile("-?\\d{1,9}");
    static final List<String> MUNICIPALITIES = List.of("110000", "120000", "310000", "500000", "810000", "820000");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final String[] SOFT = {"aid", "title", "softsize", "unit", "description", "intro", "shuoming",
            "entitle", "dlurl", "picarr", "icon"};
    static BackendServer running;

    /** A feedback message from json_message. */
    public record Feedback(int uid, String uname, String content, LocalDateTime time) { }

    /** One POST to /cpi/crash: host, raw query and body as received. */
    public record Crash(LocalDateTime time, String host, String query, String body) { }

    record Ad(int id, int aid, String type, String picurl, BigDecimal reward, int tanchu, String title,
            String description, String linkurl) { }

    record Income(int uid, String kind, int aid, String type, BigDecimal amount, LocalDateTime time) { }

    record Order(int uid, int exid, int exnum, BigDecimal total, String target, LocalDateTime time) { }

    record Fav(int id, int uid, int aid, String type, LocalDateTime time) { }

    static final class User {
        int uid, sex, inviter, bankname;
        String mobile, password, prov, city, year, month, day, invitecode, alipay, bankcard, truename;
        String aprov, acity, aarea, address;
        LocalDateTime reg;
        BigDecimal pendingFan;
    }

    static final class Product {
        int id, housenum, postmode;
        BigDecimal price;
        String title, picurl, picxq, content, intro;
    }

    final Path files;
    final Random random = new Random();
    final Map<String, String> settings = new HashMap<>(), regions = new HashMap<>(), danye = new HashMap<>();
    final Map<String, String> share = new LinkedHashMap<>(), pages = new HashMap<>();
    final List<User> users = new ArrayList<>();
    final List<Ad> ads = new ArrayList<>();
    final Map<Integer, Map<String, String>> softs = new HashMap<>();
    final List<String[]> categories, faq;
    final Map<Integer, Product> products = new HashMap<>();
    final List<Income> incomes = new ArrayList<>();
    final List<Order> orders = new ArrayList<>();
    final List<Fav> favs = new ArrayList<>();
    final Map<String, Integer> sms = new HashMap<>();
    final List<Feedback> feedback = new ArrayList<>();
    final List<Crash> crashes = new ArrayList<>();
    final List<String> requests = new ArrayList<>();
    final Map<Integer, Integer> hits = new HashMap<>();
    final BigDecimal unlockReward;
    /** Set by a test: send_sms then answers 404, as a failing SMS service would. */
    public volatile boolean smsDown;

    BackendServer(Path dir) throws IOException {
        files = dir.resolve("files").toAbsolutePath().normalize();
        Map<String, List<String[]>> seed = new HashMap<>();
        List<String[]> rows = null;
        for (String line : Files.readAllLines(dir.resolve("seed.txt"), StandardCharsets.UTF_8)) {
            if (line.startsWith("[")) {
                seed.put(line.substring(1, line.indexOf(']')), rows = new ArrayList<>());
            } else if (!line.isEmpty() && !line.startsWith("#")) {
                rows.add(line.replace("\\n", "\n").split("\t", -1));
            }
        }
        for (String[] r : seed.get("set")) {
            settings.put(r[0], r[1]);
        }
        for (String[] r : seed.get("region")) {
            regions.put(r[0], r[1]);
        }
        for (String[] r : seed.get("user")) {
            User u = new User();
            u.uid = Integer.parseInt(r[0]);
            u.mobile = r[1];
            u.password = r[2];
            u.sex = Integer.parseInt(r[3]);
            u.prov = r[4];
            u.city = r[5];
            u.year = r[6];
            u.month = r[7];
            u.day = r[8];
            u.invitecode = r[9];
            u.inviter = Integer.parseInt(r[10]);
            u.alipay = r[11];
            u.bankcard = r[12];
            u.truename = r[13];
            u.bankname = Integer.parseInt(r[14]);
            u.aprov = r[15];
            u.acity = r[16];
            u.aarea = r[17];
            u.address = r[18];
            u.reg = ago(r[19]);
            u.pendingFan = money(r[20]);
            users.add(u);
        }
        for (String[] r : seed.get("income")) {
            incomes.add(new Income(Integer.parseInt(r[0]), r[1], Integer.parseInt(r[2]), r[3], money(r[4]), ago(r[5])));
        }
        for (String[] r : seed.get("ad")) {
            ads.add(new Ad(Integer.parseInt(r[0]), Integer.parseInt(r[1]), r[2], r[3], money(r[4]),
                    Integer.parseInt(r[5]), r[6], r[7], r[8]));
        }
        for (String[] r : seed.get("soft")) {
            Map<String, String> s = new LinkedHashMap<>();
            for (int i = 1; i < SOFT.length; i++) {
                s.put(SOFT[i], r[i]);
            }
            softs.put(Integer.valueOf(r[0]), s);
        }
        for (String[] r : seed.get("product")) {
            Product p = new Product();
            p.id = Integer.parseInt(r[0]);
            p.title = r[1];
            p.price = money(r[2]);
            p.housenum = Integer.parseInt(r[3]);
            p.postmode = Integer.parseInt(r[4]);
            p.picurl = r[5];
            p.picxq = r[6];
            p.content = r[7];
            p.intro = r[8];
            products.put(p.id, p);
        }
        for (String[] r : seed.get("order")) {
            User u = byUid(Integer.parseInt(r[0]));
            Product p = products.get(Integer.valueOf(r[1]));
            int n = Integer.parseInt(r[2]);
            orders.add(new Order(u.uid, p.id, n, p.price.multiply(BigDecimal.valueOf(n)), payout(u, p.postmode), ago(r[3])));
        }
        for (String[] r : seed.get("favorite")) {
            favs.add(new Fav(favs.size() + 1, Integer.parseInt(r[0]), Integer.parseInt(r[1]), r[2], ago(r[3])));
        }
        for (String[] r : seed.get("danye")) {
            danye.put(r[0], r[1]);
        }
        for (String[] r : seed.get("share")) {
            share.put(r[0], r[1]);
        }
        for (String[] r : seed.get("page")) {
            pages.put(r[0], r[1]);
        }
        categories = seed.get("category");
        faq = seed.get("faq");
        unlockReward = money(settings.get("unlockReward"));
    }

    /** Starts the stand-in on 127.0.0.1:port once per JVM; later calls return the running one. */
    public static synchronized BackendServer start(int port) {
        if (running == null) {
            try {
                BackendServer backend = new BackendServer(Paths.get(System.getProperty("backend.dir", "stubs/backend")));
                HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
                server.createContext("/", backend);
                server.setExecutor(Executors.newFixedThreadPool(8, r -> {
                    Thread t = new Thread(r, "backend");
                    t.setDaemon(true);
                    return t;
                }));
                // Started from a daemon thread, so its dispatcher thread is a daemon too and never holds the JVM open.
                Thread starter = new Thread(server::start);
                starter.setDaemon(true);
                starter.start();
                starter.join();
                running = backend;
            } catch (IOException | InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return running;
    }

    /** Runs the stand-in on port 80 (or args[0]) until the process is stopped. */
    public static void main(String[] args) throws InterruptedException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 80);
        System.out.println("backend stand-in listening on 127.0.0.1:" + (args.length > 0 ? args[0] : "80"));
        Thread.currentThread().join();
    }

    /** The last code send_sms gave to this mobile, or null. */
    public synchronized Integer smsCode(String mobile) {
        return sms.get(mobile);
    }

    public synchronized List<Feedback> feedback() {
        return List.copyOf(feedback);
    }

    /** Every request line received, "METHOD /path?query", as a server's access log keeps it. */
    public synchronized List<String> requests() {
        return List.copyOf(requests);
    }

    public synchronized List<Crash> crashes() {
        return List.copyOf(crashes);
    }

    public synchronized int downloadHits(int aid) {
        return hits.getOrDefault(aid, 0);
    }

    /** Σ income − Σ order totals: nowmoney, yue and the json_addexorder check. */
    public synchronized BigDecimal balance(int uid) {
        BigDecimal b = earned(uid, null);
        for (Order o : orders) {
            if (o.uid() == uid) {
                b = b.subtract(o.total());
            }
        }
        return b;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        String path = uri.getPath();
        boolean crash = path.equals("/cpi/crash"), api = path.startsWith("/interface/") && path.endsWith(".php");
        String method = ex.getRequestMethod();
        boolean post = method.equals("POST");
        synchronized (this) {
            requests.add(method + " " + uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery()));
        }
        if (crash ? !post : !method.equals("GET") && !(api && post)) {
            ex.getResponseHeaders().set("Allow", crash ? "POST" : api ? "GET, POST" : "GET");
            send(ex, 405, TEXT, "method not allowed".getBytes(StandardCharsets.UTF_8));
        } else if (crash) {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (this) {
                crashes.add(new Crash(now(), ex.getRequestHeaders().getFirst("Host"), uri.getRawQuery(), body));
            }
            send(ex, 200, JSON, json(o("en", 0)));
        } else if (api) {
            // A POST carries its url-encoded form in the body; its fields join those of the query.
            Map<String, String> q = query(uri.getRawQuery());
            if (post) {
                q.putAll(query(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            }
            Object reply;
            synchronized (this) {
                reply = api(path.substring(11, path.length() - 4), q);
            }
            send(ex, reply == null ? 404 : 200, reply == null ? TEXT : JSON,
                    reply == null ? "not found".getBytes(StandardCharsets.UTF_8) : json(reply));
        } else if (pages.containsKey(path)) {
            send(ex, 200, HTML, pages.get(path).getBytes(StandardCharsets.UTF_8));
        } else {
            Path f = files.resolve(path.substring(1)).normalize();
            if (f.startsWith(files) && Files.isRegularFile(f)) {
                String name = f.getFileName().toString();
                send(ex, 200, name.endsWith(".png") ? "image/png" : name.endsWith(".apk")
                        ? "application/vnd.android.package-archive" : "image/jpeg", Files.readAllBytes(f));
            } else {
                send(ex, 404, TEXT, "not found".getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-cache, no-store");
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** One rule per endpoint; null for an unknown name (and for send_sms while smsDown). Called under the lock. */
    Object api(String name, Map<String, String> q) {
        int uid = num(q, "uid");
        User u = byUid(uid);
        String mobile = str(q, "mobile");
        User m = byMobile(mobile);
        switch (name) {
        case "send_sms": {
            if (smsDown) {
                return null;
            }
            int code = 0;
            if (MOBILE.matcher(mobile).matches()) {
                code = 1000 + random.nextInt(999000);
                sms.put(mobile, code);
            }
            return o("code", code);
        }
        case "json_userreg": {
            String password = str(q, "password"), invite = str(q, "invitecode");
            User inviter = byInvite(invite);
            if (!MOBILE.matcher(mobile).matches() || !okPassword(password)) {
                return msg(0);
            } else if (m != null) {
                return msg(2);
            } else if (!invite.isEmpty() && inviter == null) {
                return msg(3);
            }
            User n = new User();
            n.uid = users.get(users.size() - 1).uid + 1;
            n.mobile = mobile;
            n.password = password;
            n.sex = num(q, "sex");
            n.prov = str(q, "prov");
            n.city = str(q, "city");
            n.year = n.month = n.day = "-1";
            int k = n.uid;
            do {
                n.invitecode = String.format("CAT%03d", k++);
            } while (byInvite(n.invitecode) != null);
            n.inviter = inviter == null ? 0 : inviter.uid;
            n.alipay = n.bankcard = n.truename = n.aprov = n.acity = n.aarea = n.address = "";
            n.reg = now();
            n.pendingFan = BigDecimal.ZERO;
            users.add(n);
            return o("message", 1, "uid", n.uid);
        }
        case "json_userlogin":
            return m != null && m.password.equals(str(q, "password")) ? o("message", 1, "uid", m.uid) : msg(0);
        case "json_findpwd":
        case "json_updpwd": {
            String password = str(q, "newpassword");
            if (m == null || !okPassword(password)) {
                return msg(0);
            } else if (name.equals("json_updpwd") && !m.password.equals(str(q, "password"))) {
                return msg(2);
            }
            m.password = password;
            return msg(1);
        }
        case "json_updmobile": {
            String nm = str(q, "newmobile");
            User other = byMobile(nm);
            if (u == null || !MOBILE.matcher(nm).matches() || other != null && other != u) {
                return msg(0);
            }
            u.mobile = nm;
            return msg(1);
        }
        case "json_userinfo":
            return u == null ? o() : o("mobile", u.mobile, "sex", u.sex, "birth_year", u.year, "birth_month", u.month,
                    "birth_day", u.day, "invitecode", u.invitecode, "alipay", u.alipay, "bankcard", u.bankcard,
                    "truename", u.truename, "dizhi", dizhi(u));
        case "json_sex": {
            String sex = str(q, "sex");
            if (u == null || !sex.equals("0") && !sex.equals("1")) {
                return msg(0);
            }
            u.sex = Integer.parseInt(sex);
            return msg(1);
        }
        case "json_birth": {
            String y = str(q, "birth_year"), mo = str(q, "birth_month"), d = str(q, "birth_day");
            if (u == null || !INT.matcher(y).matches() || !INT.matcher(mo).matches() || !INT.matcher(d).matches()) {
                return msg(0);
            }
            u.year = y;
            u.month = mo;
            u.day = d;
            return msg(1);
        }
        case "json_alipay":
        case "json_bankcard": {
            boolean alipay = name.equals("json_alipay");
            String value = str(q, alipay ? "alipay" : "bankcard");
            if (u == null || value.isEmpty()) {
                return msg(0);
            } else if (!u.password.equals(str(q, "mima"))) {
                return msg(2);
            } else if (alipay) {
                u.alipay = value;
            } else {
                u.bankcard = value;
                u.truename = str(q, "truename");
                u.bankname = num(q, "bankname");
            }
            return msg(1);
        }
        case "json_address": {
            String address = str(q, "address");
            if (u == null || address.isEmpty()) {
                return msg(0);
            }
            u.aprov = str(q, "prov");
            u.acity = str(q, "city");
            u.aarea = str(q, "area");
            u.address = address;
            return msg(1);
        }
        case "json_amountnow":
            return o("nowmoney", balance(uid), "allmoney", earned(uid, null));
        case "json_amountdetail": {
            int fans = 0, yesterday = 0;
            for (User f : users) {
                if (u != null && f.inviter == uid) {
                    fans++;
                    yesterday += f.reg.toLocalDate().equals(LocalDate.now().minusDays(1)) ? 1 : 0;
                }
            }
            return o("allmoney", earned(uid, null), "leftmoney", earned(uid, "ad"), "rightmoney", earned(uid, "unlock"),
                    "fanmoney", earned(uid, "fan"), "regrule", settings.get("regrule"), "yesterfan", yesterday,
                    "fancount", fans);
        }
        case "json_yue":
            return u == null ? o("yue", BigDecimal.ZERO) : o("yue", balance(uid), "alipay", u.alipay, "bankcard",
                    u.bankcard, "truename", u.truename, "dizhi", dizhi(u), "bankname", u.bankname);
        case "json_share": {
            Map<String, Object> r = o();
            if (u != null) {
                share.forEach((k, v) -> r.put(k, v.replace("{invitecode}", u.invitecode)));
            }
            return r;
        }
        case "json_slipleft": {
            List<Object> list = new ArrayList<>();
            for (Ad a : ads) {
                list.add(o("id", a.id(), "aid", a.aid(), "picurl", a.picurl(), "money",
                        u != null && !claimed(uid, a) ? a.reward() : BigDecimal.ZERO, "title", a.title(),
                        "description", a.description(), "type", a.type(), "tanchu", a.tanchu(), "linkurl", a.linkurl()));
            }
            BigDecimal fan = u == null ? BigDecimal.ZERO : u.pendingFan;
            if (u != null) {
                u.pendingFan = BigDecimal.ZERO;
            }
            return o("rightmoney", u == null ? BigDecimal.ZERO : unlockReward, "fanmoney", fan,
                    "title", settings.get("lockTitle"), "description", settings.get("lockDescription"), "list", list);
        }
        case "json_slipright":
            if (u == null) {
                return msg(2);
            }
            incomes.add(new Income(uid, "unlock", 0, "", unlockReward, now()));
            return msg(1);
        case "json_income": {
            Ad a = ad(num(q, "aid"), str(q, "type"));
            if (u == null || a == null || a.reward().signum() <= 0 || claimed(uid, a)) {
                return msg(2);
            }
            incomes.add(new Income(uid, "ad", a.aid(), a.type(), a.reward(), now()));
            return msg(1);
        }
        case "json_info": {
            Map<String, String> s = softs.get(num(q, "aid"));
            Ad a = ad(num(q, "aid"), "soft");
            Map<String, Object> r = o();
            if (s != null) {
                r.putAll(s);
                r.remove("icon");
                r.put("money", a == null ? BigDecimal.ZERO : a.reward());
            }
            return r;
        }
        case "json_softhits":
            if (!softs.containsKey(num(q, "aid"))) {
                return msg(0);
            }
            hits.merge(num(q, "aid"), 1, Integer::sum);
            return msg(1);
        case "json_addfavorite":
        case "json_delfavorite": {
            int aid = num(q, "aid");
            String type = str(q, "type");
            Fav fav = null;
            for (Fav f : favs) {
                fav = f.uid() == uid && f.aid() == aid && f.type().equals(type) ? f : fav;
            }
            if (name.equals("json_delfavorite")) {
                return msg(u != null && favs.remove(fav) ? 1 : 0);
            } else if (u == null || ad(aid, type) == null) {
                return msg(0);
            } else if (fav != null) {
                return msg(2);
            }
            favs.add(new Fav(favs.isEmpty() ? 1 : favs.get(favs.size() - 1).id() + 1, uid, aid, type, now()));
            return msg(1);
        }
        case "json_selfavorite": {
            List<Object> list = new ArrayList<>();
            for (int i = favs.size() - 1; i >= 0; i--) {
                Fav f = favs.get(i);
                Ad a = ad(f.aid(), f.type());
                Map<String, String> s = softs.get(f.aid());
                if (f.uid() == uid && a != null) {
                    list.add(o("id", f.id(), "aid", f.aid(), "picurl", f.type().equals("soft") && s != null
                            ? s.get("icon") : a.picurl(), "intro", a.description(), "linkurl", a.linkurl(),
                            "molds", f.type(), "time", f.time().format(TIME), "title", a.title()));
                }
            }
            return o("list", list);
        }
        case "json_shoplist": {
            List<Object> list = new ArrayList<>();
            for (String[] c : categories) {
                List<Object> lists = new ArrayList<>();
                for (String id : c[1].split(",")) {
                    Product p = products.get(Integer.valueOf(id));
                    lists.add(o("id", p.id, "title", p.title, "salesprice", p.price, "picurl", p.picurl));
                }
                list.add(o("name", c[0], "lists", lists));
            }
            return o("list", list);
        }
        case "json_exchange": {
            Product p = products.get(num(q, "exid"));
            return p == null ? o() : o("title", p.title, "salesprice", p.price, "picxq", p.picxq, "housenum",
                    p.housenum, "content", p.content, "intro", p.intro, "postmode", p.postmode);
        }
        case "json_addexorder": {
            Product p = products.get(num(q, "exid"));
            int n = num(q, "exnum");
            String tel = str(q, "chargetel");
            if (u == null || p == null || n < 1 || p.postmode < 1) {
                return msg(0);
            }
            String target = p.postmode != 1 ? payout(u, p.postmode) : MOBILE.matcher(tel).matches() ? tel : "";
            BigDecimal total = p.price.multiply(BigDecimal.valueOf(n));
            if (target.isEmpty()) {
                return msg(0);
            } else if (p.housenum < n) {
                return msg(2);
            } else if (balance(uid).compareTo(total) < 0) {
                return msg(3);
            }
            p.housenum -= n;
            orders.add(new Order(uid, p.id, n, total, target, now()));
            return msg(1);
        }
        case "json_exorder": {
            List<Object> list = new ArrayList<>();
            for (int i = orders.size() - 1; i >= 0; i--) {
                Order r = orders.get(i);
                if (r.uid() == uid) {
                    list.add(o("exid", r.exid(), "typeid", products.get(r.exid()).title, "amount",
                            r.total().setScale(2).toPlainString(), "posttime", r.time().format(TIME)));
                }
            }
            return o("list", list);
        }
        case "json_question": {
            List<Object> list = new ArrayList<>();
            for (String[] r : faq) {
                list.add(o("id", r[0], "question", r[1], "answer", r[2], "posttime", r[3]));
            }
            return o("question", list);
        }
        case "json_danye":
            return o("content", danye.getOrDefault(str(q, "id"), ""));
        case "json_message": {
            String uname = str(q, "uname"), content = str(q, "content");
            if (uname.isEmpty() || content.isEmpty()) {
                return msg(0);
            }
            feedback.add(new Feedback(uid, uname, content, now()));
            return msg(1);
        }
        default:
            return null;
        }
    }

    User byUid(int uid) {
        for (User u : users) {
            if (u.uid == uid) {
                return u;
            }
        }
        return null;
    }

    User byMobile(String mobile) {
        for (User u : users) {
            if (u.mobile.equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    User byInvite(String code) {
        for (User u : users) {
            if (u.invitecode.equals(code)) {
                return u;
            }
        }
        return null;
    }

    Ad ad(int aid, String type) {
        for (Ad a : ads) {
            if (a.aid() == aid && a.type().equals(type)) {
                return a;
            }
        }
        return null;
    }

    boolean claimed(int uid, Ad a) {
        for (Income i : incomes) {
            if (i.uid() == uid && i.kind().equals("ad") && i.aid() == a.aid() && i.type().equals(a.type())) {
                return true;
            }
        }
        return false;
    }

    /** Lifetime income of one kind (ad, unlock, fan), or of all kinds for null. */
    BigDecimal earned(int uid, String kind) {
        BigDecimal sum = BigDecimal.ZERO.setScale(2);
        for (Income i : incomes) {
            if (i.uid() == uid && (kind == null || i.kind().equals(kind))) {
                sum = sum.add(i.amount());
            }
        }
        return sum;
    }

    /** Region names and street joined with "-"; like the client's label, a municipality's city is left out. */
    String dizhi(User u) {
        if (u.address.isEmpty()) {
            return "";
        }
        StringBuilder b = new StringBuilder();
        for (String code : new String[] {u.aprov, MUNICIPALITIES.contains(u.aprov) ? "" : u.acity, u.aarea}) {
            if (regions.containsKey(code)) {
                b.append(regions.get(code)).append('-');
            }
        }
        return b.append(u.address).toString();
    }

    /** The payout field a product's mode needs: 2 Alipay, 3 bank card-name, else the address ("" if unset). */
    String payout(User u, int postmode) {
        if (postmode == 2) {
            return u.alipay;
        }
        return postmode != 3 ? dizhi(u) : u.bankcard.isEmpty() ? "" : u.bankcard + "-" + u.truename;
    }

    static boolean okPassword(String password) {
        return password.length() >= 6 && password.length() <= 16;
    }

    static LocalDateTime now() {
        return LocalDateTime.now().withNano(0);
    }

    static LocalDateTime ago(String days) {
        return now().minusDays(Long.parseLong(days));
    }

    static BigDecimal money(String s) {
        return new BigDecimal(s).setScale(2, RoundingMode.HALF_UP);
    }

    /** Splits the raw query on "&" and URL-decodes each value; "" and "null" count as absent. */
    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        for (String kv : raw == null ? new String[0] : raw.split("&")) {
            int i = kv.indexOf('=');
            String v = i < 0 ? "" : kv.substring(i + 1);
            try {
                v = URLDecoder.decode(v, StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                // keep the raw text
            }
            if (!v.isEmpty() && !v.equals("null")) {
                q.put(i < 0 ? kv : kv.substring(0, i), v);
            }
        }
        return q;
    }

    static String str(Map<String, String> q, String key) {
        return q.getOrDefault(key, "");
    }

    static int num(Map<String, String> q, String key) {
        String v = str(q, key);
        return INT.matcher(v).matches() ? Integer.parseInt(v) : 0;
    }

    static Map<String, Object> msg(int code) {
        return o("message", code);
    }

    static Map<String, Object> o(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static byte[] json(Object v) {
        StringBuilder b = new StringBuilder();
        write(b, v);
        return b.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** A tiny JSON writer: maps, lists, money (two decimals), ints and strings. */
    static void write(StringBuilder b, Object v) {
        if (v instanceof Map<?, ?> m) {
            String sep = "{";
            for (Map.Entry<?, ?> e : m.entrySet()) {
                b.append(sep);
                write(b, e.getKey());
                b.append(':');
                write(b, e.getValue());
                sep = ",";
            }
            b.append(m.isEmpty() ? "{}" : "}");
        } else if (v instanceof List<?> l) {
            String sep = "[";
            for (Object e : l) {
                b.append(sep);
                write(b, e);
                sep = ",";
            }
            b.append(l.isEmpty() ? "[]" : "]");
        } else if (v instanceof BigDecimal d) {
            b.append(d.setScale(2, RoundingMode.HALF_UP).toPlainString());
        } else if (v instanceof Integer) {
            b.append(v);
        } else {
            b.append('"');
            for (char c : String.valueOf(v).toCharArray()) {
                if (c == '"' || c == '\\') {
                    b.append('\\').append(c);
                } else if (c < 0x20) {
                    b.append(String.format("\\u%04x", (int) c));
                } else {
                    b.append(c);
                }
            }
            b.append('"');
        }
    }
}
