/*
 * Holds one outgoing mail on its way to a send strategy. The text and HTML strategies read the
 * title, from, to and content fields. The template strategy reads templatePath and params and
 * writes the rendered HTML back into content before handing the same object on to the HTML
 * strategy.
 */
package org.melnovia.bean.mail;

import java.util.Map;

/**
 * 邮件信息
 *
 */
public class Mail {
    /**
     * 标题
     */
    private String title;

    /**
     * 内容类型
     */
    private MailType contentType;

    /**
     * 内容
     */
    private String content;

    /**
     * 发件人
     */
    private String from;

    /**
     * 收件人
     */
    private String[] to;

    /**
     * 模板路径
     */
    private String templatePath;

    /**
     * 模板参数
     */
    private Map<String, Object> params;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public MailType getContentType() {
        return contentType;
    }

    public void setContentType(MailType contentType) {
        this.contentType = contentType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        // TemplateMail overwrites content with the rendered template, so after a template send
        // this object holds the HTML rather than anything set earlier.
        this.content = content;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String[] getTo() {
        return to;
    }

    /**
     * The array is stored and returned as the same reference; changing it after the call changes
     * the recipients.
     */
    public void setTo(String[] to) {
        this.to = to;
    }

    public String getTemplatePath() {
        return templatePath;
    }

    public void setTemplatePath(String templatePath) {
        this.templatePath = templatePath;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }
}
