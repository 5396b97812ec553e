package com.tallevo.driver.chauffeur.entity;

/** 上传图片的结果（data）。 */
public class UpLoadingBean {
}
