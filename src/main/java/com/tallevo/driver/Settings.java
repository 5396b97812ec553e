/*
 * Holds one public, mutable static string, TTS_VOICE, which starts as "on" and which any code can
 * reassign.
 */
package com.tallevo.driver;

/**
 * 常用参数设置类
 */
public class Settings {
    public static String TTS_VOICE = "on";
}
