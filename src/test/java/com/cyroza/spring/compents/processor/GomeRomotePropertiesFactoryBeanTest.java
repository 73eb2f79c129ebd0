/*
 * Checks that logger levels follow a properties file standing as the config server's content. The
 * file sits in a temporary folder named by the diamond.dir system property, and the Spring context
 * loads it at startup. Rewriting the file must change the levels of loggers already created.
 */
package com.cyroza.spring.compents.processor;

import com.cyroza.spring.compents.logger.GomeLogger;
import com.cyroza.spring.compents.logger.GomeLoggerFactory;
import com.cyroza.spring.compents.logger.Level;
import com.cyroza.spring.compents.logger.LoggerUtils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class GomeRomotePropertiesFactoryBeanTest {

    @Rule
    public TemporaryFolder diamond = new TemporaryFolder();

    private static void write(File file, String content) throws Exception {
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void levelsFollowTheContentPushedFromTheConfigServer() throws Exception {
        File content = new File(diamond.newFolder("DEFAULT_GROUP"), "logger.levels");
        write(content, "com.cyroza.spring.compents.logger.LoggerUtils=DEBUG\n"
                + "com.cyroza.spring.compents.logger.Level=ERROR\n$com.cyroza.spring.compents.processor=DEBUG\n");
        System.setProperty("diamond.dir", diamond.getRoot().getPath());
        try (ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("example/context.xml")) {
            GomeLogger changed = GomeLoggerFactory.getLogger(LoggerUtils.class);
            GomeLogger removed = GomeLoggerFactory.getLogger(Level.class);
            GomeLogger inPackage = GomeLoggerFactory.getLogger(ObservedProperties.class);
            assertTrue(changed.isDebugEnabled());
            assertFalse(removed.isWarnEnabled());
            assertTrue(inPackage.isDebugEnabled());

            write(content, "com.cyroza.spring.compents.logger.LoggerUtils=WARN\n$com.cyroza.spring.compents.processor=ERROR\n");
            // Changes arrive on a background thread some time after the write. So the loop polls
            // every 100 ms, for up to 5 seconds, until all three loggers show their new state; on
            // timeout, the asserts below fail.
            long deadline = System.currentTimeMillis() + 5000;
            while ((changed.isInfoEnabled() || inPackage.isWarnEnabled() || !removed.isInfoEnabled())
                    && System.currentTimeMillis() < deadline) {
                Thread.sleep(100);
            }
            assertFalse(changed.isInfoEnabled());
            assertTrue(changed.isWarnEnabled());
            assertFalse(inPackage.isWarnEnabled());
            assertTrue(inPackage.isErrorEnabled());
            // With its entry gone, Level is expected to end at INFO: info enabled, debug not.
            assertTrue(removed.isInfoEnabled());
            assertFalse(removed.isDebugEnabled());
        } finally {
            // Cleared so that later tests do not read levels from this deleted folder.
            System.clearProperty("diamond.dir");
        }
    }
}
