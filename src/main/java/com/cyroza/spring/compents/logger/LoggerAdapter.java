/*
 * Backend contract that hands out named loggers, reads and sets root or per-class levels, and
 * exposes the log file.
 */
package com.cyroza.spring.compents.logger;

import java.io.File;

public interface LoggerAdapter {
    GomeLogger getLogger(Class<?> key);

    GomeLogger getLogger(String key);

    void setLevel(Class<?> clazz, Level level);

    void setLevel(Level level);

    Level getLevel();

    Level getLevel(Class<?> clazz);

    File getFile();

    void setFile(File file);
}
