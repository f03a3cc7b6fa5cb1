// The star-coin shop and the backpack of the stand-in server. The shop's offers (data/config/shop_conf.json)
// and items (data/config/item_conf.json) are the config files the app downloads too. An account's backpack
// is kept in its JSON as "backpack": [{id, expire (epoch seconds, as the app reads it; 0 = for ever)}], the equipped item as "equipped".
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Map;

final class ShopRoutes {
    static final long DAY = 24L * 60 * 60;

    static void register(StubServer s) {
        s.route("GET /v1/shop/list", r -> {
            JsonObject account = s.user(r);
            JsonObject shop = new JsonObject();
            for (Map.Entry<String, JsonElement> offer : offers(s).entrySet()) {
                JsonObject owned = owned(account, offer.getValue().getAsJsonObject().get("item").getAsString());
                shop.addProperty(offer.getKey(), owned != null && !expired(owned) ? 1 : 0);
            }
            JsonObject result = new JsonObject();
            result.add("shop", shop);
            return result;
        });
        s.route("POST /v1/shop/buy", r -> {
            JsonObject account = s.user(r);
            JsonObject body = r.json();
            JsonObject offer = offers(s).getAsJsonObject(body.has("shopid") ? body.get("shopid").getAsString() : "");
            if (offer == null || !offer.get("item").getAsString().equals(body.has("itemid") ? body.get("itemid").getAsString() : null)) {
                throw new StubServer.Refusal(40400, "This item is not in the shop.");
            }
            int price = offer.get("price").getAsInt();
            synchronized (account) {
                JsonObject info = account.getAsJsonObject("userInfo");
                double coins = info.get("starCoin").getAsDouble();
                if (coins < price) {
                    throw new StubServer.Refusal(40201, "Not enough star coins: this item costs " + price + ".");
                }
                info.addProperty("starCoin", coins - price);
                String id = offer.get("item").getAsString();
                JsonObject owned = owned(account, id);
                if (owned == null) {
                    owned = new JsonObject();
                    owned.addProperty("id", id);
                    backpack(account).add(owned);
                }
                int days = offer.get("expire").getAsInt();
                owned.addProperty("expire", days == 0 ? 0 : System.currentTimeMillis() / 1000 + days * DAY);
                return packItem(s, account, owned);
            }
        });
        s.route("GET /v1/item/backpack", r -> {
            JsonObject account = s.user(r);
            JsonArray items = new JsonArray();
            for (JsonElement owned : backpack(account)) items.add(packItem(s, account, owned.getAsJsonObject()));
            JsonObject result = new JsonObject();
            result.add("item", items);
            return result;
        });
        s.route("POST /v1/item/equip", r -> {
            JsonObject account = s.user(r);
            JsonObject body = r.json();
            String id = body.has("id") ? body.get("id").getAsString() : "";
            JsonObject owned = owned(account, id);
            if (owned == null || expired(owned)) {
                throw new StubServer.Refusal(40402, "This item is not in your backpack.");
            }
            if (body.has("on") && body.get("on").getAsInt() == 1) {
                account.addProperty("equipped", id);
            } else if (account.has("equipped") && account.get("equipped").getAsString().equals(id)) {
                account.remove("equipped");
            }
            return new JsonObject();
        });
    }

    /** The account's backpack, made empty when it has none. A test may add to it. */
    static JsonArray backpack(JsonObject account) {
        if (!account.has("backpack")) account.add("backpack", new JsonArray());
        return account.getAsJsonArray("backpack");
    }

    static JsonObject offers(StubServer s) {
        return s.readJson("config/shop_conf.json").getAsJsonObject();
    }

    static JsonObject owned(JsonObject account, String id) {
        for (JsonElement owned : backpack(account)) {
            if (owned.getAsJsonObject().get("id").getAsString().equals(id)) return owned.getAsJsonObject();
        }
        return null;
    }

    static boolean expired(JsonObject owned) {
        long expire = owned.get("expire").getAsLong();
        return expire != 0 && expire < System.currentTimeMillis() / 1000;
    }

    /** The app's PackItem: state 0 = can be put on, 1 = put on, 2 = expired. */
    static JsonObject packItem(StubServer s, JsonObject account, JsonObject owned) {
        String id = owned.get("id").getAsString();
        JsonObject conf = s.readJson("config/item_conf.json").getAsJsonObject().getAsJsonObject(id);
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("name", conf.get("name").getAsString());
        item.addProperty("image", conf.get("img").getAsString());
        item.addProperty("type", conf.get("type").getAsString());
        item.add("expire", owned.get("expire"));
        boolean on = account.has("equipped") && account.get("equipped").getAsString().equals(id);
        item.addProperty("state", expired(owned) ? 2 : on ? 1 : 0);
        return item;
    }

    private ShopRoutes() {
    }
}
