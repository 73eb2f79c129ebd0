/*
 * Hands out GomeLogger wrappers over log4j loggers and keeps all state in log4j itself. Levels go
 * straight onto the log4j logger for a class or onto the root logger. The log file is the path of
 * the root logger's first FileAppender. Nothing is cached here, so a level set through this
 * adapter applies at once to every wrapper already handed out for that name.
 */
package com.cyroza.spring.compents.logger.log4j;

import com.cyroza.spring.compents.logger.GomeLogger;
import com.cyroza.spring.compents.logger.Level;
import com.cyroza.spring.compents.logger.LoggerAdapter;

import java.io.File;
import java.util.Enumeration;

import org.apache.log4j.FileAppender;
import org.apache.log4j.LogManager;

/**
 * 基于log4j 1.2 的 LoggerAdapter, 级别直接设置在log4j的Logger上
 */
public class Log4jLoggerAdapter implements LoggerAdapter {

    public GomeLogger getLogger(Class<?> key) {
        return new Log4jLogger(LogManager.getLogger(key));
    }

    public GomeLogger getLogger(String key) {
        return new Log4jLogger(LogManager.getLogger(key));
    }

    public void setLevel(Class<?> clazz, Level level) {
        LogManager.getLogger(clazz).setLevel(toLog4jLevel(level));
    }

    public void setLevel(Level level) {
        LogManager.getRootLogger().setLevel(toLog4jLevel(level));
    }

    public Level getLevel() {
        return fromLog4jLevel(LogManager.getRootLogger().getLevel());
    }

    public Level getLevel(Class<?> clazz) {
        // Uses the effective level, so a class with no level of its own reports its nearest
        // ancestor's level, up to the root's.
        return fromLog4jLevel(LogManager.getLogger(clazz).getEffectiveLevel());
    }

    public File getFile() {
        FileAppender appender = getFileAppender();
        return appender == null || appender.getFile() == null ? null : new File(appender.getFile());
    }

    public void setFile(File file) {
        FileAppender appender = getFileAppender();
        if (appender != null) {
            appender.setFile(file.getPath());
            // Makes log4j close the old file and open the new path; setFile alone only records the
            // name. With no FileAppender on the root, the whole call does nothing.
            appender.activateOptions();
        }
    }

    /**
     * 根日志器上的第一个文件输出
     */
    private static FileAppender getFileAppender() {
        Enumeration<?> appenders = LogManager.getRootLogger().getAllAppenders();
        while (appenders.hasMoreElements()) {
            Object appender = appenders.nextElement();
            if (appender instanceof FileAppender) {
                return (FileAppender) appender;
            }
        }
        return null;
    }

    private static org.apache.log4j.Level toLog4jLevel(Level level) {
        // Maps by name; log4j's toLevel turns a name it does not know into DEBUG.
        return org.apache.log4j.Level.toLevel(level.name());
    }

    private static Level fromLog4jLevel(org.apache.log4j.Level level) {
        return level == org.apache.log4j.Level.FATAL ? Level.ERROR : Level.valueOf(level.toString());
    }
}
