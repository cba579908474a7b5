package com.calvotro.ro.controls;

/**
 * Orders registry entries by the element's keyCode, which is copied when the key is built.
 */
public final class SortKey implements Comparable {

	protected Element2 element;
	private int keyCode;

	@Override
	public final int compareTo(final Object obj) {
		SortKey other = (SortKey) obj;
		// A smaller keyCode sorts first.
		return keyCode - other.keyCode;
	}

	public SortKey(final Element2 element) {
		this.element = element;
		this.keyCode = element.keyCode;
	}

	/**
	 * Equality and hash use only keyCode, so keys with equal keyCode are equal.
	 */
	@Override
	public final int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + keyCode;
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

		return keyCode == other.keyCode;
	}
}
