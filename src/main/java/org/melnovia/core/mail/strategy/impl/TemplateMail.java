/*
 * Renders the Mail's templatePath with Thymeleaf, using params as the template variables. It
 * stores the resulting HTML as the Mail's content and then sends the same Mail through HtmlMail.
 */
package org.melnovia.core.mail.strategy.impl;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;
import org.thymeleaf.TemplateEngine;
import org.thymeleaf.context.Context;
import org.melnovia.bean.mail.Mail;
import org.melnovia.core.mail.strategy.MailStrategy;

/**
 * @Description:模板邮件，用thymeleaf渲染模板后作为html邮件发送
 */
@Component
public class TemplateMail implements MailStrategy {

    @Resource
    private TemplateEngine templateEngine;

    @Resource
    private HtmlMail htmlMail;

    @Override
    public void sendMail(Mail mail) {
        Context context = new Context();
        context.setVariables(mail.getParams());
        // This replaces content on the caller's Mail object, so any content set before the call is
        // lost.
        mail.setContent(templateEngine.process(mail.getTemplatePath(), context));
        htmlMail.sendMail(mail);
    }
}
