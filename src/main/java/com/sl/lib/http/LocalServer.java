/*
 * A Server whose host prefix is read from the local_host string resource instead of being empty.
 */
package com.sl.lib.http;

import com.sl.lib.R;
import com.sl.lib.android.AndroidUtil;

/**
 * <p>
 * a server on the local host
 * </p>
 *
 */
public class LocalServer extends Server {

    public LocalServer() {
    }


    public LocalServer(String interfaceName) {
        super(interfaceName);
    }

    public LocalServer(int interfaceId) {
        super(interfaceId);
    }

    /**
     * This is reached through init() while the Server constructor is still running, so it reads
     * only the resource and no LocalServer fields.
     */
    @Override
    public String initServerHost() {
        return AndroidUtil.getString(R.string.local_host);
    }
}
