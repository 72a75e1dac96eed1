/*
 * Pairs the store whose waiting contexts are read with the scheduler that gets one job per
 * context.
 */
package scheduling;

import persistence.EventStore;

/**
 * At start, schedules an upload for every context that still has events waiting (ChannelHandler's
 * default kind).
 */
public final class WorkInitializer {
    public final EventStore eventStore;
    public final JobInfoScheduler scheduler;

    public WorkInitializer(EventStore eventStore, JobInfoScheduler scheduler) {
        this.eventStore = eventStore;
        this.scheduler = scheduler;
    }
}
