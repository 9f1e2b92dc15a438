/*
 * Schedules and runs a self-repeating job that sends collected events. Each run first schedules
 * the next one using the configured interval, then starts the send controller, so the chain keeps
 * going until stopEventCollectionService cancels it. Both static methods use job id 1, so
 * scheduling again replaces any pending run and a single cancel ends the chain.
 */
package com.zenbezo.cellcomtv.services;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import androidx.annotation.RequiresApi;

import com.zenbezo.cellcomtv.App;
import com.zenbezo.cellcomtvsdk.data.CTVCustomConfigsManager;
import com.zenbezo.cellcomtvsdk.network.controllers.CTVSendEventsCollectionController;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class EventsCollectionService extends JobService
{
    @Override
    public boolean onStartJob(JobParameters params)
    {
        // Scheduling the next run before sending keeps the chain going even if the send controller
        // fails.
        startEventCollectionService(CTVCustomConfigsManager.getInstance().getCollectionEventsIntervalMs());
        new CTVSendEventsCollectionController(App.getAppversion()).start();

        // Returning false tells JobScheduler that this run is finished once this method returns.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params)
    {
        // Returning true asks JobScheduler to reschedule the job if the system stops it before it
        // finishes.
        return true;
    }

    public static void startEventCollectionService(long delayMs)
    {
        CTVLogUtils.d("TEST", "send the next events collection in " + delayMs + "ms");
        ComponentName componentName = new ComponentName(App.getAppContext(), EventsCollectionService.class);
        // setMinimumLatency only sets a lower bound: a delayMs of 60000 means the run starts no
        // sooner than one minute from now.
        JobInfo.Builder builder = new JobInfo.Builder(1, componentName).setMinimumLatency(delayMs);

        JobScheduler jobScheduler = (JobScheduler) App.getAppContext().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        jobScheduler.schedule(builder.build());
    }

    public static void stopEventCollectionService()
    {
        CTVLogUtils.d("TEST", "events collection job has canceled");
        JobScheduler jobScheduler = (JobScheduler) App.getAppContext().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        jobScheduler.cancel(1);
    }
}
