/*
 * Maps small non-negative int keys to objects: each key indexes a slot holding the position of its
 * value, and values are stored in insertion order, so the constructor's size caps both the key
 * range and the number of adds.
 */
package com.calvotro.ro.collect;

import java.util.Arrays;

public class IntKeyMap {

	private int[] keyIndices;
	private Object[] values;
	private int index;

	public IntKeyMap(final int size) {
		this.keyIndices = new int[size];
		this.values = new Object[size];
		clear();
	}

	public IntKeyMap() {
	}

	public boolean containsKey(final int key) {
		return keyIndices[key] >= 0;
	}

	/**
	 * Each add takes the next free slot, so adding a key again leaves its old value in getValues
	 * while get returns the new one.
	 */
	public void add(final int key, final Object value) {
		values[index] = value;
		keyIndices[key] = index;
		index++;
	}

	public Object get(final int key) {
		final int valueIndex = keyIndices[key];
		if (valueIndex >= 0) {
			return values[valueIndex];
		} else {
			return null;
		}
	}

	public Object[] getValues() {
		return values;
	}

	public void clear() {
		Arrays.fill(keyIndices, -1);
		Arrays.fill(values, null);
		index = 0;
	}

}
