/*
 * Reads a field declared directly on the object's runtime class, with access checks turned off.
 * getDeclaredField does not search superclasses, so inherited fields, unknown names and a null obj
 * all return null.
 */
package com.zj.support.util;

import java.lang.reflect.Field;

public abstract class ReflectUtils {
	private final static String TAG = ReflectUtils.class.getName();

	public static Object getFieldValue(Object obj, String fieldName) {
		Object ret = null;
		try {
			Field field = obj.getClass().getDeclaredField(fieldName);
			field.setAccessible(true);
			ret = field.get(obj);
		} catch (Exception e) {
		}
		return ret;
	}
}
