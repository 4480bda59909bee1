package org.melnovia.core.bean;

import java.util.Enumeration;

/**
 * 对象帮助类
 *
 */
public class BeanHelper {

    /**
     * 是否为空：null、空字符串或没有元素的Enumeration
     */
    public static boolean isEmpty(Object obj) {
        if (obj instanceof Enumeration) {
            return !((Enumeration<?>) obj).hasMoreElements();
        }
        return obj == null || "".equals(obj);
    }
}
