/*
 * Declares exactly two constants, hide and showing, whose ordinals are 0 and 1.
 */
package com.tallevo.driver.constant;

/**
 * 地图页底部面板的状态
 */
public enum PanelState {
	hide, showing
}
