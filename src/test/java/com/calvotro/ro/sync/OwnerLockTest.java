/*
 * Checks that OwnerLock.lock() keeps waiting through an interrupt: while the test holds the lock,
 * a second thread blocks, is interrupted, must not enter within 200 ms, and enters only after
 * unlock.
 */
package com.calvotro.ro.sync;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;

public class OwnerLockTest {

    @Test
    public void aWaiterThatIsInterruptedStillWaitsForTheOwnerToUnlock() throws Exception {
        OwnerLock lock = new OwnerLock();
        lock.lock();
        AtomicBoolean entered = new AtomicBoolean();
        Thread waiter = new Thread(() -> {
            lock.lock();
            entered.set(true);
            lock.unlock();
        });
        waiter.start();
        // Polls until the thread is parked inside lock(), so the interrupt reaches a blocked
        // waiter.
        while (waiter.getState() != Thread.State.WAITING) {
            Thread.sleep(1);
        }
        waiter.interrupt();
        waiter.join(200);
        assertFalse(entered.get());
        lock.unlock();
        waiter.join(5000);
        assertTrue(entered.get());
    }
}
