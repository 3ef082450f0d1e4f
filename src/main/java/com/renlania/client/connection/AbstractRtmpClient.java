/*
 * Base for RTMP clients that keeps a normalized configuration map, a call target and a set of
 * listeners. The constructor passes the given configuration through withDefaults, which copies it
 * and replaces missing or mistyped entries with defaults, including a MethodInvoker, ObjectCreator
 * and Logger. notifyListeners and notifyConfig fan messages and configuration maps out to every
 * registered RtmpClientListener, with this client as the source. getTarget names the object that
 * calls are directed at, which defaults to the client itself.
 */
package com.renlania.client.connection;

import com.media.logging.Logger;
import com.media.logging.impl.LoggerFactory;
import com.media.rtmp.ClientSettings;
import com.media.rtmp.client.RtmpClient;
import com.media.rtmp.client.RtmpClientListener;
import com.media.rtmp.creator.ObjectCreator;
import com.media.rtmp.creator.impl.DefaultObjectCreator;
import com.renlania.invoke.MethodInvoker;
import com.renlania.invoke.executor.ExecutorMethodInvoker;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

public abstract class AbstractRtmpClient implements RtmpClient {
    private Map config = null;
    private Object target = this;
    private ClientSettings settings = AbstractRtmpClient.DEFAULT_SETTINGS;
    private String mode = "none";
    /**
     * This is a copy-on-write set. Adding the same listener twice registers it once. Each
     * notification loop walks a snapshot, so a listener added during a notification is not called
     * in that round.
     */
    private Collection listeners = new CopyOnWriteArraySet();
    private String statusMessage = "";

    public AbstractRtmpClient(Map configuration) {
        this.config = AbstractRtmpClient.withDefaults(configuration);
    }

    // Copies the configuration and fills in entries that are missing or of the wrong type.
    public static Map withDefaults(Map existing) {
        // Copying means the caller's map is never written; the defaults land only in the client's
        // own map.
        Map config = existing != null ? new HashMap(existing) : new HashMap();
        // setDefault compares exact classes, so a Long 50L or the string "50" for IOTimeout is
        // discarded and replaced by the Integer 50, not converted. A key present with a null value
        // also gets the default.
        setDefault(config, "IOTimeout", Integer.class, 50);
        setDefault(config, "rcvBufSize", Integer.class, 262144);
        setDefault(config, "sndBufSize", Integer.class, 262144);
        setDefault(config, "streamBufSize", Integer.class, 524288);
        setDefault(config, "useHttpUrlConnection", Boolean.class, false);
        setDefault(config, "enableMediaStreamAbsoluteTimestamp", Boolean.class, false);
        setDefault(config, "enableRtmptFcsIdent", Boolean.class, false);
        setDefault(config, "enableAcknowledgementEventNotification", Boolean.class, false);
        setDefault(config, "handshakeTimeout", Integer.class, 30);
        setDefault(config, "inactivityTimeout", Integer.class, -1);
        setDefault(config, "maxRtmpPacketSize", Integer.class, 2097152);
        setDefault(config, "maxUploadBandwidth", Integer.class, -1);
        setDefault(config, "setFirstMediaFrameRtimeToZero", Boolean.class, true);
        setDefault(config, "windowAcknowledgementSize", Integer.class, 131072);
        setDefault(config, "fpad", Boolean.class, false);
        setDefault(config, "pageUrl", String.class, "");
        setDefault(config, "swfUrl", String.class, "");
        setDefault(config, "flashVer", String.class, "WIN 10,1,53,64");
        setDefault(config, "videoCodecs", Integer.class, 252);
        setDefault(config, "audioCodecs", Integer.class, 3191);
        setDefault(config, "videoFunction", Integer.class, 1);
        setDefault(config, "capabilities", Integer.class, 15);
        Object methodInvoker = config.get("methodInvoker");
        // Any object implementing MethodInvoker is kept. Anything else is replaced by an
        // ExecutorMethodInvoker with no executor, which runs calls on the calling thread.
        if (methodInvoker == null || !(methodInvoker instanceof MethodInvoker)) {
            config.put("methodInvoker", new ExecutorMethodInvoker());
        }
        Object objectCreator = config.get("objectCreator");
        if (objectCreator == null || !(objectCreator instanceof ObjectCreator)) {
            config.put("objectCreator", new DefaultObjectCreator());
        }
        Object logger = config.get("logger");
        if (logger == null || !(logger instanceof Logger)) {
            config.put("logger", LoggerFactory.create(2, "Logger"));
        }
        return config;
    }

    private static void setDefault(Map config, String key, Class type, Object defaultValue) {
        Object existing = config.get(key);
        if (existing == null || !existing.getClass().equals(type)) {
            config.put(key, defaultValue);
        }
    }

    @Override
    public Object getTarget() {
        return this.target;
    }

    public void addListener(RtmpClientListener listener) {
        this.listeners.add(listener);
    }

    public void setTarget(Object target) {
        // Passing null resets the target to the client itself instead of storing null.
        this.target = target == null ? this : target;
    }

    /**
     * Listeners are called on the caller's thread in the order they were first added. An exception
     * from one listener propagates and skips the rest.
     */
    public final void notifyListeners(String message) {
        Iterator i = this.listeners.iterator();
        while (i.hasNext()) {
            ((RtmpClientListener) i.next()).onMessage(this, message);
        }
    }

    public void setStatus(String status, Object... args) {
        this.statusMessage = status;
    }

    @Override
    public ClientSettings getSettings() {
        return this.settings;
    }

    public final void notifyConfig(Map config) {
        Iterator i = this.listeners.iterator();
        while (i.hasNext()) {
            ((RtmpClientListener) i.next()).onConfig(this, config);
        }
    }

    @Override
    public final Map getConfig() {
        return this.config;
    }
}
