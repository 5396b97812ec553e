package com.tallevo.util;

import android.util.Base64;

/**
 * Base64 of the member fields the older home screen keeps in preferences.
 */
public class ZallBase64 {

	public static byte[] decode(String text) {
		return Base64.decode(text, Base64.DEFAULT);
	}
}
