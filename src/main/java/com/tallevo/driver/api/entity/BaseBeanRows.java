package com.tallevo.driver.api.entity;

import java.util.List;

/**
 * A paged list reply: data.rows.
 */
public class BaseBeanRows<T> {

    private List<T> rows;

    public List<T> getRows() {
        return rows;
    }
}
