/*
 * Holds the total unread message count as an int, which is zero when never set.
 */
package com.tallevo.driver.api.entity;

/**
 * 未读消息数量
 */
public class MessageCountBean {
    int num;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
