package com.pririrex.musicv.mbitslidesh;

import app.core.ServerAddress;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Runs the server stand-in (stubs/server/server.py) on a free port of 127.0.0.1 and points the
 * app's server setting at it; stop() ends it and leaves the setting pointing at the closed port.
 */
final class ServerStandIn {
    private final Process process;
    final int port;

    ServerStandIn() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        System.setProperty(ServerAddress.PROPERTY, "http://127.0.0.1:" + port);
        process = new ProcessBuilder("python3", "stubs/server/server.py", String.valueOf(port))
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        for (int i = 0; i < 100; i++) {
            try (Socket s = new Socket("127.0.0.1", port)) {
                return;
            } catch (IOException notYet) {
                Thread.sleep(50);
            }
        }
        throw new IllegalStateException("server stand-in did not start");
    }

    void stop() throws InterruptedException {
        process.destroy();
        process.waitFor();
    }
}
