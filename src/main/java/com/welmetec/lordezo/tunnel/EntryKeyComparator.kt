/*
 * Orders map entries by key in natural String order, ignoring values.
 */
package com.welmetec.lordezo.tunnel

class EntryKeyComparator<T> : Comparator<Map.Entry<String, T>> {
        override fun compare(a: Map.Entry<String, T>, b: Map.Entry<String, T>) = compareValues(a.key, b.key)
    }
