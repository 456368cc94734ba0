/*
 * Reads, writes and invokes declared fields and methods by name through reflection, calling
 * setAccessible(true) first so private members can be reached. Each operation comes in a form
 * taking a Class and a form taking a class name, which is resolved with Class.forName. The "Safe"
 * forms catch exceptions, print the stack trace, and return null or do nothing instead of
 * throwing. Lookups use getDeclaredField and getDeclaredMethod, so only members declared on the
 * given class itself are found, not inherited ones.
 */
package com.branoro.iot.msmart.common.utils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectionUtils {

    /**
     * obj may be null for a static field. For an instance field, a null obj makes Field.get throw
     * NullPointerException.
     */
    public static Object getFieldValue(Class cls, Object obj, String name)
            throws IllegalAccessException,
            NoSuchFieldException {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(obj);

    }

    private static Object invokeMethodWithTypes(Class cls,
                                                Object obj, String name, Class[] parameterTypes,
                                                Object... args) throws
            IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        // parameterTypes must match the declared signature exactly, including primitive types such
        // as int.class.
        Method method = cls.getDeclaredMethod(name, parameterTypes);
        method.setAccessible(true);
        return method.invoke(obj, args);
    }

    /**
     * Parameter types are taken from the arguments' runtime classes. Passing Integer 5 therefore
     * looks for (Integer) and fails with NoSuchMethodException on a method declared (int) or
     * (Object). A null element in args throws NullPointerException at getClass. A null args array
     * leaves p null, which getDeclaredMethod treats as no parameters.
     */
    public static Object invokeMethod(Class cls, Object obj,
                                      String name, Object... args) throws
            IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        Class[] p = null;
        if (args != null) {
            p = new Class[args.length];
            for (int i = 0; i < args.length; i++) {
                p[i] = args[i].getClass();
            }
        }
        Method method = cls.getDeclaredMethod(name, p);
        method.setAccessible(true);
        return method.invoke(obj, args);
    }

    private static Object getFieldValueByName(String clsName,
                                              Object obj, String name) throws
            IllegalAccessException, NoSuchFieldException,
            ClassNotFoundException {
        // Class.forName with one argument uses the caller's class loader and initializes the
        // class.
        Class cls = Class.forName(clsName);
        return getFieldValue(cls, obj, name);
    }

    private static Object invokeMethodWithTypesByName(String clsName,
                                                      Object obj, String name, Class[] parameterTypes,
                                                      Object... args) throws
            ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        Class cls = Class.forName(clsName);
        return invokeMethodWithTypes(cls, obj, name, parameterTypes, args);
    }

    private static Object invokeMethodByName(String clsName, Object obj,
                                             String name, Object... args) throws
            ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        Class cls = Class.forName(clsName);
        return invokeMethod(cls, obj, name, args);
    }

    private static void setFieldValue(Class cls, Object obj, String name,
                                      Object value) throws
            IllegalAccessException, NoSuchFieldException {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        // Field.set unboxes wrappers for primitive fields and throws IllegalArgumentException when
        // value cannot be converted.
        field.set(obj, value);
    }

    private static void setFieldValueByName(String clsName, Object obj,
                                            String name, Object value) throws
            IllegalAccessException, NoSuchFieldException,
            ClassNotFoundException {
        Class cls = Class.forName(clsName);
        setFieldValue(cls, obj, name, value);
    }

    /**
     * null is returned both on failure and when the field really holds null, so callers cannot
     * tell the two apart.
     */
    private static Object getFieldValueSafe(Class cls, Object obj, String name) {
        Object result = null;
        try {
            result = getFieldValue(cls, obj, name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Every exception, including an InvocationTargetException wrapping the target's own failure,
     * is caught. A void method also yields null.
     */
    private static Object invokeMethodWithTypesSafe(Class cls, Object obj,
                                                    String name, Class[] parameterTypes, Object... args) {
        Object result = null;
        try {
            result = invokeMethodWithTypes(cls, obj, name, parameterTypes,
                    args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * This method logs only a missing class; getFieldValueSafe logs the other lookup and access
     * failures.
     */
    private static Object getFieldValueSafeByName(String clsName, Object obj,
                                                  String name) {
        try {
            Class cls = Class.forName(clsName);
            return getFieldValueSafe(cls, obj, name);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Object invokeMethodWithTypesSafeByName(String clsName,
                                                          Object obj, String name, Class[] parameterTypes, Object... args) {
        try {
            Class cls = Class.forName(clsName);
            return invokeMethodWithTypesSafe(cls, obj, name, parameterTypes, args);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void setFieldValueSafe(Class cls, Object obj, String name,
                                          Object value) {
            try {
                setFieldValue(cls, obj, name, value);
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    private static void setFieldValueSafeByName(String clsName, Object obj,
                                                String name, Object value) {
        // The outer try only handles a missing class; the inner try catches every failure while
        // setting the field.
        try {
            Class cls = Class.forName(clsName);
            try {
                setFieldValue(cls, obj, name, value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

}
