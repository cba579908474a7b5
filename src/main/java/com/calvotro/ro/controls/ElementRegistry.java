package com.calvotro.ro.controls;

import java.util.Arrays;
import java.util.LinkedList;

/**
 * Maps keyCode to element through two parallel arrays: sorted keys for binary search and sorted
 * entries.
 */
public final class ElementRegistry {

	public static final ElementRegistry	INSTANCE = new ElementRegistry();
	private LinkedList					pending = null;
	private int[]						sortedKeys;
	private SortKey[] 					sortedEntries;

	private ElementRegistry() {
		pending = new LinkedList();
	}

	/**
	 * With nothing pending, the existing tables stay in place. Otherwise they are replaced
	 * entirely by the pending elements.
	 */
	public final void rebuild() {
		if(pending.size() > 0) {
			sortedEntries = new SortKey[pending.size()];
			sortedKeys = new int[pending.size()];
			int i = 0;
			for(Object obj : pending) {
				Element2 element = (Element2) obj;
				sortedKeys[i] = element.keyCode;
				sortedEntries[i] = new SortKey(element);
				i++;
			}

			// Sort our index table, and the entries table
			Arrays.sort(sortedKeys);
			Arrays.sort(sortedEntries);
		}

		// Clear out entries
		pending.clear();
	}

	public final void register(Element2 element) {
		if(element.keyCode >= 0) {
			pending.add(element);
		}
	}

	public final Element2 find(final int keyCode) {
		if(sortedKeys != null) {
			// Returns null before the first rebuild or when no element has this keyCode.
			final int index = Arrays.binarySearch(sortedKeys, keyCode);
			if(index >= 0) {
				return sortedEntries[index].element;
			}
		}
		return null;
	}

}
