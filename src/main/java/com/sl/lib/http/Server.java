/*
 * Builds a request address by concatenating a host prefix, from the overridable initServerHost(),
 * with an interface path. Each constructor that names an interface, and each addInterface call,
 * stores the path and calls init(), which recomputes the address read by getServer().
 */
package com.sl.lib.http;

import com.sl.lib.android.AndroidUtil;

public class Server {

    private String mInterface;
    private String server;

    /**
     * Leaves the address null until addInterface is called.
     */
    public Server() {
    }

    public Server(String interfaceName) {
        mInterface = interfaceName;
        init();
    }

    public Server(int interfaceId) {
        addInterface(interfaceId);
    }

    /**
     * With the base host "" and interface "login", the result is "login". A null interface is
     * concatenated as the text "null".
     */
    public void init() {
        server = initServerHost() + mInterface;
    }

    public String initServerHost() {
        return "";
    }

    public String getServer() {
        return server;
    }

    /**
     * Replaces the stored interface rather than appending to it, then rebuilds the address.
     */
    public Server addInterface(int interfaceId) {
        mInterface = AndroidUtil.getString(interfaceId);
        init();
        return this;
    }

    public Server addInterface(String interfaceName) {
        mInterface = interfaceName;
        init();
        return this;
    }

}
