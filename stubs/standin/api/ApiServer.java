// Stand-in for the app's HTTP API server, which can't be had here: a small loopback server that keeps its data in memory.
package standin.api;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's HTTP API (paths of network/ApiService.kt) on 127.0.0.1, answering the envelope
 * {errcode, message, result:[...]} (errcode 0 = success) from in-memory state.
 *
 * <p>Rules:
 * <ul>
 * <li>Paths: OkHttp trims a trailing space of a Retrofit path ("api/Car/Control/Unlock " is sent as
 * /api/Car/Control/Unlock); a path is matched after percent-decoding and trimming, so "%20" is taken too.
 * <li>Auth: "Authorization: Bearer &lt;access_token&gt;" as login answers it; every route needs it except
 * {@link #OPEN}; without a valid token the answer is HTTP 401 (body errcode 401). Tokens die with
 * Quit, with deletion of their login device, and with stop().
 * <li>New device: the register request carries no device fields, so an account's first login counts as
 * from its registering device and is trusted; afterwards a login from a serialNo (or modelNo when
 * serialNo is empty) not in the account's device list answers 103010 until VerifyLoginDevice with a
 * captcha sent to the account adds it. A deleted login device must be verified again.
 * <li>Key binding: Bind needs a signature of 32 hex digits (MD5 of terminalNo + secretKey, computed by
 * the app); the server does not know a key's secret and stores the signature. Only for a terminal
 * entered with {@link #provisionTerminal} (the maker's factory record) does it check the MD5 and hand the
 * secret back in DigitalKey/List (the app needs it for BLE). ScanBind binds only a provisioned free
 * terminal; a bound or unknown one answers 125002 (the app then binds over BLE). Bind of a bound terminal: 125002.
 * <li>GPS service: no paid period (serviceExpireTime = bind time) unless test code calls
 * {@link #testOnlySetServiceExpireTime}; renewal orders are never paid (orderState 1, tradeSuccess "0") unless test code
 * calls {@link #testOnlyMarkOrderPaid}, which also extends the service by the package's months.
 * Network control needs a bound, online GPS terminal whose service has not expired.
 * </ul>
 * Error codes: 100001 bad request, 103001 no such account, 103002 wrong password, 103003 account exists,
 * 103004 wrong/expired captcha, 103010 new device, 103012 WeChat id not linked, 103020 current device,
 * 125001 no such car/key, 125002 terminal already bound/unknown, 125003 not allowed, 125010 no GPS terminal,
 * 125011 service expired, 125012 bad signature, 125013 GPS offline, 125014 GPS already bound on car,
 * 125020 no such authorisation/share/record, 130001 no such order/package/payment, 100404 nothing to show.
 */
public final class ApiServer {
    static final Set<String> OPEN = Set.of("POST api/User/login", "POST api/User/register", "POST api/foreign/User/Register",
            "POST api/User/ResetPassword", "POST api/User/VerifyLoginDevice", "POST api/User/SendCaptcha",
            "POST api/Common/SendCaptcha", "POST api/Sms/SendCaptcha", "POST api/foreign/User/SendCaptcha",
            "POST api/foreign/SendCaptcha", "POST api/Weixin/Login", "POST api/Weixin/Bind",
            "GET api/App/GetUpgradeVersion", "GET api/App/ServiceCalls");
    private static final DateTimeFormatter SEC = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter MIN = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final Gson GSON = new Gson();

    // ---- state ----
    static final class Account { String id, mobile, email = "", password, nickname, avatar = "", unionId; int gender;
        boolean loggedIn; final Map<String, Device> devices = new LinkedHashMap<>(); final List<JsonElement> logs = new ArrayList<>();
        final Map<String, String> noticeOps = new HashMap<>(); }
    static final class Device { String id, serialNo, modelNo, version, loginTime = ""; }
    static final class Captcha { String smsId, account, code; long at; boolean used; }
    static final class Session { String accountId, serialNo; }
    static final class Terminal { String terminalNo, mac, secret, deviceCateId = "", functionIds = "1002,1006"; int upgradeMode; }
    static final class Gps { String gpsId, terminalNo, lat = "", lng = "", direct = "0", voltage = "12.6", gpsTime = ""; boolean online = true; }
    static final class Car { String carId, ownerId, plateNo, terminalNo, mac, signature, digitalKeyId, lastCommand = "";
        Gps gps; JsonObject config = new JsonObject(); Map<String, Object> btNfc;
        boolean lock = true, engine, tailbox, windowOpen, leftDoor, rightDoor; String defence = "0", oil = "1"; }
    static final class Author { String id, carId, granteeId, beginTime, endTime, grantName, grantMobile, functionId; }
    static final class Travel { String id, carId, beginTime, endTime, beginAddress = "", endAddress = ""; double mileage, maxSpeed;
        double[] from, to; }
    static final class Order { String orderNo, orderId, deviceId, packageId; int paymentId; double price; boolean paid; }

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Captcha> captchas = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Terminal> terminals = new LinkedHashMap<>();
    private final Map<String, Car> cars = new LinkedHashMap<>();
    private final Map<String, Long> gpsExpiry = new HashMap<>();   // GPS terminalNo -> paid until (epoch minute based)
    private final Map<String, Author> authors = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> shares = new LinkedHashMap<>();
    private final Map<String, Travel> travels = new LinkedHashMap<>();
    private final List<Map<String, Object>> track = new ArrayList<>();  // each has carId, gpsTime, lat, lng, speed, direct
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final List<Map<String, Object>> notices = new ArrayList<>(), helpPhones = new ArrayList<>(), carImages = new ArrayList<>(),
            serviceQrCodes = new ArrayList<>(), carModels = new ArrayList<>(), firmware = new ArrayList<>(), appVersions = new ArrayList<>(), packages = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private long seq = 1000;
    private boolean printCaptchas;
    private String lastAcceptLanguage;   // main prints each "sent" captcha, like an SMS gateway's log

    private final Map<String, Route> routes = new HashMap<>();
    private HttpServer http;
    private ExecutorService pool;

    interface Route { Object run(Req r) throws Fail; }
    static final class Fail extends Exception { private static final long serialVersionUID = 1L; final int code; Fail(int code, String msg) { super(msg); this.code = code; } }
    static final class Req { String method, path, contentType; Map<String, String> query = new HashMap<>(); byte[] body; JsonElement json;
        Account me; Session session;
        String s(String k) { if (json != null && json.isJsonObject()) { JsonElement e = json.getAsJsonObject().get(k);
                if (e != null && !e.isJsonNull()) return e.isJsonPrimitive() ? e.getAsString() : e.toString(); }
            return query.getOrDefault(k, ""); } }

    public ApiServer() {
        pkg("12M", "12 months", 120.0, true, 12); pkg("24M", "24 months", 220.0, false, 24);
        registerRoutes();
    }

    // ---- lifecycle ----
    public synchronized ApiServer start() { return start(0); }

    public synchronized ApiServer start(int port) {
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) { throw new IllegalStateException(e); }
        pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "standin-api"); t.setDaemon(true); return t; });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
        return this;
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    /** The server down (unreachable) until start(port) again, its state kept, sessions too. */
    public synchronized void goOffline() { if (http != null) { http.stop(0); pool.shutdownNow(); http = null; } }

    public synchronized void stop() {
        if (http != null) { http.stop(0); pool.shutdownNow(); http = null; }
        sessions.clear();
    }

    public static void main(String[] args) throws Exception {
        ApiServer s = new ApiServer();
        s.printCaptchas = true;
        s.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("API stand-in listening at " + s.baseUrl());
        Thread.currentThread().join();
    }

    // ---- public hooks for tests and the start ----
    /** Last captcha sent to this account (phone or email as the app sent it), or null. */
    public synchronized String lastCaptcha(String account) {
        String c = null;
        for (Captcha k : captchas.values()) if (k.account.equals(account.trim())) c = k.code;
        return c;
    }

    /** smsId of the last captcha sent to this account, or null. */
    public synchronized String lastSmsId(String account) {
        String c = null;
        for (Captcha k : captchas.values()) if (k.account.equals(account.trim())) c = k.smsId;
        return c;
    }

    /** Creates an account directly (as if registered); its first login is trusted like a registration. */
    public synchronized String addAccount(String mobileOrEmail, String password) {
        return newAccount(mobileOrEmail, mobileOrEmail.contains("@") ? mobileOrEmail : "", password).id;
    }

    /** The maker's factory record of a key: lets Bind check the signature and DigitalKey/List hand out the secret. */
    public synchronized void provisionTerminal(String terminalNo, String macAddress, String secretKey) {
        provisionTerminal(terminalNo, macAddress, secretKey, "", "1002,1006", 0);
    }

    public synchronized void provisionTerminal(String terminalNo, String macAddress, String secretKey, String deviceCateId,
                                               String functionIds, int upgradeMode) {
        Terminal t = terminal(terminalNo);
        t.mac = macAddress; t.secret = secretKey; t.deviceCateId = deviceCateId; t.functionIds = functionIds; t.upgradeMode = upgradeMode;
    }

    /** The cars the account owns, as "plateNo terminalNo", and those it is authorised for, as "plateNo terminalNo (authorised)". */
    public synchronized List<String> cars(String account) {
        Account me = find(account); List<String> l = new ArrayList<>();
        for (Car c : cars.values()) if (c.ownerId.equals(me.id)) l.add(c.plateNo + " " + c.terminalNo);
        for (Author a : authors.values()) if (a.granteeId.equals(me.id)) l.add(cars.get(a.carId).plateNo + " " + cars.get(a.carId).terminalNo + " (authorised)");
        return l;
    }

    /** TEST CODE ONLY: gives the car's GPS service a paid period up to expireTime ("yyyy-MM-dd HH:mm"). */
    public synchronized void testOnlySetServiceExpireTime(String carId, String expireTime) {
        Gps g = Objects.requireNonNull(cars.get(carId), "no car " + carId).gps;
        if (g == null) throw new IllegalStateException("car " + carId + " has no GPS terminal");
        gpsExpiry.put(g.terminalNo, millis(parseTime(expireTime)));
    }

    /** A car as addCar binds it, with a GPS terminal when gpsTerminalNo isn't null (as BindGps binds it); returns its carId. */
    public synchronized String addCar(String account, String plateNo, String terminalNo, String gpsTerminalNo) {
        Car c = cars.get(addCar(account, plateNo, terminalNo));
        if (gpsTerminalNo != null) {
            c.gps = new Gps(); c.gps.gpsId = id(); c.gps.terminalNo = gpsTerminalNo; c.gps.gpsTime = now();
            gpsExpiry.putIfAbsent(gpsTerminalNo, (System.currentTimeMillis() / 60_000) * 60_000);
        }
        return c.carId;
    }

    public synchronized void setCarPosition(String carId, double lat, double lng, int direct) {
        Gps g = gpsOf(carId); g.lat = String.valueOf(lat); g.lng = String.valueOf(lng); g.direct = String.valueOf(direct); g.gpsTime = now();
    }

    public synchronized void setCarOnline(String carId, boolean online, String voltage) {
        Gps g = gpsOf(carId); g.online = online; if (voltage != null) g.voltage = voltage;
    }

    public synchronized void setBtNfc(String carId, String btNfcId, String terminalNo, String passkey, String macAddress) {
        cars.get(carId).btNfc = map("btNfcId", btNfcId, "terminalNo", terminalNo, "passkey", passkey, "macAddress", macAddress);
    }

    /** Adds a trip; its track points are spread evenly in time over the given lat,lng pairs (at least two pairs). */
    public synchronized String addTravel(String carId, String beginTime, String endTime, double totalMileageKm, double maxSpeed,
                                         double... latLng) {
        Travel t = new Travel();
        t.id = id(); t.carId = carId; t.beginTime = fmt(parseTime(beginTime)); t.endTime = fmt(parseTime(endTime));
        t.mileage = totalMileageKm; t.maxSpeed = maxSpeed;
        int n = latLng.length / 2;
        if (n == 0) throw new IllegalArgumentException("at least one lat,lng pair");
        t.from = new double[]{latLng[0], latLng[1]}; t.to = new double[]{latLng[2 * n - 2], latLng[2 * n - 1]};
        long b = millis(parseTime(beginTime)), e = millis(parseTime(endTime));
        for (int i = 0; i < n; i++) {
            long at = n == 1 ? b : b + (e - b) * i / (n - 1);
            double speed = i == 0 || i == n - 1 ? 0 : Math.min(maxSpeed, avgSpeed(t));
            track.add(map("carId", carId, "gpsTime", fmt(time(at)), "lat", latLng[2 * i], "lng", latLng[2 * i + 1],
                    "speed", String.valueOf(speed), "direct", 0));
        }
        travels.put(t.id, t);
        return t.id;
    }

    public synchronized String addSystemNotice(String title, String content) {
        String id = id(); notices.add(map("id", id, "title", title, "content", content)); return id;
    }

    public synchronized void addHelpPhone(String name, int callType, String callValue, String remark, String workTime) {
        helpPhones.add(map("name", name, "callType", callType, "callValue", callValue, "remark", remark, "workTime", workTime));
    }

    /** A car picture served by this server at the returned url. */
    public synchronized String addCarImage(String name, byte[] png) {
        String url = store("carimage", "png", png); carImages.add(map("name", name, "url", url)); return url;
    }

    /** A service contact's QR code (its picture served by this server at the returned url), listed by api/User/ServiceQrCodes. */
    public synchronized String addServiceQrCode(String name, byte[] png) {
        String url = store("qrcode", "png", png); serviceQrCodes.add(map("name", name, "serviceQrCode", url)); return url;
    }

    /** A node of the car-model tree (pId "" for the top level); returns its id. */
    public synchronized String addCarModel(String pId, String name, String command, String remark) {
        String id = id(); carModels.add(map("pId", pId == null ? "" : pId, "id", id, "name", name, "command", command, "remark", remark));
        return id;
    }

    public synchronized String addFirmware(String deviceCateId, String name, String description, int type, byte[] zip) {
        String id = id();
        firmware.add(map("url", store("firmware", "zip", zip), "name", name, "type", type, "checked", false, "description", description,
                "id", id, "deviceCateId", deviceCateId));
        return id;
    }

    public synchronized void publishAppVersion(String appId, int revision, String version, String remark, boolean isForce, byte[] apk) {
        publishAppVersion(appId, revision, version, remark, isForce, apk, md5(apk).toLowerCase());
    }

    /** A release whose recorded MD5 is md5sum (a bad release when it isn't the package's). */
    public synchronized void publishAppVersion(String appId, int revision, String version, String remark, boolean isForce, byte[] apk, String md5sum) {
        appVersions.add(map("appId", appId, "isForce", isForce, "revision", revision, "remark", remark, "version", version,
                "url", store("apk", "apk", apk), "size", apk.length, "md5sum", md5sum));
    }

    public synchronized void addServicePackage(String packageId, String name, double price, boolean recommend, int months) {
        pkg(packageId, name, price, recommend, months);
    }

    /** TEST CODE ONLY: the payment of this order arrived; its query answers paid and the service runs the package's months longer. */
    public synchronized void testOnlyMarkOrderPaid(String orderNo) {
        Order o = Objects.requireNonNull(orders.get(orderNo), "no order " + orderNo);
        if (o.paid) return;
        o.paid = true;
        Gps g = cars.values().stream().filter(c -> c.gps != null && c.gps.gpsId.equals(o.deviceId)).findFirst().orElseThrow().gps;
        int months = (int) packages.stream().filter(m -> m.get("packageId").equals(o.packageId)).findFirst().orElseThrow().get("months");
        gpsExpiry.put(g.terminalNo, millis(time(Math.max(expiry(g), (System.currentTimeMillis() / 60_000) * 60_000)).plusMonths(months)));
    }

    /** The renewal orders placed, oldest first: orderNo, paymentId, packageId, paid. */
    public synchronized List<Map<String, Object>> orders() {
        return orders.values().stream().map(o -> map("orderNo", o.orderNo, "paymentId", o.paymentId, "packageId", o.packageId, "paid", o.paid)).toList();
    }

    /** Operation logs (KeyLog JSON objects) the account has uploaded. */
    public synchronized List<JsonElement> operateLogs(String account) {
        Account a = find(account); return a == null ? List.of() : new ArrayList<>(a.logs);
    }

    /** Another phone of the account logged in (as if it had been verified). */
    public synchronized void addLoginDevice(String account, String serialNo, String modelNo, String version) {
        try { addDevice(find(account), serialNo, modelNo, version).loginTime = now(); }
        catch (Fail f) { throw new IllegalArgumentException(f.getMessage()); }
    }

    /** An account as the server holds it (mobile, email, nickname, avatar, unionId, login devices' modelNo by id, notice operations), or null once gone. */
    public synchronized Map<String, Object> account(String mobileOrEmail) {
        Account a = find(mobileOrEmail);
        if (a == null) return null;
        Map<String, Object> devices = new LinkedHashMap<>();
        for (Device d : a.devices.values()) devices.put(d.id, d.modelNo);
        return map("mobile", a.mobile, "email", a.email, "nickname", a.nickname, "avatar", a.avatar, "unionId", a.unionId,
                "devices", devices, "noticeOps", new HashMap<>(a.noticeOps));
    }

    /** A file this server stores (an uploaded avatar), by its url, or null. */
    public synchronized byte[] file(String url) {
        byte[] f = files.get(url.replace(baseUrl(), ""));
        return f == null ? null : f.clone();
    }

    /** The Accept-Language header of the last request, or null. */
    public synchronized String lastAcceptLanguage() { return lastAcceptLanguage; }

    /** Binds a car on this terminal to the account, as ScanBind does; returns its carId. */
    public synchronized String addCar(String account, String plateNo, String terminalNo) {
        Terminal t = terminal(terminalNo);
        return newCar(find(account), plateNo, terminalNo, t.mac, md5((terminalNo + (t.secret == null ? "" : t.secret)).getBytes(StandardCharsets.UTF_8))).carId;
    }

    /** The car's temporary-key shares as api/Car/Share answers them. */
    public synchronized List<Map<String, Object>> shares(String carId) {
        return shares.values().stream().filter(s -> carId.equals(s.get("carId"))).map(this::shareBean).toList();
    }

    /** The car's owner authorises the account for functionId ("1" location, "2" control) in that time, as AddAuthorize does. */
    public synchronized void addAuthorisation(String carId, String account, String beginTime, String endTime, String functionId) {
        Author a = new Author(); Account to = find(account);
        a.id = id(); a.carId = carId; a.granteeId = to.id; a.grantName = to.nickname; a.grantMobile = to.mobile;
        a.beginTime = fmt(parseTime(beginTime)); a.endTime = fmt(parseTime(endTime)); a.functionId = functionId;
        authors.put(a.id, a);
    }

    /** The car's authorisations as api/Car/GetAuthorizeList answers them. */
    public synchronized List<Map<String, Object>> authorisations(String carId) {
        return authors.values().stream().filter(a -> a.carId.equals(carId)).map(this::authorBean).toList();
    }

    /** The GPS terminal bound to the car, or null. */
    public synchronized String gpsTerminalNo(String carId) { Gps g = cars.get(carId).gps; return g == null ? null : g.terminalNo; }

    /** Current network-side state of a car as GetGpsData answers it (for tests). */
    public synchronized Map<String, Object> carState(String carId) { return gpsData(cars.get(carId)); }

    /** The configuration kept for the key on this terminal (PutConfig stores it, GetConfig answers it); the back office edits it here. */
    public synchronized JsonObject keyConfig(String terminalNo) { return boundCar(terminalNo).config; }

    // ---- HTTP ----
    private void handle(HttpExchange ex) throws IOException {
        int status = 200; byte[] out; String type = "application/json; charset=utf-8";
        try {
            Req r = new Req();
            r.method = ex.getRequestMethod();
            r.path = ex.getRequestURI().getPath().replaceFirst("^/+", "").strip();
            r.contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) for (String p : q.split("&")) {
                if (p.isEmpty()) continue;
                int i = p.indexOf('=');
                r.query.put(dec(i < 0 ? p : p.substring(0, i)), i < 0 ? "" : dec(p.substring(i + 1)));
            }
            r.body = ex.getRequestBody().readAllBytes();
            synchronized (this) { lastAcceptLanguage = ex.getRequestHeaders().getFirst("Accept-Language"); }
            if (r.path.startsWith("files/") && r.method.equals("GET")) {
                byte[] f; synchronized (this) { f = files.get(r.path); }
                if (f == null) { status = 404; out = new byte[0]; } else { out = f; type = "application/octet-stream"; }
            } else if (r.path.startsWith("pay/") && r.method.equals("GET")) {
                Order o; synchronized (this) { o = orders.get(r.path.substring(4)); }
                status = o == null ? 404 : 200; type = "text/html; charset=utf-8";
                out = (o == null ? "" : "<html><body>Order " + o.orderNo + ": payment is not available here; the order stays unpaid.</body></html>")
                        .getBytes(StandardCharsets.UTF_8);
            } else {
                String key = r.method + " " + r.path;
                Route route = routes.get(key);
                if (route == null) { status = 404; out = envelope(404, "not found: " + key, null); }
                else synchronized (this) {
                    if (!r.contentType.startsWith("multipart/") && r.body.length > 0) {
                        try { r.json = JsonParser.parseString(new String(r.body, StandardCharsets.UTF_8)); }
                        catch (RuntimeException e) { r.json = JsonNull.INSTANCE; }
                    }
                    if (!OPEN.contains(key) && !authorise(r, ex.getRequestHeaders().getFirst("Authorization"))) {
                        status = 401; out = envelope(401, "unauthorized", null);
                    } else {
                        Object res;
                        try { res = route.run(r); out = envelope(0, "success", res); }
                        catch (Fail f) { out = envelope(f.code, f.getMessage(), null); }
                        catch (IllegalArgumentException e) { out = envelope(100001, e.getMessage(), null); }
                    }
                }
            }
        } catch (RuntimeException e) {
            status = 500; out = envelope(500, String.valueOf(e), null);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        if (out.length > 0) ex.getResponseBody().write(out);
        ex.close();
    }

    private static byte[] envelope(int code, String msg, Object result) {
        List<?> list = result == null ? List.of() : result instanceof List<?> l ? l : List.of(result);
        return GSON.toJson(map("errcode", code, "message", msg, "result", list)).getBytes(StandardCharsets.UTF_8);
    }

    private boolean authorise(Req r, String header) {
        if (header == null) return false;
        String[] p = header.trim().split(" ");
        if (p.length != 2 || !p[0].equals("Bearer")) return false;
        Session s = sessions.get(p[1]);
        if (s == null) return false;
        Account a = accounts.get(s.accountId);
        if (a == null || !a.devices.containsKey(s.serialNo)) { sessions.remove(p[1]); return false; }
        r.me = a; r.session = s;
        return true;
    }

    private void on(String key, Route r) { routes.put(key, r); }

    // ---- endpoints ----
    private void registerRoutes() {
        for (String p : List.of("api/User/SendCaptcha", "api/foreign/User/SendCaptcha")) on("POST " + p, r -> sendCaptcha(r, true));
        for (String p : List.of("api/Common/SendCaptcha", "api/Sms/SendCaptcha", "api/foreign/SendCaptcha")) on("POST " + p, r -> sendCaptcha(r, false));
        on("POST api/User/register", r -> register(r, r.s("mobile"), ""));
        on("POST api/foreign/User/Register", r -> register(r, r.s("mobile"), r.s("email")));
        on("POST api/User/ResetPassword", r -> {
            Account a = need(r.s("mobile")); checkCaptcha(r.s("mobile"), r.s("smsId"), r.s("captcha"));
            a.password = required(r, "password"); return null; });
        on("POST api/User/login", r -> {
            Account a = need(r.s("mobile"));
            if (a.password == null || !a.password.equals(r.s("password"))) throw new Fail(103002, "wrong password");
            return login(a, r.s("serialNo"), r.s("modelNo"), r.s("version"), false); });
        on("POST api/User/VerifyLoginDevice", r -> {
            Account a = need(r.s("mobile")); checkCaptcha(r.s("mobile"), r.s("smsId"), r.s("captcha"));
            addDevice(a, r.s("serialNo"), r.s("modelNo"), r.s("version")); return null; });
        on("POST api/Weixin/Login", r -> {
            Account a = null;
            for (Account x : accounts.values()) if (!r.s("unionId").isEmpty() && r.s("unionId").equals(x.unionId)) a = x;
            if (a == null) throw new Fail(103012, "bind a phone number to this WeChat account");
            return login(a, r.s("phoneSerialNo"), r.s("phoneModel"), r.s("appVersion"), false); });
        on("POST api/Weixin/Bind", r -> {
            String mobile = r.s("mobile"); checkCaptcha(mobile, r.s("smsId"), r.s("captcha"));
            Account a = find(mobile);
            if (a == null) { a = newAccount(mobile, "", null); a.avatar = r.s("avatar"); a.nickname = r.s("nickname").isEmpty() ? mobile : r.s("nickname"); }
            a.unionId = required(r, "unionId");
            return login(a, r.s("phoneSerialNo"), r.s("phoneModel"), r.s("appVersion"), true); });
        on("GET api/User/GetInfo", r -> map("userId", r.me.id, "mobile", r.me.mobile, "nickname", r.me.nickname, "avatar", r.me.avatar,
                "gender", r.me.gender, "email", r.me.email));
        on("POST api/User/UploadAvatar", r -> {
            byte[] file = multipartFile(r, "file");
            return map("avatar", store("avatar", "png", file)); });
        on("POST api/User/ChangeAvatar", r -> { r.me.avatar = required(r, "avatar"); return null; });
        on("POST api/User/ChangeNickname", r -> { r.me.nickname = required(r, "nickname"); return null; });
        on("POST api/User/ChangeEmail", r -> {
            String e = required(r, "email");
            if (!e.matches("[^@\\s]+@[^@\\s]+")) throw new Fail(100001, "invalid email");
            Account o = find(e); if (o != null && o != r.me) throw new Fail(103003, "email already used");
            r.me.email = e; return null; });
        on("GET api/User/GetLoginDeviceList", r -> {
            List<Object> l = new ArrayList<>();
            for (Device d : r.me.devices.values()) l.add(map("id", d.id, "loginTime", d.loginTime, "version", d.version, "modelNo", d.modelNo,
                    "isCurrent", d.serialNo.equals(r.session.serialNo)));
            return l; });
        on("POST api/User/DeleteLoginDevice", r -> {
            Device d = r.me.devices.values().stream().filter(x -> x.id.equals(r.s("id"))).findFirst()
                    .orElseThrow(() -> new Fail(125020, "no such login device"));
            if (d.serialNo.equals(r.session.serialNo)) throw new Fail(103020, "this is the device in use");
            r.me.devices.remove(d.serialNo);
            sessions.values().removeIf(s -> s.accountId.equals(r.me.id) && s.serialNo.equals(d.serialNo));
            return null; });
        on("POST api/User/VerifyPassword", r -> {
            if (r.me.password == null || !r.me.password.equals(r.s("password"))) throw new Fail(103002, "wrong password");
            return null; });
        on("POST api/User/Quit", r -> {
            if (!r.s("mobile").isEmpty() && find(r.s("mobile")) != r.me) throw new Fail(125003, "not your account");
            String me = r.me.id;
            for (Car c : new ArrayList<>(cars.values())) if (c.ownerId.equals(me)) removeCar(c);
            authors.values().removeIf(a -> a.granteeId.equals(me));
            sessions.values().removeIf(s -> s.accountId.equals(me));
            accounts.remove(me); return null; });

        // cars and keys
        on("GET api/DigitalKey/List", r -> {
            List<Object> l = new ArrayList<>();
            for (Car c : cars.values()) if (c.ownerId.equals(r.me.id)) l.add(carBean(c, null));
            for (Author a : authors.values()) if (a.granteeId.equals(r.me.id) && active(a)) l.add(carBean(cars.get(a.carId), a));
            return l; });
        on("POST api/DigitalKey/ScanBind", r -> {
            String code = norm(required(r, "terminalNo"));
            Terminal t = terminals.values().stream().filter(x -> x.secret != null && (norm(x.terminalNo).equals(code) || norm(x.mac).equals(code)))
                    .findFirst().orElse(null);
            if (t == null || boundCar(t.terminalNo) != null) throw new Fail(125002, "terminal already bound or unknown: bind over Bluetooth");
            newCar(r.me, required(r, "plateNo"), t.terminalNo, t.mac, md5((t.terminalNo + t.secret).getBytes(StandardCharsets.UTF_8)));
            return null; });
        on("POST api/DigitalKey/Bind", r -> {
            String ter = required(r, "terminalNo"), sig = required(r, "signature"), plate = required(r, "plateNo");
            if (!sig.matches("[0-9A-Fa-f]{32}")) throw new Fail(125012, "invalid signature");
            Terminal t = terminals.get(ter);
            if (t != null && t.secret != null && !sig.equalsIgnoreCase(md5((ter + t.secret).getBytes(StandardCharsets.UTF_8))))
                throw new Fail(125012, "signature does not match the terminal");
            if (boundCar(ter) != null) throw new Fail(125002, "terminal already bound");
            terminal(ter).mac = r.s("macAddress").isEmpty() ? terminal(ter).mac : r.s("macAddress");
            newCar(r.me, plate, ter, terminal(ter).mac, sig.toUpperCase());
            return null; });
        on("POST api/DigitalKey/Unbind", r -> {
            Car c = car(r, r.s("carId"), null);
            if (!r.s("digitalKeyId").isEmpty() && !r.s("digitalKeyId").equals(c.digitalKeyId)) throw new Fail(125001, "no such key on this car");
            if (c.ownerId.equals(r.me.id)) removeCar(c);
            else authors.values().removeIf(a -> a.carId.equals(c.carId) && a.granteeId.equals(r.me.id));
            return null; });
        on("POST api/Car/ChangePlateNo", r -> { own(r, r.s("carId")).plateNo = required(r, "plateNo"); return null; });
        on("POST api/Car/ChangeUser", r -> {
            Car c = own(r, r.s("carId")); Account to = need(required(r, "mobile"));
            if (to == r.me) throw new Fail(100001, "the car is already yours");
            c.ownerId = to.id;
            authors.values().removeIf(a -> a.carId.equals(c.carId)); shares.values().removeIf(s -> c.carId.equals(s.get("carId")));
            return null; });
        on("POST api/Car/UnbindBtNfc", r -> {
            Car c = own(r, r.s("carId"));
            if (c.btNfc == null || !c.btNfc.get("btNfcId").equals(r.s("btNfcId"))) throw new Fail(125001, "no such BT-NFC device");
            c.btNfc = null; return null; });
        on("POST api/DigitalKey/BindGps", this::bindGps);
        on("POST api/Car/FastBind", r -> { // BindBtNfcActivity: the car's BT-NFC device, a provisioned terminal
            Car c = own(r, r.s("carId")); Terminal t = terminals.get(required(r, "terminalNo"));
            if (t == null || t.secret == null) throw new Fail(125001, "unknown BT-NFC device");
            if (c.btNfc != null) throw new Fail(125014, "the car already has a BT-NFC device");
            c.btNfc = map("btNfcId", id(), "terminalNo", t.terminalNo, "passkey", t.secret, "macAddress", t.mac); return null; });
        on("POST api/DigitalKey/UnbindGps", r -> {
            Car c = own(r, r.s("carId"));
            if (c.gps == null || !c.gps.gpsId.equals(r.s("gpsId"))) throw new Fail(125010, "no such GPS terminal on this car");
            c.gps = null; return null; });
        on("GET api/DigitalKey/GetConfig", r -> {
            Car c = byKey(r, r.s("digitalKeyId"), false);
            JsonObject o = GSON.toJsonTree(map("digitalKeyId", c.digitalKeyId, "gyUnlock", 0, "gyLock", 0, "gyCount", 0, "lockWindow", 0,
                    "autoModel", 0, "carWashModel", 0, "gyModel", 0, "longPressTime", 0, "innerModel", 0, "lockSet", "", "unLockSet", "",
                    "findSet", "", "trunkSet", "", "startSet", "", "cdoorLSet", "", "cdoorRSet", "", "windowUpSet", "", "windowDownSet", "",
                    "powerSet", "", "command", "", "desc", "", "workMode", -1, "powerMode", -1, "startThreshold", -1)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : c.config.entrySet()) o.add(e.getKey(), e.getValue());
            return o; });
        on("POST api/DigitalKey/PutConfig", r -> {
            if (r.json == null || !r.json.isJsonObject()) throw new Fail(100001, "config expected");
            Car c = byKey(r, r.s("digitalKeyId"), true);
            for (Map.Entry<String, JsonElement> e : r.json.getAsJsonObject().entrySet())
                if (!e.getKey().equals("digitalKeyId")) c.config.add(e.getKey(), e.getValue());
            return null; });
        on("POST api/DigitalKey/AddOperateLog", r -> {
            if (r.json == null || !r.json.isJsonArray()) throw new Fail(100001, "a list of logs expected");
            r.json.getAsJsonArray().forEach(r.me.logs::add); return null; });
        on("GET api/App/CarImages", r -> carImages);
        on("GET api/DigitalKey/CarModels", r -> {
            String pId = r.s("pId").equals("0") ? "" : r.s("pId");
            List<Object> l = new ArrayList<>();
            for (Map<String, Object> m : carModels) if (m.get("pId").equals(pId)) {
                long kids = carModels.stream().filter(k -> k.get("pId").equals(m.get("id"))).count();
                l.add(map("children", (int) kids, "id", m.get("id"), "name", m.get("name"), "command", m.get("command"), "remark", m.get("remark")));
            }
            return l; });
        on("GET api/Device/Versions", r -> firmware.stream().filter(m -> m.get("deviceCateId").equals(r.s("deviceCateId"))).toList());

        // authorisations and shares
        on("GET api/Car/GetAuthorizeList", r -> {
            String carId = r.s("carId"); if (!carId.isEmpty()) own(r, carId);
            List<Object> l = new ArrayList<>();
            for (Author a : authors.values()) { Car c = cars.get(a.carId);
                if (c.ownerId.equals(r.me.id) && (carId.isEmpty() || carId.equals(a.carId))) l.add(authorBean(a)); }
            return l; });
        // the authorisations the caller has given on their cars (the key app's share list, filtered there by plate)
        on("GET api/User/GetCarAuthorizeList", r -> authors.values().stream().filter(a -> cars.get(a.carId).ownerId.equals(r.me.id)).map(this::authorBean).toList());
        on("POST api/Car/AddAuthorize", r -> { Author a = new Author(); a.id = id(); fillAuthor(r, a); authors.put(a.id, a); return null; });
        on("POST api/Car/UpdateAuthorize", r -> {
            Author a = authors.get(r.s("id")); if (a == null) throw new Fail(125020, "no such authorisation");
            Author b = new Author(); b.id = a.id; fillAuthor(r, b); authors.put(b.id, b); return null; });
        on("POST api/Car/DeleteAuthorize", r -> {
            Author a = authors.get(r.s("id")); if (a == null) throw new Fail(125020, "no such authorisation");
            if (!a.granteeId.equals(r.me.id) && !cars.get(a.carId).ownerId.equals(r.me.id)) throw new Fail(125003, "not allowed");
            authors.remove(a.id); return null; });
        on("GET api/Car/Share", r -> { own(r, r.s("carId"));
            return shares.values().stream().filter(s -> s.get("carId").equals(r.s("carId"))).map(this::shareBean).toList(); });
        on("POST api/Car/Share/Add", r -> {
            Car c = own(r, r.s("carId"));
            LocalDateTime b = parseTime(required(r, "beginTime")), e = parseTime(required(r, "endTime"));
            if (!e.isAfter(b)) throw new Fail(100001, "endTime must follow beginTime");
            Map<String, Object> s = map("shareId", id(), "carId", c.carId, "beginTime", fmt(b), "endTime", fmt(e), "createTime", now());
            shares.put((String) s.get("shareId"), s); return shareBean(s); });
        on("POST api/Car/Share/Delete", r -> {
            Map<String, Object> s = shares.get(r.s("shareId")); if (s == null) throw new Fail(125020, "no such share");
            own(r, (String) s.get("carId")); shares.remove(r.s("shareId")); return null; });

        // GPS, control, travel
        on("GET api/Car/GetGpsData", r -> { Car c = car(r, r.s("carId"), "1"); gpsOf(c); return gpsData(c); });
        control("Unlock", (c, v) -> c.lock = false);
        control("Lock", (c, v) -> c.lock = true);
        control("Tailbox", (c, v) -> c.tailbox = true);
        control("Horn", (c, v) -> { });
        control("RollCall", (c, v) -> { });
        control("Start", (c, v) -> c.engine = true);
        control("Stop", (c, v) -> c.engine = false);
        control("UpWindow", (c, v) -> c.windowOpen = false);
        control("DownWindow", (c, v) -> c.windowOpen = true);
        control("LeftAutoDoor", (c, v) -> c.leftDoor = v.equals("1"));
        control("RightAutoDoor", (c, v) -> c.rightDoor = v.equals("1"));
        control("SetOilCircuit", (c, v) -> c.oil = v);
        control("SetDeployDefence", (c, v) -> c.defence = v);
        on("GET api/Car/GetTravelStatistics", r -> {
            Car c = car(r, r.s("carId"), "1");
            LocalDate d = parseTime(required(r, "beginTime")).toLocalDate(), end = parseTime(required(r, "endTime")).toLocalDate();
            List<Object> l = new ArrayList<>();
            for (; !d.isAfter(end); d = d.plusDays(1)) {
                double km = 0, max = 0; long sec = 0;
                for (Travel t : travels.values()) if (t.carId.equals(c.carId) && t.beginTime.startsWith(d.toString())) {
                    km += t.mileage; max = Math.max(max, t.maxSpeed); sec += seconds(t); }
                l.add(map("date", d.toString(), "totalSecond", sec, "totalMileage", round(km), "avgSpeed", sec == 0 ? 0.0 : round(km * 3600 / sec),
                        "maxSpeed", round(max)));
            }
            return l; });
        on("GET api/Car/GetTravelList", r -> { Car c = car(r, r.s("carId"), "1");
            return travels.values().stream().filter(t -> t.carId.equals(c.carId) && t.beginTime.startsWith(r.s("date"))).map(this::travelBean).toList(); });
        on("GET api/Car/GetGpsTrackList", r -> {
            Car c = car(r, r.s("carId"), "1");
            String b = fmt(parseTime(required(r, "beginTime"))), e = fmt(parseTime(required(r, "endTime")));
            return track.stream().filter(p -> p.get("carId").equals(c.carId) && ((String) p.get("gpsTime")).compareTo(b) >= 0
                    && ((String) p.get("gpsTime")).compareTo(e) <= 0).toList(); });
        on("POST api/Car/ParseTravelAddress", r -> {
            Travel t = travel(r, false);
            t.beginAddress = String.format(Locale.ROOT, "%.5f,%.5f", t.from[0], t.from[1]);
            t.endAddress = String.format(Locale.ROOT, "%.5f,%.5f", t.to[0], t.to[1]);
            return travelBean(t); });
        on("POST api/Car/DeleteTravel", r -> { travels.remove(travel(r, true).id); return null; });

        // notices, help, upgrade
        on("GET api/Message/SystemNotify/Latest", r -> {
            if (notices.isEmpty()) throw new Fail(100404, "no system notice");
            Map<String, Object> n = notices.get(notices.size() - 1);
            return map("id", n.get("id"), "title", n.get("title"), "content", n.get("content"),
                    "operateType", r.me.noticeOps.getOrDefault((String) n.get("id"), "")); });
        on("POST api/Message/Operate", r -> {
            if (notices.stream().noneMatch(n -> n.get("id").equals(r.s("id")))) throw new Fail(125020, "no such notice");
            r.me.noticeOps.put(r.s("id"), required(r, "operateType")); return null; });
        on("GET api/App/ServiceCalls", r -> helpPhones);
        on("GET api/User/ServiceQrCodes", r -> serviceQrCodes);
        on("GET api/App/GetUpgradeVersion", r -> {
            Map<String, Object> best = null;
            for (Map<String, Object> v : appVersions)
                if (v.get("appId").equals(r.s("appId")) && (best == null || (int) v.get("revision") > (int) best.get("revision"))) best = v;
            if (best == null) return null;
            Map<String, Object> o = new LinkedHashMap<>(best); o.remove("appId"); return o; });

        // service renewal
        for (String p : List.of("api/Device/GetServicePackageList", "api/foreign/Device/GetServicePackageList")) on("GET " + p, r -> {
            Car c = byGps(r, r.s("deviceId"));
            long exp = expiry(c.gps);
            List<Object> pays = new ArrayList<>();
            for (int id : payments(p)) pays.add(map("paymentId", id, "name", id == 1 ? "Alipay" : id == 2 ? "WeChat Pay" : "PayPal", "_selected", false));
            List<Object> pk = new ArrayList<>();
            for (Map<String, Object> m : packages) { Map<String, Object> x = new LinkedHashMap<>(m); x.put("isSelected", false); pk.add(x); }
            return map("carId", c.carId, "plateNo", c.plateNo, "deviceId", c.gps.gpsId, "terminalNo", c.gps.terminalNo,
                    "serviceExpireTime", fmtMin(exp), "servicePackages", pk, "payments", pays,
                    "renewalTip", (exp <= System.currentTimeMillis() ? "Service expired at " : "Service valid until ") + fmtMin(exp),
                    "wlkStateTip", "", "wlkState", 0); });
        for (String p : List.of("api/Device/ServiceOrder/Add", "api/foreign/DeviceRenewalOrder/Add")) on("POST " + p, r -> {
            Car c = byGps(r, r.s("deviceId"));
            Map<String, Object> pk = packages.stream().filter(m -> m.get("packageId").equals(r.s("packageId"))).findFirst()
                    .orElseThrow(() -> new Fail(130001, "no such package"));
            int pay; try { pay = Integer.parseInt(r.s("paymentId")); } catch (NumberFormatException e) { pay = 0; }
            int fp = pay;
            if (Arrays.stream(payments(p)).noneMatch(x -> x == fp)) throw new Fail(130001, "no such payment");
            Order o = new Order(); o.orderNo = "NO" + id(); o.orderId = id(); o.deviceId = c.gps.gpsId; o.packageId = r.s("packageId");
            o.paymentId = pay; o.price = (double) pk.get("price");
            orders.put(o.orderNo, o);
            String ts = String.valueOf(System.currentTimeMillis() / 1000), nonce = UUID.randomUUID().toString().replace("-", "");
            String orderString = pay == 2 ? GSON.toJson(map("appid", "wxstandin", "partnerid", "standin", "prepayid", o.orderNo, "noncestr", nonce,
                    "timestamp", ts, "package", "Sign=WXPay", "sign", md5((o.orderNo + nonce + ts).getBytes(StandardCharsets.UTF_8))))
                    : "orderNo=" + o.orderNo + "&packageId=" + o.packageId + "&amount=" + o.price;
            return map("paymentId", pay, "orderNo", o.orderNo, "orderId", o.orderId, "orderString", orderString,
                    "paymentUrl", pay == 3 ? baseUrl() + "pay/" + o.orderNo : ""); });
        for (String p : List.of("api/Order/CarService/Query", "api/foreign/DeviceRenewalOrder/Query")) on("GET " + p, r -> {
            Order o = orders.get(r.s("orderNo"));
            if (o == null || (!r.s("orderId").isEmpty() && !r.s("orderId").equals(o.orderId))) throw new Fail(130001, "no such order");
            byGps(r, o.deviceId);
            return map("orderState", o.paid ? 2 : 1, "tradeSuccess", o.paid ? "1" : "0"); });
    }

    // ---- helpers for endpoints ----
    private Object sendCaptcha(Req r, boolean existing) throws Fail {
        String to = required(r, "mobile").trim();
        if (existing && find(to) == null) throw new Fail(103001, "no such account");
        Captcha c = new Captcha();
        c.smsId = UUID.randomUUID().toString(); c.account = to; c.at = System.currentTimeMillis();
        c.code = String.format("%06d", new Random().nextInt(1_000_000));
        captchas.put(c.smsId, c);
        if (printCaptchas) System.out.println("captcha for " + to + ": " + c.code + " (smsId " + c.smsId + ")");
        return map("smsId", c.smsId);
    }

    private void checkCaptcha(String account, String smsId, String code) throws Fail {
        Captcha c = captchas.get(smsId);
        if (smsId == null || smsId.isEmpty())
            for (Captcha k : captchas.values()) if (k.account.equals(account.trim())) c = k;
        if (c == null || c.used || !c.account.equals(account.trim()) || !c.code.equals(code.trim())
                || System.currentTimeMillis() - c.at > 10 * 60_000) throw new Fail(103004, "wrong or expired captcha");
        c.used = true;
    }

    private Object register(Req r, String mobile, String email) throws Fail {
        if (mobile.isEmpty()) throw new Fail(100001, "mobile required");
        String pw = required(r, "password");
        if (find(mobile) != null || (!email.isEmpty() && find(email) != null)) throw new Fail(103003, "account already exists");
        checkCaptcha(mobile, r.s("smsId"), r.s("captcha"));
        newAccount(mobile, email, pw);
        return null;
    }

    private Account newAccount(String mobile, String email, String password) {
        Account a = new Account();
        a.id = id(); a.mobile = mobile.trim(); a.email = email; a.password = password; a.nickname = a.mobile;
        accounts.put(a.id, a);
        return a;
    }

    private Object login(Account a, String serialNo, String modelNo, String version, boolean verified) throws Fail {
        String serial = serialNo.isEmpty() ? modelNo : serialNo;
        if (serial.isEmpty()) throw new Fail(100001, "serialNo or modelNo required");
        if (a.loggedIn && !verified && !a.devices.containsKey(serial)) throw new Fail(103010, "login from a new device: verify it with a captcha");
        addDevice(a, serialNo, modelNo, version).loginTime = now();
        a.loggedIn = true;
        Session s = new Session(); s.accountId = a.id; s.serialNo = serial;
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, s);
        return map("actionType", 0, "token_type", "Bearer", "access_token", token, "avatar", a.avatar, "nickname", a.nickname,
                "email", a.email, "mobile", a.mobile);
    }

    private Device addDevice(Account a, String serialNo, String modelNo, String version) throws Fail {
        String serial = serialNo.isEmpty() ? modelNo : serialNo;
        if (serial.isEmpty()) throw new Fail(100001, "serialNo or modelNo required");
        Device d = a.devices.computeIfAbsent(serial, k -> { Device x = new Device(); x.id = id(); x.serialNo = k; return x; });
        d.modelNo = modelNo; d.version = version;
        return d;
    }

    private Account find(String account) {
        String k = account == null ? "" : account.trim();
        if (k.isEmpty()) return null;
        for (Account a : accounts.values()) if (a.mobile.equals(k) || a.email.equalsIgnoreCase(k)) return a;
        return null;
    }

    private Account need(String account) throws Fail {
        Account a = find(account); if (a == null) throw new Fail(103001, "no such account"); return a;
    }

    private static String required(Req r, String k) throws Fail {
        String v = r.s(k); if (v.isBlank()) throw new Fail(100001, k + " required"); return v;
    }

    private Terminal terminal(String terminalNo) {
        return terminals.computeIfAbsent(terminalNo, k -> { Terminal t = new Terminal(); t.terminalNo = k; t.mac = ""; return t; });
    }

    private Car boundCar(String terminalNo) {
        return cars.values().stream().filter(c -> c.terminalNo.equals(terminalNo)).findFirst().orElse(null);
    }

    private Car newCar(Account owner, String plate, String ter, String mac, String sig) {
        Car c = new Car();
        c.carId = id(); c.ownerId = owner.id; c.plateNo = plate; c.terminalNo = ter; c.mac = mac == null ? "" : mac; c.signature = sig;
        c.digitalKeyId = id();
        cars.put(c.carId, c);
        return c;
    }

    private void removeCar(Car c) {
        cars.remove(c.carId);
        authors.values().removeIf(a -> a.carId.equals(c.carId));
        shares.values().removeIf(s -> c.carId.equals(s.get("carId")));
        travels.values().removeIf(t -> t.carId.equals(c.carId));
        track.removeIf(p -> c.carId.equals(p.get("carId")));
    }

    /** The car, if the caller owns it or holds an active authorisation with function fun (null = any). */
    private Car car(Req r, String carId, String fun) throws Fail {
        Car c = cars.get(carId);
        if (c == null) throw new Fail(125001, "no such car");
        if (c.ownerId.equals(r.me.id)) return c;
        for (Author a : authors.values())
            if (a.carId.equals(carId) && a.granteeId.equals(r.me.id) && active(a)
                    && (fun == null || Arrays.asList(a.functionId.split(",")).contains(fun))) return c;
        throw new Fail(125003, "not allowed for this car");
    }

    private Car own(Req r, String carId) throws Fail {
        Car c = cars.get(carId);
        if (c == null) throw new Fail(125001, "no such car");
        if (!c.ownerId.equals(r.me.id)) throw new Fail(125003, "only the owner may do this");
        return c;
    }

    private Car byKey(Req r, String keyId, boolean ownerOnly) throws Fail {
        Car c = cars.values().stream().filter(x -> x.digitalKeyId.equals(keyId)).findFirst().orElseThrow(() -> new Fail(125001, "no such key"));
        return ownerOnly ? own(r, c.carId) : car(r, c.carId, null);
    }

    private Car byGps(Req r, String gpsId) throws Fail {
        Car c = cars.values().stream().filter(x -> x.gps != null && x.gps.gpsId.equals(gpsId)).findFirst()
                .orElseThrow(() -> new Fail(125010, "no such GPS terminal"));
        return own(r, c.carId);
    }

    private Gps gpsOf(String carId) { return Objects.requireNonNull(cars.get(carId).gps, "car has no GPS terminal"); }

    private Gps gpsOf(Car c) throws Fail { if (c.gps == null) throw new Fail(125010, "no GPS terminal on this car"); return c.gps; }

    private Object bindGps(Req r) throws Fail {
        Car c = own(r, r.s("carId")); String ter = required(r, "terminalNo");
        if (c.gps != null) throw new Fail(125014, "the car already has a GPS terminal");
        if (cars.values().stream().anyMatch(x -> x.gps != null && x.gps.terminalNo.equals(ter))) throw new Fail(125002, "GPS terminal already bound");
        Gps g = new Gps(); g.gpsId = id(); g.terminalNo = ter; g.gpsTime = now();
        gpsExpiry.putIfAbsent(ter, (System.currentTimeMillis() / 60_000) * 60_000);
        c.gps = g;
        return null;
    }

    private long expiry(Gps g) { return gpsExpiry.getOrDefault(g.terminalNo, 0L); }

    interface Action { void apply(Car c, String value); }

    private void control(String name, Action act) {
        Route route = r -> {
            Car c = car(r, r.s("carId"), "2"); Gps g = gpsOf(c);
            if (expiry(g) <= System.currentTimeMillis()) throw new Fail(125011, "GPS service expired");
            if (!g.online) throw new Fail(125013, "GPS terminal offline");
            String v = r.s("value");
            if (Set.of("LeftAutoDoor", "RightAutoDoor", "SetOilCircuit", "SetDeployDefence").contains(name) && !v.matches("[01]"))
                throw new Fail(100001, "value must be 0 or 1");
            act.apply(c, v); c.lastCommand = name; g.gpsTime = now();
            return null;
        };
        on("POST api/Car/Control/" + name, route);
    }

    private Map<String, Object> gpsData(Car c) {
        Gps g = c.gps;
        boolean located = g != null && !g.lat.isEmpty();
        return map("carId", c.carId, "isEngine", c.engine, "isOnline", g != null && g.online, "isTailbox", c.tailbox, "isLbsLocate", 0,
                "isLocate", located, "gpsTime", g == null ? "" : g.gpsTime, "lng", g == null ? "" : g.lng, "lat", g == null ? "" : g.lat,
                "direct", g == null ? "0" : g.direct, "mileage", "0", "signal", g != null && g.online ? "31" : "0", "isLock", c.lock,
                "speed", "0", "totalMileage", String.valueOf(round(travels.values().stream().filter(t -> t.carId.equals(c.carId)).mapToDouble(t -> t.mileage).sum())),
                "voltage", g == null ? "" : g.voltage, "isDeployDefence", c.defence, "isOilCircuit", c.oil,
                "isWindowOpen", c.windowOpen, "isLeftDoorOpen", c.leftDoor, "isRightDoorOpen", c.rightDoor, "lastCommand", c.lastCommand,
                "serviceExpireTime", g == null ? "" : fmtMin(expiry(g)));
    }

    private Map<String, Object> carBean(Car c, Author a) {
        Terminal t = terminal(c.terminalNo);
        Map<String, Object> m = map("carId", c.carId, "plateNo", c.plateNo, "deviceCateId", t.deviceCateId, "isAuthorizeCar", a == null ? 0 : 1,
                "carAuthorizeId", a == null ? "" : a.id, "digitalKeyId", c.digitalKeyId, "terminalNo", c.terminalNo,
                "secretKey", t.secret == null ? "" : t.secret, "macAddress", c.mac, "state", 0, "stateReason", 0, "stateReasonText", "",
                "functionIds", t.functionIds, "carAuthorizeFunIds", a == null ? "" : a.functionId, "upgradeMode", t.upgradeMode);
        if (c.gps != null) {
            long exp = expiry(c.gps);
            m.put("gps", map("gpsId", c.gps.gpsId, "terminalNo", c.gps.terminalNo, "serviceExpireTime", fmtMin(exp),
                    "serviceState", exp <= System.currentTimeMillis() ? 1 : 0));
        }
        if (c.btNfc != null) m.put("btNfc", c.btNfc);
        return m;
    }

    private void fillAuthor(Req r, Author a) throws Fail {
        Car c = own(r, r.s("carId"));
        Account to = need(required(r, "grantMobile"));
        if (to == r.me) throw new Fail(100001, "cannot authorise yourself");
        LocalDateTime b = parseTime(required(r, "beginTime")), e = parseTime(required(r, "endTime"));
        if (!e.isAfter(b)) throw new Fail(100001, "endTime must follow beginTime");
        if (authors.values().stream().anyMatch(x -> !x.id.equals(a.id) && x.carId.equals(c.carId) && x.granteeId.equals(to.id)))
            throw new Fail(100001, "this account is already authorised for the car");
        a.carId = c.carId; a.granteeId = to.id; a.beginTime = fmt(b); a.endTime = fmt(e);
        a.grantName = r.s("grantName").isEmpty() ? to.nickname : r.s("grantName"); a.grantMobile = r.s("grantMobile").trim();
        a.functionId = r.s("functionId");
    }

    private boolean active(Author a) {
        String n = now(); return a.beginTime.compareTo(n) <= 0 && a.endTime.compareTo(n) >= 0;
    }

    private Map<String, Object> authorBean(Author a) {
        return map("id", a.id, "plateNo", cars.get(a.carId).plateNo, "beginTime", a.beginTime, "endTime", a.endTime, "grantName", a.grantName,
                "grantMobile", a.grantMobile, "carId", a.carId, "functionId", a.functionId);
    }

    private Map<String, Object> shareBean(Map<String, Object> s) {
        Map<String, Object> m = new LinkedHashMap<>(s); m.put("plateNo", cars.get((String) s.get("carId")).plateNo); return m;
    }

    private Travel travel(Req r, boolean ownerOnly) throws Fail {
        Car c = ownerOnly ? own(r, r.s("carId")) : car(r, r.s("carId"), "1");
        Travel t = travels.get(r.s("id"));
        if (t == null || !t.carId.equals(c.carId)) throw new Fail(125020, "no such travel record");
        return t;
    }

    private Map<String, Object> travelBean(Travel t) {
        return map("id", t.id, "beginTime", t.beginTime, "endTime", t.endTime, "beginAddress", t.beginAddress, "endAddress", t.endAddress,
                "avgSpeed", round(avgSpeed(t)), "maxSpeed", round(t.maxSpeed), "totalMileage", round(t.mileage), "totalSecond", seconds(t));
    }

    private static long seconds(Travel t) { return (millis(parseTime(t.endTime)) - millis(parseTime(t.beginTime))) / 1000; }

    private static double avgSpeed(Travel t) { long s = seconds(t); return s <= 0 ? 0 : t.mileage * 3600 / s; }

    private static int[] payments(String path) { return path.contains("foreign") ? new int[]{3} : new int[]{1, 2}; }

    private void pkg(String id, String name, double price, boolean rec, int months) {
        packages.removeIf(m -> m.get("packageId").equals(id));
        packages.add(map("packageId", id, "name", name, "price", price, "isSelected", false, "isRecommend", rec, "months", months));
    }

    private byte[] multipartFile(Req r, String field) throws Fail {
        int bi = r.contentType.indexOf("boundary=");
        if (!r.contentType.startsWith("multipart/") || bi < 0) throw new Fail(100001, "multipart body expected");
        String boundary = r.contentType.substring(bi + 9).split(";")[0].replace("\"", "").trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1), b = r.body;
        for (int at = indexOf(b, delim, 0); at >= 0; ) {
            int next = indexOf(b, delim, at + delim.length);
            if (next < 0) break;
            int head = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), at);
            if (head > 0 && head < next) {
                String headers = new String(b, at, head - at, StandardCharsets.ISO_8859_1);
                if (headers.contains("name=\"" + field + "\"")) return Arrays.copyOfRange(b, head + 4, Math.max(head + 4, next - 2));
            }
            at = next;
        }
        throw new Fail(100001, "multipart part \"" + field + "\" missing");
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    private String store(String kind, String ext, byte[] data) {
        String path = "files/" + kind + "/" + id() + "." + ext;
        files.put(path, data.clone());
        return baseUrl() + path;
    }

    // ---- small utilities ----
    private String id() { return String.valueOf(++seq); }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static String norm(String s) { return s == null ? "" : s.replaceAll("[^0-9A-Za-z]", "").toUpperCase(Locale.ROOT); }

    private static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    private static double round(double v) { return Math.round(v * 10) / 10.0; }

    static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(data)) sb.append(String.format("%02X", x));
            return sb.toString();
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    /** One clock for everything: System.currentTimeMillis(), the clock the app reads (Robolectric may fake it). */
    private static String now() { return fmt(time(System.currentTimeMillis())); }

    private static String fmt(LocalDateTime t) { return t.format(SEC); }

    private static String fmtMin(long millis) { return time(millis).format(MIN); }

    private static LocalDateTime time(long millis) {
        return LocalDateTime.ofInstant(java.time.Instant.ofEpochMilli(millis), java.time.ZoneId.systemDefault());
    }

    private static long millis(LocalDateTime t) { return t.atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli(); }

    /** Accepts "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm" and "yyyy-MM-dd"; anything else is a bad request. */
    static LocalDateTime parseTime(String s) {
        String t = s.trim();
        try {
            if (t.length() == 10) return LocalDate.parse(t).atStartOfDay();
            return LocalDateTime.parse(t, t.length() == 16 ? MIN : SEC);
        } catch (RuntimeException e) {
            throw new IllegalArgumentException("bad time: " + s);
        }
    }
}
