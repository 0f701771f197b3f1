// Stand-in for the revenue service's mutation (namantaran) and property-registration (e-panjiyan) web methods.
package standin;

import java.util.*;

import static standin.StandInServer.*;

/** Spec 3.E (mutation) and 3.F (property registration). */
class Mutations {
    static void register(StandInServer s) {
        Data d = s.d;
        Map<String, H> m = s.handlers;

        m.put("Get_Khasra_for_Mutation_JS", r -> {    // reasons 3/8 read basrano/khasrano, the others Basrano/GKhasraTotal: both given
            List<Map<String, ?>> l = new ArrayList<>();
            for (Map<String, String> k : d.khasras(r.get("srno")))
                if (!d.owners(k).isEmpty()) l.add(o("basrano", k.get("basra"), "khasrano", k.get("khasra"), "Basrano", k.get("basra"), "GKhasraTotal", k.get("khasra")));
            return jsonOrError(l);
        });
        m.put("Get_Owener_ForMutation", r -> {
            String srno = d.srno(r.get("Srno"));
            Map<String, String> k = d.khasra(srno, r.get("KhasraNo"));
            if (k == null) return "Error";
            Map<String, String> inc = d.one("mutation", "srno", srno, "khasra", k.get("khasra"), "status", "I");
            if (inc != null) return "MUT_INC: नामांतरण क्रमांक " + inc.get("mutno") + " अपूर्ण है";
            StringBuilder b = new StringBuilder("<NewDataSet>");
            for (Map<String, String> o : d.owners(k))
                b.append("<Table>").append(tags("OwnerDetails", Land.ownerDetails(d, o), "OID", o.get("oid"), "Area", k.get("area"), "LANDTYPE", k.get("landtype"), "OWNERTYPE", k.get("ownertype"))).append("</Table>");
            if (b.length() == 13) return "Error: no owner";
            return b.append("<Table1>").append(tags("MUTNO", "" + d.next("mutation", "mutno"))).append("</Table1></NewDataSet>").toString();
        });
        m.put("Get_NewKhasreForMutation_JS", r -> {    // names <khasra>/1..n not yet used in the village
            String srno = d.srno(r.get("Srno")), kh = r.get("khasrano");
            Map<String, String> v = d.vill(srno);
            if (v == null || d.khasra(srno, kh) == null) return "Error";
            int n = Math.max(1, Data.toInt(r.get("Part")));
            List<Map<String, ?>> l = new ArrayList<>();
            for (int i = 1; l.size() < n; i++)
                if (d.khasra(srno, kh + "/" + i) == null) l.add(o("NewKhasra", kh + "/" + i, "Naksha", v.get("naksha")));
            return json(l);
        });
        m.put("Get_Basra_for_Mutation_JS", r -> {
            List<Map<String, ?>> l = new ArrayList<>();
            Set<String> seen = new LinkedHashSet<>();
            for (Map<String, String> k : d.khasras(r.get("srno"))) if (!k.get("basra").isEmpty() && seen.add(k.get("basra"))) l.add(o("basrano", k.get("basra"), "GBasraTotal", k.get("basra")));
            return jsonOrError(l);
        });
        m.put("NB_GetALL_Mutation", r -> {
            List<String> l = new ArrayList<>();
            for (Map<String, String> x : d.find("mutation", "srno", d.srno(r.get("srno")), "status", "I"))
                l.add(tags("name", x.get("newowner").isEmpty() ? "नवीन भूमिस्वामी प्रविष्ट अपेक्षित" : "&lt;b&gt;" + x.get("newowner") + "&lt;/b&gt;",
                        "khasrano", x.get("khasra"), "Mut_No", x.get("mutno")));
            return dataset(l);
        });
        m.put("Get_DeedNumber", r -> {    // SelectionNo 1 reg. no, 2 seller, 3 buyer, 4 mutation register serial
            String sel = r.get("SelectionNo");
            List<String> l = new ArrayList<>();
            for (Map<String, String> x : d.find("deed", "srno", d.srno(r.get("SRNo")), "khasra", r.get("KHASRANO"))) {
                String by = sel.equals("2") ? x.get("vendor") : sel.equals("3") ? x.get("vendee") : sel.equals("4") ? x.get("mutsr") : x.get("pregno");
                l.add(tags("FilterBy", by, "Pregno", x.get("pregno"), "name", sel.equals("3") ? x.get("vendee") : x.get("vendor"),
                        "NumberofParts", x.get("parts"), "PartsConsumed", x.get("consumed")));
            }
            return dataset(l);
        });
        m.put("Get_DeedNumberDetails", r -> {
            String sel = r.get("deedSelection"), col = sel.equals("2") ? "vendor" : sel.equals("3") ? "vendee" : sel.equals("4") ? "mutsr" : "pregno";
            List<String> l = new ArrayList<>();
            for (Map<String, String> x : d.find("deed", "srno", d.srno(r.get("SRNo")), col, r.get("deedNo")))
                l.add(tags("Pregno", x.get("pregno"), "nameDtlVikreta", x.get("vendor"), "nameDtlKreta", x.get("vendee"), "address1", x.get("addr1"),
                        "address2", x.get("addr2"), "khasrano", x.get("khasra"), "NumberofParts", x.get("parts"), "NamantranType", x.get("namantran")));
            return dataset(l);
        });

        // ---- 3.F property registration ----
        m.put("GetPropRegList_JS", r -> {
            List<Map<String, ?>> l = new ArrayList<>();
            for (Map<String, String> p : d.find("propreg", "srno", d.srno(r.get("vsrno")))) {
                StringJoiner sellers = new StringJoiner(", ");
                Map<String, String> k = d.khasra(p.get("srno"), p.get("khasra"));
                for (Map<String, String> o : d.owners(k)) sellers.add(d.fullName(o));
                l.add(o("DeedNo", p.get("deedno"), "Buyer", p.get("buyer"), "Seller", sellers.toString(), "DODeed", p.get("deeddate")));
            }
            return jsonOrError(l);
        });
        m.put("SaveEpanjiyan", r -> {
            String srno = d.srno(r.get("Srno"));
            if (d.khasra(srno, r.get("khasraNo")) == null) return "खसरा नहीं मिला, आवेदन दर्ज नहीं हुआ";
            if (r.get("EpanjiyanNo").isEmpty()) return "ई-पंजीयन क्रमांक दर्ज करें";
            StringJoiner buyers = new StringJoiner(", "), castes = new StringJoiner(",");
            for (Map<String, String> o : r.list("Owners")) {
                buyers.add(o.getOrDefault("O_OCDNAME", "").trim());
                castes.add(o.getOrDefault("O_category", "").trim() + "/" + o.getOrDefault("O_OCASTE", "").trim());
            }
            int files = 0;
            for (Map<String, String> f : r.list("EFiles")) if (!f.getOrDefault("E_FileData", "").trim().isEmpty()) files++;
            String app = "EP" + now("yyyy") + String.format("%05d", d.rows("propreg").size() + 1);
            d.add("propreg", "appno", app, "srno", srno, "khasra", r.get("khasraNo"), "allkhasra", r.get("AllkhasraNo"), "reason", r.get("MutReason"),
                    "deedno", r.get("EpanjiyanNo"), "deeddate", r.get("EpanjiyanDate"), "mobile", r.get("Mobile"), "buyer", buyers.toString(), "castes", castes.toString(), "files", "" + files, "status", "P");
            return "आवेदन सफलतापूर्वक दर्ज किया गया। आवेदन क्रमांक: " + app;
        });
    }
}
