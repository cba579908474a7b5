package com.calvotro.ro.reflect;

import com.calvotro.ro.core.template.util.ReflectionUtils;
import com.calvotro.ro.log.Logger;

/**
 * Class for accessing reflected classes and properties, etc. 
 * in Java
 */
public final class ReflectionHelper {
    /**
     * Read the value of the named static field of the given class
     * @param fieldName
     * @param clazz
     * @return the field value, or null on failure
     */
    @SuppressWarnings("unchecked")
	public final static <T> T getStaticField(String fieldName, Class<?> clazz) {
        T object = null;
        try {
        	// Unchecked cast, so a wrong T fails at the caller's use of the value, not here.
        	object = (T)ReflectionUtils.getStaticField(fieldName, clazz);
        } catch (Exception e) {
            // Any failure is logged and turned into null, which can't be told apart from a field
            // holding null.
            Logger.errorWithCause(ReflectionHelper.class, "Failed to access reflected field [" + fieldName + "]", e);
        }
        return object;
    }
    
    /**
     * Look up the name of the static field of the given class holding the given object
     * @param object
     * @param clazz
     * @return the field name, or null on failure
     */
    public final static String getStaticFieldName(Object object, Class<?> clazz) {
        String fieldname = null;
        try {
        	fieldname = ReflectionUtils.getStaticFieldName(object, clazz);
        } catch (Exception e) {
            // Failures are logged and reported as a null name.
            Logger.errorWithCause(ReflectionHelper.class, "Failed to access reflected field", e);
        }
        return fieldname;
    }    
}
