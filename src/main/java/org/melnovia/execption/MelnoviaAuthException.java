/*
 * An unchecked exception that carries a response code with its message; unlike
 * AuthenticationException, it has no constructor that keeps a cause.
 */
package org.melnovia.execption;

/**
 * @Description:认证异常
 */
public class MelnoviaAuthException extends RuntimeException {

    /**
     * 响应码
     */
    private final Integer code;

    public MelnoviaAuthException(Integer code, String message) {
        super(message);
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
