/*
 * Reports whether the argument's toString equals one of nine type names. For a Class object that
 * string is the class or interface name with its prefix, or the bare primitive name, so int.class
 * and Integer.class pass while double.class fails. A null argument throws.
 */
package com.zj.support.util;

public abstract class SimpleTypeChecker {
	public static boolean isSimpleType(Object field) {
		return field.toString().equals("class java.util.Date") ||
				field.toString().equals("class java.lang.String") ||
				field.toString().equals("class java.lang.Integer") ||
				field.toString().equals("int") ||
				field.toString().equals("long") ||
				field.toString().equals("class java.lang.Long") ||
				field.toString().equals("boolean") ||
				field.toString().equals("class java.math.BigDecimal") ||
				field.toString().equals("interface java.util.Map");
	}
}
