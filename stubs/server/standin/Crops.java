// Stand-in for the revenue service's crop-survey (girdawari) and girdawari-check web methods.
package standin;

import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static standin.StandInServer.*;

/** Spec 3.D (crops, girdawari, girdawari jaanch). */
class Crops {
    static void register(StandInServer s) {
        Data d = s.d;
        Map<String, H> m = s.handlers;

        m.put("GetCropDetailsOfHalka_JS", r -> {
            List<Map<String, ?>> l = new ArrayList<>();
            for (Map<String, String> c : halkaCrops(d, r.get("UserId"), r.get("LAST_UPDATED_DATE")))
                l.add(o("A", c.get("khasra"), "B", c.get("srno"), "C", c.get("season"), "D", c.get("year"), "E", c.get("code"), "F", c.get("area"), "G", c.get("irr"), "H", c.get("updated")));
            return jsonOrError(l);
        });
        m.put("GetCropDetailsOfHalka", r -> {
            List<String> l = new ArrayList<>();
            for (Map<String, String> c : halkaCrops(d, r.get("UserId"), ""))
                l.add(tags("KhasraNo", c.get("khasra"), "Csrno", c.get("srno"), "Cseason", c.get("season"), "Cyear", c.get("year"), "CropCode", c.get("code"), "Area", c.get("area"), "Isirrigated", c.get("irr")));
            return dataset(l);
        });
        m.put("SynchCropDetail", r -> {    // one CropDetail per khasra; reply "<Ccode>_<Y|N>%..." (trailing % so one item still contains it)
            StringBuilder b = new StringBuilder();
            for (Map<String, String> c : r.list("Crops")) {
                String ccode = g(c, "C_Ccode"), srno = d.srno(g(c, "C_CSRNO")), kh = g(c, "C_KHASRANO"), year = g(c, "C_cyear"), season = g(c, "C_CSEASON");
                Map<String, String> k = d.khasra(srno, kh);
                if (k == null || year.isEmpty() || season.isEmpty()) { b.append(ccode).append("_N%"); continue; }
                List<String[]> crops = new ArrayList<>();    // code, area, irrigated, buai, fasal
                crops.add(new String[]{g(c, "C_CCROPCODE"), g(c, "C_croparea"), g(c, "C_irrigated"), g(c, "C_buaiprakar"), g(c, "C_fasalkism")});
                for (int i = 1; i <= 10; i++)
                    crops.add(new String[]{g(c, "C_CCROPCD" + i), g(c, "C_croparea" + i), g(c, "C_irrigated" + i), i < 10 ? g(c, "C_buaiprakar" + i) : "", i < 10 ? g(c, "C_fasalkism" + i) : ""});
                d.rows("cropentry").removeAll(d.find("cropentry", "srno", srno, "khasra", kh, "year", year, "season", season));
                String upd = nz(g(c, "C_entrydate"), now("yyyy-MM-dd HH:mm:ss"));
                for (String[] x : crops)
                    if (!x[0].isEmpty() && !x[0].equals("0"))
                        d.add("cropentry", "srno", srno, "khasra", kh, "year", year, "season", season, "code", x[0], "area", nz(x[1], "0"), "irr", nz(x[2], "N"),
                                "kism", nz(x[4], "1"), "buai", nz(x[3], "1"), "updated", upd, "user", g(c, "C_userid"));
                if (!g(c, "C_CSOURCEIR").isEmpty() && !g(c, "C_CSOURCEIR").equals("0")) k.put("sinchai", irrigationSource(d, g(c, "C_CSOURCEIR")));
                b.append(ccode).append("_Y%");
            }
            return b.length() == 0 ? "Error" : b.toString();
        });
        m.put("GetLatestGirdwari_JS", r -> {
            String srno = d.srno(r.get("Vsrno")), kh = r.get("Khasrano"), season = r.get("Season").isEmpty() ? null : r.get("Season");
            String year = d.latestYear(srno, kh, season);
            List<Map<String, ?>> l = new ArrayList<>();
            for (Map<String, String> c : d.find("cropentry", "srno", srno, "khasra", kh, "year", year))
                if (season == null || c.get("season").equals(season))
                    l.add(o("A", c.get("khasra"), "B", c.get("srno"), "C", c.get("season"), "D", c.get("year"), "E", c.get("code"), "F", c.get("area"),
                            "G", c.get("irr"), "H", c.get("updated"), "I", c.get("kism"), "J", c.get("buai")));
            return jsonOrError(l);
        });
        m.put("RepeatCropOfSelectedKhasra", r -> {    // copies each khasra's latest earlier year into the current crop year
            String srno = d.srno(r.get("Srno")), cur = cropYear();
            int n = 0;
            Matcher mt = Pattern.compile("N'([^']*)'").matcher(r.get("MultipleKhasre"));
            while (mt.find()) {
                String kh = mt.group(1), prev = "";
                for (Map<String, String> c : d.find("cropentry", "srno", srno, "khasra", kh)) if (c.get("year").compareTo(cur) < 0 && c.get("year").compareTo(prev) > 0) prev = c.get("year");
                if (prev.isEmpty()) continue;
                d.rows("cropentry").removeAll(d.find("cropentry", "srno", srno, "khasra", kh, "year", cur));
                for (Map<String, String> c : d.find("cropentry", "srno", srno, "khasra", kh, "year", prev)) {
                    Map<String, String> x = d.add("cropentry");
                    x.putAll(c); x.put("year", cur); x.put("updated", now("yyyy-MM-dd HH:mm:ss")); x.put("user", r.get("USERID"));
                }
                n++;
            }
            return "" + n;
        });
        for (String name : new String[]{"SaveGirdawariJaanch", "SaveGirdawariJaanch_CTZN", "SaveGirdawariJaanch_CTZN_TRUTH"})
            m.put(name, r -> {
                String srno = d.srno(r.get("Vsrno")), kh = r.get("khasraNo");
                if (d.khasra(srno, kh) == null) return "Error: खसरा नहीं मिला";
                if (r.get("UID").isEmpty()) return "Error: user missing";
                boolean photo = !r.get("FileData").isEmpty();
                String id = "" + d.next("jaanch", "id");
                String file = photo ? (name.equals("SaveGirdawariJaanch") ? "GJ/GirdawariUpload/" + id + ".jpg"
                        : "GJ/GirdawariUploadPdf_Citizen/" + srno + "_" + kh + "_" + r.get("Season") + "_" + r.get("year") + ".jpg") : "";
                d.add("jaanch", "id", id, "uid", r.get("UID"), "year", r.get("year"), "season", r.get("Season"), "srno", srno, "khasra", kh,
                        "type", r.get("JaanchType"), "remark", r.get("Remark"), "crop", r.get("CropDetail"), "lat", r.get("LAT"), "lon", r.get("LONG"),
                        "file", file, "edate", now("dd/MM/yyyy HH:mm"), "source", name.endsWith("TRUTH") ? "T" : name.endsWith("CTZN") ? "C" : "G");
                return name.endsWith("TRUTH") ? "गिरदावरी सत्यापन सफलतापूर्वक दर्ज किया गया" : photo ? "गिरदावरी जांच / फोटो सफलतापूर्वक अपलोड की गई" : "गिरदावरी जांच सफलतापूर्वक दर्ज की गई";
            });
        m.put("GetGirdawariStatusOfKhata_JS", r -> {
            Map<String, String> k0 = d.khasra(r.get("Srno"), r.get("KhasraNo"));
            List<Map<String, ?>> l = new ArrayList<>();
            if (k0 != null) for (Map<String, String> k : d.khata(k0.get("srno"), k0.get("basra"))) {
                // Y = the girdawari of the season is entered (the citizen screen then loads its crops), N = not entered
                boolean entered = !d.find("cropentry", "srno", k.get("srno"), "khasra", k.get("khasra"), "year", r.get("year"), "season", r.get("season")).isEmpty();
                l.add(o("A", k.get("khasra"), "B", entered ? "Y" : "N"));
            }
            return jsonOrError(l);
        });
        m.put("GetGirdwariJaanchList_JS", r -> {
            List<Map<String, ?>> l = new ArrayList<>();
            for (Map<String, String> j : d.find("jaanch", "uid", r.get("UID"))) {
                Map<String, String> v = d.vill(j.get("srno"));
                l.add(o("KHASRANO", j.get("khasra"), "PASAL", j.get("crop"), "JANCHMEPAAIGAISTITHI", j.get("type").equals("1") ? "त्रुटि पाई गई" : "सही पाया गया",
                        "UPLOADFILE", j.get("file").isEmpty() ? "" : "/" + j.get("file"), "DISTRICTNAMEHINDI", d.dist(v.get("dist")).get("name"), "TEHSILNAMEHINDI", d.teh(v.get("teh")).get("name"),
                        "VILLAGENAME", v.get("name"), "EDATE", j.get("edate")));
            }
            return jsonOrError(l);
        });
    }

    private static String g(Map<String, String> m, String k) { String v = m.get(k); return v == null ? "" : v.trim(); }

    private static String irrigationSource(Data d, String code) { Map<String, String> x = d.one("irrsource", "code", code); return x == null ? code : x.get("name"); }

    private static List<Map<String, String>> halkaCrops(Data d, String uid, String since) {
        List<Map<String, String>> l = new ArrayList<>();
        for (Map<String, String> v : d.patVillages(uid))
            for (Map<String, String> c : d.find("cropentry", "srno", v.get("srno")))
                if (since.isEmpty() || c.get("updated").compareTo(since) > 0) l.add(c);
        return l;
    }
}
