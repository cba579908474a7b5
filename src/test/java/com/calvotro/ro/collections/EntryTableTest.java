/*
 * Checks EntryTable lookups when two ids share a start slot: after the id in the shared slot is
 * removed, the other must still be found, and putting an entity that is already stored must not
 * add a second entry.
 */
package com.calvotro.ro.collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class EntryTableTest {

    private static Entity entity(int id) {
        Entity entity = new Entity();
        entity.id = id;
        return entity;
    }

    @Test
    public void anIdThatSharedItsStartSlotIsStillFoundOnceTheOtherIsRemoved() {
        // With capacity 4, ids 1 and 5 share their start slot, so 5 sits past 1; removing 1 must
        // not hide 5.
        EntryTable table = new EntryTable(Entity.class, 4);
        Entity second = entity(5);
        table.put(entity(1));
        table.put(second);
        table.remove(1);
        assertSame(second, table.get(5));
        // Putting the same entity again keeps the size at 1.
        table.put(second);
        assertEquals(1, table.size());
    }
}
