// Stands in for the app's REST backend (the ApiService and WanAndroidApi host): an in-memory HTTP
// server on 127.0.0.1 answering in the BaseBean envelope. It keeps accounts, verify codes, tokens,
// devices, shares, messages, energy plans and firmware; what a run wants shown goes in through the
// Java methods below.
package com.solnera.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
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
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Predicate;

/**
 * All state lives in memory behind a loopback server on a free port, so every account, device,
 * token and message is gone after stop(), unlike the real backend, which keeps them between runs.
 */
public class Backend {

    /** One request as it reached the server. Header names are lower case. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> headers;
        public final String body;

        Request(String method, String path, Map<String, String> query, Map<String, String> headers, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }
    }

    private interface Route {
        Object handle(Call c);
    }

    private static class Call {
        JsonObject user;
        String token;
        Map<String, String> query;
        byte[] raw;
        String contentType;

        JsonObject body() {
            return JsonParser.parseString(new String(raw, StandardCharsets.UTF_8)).getAsJsonObject();
        }

        int q(String name) {
            String v = query.get(name);
            return v == null || v.isEmpty() ? 0 : Integer.parseInt(v);
        }
    }

    private static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static final String YES = "00601";
    private static final String NO = "00602";
    private static final List<String> PUBLIC = Arrays.asList("auth/app/token", "consumerModule/consumer/mobile/register",
            "consumerModule/verifyCode/mobile/generateByPhone", "consumerModule/verifyCode/mobile/generateByEmailForRegister",
            "consumerModule/consumer/mobile/forgetPassword", "consumerModule/consumer/mobile/resetPassword",
            "message/platformactivity/getActivityCountry", "blade-system/dict/list", "user/login");

    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final HttpServer server;
    private final Map<String, Route> routes = new HashMap<>();
    private final List<Request> requests = new ArrayList<>();
    private int nextId = 1;

    private final List<JsonObject> accounts = new ArrayList<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final Map<String, JsonObject> netTokens = new HashMap<>();
    private final List<JsonObject> regions = new ArrayList<>();
    private final List<JsonObject> products = new ArrayList<>();
    private final List<JsonObject> devices = new ArrayList<>();
    private final List<JsonObject> shares = new ArrayList<>();
    private final List<JsonObject> messages = new ArrayList<>();
    private final List<JsonObject> plans = new ArrayList<>();
    private final List<JsonObject> firmware = new ArrayList<>();
    private final List<JsonObject> services = new ArrayList<>();
    private final List<JsonObject> acModes = new ArrayList<>();
    private final List<JsonObject> teachers = new ArrayList<>();
    private final List<JsonObject> appShares = new ArrayList<>();
    private final Map<String, Integer> sims = new HashMap<>();
    private final Map<String, Integer> statusResults = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private JsonObject weather;
    private JsonObject appVersion;
    private String h5Version;
    private String globalPower = "0";
    private BiConsumer<String, Map<String, Object>> deviceLink;

    public Backend() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        routes();
        server.start();
    }

    /** Base URL for the settings solnera.api.baseUrl and solnera.wanandroid.baseUrl. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    // ---- what a run puts in or reads ----

    public synchronized List<Request> requests() {
        return new ArrayList<>(requests);
    }

    /** The last code "sent" to a phone number or e-mail address. */
    public synchronized String verifyCode(String phoneOrEmail) {
        return codes.get(phoneOrEmail);
    }

    /** An account that exists without going through registration; returns its id. */
    public synchronized int addAccount(String emailOrPhone, String password, String name, String countryCode) {
        JsonObject a = o("id", nextId++, "name", name, "password", password, "countryCode", countryCode,
                "isPushMobMessage", true, "createTime", now());
        a.addProperty(emailOrPhone.contains("@") ? "email" : "phone", emailOrPhone);
        accounts.add(a);
        return a.get("id").getAsInt();
    }

    public synchronized void addRegion(int id, String code, String name, String zone) {
        regions.add(o("id", id, "pid", 0, "code", code, "name", name, "englishName", name, "zone", zone));
    }

    public synchronized void addProduct(int productModelId, String name, String productType, String picture, String shortCode) {
        JsonObject p = o("id", productModelId, "name", name, "productType", productType, "picture", picture);
        JsonArray vos = new JsonArray();
        vos.add(o("shortCode", shortCode));
        p.add("productNetworkVOS", vos);
        products.add(p);
    }

    /** A device that exists at the backend, bound to nobody and offline; returns its id. */
    public synchronized int addDevice(String sn, String deviceKey, String productKey, int productModelId,
                                      String productType, String productName) {
        int id = nextId++;
        devices.add(o("id", id, "deviceId", id, "snNumber", sn, "deviceKey", deviceKey, "productKey", productKey,
                "productModelId", productModelId, "productType", productType, "productName", productName,
                "name", productName, "deviceName", productName, "onlineFlag", NO));
        for (int type = 0; type < 2; type++) {
            plans.add(o("id", nextId++, "deviceId", id, "modelType", type, "isChecked", 0, "lowerLevel", 0));
        }
        return id;
    }

    /** Binds a device to an account (e-mail or phone), as a run that starts with devices wants. */
    public synchronized void bind(int deviceId, String account) {
        JsonObject d = device(deviceId);
        d.addProperty("owner", find(accounts, "email", account, "phone", account).get("id").getAsInt());
        d.addProperty("networkType", 1);
    }

    public synchronized void setOnline(int deviceId, boolean online) {
        device(deviceId).addProperty("onlineFlag", online ? YES : NO);
    }

    /**
     * A device reaching the cloud, as a provisioned device does: with the config-net token it was
     * given it is bound to the account that asked for the token; with no token it only comes online.
     * Returns false for an unknown device or token.
     */
    public synchronized boolean activate(String snOrDeviceKey, String token) {
        JsonObject d = find(devices, "snNumber", snOrDeviceKey, "deviceKey", snOrDeviceKey);
        JsonObject t = token == null ? null : netTokens.get(token);
        if (d == null || (token != null && t == null)) {
            return false;
        }
        d.addProperty("onlineFlag", YES);
        d.addProperty("networkType", 1);
        if (t != null) {
            int user = t.get("userId").getAsInt();
            int result = statusResults.getOrDefault(s(d, "snNumber"), !d.has("owner") ? 0 : d.get("owner").getAsInt() == user ? 3 : 6);
            if (result == 0) {
                d.addProperty("owner", user);
            }
            t.addProperty("result", result);
            t.addProperty("activationStatus", result == 0 || result == 3 ? 1 : 0);
            t.addProperty("deviceId", d.get("id").getAsInt());
            t.addProperty("deviceKey", d.get("deviceKey").getAsString());
        }
        return true;
    }

    /** The result checkDeviceStatus reports once this SN reaches the cloud with a token (failures: 1, 2, 4, 5). */
    public synchronized void setStatusResult(String sn, int result) {
        statusResults.put(sn, result);
    }

    /** The device's stored state, by the names DeviceDetailBean reads. */
    public synchronized JsonObject device(int deviceId) {
        JsonObject d = find(devices, "id", String.valueOf(deviceId));
        if (d == null) {
            throw new Fail(400, "Device not found");
        }
        return d;
    }

    /** Called with the device key and the changed properties whenever the app changes a setting. */
    public synchronized void setDeviceLink(BiConsumer<String, Map<String, Object>> link) {
        deviceLink = link;
    }

    /** A satellite battery or SBV connected to another device (connected components, packs). */
    public synchronized void attach(int childId, int parentId) {
        device(childId).addProperty("parent", parentId);
    }

    /** A share of the device from its owner to another account, accepted or not yet; returns the record id. */
    public synchronized int share(int deviceId, String toAccount, boolean accepted) {
        JsonObject d = device(deviceId);
        JsonObject from = find(accounts, "id", s(d, "owner"));
        return id(share(d, from, find(accounts, "email", toAccount, "phone", toAccount), accepted ? YES : NO));
    }

    /** A firmware the device can move to; returns the firmware id. */
    public synchronized int addFirmware(int deviceId, String module, String version, String upgradeVersion, String remark) {
        JsonObject f = o("firmwareId", nextId++, "deviceId", deviceId, "module", module, "moduleDes", module,
                "version", version, "upgradeVersion", upgradeVersion, "remark", remark);
        firmware.add(f);
        return f.get("firmwareId").getAsInt();
    }

    /** Upgrade requests the app made for a device: firmware ids, or "MAIN"/"AC" for the Wi-Fi models. */
    public synchronized List<String> upgradeRequests(int deviceId) {
        List<String> out = new ArrayList<>();
        JsonObject d = device(deviceId);
        if (d.has("upgrades")) {
            d.getAsJsonArray("upgrades").forEach(e -> out.add(e.getAsString()));
        }
        return out;
    }

    public synchronized int addNotice(String account, String type, String content) {
        return message("notice", account, o("type", type, "content", content));
    }

    public synchronized int addDialog(String account, String consumerName, String content) {
        return message("dialog", account, o("consumerName", consumerName, "content", content));
    }

    public synchronized int addActivity(String account, String title, String content) {
        return message("activity", account, o("title", title, "content", content));
    }

    public synchronized int addAlarm(String account, String alarmName) {
        return message("alarm", account, o("alarmName", alarmName));
    }

    public synchronized int addSimNotice(String account, int deviceId, String sim, String content) {
        return message("sim", account, o("type", "03008", "deviceId", deviceId, "sim", sim, "content", content));
    }

    public synchronized boolean isRead(int messageId) {
        return YES.equals(find(messages, "id", String.valueOf(messageId)).get("isRead").getAsString());
    }

    /** activeState 3 is expired. */
    public synchronized void setSim(String sim, int activeState) {
        sims.put(sim, activeState);
    }

    public synchronized void setWeather(String weatherIcon, String temp, String cityName, String humidity, String uvi, String aqi) {
        weather = o("weatherIcon", weatherIcon, "temp", temp, "city_name", cityName, "humidity", humidity, "uvi", uvi, "aqi", aqi);
    }

    public synchronized void setGlobalPower(String acquirePower) {
        globalPower = acquirePower;
    }

    public synchronized void setAppVersion(String version, String remark, String packageName, boolean forced) {
        appVersion = o("version", version, "remark", remark, "packageName", packageName, "forcedUpdate", forced);
    }

    public synchronized void setH5Version(String code) {
        h5Version = code;
    }

    public synchronized void addMoreService(String client, String name, String imgUrl, String authUrl, String lawUrl) {
        services.add(o("client", client, "name", name, "imgUrl", imgUrl, "authUrl", authUrl, "lawUrl", lawUrl));
    }

    /** deviceImg is the device in that mode, selectImg the overlay shown when it is the current one. */
    public synchronized void addAcOutputMode(int modeValue, int modeType, String outputMode, String hz, String remark,
            String deviceImg, String selectImg) {
        acModes.add(o("id", nextId++, "modeValue", modeValue, "modeType", modeType, "outputMode", outputMode, "hz", hz, "remark", remark,
                "deviceImg", deviceImg, "selectImg", selectImg));
    }

    public synchronized void addTeacher(String classId, String teacherName) {
        teachers.add(o("classId", classId, "teacherName", teacherName));
    }

    /** Shares to outside platforms the app reported (platform, shareCode). */
    public synchronized List<JsonObject> appShares() {
        return new ArrayList<>(appShares);
    }

    // ---- the endpoints ----

    private void routes() {
        routes.put("auth/app/token", c -> {
            JsonObject b = c.body();
            JsonObject a = account(s(b, "account"));
            if (a == null || !s(b, "password").equals(s(a, "password"))) {
                throw new Fail(400, "Wrong account or password");
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(token, a);
            return o("accessToken", token, "userId", s(a, "id"), "countryCode", s(a, "countryCode"));
        });
        routes.put("user/login", c -> {
            Map<String, String> form = params(new String(c.raw, StandardCharsets.UTF_8));
            JsonObject a = account(form.get("username"));
            if (a == null || !s(a, "password").equals(form.get("password"))) {
                return o("errorCode", -1, "errorMsg", "Wrong account or password");
            }
            JsonObject r = o("errorCode", 200, "errorMsg", "");
            r.add("data", o("username", form.get("username")));
            return r;
        });
        routes.put("auth/app/loginOut", c -> {
            tokens.remove(c.token);
            return null;
        });
        routes.put("consumerModule/consumer/logout", c -> {
            accounts.remove(c.user);
            tokens.values().removeIf(a -> a == c.user);
            for (JsonObject d : devices) {
                if (owned(d, c.user)) {
                    unbind(d);
                }
            }
            shares.removeIf(s -> s.get("acceptConsumerId").getAsInt() == id(c.user));
            return null;
        });
        routes.put("consumerModule/verifyCode/mobile/generateByPhone", this::sendCode);
        routes.put("consumerModule/verifyCode/mobile/generateByEmailForRegister", this::sendCode);
        routes.put("consumerModule/consumer/mobile/forgetPassword", c -> {
            if (account(address(c.body())) == null) {
                throw new Fail(400, "Account not registered");
            }
            return sendCode(c);
        });
        routes.put("consumerModule/consumer/mobile/register", c -> {
            JsonObject b = c.body();
            String address = address(b);
            if (account(address) != null) {
                throw new Fail(400, "Account already registered");
            }
            checkCode(address, s(b, "verifyCode"));
            addAccount(address, s(b, "password"), s(b, "name"), null);
            JsonObject a = account(address);
            a.addProperty("zone", s(b, "zone"));
            a.addProperty("regDate", now());
            region(a, b.get("region").getAsInt());
            return null;
        });
        routes.put("consumerModule/consumer/mobile/resetPassword", c -> {
            JsonObject b = c.body();
            JsonObject a = account(address(b));
            if (a == null) {
                throw new Fail(400, "Account not registered");
            }
            checkCode(address(b), s(b, "verifyCode"));
            a.addProperty("password", s(b, "password"));
            return null;
        });
        routes.put("consumerModule/consumer/mobile/updatePassword", c -> {
            JsonObject b = c.body();
            if (!s(b, "oldPassWord").equals(s(c.user, "password"))) {
                throw new Fail(400, "Wrong password");
            }
            c.user.addProperty("password", s(b, "newPassWord"));
            return null;
        });
        routes.put("consumerModule/consumer/mobile/getUserInfo", c -> {
            JsonObject u = c.user.deepCopy();
            u.remove("password");
            return u;
        });
        routes.put("consumerModule/consumer/update", c -> {
            for (Map.Entry<String, JsonElement> e : c.body().entrySet()) {
                if (!e.getKey().equals("id")) {
                    c.user.add(e.getKey(), e.getValue());
                }
            }
            return null;
        });
        routes.put("consumerModule/consumer/updateProfilePicture", c -> {
            c.user.addProperty("avatar", s(c.body(), "bizStr"));
            c.user.addProperty("newAvatar", s(c.body(), "bizStr"));
            return null;
        });
        routes.put("consumerModule/consumer/updateTimeZone", c -> {
            c.user.addProperty("zone", s(c.body(), "zone"));
            c.user.addProperty("zoneUtc", s(c.body(), "zoneUtc"));
            return null;
        });
        routes.put("consumerModule/consumer/updateRegion", c -> {
            region(c.user, c.body().get("id").getAsInt());
            return null;
        });
        routes.put("consumerModule/consumer/switchLanguage", c -> {
            c.user.addProperty("language", s(c.body(), "singleParam"));
            return null;
        });
        routes.put("consumerModule/consumer/setPushSwitch", c -> {
            c.user.addProperty("isPushMobMessage", !c.user.get("isPushMobMessage").getAsBoolean());
            return null;
        });
        routes.put("consumerModule/consumer/updateConsumeEmailOrPhone", c -> {
            JsonObject b = c.body();
            String address = address(b);
            checkCode(address, s(b, "verifyCode"));
            JsonObject other = account(address);
            if (other != null && other != c.user) {
                throw new Fail(400, "Account already registered");
            }
            c.user.addProperty(b.has("email") ? "email" : "phone", address);
            return null;
        });
        routes.put("auth/app/list", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject s : services) {
                JsonObject copy = s.deepCopy();
                copy.addProperty("status", c.user.has("linked_" + s(s, "client")) ? 1 : 0);
                out.add(copy);
            }
            return out;
        });
        routes.put("auth/app/alexa/token", c -> {
            if (s(c.body(), "code").isEmpty()) {
                throw new Fail(400, "Authorization failed");
            }
            c.user.addProperty("linked_alexa", true);
            return null;
        });
        routes.put("message/platformactivity/getActivityCountry", c -> regions);
        routes.put("consumerModule/consumer/getConsumerLocationWeather", c -> weather);
        routes.put("consumerModule/consumer/queryConsumerGlobalRankingCondition", c ->
                o("acquirePower", globalPower, "noticeNum", mine(c, m -> !YES.equals(s(m, "isRead"))
                        && Arrays.asList("notice", "dialog", "activity").contains(s(m, "kind"))).size()));
        routes.put("app/version/find", c -> {
            if (appVersion == null || compare(s(appVersion, "version"), s(c.body(), "version")) <= 0) {
                return null;
            }
            JsonObject v = appVersion.deepCopy();
            v.addProperty("upgradeFlag", true);
            return v;
        });
        routes.put("blade-system/dict/list", c -> {
            JsonArray out = new JsonArray();
            if (h5Version != null && "051".equals(c.query.get("category"))) {
                out.add(o("code", h5Version));
            }
            return out;
        });
        routes.put("bcr/app/teacher/list", c -> {
            List<JsonObject> hits = new ArrayList<>();
            for (JsonObject t : teachers) {
                if (s(t, "classId").equals(c.query.get("classId"))
                        && s(t, "teacherName").contains(c.query.getOrDefault("teacherName", ""))) {
                    hits.add(t);
                }
            }
            JsonObject page = page(hits, c.q("pageNum"), c.q("pageSize"));
            page.add("list", page.remove("records"));
            return page;
        });
        routes.put("resource/s3/endpoint/put-file", c -> {
            String[] part = filePart(c);
            String name = c.query.get("bucket") + "/" + nextId++ + "_" + part[0];
            files.put(name, part[1].getBytes(StandardCharsets.ISO_8859_1));
            return o("link", baseUrl() + "files/" + name);
        });

        // messages
        routes.put("message/notice/page", c -> page(mine(c, m -> s(m, "kind").equals("notice")), c.q("current"), c.q("size")));
        routes.put("message/platformactivity/pageQueryActivityByConsumerId", c ->
                page(mine(c, m -> s(m, "kind").equals("activity")), c.q("current"), c.q("size")));
        routes.put("message/messagealarmrecord/page", c -> page(mine(c, m -> s(m, "kind").equals("alarm")), c.q("current"), c.q("size")));
        routes.put("consumer/consumermessage/page", c -> {
            JsonObject b = c.body();
            return page(mine(c, m -> s(m, "kind").equals("dialog")), b.get("current").getAsInt(), b.get("size").getAsInt());
        });
        routes.put("message/notice/setUpAdviceHasRead", c -> markRead(c, "notice", "sim"));
        routes.put("consumer/consumermessage/setUpConsumerMessageHasRead", c -> markRead(c, "dialog"));
        routes.put("message/platformactivity/setUpActivityHasRead", c -> markRead(c, "activity"));
        routes.put("sim/expireRemind", c -> mine(c, m -> s(m, "kind").equals("sim") && s(m, "type").equals(c.query.get("type"))
                && ("NO".equals(c.query.get("isRead")) != YES.equals(s(m, "isRead")))));
        routes.put("sim/details", c -> {
            String sim = c.query.get("sim");
            List<JsonObject> unread = mine(c, m -> s(m, "kind").equals("sim") && s(m, "sim").equals(sim) && !YES.equals(s(m, "isRead")));
            return o("activeState", sims.getOrDefault(sim, 1), "isRead", unread.isEmpty() ? 1 : 0);
        });

        // products and provisioning
        routes.put("product/productModel/pageQueryDeviceProductModel", c -> page(products, c.q("current"), c.q("size")));
        routes.put("device/network/tokenV2", c -> {
            String token = UUID.randomUUID().toString().replace("-", "");
            netTokens.put(token, o("userId", id(c.user), "activationStatus", 0));
            // The broker host, port and user come from system properties and the password is fixed
            // text, where the real backend hands out its own MQTT credentials.
            return o("token", token, "iotUrl", "tcp://" + System.getProperty("solnera.mqtt.host", "mqtt.broker.example") + ":"
                            + Integer.getInteger("solnera.mqtt.port", 1883),
                    "iotUserName", System.getProperty("solnera.mqtt.user", "MQTT_USERNAME"), "iotPassword", "MQTT_PASSWORD",
                    "region", s(c.user, "countryCode"), "expire", System.currentTimeMillis() + 600_000L);
        });
        routes.put("device/network/checkDeviceStatus", c -> {
            JsonObject t = netTokens.get(c.query.get("token"));
            if (t == null || t.get("userId").getAsInt() != Integer.parseInt(c.query.get("userId"))) {
                throw new Fail(400, "Token invalid");
            }
            JsonObject out = t.deepCopy();
            out.remove("userId");
            return out;
        });
        routes.put("device/network/btBind", c -> {
            JsonObject b = c.body();
            JsonObject d = find(devices, "deviceKey", s(b, "deviceKey"));
            if (d == null || !s(d, "snNumber").equals(s(b, "sn"))) {
                return o("deviceKey", s(b, "deviceKey"), "result", 1);
            }
            int result = !d.has("owner") ? 0 : owned(d, c.user) ? 3 : 6;
            if (result == 0) {
                d.addProperty("owner", id(c.user));
                d.addProperty("networkType", 0);
                if (!s(b, "name").isEmpty()) {
                    d.addProperty("name", s(b, "name"));
                }
            }
            return o("deviceId", d.get("id").getAsInt(), "deviceKey", s(d, "deviceKey"), "result", result);
        });
        routes.put("productModule/device/mobile/bind", c -> {
            JsonObject b = c.body();
            JsonObject d = device(b.get("deviceId").getAsInt());
            if (d.has("owner") && !owned(d, c.user)) {
                throw new Fail(101, "Device already bound");
            }
            d.addProperty("owner", id(c.user));
            d.addProperty("networkType", 1);
            d.addProperty("imei", s(b, "imei"));
            if (!s(b, "name").isEmpty()) {
                d.addProperty("name", s(b, "name"));
            }
            return null;
        });

        // devices
        routes.put("productModule/device/queryDeviceListByConsumerId", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject d : devices) {
                boolean shared = sharedWith(d, c.user);
                if ((owned(d, c.user) || shared) && !d.has("parent")) {
                    JsonObject h = summary(d, shared);
                    JsonArray packs = new JsonArray();
                    for (JsonObject p : children(d)) {
                        packs.add(summary(p, shared));
                    }
                    h.add("packList", packs);
                    out.add(h);
                }
            }
            return out;
        });
        routes.put("productModule/device/queryCanShareDeviceByConsumerId", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject d : devices) {
                if (owned(d, c.user)) {
                    JsonObject row = pick(d, "id", "name", "imei", "sim", "snNumber", "onlineFlag", "productType");
                    for (JsonObject s : shares) {
                        if (s.get("deviceId").getAsInt() == id(d) && !YES.equals(s(s, "isFinishShare"))) {
                            row.addProperty("acceptConsumerName", s(s, "acceptConsumerName"));
                        }
                    }
                    out.add(row);
                }
            }
            return out;
        });
        routes.put("productModule/device/detail", c -> {
            JsonObject d = usable(c).deepCopy();
            d.addProperty("isShare", !owned(d, c.user));
            d.remove("owner");
            d.remove("parent");
            d.remove("upgrades");
            return d;
        });
        routes.put("productModule/device/deviceInfo", c -> {
            JsonObject d = usable(c);
            JsonObject info = pick(d, "id", "imei", "ip", "mac", "sim", "snNumber", "wifiName", "productName", "latitude", "longitude");
            info.addProperty("deviceName", s(d, "name"));
            info.addProperty("netStatus", s(d, "onlineFlag"));
            info.addProperty("openShare", shares.stream().anyMatch(s -> s.get("deviceId").getAsInt() == id(d)) ? YES : NO);
            return info;
        });
        routes.put("productModule/device/components", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject p : children(usable(c))) {
                JsonObject h = summary(p, false);
                h.addProperty("bindType", "4".equals(s(p, "productType")) ? 2 : 1);
                out.add(h);
            }
            return out;
        });
        routes.put("productModule/device/acMode", c -> {
            JsonObject d = usable(c);
            JsonObject out = o("deviceValue", d.has("acOutputMode") ? d.get("acOutputMode").getAsInt() : 0);
            out.add("modeList", gson.toJsonTree(acModes));
            return out;
        });
        routes.put("productModule/device/updateDeviceName", c -> {
            JsonObject d = owner(c);
            d.addProperty("name", s(c.body(), "name"));
            d.addProperty("deviceName", s(c.body(), "name"));
            return null;
        });
        routes.put("productModule/device/mobile/unBind", c -> {
            unbind(owner(c));
            return null;
        });
        routes.put("product/devicesharerecord/finishShare", c -> {
            int deviceId = c.body().get("deviceId").getAsInt();
            for (JsonObject s : shares) {
                if (s.get("deviceId").getAsInt() == deviceId && s.get("acceptConsumerId").getAsInt() == id(c.user)) {
                    s.addProperty("isFinishShare", YES);
                }
            }
            return null;
        });
        routes.put("productModule/device/mobile/switchSetting", c -> {
            JsonObject b = c.body();
            String type = s(b, "type");
            int value = b.get("value").getAsInt();
            String key = type.equals("AC") ? "acSwitch" : type.equals("DC") ? "dcSwitch" : type.equals("MASTER") ? "masterSwitch"
                    : type.equals("AMBIENT_LIGHT") ? "ambientSwitch" : type.equals("BUZZER") ? "buzzerSwitch" : type.equals("HZ") ? "acHz" : null;
            if (key == null) {
                throw new Fail(400, "Unknown switch " + type);
            }
            return set(usable(c), key, key.equals("acHz") ? (Object) value : (Object) (value != 0));
        });
        routes.put("productModule/device/mobile/deviceModeSetting", c -> {
            JsonObject b = c.body();
            Map<String, Object> changes = new LinkedHashMap<>();
            if (b.has("ampUp")) changes.put("ampUp", b.get("ampUp").getAsInt() != 0);
            if (b.has("silent")) changes.put("silentInput", b.get("silent").getAsInt() != 0);
            if (b.has("inputPower")) changes.put("acInputLimit", b.get("inputPower").getAsInt());
            if (b.has("inputSpeed")) changes.put("slowChargePower", b.get("inputSpeed").getAsInt());
            if (b.has("acVoltage")) changes.put("acOutputVoltage", b.get("acVoltage").getAsInt());
            if (b.has("pv")) changes.put("pv", b.get("pv").getAsInt());
            return apply(usable(c), changes);
        });
        routes.put("productModule/device/mobile/deviceSetting", c -> {
            JsonObject b = c.body();
            Map<String, Object> changes = new LinkedHashMap<>();
            if (b.has("screenStandbyTime")) changes.put("screenStandTime", b.get("screenStandbyTime").getAsInt());
            if (b.has("deviceStandbyTime")) changes.put("machineStandTime", b.get("deviceStandbyTime").getAsInt());
            if (b.has("name")) changes.put("name", s(b, "name"));
            return apply(usable(c), changes);
        });
        routes.put("productModule/device/updateDeviceTemperatureUnit", c ->
                set(usable(c), "temperatureUnit", c.body().get("temperatureUnit").getAsInt()));
        routes.put("productModule/device/mobile/batterySetting", c -> set(usable(c), "socSet", c.body().get("fullLevel").getAsInt()));
        routes.put("productModule/device/mobile/ambientLight", c -> {
            JsonObject b = c.body();
            Map<String, Object> changes = new LinkedHashMap<>();
            if (b.has("color")) changes.put("ambientLightColor", b.get("color").getAsInt());
            if (b.has("lightness")) changes.put("ambientLightNess", b.get("lightness").getAsInt());
            changes.put("ambientLightMode", b.get("mode").getAsInt());
            return apply(usable(c), changes);
        });

        // energy plans, firmware
        routes.put("product/components/getDeviceComponents", c -> {
            int deviceId = id(usable(c));
            JsonArray out = new JsonArray();
            plans.stream().filter(p -> p.get("deviceId").getAsInt() == deviceId).forEach(out::add);
            return out;
        });
        routes.put("product/components/add", c -> {
            for (JsonElement e : JsonParser.parseString(new String(c.raw, StandardCharsets.UTF_8)).getAsJsonArray()) {
                JsonObject p = e.getAsJsonObject();
                checkUsable(c, p.get("deviceId").getAsInt());
                plans.removeIf(old -> old.get("id").getAsInt() == p.get("id").getAsInt() && p.get("id").getAsInt() != 0);
                if (p.get("id").getAsInt() == 0) {
                    p.addProperty("id", nextId++);
                }
                plans.add(p);
            }
            return null;
        });
        routes.put("productModule/device/getFirmwareVersion", c -> {
            int deviceId = id(usable(c));
            JsonArray list = new JsonArray();
            int upgradeNum = 0;
            for (JsonObject f : firmware) {
                if (f.get("deviceId").getAsInt() == deviceId) {
                    JsonObject item = f.deepCopy();
                    boolean upgrade = !s(f, "version").equals(s(f, "upgradeVersion"));
                    item.addProperty("upgrade", upgrade);
                    upgradeNum += upgrade ? 1 : 0;
                    list.add(item);
                }
            }
            JsonObject out = o("upgradeNum", upgradeNum);
            out.add("firmwareList", list);
            return out;
        });
        routes.put("ota/firmwarev2/firmware/upgrade", c -> upgrade(usable(c), String.valueOf(c.body().get("firmwareId").getAsInt())));
        routes.put("productModule/device/noticeUpgrade", c -> upgrade(usable(c), "MAIN"));
        routes.put("productModule/device/noticeAcUpgrade", c -> upgrade(usable(c), "AC"));

        // shares
        routes.put("product/devicesharerecord/shareDeviceToConsumer", c -> {
            JsonObject b = c.body();
            JsonObject to = find(accounts, "email", s(b, "email"));
            if (to == null || to == c.user) {
                throw new Fail(400, "Account not found");
            }
            for (String deviceId : s(b, "deviceIds").split(",")) {
                JsonObject d = device(Integer.parseInt(deviceId.trim()));
                if (!owned(d, c.user)) {
                    throw new Fail(400, "Not your device");
                }
                share(d, c.user, to, NO);
            }
            return null;
        });
        routes.put("product/devicesharerecord/pageQueryShareRecord", c -> {
            int deviceId = c.q("deviceId");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject s : shares) {
                if (s.get("shareConsumerId").getAsInt() == id(c.user) && s.get("deviceId").getAsInt() == deviceId
                        && !YES.equals(s(s, "isFinishShare"))) {
                    list.add(s);
                }
            }
            return page(list, c.q("current"), c.q("size"));
        });
        routes.put("product/devicesharerecord/pageQueryAcceptShareRecord", c -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject s : shares) {
                if (s.get("acceptConsumerId").getAsInt() == id(c.user) && !YES.equals(s(s, "isFinishShare"))) {
                    JsonObject d = device(s.get("deviceId").getAsInt());
                    JsonObject from = find(accounts, "id", s(s, "shareConsumerId"));
                    list.add(o("id", id(s), "productName", s(d, "productName"), "productType", s(d, "productType"),
                            "shareConsumerName", from == null ? "" : s(from, "name"), "isAgreeShare", s(s, "isAgreeShare")));
                }
            }
            return page(list, c.q("current"), c.q("size"));
        });
        routes.put("product/devicesharerecord/agreeOrCancelShare", c -> {
            JsonObject b = c.body();
            JsonObject s = find(shares, "id", String.valueOf(b.get("id").getAsInt()));
            if (s == null || (s.get("acceptConsumerId").getAsInt() != id(c.user) && s.get("shareConsumerId").getAsInt() != id(c.user))) {
                throw new Fail(400, "Share not found");
            }
            s.addProperty("isAgreeShare", s(b, "flag"));
            s.addProperty("agreeOrCancelTime", now());
            if (s.get("shareConsumerId").getAsInt() == id(c.user)) {
                s.addProperty("isFinishShare", YES); // the owner's 00602 stops the share
            }
            return null;
        });
        routes.put("share/consumershare/add", c -> {
            JsonObject b = c.body();
            b.addProperty("consumerId", id(c.user));
            appShares.add(b);
            return null;
        });
    }

    // ---- serving ----

    private void serve(HttpExchange ex) throws IOException {
        byte[] raw = readAll(ex.getRequestBody());
        String path = ex.getRequestURI().getPath().substring(1);
        Map<String, String> query = params(ex.getRequestURI().getRawQuery());
        Map<String, String> headers = new LinkedHashMap<>();
        ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(Locale.ROOT), v.get(0)));
        byte[] out;
        String type = "application/json; charset=utf-8";
        synchronized (this) {
            requests.add(new Request(ex.getRequestMethod(), path, query, headers, new String(raw, StandardCharsets.UTF_8)));
            if (path.startsWith("files/") && files.containsKey(path.substring(6))) {
                out = files.get(path.substring(6));
                type = "application/octet-stream";
            } else {
                out = gson.toJson(answer(path, query, headers, raw)).getBytes(StandardCharsets.UTF_8);
            }
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonObject answer(String path, Map<String, String> query, Map<String, String> headers, byte[] raw) {
        Route route = routes.get(path);
        if (route == null) {
            return envelope(404, "No such path: " + path, null);
        }
        Call c = new Call();
        c.query = query;
        c.raw = raw;
        c.contentType = headers.getOrDefault("content-type", "");
        String auth = headers.getOrDefault("blade-auth", "");
        c.token = auth.startsWith("bearer ") ? auth.substring(7) : null;
        c.user = tokens.get(c.token);
        if (c.user == null && !PUBLIC.contains(path)) {
            return envelope(401, "Token invalid, please log in again", null);
        }
        try {
            Object data = route.handle(c);
            if (path.equals("user/login")) {
                return (JsonObject) data;
            }
            return envelope(200, "success", data == null ? null : gson.toJsonTree(data));
        } catch (Fail f) {
            return envelope(f.code, f.getMessage(), null);
        } catch (RuntimeException e) {
            return envelope(400, "Bad request: " + e, null);
        }
    }

    private JsonObject envelope(int code, String msg, JsonElement data) {
        JsonObject e = o("code", code, "msg", msg, "success", code == 200);
        if (data != null) {
            e.add("data", data);
        }
        return e;
    }

    // ---- helpers ----

    private Object sendCode(Call c) {
        JsonObject b = c.body();
        String address = address(b);
        if ("03301".equals(s(b, "verifyType")) && account(address) != null) {
            throw new Fail(400, "Account already registered");
        }
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
        codes.put(address, code);
        // The code only goes to standard output and to the codes map that verifyCode() reads; no
        // SMS or e-mail goes out, as it would from the real service.
        System.out.println("[backend] verify code " + code + " sent to " + address);
        return null;
    }

    private void checkCode(String address, String code) {
        if (code.isEmpty() || !code.equals(codes.get(address))) {
            throw new Fail(400, "Wrong verify code");
        }
        codes.remove(address);
    }

    private static String address(JsonObject b) {
        return !s(b, "phone").isEmpty() ? s(b, "phone") : s(b, "email");
    }

    private JsonObject account(String emailOrPhone) {
        return emailOrPhone == null || emailOrPhone.isEmpty() ? null : find(accounts, "email", emailOrPhone, "phone", emailOrPhone);
    }

    private void region(JsonObject account, int regionId) {
        JsonObject r = find(regions, "id", String.valueOf(regionId));
        if (r == null) {
            throw new Fail(400, "Unknown region");
        }
        account.addProperty("countryCode", s(r, "code"));
        account.addProperty("countryAlias", s(r, "name"));
        account.addProperty("regionName", s(r, "name"));
    }

    private int message(String kind, String account, JsonObject m) {
        int id = nextId++;
        m.addProperty("id", id);
        m.addProperty("kind", kind);
        m.addProperty("consumerId", find(accounts, "email", account, "phone", account).get("id").getAsInt());
        m.addProperty("isRead", NO);
        m.addProperty("createdTime", now());
        m.addProperty("createTime", now());
        messages.add(m);
        return id;
    }

    private List<JsonObject> mine(Call c, Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : messages) {
            if (m.get("consumerId").getAsInt() == id(c.user) && filter.test(m)) {
                out.add(m);
            }
        }
        return out;
    }

    private Object markRead(Call c, String... kinds) {
        for (String id : s(c.body(), "ids").split(",")) {
            for (JsonObject m : mine(c, m -> Arrays.asList(kinds).contains(s(m, "kind")) && s(m, "id").equals(id.trim()))) {
                m.addProperty("isRead", YES);
            }
        }
        return null;
    }

    private boolean owned(JsonObject d, JsonObject user) {
        return d.has("owner") && d.get("owner").getAsInt() == id(user);
    }

    private boolean sharedWith(JsonObject d, JsonObject user) {
        for (JsonObject s : shares) {
            if (s.get("deviceId").getAsInt() == id(d) && s.get("acceptConsumerId").getAsInt() == id(user)
                    && YES.equals(s(s, "isAgreeShare")) && !YES.equals(s(s, "isFinishShare"))) {
                return true;
            }
        }
        return false;
    }

    /** The device named by deviceId in the body, if the caller owns it or has it shared. */
    private JsonObject usable(Call c) {
        return checkUsable(c, c.body().get("deviceId").getAsInt());
    }

    private JsonObject checkUsable(Call c, int deviceId) {
        JsonObject d = device(deviceId);
        JsonObject top = d.has("parent") ? device(d.get("parent").getAsInt()) : d;
        if (!owned(top, c.user) && !sharedWith(top, c.user)) {
            throw new Fail(400, "Not your device");
        }
        return d;
    }

    private JsonObject owner(Call c) {
        JsonObject d = device(c.body().get("deviceId").getAsInt());
        if (!owned(d, c.user)) {
            throw new Fail(400, "Not your device");
        }
        return d;
    }

    private JsonObject share(JsonObject d, JsonObject from, JsonObject to, String agreed) {
        JsonObject share = o("id", nextId++, "deviceId", id(d), "shareConsumerId", id(from), "acceptConsumerId", id(to),
                "createdTime", now(), "isAgreeShare", agreed, "isFinishShare", NO, "acceptConsumerName", s(to, "name"),
                "acceptConsumerEmail", s(to, "email"), "acceptConsumerAvatar", s(to, "newAvatar"));
        shares.add(share);
        return share;
    }

    private void unbind(JsonObject d) {
        d.remove("owner");
        shares.removeIf(s -> s.get("deviceId").getAsInt() == id(d));
    }

    private List<JsonObject> children(JsonObject d) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : devices) {
            if (p.has("parent") && p.get("parent").getAsInt() == id(d)) {
                out.add(p);
            }
        }
        return out;
    }

    /** The row the home list and the component lists show. */
    private JsonObject summary(JsonObject d, boolean shared) {
        JsonObject h = pick(d, "id", "name", "productType", "productName", "productKey", "deviceKey", "snNumber", "standard",
                "networkType", "onlineFlag", "upsMode", "wifiStatus", "blueState", "upgradeStatusDes", "temperature", "temperatureUnit");
        h.addProperty("isShareFlag", shared ? YES : NO);
        h.addProperty("electricity", d.has("electricLevel") ? d.get("electricLevel").getAsInt() : 0);
        h.addProperty("input", d.has("inputPower") && d.get("inputPower").getAsInt() > 0);
        h.addProperty("output", d.has("outputPower") && d.get("outputPower").getAsInt() > 0);
        h.addProperty("fourGStatus", d.has("tboxStatus") && d.get("tboxStatus").getAsBoolean());
        return h;
    }

    private Object set(JsonObject d, String key, Object value) {
        Map<String, Object> changes = new LinkedHashMap<>();
        changes.put(key, value);
        return apply(d, changes);
    }

    private Object apply(JsonObject d, Map<String, Object> changes) {
        JsonObject tree = gson.toJsonTree(changes).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : tree.entrySet()) {
            d.add(e.getKey(), e.getValue());
        }
        if (deviceLink != null) {
            deviceLink.accept(s(d, "deviceKey"), changes);
        }
        return null;
    }

    private Object upgrade(JsonObject d, String what) {
        if (!d.has("upgrades")) {
            d.add("upgrades", new JsonArray());
        }
        d.getAsJsonArray("upgrades").add(what);
        return null;
    }

    private static JsonObject page(List<JsonObject> all, int current, int size) {
        current = Math.max(current, 1);
        size = size <= 0 ? 10 : size;
        JsonArray records = new JsonArray();
        for (int i = (current - 1) * size; i < Math.min(all.size(), current * size); i++) {
            records.add(all.get(i));
        }
        JsonObject p = o("total", all.size(), "size", size, "current", current, "pages", (all.size() + size - 1) / size);
        p.add("records", records);
        return p;
    }

    /** Parts of a multipart body: {file name, content as ISO-8859-1} of the part named "file". */
    private static String[] filePart(Call c) {
        String boundary = "--" + c.contentType.substring(c.contentType.indexOf("boundary=") + 9);
        for (String part : new String(c.raw, StandardCharsets.ISO_8859_1).split(boundary)) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd > 0 && part.substring(0, headEnd).contains("name=\"file\"")) {
                String head = part.substring(0, headEnd);
                int f = head.indexOf("filename=\"") + 10;
                return new String[]{head.substring(f, head.indexOf('"', f)), part.substring(headEnd + 4, part.length() - 2)};
            }
        }
        throw new Fail(400, "No file part");
    }

    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = (b == null ? "" : b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? num(x[i]) : 0, i < y.length ? num(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int num(String s) {
        return s.matches("\\d+") ? Integer.parseInt(s) : 0;
    }

    private static Map<String, String> params(String s) {
        Map<String, String> out = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) {
            return out;
        }
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            try {
                out.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return out;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static JsonObject find(List<JsonObject> list, String... keyValues) {
        for (JsonObject o : list) {
            for (int i = 0; i < keyValues.length; i += 2) {
                if (keyValues[i + 1] != null && keyValues[i + 1].equals(s(o, keyValues[i]))) {
                    return o;
                }
            }
        }
        return null;
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject out = new JsonObject();
        for (String k : keys) {
            if (from.has(k)) {
                out.add(k, from.get(k));
            }
        }
        return out;
    }

    private static int id(JsonObject o) {
        return o.get("id").getAsInt();
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    private static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof Number) {
                o.addProperty((String) kv[i], (Number) v);
            } else if (v instanceof Boolean) {
                o.addProperty((String) kv[i], (Boolean) v);
            } else if (v != null) {
                o.addProperty((String) kv[i], v.toString());
            }
        }
        return o;
    }
}
