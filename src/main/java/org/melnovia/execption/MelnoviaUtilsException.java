/*
 * A general unchecked error holding only a message; JSONHelper throws it when serialization fails.
 */
package org.melnovia.execption;

/**
 * @Description:通用异常
 */
public class MelnoviaUtilsException extends RuntimeException {

    public MelnoviaUtilsException(String message) {
        super(message);
    }
}
