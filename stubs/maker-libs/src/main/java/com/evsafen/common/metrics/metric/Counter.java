/* Stand-in for the maker's counter metric. */
package com.evsafen.common.metrics.metric;

import java.util.concurrent.atomic.AtomicLong;

public class Counter {
    private final AtomicLong count = new AtomicLong();

    public void inc() {
        count.incrementAndGet();
    }
}
