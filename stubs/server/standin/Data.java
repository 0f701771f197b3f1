// Stand-in for the revenue department's land-record database behind its SOAP service: in-memory tables loaded from data.txt.
package standin;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;

/** Tables of rows (column -> text), read from data.txt: "[table]" line, a header line "col|col|...", then rows. */
class Data {
    final Map<String, List<Map<String, String>>> t = new LinkedHashMap<>();
    private final Map<String, String[]> heads = new HashMap<>();

    static Data load() throws IOException {
        InputStream in = Data.class.getResourceAsStream("data.txt");
        if (in == null) in = Files.newInputStream(Paths.get("stubs/server/standin/data.txt"));
        Data d = new Data();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line, table = null;
            while ((line = r.readLine()) != null) {
                line = line.trim().replace("{CROPYEAR}", StandInServer.cropYear());
                if (line.isEmpty() || line.startsWith("#")) continue;
                if (line.startsWith("[")) { table = line.substring(1, line.length() - 1); d.t.put(table, new ArrayList<>()); continue; }
                String[] f = line.split("\\|", -1);
                if (!d.heads.containsKey(table)) { d.heads.put(table, f); continue; }
                Map<String, String> row = new LinkedHashMap<>();
                String[] h = d.heads.get(table);
                for (int i = 0; i < h.length; i++) row.put(h[i], i < f.length ? f[i].trim() : "");
                d.t.get(table).add(row);
            }
        }
        return d;
    }

    List<Map<String, String>> rows(String table) { return t.computeIfAbsent(table, k -> new ArrayList<>()); }

    /** Rows whose columns equal the given values: find("village", "teh", "01", "ri", "11"). */
    List<Map<String, String>> find(String table, String... kv) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> r : rows(table)) {
            boolean ok = true;
            for (int i = 0; i < kv.length && ok; i += 2) ok = kv[i + 1] != null && kv[i + 1].trim().equals(r.get(kv[i]));
            if (ok) out.add(r);
        }
        return out;
    }

    Map<String, String> one(String table, String... kv) { List<Map<String, String>> l = find(table, kv); return l.isEmpty() ? null : l.get(0); }

    /** Adds a row; columns of the table's header that are not given are "". */
    Map<String, String> add(String table, String... kv) {
        Map<String, String> row = new LinkedHashMap<>();
        for (String h : heads.getOrDefault(table, new String[0])) row.put(h, "");
        for (int i = 0; i < kv.length; i += 2) row.put(kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        rows(table).add(row);
        return row;
    }

    /** Next number for a numeric id column (max + 1). */
    int next(String table, String col) {
        int m = 0;
        for (Map<String, String> r : rows(table)) m = Math.max(m, toInt(r.get(col).replaceAll("\\D", "")));
        return m + 1;
    }

    static int toInt(String s) { try { return Integer.parseInt(s.trim()); } catch (Exception e) { return 0; } }
    static double num(String s) { try { return Double.parseDouble(s.trim()); } catch (Exception e) { return 0; } }
    static String ha(double v) { return String.format(Locale.ROOT, "%.4f", Math.round(v * 10000) / 10000.0 + 0.0); }
    static String rs(double v) { return String.format(Locale.ROOT, "%.2f", Math.round(v * 100) / 100.0 + 0.0); }

    // ---- common look-ups ----
    /** Village by srno, or by its old (GIS) code. */
    Map<String, String> vill(String id) { Map<String, String> v = one("village", "srno", id); return v != null ? v : one("village", "old", id); }
    String srno(String id) { Map<String, String> v = vill(id); return v == null ? id : v.get("srno"); }
    Map<String, String> khasra(String srno, String k) { return one("khasra", "srno", srno(srno), "khasra", k); }
    /** Approved khasras of a village (not pending/rejected proposals). */
    List<Map<String, String>> khasras(String srno) {
        List<Map<String, String>> l = new ArrayList<>();
        for (Map<String, String> k : find("khasra", "srno", srno(srno))) if (k.get("status").equals("A")) l.add(k);
        return l;
    }
    List<Map<String, String>> khata(String srno, String basra) {
        List<Map<String, String>> l = new ArrayList<>();
        for (Map<String, String> k : khasras(srno)) if (k.get("basra").equals(basra)) l.add(k);
        return l;
    }
    List<Map<String, String>> owners(String srno, String basra) { return find("owner", "srno", srno(srno), "basra", basra); }
    List<Map<String, String>> owners(Map<String, String> k) { return k == null ? new ArrayList<>() : owners(k.get("srno"), k.get("basra")); }
    String fullName(Map<String, String> o) { return (o.get("name") + " " + o.get("name1")).trim(); }
    String fatherName(Map<String, String> o) { return (o.get("father") + " " + o.get("father1")).trim(); }
    String cropName(String code) { Map<String, String> c = one("crop", "code", code); return c == null ? code : c.get("name"); }
    String seasonName(String s) { return s.equals("2") ? "खरीफ" : s.equals("1") ? "रबी" : "जायद"; }
    Map<String, String> teh(String id) { return one("tehsil", "id", id); }
    Map<String, String> dist(String id) { return one("district", "id", id); }
    Map<String, String> user(String uid) { return one("user", "uid", uid); }
    List<Map<String, String>> halkaVillages(String dist, String teh, String halka) { return find("village", "dist", dist, "teh", teh, "halka", halka); }
    /** Villages of the patwari whose id is PATddtthhh. */
    List<Map<String, String>> patVillages(String uid) {
        return uid.length() < 8 ? new ArrayList<>() : halkaVillages(uid.substring(3, 5), uid.substring(5, 7), uid.substring(7));
    }
    /** Latest crop year recorded for a khasra, "" if none. */
    String latestYear(String srno, String k, String season) {
        String y = "";
        for (Map<String, String> c : find("cropentry", "srno", srno, "khasra", k))
            if ((season == null || c.get("season").equals(season)) && c.get("year").compareTo(y) > 0) y = c.get("year");
        return y;
    }
    List<Map<String, String>> activeLoans(String srno, String k) { return find("loan", "srno", srno(srno), "khasra", k, "active", "Y"); }
}
