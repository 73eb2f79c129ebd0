/*
 * Converts a level name to a Level, ignoring case, and falls back to ERROR for anything it cannot
 * match. GomeLoggerFactory.setLevel uses it.
 */
package com.cyroza.spring.compents.logger;

import org.apache.commons.lang3.StringUtils;

public class LoggerUtils {
    public static Level toLogLevel(String level) {
        if (StringUtils.isNotBlank(level)) {
            if (level.toUpperCase().equals("DEBUG")) {
                return Level.DEBUG;
            } else if (level.toUpperCase().equals("INFO")) {
                return Level.INFO;
            } else if (level.toUpperCase().equals("ERROR")) {
                return Level.ERROR;
            } else if (level.toUpperCase().equals("WARN")) {
                return Level.WARN;
            } else if (level.toUpperCase().equals("TRACE")) {
                return Level.TRACE;
            } else if (level.toUpperCase().equals("ALL")) {
                return Level.ALL;
            } else if (level.toUpperCase().equals("OFF")) {
                return Level.OFF;
            } else {
                // Any unrecognised name, such as "verbose", maps to ERROR here, and null or blank
                // input reaches the final return, which also gives ERROR. By contrast, "trace"
                // gives TRACE.
                return Level.ERROR;
            }
        }
        return Level.ERROR;
    }
}
