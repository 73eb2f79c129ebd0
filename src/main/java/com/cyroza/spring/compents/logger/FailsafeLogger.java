/*
 * Wraps another GomeLogger so that no logging call can throw back at its caller. Each write method
 * forwards to the wrapped logger inside a try that catches every Throwable, Errors included, and
 * drops it. Each isXxxEnabled check answers false when the wrapped check throws. The wrapped
 * logger is read afresh on every call, so setLogger can swap the target while other threads keep
 * logging through the same wrapper.
 */
package com.cyroza.spring.compents.logger;

/**
 * 包装一个GomeLogger,吞掉其抛出的异常,使日志永远不影响调用者;setLogger可切换被包装的日志器
 */
public class FailsafeLogger implements GomeLogger {

    /**
     * Volatile so that a logger installed by setLogger on one thread is seen by the next call on
     * any other thread, without locking.
     */
    private volatile GomeLogger logger;

    public FailsafeLogger(GomeLogger logger) {
        this.logger = logger;
    }

    /**
     * Takes effect on the next call; a call already running has read the field once and finishes
     * on the old logger.
     */
    public void setLogger(GomeLogger logger) {
        this.logger = logger;
    }

    public void trace(String msg) {
        try {
            // If the wrapped logger is null, the NullPointerException is caught like any other
            // failure and the message is dropped.
            logger.trace(msg);
        } catch (Throwable t) {
        }
    }

    public void trace(Throwable e) {
        try {
            logger.trace(e);
        } catch (Throwable t) {
        }
    }

    public void trace(String msg, Throwable e) {
        try {
            logger.trace(msg, e);
        } catch (Throwable t) {
        }
    }

    public void debug(String msg) {
        try {
            logger.debug(msg);
        } catch (Throwable t) {
        }
    }

    public void debug(Throwable e) {
        try {
            logger.debug(e);
        } catch (Throwable t) {
        }
    }

    public void debug(String msg, Throwable e) {
        try {
            logger.debug(msg, e);
        } catch (Throwable t) {
        }
    }

    public void info(String msg) {
        try {
            logger.info(msg);
        } catch (Throwable t) {
        }
    }

    public void info(Throwable e) {
        try {
            logger.info(e);
        } catch (Throwable t) {
        }
    }

    public void info(String msg, Throwable e) {
        try {
            logger.info(msg, e);
        } catch (Throwable t) {
        }
    }

    public void warn(String msg) {
        try {
            logger.warn(msg);
        } catch (Throwable t) {
        }
    }

    public void warn(Throwable e) {
        try {
            logger.warn(e);
        } catch (Throwable t) {
        }
    }

    public void warn(String msg, Throwable e) {
        try {
            logger.warn(msg, e);
        } catch (Throwable t) {
        }
    }

    public void error(String msg) {
        try {
            logger.error(msg);
        } catch (Throwable t) {
        }
    }

    public void error(Throwable e) {
        try {
            logger.error(e);
        } catch (Throwable t) {
        }
    }

    public void error(String msg, Throwable e) {
        try {
            logger.error(msg, e);
        } catch (Throwable t) {
        }
    }

    public boolean isTraceEnabled() {
        try {
            return logger.isTraceEnabled();
        } catch (Throwable t) {
            // Answering false on failure lets a guard such as if (isTraceEnabled()) skip building
            // a message that could not be written anyway.
            return false;
        }
    }

    public boolean isDebugEnabled() {
        try {
            return logger.isDebugEnabled();
        } catch (Throwable t) {
            return false;
        }
    }

    public boolean isInfoEnabled() {
        try {
            return logger.isInfoEnabled();
        } catch (Throwable t) {
            return false;
        }
    }

    public boolean isWarnEnabled() {
        try {
            return logger.isWarnEnabled();
        } catch (Throwable t) {
            return false;
        }
    }

    public boolean isErrorEnabled() {
        try {
            return logger.isErrorEnabled();
        } catch (Throwable t) {
            return false;
        }
    }
}
