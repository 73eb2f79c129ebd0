/*
 * Creates Slf4jLogger instances that all refer back to this adapter. The adapter keeps the root
 * level, plus one level per class name, in memory for those loggers to consult on every call.
 * Levels and the file are only stored here and nothing is pushed to slf4j, so getFile simply
 * returns what setFile was last given.
 */
package com.cyroza.spring.compents.logger.slf4j;

import com.cyroza.spring.compents.logger.GomeLogger;
import com.cyroza.spring.compents.logger.Level;
import com.cyroza.spring.compents.logger.LoggerAdapter;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.slf4j.LoggerFactory;

/**
 * 基于slf4j 的 LoggerAdapter; slf4j不能设置级别, 由本类保存根级别与类级别, 未设置时不做过滤(ALL)
 */
public class Slf4jLoggerAdapter implements LoggerAdapter {

    private volatile Level level = Level.ALL;
    /**
     * Keyed by class name, so getLogger(Class) and getLogger(String) for the same name share one
     * entry.
     */
    private final ConcurrentMap<String, Level> levels = new ConcurrentHashMap<String, Level>();
    private volatile File file;

    public GomeLogger getLogger(Class<?> key) {
        return getLogger(key.getName());
    }

    public GomeLogger getLogger(String key) {
        return new Slf4jLogger(LoggerFactory.getLogger(key), this);
    }

    public void setLevel(Class<?> clazz, Level level) {
        levels.put(clazz.getName(), level);
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public Level getLevel() {
        return level;
    }

    public Level getLevel(Class<?> clazz) {
        return getLevel(clazz.getName());
    }

    /**
     * 该名字的类级别, 没有则为根级别
     */
    Level getLevel(String name) {
        Level classLevel = levels.get(name);
        return classLevel == null ? level : classLevel;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
