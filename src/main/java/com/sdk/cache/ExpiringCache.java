/*
 * Stores a Long expiry time in milliseconds for each key and treats an entry as present only while
 * the current time is before that value. Lookups drop expired entries as they find them, and the
 * untyped put routes through the typed put so that values are Long.
 */
package com.sdk.cache;

import java.util.concurrent.ConcurrentHashMap;

public class ExpiringCache<K, V> extends ConcurrentHashMap {

    public synchronized Long removeEntry(Object o) {
        return (Long) super.remove(o);
    }

    public ExpiringCache(int capacity, float loadFactor) {
        super(capacity, loadFactor, 16);
    }

    public synchronized Long put(K k, Long v) {
        if (this.containsKey(k)) {
            synchronized (this) {
                // 存在Key，则移除
                super.remove(k);
            }
        }
        return (Long) super.put(k, v);
    }

    public boolean containsKey(Object o) {
        synchronized (this) {
            Long v = (Long) super.get(o);
            // An entry expiring at 1000 is visible at 999, and at 1000 it is removed and reported
            // absent.
            if (v != null && System.currentTimeMillis() < v) {
                return true;
            } else {
                synchronized (this) {
                    super.remove(o);
                }
                return false;
            }
        }
    }

    public Object get(Object o) {
        synchronized (this) {
            // Checking through containsKey purges an expired entry, so get returns null for it
            // instead of the stale expiry time.
            if (this.containsKey(o))
                return super.get(o);
            else
                return null;
        }
    }

    public Object remove(Object o) {
        synchronized (this) {
            return (Long) super.remove(o);
        }
    }

    @Override
    public void clear() {
        synchronized (this) {
            super.clear();
        }
    }

    // 统一走带过期时间的put
    @Override
    public Object put(Object o, Object o1) {
        return put((K) o, (Long) o1);
    }
}
