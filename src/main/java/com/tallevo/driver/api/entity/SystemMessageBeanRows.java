/*
 * Holds the system message rows; getRows returns the stored list itself.
 */
package com.tallevo.driver.api.entity;

import java.util.List;

/**
 * 系统消息列表 (data.rows)
 */
public class SystemMessageBeanRows {

    private List<SystemMessageBean> rows;

    public List<SystemMessageBean> getRows() {
        return rows;
    }
}
