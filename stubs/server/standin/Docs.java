// Stand-in for the revenue service's report-PDF request and document web methods, and the signed B-I / P-II PDFs they link to.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.*;

import static standin.StandInServer.*;

/** Spec 3.L; PDFs are written by hand (one page, Helvetica, ASCII text built from the record). */
class Docs {
    static void register(StandInServer s) {
        Data d = s.d;
        Map<String, H> m = s.handlers;

        m.put("InsertRequestForPDF", r -> {    // the stored type follows the report type sent: "B-I" is B1, "P-II" is P2
            Map<String, String> k = d.khasra(r.get("Srno"), r.get("Khasra"));
            if (k == null) return "Error: खसरा नहीं मिला";
            String rt = r.get("ReportType"), type = rt.equals("P-II") ? "P2" : rt.equals("B-I") ? "B1" : "BOTH";
            String id = "" + (202600000 + d.rows("pdfreq").size() + 1);
            d.add("pdfreq", "reqid", id, "srno", k.get("srno"), "khasra", k.get("khasra"), "type", type, "imei", r.get("IMEI"), "name", r.get("Name"),
                    "mobile", r.get("MobileNumber"), "docb1", type.equals("P2") ? "-" : "B1-" + id, "docp2", type.equals("B1") ? "-" : "P2-" + id, "signed", "N", "date", now("yyyy-MM-dd"));
            return id;
        });
        m.put("GETGeneratedPDFDetail", r -> {
            String signed = r.get("Flag").equalsIgnoreCase("SIGNED") ? "Y" : "N";
            List<String> l = new ArrayList<>();
            for (Map<String, String> q : d.find("pdfreq", "signed", signed)) {
                if (!r.get("IMEI").isEmpty() && !q.get("imei").equals(r.get("IMEI"))) continue;
                Map<String, String> k = d.khasra(q.get("srno"), q.get("khasra")), v = d.vill(q.get("srno"));
                List<Map<String, String>> os = d.owners(k);
                l.add(tags("OSRNO", q.get("srno"), "KHASRANO", q.get("khasra"), "BASRANO", k == null ? "-" : k.get("basra"),
                        "DOCUMENTID_B1", q.get("docb1"), "DOCUMENTID_P2", q.get("docp2"), "OWNERNAME", os.isEmpty() ? "-" : d.fullName(os.get(0)),
                        "VILLCDNAME", v.get("name"), "PATHFORB1", path(d, q, k, "B1", r.base), "PATHFORP2", path(d, q, k, "P2", r.base),
                        "DIST", d.dist(v.get("dist")).get("name"), "TEHSIL", d.teh(v.get("teh")).get("name"),
                        "B1_SHOW_FLAG", q.get("type").equals("P2") ? "N" : q.get("type").equals("BOTH") ? "Y" : "B"));
            }
            return dataset(l);
        });
        m.put("Get_PDFLink_for_B1_P2", r -> {    // the caller writes the returned text to a .pdf file as it is
            Map<String, String> k = Land.pick(d, r.get("villno"), r.get("khasrano"));
            if (k == null) return "Error";
            return pdf(d, r.get("getB1P2Flag").equals("B1") ? "B1" : "P2", k.get("srno"), k.get("khasra"), null);
        });
    }

    private static String path(Data d, Map<String, String> q, Map<String, String> k, String type, String base) {
        String doc = q.get(type.equals("B1") ? "docb1" : "docp2");
        return q.get("signed").equals("Y") && k != null && !doc.equals("-") ? Land.url(base, type, k, doc) : "-";
    }

    /** English / ASCII form of a name: the row's *_en column, else its ASCII characters. */
    private static String en(Map<String, String> row, String col) {
        if (row == null) return "-";
        String e = row.getOrDefault(col + "_en", "");
        if (!e.isEmpty()) return e;
        String a = row.getOrDefault(col, "").replaceAll("[^\\x20-\\x7E]", "").trim();
        return a.isEmpty() ? "(" + row.getOrDefault("oid", row.getOrDefault("srno", "-")) + ")" : a;
    }

    /** The B-I (khata) or P-II (khasra) report as a PDF document; null if the khasra is unknown. */
    static String pdf(Data d, String type, String srno, String khasra, String doc) {
        Map<String, String> k = d.khasra(srno, khasra);
        if (k == null || type == null) return null;
        Map<String, String> v = d.vill(k.get("srno"));
        List<String> L = new ArrayList<>();
        L.add(type.equals("B1") ? "B-I (Khatauni) - record of the khata" : "P-II (Khasra) - record of the field");
        L.add("District: " + en(d.dist(v.get("dist")), "name") + "    Tehsil: " + en(d.teh(v.get("teh")), "name"));
        L.add("Village: " + en(v, "name") + " (village no. " + v.get("srno") + ", code " + v.get("old") + ")    Halka: " + v.get("halka"));
        L.add("Khata (basra) no.: " + k.get("basra") + (type.equals("P2") ? "    Khasra no.: " + k.get("khasra") : ""));
        L.add("");
        List<Map<String, String>> os = d.owners(k);
        L.add("Owners (" + os.size() + "):");
        for (int i = 0; i < os.size(); i++) L.add("  " + (i + 1) + ". " + en(os.get(i), "name") + ", son/daughter/wife of " + en(os.get(i), "father"));
        L.add("");
        if (type.equals("B1")) {
            double tot = 0;
            L.add("Khasras of the khata:");
            for (Map<String, String> x : d.khata(k.get("srno"), k.get("basra"))) {
                tot += Data.num(x.get("area"));
                L.add("  Khasra " + x.get("khasra") + "   area " + x.get("area") + " ha   land revenue Rs " + x.get("bhurajaswa") + "   cess Rs " + x.get("upkar"));
                for (Map<String, String> l : d.activeLoans(x.get("srno"), x.get("khasra"))) L.add("      mortgaged: loan account " + l.get("acc") + ", IFSC " + l.get("ifsc") + ", Rs " + l.get("amount") + ", " + l.get("date"));
            }
            L.add("  Total area: " + Data.ha(tot) + " ha");
        } else {
            double area = Data.num(k.get("area")), ir = Data.num(k.get("irarea"));
            L.add("Area: " + Data.ha(area) + " ha    irrigated " + Data.ha(ir) + " ha    unirrigated " + Data.ha(Math.max(0, area - ir)) + " ha");
            String year = d.latestYear(k.get("srno"), k.get("khasra"), null);
            L.add("Crops " + (year.isEmpty() ? "- none recorded" : year) + ":");
            for (Map<String, String> c : d.find("cropentry", "srno", k.get("srno"), "khasra", k.get("khasra"), "year", year))
                L.add("  " + (c.get("season").equals("2") ? "Kharif" : c.get("season").equals("1") ? "Rabi" : "Zaid") + ": " + en(d.one("crop", "code", c.get("code")), "name")
                        + " " + c.get("area") + " ha" + (c.get("irr").equals("Y") ? " (irrigated)" : ""));
            List<Map<String, String>> loans = d.activeLoans(k.get("srno"), k.get("khasra"));
            L.add("Mortgage: " + (loans.isEmpty() ? "none" : ""));
            for (Map<String, String> l : loans) L.add("  loan account " + l.get("acc") + ", IFSC " + l.get("ifsc") + ", Rs " + l.get("amount") + ", " + l.get("date"));
        }
        L.add("");
        L.add(doc == null ? "Unsigned copy generated " + now("dd/MM/yyyy HH:mm") : "Digitally signed document no. " + doc);
        return write(L);
    }

    /** A one-page PDF 1.4 file with the given text lines (ASCII). */
    static String write(List<String> lines) {
        StringBuilder c = new StringBuilder("BT\n/F1 11 Tf\n14 TL\n50 800 Td\n");
        for (String l : lines) c.append('(').append(l.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)").replaceAll("[^\\x20-\\x7E]", "?")).append(") Tj T*\n");
        c.append("ET");
        String[] obj = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + c.toString().getBytes(StandardCharsets.US_ASCII).length + " >>\nstream\n" + c + "\nendstream"};
        StringBuilder p = new StringBuilder("%PDF-1.4\n");
        int[] off = new int[obj.length];
        for (int i = 0; i < obj.length; i++) { off[i] = p.length(); p.append(i + 1).append(" 0 obj\n").append(obj[i]).append("\nendobj\n"); }
        int xref = p.length();
        p.append("xref\n0 ").append(obj.length + 1).append("\n0000000000 65535 f \n");
        for (int o : off) p.append(String.format("%010d 00000 n \n", o));
        p.append("trailer\n<< /Size ").append(obj.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return p.toString();
    }
}
