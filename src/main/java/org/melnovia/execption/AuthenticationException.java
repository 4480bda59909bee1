/*
 * An unchecked exception that carries a response code alongside its message. ApplicationTest
 * expects code 403 when a token is forged or missing.
 */
package org.melnovia.execption;

/**
 * @Description:认证异常
 */
public class AuthenticationException extends RuntimeException {

    /**
     * 响应码
     */
    private final Integer code;

    public AuthenticationException(Integer code, String message) {
        super(message);
        this.code = code;
    }

    public AuthenticationException(Integer code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
