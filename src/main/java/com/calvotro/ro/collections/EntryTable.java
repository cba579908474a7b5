package com.calvotro.ro.collections;

import java.lang.reflect.Array;
import java.util.Arrays;

/**
 * Fixed-size hash table for id based lookups of entities. 
 * Open hash table implementation, using a linear probe 
 * for each hash operation.
 */
public final class EntryTable {
    /** Stores the item's count in the array */
    private int count;
    
    /** 
     * Hash table array.  The search for an id starts at 
     * id % length and probes linearly for the matching 
     * item or the first empty slot.
     */
    private Entity[] table;
    
    public EntryTable() {
    }
    
    // -----------------------------------------------------

    public final Entity[] getTable() {
        return this.table;
    }
    
    @SuppressWarnings("unchecked")
	public EntryTable(Class<? extends Entity> type, int initialSize) {
        this.count = 0;
        // The array's runtime component type is the given type, so storing any other Entity
        // subclass throws ArrayStoreException.
        this.table = (Entity[])Array.newInstance(type, initialSize);
    }
    
    /**
     * Get the item matching the id from the hash table
     * @param id
     * @return the matching item, or null if there is none
     */
    public final Entity get(int id) {
        Entity item = null;
        
        // identify the index position which the search of 
        // the hash table will start
        int idx = id % table.length;
        
        // lookup the slot holding the id, or the first empty slot
        idx = findSlot(idx, id);
        // -1 only when every slot holds a different id. An empty slot also yields null here, so
        // null always means "not present".
        if (idx != -1) {
            item = table[idx];
        }
        return item;
    }
    
    /**
     * Remove all entries from the table
     */
    public final void removeAll() {
        // Empties every slot, so all later probes stop at their starting slot.
        Arrays.fill(table, null);
        this.count = 0;
    }
    
    public final int size() {
    	return this.count;
    }
    
    public final void remove(int id) {
        // identify the index position which the search of 
        // the hash table will start
        int idx = id % table.length;
        
        // get the slot holding the id
        idx = findSlot(idx, id);
        // An empty slot from the probe means the id is absent, so count only drops when a real
        // entry is cleared.
        if (idx != -1 && table[idx] != null) {
            table[idx] = null;
            this.count--;
            // The entries probed past the emptied slot are put again, so no lookup stops short
            // of them at the gap.
            for (int i = (idx + 1) % table.length; table[i] != null; i = (i + 1) % table.length) {
                Entity moved = table[i];
                table[i] = null;
                this.count--;
                put(moved);
            }
        }
    }
    
    /**
     * Find the slot holding the given id, or the first empty slot
     * @param idx the index to start the search
     * @param id
     * @return the slot index, or -1 if the table is full
     */
    private int findSlot(int idx, int id) {
        int maxLength = table.length;
        int slot = -1;
        
        // Visits each slot at most once, wrapping past the end. For example, with length 8 and idx
        // 6 it checks 6, 7, 0, 1 … 5.
        for (int i=0; i<maxLength; i++) {
            int check = (idx + i) % maxLength;
            // empty table slot
            if (table[check] == null) {
                slot = check;
                break;
            }
            // matching id
            else {
                if (table[check].id == id) {
                    slot = check;
                    break;
                }
            }
        }
        return slot;
    }
    
    /**
     * Put the item into the bounded table, overwrite an 
     * existing item with the same id if it exists
     * @param item
     */
    public final void put(Entity item) {
        // identify the best available slot for storing the item
        int startIdx, slotIdx;
        startIdx = item.id % table.length;
        slotIdx = this.findSlot(startIdx, item.id);
        
        // note that the caller should destroy the contents if necessary (if they are overwritten)
        if (slotIdx != -1) {
            // count only grows when an empty slot is filled; replacing an entry with the same id
            // leaves it unchanged.
            if (this.table[slotIdx] == null) {
                this.count++;
            }
            this.table[slotIdx] = item;
        }
    }
}
