/*
 * Unchecked exception for JWT setup errors; JWTHelper throws it when the secret key keeps its
 * default.
 */
package org.melnovia.execption;

/**
 * @Description:JWT相关异常
 */
public class MelnoviaJWTException extends RuntimeException {

    private String message;

    public MelnoviaJWTException(String message) {
        super(message);
        this.message = message;
    }

    public MelnoviaJWTException(String message, Throwable cause) {
        super(message, cause);
    }
}
