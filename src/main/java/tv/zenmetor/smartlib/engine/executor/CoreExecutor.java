/*
 * Runs Runnables on one background thread, queueing any that arrive before start and replaying
 * them in order once that thread exists. Callers other than that thread block until their task
 * ends or 60 seconds pass, while the thread itself submits without waiting. stop shuts the
 * executor down, after which execute silently drops tasks.
 */
package tv.zenmetor.smartlib.engine.executor;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import tv.zenmetor.smartlib.engine.manager.LoggerManager;

public class CoreExecutor {

    /**
     * Null until start; execute and executeFirst queue into pendingTasks while it is null.
     */
    public ExecutorService executor;
    public final ArrayList<Runnable> pendingTasks = new ArrayList<>();

    public Thread workerThread;

    public void execute(Runnable runnable) {

        if(this.executor == null) {
            synchronized (pendingTasks) {
                pendingTasks.add(runnable);
            }
            return;
        }

        if(this.executor.isShutdown())
            return;

        Future<?> future = executor.submit(runnable);

        // Waiting task execution finished only if its thread is different of the worker thread
        if(Thread.currentThread() != workerThread) {
            try {
                // A task submitted from the worker thread would queue behind the one running
                // there, so waiting would never end; other threads wait up to 60 seconds and only
                // print failures.
                future.get(60, TimeUnit.SECONDS);
            } catch (ExecutionException | InterruptedException | TimeoutException e) {
                e.printStackTrace();
            }
        }
    }

    public void executeFirst(Runnable runnable) {

        if(this.executor == null) {
            synchronized (pendingTasks) {
                pendingTasks.add(0, runnable);
            }
            return;
        }

        // After start the runnable is neither run nor queued; only an error is logged.
        LoggerManager.getInstance().printErrorLogs("BpkCoreExecutor", "Cannot execute first when the executor is started");
    }

    public void start() {
        executor = Executors.newSingleThreadExecutor();
        try {
            // The blocking get makes sure workerThread is set before any pending task runs.
            executor.submit(() -> workerThread = Thread.currentThread()).get();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }

        synchronized (pendingTasks) {
            for(Runnable pendingTask : pendingTasks) {
                try {
                    executor.submit(pendingTask).get(60, TimeUnit.SECONDS);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            pendingTasks.clear();
        }
    }

    public void stop() {
        if(executor != null) {
            executor.shutdownNow();
        }
    }
}
