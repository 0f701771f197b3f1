// Stand-in for the revenue service's khasra / B-I / P-II report, owner and tehsildar-approval web methods.
package standin;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.*;

import static standin.StandInServer.*;

/** Spec 3.C (khasra, reports, owners) and 3.I (tehsildar approvals of new khasras and pravisti). */
class Land {
    static final String NA = "-- N/A --";

    static void register(StandInServer s) {
        Data d = s.d;
        Map<String, H> m = s.handlers;

        m.put("Get_B1ANDP2_JS_New", r -> {
            Map<String, String> k = pick(d, r.get("srno"), r.get("val"));
            if (k == null || d.owners(k).isEmpty()) return "Error: no owner information";
            return json(Collections.singletonList(report(d, k, r.base, null)));
        });
        m.put("Get_B1ANDP2_JS", r -> {
            Map<String, String> k = pick(d, r.get("srno"), r.get("val"));
            if (k == null || d.owners(k).isEmpty()) return "Error: no owner information";
            return json(Collections.singletonList(report(d, k, r.base, r.get("ReportType").equals("B1") ? "B1" : "P2")));
        });
        m.put("Get_Owener_with_srno_Khasra_JS", r -> {    // MutFinal's OwnerList sends the khata (basra) number as KhasraNo
            Map<String, String> k = pick(d, r.get("Srno"), r.get("KhasraNo"));
            List<Map<String, ?>> l = new ArrayList<>();
            for (Map<String, String> o : d.owners(k)) l.add(o("OwnerDetails", ownerDetails(d, o), "OID", o.get("oid"), "Area", k.get("area")));
            return jsonOrError(l);
        });
        m.put("Get_OwenerAllDetail_With_srno_Khasra_JS", r -> {
            Map<String, String> o = d.one("owner", "oid", r.get("OID"));
            if (o == null) return "Error";
            // the OP* guardian fields also go out as tags: the guardian screen reads them from this text with split("<OPNAME>");
            // Gender goes out as the owner screen's spinner code (1 male, 2 female, 3 transgender)
            return json(Collections.singletonList(o("OCDNAME", o.get("name"), "OCDNAME1", o.get("name1"), "OFATHER", o.get("father"), "OFATHER1", o.get("father1"),
                    "MobileNo", o.get("mobile"), "OADDR1", o.get("addr"), "AadharNo", o.get("aadhar"), "LoanBook", o.get("loanbook"), "PHF_Flag", nz(o.get("phf"), "N"),
                    "OCASTE", o.get("category"), "subcaste_code", o.get("subcaste"), "Gender", Map.of("M", "1", "F", "2", "T", "3").getOrDefault(o.get("gender"), o.get("gender")),
                    "OPNAME", tags("OPNAME", o.get("opname")), "OPNAME1", tags("OPNAME1", o.get("opname1")),
                    "OPFNAME", tags("OPFNAME", o.get("opfname")), "OPFANME1", tags("OPFANME1", o.get("opfname1")))));
        });
        m.put("Get_KhasraList_JS", r -> {
            List<Map<String, ?>> l = new ArrayList<>();
            for (Map<String, String> k : d.khasras(r.get("srno"))) l.add(o("A", k.get("khasra"), "B", k.get("basra"), "C", k.get("area")));
            return jsonOrError(l);
        });
        m.put("Get_KhasraList_with_srno_JS", r -> {
            List<Map<String, ?>> l = new ArrayList<>();
            for (Map<String, String> k : d.khasras(r.get("srno"))) l.add(o("khasrano", k.get("khasra"), "basrano", k.get("basra")));
            return jsonOrError(l);
        });
        m.put("Get_KhasraList_of_Khata_JS", r -> {
            Map<String, String> k0 = d.khasra(r.get("srno"), r.get("KhasraNo"));
            List<Map<String, ?>> l = new ArrayList<>();
            if (k0 != null) for (Map<String, String> k : d.khata(k0.get("srno"), k0.get("basra"))) l.add(o("A", k.get("khasra"), "B", k.get("basra"), "C", k.get("area")));
            return jsonOrError(l);
        });
        m.put("GetKhasraFilteredByMobile_JS", r -> {
            List<Map<String, ?>> l = new ArrayList<>();
            for (Map<String, String> k : d.khasras(r.get("Srno")))
                for (Map<String, String> o : d.owners(k)) if (!r.get("Mobile").isEmpty() && o.get("mobile").equals(r.get("Mobile"))) { l.add(o("A", k.get("khasra"), "B", k.get("basra"), "C", k.get("area"))); break; }
            return jsonOrError(l);
        });
        m.put("Get_All_Oweners_of_Village_JS", r -> {
            List<Map<String, ?>> l = new ArrayList<>();
            for (Map<String, String> o : d.find("owner", "srno", d.srno(r.get("Srno")))) l.add(o("Name", d.fullName(o), "BasraNo", o.get("basra")));
            return jsonOrError(l);
        });
        m.put("Get_Single_OwnerDetails", r -> {    // owners of the village bearing the same name as the owners of khata "val"
            String srno = d.srno(r.get("srno"));
            List<String> l = new ArrayList<>();
            for (Map<String, String> o : d.owners(srno, r.get("val")))
                for (Map<String, String> x : d.find("owner", "srno", srno))
                    if (d.fullName(x).equals(d.fullName(o))) l.add(tags("Name", d.fullName(x) + " (खाता " + x.get("basra") + ", पिता " + d.fatherName(x) + ")"));
            return dataset(l);
        });
        m.put("Get_All_Oweners_of_Halka", r -> {
            List<String> l = new ArrayList<>();
            for (Map<String, String> v : d.halkaVillages(r.get("distID"), r.get("tehID"), r.get("Halka")))
                for (Map<String, String> k : d.khasras(v.get("srno")))
                    for (Map<String, String> o : d.owners(k))
                        l.add(tags("OCDNAME", o.get("name"), "OCDNAME1", o.get("name1"), "OFATHER", o.get("father"), "OFATHER1", o.get("father1"), "OADDR1", o.get("addr"),
                                "OOWNERCOD", o.get("oid"), "OCASTE", o.get("category"), "OCASTNM", o.get("castnm"), "category", o.get("category"), "subcaste_code", o.get("subcaste"),
                                "OSRNO", k.get("srno"), "KhasraNo", k.get("khasra"), "BasraNo", k.get("basra"), "MobileNo", o.get("mobile"), "LoanBook", o.get("loanbook"),
                                "Gender", o.get("gender"), "AadharNo", o.get("aadhar"), "userid", "", "entrydate", "", "MacAdds_DataEntryOP", "", "IPAddressOP", "",
                                "HF_Flag", o.get("hf"), "id", o.get("oid"), "OPNAME", o.get("opname"), "OPNAME1", o.get("opname1"), "OPFNAME", o.get("opfname"),
                                "OPFANME1", o.get("opfname1"), "PHF_Flag", o.get("phf"),
                                "Name", d.fullName(o), "Father", d.fatherName(o), "Address", o.get("addr"), "Srno", k.get("srno"), "Area", k.get("area")));
            return dataset(l);
        });
        m.put("Get_SYNC_OWNER_OF_HALKA_JS", r -> {
            List<Map<String, ?>> l = new ArrayList<>();
            for (Map<String, String> v : d.patVillages(r.get("UserId")))
                for (Map<String, String> k : d.khasras(v.get("srno")))
                    for (Map<String, String> o : d.owners(k))
                        l.add(o("A", ownerDetails(d, o), "B", k.get("area"), "C", k.get("landtype"), "D", k.get("ownertype"), "E", o.get("oid"),
                                "F", k.get("khasra"), "G", k.get("basra"), "H", k.get("srno")));
            return jsonOrError(l);
        });
        m.put("Get_General_Sync_Of_Halka", r -> generalSync(d, d.patVillages(r.get("Uid"))));
        m.put("", r -> "Error: method name missing");
        m.put("SynchOwnerToServer", r -> {
            StringBuilder b = new StringBuilder();
            for (Map<String, String> x : r.list("Owners")) {
                String srno = d.srno(x.getOrDefault("O_OSRNO", "")), kh = x.getOrDefault("O_KhasraNo", "");
                Map<String, String> k = d.khasra(srno, kh);
                if (k == null) continue;
                Map<String, String> o = d.one("owner", "oid", x.getOrDefault("O_id", ""));
                if (o == null) o = d.add("owner", "oid", "" + d.next("owner", "oid"), "srno", srno, "basra", nz(x.get("O_BasraNo"), k.get("basra")));
                String[][] map = {{"name", "O_OCDNAME"}, {"name1", "O_OCDNAME1"}, {"father", "O_OFATHER"}, {"father1", "O_OFATHER1"}, {"addr", "O_OADDR1"},
                        {"category", "O_OCASTE"}, {"castnm", "O_OCASTNM"}, {"subcaste", "O_subcaste_code"}, {"gender", "O_Gender"}, {"mobile", "O_MobileNo"},
                        {"aadhar", "O_AadharNo"}, {"loanbook", "O_LoanBook"}, {"hf", "O_HF_Flag"}, {"phf", "O_PHF_Flag"}, {"opname", "O_OPNAME"},
                        {"opname1", "O_OPNAME1"}, {"opfname", "O_OPFNAME"}, {"opfname1", "O_OPFANME1"}};
                if (!x.getOrDefault("O_OCDNAME", "").trim().equals(o.get("name"))) o.put("name_en", "");
                if (!x.getOrDefault("O_OFATHER", "").trim().equals(o.get("father"))) o.put("father_en", "");
                for (String[] f : map) if (x.containsKey(f[1])) o.put(f[0], x.get(f[1]).trim());
                b.append(x.getOrDefault("O_Ccode", "").trim()).append('_');
            }
            return b.length() == 0 ? "No owner saved" : b.toString();
        });
        m.put("New_Khasra_Sankalan", r -> {
            String srno = d.srno(r.get("Vsrno")), kh = r.get("KhasraNo");
            if (d.vill(srno) == null || kh.isEmpty()) return "ग्राम / खसरा क्रमांक सही नहीं है";
            Map<String, String> k = d.khasra(srno, kh);
            if (k != null && !k.get("status").equals("C")) return "खसरा क्रमांक " + kh + " पहले से मौजूद है";
            if (k != null) d.rows("khasra").remove(k);
            d.add("khasra", "srno", srno, "khasra", kh, "basra", "", "area", "0.0000", "irarea", "0.0000", "status", "PP", "user", r.get("Userid"), "edate", now("yyyy-MM-dd'T'HH:mm:ss"));
            return "नवीन खसरा क्रमांक " + kh + " का प्रस्ताव तहसीलदार को स्वीकृति हेतु भेजा गया";
        });
        m.put("SaveLandUseDetail", r -> {    // the rows of SanshodhanBhumiUpyog.LANDUSEARR, stored as sent: one record per village and khasra
            String srno = d.srno(r.get("Srno")), kh = r.get("KhasraNo");
            if (d.khasra(srno, kh) == null) return "Error: खसरा नहीं मिला";
            d.rows("landuse").removeAll(d.find("landuse", "srno", srno, "khasra", kh));
            Map<String, String> u = d.add("landuse", "srno", srno, "khasra", kh, "date", now("yyyy-MM-dd HH:mm:ss"));
            for (Map.Entry<String, String> e : r.ordered.entrySet()) if (!e.getKey().equals("Pass") && !e.getKey().equals("DepID")) u.put(e.getKey(), e.getValue());
            return "खसरा " + kh + " के भूमि उपयोग की जानकारी सुरक्षित की गई";
        });
        m.put("SynchTestToServer", r -> {
            for (Map<String, String> t : r.list("Tests")) d.add("test", "name", t.getOrDefault("MyName", ""));
            return r.list("Tests").size() + " test records saved";
        });
        m.put("SynchAadharToServer", r -> {
            StringBuilder b = new StringBuilder();
            List<Map<String, String>> adhars = new ArrayList<>(r.list("Adhars"));    // AdminOptionPage's export
            adhars.addAll(r.list("Aadhars"));    // NewQR/MainActivity's single scan (SendAadharDetailToServer)
            for (Map<String, String> a : adhars) {
                Map<String, String> o = d.one("owner", "oid", a.getOrDefault("A_OID", "").trim());
                if (o == null) continue;
                o.put("aadhar", a.getOrDefault("A_Uid", "").trim());
                b.append(o.get("oid")).append('_');
            }
            return b.length() == 0 ? "No Aadhar saved" : b.toString();
        });

        // ---- 3.I tehsildar approvals ----
        m.put("GetVillagePravisti_JS", r -> {
            String type = r.get("type");
            Map<String, String> u = d.user(r.get("UserID"));
            if (u == null) return "Error";
            List<Map<String, ?>> l = new ArrayList<>();
            for (Map<String, String> v : d.find("village", "dist", u.get("dist"), "teh", u.get("teh"))) {
                boolean any = type.equals("PP") ? !d.find("khasra", "srno", v.get("srno"), "status", "PP").isEmpty()
                        : !d.find("pravisti", "srno", v.get("srno"), "type", type.equals("PL") ? "P" : type.equals("KS") ? "S" : "D", "status", "P").isEmpty();
                if (any) l.add(o("Village", v.get("name"), "SRNO", v.get("srno")));
            }
            return jsonOrError(l);
        });
        m.put("GetKhasraPravistiPratawList_JS", r -> {
            List<Map<String, ?>> l = new ArrayList<>();
            Map<String, String> v = d.vill(r.get("Srno"));
            for (Map<String, String> k : d.find("khasra", "srno", d.srno(r.get("Srno")), "status", "PP"))
                l.add(o("Village", v.get("name"), "SRNO", k.get("srno"), "KhasraNo", k.get("khasra"), "userID", k.get("user"), "EntryDate", k.get("edate")));
            return jsonOrError(l);
        });
        m.put("GetKhasra_PSVList_JS", r -> {
            List<Map<String, ?>> l = new ArrayList<>();
            Map<String, String> v = d.vill(r.get("Srno"));
            for (Map<String, String> p : d.find("pravisti", "srno", d.srno(r.get("Srno")), "type", r.get("type"), "status", "P"))
                l.add(o("GramKramank", p.get("srno"), "VillageName", v.get("name"), "BasraNo", p.get("basra"), "DOE", p.get("doe"), "KhasraNo", p.get("khasra")));
            return jsonOrError(l);
        });
        m.put("GetKhasra_PSVList", r -> {
            Map<String, String> p = d.one("pravisti", "srno", d.srno(r.get("Srno")), "khasra", r.get("KhasraNo"), "type", r.get("type"), "status", "P");
            if (p == null) return "Error";
            String rec = tags("GramKramank", p.get("srno"), "Gender", p.get("gender"), "VillageName", d.vill(p.get("srno")).get("name"), "KhasraNo", p.get("khasra"),
                    "BasraNo", p.get("basra"), "DOE", p.get("doe"), "Name", p.get("name"), "FatherName", p.get("father"), "ocastnm", p.get("castnm"),
                    "Mobile", p.get("mobile"), "AadharNo", p.get("aadhar"), "LoanBook", p.get("loanbook"), "Address", p.get("addr"));
            if (!p.get("type").equals("P")) rec += tags("ownerType", p.get("ownertype"), "glandType", p.get("landtype"), "GArea", p.get("area"), "Diverted", p.get("diverted"));
            return dataset(Collections.singletonList(rec));
        });
        m.put("Swikrit_Aswikrit_New_Khasra_single", r -> {
            Map<String, String> k = d.one("khasra", "srno", d.srno(r.get("Srno")), "khasra", r.get("Khasra"), "status", "PP");
            if (k == null) return "प्रस्ताव नहीं मिला";
            boolean ok = r.get("Flag").equals("A");
            k.put("status", ok ? "A" : "C");
            k.put("remark", r.get("Remark"));
            return "खसरा क्रमांक " + k.get("khasra") + (ok ? " स्वीकृत किया गया" : " अस्वीकृत किया गया");
        });
        m.put("ACR_KhasraPravisti", r -> {
            Map<String, String> p = d.one("pravisti", "srno", d.srno(r.get("SRNO")), "khasra", r.get("KHASRANO"), "type", r.get("IUFlag"), "status", "P");
            if (p == null) return "प्रविष्टि नहीं मिली";
            String a = r.get("ActionFlag");
            if (!a.equals("A") && r.get("Remarks").isEmpty()) return "कृपया टिप्पणी दर्ज करें";
            p.put("status", a); p.put("remark", r.get("Remarks")); p.put("by", r.get("Userid"));
            if (a.equals("A")) applyPravisti(d, p);
            return "खसरा क्रमांक " + p.get("khasra") + (a.equals("A") ? " की प्रविष्टि स्वीकृत की गई" : a.equals("C") ? " की प्रविष्टि निरस्त की गई" : " की प्रविष्टि पटवारी को वापस भेजी गई");
        });
    }

    /** An approved pravisti changes the record: P adds the khasra with its owner, S corrects it, D removes it. */
    private static void applyPravisti(Data d, Map<String, String> p) {
        Map<String, String> k = d.one("khasra", "srno", p.get("srno"), "khasra", p.get("khasra"));
        if (p.get("type").equals("D")) { if (k != null) k.put("status", "C"); return; }
        if (k == null) k = d.add("khasra", "srno", p.get("srno"), "khasra", p.get("khasra"), "status", "A", "irarea", "0.0000", "ownertype", "1", "landtype", "भूमिस्वामी");
        k.put("status", "A"); k.put("basra", p.get("basra"));
        if (!p.get("area").isEmpty()) k.put("area", p.get("area"));
        if (!p.get("ownertype").isEmpty()) k.put("ownertype", p.get("ownertype"));
        if (!p.get("landtype").isEmpty()) k.put("landtype", p.get("landtype"));
        if (!p.get("name").isEmpty() && d.owners(k).isEmpty())
            d.add("owner", "oid", "" + d.next("owner", "oid"), "srno", p.get("srno"), "basra", p.get("basra"), "name", p.get("name"), "father", p.get("father"),
                    "addr", p.get("addr"), "castnm", p.get("castnm"), "gender", p.get("gender"), "mobile", p.get("mobile"), "aadhar", p.get("aadhar"), "loanbook", p.get("loanbook"));
    }

    static String generalSync(Data d, List<Map<String, String>> villages) {
        StringJoiner j = new StringJoiner("$");
        for (Map<String, String> v : villages)
            for (Map<String, String> k : d.khasras(v.get("srno"))) j.add(String.join("#", k.get("khasra"), k.get("basra"), k.get("area"), k.get("ownertype"), k.get("srno")));
        return j.length() == 0 ? "Error" : j.toString();
    }

    static String ownerDetails(Data d, Map<String, String> o) { return d.fullName(o) + "," + d.fatherName(o) + "," + o.get("addr"); }

    /** The khasra named by val, or (owner-name search sends the khata number) the first khasra of khata val. */
    static Map<String, String> pick(Data d, String srno, String val) {
        Map<String, String> k = d.khasra(srno, val);
        if (k != null && k.get("status").equals("A")) return k;
        List<Map<String, String>> l = d.khata(d.srno(srno), val);
        return l.isEmpty() ? null : l.get(0);
    }

    static String url(String base, String type, Map<String, String> k, String doc) {
        return base + "/pdf?type=" + type + "&srno=" + k.get("srno") + "&khasra=" + URLEncoder.encode(k.get("khasra"), StandardCharsets.UTF_8)
                + (doc == null ? "" : "&doc=" + doc);
    }

    /** Link of a signed document of the khasra ("-- N/A --" if none): type B1 or P2. */
    static String signedLink(Data d, Map<String, String> k, String type, String base) {
        for (Map<String, String> q : d.find("pdfreq", "srno", k.get("srno"), "khasra", k.get("khasra"), "signed", "Y")) {
            String doc = q.get(type.equals("B1") ? "docb1" : "docp2");
            if (!doc.isEmpty() && !doc.equals("-")) return url(base, type, k, doc);
        }
        return NA;
    }

    /** The B-I / P-II report of a khasra as one JSON object; kind null = the combined "_New" object. */
    static Map<String, Object> report(Data d, Map<String, String> k, String base, String kind) {
        List<Map<String, String>> owners = d.owners(k), khata = d.khata(k.get("srno"), k.get("basra"));
        Map<String, String> o0 = owners.get(0);
        double area = Data.num(k.get("area")), ir = Data.num(k.get("irarea"));
        double bhu = 0, upkar = 0, old = 0, vasuli = 0;
        StringJoiner allK = new StringJoiner(","), allA = new StringJoiner(",");
        StringBuilder mort = new StringBuilder("बंधक");
        for (Map<String, String> x : khata) {
            bhu += Data.num(x.get("bhurajaswa")); upkar += Data.num(x.get("upkar")); old += Data.num(x.get("oldbakaya")); vasuli += Data.num(x.get("vasuli"));
            allK.add(x.get("khasra")); allA.add(x.get("area"));
            for (Map<String, String> l : d.activeLoans(x.get("srno"), x.get("khasra"))) mort.append('~').append(x.get("khasra")).append('#').append(loanText(d, l));
        }
        List<Map<String, String>> myLoans = d.activeLoans(k.get("srno"), k.get("khasra"));
        String year = d.latestYear(k.get("srno"), k.get("khasra"), null);
        StringJoiner crops = new StringJoiner(", "), fasal = new StringJoiner(", ");
        double kharif = 0, rabi = 0;
        for (Map<String, String> c : d.find("cropentry", "srno", k.get("srno"), "khasra", k.get("khasra"), "year", year)) {
            crops.add(d.cropName(c.get("code")) + " (" + c.get("area") + " हे.)");
            fasal.add(d.seasonName(c.get("season")) + ": " + d.cropName(c.get("code")));
            if (c.get("season").equals("2")) kharif += Data.num(c.get("area")); else if (c.get("season").equals("1")) rabi += Data.num(c.get("area"));
        }
        StringJoiner prop = new StringJoiner("#");
        for (Map<String, String> p : d.find("propreg", "srno", k.get("srno"), "khasra", k.get("khasra")))
            prop.add("पंजीयन क्र. " + p.get("deedno") + " दिनांक " + p.get("deeddate") + ", क्रेता : " + p.get("buyer"));
        Map<String, String> rc = d.one("revcase", "srno", k.get("srno"), "khasra", k.get("khasra"));
        double yog = bhu + upkar;
        String name = d.fullName(o0), mortP2 = myLoans.isEmpty() ? "बंधक नहीं" : "बंधक है : " + loanText(d, myLoans.get(0));

        Map<String, Object> x = o("TOwner", owners.size(), "Name", name, "Father", d.fatherName(o0), "Cast", o0.get("castnm"), "Address", o0.get("addr"));
        x.put("KhasraNo", k.get("khasra")); x.put("BasraNo", k.get("basra")); x.put("KhataKramank", k.get("basra")); x.put("LandType", k.get("landtype"));
        x.put("Area", Data.ha(area)); x.put("IRArea", Data.ha(ir)); x.put("UNIRArea", Data.ha(Math.max(0, area - ir)));
        x.put("DBLFasal", kharif > 0 && rabi > 0 ? Data.ha(Math.min(kharif, rabi)) : NA);
        x.put("Padti", year.isEmpty() ? NA : Data.ha(Math.max(0, area - Math.max(kharif, rabi)))); x.put("Padti25", NA); x.put("PadtiAnya", NA);
        x.put("Fasal", fasal.length() == 0 ? NA : fasal.toString());
        x.put("Bhurajaswa", Data.rs(bhu)); x.put("Upkar", Data.rs(upkar)); x.put("Yog", Data.rs(yog)); x.put("OldBakaya", Data.rs(old));
        x.put("TotMang", Data.rs(yog + old)); x.put("TotVasuli", Data.rs(vasuli)); x.put("TotBakaya", Data.rs(yog + old - vasuli));
        x.put("AllKhasra", allK.toString()); x.put("AllAREA", allA.toString());
        x.put("mortagage", "P2".equals(kind) ? mortP2 : mort.indexOf("~") < 0 ? "-" : mort.toString());
        x.put("Kaifiyat", nz(k.get("kaifiyat"), NA)); x.put("Sinchai", nz(k.get("sinchai"), NA)); x.put("Crops", crops.length() == 0 ? NA : crops.toString());
        x.put("PropertyRegistration", prop.length() == 0 ? "-" : prop.toString());
        x.put("RevcaseDetails", rc == null ? "-" : rc.get("caseid") + "#" + rc.get("details"));
        x.put("Udaan", nz(k.get("udaan"), "नहीं"));
        x.put("MortagageFlag", myLoans.isEmpty() ? "बंधक नहीं" : "बंधक है (" + myLoans.size() + ")");
        if (kind == null) { x.put("PDFLINKP2", signedLink(d, k, "P2", base)); x.put("PDFLINKB1", signedLink(d, k, "B1", base)); }
        else x.put("PDFLINK", signedLink(d, k, kind, base));
        x.put("Vsrno", d.vill(k.get("srno")).get("old"));
        return x;
    }

    static String loanText(Data d, Map<String, String> l) {
        Map<String, String> b = d.one("bank", "ifsc", l.get("ifsc"));
        return (b == null ? l.get("ifsc") : b.get("bank") + ", " + b.get("branch")) + ", ऋण खाता " + l.get("acc") + ", राशि ₹" + l.get("amount") + ", दिनांक " + l.get("date");
    }
}
