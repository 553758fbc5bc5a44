// Stand-in for Tencent MMKV (native key-value store): one properties file per id under the initialize() directory.
package com.tencent.mmkv;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Stores each id's values as text in a properties file and reads it again when the file's
 * timestamp changes, unlike Tencent MMKV, which keeps typed values in a memory-mapped native file.
 */
public class MMKV {

    public static final int MULTI_PROCESS_MODE = 2;

    public interface LibLoader {
        void loadLibrary(String libName);
    }

    private static volatile String rootDir;
    private static final Map<String, MMKV> instances = new HashMap<>();

    /** There is no native library here, so the loader is kept but never asked to load one. */
    public static synchronized String initialize(String dir, LibLoader loader) {
        new File(dir).mkdirs();
        rootDir = dir;
        return dir;
    }

    public static MMKV mmkvWithID(String id) {
        return mmkvWithID(id, 1);
    }

    /** One instance per id; it reads its file again when the file or the root directory changed. */
    public static synchronized MMKV mmkvWithID(String id, int mode) {
        // The mode is ignored here, so each id gets one in-process instance. MMKV, by contrast,
        // guards the file across processes when the mode is MULTI_PROCESS_MODE.
        if (rootDir == null) throw new IllegalStateException("You should Call MMKV.initialize() first.");
        MMKV kv = instances.get(id);
        if (kv == null) {
            kv = new MMKV(id);
            instances.put(id, kv);
        }
        return kv;
    }

    private final String id;
    private final Properties values = new Properties();
    private File loadedFile;
    private long loadedStamp;

    private MMKV(String id) {
        this.id = id;
    }

    private synchronized Properties load() {
        File file = new File(rootDir, id + ".properties");
        if (!file.equals(loadedFile) || file.lastModified() != loadedStamp) {
            values.clear();
            if (file.exists()) {
                try (InputStream in = new FileInputStream(file)) {
                    values.load(in);
                } catch (IOException ignored) {
                    // an unreadable file reads as empty
                }
            }
            loadedFile = file;
            loadedStamp = file.lastModified();
        }
        return values;
    }

    private synchronized boolean put(String key, String value) {
        Properties p = load();
        if (value == null) p.remove(key); else p.setProperty(key, value);
        File tmp = new File(loadedFile.getPath() + ".tmp");
        try (OutputStream out = new FileOutputStream(tmp)) {
            p.store(out, null);
        } catch (IOException e) {
            return false;
        }
        if (!tmp.renameTo(loadedFile)) return false;
        loadedStamp = loadedFile.lastModified();
        return true;
    }

    public boolean encode(String key, String value) {
        return put(key, value);
    }

    public boolean encode(String key, boolean value) {
        return put(key, String.valueOf(value));
    }

    public boolean encode(String key, int value) {
        return put(key, String.valueOf(value));
    }

    public boolean encode(String key, long value) {
        return put(key, String.valueOf(value));
    }

    public String decodeString(String key) {
        return decodeString(key, null);
    }

    public synchronized String decodeString(String key, String defaultValue) {
        return load().getProperty(key, defaultValue);
    }

    public synchronized boolean decodeBool(String key, boolean defaultValue) {
        String v = load().getProperty(key);
        if ("true".equals(v)) return true;
        if ("false".equals(v)) return false;
        return defaultValue;
    }

    public synchronized int decodeInt(String key, int defaultValue) {
        try {
            return Integer.parseInt(load().getProperty(key));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public void removeValueForKey(String key) {
        put(key, null);
    }

    public void remove(String key) {
        put(key, null);
    }
}
