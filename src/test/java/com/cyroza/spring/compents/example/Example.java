/*
 * Starts a Spring context from example/context.xml, which loads the log levels. It then writes one
 * line at each level through a GomeLoggerFactory logger, so the lines that appear show the levels
 * in force. Finally it prints the root level and log file, and the try-with-resources closes the
 * context.
 */
package com.cyroza.spring.compents.example;

import com.cyroza.spring.compents.logger.GomeLogger;
import com.cyroza.spring.compents.logger.GomeLoggerFactory;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * 示例: Spring 从 Diamond 加载日志级别, 再通过 GomeLoggerFactory 打印日志
 */
public class Example {

    public static void main(String[] args) {
        try (ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("example/context.xml")) {
            GomeLogger logger = GomeLoggerFactory.getLogger(Example.class);
            logger.trace("a trace line");
            logger.debug("a debug line");
            logger.info("an info line");
            logger.warn("a warn line");
            logger.error("an error line");
            System.out.println("root level: " + GomeLoggerFactory.getLevel());
            System.out.println("log file: " + GomeLoggerFactory.getFile());
        }
    }
}
