/*
 * Hands out cached GomeLogger wrappers over a swappable LoggerAdapter, and applies log levels from
 * an ObservedProperties set both at startup and whenever that set changes. getLogger caches one
 * FailsafeLogger per name and first applies any package level whose prefix matches, while
 * setLoggerAdapter re-points every cached wrapper at the new backend. setProp compares the new
 * properties with the previous snapshot and resets levels for keys that were removed. It then
 * applies each entry: keys starting with "$" set package levels and other keys set a single class.
 * Change notifications arrive through update, which fetches the properties bean by name from the
 * Spring context and calls setProp again.
 */
package com.cyroza.spring.compents.logger;

import com.cyroza.spring.compents.logger.log4j.Log4jLoggerAdapter;
import com.cyroza.spring.compents.logger.slf4j.Slf4jLoggerAdapter;
import com.cyroza.spring.compents.processor.ObservedProperties;

import java.io.File;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Properties;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.util.CollectionUtils;

/**
 * 1,整合log4j,slf4j,提供默认接口 2,提供远程动态配置 3,可设置类打印日志级别
 */
public class GomeLoggerFactory implements Observer, ApplicationContextAware {
    private GomeLoggerFactory() {

    }

    /**
     * Set by Spring through setApplicationContext, and must be set before update runs, because
     * update uses it to look up the changed properties bean.
     */
    private ApplicationContext context;
    /**
     * The current backend. It is volatile so that a swap made in setLoggerAdapter is seen by other
     * threads.
     */
    private static volatile LoggerAdapter LOGGER_ADAPTER;
    private static Logger logger = LoggerFactory.getLogger(GomeLoggerFactory.class);
    /**
     * Holds one wrapper per logger name. Wrappers are re-targeted rather than replaced, so
     * references that callers already hold stay valid when the adapter is swapped.
     */
    private static final ConcurrentMap<String, FailsafeLogger> LOGGERS = new ConcurrentHashMap<String, FailsafeLogger>();

    private ObservedProperties prop = null;
    /**
     * Snapshot of the last applied properties, which setProp uses to find keys that have since
     * been removed.
     */
    private Properties oldProp = new Properties();

    /**
     * Maps a package prefix (the key without its leading "$") to a level. Because this is a
     * TreeMap, a prefix always sorts before any longer prefix that extends it.
     */
    private static Map<String, Level> packages = new TreeMap<String, Level>();

    static {
        String logger = "log4j";
        if ("slf4j".equals(logger)) {
            setLoggerAdapter(new Slf4jLoggerAdapter());
        } else if ("log4j".equals(logger)) {
            setLoggerAdapter(new Log4jLoggerAdapter());
        } else {
            try {
                setLoggerAdapter(new Log4jLoggerAdapter());
            } catch (Throwable e1) {
                try {
                    setLoggerAdapter(new Slf4jLoggerAdapter());
                } catch (Throwable e) {
                }
            }
        }
    }

    public static void setLoggerAdapter(LoggerAdapter loggerAdapter) {
        if (loggerAdapter != null) {
            // The new adapter announces itself through one of its own loggers before it is
            // installed.
            GomeLogger logger = loggerAdapter.getLogger(GomeLoggerFactory.class.getName());
            logger.info("using logger: " + loggerAdapter.getClass().getName());
            GomeLoggerFactory.LOGGER_ADAPTER = loggerAdapter;
            // Rewires each cached wrapper to a logger of the same name from the new adapter.
            for (Map.Entry<String, FailsafeLogger> entry : LOGGERS.entrySet()) {
                entry.getValue().setLogger(LOGGER_ADAPTER.getLogger(entry.getKey()));
            }
        }
    }

    /**
     * 
     * 功能: 获取日志记录器
     * 
     * @param key
     * @return
     * <br>
     */
    public static GomeLogger getLogger(Class<?> key) {
        // Looks up the wrapper by class name. On a miss it applies package levels first, then
        // inserts with putIfAbsent and reads the map again, so concurrent callers all receive the
        // single stored wrapper.
        FailsafeLogger logger = LOGGERS.get(key.getName());
        if (logger == null) {
            setInitLevel(key.getName());
            LOGGERS.putIfAbsent(key.getName(), new FailsafeLogger(LOGGER_ADAPTER.getLogger(key)));
            logger = LOGGERS.get(key.getName());
        }
        return logger;
    }

    protected static void setInitLevel(String key) {

        Class clazz = null;
        try {
            // Levels can only be set through a Class, so a name that does not load as a class is
            // logged and left at its backend default.
            clazz = Class.forName(key);
        } catch (ClassNotFoundException e) {
            logger.error("key = " + key + " could not find a class type to match it", e);
            return;
        }
        // Every matching prefix is applied in key order, so the most specific prefix wins: with
        // com.x=WARN and com.x.y=DEBUG, com.x.y.Z is set to WARN and then to DEBUG. The test is a
        // plain string prefix.
        for (Map.Entry<String, Level> entry : packages.entrySet()) {
            Level level = LOGGER_ADAPTER.getLevel(clazz);
            if (key.startsWith(entry.getKey()) && level != entry.getValue()) {
                setLevel(key, entry.getValue().name());
            }

        }
    }

    public static GomeLogger getLogger(String key) {
        // Unlike the Class overload, this applies package levels on every call, not only when the
        // name is first cached.
        setInitLevel(key);
        FailsafeLogger logger = LOGGERS.get(key);
        if (logger == null) {
            LOGGERS.putIfAbsent(key, new FailsafeLogger(LOGGER_ADAPTER.getLogger(key)));
            logger = LOGGERS.get(key);
        }
        return logger;
    }

    /**
     * 
     * 功能: 设置日志类的级别
     * 
     * @param className
     * @param level
     *            <br>
     */
    public static void setLevel(String className, String level) {
        Class<?> clazz = null;
        try {
            // The level text goes through LoggerUtils.toLogLevel, so unknown text becomes ERROR. A
            // name that is not a class only prints a stack trace and changes nothing.
            clazz = Class.forName(className);
            LOGGER_ADAPTER.setLevel(clazz, LoggerUtils.toLogLevel(level));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

    }

    public static Level getLevel() {
        return LOGGER_ADAPTER.getLevel();
    }

    public static File getFile() {
        return LOGGER_ADAPTER.getFile();
    }

    public void setProp(ObservedProperties properties) {

        if (properties != null) {
            // The first call only registers this factory as an observer. Later calls, such as
            // those from update, first undo the keys that are missing from the new set.
            if (this.prop != null) {
                // 本次传入的值 与前次传入获取的值做比较,如果没有则重置为默认级别
                for (Map.Entry<Object, Object> entry : oldProp.entrySet()) {
                    String key = ((String) entry.getKey()).trim();
                    if (!properties.containsKey(key)) {

                        Level defaultLevel = LOGGER_ADAPTER.getLevel();
                        // Removing "$com.a.b" drops that package entry and walks up through com.a,
                        // then com, to the nearest package still configured, falling back to the
                        // root level. It then gives that level to every cached logger whose name
                        // starts with com.a.b.
                        if (key.startsWith("$")) {
                            String singlePackage = key.substring(1);
                            packages.remove(singlePackage);// 不包括自身
                            String singlePackageBak = singlePackage;
                            while (singlePackage.contains(".")) {
                                singlePackage = singlePackage.substring(0, singlePackage.lastIndexOf("."));
                                if (packages.containsKey(singlePackage)) {
                                    defaultLevel = packages.get(singlePackage);
                                    break;
                                }
                            }

                            for (Map.Entry<String, FailsafeLogger> entryInner : LOGGERS.entrySet()) {
                                if (entryInner.getKey().startsWith(singlePackageBak)) {
                                    setLevel(entryInner.getKey(), defaultLevel.name());
                                }
                            }
                        } else {
                            // A removed class key falls back to the root level.
                            setLevel(key, defaultLevel.name());
                        }

                    }
                }
            } else {
                properties.addObserver(this);
            }

            for (Map.Entry<Object, Object> entry : properties.entrySet()) {
                if (entry.getKey() instanceof String) {
                    String key = ((String) entry.getKey()).trim();
                    String level = entry.getValue().toString().trim();

                    if (StringUtils.isBlank(level)) {
                        logger.warn("the class : " + key + " , has not a default value , use the default value 'info'");
                        level = Level.INFO.name();
                    } else {
                        try {
                            // Level.valueOf is case-sensitive: "debug" throws, is caught below and
                            // is logged as a spelling error. Values must therefore be upper-case
                            // names such as DEBUG.
                            Level lev = Level.valueOf(level);
                            // Matches when rootLoggerLevel ends with the key, which includes the
                            // key rootLoggerLevel itself, and sets the backend's root level.
                            if ("rootLoggerLevel".endsWith(key)) { // 默认logger级别

                                LOGGER_ADAPTER.setLevel(lev);

                            } else if (key.startsWith("$")) {
                                String singlePackage = key.substring(1);
                                // The level is stored so that loggers created later pick it up
                                // through setInitLevel, and is pushed now to every cached logger
                                // under the prefix. Nothing happens when the level is unchanged.
                                if (packages.get(singlePackage) != lev) {
                                    packages.put(singlePackage, lev);
                                    for (Map.Entry<String, FailsafeLogger> logger : LOGGERS.entrySet()) {
                                        if (logger.getKey().startsWith(singlePackage)) {

                                            setLevel(logger.getKey(), lev.name());
                                        }
                                    }
                                }

                            } else {

                                // Caching the logger first means later package changes and
                                // removals, which iterate LOGGERS, also reach this class.
                                getLogger(key);
                                setLevel(key, level);
                            }

                        } catch (Exception e) {
                            logger.warn("the class : " + key + " level[" + level + "] spell error");
                        }
                    }
                }
            }
            // Replaces the snapshot so that the next call compares against exactly this set.
            oldProp.clear();
            CollectionUtils.mergePropertiesIntoMap(properties, oldProp);
            this.prop = properties;
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // The argument is the properties bean name sent by the factory bean's change listener.
        if (arg instanceof String) {
            ObservedProperties prop = context.getBean(arg.toString(), ObservedProperties.class);
            setProp(prop);
        }

    }

    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        this.context = applicationContext;

    }
}
