/*
 * Immutable description of one upload request.
 */
package transport;

import java.net.URL;

import model.LogRequest;

/**
 * One upload: where it goes, the api key (or null for none) and the batch it carries.
 */
public final class BackendRequest {
    public final URL url;
    /**
     * Null means the request carries no api key.
     */
    public final String apiKey;
    public final LogRequest body;

    public BackendRequest(URL url, String apiKey, LogRequest body) {
        this.url = url;
        this.apiKey = apiKey;
        this.body = body;
    }
}
