/*
 * Exposes a global CoreWorker object to script, whose async, sync, interrupt and cancel functions
 * start and control tasks keyed by id. Each task can sleep for a delay, ask the JobManager
 * singleton for its request info, run a GET, a POST or an ad-session step, and report the outcome
 * through JobManager's result function, or report timeout if its timer fires first. AsyncTask runs
 * on its own thread and routes each script call through the CoreExecutor, while SyncTask runs
 * inline on the calling thread. Live tasks sit in a SparseArray guarded by its own lock and are
 * pruned as they finish.
 */
package tv.zenmetor.smartlib.engine.executor;

import android.util.SparseArray;

import com.hippo.quickjs.android.JSFunction;
import com.hippo.quickjs.android.JSObject;
import com.hippo.quickjs.android.JSValue;
import com.hippo.quickjs.android.Method;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import tv.zenmetor.motorjs.JSContext;
import tv.zenmetor.motorjs.QuickJSUtils;
import tv.zenmetor.smartlib.ad.pal.AdPalSession;
import tv.zenmetor.smartlib.engine.CoreEngine;
import tv.zenmetor.smartlib.engine.system.RequestHandler;

public class CoreWorker {

    // ----------
    // Properties
    public CoreEngine engine;
    public CoreExecutor coreExecutor;

    /**
     * Tasks by their script-supplied id; every read or write happens inside synchronized(tasks).
     */
    public final SparseArray<AsyncTask> tasks;

    public JSContext jsContext;
    public JSObject jobManager;

    // ----------
    // Constructors
    public CoreWorker(CoreEngine engine) {
        this.engine = engine;
        this.jsContext = engine.getJSContext();
        this.coreExecutor = engine.getCoreExecutor();
        this.jobManager = this.engine.getCoreSingleton().getSingleton("JobManager");

        this.tasks = new SparseArray<>();

        // Creates the global CoreWorker object first, so the following lookup finds a plain object
        // to attach functions to.
        jsContext.evaluate("CoreWorker = {};", "coreworker.js");
        JSObject coreWorkerObject = (JSObject) jsContext.getGlobalObject().getProperty("CoreWorker");

        try {
            // The parameter types here must match the public method signatures exactly; a mismatch
            // throws NoSuchMethodException, which is only printed and leaves this and later
            // functions unbound.
            Method methodAsync = Method.create(Void.class, CoreWorker.class.getMethod("async", new Class[] { int.class, String.class, int.class, int.class }));
            JSFunction functionAsync = jsContext.createJSFunction(this, methodAsync);
            coreWorkerObject.setProperty("async", functionAsync);

            Method methodSync = Method.create(Void.class, CoreWorker.class.getMethod("sync", new Class[] { int.class, String.class, int.class, int.class }));
            JSFunction functionSync = jsContext.createJSFunction(this, methodSync);
            coreWorkerObject.setProperty("sync", functionSync);

            Method methodInterrupt = Method.create(Void.class, CoreWorker.class.getMethod("interrupt", new Class[] { int.class }));
            JSFunction functionInterrupt = jsContext.createJSFunction(this, methodInterrupt);
            coreWorkerObject.setProperty("interrupt", functionInterrupt);

            Method methodCancel = Method.create(Void.class, CoreWorker.class.getMethod("cancel", new Class[] { int.class }));
            JSFunction functionCancel = jsContext.createJSFunction(this, methodCancel);
            coreWorkerObject.setProperty("cancel", functionCancel);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }


    // Method to call on the Worker in charge to process long tasks
    // that can be executed asynchronously and in background with a "delay"
    public void async(int id, String command, int delay, int timeout) {
        // The thread starts before the entry is stored; put replaces any task already under the
        // same id without cancelling it.
        AsyncTask asyncTask = new AsyncTask(id, command, delay, timeout);
        asyncTask.start();
        synchronized (tasks) {
            cleanFinishedTasks();
            tasks.put(id, asyncTask);
        }
    }

    /**
     * Stops a task for good: clears its active flag, interrupts its thread so a pending delay
     * sleep ends, and cancels its timer so no timeout is reported, then forgets it. Unknown ids
     * are ignored.
     */
    public void cancel(int id) {
        AsyncTask asyncTask;
        synchronized (tasks) {
            if ((asyncTask = tasks.get(id)) != null) {
                asyncTask.cancel();
                tasks.remove(id);
            }
        }
    }

    public void cleanFinishedTasks() {
        // Walks backwards so removeAt does not shift entries still to be visited; callers already
        // hold the tasks lock.
        for(int i=tasks.size()-1; i>=0; i--) {
            int id = tasks.keyAt(i);
            if(tasks.get(id).isFinished()) {
                tasks.removeAt(i);
            }
        }
    }

    /**
     * Unlike cancel, only the in-flight request is cancelled; the task stays active and stays in
     * the map.
     */
    public void interrupt(int id) {
        synchronized (tasks) {
            AsyncTask asyncTask = tasks.get(id);
            if (asyncTask != null) {
                asyncTask.interruptTask();
            }
        }
    }

    public void sync(int id, String command, int delay, int timeout) {
        // SyncTask.start runs the whole task on this thread, so this returns only after the result
        // or timeout is handled; the entry stored afterwards never was a live thread, so
        // isFinished already holds and the next cleanup drops it.
        AsyncTask syncTask = new SyncTask(id, command, delay, timeout);
        syncTask.start();
        synchronized (tasks) {
            cleanFinishedTasks();
            tasks.put(id, syncTask);
        }
    }


    // ----------
    // Types

    public class AsyncTask extends Thread {

        // ----------
        // Properties
        public int mId;
        public String mCommand;
        public TimeoutThread mTimeoutThread;
        /**
         * Shared by the task, its TimeoutThread and cancel; once false, the task skips every later
         * step, including the result report.
         */
        public AtomicBoolean mActive;
        public WorkerTask mTask;
        /**
         * Creation time, the start point for the staleness limit in isFinished.
         */
        public long mDate;
        public long mDelay;
        public long mTimeout;
        public WorkerResult mResult;
        public Map<String, Object> mInfo;

        // ----------
        // Constructors
        public AsyncTask(int id, String command, long delay, long timeout) {
            mActive = new AtomicBoolean(true);
            mId = id;
            mDate = System.currentTimeMillis();
            mCommand = command;
            mDelay = delay;
            mTimeout = timeout;
        }

        // ----------
        // Methods
        public void cancel() {
            mActive.set(false);
            interrupt();
            if (mTimeoutThread != null) {
                mTimeoutThread.cancel();
                mTimeoutThread.interrupt();
            }
        }

        public void interruptTask() {
            if (mTask != null) {
                mTask.cancel();
            }
        }

        public boolean isFinished() {
            // A still-running task also counts as finished once it is older than delay plus
            // timeout plus one minute: with delay 2000 and timeout 5000 that is 67000 ms after
            // creation.
            return !mActive.get() || !isAlive() || System.currentTimeMillis() - mDate > mDelay + mTimeout + 60 * 1000;
        }

        public WorkerResult process(String command, Map<String, Object> info, boolean asynchronous) {
            switch(command) {
                case "get":
                    String getUrl = (String) info.get("url");
                    Map<String, String> getHeaders = (Map<String, String>) info.get("headers");
                    // The timeout entry must be a Long in the map or the cast throws; it is then
                    // narrowed to int for the request.
                    long getTimeout = (long) info.get("timeout");

                    RequestHandler.GetRequest getRequest = engine.getRequestHandler().createGetRequest(getUrl, getHeaders, (int) getTimeout);
                    // Stored before execute so interruptTask can cancel the request while it runs.
                    mTask = getRequest;

                    return getRequest.execute();

                case "post":
                    String postUrl = (String) info.get("url");
                    Map<String, String> postHeaders = (Map<String, String>) info.get("headers");
                    String postBody = (String) info.get("body");
                    long postTimeout = (long) info.get("timeout");

                    RequestHandler.PostRequest postRequest = engine.getRequestHandler().createPostRequest(postUrl, postHeaders, postBody, (int) postTimeout);
                    mTask = postRequest;

                    return postRequest.execute();

                case "waitNonce":
                    AdPalSession session = engine.getInternalAdManager().generateAdPalSession(asynchronous);

                    // The session is created now, but its script object is built later in
                    // toJSObject; a null session becomes undefined under adPalSession.
                    return context -> {
                        JSObject jsObject = jsContext.createJSObject();

                        try {
                            if(session != null) {
                                jsObject.setProperty("adPalSession", session.createJSObject(jsContext));
                            } else {
                                jsObject.setProperty("adPalSession", jsContext.createJSUndefined());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        return jsObject;
                    };

                default:
                    // Unknown commands still give a non-null result, so script receives a report
                    // built from these values.
                    return new RequestHandler.RequestResult(null, null, -1, "");
            }
        }

        public void execute() {
            // The timer starts before the delay, so the timeout covers delay and processing: with
            // delay 1000 and timeout 500 it fires mid-sleep, clears mActive, and the task skips
            // every step. A negative timeout means no timer.
            if (mTimeout >= 0) {
                mTimeoutThread = new TimeoutThread();
                mTimeoutThread.start();
            }
            try {
                // Init task
                if (mDelay > 0) {
                    Thread.sleep(mDelay);
                }

                // Process the task
                if(mActive.get() && requestInfoNeeded(mCommand)) {
                    // Not being the worker thread, this call waits up to 60 s for the script call,
                    // so mInfo is set before process reads it; commands other than get and post
                    // keep null info.
                    coreExecutor.execute(() -> {
                        JSFunction requestInfoFunction = jobManager.getProperty("requestInfo").cast(JSFunction.class);
                        JSObject info = requestInfoFunction.invoke(jobManager, new JSValue[] { jsContext.createJSNumber(mId) }).cast(JSObject.class);
                        QuickJSUtils.executePendingJobs(jsContext);
                        mInfo = QuickJSUtils.toMap(jsContext, info);
                    });
                }

                if (mActive.get()) {
                    try {
                        mResult = process(mCommand, mInfo, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // A cleared flag here means the timer already reported timeout or the task was
                // cancelled, so no result is sent.
                if (mActive.get() && mResult != null) {
                    coreExecutor.execute(() -> {
                        JSObject result = mResult.toJSObject(jsContext);
                        JSFunction resultFunction = jobManager.getProperty("result").cast(JSFunction.class);
                        resultFunction.invoke(jobManager, new JSValue[] { jsContext.createJSNumber(mId), result });
                        // Drains jobs queued by the callback, such as promise reactions, before
                        // the executor moves on.
                        QuickJSUtils.executePendingJobs(jsContext);
                    });
                }

            } catch(InterruptedException e) {
                // Interrupted by a cancellation: nothing to report
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Remove the async task from the list of tasks
            synchronized (tasks) {
                // Removes by id, so this drops whichever entry currently holds mId.
                if(tasks.get(mId) != null) {
                    tasks.remove(mId);
                }
            }
            if (mTimeoutThread != null) {
                // Keeps the timer from reporting a timeout after the task has ended; this also
                // clears mActive.
                mTimeoutThread.cancel();
            }
        }

        public boolean requestInfoNeeded(String command) {
            switch(command) {
                case "get":
                case "post":
                    return true;
                default:
                    return false;
            }
        }

        // ----------
        // Inherited Methods
        @Override
        public void run() {
            execute();
        }

        // ----------
        // Types
        public class TimeoutThread extends Thread {
            /**
             * Set false by cancel and checked after the sleep to decide whether a timeout is still
             * due.
             */
            public boolean active;

            public TimeoutThread() {
                active = true;
            }

            public void cancel() {
                // Clearing the task's flag too makes a still-running task drop its result, whether
                // the timer fired or the task ended.
                mActive.set(false);
                active = false;
            }

            @Override
            public void run() {
                try {
                    Thread.sleep(mTimeout);
                    if (active) {
                        cancel();
                        // Called from the timer thread, so this waits for JobManager.timeout to
                        // run on the executor.
                        coreExecutor.execute(() -> {
                            JSFunction timeoutFunction = jobManager.getProperty("timeout").cast(JSFunction.class);
                            timeoutFunction.invoke(jobManager, new JSValue[] { jsContext.createJSNumber(mId) });
                            QuickJSUtils.executePendingJobs(jsContext);
                        });
                    }
                } catch (InterruptedException e) {
                    // Interrupted by a cancellation: nothing to report
                }
            }
        }

    }


    public class SyncTask extends AsyncTask {

        // ----------
        // Constructors
        public SyncTask(int id, String command, long delay, long timeout) {
            super(id, command, delay, timeout);
        }

        // ----------
        // Methods
        @Override
        public void start() {
            // Runs everything on the calling thread; no thread is ever started.
            execute();
        }

        /**
         * Empty because start never launches a thread, so there is nothing to run.
         */
        @Override
        public void run() {
        }

        @Override
        public void execute() {
            if (mTimeout >= 0) {
                mTimeoutThread = new TimeoutThread();
                mTimeoutThread.start();
            }
            try {
                // Init task
                if (mDelay > 0) {
                    Thread.sleep(mDelay);
                }

                // Process the task
                if (mActive.get()) {
                    // Unlike AsyncTask, this requests info for every command and calls script
                    // directly on the calling thread rather than through the CoreExecutor.
                    JSFunction requestInfoFunction = (JSFunction) jobManager.getProperty("requestInfo");
                    JSObject info = (JSObject) requestInfoFunction.invoke(jobManager, new JSValue[] { jsContext.createJSNumber(mId) });
                    QuickJSUtils.executePendingJobs(jsContext);
                    mInfo = QuickJSUtils.toMap(jsContext, info);
                }

                if (mActive.get()) {
                    try {
                        // Passes false as asynchronous, which reaches generateAdPalSession for
                        // waitNonce.
                        mResult = process(mCommand, mInfo, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (mActive.get() && mResult != null) {
                    JSObject result = mResult.toJSObject(jsContext);
                    JSFunction resultFunction = jobManager.getProperty("result").cast(JSFunction.class);
                    resultFunction.invoke(jobManager, new JSValue[]{jsContext.createJSNumber(mId), result});
                    QuickJSUtils.executePendingJobs(jsContext);
                }
            } catch(InterruptedException e) {
                // Interrupted by a cancellation: nothing to report
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Remove the sync task from the list of tasks
            synchronized (tasks) {
                if(tasks.get(mId) != null) {
                    tasks.remove(mId);
                }
            }
            if (mTimeoutThread != null) {
                mTimeoutThread.cancel();
            }
        }

    }

    /**
     * The GET and POST requests are stored as this type, so interruptTask can stop one mid-flight.
     */
    public interface WorkerTask {
         void cancel();
    }

    /**
     * Returned by process and converted into the value passed to JobManager.result.
     */
    public interface WorkerResult {
        JSObject toJSObject(JSContext context);
    }
}
