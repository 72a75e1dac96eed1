/*
 * A one-method callback that takes a reply already parsed into a JSONObject.
 */
package callback;

import org.json.JSONObject;

/**
 * Receives a reply as one JSON object.
 */
public interface ResultCallback {
    void onResult(JSONObject result);
}
