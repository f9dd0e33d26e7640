package cash.rapidmoney.rapidmoney;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;

/**
 * Runs the server stand-in (stubs/RapidMoneyServer.java) once for the whole test run, on the port of
 * the app's server_url setting. The running process is kept in a system property, which every
 * Robolectric sandbox shares.
 */
final class StubServer {
    static synchronized void start(Context context) throws Exception {
        if (System.getProperties().get("stub.process") != null) return;
        int port = new URL(context.getString(R.string.server_url)).getPort();
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        Process process = new ProcessBuilder(java, "stubs/RapidMoneyServer.java", "" + port).redirectErrorStream(true).start();
        String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
        if (line == null || !line.contains("listening")) throw new IllegalStateException("stub: " + line);
        System.getProperties().put("stub.process", process);
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
    }

    static synchronized void stop() throws Exception {
        Process p = (Process) System.getProperties().remove("stub.process");
        p.destroy();
        p.waitFor();
    }
}
