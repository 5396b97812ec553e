/*
 * Plain holder for one message category in the message center. It carries the category id, a
 * firstContent string, and the unread count both as a raw string and as display text. Each field
 * is read and written through a getter and setter with no checks.
 */
package com.tallevo.driver.api.entity;

/**
 * 消息中心-分类集合 Bean
 */
public class MessageBean {

    //消息分类id
    private String cateId;
    //消息类别
    private String firstContent;
    //消息未读数量
    private String unreadNum;
    //消息未读数量描述
    private String unreadNumDesc;


    public String getCateId() {
        return cateId;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }


    public String getFirstContent() {
        return firstContent;
    }

    public void setFirstContent(String firstContent) {
        this.firstContent = firstContent;
    }


    public String getUnreadNum() {
        return unreadNum;
    }

    public void setUnreadNum(String unreadNum) {
        this.unreadNum = unreadNum;
    }


    public String getUnreadNumDesc() {
        return unreadNumDesc;
    }

    public void setUnreadNumDesc(String unreadNumDesc) {
        this.unreadNumDesc = unreadNumDesc;
    }

}
