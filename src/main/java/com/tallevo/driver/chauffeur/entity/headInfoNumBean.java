package com.tallevo.driver.chauffeur.entity;

/** 没有调用方读取它的字段。 */
public class headInfoNumBean {
}
