package com.cyroza.spring.compents.logger;

/**
 * Declared from most to least verbose, with ALL and OFF as the extremes.
 */
public enum Level {
    /**
     * A special level value which indicates that all messages should be
     * shown
     */
    ALL(),
    /**
     * The 'TRACE' level.
     */
    TRACE(),
    /**
     * The 'DEBUG' level.
     */
    DEBUG(),
    /**
     * The 'INFO' level.
     */
    INFO(),
    /**
     * The 'WARN' level.
     */
    WARN(),
    /**
     * The 'ERROR' level.
     */
    ERROR(),
    /**
     * A special level value which indicates that no messages should be
     * shown
     */
    OFF();

}
