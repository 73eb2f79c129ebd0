/*
 * Writes through an slf4j Logger, but first checks the level kept in Slf4jLoggerAdapter for the
 * logger's name. Each call looks that level up again, so a level set on the adapter after this
 * logger was created applies from the next call. The enabled checks require both the stored level
 * and the slf4j logger's own check to allow the message.
 */
package com.cyroza.spring.compents.logger.slf4j;

import com.cyroza.spring.compents.logger.GomeLogger;
import com.cyroza.spring.compents.logger.Level;

import org.slf4j.Logger;

/**
 * slf4j 的 GomeLogger 实现, 先按 Slf4jLoggerAdapter 中保存的级别过滤, 再交给slf4j
 */
public class Slf4jLogger implements GomeLogger {

    private final Logger logger;
    /**
     * Shared with every logger the adapter creates; the adapter is where the levels live, so all
     * of them see one set of levels.
     */
    private final Slf4jLoggerAdapter adapter;

    public Slf4jLogger(Logger logger, Slf4jLoggerAdapter adapter) {
        this.logger = logger;
        this.adapter = adapter;
    }

    private boolean allows(Level level) {
        // Passes when the stored level is declared no later than the requested one in Level. For
        // example, with WARN stored for this name, allows(INFO) is false while allows(WARN) and
        // allows(ERROR) are true. With no class entry, the adapter's root level is used.
        return adapter.getLevel(logger.getName()).compareTo(level) <= 0;
    }

    public void trace(String msg) {
        if (allows(Level.TRACE)) {
            logger.trace(msg);
        }
    }

    public void trace(Throwable e) {
        if (allows(Level.TRACE)) {
            // The throwable's own getMessage() becomes the text, and the throwable is passed so
            // slf4j can print its stack trace.
            logger.trace(e.getMessage(), e);
        }
    }

    public void trace(String msg, Throwable e) {
        if (allows(Level.TRACE)) {
            logger.trace(msg, e);
        }
    }

    public void debug(String msg) {
        if (allows(Level.DEBUG)) {
            logger.debug(msg);
        }
    }

    public void debug(Throwable e) {
        if (allows(Level.DEBUG)) {
            logger.debug(e.getMessage(), e);
        }
    }

    public void debug(String msg, Throwable e) {
        if (allows(Level.DEBUG)) {
            logger.debug(msg, e);
        }
    }

    public void info(String msg) {
        if (allows(Level.INFO)) {
            logger.info(msg);
        }
    }

    public void info(Throwable e) {
        if (allows(Level.INFO)) {
            logger.info(e.getMessage(), e);
        }
    }

    public void info(String msg, Throwable e) {
        if (allows(Level.INFO)) {
            logger.info(msg, e);
        }
    }

    public void warn(String msg) {
        if (allows(Level.WARN)) {
            logger.warn(msg);
        }
    }

    public void warn(Throwable e) {
        if (allows(Level.WARN)) {
            logger.warn(e.getMessage(), e);
        }
    }

    public void warn(String msg, Throwable e) {
        if (allows(Level.WARN)) {
            logger.warn(msg, e);
        }
    }

    public void error(String msg) {
        if (allows(Level.ERROR)) {
            logger.error(msg);
        }
    }

    public void error(Throwable e) {
        if (allows(Level.ERROR)) {
            logger.error(e.getMessage(), e);
        }
    }

    public void error(String msg, Throwable e) {
        if (allows(Level.ERROR)) {
            logger.error(msg, e);
        }
    }

    public boolean isTraceEnabled() {
        return allows(Level.TRACE) && logger.isTraceEnabled();
    }

    public boolean isDebugEnabled() {
        return allows(Level.DEBUG) && logger.isDebugEnabled();
    }

    public boolean isInfoEnabled() {
        return allows(Level.INFO) && logger.isInfoEnabled();
    }

    public boolean isWarnEnabled() {
        return allows(Level.WARN) && logger.isWarnEnabled();
    }

    public boolean isErrorEnabled() {
        return allows(Level.ERROR) && logger.isErrorEnabled();
    }
}
