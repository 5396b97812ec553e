package com.tallevo.driver.bean;

/** 没有调用方读取它的字段。 */
public class QueryBindBankCardBean {
}
