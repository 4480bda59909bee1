/*
 * Serializes objects to JSON through one shared Jackson ObjectMapper. Jackson's checked exception
 * becomes an unchecked MelnoviaUtilsException, whose message includes the cause's text but does
 * not keep the cause itself.
 */
package org.melnovia.core.bean;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.melnovia.execption.MelnoviaUtilsException;

/**
 * JSON帮助类
 *
 */
public class JSONHelper {

    /**
     * An ObjectMapper that is not reconfigured can be shared across threads for writing, so one
     * static instance serves every caller.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();

    /**
     * 对象转为JSON字符串
     */
    public static String toJSONString(Object obj) {
        try {
            return MAPPER.writeValueAsString(obj);
        } catch (JsonProcessingException e) {
            throw new MelnoviaUtilsException("JSON转换失败: " + e.getMessage());
        }
    }
}
