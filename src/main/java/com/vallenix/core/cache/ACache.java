/*
 * Keeps string values in files under an "ACache" folder of the app's cache directory, each with an
 * expiry time. put writes the expiry in milliseconds, a newline, then the value. getAsString reads
 * the file back and returns the text after the first newline, or deletes the file and returns null
 * once that time has passed. get lazily creates one shared instance, and put and getAsString both
 * synchronize on it.
 */
package com.vallenix.core.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * A small string cache in the app's cache directory: one file per key, holding its expiry time
 * (milliseconds) on the first line and the value after it.
 */
public class ACache {
    /**
     * Created by the first get call and reused by every later one.
     */
    private static ACache instance;
    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
        cacheDir.mkdirs();
    }

    public static synchronized ACache get(Context context) {
        if (instance == null) {
            // The application context is used, so the cached instance holds no reference to a
            // short-lived screen.
            instance = new ACache(new File(context.getApplicationContext().getCacheDir(), "ACache"));
        }
        return instance;
    }

    public synchronized void put(String key, String value, int saveTime) {
        // saveTime is in seconds, and 1000L widens it to long before multiplying; for example,
        // saveTime 60 gives now + 60000.
        long expiry = System.currentTimeMillis() + saveTime * 1000L;
        // Opening the stream truncates any existing file, so a second put for the same key
        // replaces the first.
        try (FileOutputStream out = new FileOutputStream(fileOf(key))) {
            out.write((expiry + "\n" + value).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The stored value, or null when there is none or it has expired.
     */
    public synchronized String getAsString(String key) {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        String text;
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            // A single read may return fewer bytes than asked, so reading repeats until the buffer
            // is full or the stream ends.
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            text = new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
        int newline = text.indexOf('\n');
        // A file with no newline counts as expired and is removed; an expiry equal to the current
        // time is still valid.
        if (newline < 0 || System.currentTimeMillis() > Long.parseLong(text.substring(0, newline))) {
            file.delete();
            return null;
        }
        return text.substring(newline + 1);
    }

    private File fileOf(String key) {
        // The file name is the decimal hashCode of the key.
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }
}
