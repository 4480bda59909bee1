package org.melnovia.bean.result;

import java.io.Serializable;

public class R implements Serializable
{
    private static final long serialVersionUID=1L;

    private static final Integer DEFAULT_STATUS_SUCCESS = 0;

    private static final Integer DEFAULT_STATUS_FAIL = 1;

    /** 状态 */
    private final boolean success;

    /** 状态(对外) */

    private final Integer code;

    /** 消息 */
    private final String msg;

    /** 数据 */
    private Object data;

    public Integer getCode()
    {
        return code;
    }

    public String getMsg()
    {
        return msg;
    }

    public boolean isSuccess()
    {
        return success;
    }

    public Object getData()
    {
        return data;
    }

    private R(boolean success, Integer code, String msg, Object data)
    {
        this.success = success;
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public static R build()
    {
        return new R(true, null, "", null);
    }

    public static R build(boolean success, Integer code, String msg, Object data)
    {
        return new R(success, code, msg, data);
    }

    public static R ok()
    {
        return build();
    }

    public static R okMsg(String msg)
    {
        return build(true, DEFAULT_STATUS_SUCCESS, msg, null);
    }

    public static R okMsgAndData(String msg, Object data)
    {
        return build(true, DEFAULT_STATUS_SUCCESS, msg, data);
    }

    public static R fail()
    {
        return build(false, DEFAULT_STATUS_FAIL, "", null);
    }

    public static R failMsg(String msg)
    {
        return build(false, DEFAULT_STATUS_FAIL, msg, null);
    }

    public R setData(Object data)
    {
        this.data = data;
        return this;
    }
}
