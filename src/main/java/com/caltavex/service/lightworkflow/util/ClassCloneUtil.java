/*
 * Creates an instance of a class named at run time and fills it from a source object by pairing
 * setters with getters by name. For each declared one-argument setX on the target class it looks
 * up a declared no-argument getX on the source's class. It then passes the getter's result to the
 * setter. Methods inherited from superclasses are not seen on either side, and properties with no
 * matching getter are skipped.
 */
package com.caltavex.service.lightworkflow.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.sql.Time;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <p>
 * Description:
 * （拷贝实体类数据:). <br>
 * </p>
 */
public class ClassCloneUtil {
	/**
	 * Anchored at the start, so setName matches but resetName does not.
	 */
	public static final String regStr = "^set";

	/**
	 * 构造对象
	 * 
	 * @param prot
	 * @return obj
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 * @throws SecurityException
	 * @throws NoSuchMethodException
	 * @throws IllegalArgumentException
	 * @throws InvocationTargetException
	 * @throws ClassNotFoundException
	 */
	public static Object classClone(Object prot, String className)
			throws InstantiationException, IllegalAccessException,
			SecurityException, NoSuchMethodException, IllegalArgumentException,
			InvocationTargetException, ClassNotFoundException {

		Object obj = null;
		// The pattern is compiled once per call and reused for every method name.
		Pattern pattern = Pattern.compile(regStr);
		Class clazz = Class.forName(className);
		// newInstance needs an accessible no-argument constructor; otherwise
		// InstantiationException or IllegalAccessException reaches the caller.
		obj = clazz.newInstance();
		// getDeclaredMethods returns only this class's own methods, in no fixed order, so the
		// order of setter calls is not defined.
		Method[] methods = clazz.getDeclaredMethods();
		for (int i = 0; i < methods.length; i++) {
			Method method = methods[i];
			Matcher matcher = pattern.matcher(method.getName());
			if (matcher.find()) {
				// Because the regex only matches at index 0, indexOf("set") is 0 and the suffix
				// starts at 3: setTicketId yields getTicketId.
				String getMethodName = "get"
						+ method.getName().substring(
								method.getName().indexOf("set") + 3);
				Method getMethod = null;
				try {
					// Only an exactly matching declared getter with no parameters qualifies; an
					// isX boolean getter or an inherited getX is not found, and that property is
					// left at its default.
					getMethod = prot.getClass()
							.getDeclaredMethod(getMethodName);
				} catch (NoSuchMethodException e) {
					continue;
				}
				Class type[] = method.getParameterTypes();
				// Setters taking zero or several arguments are ignored.
				if (type.length == 1) {
					if (type[0].equals(String.class)) {
						String value = (String) getMethod.invoke(prot);
						method.invoke(obj, value);
					} else if (type[0].equals(int.class)) {
						// invoke always returns boxed values, so for a primitive int setter the
						// getter's Integer is cast and unboxed again by invoke; a null from the
						// getter here makes invoke throw IllegalArgumentException.
						Integer value = (Integer) getMethod.invoke(prot);
						method.invoke(obj, value);
					} else if (type[0].equals(Integer.class)) {
						Integer value = (Integer) getMethod.invoke(prot);
						method.invoke(obj, value);
					} else if (type[0].equals(long.class)) {
						Long value = (Long) getMethod.invoke(prot);
						method.invoke(obj, value);
					} else if (type[0].equals(Long.class)) {
						Long value = (Long) getMethod.invoke(prot);
						method.invoke(obj, value);
					} else if (type[0].equals(double.class)) {
						Double value = (Double) getMethod.invoke(prot);
						method.invoke(obj, value);
					} else if (type[0].equals(Double.class)) {
						Double value = (Double) getMethod.invoke(prot);
						method.invoke(obj, value);
					} else if (type[0].equals(char.class)) {
						Character value = (Character) getMethod.invoke(prot);
						method.invoke(obj, value);
					} else if (type[0].equals(Character.class)) {
						Character value = (Character) getMethod.invoke(prot);
						method.invoke(obj, value);
					} else if (type[0].equals(Date.class)) {
						Date value = (Date) getMethod.invoke(prot);
						method.invoke(obj, value);
					} else if (type[0].equals(java.sql.Date.class)) {
						java.sql.Date value = (java.sql.Date) getMethod
								.invoke(prot);
						method.invoke(obj, value);
					} else if (type[0].equals(java.sql.Time.class)) {
						Time value = (Time) getMethod.invoke(prot);
						method.invoke(obj, value);
					} else if (type[0].equals(Boolean.class)) {
						Boolean value = (Boolean) getMethod.invoke(prot);
						method.invoke(obj, value);
					} else if (type[0].equals(boolean.class)) {
						Boolean value = (Boolean) getMethod.invoke(prot);
						method.invoke(obj, value);
					} else if (type[0].equals(Byte.class)) {
						Byte value = (Byte) getMethod.invoke(prot);
						method.invoke(obj, value);
					} else if (type[0].equals(byte.class)) {
						Byte value = (Byte) getMethod.invoke(prot);
						method.invoke(obj, value);
					} else if (type[0].equals(BigDecimal.class)) {
						BigDecimal value = (BigDecimal) getMethod.invoke(prot);
						method.invoke(obj, value);
					} else {
						// Any type not listed is copied as a plain Object reference, so both
						// objects then share that value.
						Object value = getMethod.invoke(prot);
						method.invoke(obj, value);
					}
				}
			}
		}
		// Returns the new instance, or throws the first reflection failure; no partial result is
		// returned.
		return obj;

	}
}
