/*
 * Sends mail through pluggable strategies behind static methods. Spring injects the sender address
 * and every MailStrategy bean into static fields through instance setters. Every sendMail overload
 * ends in the six-argument array form, which fills a Mail and hands it to send. send picks a
 * strategy by bean name from the content type, times the call and wraps any failure in
 * MelnoviaMailException. The static methods depend on Spring having created this component first;
 * until then the strategy map is null and every send fails.
 */
package org.melnovia.core.mail;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.melnovia.bean.mail.Mail;
import org.melnovia.bean.mail.MailType;
import org.melnovia.core.mail.strategy.MailStrategy;
import org.melnovia.execption.MelnoviaMailException;

/**
 *  @Description:邮件工具类
 */
@Component
public class MailHelper {
    private static final Logger log = LoggerFactory.getLogger(MailHelper.class);

    private static String from;
    /**
     * Spring fills this map with every MailStrategy bean in the context, keyed by bean name.
     */
    private static Map<String, MailStrategy> mailStrategy;

    @Resource
    public void setMailStrategy(Map<String, MailStrategy> mailStrategy) {
        MailHelper.mailStrategy = mailStrategy;
    }

    /**
     * Falls back to "localhost" when spring.mail.username is unset; this becomes the sender of
     * every outgoing Mail.
     */
    @Value("${spring.mail.username:localhost}")
    public void setFrom(String from) {
        MailHelper.from = from;
    }


    /**
     * @Description:最基础的发送邮件信息，有的参数可以为空，具体的情况根据邮件类型来定
     */
    public static void sendMail(String title, MailType contentType, String content, String[] to, String templatePath, Map<String, Object> params) {
        Mail mail = new Mail();
        mail.setTitle(title);
        mail.setContentType(contentType);
        mail.setContent(content);
        mail.setFrom(from);
        mail.setTo(to);
        mail.setTemplatePath(templatePath);
        mail.setParams(params);
        send(mail);
    }

    /**
     * @Description: 发送模板邮件
     */
    public static void sendMail(String title, MailType contentType, String[] to, String templatePath, Map<String, Object> params) {
        // A null contentType throws NullPointerException here; any type other than TEMPLATE is
        // rejected, because this overload carries no content.
        if (MailType.TEMPLATE.getValue().equalsIgnoreCase(contentType.getValue())) {
            sendMail(title, contentType, null, to, templatePath, params);
        } else {
            throw new MelnoviaMailException("需要选用模板邮件吗？错误的带入了参数");
        }
    }

    /**
     * @Description: 发送普通邮件
     */
    public static void sendMail(String title, MailType contentType, String content, String[] to) {
        sendMail(title, contentType, content, to, null, null);
    }

    /**
     * Builds a fresh Mail from info's fields, so any sender already set on info is replaced by the
     * configured one.
     */
    public static void sendMail(Mail info) {
        sendMail(info.getTitle(), info.getContentType(), info.getContent(), info.getTo(), info.getTemplatePath(), info.getParams());
    }

    //------下面是List类型的收件人
    public static void sendMail(String title, MailType contentType, String content, List<String> to, String templatePath, Map<String, Object> params) {
        // A null list throws NullPointerException in toArray. That exception, and any send failure
        // that is already a MelnoviaMailException, is wrapped again under the parameter message.
        try {
            sendMail(title, contentType, content, to.toArray(new String[0]), templatePath, params);
        } catch (Exception e) {
            throw new MelnoviaMailException("参数类型输入有误", e);
        }
    }

    /**
     * @Description: 发送模板邮件
     */
    public static void sendMail(String title, MailType contentType, List<String> to, String templatePath, Map<String, Object> params) {
        try {
            sendMail(title, contentType, to.toArray(new String[0]), templatePath, params);
        } catch (Exception e) {
            throw new MelnoviaMailException("参数类型输入有误", e);
        }
    }

    /**
     * @Description: 发送普通邮件
     */
    public static void sendMail(String title, MailType contentType, String content, List<String> to) {
        try {
            sendMail(title, contentType, content, to.toArray(new String[0]));
        } catch (Exception e) {
            throw new MelnoviaMailException("参数类型输入有误", e);
        }
    }

    //------下面是单个收件人

    public static void sendMail(String title, MailType contentType, String content, String to, String templatePath, Map<String, Object> params) {
        // A null to becomes a one-element array holding null, which is passed on unchecked.
        sendMail(title, contentType, content, new String[]{to}, templatePath, params);
    }

    /**
     * @Description: 发送普通邮件
     */
    public static void sendMail(String title, MailType contentType, String content, String to) {
        sendMail(title, contentType, content, to, null, null);
    }

    /**
     * @Description: 发送模板邮件
     */
    public static void sendMail(String title, MailType contentType, String to, String templatePath, Map<String, Object> params) {
        sendMail(title, contentType, null, to, templatePath, params);
    }

    /**
     * @Description:发送邮件
     */
    private static void send(Mail mail) {
        // Elapsed time is logged only on success, because a failure throws before the log line is
        // reached.
        long start = System.currentTimeMillis();
        try {
            // The bean name is the type's value plus "Mail", so a value of "x" looks up "xMail".
            // If no bean has that name, get returns null and the resulting NullPointerException is
            // wrapped below.
            mailStrategy.get(mail.getContentType().getValue() + "Mail").sendMail(mail);
        } catch (Exception e) {
            throw new MelnoviaMailException("邮件发送失败", e);
        }
        long end = System.currentTimeMillis();
        log.info("发送邮件耗时：{}ms", end - start);

    }

}
