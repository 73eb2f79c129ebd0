/*
 * Adapts a log4j 1.2 Logger to GomeLogger by forwarding each call to the log4j method of the same
 * level. It adds no filtering of its own, so the log4j logger's effective level and appenders
 * decide what is written.
 */
package com.cyroza.spring.compents.logger.log4j;

import com.cyroza.spring.compents.logger.GomeLogger;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * log4j 1.2 的 GomeLogger 实现
 */
public class Log4jLogger implements GomeLogger {

    private final Logger logger;

    public Log4jLogger(Logger logger) {
        this.logger = logger;
    }

    public void trace(String msg) {
        logger.trace(msg);
    }

    public void trace(Throwable e) {
        // The Throwable-only overloads log the throwable's own getMessage() as the text and pass
        // the throwable along, so its stack trace is kept. For an exception built without a
        // message, the logged text is null.
        logger.trace(e.getMessage(), e);
    }

    public void trace(String msg, Throwable e) {
        logger.trace(msg, e);
    }

    public void debug(String msg) {
        logger.debug(msg);
    }

    public void debug(Throwable e) {
        logger.debug(e.getMessage(), e);
    }

    public void debug(String msg, Throwable e) {
        logger.debug(msg, e);
    }

    public void info(String msg) {
        logger.info(msg);
    }

    public void info(Throwable e) {
        logger.info(e.getMessage(), e);
    }

    public void info(String msg, Throwable e) {
        logger.info(msg, e);
    }

    public void warn(String msg) {
        logger.warn(msg);
    }

    public void warn(Throwable e) {
        logger.warn(e.getMessage(), e);
    }

    public void warn(String msg, Throwable e) {
        logger.warn(msg, e);
    }

    public void error(String msg) {
        logger.error(msg);
    }

    public void error(Throwable e) {
        logger.error(e.getMessage(), e);
    }

    public void error(String msg, Throwable e) {
        logger.error(msg, e);
    }

    public boolean isTraceEnabled() {
        return logger.isTraceEnabled();
    }

    public boolean isDebugEnabled() {
        return logger.isDebugEnabled();
    }

    public boolean isInfoEnabled() {
        return logger.isInfoEnabled();
    }

    public boolean isWarnEnabled() {
        // The log4j 1.2 Logger has no isWarnEnabled, so this goes through isEnabledFor with WARN;
        // isErrorEnabled below does the same with ERROR.
        return logger.isEnabledFor(Level.WARN);
    }

    public boolean isErrorEnabled() {
        return logger.isEnabledFor(Level.ERROR);
    }
}
