/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.tallevo.driver.chauffeur.entity;

public class headInfoNumBean {
}
