/*
 * Reads the text as one JSON array and returns its items in order: primitives as their text,
 * objects through Gson into the class that TYPES gives for their "type". A malformed text, or a
 * top level that is not an array, throws, so nothing is returned in that case.
 */
package ads;

import android.content.Context;

import com.calldorado.data.Search;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Last step of reading a reply list: the JSON array into reply objects. An object's "type" names
 * its class; a plain string stays a String; an object of an unknown type is skipped.
 */
public class ReplyParser {

    /**
     * Maps each "type" value to the class Gson builds, so a new reply type needs an entry here.
     */
    private static final Map<String, Class<?>> TYPES = new HashMap<>();

    static {
        TYPES.put("config", ServerConfigReply.class);
        TYPES.put("search", Search.class);
        TYPES.put("section", SectionReply.class);
        TYPES.put("profile", ProfileReply.class);
        TYPES.put("extra", ExtraReply.class);
        TYPES.put("entryList", EntryListReply.class);
        TYPES.put("sync", SyncReply.class);
        TYPES.put("reEngagement", ReEngagementReply.class);
        TYPES.put("xlid", XlidReply.class);
        TYPES.put("packageInfo", PackageInfoReply.class);
        TYPES.put("screenPriority", ScreenPriorityReply.class);
        TYPES.put("fu", FuReply.class);
        TYPES.put("ac", AcReply.class);
    }

    public static ArrayList<Object> parse(Context context, String json) {
        Gson gson = new Gson();
        ArrayList<Object> replies = new ArrayList<>();
        JsonArray items = JsonParser.parseString(json).getAsJsonArray();
        for (JsonElement item : items) {
            if (item.isJsonPrimitive()) {
                // Numbers and booleans become their text as well; for example, 5 becomes "5".
                replies.add(item.getAsString());
            } else if (item.isJsonObject()) {
                JsonObject object = item.getAsJsonObject();
                // An object without "type", or with a type not in TYPES, gets a null class and is
                // logged and dropped.
                Class<?> type = object.has("type") ? TYPES.get(object.get("type").getAsString()) : null;
                if (type != null) {
                    replies.add(gson.fromJson(object, type));
                } else {
                    Logger.e("ReplyParser", "Unknown reply " + object);
                }
            }
        }
        return replies;
    }
}
