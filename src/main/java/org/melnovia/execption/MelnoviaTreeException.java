/*
 * An unchecked error for tree building that holds a message only, with no cause.
 */
package org.melnovia.execption;

/**
 * @Description:树型转换异常
 */
public class MelnoviaTreeException extends RuntimeException {

    public MelnoviaTreeException(String message) {
        super(message);
    }
}
