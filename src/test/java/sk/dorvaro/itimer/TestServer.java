package sk.dorvaro.itimer;

import java.io.File;
import java.net.Socket;

/**
 * Starts stubs/server.py on 127.0.0.1:80 unless something already answers there.
 */
public final class TestServer {

    public static synchronized void ensureRunning() throws Exception {
        if (answers()) {
            return;
        }
        // stderr is merged into stdout, and both go to target/server.log.
        final Process server = new ProcessBuilder("python3", "stubs/server.py").redirectErrorStream(true)
                .redirectOutput(new File("target/server.log")).start();
        // The process is destroyed when the JVM exits, so it never outlives the test run.
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        // Polls up to 50 times, 100 ms apart, about five seconds. If the server never answers, the
        // method still returns without an error.
        for (int i = 0; i < 50 && !answers(); i++) {
            Thread.sleep(100);
        }
    }

    private static boolean answers() {
        // Only a connect is tried; a refusal or any other exception counts as not answering.
        try (Socket socket = new Socket("127.0.0.1", 80)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private TestServer() {
    }
}
