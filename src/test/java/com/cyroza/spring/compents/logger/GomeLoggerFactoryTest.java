/*
 * Tests GomeLoggerFactory against real log4j. Before each test, an appender on the root logger
 * records every event, and lines turns one logger's events into "LEVEL message" strings. The tests
 * cover levels set by name, levels loaded from ObservedProperties, switching to the slf4j adapter,
 * and FailsafeLogger. Tests that change the static factory or global log4j state restore it in
 * finally blocks.
 */
package com.cyroza.spring.compents.logger;

import com.cyroza.spring.compents.annotation.Compareable;
import com.cyroza.spring.compents.annotation.RequestURL;
import com.cyroza.spring.compents.logger.log4j.Log4jLoggerAdapter;
import com.cyroza.spring.compents.logger.slf4j.Slf4jLogger;
import com.cyroza.spring.compents.logger.slf4j.Slf4jLoggerAdapter;
import com.cyroza.spring.compents.processor.ObservedProperties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.StringReader;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.LogManager;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.BeanUtils;

public class GomeLoggerFactoryTest {

    private final List<LoggingEvent> events = new ArrayList<LoggingEvent>();

    private final AppenderSkeleton capture = new AppenderSkeleton() {
        @Override
        protected void append(LoggingEvent event) {
            events.add(event);
        }

        public void close() {
        }

        public boolean requiresLayout() {
            return false;
        }
    };

    @Before
    public void capture() {
        LogManager.getRootLogger().addAppender(capture);
    }

    @After
    public void release() {
        // Without this removal, an earlier test's appender would keep collecting events into that
        // test's list.
        LogManager.getRootLogger().removeAppender(capture);
    }

    private List<String> lines(Class<?> clazz) {
        List<String> lines = new ArrayList<String>();
        for (LoggingEvent event : events) {
            if (event.getLoggerName().equals(clazz.getName())) {
                // For example, error(new IllegalStateException("error")) is recorded as "ERROR
                // error", because the Throwable-only overload logs the exception's message.
                lines.add(event.getLevel() + " " + event.getMessage());
            }
        }
        return lines;
    }

    private static ObservedProperties properties(String content) throws Exception {
        ObservedProperties properties = new ObservedProperties();
        properties.load(new StringReader(content));
        return properties;
    }

    @Test
    public void loggersWriteThroughLog4jAtTheLevelSet() {
        GomeLogger logger = GomeLoggerFactory.getLogger(GomeLoggerFactoryTest.class);
        // Expects the factory to return the same instance whether asked by class or by class name.
        assertSame(logger, GomeLoggerFactory.getLogger(GomeLoggerFactoryTest.class.getName()));

        GomeLoggerFactory.setLevel(GomeLoggerFactoryTest.class.getName(), "INFO");
        logger.debug("held back");
        logger.info("info");
        logger.error(new IllegalStateException("error"));
        assertFalse(logger.isDebugEnabled());
        GomeLoggerFactory.setLevel(GomeLoggerFactoryTest.class.getName(), "DEBUG");
        logger.trace("held back");
        logger.debug("debug");
        logger.warn("warn", new IllegalStateException());
        assertTrue(logger.isDebugEnabled());
        assertFalse(logger.isTraceEnabled());
        GomeLoggerFactory.setLevel(GomeLoggerFactoryTest.class.getName(), "TRACE");
        assertTrue(logger.isTraceEnabled());
        GomeLoggerFactory.setLevel(GomeLoggerFactoryTest.class.getName(), "OFF");
        assertFalse(logger.isErrorEnabled());

        // At INFO the debug call is held back, and at DEBUG the trace call is. So only these four
        // lines are expected, in call order; the TRACE and OFF changes only check the enabled
        // flags.
        assertEquals(Arrays.asList("INFO info", "ERROR error", "DEBUG debug", "WARN warn"),
                lines(GomeLoggerFactoryTest.class));
        assertEquals(Level.INFO, GomeLoggerFactory.getLevel());
        assertEquals(new File("target/example.log"), GomeLoggerFactory.getFile());
    }

    @Test
    public void setPropAppliesClassPackageAndRootKeysAndFallsBackWhenOneIsGone() throws Exception {
        GomeLoggerFactory factory = BeanUtils.instantiateClass(GomeLoggerFactory.class);
        GomeLogger inner = GomeLoggerFactory.getLogger(Log4jLoggerAdapter.class);
        String kept = "rootLoggerLevel=WARN\n$com.cyroza.spring.compents.logger=ERROR\n";
        ObservedProperties first = properties(kept + "com.cyroza.spring.compents.annotation.RequestURL=DEBUG\n"
                + "com.cyroza.spring.compents.annotation.Compareable=DEBG\n"
                + "com.cyroza.spring.compents.logger.GomeLoggerFactoryTest= \n");
        factory.setProp(first);
        // Loading registers the factory as the single observer of the properties it was given.
        assertEquals(1, first.getObservale().countObservers());
        assertEquals(Level.WARN, GomeLoggerFactory.getLevel());
        // inner's class is in the logger.log4j package, which falls under the $ entry for the
        // logger package. So ERROR applies rather than the root WARN.
        assertFalse(inner.isWarnEnabled());
        assertFalse(GomeLoggerFactory.getLogger(FailsafeLogger.class).isWarnEnabled());
        GomeLogger classLevel = GomeLoggerFactory.getLogger(RequestURL.class);
        assertTrue(classLevel.isDebugEnabled());
        GomeLogger misspelt = GomeLoggerFactory.getLogger(Compareable.class);
        // The misspelt DEBG is not applied, so this class falls back to the root WARN: warn is
        // enabled and info is not.
        assertTrue(misspelt.isWarnEnabled());
        assertFalse(misspelt.isInfoEnabled());
        // Expects exactly two events from the factory's own logger during this load.
        assertEquals(2, lines(GomeLoggerFactory.class).size());

        try {
            factory.setProp(properties(kept + "$com.cyroza.spring.compents.logger.log4j=DEBUG\n"));
            assertTrue(inner.isDebugEnabled());
            // RequestURL is no longer listed, so it drops back from DEBUG to the root WARN, while
            // the more specific logger.log4j entry now lifts inner to DEBUG.
            assertFalse(classLevel.isDebugEnabled());
            assertTrue(classLevel.isWarnEnabled());

            factory.setProp(properties(kept));
            assertFalse(inner.isWarnEnabled());
            assertTrue(inner.isErrorEnabled());
        } finally {
            // Puts the root back at INFO, the root level loggersWriteThroughLog4jAtTheLevelSet
            // expects.
            factory.setProp(properties("rootLoggerLevel=INFO\n"));
        }
    }

    @Test
    public void slf4jAdapterTakesOverLoggersAndHoldsBackBelowTheLevelSet() {
        GomeLoggerFactory.setLevel(Slf4jLoggerAdapter.class.getName(), "INFO");
        GomeLogger before = GomeLoggerFactory.getLogger(Slf4jLoggerAdapter.class);
        GomeLoggerFactory.setLoggerAdapter(new Slf4jLoggerAdapter());
        try {
            GomeLogger after = GomeLoggerFactory.getLogger(Slf4jLogger.class);
            GomeLoggerFactory.setLevel(Slf4jLogger.class.getName(), "WARN");
            // before was created under the log4j adapter, yet the loop below expects even its
            // event to come through slf4j after the switch.
            before.info("before");
            after.info("held back");
            after.warn("after");
            assertFalse(after.isInfoEnabled());

            assertEquals(Arrays.asList("INFO before"), lines(Slf4jLoggerAdapter.class));
            assertEquals(Arrays.asList("WARN after"), lines(Slf4jLogger.class));
            for (LoggingEvent event : events) {
                // Events passing through slf4j reach log4j from org.slf4j classes, so this prefix
                // shows that no event went straight to log4j.
                assertTrue(event.getFQNOfLoggerClass().startsWith("org.slf4j."));
            }
        } finally {
            // Restores the log4j adapter so that other tests get log4j loggers again.
            GomeLoggerFactory.setLoggerAdapter(new Log4jLoggerAdapter());
        }
    }

    @Test
    public void failsafeLoggerSwallowsWhatItsLoggerThrows() {
        GomeLogger broken = (GomeLogger) Proxy.newProxyInstance(GomeLogger.class.getClassLoader(),
                new Class<?>[] { GomeLogger.class }, (proxy, method, args) -> {
                    throw new IllegalStateException("broken");
                });
        FailsafeLogger logger = new FailsafeLogger(broken);
        logger.error("not thrown");
        logger.warn("not thrown", new IllegalStateException());
        // The failing check is reported as false rather than thrown.
        assertFalse(logger.isErrorEnabled());
    }
}
