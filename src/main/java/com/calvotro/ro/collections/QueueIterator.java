package com.calvotro.ro.collections;

import com.calvotro.ro.log.Logger;

/**
 * Keeps track of an internal pointer state to traverse from the base 
 * class passed in by the constructor.  Use to generically traverse the 
 * BoundedQueue class hierarchy.
 */
public final class QueueIterator {
    /**
     * Package-private so BoundedQueue.sharedIterator can rewind it.
     */
    int index = 0;
    private BoundedQueue queue;

    protected QueueIterator(BoundedQueue queue) {
        this.queue = queue;
    }
    
    public final boolean hasNext() {
        boolean hasNext = true;
        // Checked against the queue's current size, so items added after creation are still
        // visited.
        if (this.index < 0 || this.index >= queue.size) {
            hasNext = false;
        }
        return hasNext;
    }
    
    /**
     * Peek at the first item in the iterator's list
     * @return
     */
    public final Object first() {
        Object entry = null;
        
        if (this.queue.size > 0) {
            entry = this.queue.elements[0];
        }
        
        return entry;
    }
    
    /**
     * Peek at the last item in the iterator's list
     * @return
     */
    public final Object last() {
        Object entry = null;
        
        if (this.queue.size > 0) {
            // The last stored item sits at size-1 because items are kept from slot 0.
            entry = this.queue.elements[this.queue.size-1];
        }
        
        return entry;
    }
    
    /**
     * Returns the next item in the iterator's list and advances the pointer
     * @return
     */
    public final Object next() {
        Object entry = null;
        // At the end this returns null and leaves index where it is.
        if (this.index < this.queue.size) {
            entry = this.queue.elements[index];
            this.index++;
        }
        return entry;
    }
    
    /**
     * Return the size of the underlying queue
     * @return
     */
    public final int size() {
        return this.queue.size;
    }
    
    /**
     * Keeps traversing the iterator endlessly, resetting it's pointer when it reaches the end.
     * @return
     */
    public final Object nextLooping() {
        // Wraps to the head once exhausted. On an empty queue next() still returns null, which is
        // logged.
        if (!hasNext()) this.index = 0;
        Object node = next();
        if (node == null)
            Logger.error(this.getClass(), "Iterator returned null from loop!");
        return node;
    }
    
    /**
     * Reset the iterator back to it's initial state
     */
    public final void reset() {
        this.index = 0;
    }
}
