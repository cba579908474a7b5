/*
 * A container of control elements. addElement queues elements, and build turns the queue into the
 * elements array once, builds each element and registers keyed elements before computing the
 * group's own bounds.
 */
package com.calvotro.ro.controls;

import com.calvotro.ro.core.sequence.Sequences;

import java.util.LinkedList;

public final class ElementGroup extends ElementBase {
	
	private LinkedList			pending;
	public Element2[]			elements;
	
	// Resource
	public int resourceId = -1;
	
	public ElementGroup() {
		// Takes a generated id; ControlManager uses the other constructor with explicit ids 0 and
		// 1.
		this.id = Sequences.getNextUIContainerId();
	}
	
	public ElementGroup(int id) {
		this.id = id;
	}
	
	public final void addElement(final Element2 element) {
		if(pending == null) {
			pending = new LinkedList();
		}
		
		// Sets the back-reference even before build, so the element knows its group while still
		// queued.
		element.group = this;
		pending.add(element);
	}
	
	@Override
	public final void build() {
		
		if(pending != null) {
			elements = (Element2[]) pending.toArray(new Element2[pending.size()]);
			pending.clear();
			// Nulling the queue makes a later build skip this block, so elements are not
			// registered twice; a later addElement starts a new queue, and the next build replaces
			// the elements array.
			pending = null;
			
			for(int i = 0; i < elements.length; i++) {
				elements[i].build();
				
				// Register all the elements
				if(elements[i].keyCode >= 0) {
					ElementRegistry.INSTANCE.register(elements[i]);
				}
			}
		}
		
		// Runs on every call, so the group's bounds follow its current x, y, width and height.
		super.build();
	}
}
