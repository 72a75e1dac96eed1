// Stand-in for the GravityEngine analytics SDK: keeps super properties, login id and tracked events in memory; no server.
package cn.gravity.android;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class GravityEngineSDK {
    public enum AutoTrackEventType { APP_START, APP_END, APP_CLICK, APP_VIEW_SCREEN, APP_CRASH, APP_INSTALL }

    // One started instance per access token, as the SDK keeps them.
    private static final HashMap<String, GravityEngineSDK> instances = new HashMap<>();

    public final GEConfig config;
    final JSONObject superProperties = new JSONObject();
    String loginId;
    public final List<JSONObject> events = new ArrayList<>();
    public final EnumSet<AutoTrackEventType> autoTrack = EnumSet.noneOf(AutoTrackEventType.class);
    JSONObject autoTrackProperties;

    private GravityEngineSDK(GEConfig config) {
        this.config = config;
    }

    public static synchronized GravityEngineSDK setupAndStart(GEConfig config) {
        GravityEngineSDK sdk = instances.get(config.accessToken);
        if (sdk == null) {
            sdk = new GravityEngineSDK(config);
            instances.put(config.accessToken, sdk);
        }
        return sdk;
    }

    public synchronized void setSuperProperties(JSONObject properties) {
        copy(properties, superProperties);
    }

    public synchronized void enableAutoTrack(List types) {
        enableAutoTrack(types, null);
    }

    public synchronized void enableAutoTrack(List types, JSONObject properties) {
        autoTrack.addAll(types);
        autoTrackProperties = properties;
    }

    public synchronized void login(String accountId) {
        loginId = accountId;
    }

    // Queues the event with the super properties under its own; flush sends the queue.
    public synchronized void track(String eventName, JSONObject properties) {
        JSONObject all = new JSONObject();
        copy(superProperties, all);
        copy(properties, all);
        JSONObject event = new JSONObject();
        try {
            event.put("event", eventName);
            event.put("account_id", loginId);
            event.put("properties", all);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        events.add(event);
    }

    // There is no server here, so the queued events are simply dropped as sent.
    public synchronized void flush() {
        events.clear();
    }

    // Registers the app for the account; only a non-empty access token is accepted.
    public void initialize(String accessToken, String accountId, String accountName, String channel, InitializeCallback callback, boolean async) {
        JSONObject body = new JSONObject();
        JSONObject response = new JSONObject();
        try {
            body.put("account_id", accountId);
            body.put("account_name", accountName);
            body.put("channel", channel);
            response.put("code", 0);
            response.put("account_id", accountId);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        if (accessToken == null || accessToken.length() == 0) {
            callback.onFailed("access token is empty", body);
        } else {
            callback.onSuccess(response, body);
        }
    }

    private static void copy(JSONObject from, JSONObject to) {
        if (from == null) {
            return;
        }
        try {
            for (Iterator<String> keys = from.keys(); keys.hasNext(); ) {
                String key = keys.next();
                to.put(key, from.get(key));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
