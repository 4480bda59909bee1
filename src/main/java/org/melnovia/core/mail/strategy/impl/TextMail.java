/*
 * Sends mail with a plain-text body as a SimpleMailMessage built from the Mail's sender,
 * recipients, title and content. The JavaMailSender is fetched from the provider on each send.
 */
package org.melnovia.core.mail.strategy.impl;

import org.springframework.beans.factory.ObjectProvider;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mail.SimpleMailMessage;
import org.springframework.mail.javamail.JavaMailSender;
import org.springframework.stereotype.Component;
import org.melnovia.bean.mail.Mail;
import org.melnovia.core.mail.strategy.MailStrategy;

/**
 * @Description:文本邮件
 */
@Component
public class TextMail implements MailStrategy {

    /**
     * 未配置spring.mail.host时没有发送器，发送时才报错
     */
    @Autowired
    private ObjectProvider<JavaMailSender> mailSender;

    @Override
    public void sendMail(Mail mail) {
        SimpleMailMessage message = new SimpleMailMessage();
        message.setFrom(mail.getFrom());
        message.setTo(mail.getTo());
        message.setSubject(mail.getTitle());
        message.setText(mail.getContent());
        // The sender is fetched only after the message is built. The message goes out as
        // text/plain, which MailTest checks.
        mailSender.getObject().send(message);
    }
}
