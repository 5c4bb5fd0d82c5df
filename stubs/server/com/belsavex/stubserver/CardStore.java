// Replacement of the app's server for tests: the card jobs' state (rescue cards, card numbers, purchase orders, i-mi cards), seeded from seed.json.
package com.belsavex.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/** Card state as handlers read and change it; every entry a JSON object in the shape the app parses. */
public class CardStore {

    /** Seed "RescueCards": the catalogue (RescueCardBean + detail and more-info fields, ActivateDays an issued card stays activatable). */
    public final List<JsonObject> rescueCards = new ArrayList<JsonObject>();
    /** Seed "RescueCardNumbers": issued cards {CardNumber, Password, RescueCardId, PartnerId, Activated, ...}. */
    public final List<JsonObject> cardNumbers = new ArrayList<JsonObject>();
    /** Seed "CardOrders": purchase orders (JumiBuyBean + PartnerId). */
    public final List<JsonObject> orders = new ArrayList<JsonObject>();
    /** Seed "ImiCards": the i-mi catalogue (GetJuMiCardListBean + RescueCardId of its cover, ActivateDays). */
    public final List<JsonObject> imiCards = new ArrayList<JsonObject>();
    /** Seed "ImiCardRedPackets": red packets usable on i-mi cards (GetPartnerPacketsBean + PartnerId, MinAmount). */
    public final List<JsonObject> redPackets = new ArrayList<JsonObject>();
    /** Pay numbers handed out, and what a paid notice of the gateway does. */
    public final Map<String, Runnable> payments = new ConcurrentHashMap<String, Runnable>();
    /** Policy numbers whose service voucher was e-mailed. */
    public final List<String> voucherEmails = java.util.Collections.synchronizedList(new ArrayList<String>());
    final AtomicInteger ids = new AtomicInteger(5000);

    CardStore(Store store) {
        for (JsonElement e : store.seedArray("RescueCards")) rescueCards.add(e.getAsJsonObject());
        for (JsonElement e : store.seedArray("RescueCardNumbers")) cardNumbers.add(e.getAsJsonObject());
        for (JsonElement e : store.seedArray("CardOrders")) orders.add(e.getAsJsonObject());
        for (JsonElement e : store.seedArray("ImiCards")) imiCards.add(e.getAsJsonObject());
        for (JsonElement e : store.seedArray("ImiCardRedPackets")) redPackets.add(e.getAsJsonObject());
    }

    public synchronized JsonObject rescueCard(String id) {
        for (JsonObject c : rescueCards) if (Handlers.str(c, "Id").equals(id)) return c;
        return null;
    }

    public synchronized JsonObject imiCard(String id) {
        for (JsonObject c : imiCards) if (Handlers.str(c, "Id").equals(id)) return c;
        return null;
    }

    public synchronized JsonObject redPacket(String partnerId, String id) {
        for (JsonObject p : redPackets) if (Handlers.str(p, "id").equals(id) && Handlers.str(p, "PartnerId").equals(partnerId)) return p;
        return null;
    }

    public synchronized JsonObject cardNumber(String number) {
        for (JsonObject c : cardNumbers) if (Handlers.str(c, "CardNumber").equals(number)) return c;
        return null;
    }

    public synchronized JsonObject order(String partnerId, String orderId) {
        for (JsonObject o : orders)
            if (Handlers.str(o, "OrderId").equals(orderId) && Handlers.str(o, "PartnerId").equals(partnerId)) return o;
        return null;
    }

    /** A new pay number whose paid notice runs onPaid. */
    String newPayment(Runnable onPaid) {
        String payNum = "PAY" + ids.incrementAndGet();
        payments.put(payNum, onPaid);
        return payNum;
    }

    /** The pay gateway's notice that payNum was paid; false for a number it never handed out. */
    public boolean paid(String payNum) {
        Runnable r = payments.remove(payNum);
        if (r == null) return false;
        synchronized (this) {
            r.run();
        }
        return true;
    }
}
