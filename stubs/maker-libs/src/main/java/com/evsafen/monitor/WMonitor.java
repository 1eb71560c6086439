/* Stand-in for the maker's monitor: errors are logged. */
package com.evsafen.monitor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WMonitor {
    private static final Logger LOGGER = LoggerFactory.getLogger(WMonitor.class);

    public static void recordError(String message, Throwable t) {
        LOGGER.error(message, t);
    }
}
