/*
 * Schedules a JobScheduler job for a backend that needs any network. The job is keyed by the
 * backend name and carries the name and attempt number in its extras for JobInfoSchedulerService.
 * Without force, it leaves a pending job with the same id alone.
 */
package scheduling;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import runtime.EventContext;

/**
 * Schedules the upload job of a context with Android's JobScheduler; JobInfoSchedulerService runs it.
 */
public final class JobInfoScheduler {
    public final Context context;

    public JobInfoScheduler(Context context) {
        this.context = context;
    }

    /**
     * attempt travels only in the extras; with force false and a job pending, the pending job
     * keeps its own attempt number.
     */
    public void schedule(EventContext eventContext, int attempt, boolean force) {
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // One job per context, so a context's id is the same on every call.
        int jobId = eventContext.backendName.hashCode();
        // Unless forced, a job already waiting for the context is kept as it is. The list, not
        // getPendingJob, since that needs API 24 and the app runs from 21.
        if (!force) {
            for (JobInfo pending : jobScheduler.getAllPendingJobs()) {
                if (pending.getId() == jobId) {
                    return;
                }
            }
        }
        // With force, scheduling under an id that is already pending replaces that job in
        // JobScheduler; the extras use fixed keys, so a reader must use the same ones.
        PersistableBundle extras = new PersistableBundle();
        extras.putString("backendName", eventContext.backendName);
        extras.putInt("attemptNumber", attempt);
        // An upload needs a network.
        jobScheduler.schedule(new JobInfo.Builder(jobId, new ComponentName(context, JobInfoSchedulerService.class))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setExtras(extras)
                .build());
    }
}
