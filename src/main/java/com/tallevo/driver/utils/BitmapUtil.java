/*
 * Prepares photos for upload. getSmallBitmap decodes at a power-of-two sample size, saveFile
 * writes JPEG at quality 80 into the temp directory, and getFileName returns the last path
 * segment.
 */
package com.tallevo.driver.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** 上传前把照片缩小并另存。 */
public class BitmapUtil {

	private static final int MAX_WIDTH = 480;
	private static final int MAX_HEIGHT = 800;

	/** 按 480x800 以内的采样率解码。 */
	public static Bitmap getSmallBitmap(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The bounds-only pass fills outWidth and outHeight without allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// The sample doubles while the next halving still reaches a limit. Example 3000x4000: it
		// goes 1 → 2 → 4, then stops because 375 < 480 and 500 < 800, so the decode is 750x1000.
		while (options.outWidth / (sample * 2) >= MAX_WIDTH || options.outHeight / (sample * 2) >= MAX_HEIGHT) {
			sample *= 2;
		}
		options.inSampleSize = sample;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	public static String getFileName(String path) {
		return new File(path).getName();
	}

	/** 以 JPEG 存到临时目录（应用的缓存目录）下的 fileName。 */
	public static File saveFile(Bitmap bitmap, String fileName) throws IOException {
		File file = new File(System.getProperty("java.io.tmpdir"), fileName);
		FileOutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		} finally {
			out.close();
		}
		return file;
	}
}
