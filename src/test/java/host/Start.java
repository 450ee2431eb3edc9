package host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

import server.StubServer;

/**
 * The start: runs the stand-in server and the app under Robolectric (AppHost), which reads commands from standard
 * input. `mvn -q exec:java` (README).
 */
public final class Start {

    public static void main(String[] args) throws Exception {
        // Set before JUnit starts Robolectric, so it is in effect when Robolectric reads it.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        StubServer server = StubServer.start();
        // Must be set before AppHost runs so the app is pointed at this server.
        System.setProperty("melrivo.server", server.url());
        Result result = JUnitCore.runClasses(AppHost.class);
        result.getFailures().forEach(f -> System.out.println("host stopped: " + f.getTrace()));
        server.stop();
        // Exit status is 0 only if AppHost ran without failures.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
