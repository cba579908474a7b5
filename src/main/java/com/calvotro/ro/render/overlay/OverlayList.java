/*
 * Keeps overlays in the inherited queue and indexes each by id in an entry table; addOverlay
 * writes both, and the plain add throws so overlays enter only with an id.
 */
package com.calvotro.ro.render.overlay;

import com.calvotro.ro.collections.BoundedQueue;
import com.calvotro.ro.collections.EntryTable;
import com.calvotro.ro.collections.GameConstants;

public final class OverlayList extends BoundedQueue {

	private final EntryTable entries;
	
	@Override
	public final void add(Object obj) {
		throw new UnsupportedOperationException("ID not specified.  Can only add overlays with a nominated id with add(int id, Overlay<G, ?> item)");
	}
	
	public OverlayList(int size) {
		super(size);
		this.entries = new EntryTable(OverlayEntry.class, GameConstants.overlayLimit);
	}
	
	public final void addOverlay(int id, Overlay item) {
		super.add(item);
		
		this.entries.put(new OverlayEntry(id, item));
	}
	
	/**
	 * Returns null when no entry has this id.
	 */
	public final Overlay getOverlay(int id) {
		OverlayEntry entry = (OverlayEntry) this.entries.get(id);
		
		return entry != null ? entry.overlay : null;
	}
	
	@Override
	public final void clear() {
		// The id table is emptied too, so lookups match the emptied queue.
		super.clear();
		
		this.entries.removeAll();
	}
	
}
