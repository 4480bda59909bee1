/*
 * Holds only a class logger and declares no behaviour.
 */
package org.melnovia.core.time;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TimeClient {
    private static final Logger log = LoggerFactory.getLogger(TimeClient.class);

}
