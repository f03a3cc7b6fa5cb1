// The one stand-in server of a test run (or of README's start command), started on a free loopback
// port the first time it is asked for.
package stubserver;

import java.io.File;

public final class TestServer {
    private static StubServer server;

    public static synchronized StubServer get() {
        if (server == null) {
            try {
                server = new StubServer(new File(System.getProperty("stub.data", "stubs/server/data"))).start(0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    private TestServer() {
    }
}
