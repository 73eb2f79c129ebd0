package com.cyroza.spring.compents.logger;

public interface GomeLogger {

    void trace(String paramString);

    void trace(Throwable paramThrowable);

    void trace(String paramString, Throwable paramThrowable);

    void debug(String paramString);

    void debug(Throwable paramThrowable);

    void debug(String paramString, Throwable paramThrowable);

    void info(String paramString);

    void info(Throwable paramThrowable);

    void info(String paramString, Throwable paramThrowable);

    void warn(String paramString);

    void warn(Throwable paramThrowable);

    void warn(String paramString, Throwable paramThrowable);

    void error(String paramString);

    void error(Throwable paramThrowable);

    void error(String paramString, Throwable paramThrowable);

    public boolean isTraceEnabled();

    public boolean isDebugEnabled();

    public boolean isInfoEnabled();

    public boolean isWarnEnabled();

    public boolean isErrorEnabled();

}
