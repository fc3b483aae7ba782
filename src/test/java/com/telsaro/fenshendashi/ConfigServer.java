package com.telsaro.fenshendashi;

import app.network.NetworkHolder;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.util.concurrent.TimeUnit;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.QueueDispatcher;

/**
 * The local config server of the test run. NetworkHolder builds its client once, from the first
 * `fenshendashi.server.url` it reads, so every test that reaches the network shares this one server.
 */
public final class ConfigServer {
    private static final MockWebServer server = new MockWebServer();

    static {
        try {
            server.start(InetAddress.getLoopbackAddress(), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        System.setProperty(NetworkHolder.SERVER_PROPERTY, server.url("/").toString());
    }

    private ConfigServer() {
    }

    /** The server with no queued answers (a request then gets 404) and earlier tests' requests dropped. */
    public static MockWebServer fresh() throws InterruptedException {
        QueueDispatcher dispatcher = new QueueDispatcher();
        dispatcher.setFailFast(true);
        server.setDispatcher(dispatcher);
        while (server.takeRequest(0, TimeUnit.MILLISECONDS) != null) { /* a former test's request */ }
        return server;
    }
}
