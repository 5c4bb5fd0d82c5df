// Replacement of the app's server for tests: its in-memory state, seeded from seed.json. Start: java -cp target/test-classes:$HOME/.m2/repository/com/google/code/gson/gson/2.10.1/gson-2.10.1.jar com.belsavex.stubserver.StubServer
package com.belsavex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** Users, sessions, areas and the seeded configuration; handlers read and change it. */
public class Store {

    /** The session value the app sends while logged out. */
    public static final String LOGGED_OUT_SESSION = "12345";

    public static class User {
        public String partnerId, loginName, passWord, partnerCode, realName, areaCode, clientId;
        public int userType;
        public double monthIncome;
        /** Per-user overrides of the seeded ConfigSettings switches. */
        public JsonObject configSettings = new JsonObject();
        /** A pending VIP update message, or null. */
        public JsonObject vipMessage;
        public int loginInfoCount;
        /** Account fields (mobile, e-mail, company, settlement account, details ...), seeded from "Account". */
        public JsonObject account = new JsonObject();
        /** Ids of the messages this user has read. */
        public final java.util.Set<String> readMessages = ConcurrentHashMap.newKeySet();
        /** Plan ids of the favourites (newest first) and of the bought products; member price rate. */
        public final List<Integer> collected = new ArrayList<Integer>(), bought = new ArrayList<Integer>();
        public double discountRate = 1;
        /** Saved insures (OrderHandlers), newest first; one unpaid until paid. */
        public final List<JsonObject> insures = new ArrayList<JsonObject>();
        /** The agent's own state: a copy of its object in seed "Users"; a registered agent starts empty. */
        public JsonObject state = new JsonObject();
        /** Account balance in yuan (seeded "AccountMoney"). */
        public double balance;
    }

    public static class Area {
        public String province, city, areaCode, letter;
        public boolean hot;
    }

    private final JsonObject seed;
    /** The server's own address ("http://127.0.0.1:<port>/"), set when it starts. */
    public volatile String baseUrl;
    private final String defaultAreaCode;
    public final List<User> users = new ArrayList<User>();
    public final List<Area> areas = new ArrayList<Area>();
    private final Map<String, User> sessions = new ConcurrentHashMap<String, User>();
    private final Map<String, AtomicInteger> counters = new ConcurrentHashMap<String, AtomicInteger>();
    private final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    /** Health notice answers by id (channel.AddNotifyAnswer). */
    public final Map<Integer, String> notifyAnswers = new ConcurrentHashMap<Integer, String>();
    /** Codes "sent by SMS" by mobile number, picture codes by "picture:" + key (tests read them as the user would). */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<String, String>();
    /** State of the card jobs. */
    public final CardStore cards;
    public final ClaimHandlers.State claims;

    public Store(JsonObject seed) {
        this.seed = seed;
        this.defaultAreaCode = str(seed, "DefaultAreaCode");
        for (JsonElement e : arr(seed, "Areas")) {
            JsonObject o = e.getAsJsonObject();
            Area a = new Area();
            a.province = str(o, "province");
            a.city = str(o, "city");
            a.areaCode = str(o, "areaCode");
            a.letter = str(o, "letter");
            a.hot = o.has("hot") && o.get("hot").getAsBoolean();
            areas.add(a);
        }
        for (JsonElement e : arr(seed, "Users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.partnerId = str(o, "PartnerId");
            u.loginName = str(o, "LoginName");
            u.passWord = str(o, "PassWord");
            u.partnerCode = str(o, "PartnerCode");
            u.realName = str(o, "RealName");
            u.areaCode = str(o, "AreaCode");
            u.userType = o.has("UserType") ? o.get("UserType").getAsInt() : 0;
            u.monthIncome = o.has("MonthIncome") ? o.get("MonthIncome").getAsDouble() : 0;
            u.balance = o.has("AccountMoney") ? o.get("AccountMoney").getAsDouble() : 0;
            u.state = o.deepCopy();
            if (o.has("ConfigSettings")) u.configSettings = o.getAsJsonObject("ConfigSettings").deepCopy();
            if (o.has("VipMessage")) u.vipMessage = o.getAsJsonObject("VipMessage").deepCopy();
            if (o.has("Account")) u.account = o.getAsJsonObject("Account").deepCopy();
            for (JsonElement id : arr(o, "Collected")) u.collected.add(id.getAsInt());
            for (JsonElement id : arr(o, "Bought")) u.bought.add(id.getAsInt());
            if (o.has("DiscountRate")) u.discountRate = o.get("DiscountRate").getAsDouble();
            users.add(u);
        }
        cards = new CardStore(this);
        claims = new ClaimHandlers.State(this);
        // each seeded agent's customers, and their policies among its orders
        for (User u : users) CustomerHandlers.crm(this, u.partnerId);
    }

    /** Reads seed.json from the class path, next to StubServer. */
    public static Store fromSeed() {
        InputStream in = StubServer.class.getResourceAsStream("seed.json");
        if (in == null) throw new IllegalStateException("seed.json not on the class path");
        try {
            return new Store(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        } finally {
            try { in.close(); } catch (Exception ignored) { }
        }
    }

    /** A copy of a seeded object (e.g. "Global", "ConfigSettings", "Version"), empty if absent. */
    public JsonObject seedObject(String key) {
        return seed.has(key) ? seed.getAsJsonObject(key).deepCopy() : new JsonObject();
    }

    /** A seeded text, or null. */
    public String seedString(String key) {
        return str(seed, key);
    }

    public JsonArray seedArray(String key) {
        return arr(seed, key).deepCopy();
    }

    // ---- users and sessions ----

    public synchronized User findUser(String loginName) {
        for (User u : users) if (u.loginName != null && u.loginName.equals(loginName)) return u;
        return null;
    }

    public String newSession(User u) {
        String s = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        sessions.put(s, u);
        return s;
    }

    /** The logged-in user of a session, or null (also for the logged-out value "12345"). */
    public User userForSession(String session) {
        return session == null ? null : sessions.get(session);
    }

    public void endSession(String session) {
        if (session != null) sessions.remove(session);
    }

    /**
     * The app sends PassWord through utils/ParamEncryptor: AES/CBC/PKCS5 over (password + key), key
     * and IV both the key's bytes, Base64, then '+' -> '*', '/' -> '-', '=' -> '!'. The key is the
     * setting belsavex.aesKey (16 bytes); a value that does not decrypt to text ending in it matches
     * nothing.
     */
    public boolean passwordMatches(User u, String sent) {
        if (u == null || sent == null || u.passWord == null) return false;
        return u.passWord.equals(password(sent));
    }

    /** The plain password of a value the app sent, or null when it does not decode with the setting. */
    public String password(String sent) {
        return sent == null ? null : decryptLikeClient(sent, System.getProperty("belsavex.aesKey"));
    }

    static String decryptLikeClient(String sent, String key) {
        if (key == null || key.getBytes(StandardCharsets.UTF_8).length != 16) return null;
        try {
            byte[] k = key.getBytes(StandardCharsets.UTF_8);
            String b64 = sent.replace('*', '+').replace('-', '/').replace('!', '=');
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(k, "AES"), new IvParameterSpec(k));
            String text = new String(c.doFinal(Base64.getMimeDecoder().decode(b64)), StandardCharsets.UTF_8);
            return text.endsWith(key) ? text.substring(0, text.length() - key.length()) : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** What the client would send for this password with the given key (for tests). */
    public static String encryptLikeClient(String plain, String key) throws Exception {
        byte[] k = key.getBytes(StandardCharsets.UTF_8);
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, "AES"), new IvParameterSpec(k));
        String b64 = Base64.getMimeEncoder().encodeToString(c.doFinal((plain + key).getBytes(StandardCharsets.UTF_8)));
        return b64.replace('+', '*').replace('/', '-').replace('=', '!');
    }

    // ---- areas ----

    public Area area(String code) {
        if (code == null) return null;
        for (Area a : areas) if (code.trim().equals(a.areaCode)) return a;
        return null;
    }

    public Area areaByCity(String city) {
        if (city == null || city.trim().isEmpty()) return null;
        for (Area a : areas) if (a.city.equals(city.trim()) || city.trim().startsWith(a.city)) return a;
        return null;
    }

    public Area defaultArea() {
        Area a = area(defaultAreaCode);
        return a != null || areas.isEmpty() ? a : areas.get(0);
    }

    // ---- records of calls ----

    private final Map<String, List<JsonObject>> kept = new ConcurrentHashMap<String, List<JsonObject>>();

    /** Keeps what a call left (a feedback, a bug report, an event) under its kind. */
    public void keep(String kind, JsonObject item) {
        List<JsonObject> list = kept.get(kind);
        if (list == null) {
            kept.putIfAbsent(kind, Collections.synchronizedList(new ArrayList<JsonObject>()));
            list = kept.get(kind);
        }
        list.add(item);
    }

    public List<JsonObject> kept(String kind) {
        List<JsonObject> list = kept.get(kind);
        return list == null ? new ArrayList<JsonObject>() : new ArrayList<JsonObject>(list);
    }

    public int increment(String event) {
        AtomicInteger c = counters.get(event);
        if (c == null) {
            counters.putIfAbsent(event, new AtomicInteger());
            c = counters.get(event);
        }
        return c.incrementAndGet();
    }

    public int count(String event) {
        AtomicInteger c = counters.get(event);
        return c == null ? 0 : c.get();
    }

    void recordCall(String method) {
        calls.add(method);
    }

    /** Method names received so far, in order. */
    public List<String> calls() {
        synchronized (calls) {
            return new ArrayList<String>(calls);
        }
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
    }

    private static JsonArray arr(JsonObject o, String k) {
        return o.has(k) ? o.getAsJsonArray(k) : new JsonArray();
    }
}
