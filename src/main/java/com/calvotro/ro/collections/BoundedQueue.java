package com.calvotro.ro.collections;

import com.calvotro.ro.log.Logger;

import java.lang.reflect.Array;
import java.util.Arrays;

/**
 * Simple collection class utilizing a fixed size array as it's 
 * storage method.
 * 
 * It is the resposibility of the receiving method to 
 * handle index offsets -- this means that it should be aware of any 
 * add/remove operations that are occuring against the list.
 */
public class BoundedQueue {
    protected Object[] elements;
    protected int size = 0;
    private int lastIndex = 0;
    private int nextIndex;
    private int capacity = 0;
    private boolean loop = false;
    
    // -----------------------------------------------------

    public BoundedQueue() {
    }
    
    /**
     * Constructs a new object with the given size.
     * @param maxSize
     * @param loop
     */
    private BoundedQueue(int maxSize, boolean loop) {
        // nextIndex runs one ahead of lastIndex; clear() restores this same starting pair.
        this.nextIndex = 1;
        this.iteratorHolder = new ThreadLocal<QueueIterator>();
        // A zero or negative size is rejected before any array is allocated.
        if (maxSize <= 0) {
            throw new ArrayIndexOutOfBoundsException("Cannot allocate empty fixed size array");
        }
        else {
            this.elements = new Object[maxSize];
            this.capacity = maxSize;
            this.loop = false;
        }
    }

    /**
     * Constructs a new object with the given size.
     * @param maxSize
     */
    public BoundedQueue(int maxSize) {
        this(maxSize, false);
    }
    
    /**
     * Stores a threadlocal instance of the iterator
     */
    private ThreadLocal<QueueIterator> iteratorHolder;
    
    /**
     * Create an array containing all elements in the
     * collection, using the given type
     * @param type
     * @return
     */
    @SuppressWarnings("unchecked")
	public final <T> T[] toArray(Class<T> type) {
    	T[] retval = (T[])Array.newInstance(type, this.size);
    	// Uses this thread's shared iterator, which is rewound to 0 here. Any traversal already
    	// using it on this thread restarts.
    	QueueIterator iter = this.sharedIterator();
    	for (int i=0; i<retval.length; i++) {
    		retval[i] = (T)iter.next();
    	}
    	return retval;
    }
    
    /**
     * Add an item to the end of the queue
     * @param item
     */
    public void add(Object item) {
        // Once lastIndex reaches the array length, further adds are logged and ignored until pop
        // or clear frees space.
        if (this.lastIndex < this.elements.length) {
            // size never exceeds capacity.
            if (this.size < this.capacity) {
                this.size++;
            }
            
            this.elements[this.lastIndex] = item;
            
            // Advance the write position. After the first add, lastIndex is 1 and nextIndex is 2.
            this.lastIndex = this.nextIndex;
            
            if (this.loop)
                this.nextIndex = (this.nextIndex + 1) % this.capacity;
            else
                this.nextIndex++;
        }
        else {
            Logger.warn(this.getClass(), "Queue has exceeded capacity [" + this.capacity + "].  Add request ignored.");
        }
    }
    
    /**
     * Helper method for floating point comparisons with a precision of 0.001 ish..
     * @param a
     * @param b
     * @return
     */
    public static boolean approxEquals(float a, float b) {
        // Bounds are inclusive on both sides, so 1.001f compared with 1.0f can still count as
        // equal.
        return (a >= b - 0.001f && a <= b + 0.001f);
    }
    
    /**
     * Remove the first item from the queue
     */
    public Object pop() {
        // Always takes slot 0. If it is null, nothing shifts, the counters are untouched and null
        // is returned.
        Object popped = this.elements[0];
        
        // shift the items down one element and clear the last index
        if (popped != null) {
            // Shifts the whole array, not just size elements, so each pop costs the full capacity.
            for (int i=1; i<this.elements.length; i++) {
                this.elements[i-1] = this.elements[i];
            }
            this.elements[this.elements.length-1] = null;
            
            // The write position only steps back when something has been written.
            if (this.lastIndex > 0) {
                this.lastIndex--;
                this.nextIndex--;
            }
            size--;
        }
        return popped;
    }
    
    /**
     * Helper method that counts the number of digits in an integer -- useful when padding integers
     * so they line up (i.e. whitespace then integer)
     * @param digit
     * @return
     */
    public static int digitCount(int digit) {
        // 0 is special-cased because log10(0) is negative infinity. For example, 999 gives
        // floor(2.9996)+1 = 3 and 1000 gives 4.
        return digit == 0 ? 1 : (int)Math.floor(Math.log10(digit))+1;
    }
    
    /**
     * Is the collection currently empty?
     * @return
     */
    public final boolean isEmpty() {
        boolean isEmpty = true;
        
        // Empty unless size is positive and the first slot holds an item.
        if (this.size > 0) {
            if (this.elements[0] != null)
                isEmpty = false;
        }
        return isEmpty;
    }
    
    /**
     * Clears out all elements in the collection and resets the class
     * back to it's initial state
     */
    public void clear() {
    	Arrays.fill(this.elements, null);
    	this.size = 0;
        this.lastIndex = 0;
        this.nextIndex = 1;
    }
    
    /**
     * Get this thread's shared iterator instance, reset to the start of the queue
     * @return
     */
    public final QueueIterator sharedIterator() {
        // One iterator per thread per queue, created on first use.
        QueueIterator iterator = iteratorHolder.get();
        if (iterator == null) {
        	iterator = new QueueIterator(this);
            iteratorHolder.set(iterator);
        }
        
        // Rewound on every call, so callers always start from the head.
        iterator.index = 0;
        
        return iterator;
    }
    
    /**
     * Create an iterator instance from the queue (non-synchronized)
     * @return
     */
    public final QueueIterator newIterator() {
    	return new QueueIterator(this);
    }
    
    public final int size() {
    	return this.size;
    }
    
    /**
     * Sort the queue on it's elements and stores the sorted queue elements
     * back into the array
     */
    public final void sort() {
        if (this.elements != null && this.size > 0) {
            // Only the first size elements are sorted; later slots keep their contents.
            Object[] sortSource = new Object[this.size];
            
            try {
                System.arraycopy(this.elements, 0, sortSource, 0, this.size);
                // If this throws, the copy back is skipped and elements stay in their old order.
                Arrays.sort(sortSource);
                System.arraycopy(sortSource, 0, this.elements, 0, this.size);
            }
            catch (ClassCastException e) {
                // non-comparable elements leave the queue unsorted
            }
        }
    }    
}
