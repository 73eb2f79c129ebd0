/*
 * Stand-in for the Diamond configuration client's listener (com.taobao.diamond:diamond-client), which no
 * registry here serves. It holds only what this project calls; see DefaultDiamondManager beside it.
 */
package com.taobao.diamond.manager;

public abstract class ManagerListenerAdapter {

    /**
     * Called with the whole new content of the watched (group, dataId) each time it changes.
     */
    public abstract void receiveConfigInfo(String configInfo);
}
