/*
 * Plain holder for one system message. It carries the message text, the source id, the source type
 * with a display description of that type, and a creation time that arrives already formatted as
 * text, so no parsing happens here. Each field is a String with a plain getter and setter and no
 * checks.
 */
package com.tallevo.driver.api.entity;

/**
 * 系统消息 Bean
 */
public class SystemMessageBean {

    //消息来源id
    private String targetId;
    //来源类型描述
    private String messageCauseDesc;
    //消息发布时间描述
    private String createTimeDesc;
    //消息正文
    private String messageContent;
    //消息来源
    private String messageCause;

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getMessageCauseDesc() {
        return messageCauseDesc;
    }

    public void setMessageCauseDesc(String messageCauseDesc) {
        this.messageCauseDesc = messageCauseDesc;
    }

    public String getCreateTimeDesc() {
        return createTimeDesc;
    }

    public void setCreateTimeDesc(String createTimeDesc) {
        this.createTimeDesc = createTimeDesc;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public String getMessageCause() {
        return messageCause;
    }

    public void setMessageCause(String messageCause) {
        this.messageCause = messageCause;
    }
}
