/*
 * Provides null-or-empty checks and random string generation, both backed by one shared
 * SecureRandom.
 */
package org.melnovia.core.string;

import java.security.SecureRandom;
import java.util.Random;

/**
 * 字符串帮助类
 *
 */
public class StringHelper {

    private static final Random RANDOM = new SecureRandom();

    /**
     * 是否为空（null或""）
     */
    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }

    /**
     * 从给定的字符中随机取出指定长度的字符串
     * @param chars 可选字符
     * @param length 长度
     */
    public static String getRandomString(String chars, int length) {
        // Each of the length characters is drawn independently from chars, so repeats are allowed;
        // chars "ab" with length 3 may give "aba". Length 0 gives "". Empty chars with a positive
        // length throws from nextInt(0).
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return builder.toString();
    }
}
