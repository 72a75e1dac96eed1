/*
 * Reads the server's JSON reply into a LogResponse, keeping only nextRequestWaitMillis.
 */
package model;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.io.Reader;

/**
 * The server's answer to an upload: how long to wait before the next request.
 */
public final class LogResponse {
    public final long waitMillis;

    public LogResponse(long waitMillis) {
        this.waitMillis = waitMillis;
    }

    /**
     * Expects one JSON object; any other top-level value makes beginObject throw. A missing field
     * leaves waitMillis at 0, and a repeated one keeps the last value.
     */
    public static LogResponse parse(Reader reader) throws IOException {
        JsonReader json = new JsonReader(reader);
        long waitMillis = 0;
        json.beginObject();
        while (json.hasNext()) {
            if (json.nextName().equals("nextRequestWaitMillis")) {
                // A 64-bit number may come as a JSON string.
                waitMillis = json.peek() == JsonToken.STRING ? Long.parseLong(json.nextString()) : json.nextLong();
            } else {
                // Unknown fields are skipped, nested values included, so extra server fields don't
                // stop parsing.
                json.skipValue();
            }
        }
        json.endObject();
        return new LogResponse(waitMillis);
    }
}
