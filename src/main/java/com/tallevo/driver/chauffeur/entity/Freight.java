package com.tallevo.driver.chauffeur.entity;

/** 一张订单的装卸货清单（data）。 */
public class Freight {
}
