// Stand-in for the revenue service's master-data web methods (districts, tehsils, RIs, villages, courts; Najool/Diversion towns and plots).
package standin;

import java.util.*;

import static standin.StandInServer.*;

/** Spec 3.A (location masters, citizen-case masters) and 3.K (Najool / Diversion). */
class Masters {
    static void register(StandInServer s) {
        Data d = s.d;
        Map<String, H> m = s.handlers;

        m.put("SyncDistMasters_JS", r -> join(d.rows("district"), "id", "name"));
        m.put("SyncDistMasters", r -> join(d.rows("district"), "id", "name"));
        m.put("SyncTehsilMasters_JS", r -> join(d.rows("tehsil"), "name", "id"));
        m.put("SyncTehsilMasters", r -> join(d.rows("tehsil"), "name", "id", "dist"));
        m.put("SyncVillageMasters", r -> join(d.rows("village"), "name", "srno", "halka", "teh", "dist"));

        m.put("Get_Master_JS", r -> {
            String p1 = r.get("PRM1"), p2 = r.get("PRM2");
            List<Map<String, ?>> l = new ArrayList<>();
            switch (r.get("Flag")) {
                case "TEH": for (Map<String, String> t : d.find("tehsil", "dist", p1.length() == 1 ? "0" + p1 : p1)) l.add(o("A", t.get("name"), "B", t.get("id"))); break;    // callers read T_Districts ids with getInt: "1" for "01"
                case "RIN": for (Map<String, String> t : d.find("ri", "teh", p1)) l.add(o("A", t.get("name"), "B", t.get("id"))); break;
                case "VLR": l = villages(d.find("village", "teh", p1, "ri", p2)); break;
                case "VLH": l = p1.length() < 4 ? l : villages(d.halkaVillages(p1.substring(0, 2), p1.substring(2, 4), p2)); break;
                case "VLT": l = villages(d.find("village", "teh", p1)); break;
                case "KHV": case "KHB1": for (Map<String, String> k : d.khasras(p1)) l.add(o("A", k.get("khasra"), "B", k.get("basra"))); break;
                default: return "Error";
            }
            return jsonOrError(l);
        });

        m.put("Get_Villages_With_Dist_Tahsil_Halka_JS", r -> {
            List<Map<String, ?>> l = new ArrayList<>();
            for (Map<String, String> v : d.halkaVillages(r.get("distID"), r.get("tehID"), r.get("halkaID"))) l.add(o("vsrno", v.get("srno"), "villcdname", v.get("name")));
            return jsonOrError(l);
        });
        m.put("Get_Villages_With_Dist_Tahsil_Halka", r -> villageXml(d.halkaVillages(r.get("distID"), r.get("tehID"), r.get("halkaID")), false));
        m.put("Get_Villages_With_Dist_Tahsil_HalkaWC", r -> villageXml(d.halkaVillages(r.get("distID"), r.get("tehID"), r.get("halkaID")), true));
        m.put("Get_Villages_with_Dist_Tahsil_JS", r -> {    // read both as JSON (vsrno) and by tag (villcdname)
            List<Map<String, ?>> l = new ArrayList<>();
            for (Map<String, String> v : d.find("village", "dist", r.get("distID"), "teh", r.get("tehID")))
                l.add(o("vsrno", v.get("srno"), "villcdname", tags("villcdname", v.get("name"))));
            return jsonOrError(l);
        });
        m.put("Get_Tehsils_with_Dist", r -> {
            List<String> l = new ArrayList<>();
            for (Map<String, String> t : d.find("tehsil", "dist", r.get("distID"))) l.add(tags("tehsilno", t.get("id"), "tehcdname", t.get("name")));
            return dataset(l);
        });

        // citizen-case masters (no DepID/Pass)
        m.put("GetDistrictName_RC", r -> {
            List<String> l = new ArrayList<>();
            for (Map<String, String> x : d.rows("district")) l.add(tags("district_code", x.get("id"), "District_Name", x.get("name")));
            return dataset(l);
        });
        m.put("GetTehsilsOfDistrict_RC", r -> {
            List<String> l = new ArrayList<>();
            for (Map<String, String> t : d.find("tehsil", "dist", r.get("DistID"))) l.add(tags("Block_Name", t.get("name"), "Block_id1", t.get("id")));
            return dataset(l);
        });
        m.put("GetVillagesOfTehsils_RC", r -> {
            List<String> l = new ArrayList<>();
            for (Map<String, String> v : d.find("village", "dist", r.get("DistID"), "teh", r.get("TehsilID"))) l.add(tags("village_name", v.get("name"), "vsrno", v.get("srno")));
            return dataset(l);
        });
        m.put("GetOfficeWithOfficer", r -> {
            List<String> l = new ArrayList<>();
            for (Map<String, String> x : d.find("office", "dist", r.get("DISTCODE"))) l.add(tags("OfficeName", x.get("name"), "OfficeCode", x.get("code")));
            return dataset(l);
        });
        m.put("GetSubCaste_RC", r -> {
            List<String> l = new ArrayList<>();
            for (Map<String, String> x : d.find("subcaste", "cat", r.get("CatCode"))) l.add(tags("Name", x.get("name"), "ID", x.get("id")));
            return dataset(l);
        });
        m.put("GetHeadMatter_RC", r -> {
            List<String> l = new ArrayList<>();
            for (Map<String, String> x : d.rows("matter")) l.add(tags("MatterType", x.get("name"), "MatterTypeCode", x.get("code")));
            return dataset(l);
        });

        // 3.K Najool (N) / Diversion (D)
        for (String kind : new String[]{"N", "D"}) {
            String name = kind.equals("N") ? "Najool" : "Diversion";
            m.put("Get_" + name + "Master_JS", r -> {
                List<Map<String, ?>> l = new ArrayList<>();
                switch (r.get("Flag")) {
                    case "DST":
                        for (Map<String, String> x : d.rows("district"))
                            if (!towns(d, kind, x.get("id"), null).isEmpty()) l.add(o("Dist_Name_hi", x.get("name"), "Dist_Code", x.get("id")));
                        break;
                    case "TEH":
                        for (Map<String, String> t : d.find("tehsil", "dist", r.get("distcode")))
                            if (!towns(d, kind, t.get("dist"), t.get("id")).isEmpty()) l.add(o("tehsil_cd", t.get("id"), "tehsil_name_hi", t.get("name")));
                        break;
                    case "TWN":
                        for (Map<String, String> t : towns(d, kind, r.get("distcode"), r.get("tehsilcode"))) l.add(o("villno", t.get("villno"), "villcdname", t.get("name")));
                        break;
                    default: return "Error";
                }
                return jsonOrError(l);
            });
            m.put("Get_" + name + "Master_rc", r -> {
                List<String> l = new ArrayList<>();
                String town = r.get("TownCode");
                switch (r.get("Flag")) {
                    case "TWN": for (Map<String, String> t : towns(d, kind, r.get("distcode"), r.get("tehsilcode"))) l.add(tags("villcdname", t.get("name"), "villno", t.get("villno"), "vsrno", t.get("vsrno"))); break;
                    case "WRD": for (Map<String, String> w : d.find("ward", "town", town)) l.add(tags("Wardname", w.get("name"), "WardCode", w.get("code"))); break;
                    case "SHT": for (Map<String, String> x : d.find("sheet", "town", town, "ward", r.get("WardCode"))) l.add(tags("recordcode", x.get("recordcode"), "SheetNo", x.get("sheetno"))); break;
                    case "PLT": for (Map<String, String> p : d.find("plot", "kind", kind, "recordcode", r.get("SheetNo"))) l.add(tags("plot_no", p.get("plotno"))); break;
                }
                return dataset(l);
            });
            m.put("Get_" + name + "_Plots_JS", r -> {
                List<Map<String, ?>> l = new ArrayList<>();
                for (Map<String, String> x : d.find("sheet", "town", r.get("towncode")))
                    for (Map<String, String> p : d.find("plot", "kind", kind, "recordcode", x.get("recordcode")))
                        l.add(o("A", p.get("owners"), "B", p.get("recordcode"), "C", p.get("plotno")));
                return jsonOrError(l);
            });
            m.put("Get_" + name + "PlotDetails_JS", r -> {
                Map<String, String> p = d.one("plot", "kind", kind, "plotno", r.get("plotno"), "recordcode", r.get("recordcode"));
                if (p == null) return "<NewDataset />";
                String[] ow = p.get("owners").split(",");    // the caller reads Bhuswami as "first owner,father" and b_count as the number of other owners
                Map<String, Object> x = o("rights_type", p.get("rights_type"), "Bhuswami", ow[0] + (p.get("father").isEmpty() ? "" : "," + p.get("father")),
                        "b_count", ow.length > 1 ? "" + (ow.length - 1) : "-",
                        "area_foot", p.get("area_foot"), "tax_free_area", p.get("taxfree"), "rights_type_nm", p.get("rights_type_nm"), "name", p.get("name"));
                if (kind.equals("N")) { x.put("renewal_date", nz(p.get("renewal"), "-- N/A --")); x.put("shamilplot", nz(p.get("shamil"), "-- N/A --")); }
                x.put("base_tax", p.get("base_tax")); x.put("base_env_tax", p.get("env_tax")); x.put("base_dev_tax", p.get("dev_tax"));
                x.put("remark", nz(p.get("remark"), "-- N/A --"));
                return json(Collections.singletonList(x));
            });
        }
    }

    private static List<Map<String, String>> towns(Data d, String kind, String dist, String teh) {
        List<Map<String, String>> l = new ArrayList<>();
        for (Map<String, String> t : d.find("town", "dist", dist)) if ((teh == null || t.get("teh").equals(teh)) && t.get("kinds").contains(kind)) l.add(t);
        return l;
    }

    static String join(List<Map<String, String>> rows, String... cols) {
        StringJoiner j = new StringJoiner("$");
        for (Map<String, String> r : rows) { StringJoiner f = new StringJoiner("#"); for (String c : cols) f.add(r.get(c)); j.add(f.toString()); }
        return j.length() == 0 ? "Error" : j.toString();
    }

    private static List<Map<String, ?>> villages(List<Map<String, String>> vs) {
        List<Map<String, ?>> l = new ArrayList<>();
        for (Map<String, String> v : vs) l.add(o("A", v.get("name"), "B", v.get("srno"), "C", v.get("old")));
        return l;
    }

    private static String villageXml(List<Map<String, String>> vs, boolean naksha) {
        List<String> l = new ArrayList<>();
        for (Map<String, String> v : vs)
            l.add(tags("villno", v.get("villno"), "vsrno", v.get("srno"), "villcdname", v.get("name")) + (naksha ? tags("checkNaksha", v.get("naksha")) : ""));
        return dataset(l);
    }
}
