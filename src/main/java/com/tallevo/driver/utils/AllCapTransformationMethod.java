/*
 * Gives ReplacementTransformationMethod two matching 26-letter arrays. Each shown lowercase letter
 * is swapped for the capital at the same index, and the stored text is not changed.
 */
package com.tallevo.driver.utils;

import android.text.method.ReplacementTransformationMethod;

/**
 * 输入的小写字母显示为大写（车牌号）
 */
public class AllCapTransformationMethod extends ReplacementTransformationMethod {

    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    @Override
    protected char[] getOriginal() {
        return LOWER;
    }

    @Override
    protected char[] getReplacement() {
        return UPPER;
    }
}
