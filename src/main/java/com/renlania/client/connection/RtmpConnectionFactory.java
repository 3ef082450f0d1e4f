/*
 * Picks and builds a transport from an RTMP scheme name. rtmpt and rtmpte get an HTTP tunnel,
 * rtmps gets HttpTunnelTransport with its boolean argument true, and every other name gets a plain
 * socket. Tunneling and encryption markers are first written into the caller's params map, which
 * then serves as the transport's configuration. All transports share the constructor's executor.
 */
package com.renlania.client.connection;

import com.media.rtmp.net.NetConnection;
import com.media.rtmp.net.transport.HttpTunnelTransport;
import com.media.rtmp.net.transport.SocketTransport;
import com.media.rtmp.net.transport.Transport;
import com.media.rtmp.net.transport.UrlConnectionTunnelTransport;

import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

public final class RtmpConnectionFactory
        implements ConnectionFactory {
    private final ScheduledExecutorService executor;

    public RtmpConnectionFactory(ScheduledExecutorService executor) {
        this.executor = executor;
    }

    /**
     * Only a Boolean value counts. The string "true" or a missing key both give false.
     */
    private boolean useHttpUrlConnection(Map config) {
        Object value = config.get("useHttpUrlConnection");
        if (value == null) {
            return false;
        }
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return false;
    }

    /**
     * The scheme comparison ignores case, so "RTMPE" is treated as rtmpe. A null or unrecognized
     * type falls through to the plain-socket branch.
     */
    @Override
    public NetConnection createConnection(String type, String host, int port, Map params) {
        Transport rtmpConnection;
        if ("rtmpt".equalsIgnoreCase(type)) {
            params.put("useTunneling", true);
            rtmpConnection = this.useHttpUrlConnection(params) ? new UrlConnectionTunnelTransport(this.executor, params, false, host, port) : new HttpTunnelTransport(this.executor, params, false, host, port);
        } else if ("rtmps".equalsIgnoreCase(type)) {
            // Unlike the other branches, rtmps writes no useTunneling or encryption entry, so
            // those keys stay as the caller set them.
            rtmpConnection = new HttpTunnelTransport(this.executor, params, true, host, port);
        } else if ("rtmpe".equalsIgnoreCase(type)) {
            params.put("__use_encryption__", true);
            params.put("useTunneling", false);
            rtmpConnection = new SocketTransport(this.executor, params, host, port);
        } else if ("rtmpte".equalsIgnoreCase(type)) {
            params.put("__use_encryption__", true);
            params.put("useTunneling", true);
            rtmpConnection = this.useHttpUrlConnection(params) ? new UrlConnectionTunnelTransport(this.executor, params, false, host, port) : new HttpTunnelTransport(this.executor, params, false, host, port);
        } else {
            params.put("useTunneling", false);
            rtmpConnection = new SocketTransport(this.executor, params, host, port);
        }
        return rtmpConnection;
    }
}
