/*
 * A BoundedQueue of capacity 10 whose add and pop are synchronized on the instance; other
 * inherited methods stay unsynchronized.
 */
package com.calvotro.ro.collections;

public final class SynchronizedQueue extends BoundedQueue {
    public SynchronizedQueue() {
        super(10);
    }

    @Override
    public final synchronized void add(Object item) {
        super.add(item);
    }
    
    @Override
    public final synchronized Object pop() {
        return super.pop();
    }
}
