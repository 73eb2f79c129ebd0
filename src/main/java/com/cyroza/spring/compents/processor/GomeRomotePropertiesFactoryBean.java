/*
 * Spring factory bean that loads Properties from a DefaultDiamondManager for the configured group
 * and dataId, and keeps them current. afterPropertiesSet builds the singleton instance. The
 * manager is created once with a listener that, on each non-blank update, parses the text,
 * replaces the singleton's contents in place and notifies its observers with this bean's name.
 * Observers such as GomeLoggerFactory use that name to fetch the bean again from the context.
 */
package com.cyroza.spring.compents.processor;

import com.taobao.diamond.manager.ManagerListenerAdapter;
import com.taobao.diamond.manager.impl.DefaultDiamondManager;

import java.io.IOException;
import java.io.StringReader;
import java.util.Properties;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.BeanNameAware;
import org.springframework.beans.factory.FactoryBean;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.core.io.support.PropertiesLoaderSupport;
import org.springframework.util.CollectionUtils;

public class GomeRomotePropertiesFactoryBean extends PropertiesLoaderSupport implements
        FactoryBean<Properties>, InitializingBean, BeanNameAware {
    /**
     * In non-singleton mode getObject builds a new copy on every call, and the change listener
     * updates none of those copies.
     */
    private boolean singleton = true;
    private ObservedProperties singletonInstance;
    private String beanName;

    private String romoteIps;
    private String group;
    private String dataId;

    /**
     * Passed as the wait limit when fetching the initial configuration.
     */
    private int timeOut = 5000;
    private Log logger = LogFactory.getLog(GomeRomotePropertiesFactoryBean.class);

    private DefaultDiamondManager manager = null;

    /**
     * 从diamond加载配置,并监听远程配置的变化
     */
    protected ObservedProperties createProperties() throws IOException {
        // The manager and its listener are made only on the first call, and later calls reuse
        // them.
        if (manager == null) {
            manager = new DefaultDiamondManager(group, dataId,
                    new ManagerListenerAdapter() {

                        public void receiveConfigInfo(String configInfo) {
                            if (StringUtils.isNotBlank(configInfo)) {
                                Properties prop = new Properties();
                                try {
                                    prop.load(new StringReader(configInfo));
                                    // Null until afterPropertiesSet has stored the result, and
                                    // always null in non-singleton mode; in those cases updates
                                    // are parsed and then dropped.
                                    if (singletonInstance != null) {
                                        // Cleared only after parsing succeeds, so a parse error
                                        // leaves the old contents in place. The contents are
                                        // replaced in the same object, so anyone holding it sees
                                        // the new values.
                                        singletonInstance.clear();
                                        CollectionUtils.mergePropertiesIntoMap(prop,
                                                singletonInstance);
                                        singletonInstance.notifyObservers(beanName);
                                    }
                                } catch (Exception e) {
                                    logger.error(
                                            "diamondManager load romote change message error,the received message is :"
                                                    + configInfo, e);
                                }
                            }
                        }
                    }, romoteIps);
        }

        ObservedProperties properties = new ObservedProperties();

        // The initial contents come from this fetch, not from the listener.
        Properties prop = manager.getAvailablePropertiesConfigureInfomation(timeOut);

        CollectionUtils.mergePropertiesIntoMap(prop, properties);
        return properties;
    }

    public final void setSingleton(boolean singleton) {
        this.singleton = singleton;
    }

    public final boolean isSingleton() {
        return this.singleton;
    }

    public final void afterPropertiesSet() throws IOException {
        if (this.singleton) {
            this.singletonInstance = createProperties();
        }
    }

    @Override
    public final Properties getObject() throws IOException {
        if (this.singleton) {
            return this.singletonInstance;
        } else {
            return createProperties();
        }
    }

    public Class<ObservedProperties> getObjectType() {
        return ObservedProperties.class;
    }

    /**
     * @deprecated 已过时
     */
    @Deprecated
    protected Object createInstance() throws IOException {
        // Returns the locally merged properties from PropertiesLoaderSupport, without the remote
        // source.
        return mergeProperties();
    }

    public String getRomoteIps() {
        return romoteIps;
    }

    public void setRomoteIps(String romoteIps) {
        this.romoteIps = romoteIps;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    public void setBeanName(String name) {
        this.beanName = name;
    }
}
