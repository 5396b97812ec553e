/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.tallevo.driver.organize.entity;

public class PickFlag {
}
