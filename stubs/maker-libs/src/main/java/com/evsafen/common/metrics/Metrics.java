/* Stand-in for the maker's metrics: named counters kept in this process. */
package com.evsafen.common.metrics;

import com.evsafen.common.metrics.metric.Counter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Metrics {
    private static final Map<String, Counter> COUNTERS = new ConcurrentHashMap<>();

    public static CounterBuilder counter(String name) {
        return new CounterBuilder(name);
    }

    public static class CounterBuilder {
        private final String name;

        private CounterBuilder(String name) {
            this.name = name;
        }

        /** Whether the counter starts again after each report; this stand-in reports nowhere. */
        public CounterBuilder reset(boolean reset) {
            return this;
        }

        public Counter get() {
            return COUNTERS.computeIfAbsent(name, n -> new Counter());
        }
    }
}
