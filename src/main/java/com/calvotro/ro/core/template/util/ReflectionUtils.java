package com.calvotro.ro.core.template.util;

import java.lang.reflect.Field;

/**
 * Reflection utilities for use when loading variables via reflection.
 */
public final class ReflectionUtils {

	
	/**
	 * Get the Value of a public static field via reflection
	 * @param fieldName Name of the static field to access
	 * @param objectClass The Class that defines the field
	 * @return The value of the field, or null if not found
	 * @throws Exception if there is an error loading the field via reflection
	 */
	public static final <E> E getStaticField(String fieldName, Class<?> objectClass) throws Exception {
		Field field = objectClass.getField(fieldName);
		E fVal = null;
		if(field != null) {
			// The cast is unchecked, so a mismatched E only shows up as a ClassCastException at
			// the caller.
			fVal = (E) field.get(null);
		}
		return fVal;
	}// end getStaticField
	
	
	/**
	 * Get the name of a static field, if any, that has the specified value.
	 * 
	 * @param value
	 *            The value to find.
	 * @param objectClass
	 *            The Class whose fields should be checked.
	 * @return The name of the static field, or null if there is not one with
	 *         the specified value.
	 * @throws Exception
	 *             if any error occurs in the reflection.
	 */
	public static final String getStaticFieldName(Object value,
			Class<?> objectClass) throws Exception {
		// Looks only at public fields, including inherited ones. The first match in getFields
		// order wins, and that order is not specified.
		Field[] fields = objectClass.getFields();
		Object fVal;
		for (Field f : fields) {
			fVal = f.get(null);
			// Fields holding null are skipped, so a null value never matches.
			if (fVal != null) {
				if (fVal.equals(value)) {
					return f.getName();
				}
			} // end if
		}// end for

		return null;
	}
	
}
