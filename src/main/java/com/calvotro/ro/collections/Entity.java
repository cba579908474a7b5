package com.calvotro.ro.collections;

/**
 * Base class for items stored by id in an {@link EntryTable}
 */
public class Entity {
    /**
     * The key for EntryTable: its start slot is id % table length.
     */
    public int id;
}
