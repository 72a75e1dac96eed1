/*
 * Holds the backend name that groups stored events.
 */
package runtime;

/**
 * Where a group of stored events goes: the backend they are uploaded to.
 */
public final class EventContext {
    /**
     * JobInfoScheduler also derives its job id from this.
     */
    public final String backendName;

    public EventContext(String backendName) {
        this.backendName = backendName;
    }
}
