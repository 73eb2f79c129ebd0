/*
 * Stand-in for the Diamond configuration client's manager (com.taobao.diamond:diamond-client), which no
 * registry here serves. Its server is a folder on this machine, named by the system property diamond.dir:
 * the content of (group, dataId) is the file <diamond.dir>/<group>/<dataId>, in properties form. A daemon
 * thread looks at that file about once a second and hands the listener the whole new text each time it
 * changes. serverIps is taken and not dialled; the file is read at once, so the timeout is not waited out.
 */
package com.taobao.diamond.manager.impl;

import com.taobao.diamond.manager.ManagerListenerAdapter;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

public class DefaultDiamondManager {

    private final File file;

    public DefaultDiamondManager(String group, String dataId, final ManagerListenerAdapter listener,
            String serverIps) {
        this.file = new File(new File(System.getProperty("diamond.dir"), group), dataId);
        Thread watcher = new Thread("diamond-" + group + "-" + dataId) {
            private String last = read();

            @Override
            public void run() {
                while (true) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        return;
                    }
                    String content = read();
                    if (content != null && !content.equals(last)) {
                        listener.receiveConfigInfo(content);
                    }
                    last = content;
                }
            }
        };
        watcher.setDaemon(true);
        watcher.start();
    }

    /**
     * The content parsed as properties, or null where the file can't be read.
     */
    public Properties getAvailablePropertiesConfigureInfomation(long timeout) throws IOException {
        String content = read();
        if (content == null) {
            return null;
        }
        Properties properties = new Properties();
        properties.load(new StringReader(content));
        return properties;
    }

    private String read() {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
