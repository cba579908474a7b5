package reports;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the game's report server, which cannot be had: it listens on loopback, takes the
 * reports the game POSTs (form fields s = subject, b = Base64 of the report text, k = key),
 * decodes each, keeps it and prints it, and answers 200, or 400 for a form it cannot read.
 * Run it with: java stubs/reports/reports/ReportServer.java [port]
 */
public final class ReportServer {
    /** One report as it arrived: its subject and its decoded text. */
    public static final class Report {
        public final String subject;
        public final String text;

        Report(String subject, String text) {
            this.subject = subject;
            this.text = text;
        }
    }

    private final HttpServer server;
    private final List<Report> reports = new ArrayList<>();

    public ReportServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The address the game's report.url setting takes. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/reports";
    }

    public synchronized List<Report> reports() {
        return new ArrayList<>(reports);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 405;
        if ("POST".equals(exchange.getRequestMethod())) {
            Map<String, String> form = new HashMap<>();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            status = 400;
            if (form.containsKey("s") && form.containsKey("b")) {
                try {
                    Report report = new Report(form.get("s"), new String(Base64.getDecoder().decode(form.get("b"))));
                    synchronized (this) {
                        reports.add(report);
                    }
                    System.out.println("Report: " + report.subject + "\n" + report.text);
                    status = 200;
                } catch (IllegalArgumentException notBase64) {
                    status = 400;
                }
            }
        }
        byte[] answer = (status == 200 ? "OK" : "Bad request").getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    public static void main(String[] args) throws IOException {
        ReportServer server = new ReportServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Reports are taken at " + server.url());
    }
}
