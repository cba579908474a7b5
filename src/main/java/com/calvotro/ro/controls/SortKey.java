package com.calvotro.ro.controls;

/**
 * Orders registry entries by the element's sortOrder, which is copied when the key is built.
 */
public final class SortKey implements Comparable {

	protected Element2 element;
	private int sortOrder;

	@Override
	public final int compareTo(final Object obj) {
		SortKey other = (SortKey) obj;
		// A smaller sortOrder sorts first.
		return sortOrder - other.sortOrder;
	}

	public SortKey(final Element2 element) {
		this.element = element;
		this.sortOrder = element.sortOrder;
	}

	/**
	 * Equality and hash use only sortOrder, so keys with equal sortOrder are equal.
	 */
	@Override
	public final int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + sortOrder;
		return result;
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		SortKey other = (SortKey) obj;

		return sortOrder == other.sortOrder;
	}
}
