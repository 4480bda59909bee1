/*
 * Lists the three kinds of mail body, and getValue gives the lowercase word for each; for example,
 * TEMPLATE gives "template".
 */
package org.melnovia.bean.mail;

/**
 * 邮件内容类型，值加上"Mail"即为发送策略的bean名
 *
 */
public enum MailType {
    TEXT("text"),

    HTML("html"),

    TEMPLATE("template");

    private final String value;

    MailType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
