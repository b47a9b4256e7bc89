// Stand-in for the app's real backend, which can't be had here: its one public port, speaking plain HTTP and HTTPS, with a certificate made at its start that the JVM it runs in trusts.
package stubs.backend;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The app saves each upload URL with https:// in place of http://, as a real storage service
 * allows. This port reads the first byte of each connection and hands the connection on: a TLS
 * handshake (0x16) to an HTTPS server with the same handler, anything else to the HTTP server.
 * The certificate (for 127.0.0.1 and localhost) is made with the JDK's keytool at start, and added
 * to a copy of the JDK's trusted certificates that becomes this JVM's trust store
 * (javax.net.ssl.trustStore), so the app, started in the same JVM after the backend, trusts it.
 */
final class Front {
    private static final char[] PASSWORD = "backend".toCharArray();

    private final ServerSocket socket;
    private final int plain;
    private final HttpHandler handler;
    private final Executor executor;
    private final KeyStore key;
    private HttpsServer https;
    private final ExecutorService pumps = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "backend-front");
        t.setDaemon(true);
        return t;
    });

    Front(int port, int plain, HttpHandler handler, Executor executor) throws IOException {
        this.key = certificate();
        this.plain = plain;
        this.handler = handler;
        this.executor = executor;
        this.socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        pumps.execute(this::accept);
    }

    int port() {
        return socket.getLocalPort();
    }

    void stop() {
        synchronized (this) {
            if (https != null) https.stop(0);
        }
        try {
            socket.close();
        } catch (IOException ignored) {
        }
        pumps.shutdownNow();
    }

    private void accept() {
        while (!socket.isClosed()) {
            try {
                Socket client = socket.accept();
                pumps.execute(() -> connect(client));
            } catch (IOException | java.util.concurrent.RejectedExecutionException e) {
                return;
            }
        }
    }

    private void connect(Socket client) {
        try {
            int first = client.getInputStream().read();
            if (first < 0) {
                client.close();
                return;
            }
            Socket inner = new Socket(InetAddress.getByName("127.0.0.1"), first == 0x16 ? httpsPort() : plain);
            inner.getOutputStream().write(first);
            pumps.execute(() -> pump(client, inner));
            pump(inner, client);
        } catch (IOException e) {
            try {
                client.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** Copies one direction until it ends, then closes both sides. */
    private static void pump(Socket from, Socket to) {
        try (from; to; InputStream in = from.getInputStream(); OutputStream out = to.getOutputStream()) {
            in.transferTo(out);
        } catch (IOException ignored) {
        }
    }

    /**
     * The HTTPS server starts at the first HTTPS connection, with TLS from the security provider that
     * is first then: under Robolectric that is Conscrypt, which it puts before the JDK's own.
     */
    private synchronized int httpsPort() throws IOException {
        if (https == null) {
            try {
                KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                keyManagers.init(key, PASSWORD);
                SSLContext context = SSLContext.getInstance("TLS");
                context.init(keyManagers.getKeyManagers(), null, null);
                https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                https.setHttpsConfigurator(new HttpsConfigurator(context));
            } catch (GeneralSecurityException e) {
                throw new IOException("no TLS: " + e, e);
            }
            https.setExecutor(executor);
            https.createContext("/", handler);
            https.start();
        }
        return https.getAddress().getPort();
    }

    private static KeyStore certificate() throws IOException {
        try {
            Path dir = Files.createTempDirectory("backend-tls");
            Path keys = dir.resolve("backend.p12");
            Path javaHome = Path.of(System.getProperty("java.home"));
            Process keytool = new ProcessBuilder(javaHome.resolve("bin/keytool").toString(), "-genkeypair",
                    "-alias", "backend", "-keyalg", "EC", "-groupname", "secp256r1", "-dname", "CN=127.0.0.1",
                    "-ext", "san=ip:127.0.0.1,dns:localhost", "-validity", "30", "-storetype", "PKCS12",
                    "-keystore", keys.toString(), "-storepass", new String(PASSWORD))
                    .redirectErrorStream(true).start();
            String output = new String(keytool.getInputStream().readAllBytes());
            if (keytool.waitFor() != 0) throw new IOException("keytool: " + output);
            KeyStore key = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(keys)) {
                key.load(in, PASSWORD);
            }
            KeyStore trust = KeyStore.getInstance(KeyStore.getDefaultType());
            Path cacerts = javaHome.resolve("lib/security/cacerts");
            if (!Files.isReadable(cacerts)) trust.load(null, null);
            else try (InputStream in = Files.newInputStream(cacerts)) {
                trust.load(in, "changeit".toCharArray());
            }
            trust.setCertificateEntry("stand-in-backend", key.getCertificate("backend"));
            Path trustFile = dir.resolve("trust.p12");
            try (OutputStream out = Files.newOutputStream(trustFile)) {
                trust.store(out, PASSWORD);
            }
            System.setProperty("javax.net.ssl.trustStore", trustFile.toString());
            System.setProperty("javax.net.ssl.trustStorePassword", new String(PASSWORD));
            System.setProperty("javax.net.ssl.trustStoreType", trust.getType());
            return key;
        } catch (GeneralSecurityException | InterruptedException e) {
            throw new IOException("no certificate: " + e, e);
        }
    }
}
