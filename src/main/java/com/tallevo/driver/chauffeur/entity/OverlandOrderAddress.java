package com.tallevo.driver.chauffeur.entity;

import java.io.Serializable;

/** 线路规划里的一个地址。 */
public class OverlandOrderAddress implements Serializable {
}
