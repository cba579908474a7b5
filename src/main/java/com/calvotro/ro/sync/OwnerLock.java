/*
 * A non-reentrant mutual exclusion lock tied to a thread id, built on the object's monitor. A
 * second lock call from the owner does nothing, and a single unlock then frees it. unlock by any
 * other thread only logs a warning. forceRelease frees the lock whatever thread owns it and wakes
 * the waiters.
 */
package com.calvotro.ro.sync;

import com.calvotro.ro.log.Logger;

/**
 * A lock owned by a single thread; other threads wait until the owner releases it.
 */
public final class OwnerLock {
    private volatile boolean locked;
    private volatile long ownerThreadId;

    /**
     * Acquires the lock, waiting while another thread owns it.
     */
    public final synchronized void lock() {
        final long id = Thread.currentThread().getId();
        if (!locked) {
            ownerThreadId = id;
            locked = true;
        } else if (ownerThreadId != id) {
            // Waits for a release, then calls itself again to retry, since another waiter may take
            // the lock first.
            try {
                wait();
            } catch (InterruptedException err) {
                /* ignored: the lock is still taken below */
            }
            // An interrupted thread still retries here, so lock returns only when the caller owns
            // the lock.
            lock();
        }
    }

    /**
     * Disables the lock if owned by the current thread.
     */
    public final synchronized void unlock() {
        if (locked) {
            if (ownerThreadId == Thread.currentThread().getId()) {
                // ensure lock released before notifying threads.
                locked = false;
                ownerThreadId = -1;
                notifyAll();
            } else {
                Logger.warn(getClass(), "Thread " + Thread.currentThread().getName() +
                        " attempted to unlock but is not lock owner!");
            }
        }
    }

    /**
     * Frees the lock without checking the owner; the previous owner's later unlock then does
     * nothing.
     */
    public final synchronized void forceRelease() {
        if (locked) {
            locked = false;
            ownerThreadId = -1;
            notifyAll();
        }
    }
}
