/*
 * Immutable result of one upload, as plain values.
 */
package transport;

import java.net.URL;

/**
 * The outcome of an upload: the HTTP code, the Location of a redirect, and how long the server
 * asks to wait before the next request.
 */
public final class BackendResponse {
    public final int code;
    public final URL redirect;
    public final long waitMillis;

    public BackendResponse(int code, URL redirect, long waitMillis) {
        this.code = code;
        this.redirect = redirect;
        this.waitMillis = waitMillis;
    }
}
