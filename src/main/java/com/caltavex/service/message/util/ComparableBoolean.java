/*
 * A boolean wrapper that implements Comparable, so it can be sorted and compared with both its own
 * kind and java.lang.Boolean. valueOf returns one of the two shared TRUE and FALSE constants, and
 * the private constructor leaves callers no other way to get an instance. equals, hashCode and
 * compareTo all go by the wrapped value alone.
 */
package com.caltavex.service.message.util;

import java.io.Serializable;

/**
 * 可比较的<code>Boolean</code>。
 */
public final class ComparableBoolean implements Serializable, Comparable {

    /**
     * 常量-TRUE
     */
    public final static ComparableBoolean TRUE = new ComparableBoolean(true);

    /**
     * 常量-FALSE
     */
    public final static ComparableBoolean FALSE = new ComparableBoolean(false);

    /**
     * 基础类型
     */
    public final static Class TYPE = boolean.class;

    /**
     * Boolean值
     */
    private final boolean value;

    /**
     * 构造函数
     */
    private ComparableBoolean(final boolean value) {
        this.value = value;
    }

    /**
     * @return 属性值
     */
    public boolean booleanValue() {
        return this.value;
    }

    /**
     * @return ComparableBoolean实例
     */
    public static ComparableBoolean valueOf(final boolean b) {
        return (b ? TRUE : FALSE);
    }

    /**
     * @return ComparableBoolean字符串
     */
    public String toString() {
        return ((this.value) ? "true" : "false");
    }

    /**
     * @return ComparableBoolean hashcode
     */
    public int hashCode() {
        // These are the same hash values that java.lang.Boolean uses, so equal values hash alike
        // in either type.
        return (this.value ? 1231 : 1237);
    }

    /**
     * 判断是否相等
     */
    public boolean equals(final Object obj) {
        if (obj instanceof ComparableBoolean) {
            return ((this.value == ((ComparableBoolean)obj).booleanValue()) ? true
                    : false);
        } else if (obj instanceof Boolean) {
            return ((this.value == ((Boolean)obj).booleanValue()) ? true : false);
        }
        return false;
    }

    /**
     * 判断相互顺序
     */
    public int compareTo(final Object o) {
        if (o instanceof ComparableBoolean) {
            // Converts the argument to a Boolean and calls compareTo again, so both cases share
            // the one rule below.
            final Boolean b = (((ComparableBoolean)o).value ? Boolean.TRUE
                    : Boolean.FALSE);
            return this.compareTo(b);
        } else if (o instanceof Boolean) {
            // Equal values give 0, otherwise true ranks above false: TRUE.compareTo(Boolean.FALSE)
            // is 1 and FALSE.compareTo(Boolean.TRUE) is -1.
            return ((((Boolean)o).booleanValue() == this.value) ? 0
                    : (this.value ? 1 : -1));
        } else {
            // A null argument fails earlier, with NullPointerException from getClass.
            throw new ClassCastException(o.getClass().getName());
        }
    }
}
