/*
 * Checks that ExpiringCache treats each stored Long as an expiry time in epoch milliseconds. A key
 * reads and counts as present until that time, and a later put replaces it. A time already past,
 * or one that passes, makes both reads answer absent.
 */
package com.sdk.cache

import org.junit.Assert.*
import org.junit.Test

class ExpiringCacheTest {
    @Test
    fun entryLivesUntilItsTimeThenReadsAbsent() {
        val cache = ExpiringCache<String, Long>(4, 0.75f)
        val now = System.currentTimeMillis()
        cache.put("a", now + 60_000)
        assertTrue(cache.containsKey("a"))
        assertEquals(now + 60_000, cache["a"])
        cache.put("a", now + 90_000)
        assertEquals(now + 90_000, cache["a"])
        cache.put("b", now - 1)
        assertNull(cache["b"])
        assertFalse(cache.containsKey("b"))
        cache.put("c", now + 100)
        Thread.sleep(150)
        assertNull(cache["c"])
        assertFalse(cache.containsKey("c"))
        assertNull(cache["missing"])
    }
}
