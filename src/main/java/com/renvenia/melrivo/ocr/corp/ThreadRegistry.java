/*
 * Iterable over threads held as weak-map keys, so a thread drops out once nothing else references
 * it; the iterator walks the live key set.
 */
package com.renvenia.melrivo.ocr.corp;

import java.util.Iterator;
import java.util.WeakHashMap;

public final class ThreadRegistry implements Iterable<Thread> {

    private final WeakHashMap<Thread, Object> threads;

    public ThreadRegistry() {
        threads = new WeakHashMap<Thread, Object>();
    }

    @Override
    public Iterator<Thread> iterator() {
        return threads.keySet().iterator();
    }
}
