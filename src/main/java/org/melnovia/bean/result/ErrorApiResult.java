/*
 * Failure response that adds a message to the inherited code; the one-argument constructor fills
 * the code with the internal-error value from HttpCode.
 */
package org.melnovia.bean.result;

import java.io.Serializable;

import org.melnovia.http.HttpCode;

@Deprecated
public final class ErrorApiResult extends ApiResult implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 响应消息
     */
    private String message;

    public String getMessage() {
        return message;
    }

    /**
     * 构造方法
     *
     * @param message 响应堆栈
     */
    public ErrorApiResult(String message) {
        // Delegating keeps both constructors setting the fields in one place.
        this(HttpCode.HTTP_INTERNAL_ERROR.getValue(),message);
    }

    /**
     * 构造方法
     *
     * @param message 响应堆栈
     */
    public ErrorApiResult(Integer code, String message) {
        this.code = code;
        this.message = message;
    }
}
