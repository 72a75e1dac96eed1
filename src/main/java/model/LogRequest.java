/*
 * Immutable holder of one source's events, which CctBackend encodes to JSON.
 */
package model;

import java.util.List;

/**
 * The batch of events of one log source that an upload carries.
 */
public final class LogRequest {
    public final String logSource;
    /**
     * Written as a JSON array; each element must be exactly an Event for CctBackend's encoders to
     * find it.
     */
    public final List<Event> events;

    public LogRequest(String logSource, List<Event> events) {
        this.logSource = logSource;
        this.events = events;
    }

    public static final class Event {
        public final long eventTimeMs;
        /**
         * Sent as base64 text.
         */
        public final byte[] payload;

        public Event(long eventTimeMs, byte[] payload) {
            this.eventTimeMs = eventTimeMs;
            this.payload = payload;
        }
    }
}
