/*
 * Sends mail with an HTML body. It builds a MIME message with UTF-8 encoding from the Mail's
 * sender, recipients, title and content. TemplateMail also uses it as its final step.
 */
package org.melnovia.core.mail.strategy.impl;

import javax.mail.MessagingException;
import javax.mail.internet.MimeMessage;

import org.springframework.beans.factory.ObjectProvider;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mail.javamail.JavaMailSender;
import org.springframework.mail.javamail.MimeMessageHelper;
import org.springframework.stereotype.Component;
import org.melnovia.bean.mail.Mail;
import org.melnovia.core.mail.strategy.MailStrategy;
import org.melnovia.execption.MelnoviaMailException;

/**
 * @Description:html邮件
 */
@Component
public class HtmlMail implements MailStrategy {

    /**
     * 未配置spring.mail.host时没有发送器，发送时才报错
     */
    @Autowired
    private ObjectProvider<JavaMailSender> mailSender;

    @Override
    public void sendMail(Mail mail) {
        // The sender is looked up on every call, and the same sender both creates and sends the
        // message.
        JavaMailSender sender = mailSender.getObject();
        MimeMessage message = sender.createMimeMessage();
        try {
            MimeMessageHelper helper = new MimeMessageHelper(message, "UTF-8");
            helper.setFrom(mail.getFrom());
            helper.setTo(mail.getTo());
            helper.setSubject(mail.getTitle());
            // The flag true marks the text as HTML, so the body goes out as text/html, which
            // MailTest checks.
            helper.setText(mail.getContent(), true);
        } catch (MessagingException e) {
            throw new MelnoviaMailException("邮件内容有误", e);
        }
        // This call sits outside the try, so only message-building errors become
        // MelnoviaMailException; failures during sending propagate unwrapped.
        sender.send(message);
    }
}
