// Stand-in for the revenue service's PM-Kisan, Aadhar-request and bank-mortgage web methods.
package standin;

import java.util.*;

import static standin.StandInServer.*;

/** Spec 3.G (PM-Kisan) and 3.H (bank mortgage). */
class Finance {
    static final String[] PMK = {"srno", "MainBasraNo", "NameH", "NameE", "Gender", "Cat", "IDType", "IDNo", "Ifsc", "AccNo", "MobileNo", "dob", "FMHNameH",
            "FMHNameE", "Address", "Swamitwa", "Area", "TotArea", "IUFlag", "FamilyId", "BankId", "TotFamilyCount", "OwnerCode", "KhasraNo"};

    static void register(StandInServer s) {
        Data d = s.d;
        Map<String, H> m = s.handlers;

        m.put("GetPMKISAN_DIST", r -> {
            List<String> l = new ArrayList<>();
            for (Map<String, String> x : d.rows("district")) l.add(tags("district_code", x.get("id"), "district_name", x.get("name")));
            return dataset(l);
        });
        m.put("GetPMKISAN_BANK", r -> {
            List<String> l = new ArrayList<>();
            for (Map<String, String> x : d.find("pmkbank", "dist", r.get("Dist"))) l.add(tags("bank_name", x.get("name"), "bank_code", x.get("code")));
            return dataset(l);
        });
        m.put("GetPMKISAN_BRANCH", r -> {
            List<String> l = new ArrayList<>();
            for (Map<String, String> x : d.find("pmkbranch", "dist", r.get("Dist"), "bank", r.get("Bank"))) l.add(tags("branch_name", x.get("name"), "ifsc_code", x.get("ifsc"), "id", x.get("id")));
            return dataset(l);
        });
        m.put("GetPMKISAN_OWNER", r -> {
            Map<String, String> o = d.one("owner", "oid", r.get("OID"));
            if (o == null || !o.get("srno").equals(d.srno(r.get("Srno")))) return "Error";
            StringJoiner ks = new StringJoiner(",");
            double area = 0;
            for (Map<String, String> k : d.khata(o.get("srno"), o.get("basra"))) { ks.add(k.get("khasra")); area += Data.num(k.get("area")); }
            return dataset(Collections.singletonList(tags("Name", nz(d.fullName(o), "-"), "Father", nz(d.fatherName(o), "-"), "KhasraNo", nz(ks.toString(), "-"),
                    "area", Data.ha(area), "Address", nz(o.get("addr"), "-"), "MobileNo", nz(o.get("mobile"), "-"), "AadharNo", nz(o.get("aadhar"), "-"))));
        });
        m.put("I_U_PMKISAN", r -> {
            String srno = d.srno(r.get("srno"));
            if (d.one("owner", "oid", r.get("OwnerCode")) == null) return "Error: भूस्वामी नहीं मिला";
            if (r.get("NameH").isEmpty() || r.get("AccNo").isEmpty() || r.get("Ifsc").isEmpty()) return "Error: आवश्यक जानकारी अपूर्ण है";
            Map<String, String> b = d.one("pmkben", "srno", srno, "OwnerCode", r.get("OwnerCode"));
            if (r.get("IUFlag").equals("U") && b == null) return "Error: हितग्राही नहीं मिला";
            if (b == null) b = d.add("pmkben", "FamilyID", "PMK" + String.format("%06d", d.rows("pmkben").size() + 1));
            for (String k : PMK) b.put(k, r.get(k));
            b.put("srno", srno);
            return tags("FamilyID", b.get("FamilyID"), "Message", "हितग्राही सुरक्षित किया गया");
        });

        // ---- 3.H bank mortgage ----
        m.put("Get_BankLoanDetails", r -> {
            List<Map<String, ?>> l = new ArrayList<>();
            for (Map<String, String> x : d.activeLoans(r.get("VillageID"), r.get("KhasraNo"))) {
                Map<String, String> b = d.one("bank", "ifsc", x.get("ifsc"));
                l.add(o("bankName", b == null ? "" : b.get("bank"), "BranchName", b == null ? "" : b.get("branch"), "BranchAddress", b == null ? "" : b.get("address"),
                        "loanAccountNo", x.get("acc"), "khasrano", x.get("khasra"), "BasraNo", x.get("basra"), "loanAmount", x.get("amount"),
                        "DateOfLoan2", x.get("date"), "loanPurpose", x.get("type"), "IFSCode", x.get("ifsc")));
            }
            return jsonOrError(l);
        });
        m.put("SaveLoanDetails_JS", r -> {
            String srno = d.srno(r.get("VillageID")), kh = r.get("KhasraNo"), acc = r.get("LoanAccNo");
            Map<String, String> k = d.khasra(srno, kh);
            if (k == null) return "खसरा नहीं मिला";
            if (r.get("IUFlag").equals("U")) {
                Map<String, String> x = d.one("loan", "srno", srno, "khasra", kh, "acc", acc, "ifsc", r.get("IFSCode"), "active", "Y");
                if (x == null) return "इस खसरे पर ऋण खाता " + acc + " का बंधक नहीं मिला";
                x.put("active", "N"); x.put("released", r.get("LoanDate")); x.put("releasedby", r.get("UserID"));
                return "ऋण खाता " + acc + " का बंधक मुक्त किया गया";
            }
            if (d.one("loan", "srno", srno, "khasra", kh, "acc", acc, "active", "Y") != null) return "ऋण खाता " + acc + " का बंधक पहले से दर्ज है";
            d.add("loan", "acc", acc, "ifsc", r.get("IFSCode"), "srno", srno, "khasra", kh, "basra", nz(r.get("BasraNo"), k.get("basra")), "amount", r.get("LoanAmount"),
                    "date", r.get("LoanDate"), "type", r.get("LoanType"), "active", "Y", "user", r.get("UserID"));
            return "खसरा " + kh + " पर ऋण खाता " + acc + " का बंधक दर्ज किया गया";
        });
        m.put("Verify_NOC_for_Mortgage", r -> {
            Map<String, String> n = d.one("noc", "srno", d.srno(r.get("VillageID")), "khasra", r.get("KhasraNo"));
            return n == null ? "N" : n.get("status");
        });
        m.put("Verify_Owner_for_Mortgage", r -> {
            List<Map<String, String>> os = d.owners(d.khasra(r.get("VillageID"), r.get("KhasraNo")));
            if (os.isEmpty()) return "ONA";
            StringJoiner j = new StringJoiner(", ");
            for (Map<String, String> o : os) j.add(d.fullName(o) + " पिता " + d.fatherName(o));
            return "भूस्वामी (" + os.size() + ") : " + j;
        });
        m.put("Verify_Revcase_for_Mortgage", r -> {
            Map<String, String> c = d.one("revcase", "srno", d.srno(r.get("VillageID")), "khasra", r.get("KhasraNo"));
            return c == null ? "Error" : c.get("caseid") + "," + c.get("details");
        });
    }
}
