package com.tallevo.driver.api.entity;

/**
 * A paged list reply: data.rows.
 */
public class BaseBeanRows<T> {
}
