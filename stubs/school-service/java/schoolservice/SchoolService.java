/*
 * Stand-in for the school's web service (the real one can't be had): a SOAP 1.1 server on
 * loopback that answers the app's operations from made-up school records through the Engine.
 * Port: system property school.service.port (default 8089); data folder: system property
 * school.service.data (default stubs/school-service/data, relative to the project root).
 * SOAP is answered on every path ending in .asmx; other paths go to the handlers put in REST;
 * the files the records name (/Uploads/…, /files/…) are served from the data folder.
 */
package schoolservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;

public class SchoolService {

    static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    static final String NAMESPACE = "http://tempuri.org/";
    static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    /** Plain HTTP paths (REST calls, uploads): path prefix → handler; the longest prefix wins. */
    public static final Map<String, HttpHandler> REST = new ConcurrentHashMap<>();

    private static HttpServer server;
    private static ExecutorService executor;
    private static Engine engine;
    private static File dataDir;

    public static void main(String[] args) throws Exception {
        System.out.println("School service stand-in at " + start());
        Thread.currentThread().join();
    }

    /** Starts the service once in this JVM, with the records loaded fresh; returns its address. */
    public static synchronized String start() throws IOException {
        if (server == null) {
            int port = Integer.parseInt(System.getProperty("school.service.port", "8089"));
            String baseUrl = "http://127.0.0.1:" + port;
            dataDir = new File(System.getProperty("school.service.data", "stubs/school-service/data"));
            engine = new Engine(dataDir, baseUrl);
            REST.put("/Uploads/", SchoolService::file);
            REST.put("/files/", SchoolService::file);
            REST.put("/OnlinePayment_App.aspx", HooksCart::paymentPage);
            REST.put("/PaymentFailure_App.aspx", HooksCart::paymentFailurePage);
            REST.put("/Receipt/PrintReceipt_NewWeb", HooksCart::receiptPage);
            HooksProfile.register();
            REST.put("/Receipt/EvaluationReportCard_App", HooksLearning::evaluationReportPage);
            REST.put("/Receipt/OtherExamsReport_App", HooksLearning::otherExamsReportPage);
            REST.put("/api/DesignMate/", HooksLearning::designMate);
            HooksFees.register();
            HooksNotesClassesConcerns.register();
            HooksSchoolDay.register();
            HooksGallery.register();
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.createContext("/", SchoolService::handle);
            executor = Executors.newCachedThreadPool();
            server.setExecutor(executor);
            server.start();
        }
        return engine.baseUrl;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            engine = null;
        }
    }

    /** The running engine (its records), e.g. to look at what a save changed. */
    public static synchronized Engine engine() {
        return engine;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.toLowerCase().endsWith(".asmx") && exchange.getRequestMethod().equals("POST")) {
                soap(exchange);
                return;
            }
            String best = null;
            for (String prefix : REST.keySet()) {
                if (path.startsWith(prefix) && (best == null || prefix.length() > best.length())) {
                    best = prefix;
                }
            }
            if (best != null) {
                REST.get(best).handle(exchange);
            } else {
                send(exchange, 404, "text/plain; charset=utf-8", "Not found: " + path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    /** A file the records name (/Uploads/…, /files/…): the file at that path under the data folder. */
    private static void file(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        File file = new File(dataDir, path);
        if (path.contains("..") || !file.isFile()) {
            send(exchange, 404, "text/plain; charset=utf-8", "Not found: " + path);
            return;
        }
        String type = URLConnection.guessContentTypeFromName(file.getName());
        send(exchange, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file.toPath()));
    }

    private static void soap(HttpExchange exchange) throws IOException {
        String operation = null;
        String reply;
        int status = 200;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element envelope = factory.newDocumentBuilder().parse(exchange.getRequestBody()).getDocumentElement();
            Element body = firstChild(envelope, "Body");
            Element request = body == null ? null : firstChild(body, null);
            if (request == null) {
                throw new IllegalArgumentException("The request has no SOAP Body content.");
            }
            operation = request.getLocalName();
            Map<String, String> props = new LinkedHashMap<>();
            for (Node n = request.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element) {
                    Element p = (Element) n;
                    props.put(p.getLocalName(), "true".equals(p.getAttributeNS(XSI, "nil")) ? null : p.getTextContent());
                }
            }
            Engine current = engine();
            if (!current.knows(operation)) {
                throw new IllegalArgumentException("Server did not recognize the operation " + operation + ".");
            }
            String result = current.answer(operation, props);
            reply = "<" + operation + "Response xmlns=\"" + NAMESPACE + "\"><" + operation + "Result>"
                    + escape(result) + "</" + operation + "Result></" + operation + "Response>";
        } catch (Exception e) {
            if (!(e instanceof IllegalArgumentException)) {
                e.printStackTrace();
            }
            status = 500;
            reply = "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>"
                    + escape(String.valueOf(e.getMessage())) + "</faultstring></soap:Fault>";
        }
        send(exchange, status, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"" + SOAP_ENV + "\" xmlns:xsi=\"" + XSI + "\"><soap:Body>"
                + reply + "</soap:Body></soap:Envelope>");
    }

    private static Element firstChild(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (localName == null || localName.equals(n.getLocalName()))) {
                return (Element) n;
            }
        }
        return null;
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** Sends a whole reply; for REST handlers too. */
    public static void send(HttpExchange exchange, int status, String contentType, String text) throws IOException {
        send(exchange, status, contentType, text.getBytes(StandardCharsets.UTF_8));
    }

    public static void send(HttpExchange exchange, int status, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
