/*
 * Logging facade with trace, debug, info, warn and error methods, each taking a message, a
 * throwable or both, plus per-level enabled checks so callers can skip building costly messages.
 */
package com.cyroza.spring.compents.logger;

public interface GomeLogger {

    void trace(String msg);

    void trace(Throwable e);

    void trace(String msg, Throwable e);

    void debug(String msg);

    void debug(Throwable e);

    void debug(String msg, Throwable e);

    void info(String msg);

    void info(Throwable e);

    void info(String msg, Throwable e);

    void warn(String msg);

    void warn(Throwable e);

    void warn(String msg, Throwable e);

    void error(String msg);

    void error(Throwable e);

    void error(String msg, Throwable e);

    public boolean isTraceEnabled();

    public boolean isDebugEnabled();

    public boolean isInfoEnabled();

    public boolean isWarnEnabled();

    public boolean isErrorEnabled();

}
