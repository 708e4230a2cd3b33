/*
 * The Python stub runs as one process for the whole JVM, with its output appended to a log file.
 * start blocks until the stub's port accepts connections. The counts read from that log keep
 * growing across tests.
 */
package com.telletro.tutturbeniara;

import com.telletro.tutturbeniara.library.Constants;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Test helper: starts the request-handler replacement in stubs/ once, on the port that the
 * request.handler.page setting names, and reads what it logs.
 */
final class RequestHandlerStub {
    private static final File LOG = new File("target/request_handler.log");
    private static Process process;

    static synchronized void start() throws Exception {
        int port = new URL(Constants.REQUEST_HANDLER_PAGE).getPort();
        // Later calls skip the launch but still wait for the port.
        if (process == null) {
            process = new ProcessBuilder("python3", "stubs/request_handler.py", "--port", String.valueOf(port),
                    "--min-version", "1.0", "--accounts", "stubs/accounts.json")
                    .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.appendTo(LOG)).start();
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        }
        // Up to 100 attempts at 100 ms, about ten seconds in all.
        for (int i = 0; i < 100; i++) {
            try (Socket socket = new Socket("127.0.0.1", port)) {
                return;
            } catch (IOException notYet) {
                Thread.sleep(100);
            }
        }
        throw new IllegalStateException("the request handler did not start");
    }

    static String log() throws IOException {
        return new String(Files.readAllBytes(LOG.toPath()), StandardCharsets.UTF_8);
    }

    /** The number of requests that the handler has answered. */
    static int requests() throws IOException {
        // Each occurrence of "POST (with its opening quote) splits the log once. The -1 limit
        // keeps a trailing empty piece, so a log with two matches gives three pieces and returns
        // 2.
        return log().split("\"POST ", -1).length - 1;
    }
}
