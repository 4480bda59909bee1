/*
 * An unchecked mail error; HtmlMail uses the two-argument constructor to keep the underlying
 * cause.
 */
package org.melnovia.execption;

/**
 * @Description:邮件相关异常
 */
public class MelnoviaMailException extends RuntimeException {

    public MelnoviaMailException(String message) {
        super(message);
    }

    public MelnoviaMailException(String message, Throwable cause) {
        super(message, cause);
    }
}
