/*
 * Contract for one way of delivering a Mail; MailHelper picks an implementation by bean name.
 */
package org.melnovia.core.mail.strategy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.melnovia.bean.mail.Mail;

/**
 *
 * @Description:邮件发送策略类
 */
public interface MailStrategy {
    Logger log = LoggerFactory.getLogger(MailStrategy.class);

    /**
     *@Description:发送邮件
     */
    void sendMail(Mail mail);
}
