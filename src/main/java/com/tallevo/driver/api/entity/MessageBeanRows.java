/*
 * Holds the message-centre rows; getRows returns the stored list itself.
 */
package com.tallevo.driver.api.entity;

import java.util.List;

/**
 * 消息中心-分类集合 (data.rows)
 */
public class MessageBeanRows {

    private List<MessageBean> rows;

    public List<MessageBean> getRows() {
        return rows;
    }
}
