/*
 * Process-wide cache that hands out AES or DES BaseCipher instances, one per method and key pair,
 * and builds them on demand. Entries are soft references, so the collector may reclaim idle
 * ciphers under memory pressure, and a later request simply rebuilds them.
 */
package cn.norvavio.pdf.share.database.crypto;

import cn.norvavio.pdf.share.util.ObjectUtils;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public final class CipherFactory {
    private Map<String, SoftReference<BaseCipher>> cipherCache;
    private static volatile CipherFactory instance = null;

    private CipherFactory() {
        cipherCache = new HashMap<>();
    }

    /**
     * Double-checked locking on the volatile field creates exactly one factory even when threads
     * race on first use.
     */
    public static CipherFactory getInstance() {
        if (instance == null) {
            synchronized (CipherFactory.class) {
                if (instance == null)
                    instance = new CipherFactory();
            }
        }

        return instance;
    }

    public synchronized BaseCipher getCipher(String method, String key) {
        String cacheKey = method + "\n" + key;
        BaseCipher cipher = ObjectUtils.getReferent(cipherCache.get(cacheKey));

        if (cipher == null) {
            if ("AES".equals(method)) {
                cipher = new AesCipher(key);
            } else if ("DES".equals(method)) {
                cipher = new DesCipher(key);
            } else {
                // An unknown method throws before anything is cached.
                throw new RuntimeException("The method is error: " + method);
            }

            cipherCache.put(cacheKey, new SoftReference<>(cipher));
        }

        // Cached ciphers are reused per method and key
        cipher.key = key;
        return cipher;
    }

    /**
     * Uses a fixed 32-character built-in key, the longest BaseCipher accepts.
     */
    public BaseCipher getCipher(String method) {
        return getCipher(method, "YOUR_PRIVATE_KEY_PLACEHOLDER_32B");
    }
}
