/*
 * Gives objects random six-digit ids while holding them only through weak references, so
 * registering an object does not keep it alive. clean drains the reference queue and drops entries
 * whose objects were collected, and both get and register call it first. register compares objects
 * by identity and returns the existing id when the same object is registered again. release
 * reports and forgets every entry.
 */
package tv.zenmetor.smartlib.engine;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import tv.zenmetor.smartlib.engine.manager.LoggerManager;

public class CoreMemory {

    public static CoreMemory instance;

    /**
     * WeakReference does not override equals, so contains and remove in clean match only the very
     * reference object that was added.
     */
    public Set<WeakIdReference<Object>> entries;
    public ReferenceQueue<Object> referenceQueue;

    public CoreMemory() {
        entries = new HashSet<>();
        referenceQueue = new ReferenceQueue<>();
    }

    public static CoreMemory getInstance() {
        if (instance == null) {
            instance = new CoreMemory();
        }

        return instance;
    }

    public void clean() {
        WeakIdReference<Object> nextReference;

        // poll does not block; only references created in register carry this queue.
        while ((nextReference = (WeakIdReference<Object>) referenceQueue.poll()) != null) {
            if (entries.contains(nextReference)) {
                this.onRemove(nextReference.id);
                entries.remove(nextReference);
            }
        }
    }

    /**
     * Returns null when no entry has the id; an entry whose object was collected but not yet
     * queued also yields null.
     */
    public <T> T get(int id) {
        this.clean();

        for (WeakIdReference<Object> entry : entries) {
            if (entry.id == id) {
                return (T) entry.get();
            }
        }

        return null;
    }

    public void onRemove(int id) {
        LoggerManager.getInstance().printVerboseLogs("BpkCoreMemory", "id " + id + " removed");
    }

    public int register(Object obj) {
        this.clean();

        for (WeakIdReference<Object> entry : entries) {
            if (entry.get() == obj) {
                LoggerManager.getInstance().printVerboseLogs("BpkCoreMemory", "id " + entry.id + " already stored");
                return entry.id;
            }
        }

        Random random = new Random();
        // nextInt(888889) gives 0 to 888888, and adding 111111 gives ids from 111111 to 999999
        // inclusive.
        int id = random.nextInt(999999 - 111111 + 1) + 111111;
        boolean conflictExists = true;

        // A clash draws a new id and forces another full pass, so the loop ends only after a pass
        // in which no entry holds the current id.
        while (conflictExists) {
            conflictExists = false;

            for (WeakIdReference<Object> entry : entries) {
                if (entry.id == id) {
                    id = random.nextInt(999999 - 111111 + 1) + 111111;
                    conflictExists = true;
                }
            }
        }

        LoggerManager.getInstance().printVerboseLogs("BpkCoreMemory", "id " + id + " registered");

        WeakIdReference<Object> reference = new WeakIdReference<>(obj, id, referenceQueue);
        entries.add(reference);
        return id;
    }

    public void release() {
        for (WeakIdReference<Object> entry : entries) {
            this.onRemove(entry.id);
        }

        // Queued references left after clearing no longer match any entry, so clean later discards
        // them without calling onRemove.
        entries.clear();
    }

    public int size() {
        return entries.size();
    }

    /**
     * Keeps the id on the reference itself, so after the object is collected the queued reference
     * still tells clean which id to report.
     */
    public static class WeakIdReference<T> extends WeakReference<T> {
        public final int id;

        public WeakIdReference(T obj, int id, ReferenceQueue<? super T> referenceQueue) {
            super(obj, referenceQueue);
            this.id = id;
        }
    }
}
