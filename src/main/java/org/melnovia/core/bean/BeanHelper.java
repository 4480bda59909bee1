/*
 * isEmpty is true for null or the String "", and false for "  " or any other object.
 */
package org.melnovia.core.bean;

/**
 * 对象帮助类
 *
 */
public class BeanHelper {

    /**
     * 是否为空：null或空字符串
     */
    public static boolean isEmpty(Object obj) {
        return obj == null || "".equals(obj);
    }
}
