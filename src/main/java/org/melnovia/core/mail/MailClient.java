/*
 * Builds one email through chained setters and sends it, possibly asynchronously, choosing
 * TextMail, HtmlMail or TemplateMail by content type. Every setter writes into the single Mail
 * object held by this bean. That object is never replaced, so values carry over between sends and
 * are shared by all callers and threads.
 */
package org.melnovia.core.mail;

import java.util.Map;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Component;
import org.melnovia.bean.mail.Mail;
import org.melnovia.bean.mail.MailType;
import org.melnovia.core.mail.strategy.impl.HtmlMail;
import org.melnovia.core.mail.strategy.impl.TemplateMail;
import org.melnovia.core.mail.strategy.impl.TextMail;
import org.melnovia.core.string.StringClient;
import org.melnovia.execption.MelnoviaUtilsException;

@Component
public class MailClient {

    @Value("${spring.mail.username}")
    private String from;

    @Resource
    private StringClient stringClient;

    @Resource
    private TextMail textMail;

    @Resource
    private HtmlMail htmlMail;

    @Resource
    private TemplateMail templateMail;

    private Mail mail = new Mail();

    public MailClient title(String title) {
        mail.setTitle(title);
        return this;
    }

    public MailClient content(String content) {
        mail.setContent(content);
        return this;
    }

    public MailClient contentType(MailType type) {
        mail.setContentType(type.getValue());
        return this;
    }

    public MailClient to(String to) {
        mail.setTo(to);
        // The sender address is set only here, so a mail sent without calling to() has no from
        // address.
        mail.setFrom(from);
        return this;
    }

    public MailClient template(String template) {
        mail.setTemplate(template);
        return this;
    }

    public MailClient params(Map<String, Object> params) {
        mail.setParams(params);
        return this;
    }

    @Async
    public void send() {
        // A missing or empty content type falls back to plain text.
        if (stringClient.isEmpty(mail.getContentType()) || MailType.TEXT.getValue().equals(mail.getContentType())) {
            textMail.sendMail(mail);
        } else if (MailType.HTML.getValue().equals(mail.getContentType())) {
            htmlMail.sendMail(mail);
        } else if (MailType.TEMPLATE.getValue().equals(mail.getContentType())) {
            templateMail.sendMail(mail);
        } else {
            // Any other type value throws. When @Async proxying is active, this runs off the
            // caller's thread, and the caller does not receive the exception.
            throw new MelnoviaUtilsException("输入了错误的邮件内容类型");
        }
    }
}
