/*
 * Holds the EventStore an upload works against; this class has no behavior of its own.
 */
package scheduling;

import persistence.EventStore;

/**
 * The upload of stored events and metrics; after a metrics upload it clears the dropped counts
 * (ChannelHandler kind 9).
 */
public final class UploadTask {
    public final EventStore eventStore;

    public UploadTask(EventStore eventStore) {
        this.eventStore = eventStore;
    }
}
