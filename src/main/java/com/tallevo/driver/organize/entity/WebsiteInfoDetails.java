package com.tallevo.driver.organize.entity;

/** 没有调用方读取它的字段。 */
public class WebsiteInfoDetails {
}
