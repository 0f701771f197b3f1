// Stand-in for the revenue department's SOAP web service (Service.asmx) that the app calls; local test use only.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import javax.xml.parsers.DocumentBuilderFactory;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

/** SOAP 1.1 stand-in: POST dispatches on the first child of Body; GET /pdf serves generated report PDFs. */
public class StandInServer {
    interface H { String call(Req r) throws Exception; }

    /** One SOAP call: scalar parameters (case-insensitive names) and item lists of nested wrappers. */
    static class Req {
        String method, base;
        final Map<String, String> p = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        final LinkedHashMap<String, String> ordered = new LinkedHashMap<>();
        final Map<String, List<Map<String, String>>> lists = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        String get(String k) { String v = p.get(k); return v == null ? "" : v.trim(); }
        List<Map<String, String>> list(String k) { return lists.getOrDefault(k, new ArrayList<>()); }
    }

    final Data d;
    final Map<String, H> handlers = new HashMap<>();
    private HttpServer srv;
    private ExecutorService pool;

    private StandInServer(Data d) {
        this.d = d;
        Masters.register(this);
        Users.register(this);
        Land.register(this);
        Crops.register(this);
        Mutations.register(this);
        Finance.register(this);
        Docs.register(this);
    }

    public static StandInServer start(int port) {
        StandInServer s;
        try {
            s = new StandInServer(Data.load());
            s.srv = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) { throw new UncheckedIOException(e); }
        s.srv.createContext("/", s::handle);
        s.pool = Executors.newFixedThreadPool(4);
        s.srv.setExecutor(s.pool);
        s.srv.start();
        return s;
    }

    public int port() { return srv.getAddress().getPort(); }
    public String url() { return "http://127.0.0.1:" + port() + "/Service.asmx"; }
    public void stop() { srv.stop(0); pool.shutdownNow(); }
    /** Copies of the stored rows of a table whose columns equal the given values, for tests to read what was saved. */
    public List<Map<String, String>> rows(String table, String... kv) {
        synchronized (d) { List<Map<String, String>> l = new ArrayList<>(); for (Map<String, String> r : d.find(table, kv)) l.add(new LinkedHashMap<>(r)); return l; }
    }

    public static void main(String[] args) {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8085);
        System.out.println("Stand-in SOAP service at " + s.url() + " (namespace http://tempuri.org/)");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + port());
            if (ex.getRequestMethod().equals("GET")) { getPdf(ex); return; }
            byte[] body = ex.getRequestBody().readAllBytes();
            if ("gzip".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Content-Encoding")))
                body = new GZIPInputStream(new ByteArrayInputStream(body)).readAllBytes();
            Req r;
            try { r = parse(body); } catch (Exception e) { send(ex, 500, fault("Bad SOAP request: " + e.getMessage())); return; }
            r.base = base;
            H h = handlers.get(r.method);
            if (h == null) { send(ex, 500, fault("Unknown web method '" + r.method + "'")); return; }
            String result;
            synchronized (d) { result = h.call(r); }
            if (result == null || result.isEmpty()) result = "Error";
            send(ex, 200, envelope("<" + r.method + "Response xmlns=\"http://tempuri.org/\"><" + r.method + "Result>"
                    + esc(result) + "</" + r.method + "Result></" + r.method + "Response>"));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, fault("Server error: " + e));
        } finally { ex.close(); }
    }

    private void getPdf(HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<>();
        String qs = ex.getRequestURI().getRawQuery();
        if (qs != null) for (String kv : qs.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) q.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        String pdf;
        synchronized (d) { pdf = ex.getRequestURI().getPath().startsWith("/pdf") ? Docs.pdf(d, q.get("type"), q.getOrDefault("srno", ""), q.getOrDefault("khasra", ""), q.get("doc")) : null; }
        byte[] b = (pdf == null ? "Not found" : pdf).getBytes(StandardCharsets.ISO_8859_1);
        ex.getResponseHeaders().set("Content-Type", pdf == null ? "text/plain" : "application/pdf");
        ex.sendResponseHeaders(pdf == null ? 404 : 200, b.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(b); }
    }

    static Req parse(byte[] body) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        f.setExpandEntityReferences(false);
        f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        Document doc = f.newDocumentBuilder().parse(new ByteArrayInputStream(body));
        Element bodyEl = null;
        for (Element e : all(doc.getDocumentElement())) if (local(e).equals("Body")) { bodyEl = e; break; }
        if (bodyEl == null) throw new IllegalArgumentException("no Body");
        List<Element> m = kids(bodyEl);
        if (m.isEmpty()) throw new IllegalArgumentException("empty Body");
        Req r = new Req();
        r.method = local(m.get(0));
        for (Element c : kids(m.get(0))) {
            List<Element> items = kids(c);
            if (items.isEmpty()) { r.p.put(local(c), text(c)); r.ordered.put(local(c), text(c)); continue; }
            List<Map<String, String>> l = new ArrayList<>();
            for (Element it : items) {
                Map<String, String> row = new LinkedHashMap<>();
                for (Element fld : kids(it)) row.put(local(fld), text(fld));
                l.add(row);
            }
            r.lists.put(local(c), l);
            if (local(c).equals("Param")) for (Map<String, String> kv : l) {    // ColValKVM list -> plain parameters
                r.p.put(kv.getOrDefault("A_ColName", ""), kv.getOrDefault("A_ColVal", ""));
                r.ordered.put(kv.getOrDefault("A_ColName", ""), kv.getOrDefault("A_ColVal", ""));
            }
        }
        return r;
    }

    private static String local(Node n) { String l = n.getLocalName(); if (l == null) { l = n.getNodeName(); l = l.substring(l.indexOf(':') + 1); } return l; }
    private static String text(Element e) { return "true".equals(e.getAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "null")) ? "" : e.getTextContent(); }
    private static List<Element> kids(Element e) {
        List<Element> l = new ArrayList<>();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element) l.add((Element) n);
        return l;
    }
    private static List<Element> all(Element e) { List<Element> l = new ArrayList<>(); l.add(e); for (Element k : kids(e)) l.addAll(all(k)); return l; }

    private static String envelope(String inner) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\""
                + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><soap:Body>"
                + inner + "</soap:Body></soap:Envelope>";
    }
    private static String fault(String msg) { return envelope("<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + esc(msg) + "</faultstring></soap:Fault>"); }

    private static void send(HttpExchange ex, int code, String xml) throws IOException {
        byte[] b = xml.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(b); }
    }

    // ---------------- helpers shared by the method groups ----------------
    static String esc(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\r", "&#13;"); }

    /** JSON array of objects; String values quoted (no '/' escaping, so embedded tags stay readable), numbers bare. */
    static String json(List<? extends Map<String, ?>> rows) {
        StringBuilder b = new StringBuilder("[");
        for (Map<String, ?> r : rows) { if (b.length() > 1) b.append(','); b.append(obj(r)); }
        return b.append(']').toString();
    }
    @SuppressWarnings("unchecked")
    static String obj(Map<String, ?> r) {
        StringBuilder b = new StringBuilder("{");
        for (Map.Entry<String, ?> e : r.entrySet()) {
            if (b.length() > 1) b.append(',');
            b.append(str(e.getKey())).append(':').append(e.getValue() instanceof Number ? e.getValue().toString()
                    : e.getValue() instanceof List ? json((List<Map<String, ?>>) e.getValue()) : str(String.valueOf(e.getValue())));
        }
        return b.append('}').toString();
    }
    static String str(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') b.append('\\').append(c);
            else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
            else b.append(c);
        }
        return b.append('"').toString();
    }
    /** JSON list, or "Error" when empty (the callers' "no data"). */
    static String jsonOrError(List<? extends Map<String, ?>> rows) { return rows.isEmpty() ? "Error" : json(rows); }
    static Map<String, Object> o(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        return m;
    }
    /** One record of tags: tags("a","1","b","2") = "<a>1</a><b>2</b>". */
    static String tags(String... kv) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) b.append('<').append(kv[i]).append('>').append(kv[i + 1] == null ? "" : kv[i + 1]).append("</").append(kv[i]).append('>');
        return b.toString();
    }
    /** DataSet-like XML of records ("Error" when none). */
    static String dataset(List<String> records) {
        if (records.isEmpty()) return "Error";
        StringBuilder b = new StringBuilder("<NewDataSet>");
        for (String r : records) b.append("<Table>").append(r).append("</Table>");
        return b.append("</NewDataSet>").toString();
    }
    static String sha256(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02X", x));
            return b.toString();
        } catch (Exception e) { throw new RuntimeException(e); }
    }
    private static final SecureRandom RND = new SecureRandom();
    static String otp() { return String.format("%06d", RND.nextInt(1000000)); }
    static String now(String fmt) { return new SimpleDateFormat(fmt, Locale.ROOT).format(new Date()); }
    /** Current agricultural year, e.g. "2026-2027" from July 2026. */
    static String cropYear() {
        Calendar c = Calendar.getInstance();
        int y = c.get(Calendar.YEAR) - (c.get(Calendar.MONTH) < Calendar.JULY ? 1 : 0);
        return y + "-" + (y + 1);
    }
    static String nz(String s, String dflt) { return s == null || s.trim().isEmpty() ? dflt : s; }
}
