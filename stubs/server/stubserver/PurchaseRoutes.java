// The stand-in server's course shop: goods (data/purchase/goods.json), shipping addresses, orders
// and activation codes, per account in memory. Orders the app makes are never paid; activation
// codes are always refused. Only a test's own call (addPaidOrder) adds a paid order.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PurchaseRoutes {
    private static final Map<StubServer, PurchaseRoutes> BY_SERVER = new IdentityHashMap<>();

    private final StubServer server;
    /** Addresses by mobile: {id, name, phone, region, address}. */
    public final Map<String, List<JsonObject>> addresses = new ConcurrentHashMap<>();
    /** Orders by mobile: {order_id, goods_id, pay_way, total_fee, receive, paid, paid_time}. */
    public final Map<String, List<JsonObject>> orders = new ConcurrentHashMap<>();
    private long nextId = 1;

    private PurchaseRoutes(StubServer server) {
        this.server = server;
    }

    static void register(StubServer s) {
        PurchaseRoutes p = new PurchaseRoutes(s);
        synchronized (BY_SERVER) {
            BY_SERVER.put(s, p);
        }
        s.route("POST /v1/smart/teach/goods_info", p::goods);
        s.route("POST /v1/smart/teach/order/wx", r -> p.order(r, "wx"));
        s.route("POST /v1/smart/teach/order/zfb", r -> p.order(r, "zfb"));
        s.route("POST /v1/smart/teach/pay_info", p::payInfo);
        s.route("GET /v1/smart/teach/receive", p::receive);
        s.route("POST /v1/smart/teach/save_receive", p::saveReceive);
        s.route("POST /v1/smart/teach/vip/*", r -> {
            s.user(r);
            throw new StubServer.Refusal(30001, "This activation code is not valid.");
        });
    }

    /** The shop of a server, for a test's own calls. */
    public static PurchaseRoutes of(StubServer s) {
        synchronized (BY_SERVER) {
            return BY_SERVER.get(s);
        }
    }

    /** Test hook (no route reaches it): a paid order of goodsId for the account of mobile. */
    public synchronized JsonObject addPaidOrder(String mobile, String goodsId, JsonObject receive) {
        JsonObject good = good(goodsId);
        JsonObject order = newOrder(mobile, good, "test", receive);
        order.addProperty("paid", true);
        order.addProperty("paid_time", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
        return order;
    }

    JsonArray allGoods() {
        return server.readJson("purchase/goods.json").getAsJsonArray();
    }

    JsonObject good(String goodsId) {
        for (JsonElement e : allGoods()) {
            if (e.getAsJsonObject().get("goods_id").getAsString().equals(goodsId)) return e.getAsJsonObject();
        }
        throw new StubServer.Refusal(30010, "No such goods.");
    }

    boolean paid(String mobile, String goodsId) {
        for (JsonObject o : list(orders, mobile)) {
            if (o.get("paid").getAsBoolean() && o.get("goods_id").getAsString().equals(goodsId)) return true;
        }
        return false;
    }

    static List<JsonObject> list(Map<String, List<JsonObject>> map, String mobile) {
        return map.computeIfAbsent(mobile, m -> new java.util.concurrent.CopyOnWriteArrayList<>());
    }

    static String mobile(JsonObject user) {
        return user.get("mobile").getAsString();
    }

    Object goods(StubServer.Request r) {
        String mobile = mobile(server.user(r));
        JsonArray goods = new JsonArray();
        for (JsonElement e : allGoods()) {
            JsonObject good = e.getAsJsonObject().deepCopy();
            good.remove("courses");
            good.addProperty("can_buy", good.get("can_buy").getAsBoolean() && !paid(mobile, good.get("goods_id").getAsString()));
            goods.add(good);
        }
        JsonObject result = new JsonObject();
        result.add("goods", goods);
        return result;
    }

    synchronized Object order(StubServer.Request r, String payWay) {
        String mobile = mobile(server.user(r));
        JsonObject body = r.json();
        JsonObject good = good(body.has("goods_id") ? body.get("goods_id").getAsString() : "");
        if (!good.get("can_buy").getAsBoolean() || paid(mobile, good.get("goods_id").getAsString())) {
            throw new StubServer.Refusal(30011, "This course has already been bought.");
        }
        if (!body.has("total_fee") || body.get("total_fee").getAsLong() != good.get("price").getAsLong()) {
            throw new StubServer.Refusal(30012, "The price has changed; please open the course again.");
        }
        JsonObject receive = null;
        if (good.get("book_count").getAsInt() > 0) {
            long id = body.has("receive") && !body.get("receive").isJsonNull() ? body.get("receive").getAsLong() : -1;
            for (JsonObject a : list(addresses, mobile)) {
                if (a.get("id").getAsLong() == id) receive = a.deepCopy();
            }
            if (receive == null) throw new StubServer.Refusal(30013, "Please add a shipping address.");
        }
        JsonObject order = newOrder(mobile, good, payWay, receive);
        String orderId = order.get("order_id").getAsString();
        JsonObject result = new JsonObject();
        if (payWay.equals("wx")) {
            result.addProperty("appid", "wx-stand-in");
            result.addProperty("partnerid", "stand-in-partner");
            result.addProperty("prepayid", "prepay-" + orderId);
            result.addProperty("package", "Sign=WXPay");
            result.addProperty("noncestr", Long.toHexString(System.nanoTime()));
            result.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            result.addProperty("sign", StubServer.md5(("prepay-" + orderId).getBytes()));
            result.addProperty("total_fee", good.get("price").getAsLong());
        } else {
            result.addProperty("data", "out_trade_no=" + orderId + "&total_amount=" + good.get("price").getAsLong()
                    + "&subject=" + good.get("name").getAsString());
        }
        return result;
    }

    private JsonObject newOrder(String mobile, JsonObject good, String payWay, JsonObject receive) {
        JsonObject order = new JsonObject();
        order.addProperty("order_id", "o" + (nextId++));
        order.addProperty("goods_id", good.get("goods_id").getAsString());
        order.addProperty("name", good.get("name").getAsString());
        order.addProperty("pay_way", payWay);
        order.addProperty("total_fee", good.get("price").getAsLong());
        order.add("course", good.get("courses"));
        order.add("receive", receive);
        order.addProperty("paid", false);
        list(orders, mobile).add(order);
        return order;
    }

    Object payInfo(StubServer.Request r) {
        String mobile = mobile(server.user(r));
        JsonObject payInfo = new JsonObject();
        for (JsonObject o : list(orders, mobile)) {
            if (!o.get("paid").getAsBoolean()) continue;
            JsonObject shown = new JsonObject();
            shown.add("name", o.get("name"));
            shown.add("paid_time", o.get("paid_time"));
            shown.add("paid_price", o.get("total_fee"));
            shown.add("course", o.get("course"));
            shown.add("receive", o.get("receive"));
            payInfo.add(o.get("order_id").getAsString(), shown);
        }
        JsonObject result = new JsonObject();
        result.add("pay_info", payInfo);
        return result;
    }

    Object receive(StubServer.Request r) {
        JsonArray result = new JsonArray();
        for (JsonObject a : list(addresses, mobile(server.user(r)))) result.add(a);
        return result;
    }

    synchronized Object saveReceive(StubServer.Request r) {
        String mobile = mobile(server.user(r));
        JsonObject body = r.json();
        for (String field : new String[]{"name", "phone", "region", "address"}) {
            if (!body.has(field) || body.get(field).getAsString().trim().isEmpty()) {
                throw new StubServer.Refusal(30020, "Please fill in the " + field + ".");
            }
        }
        JsonObject saved = null;
        if (body.has("id") && !body.get("id").isJsonNull()) {
            for (JsonObject a : list(addresses, mobile)) {
                if (a.get("id").getAsLong() == body.get("id").getAsLong()) saved = a;
            }
            if (saved == null) throw new StubServer.Refusal(30021, "No such address.");
        } else {
            saved = new JsonObject();
            saved.addProperty("id", nextId++);
            list(addresses, mobile).add(saved);
        }
        for (String field : new String[]{"name", "phone", "region", "address"}) {
            saved.addProperty(field, body.get(field).getAsString().trim());
        }
        return saved.deepCopy();
    }
}
