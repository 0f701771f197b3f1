// Stand-in for the revenue service's login, OTP, user and citizen-registration web methods.
package standin;

import java.util.*;

import static standin.StandInServer.*;

/** Spec 3.B (login / OTP / users) and 3.J (citizen registration, profile, case registration). */
class Users {
    static final String[] REVENUE = {"PAT", "TEH", "NTH", "ATH", "DCR", "DLR", "EOT"};

    static void register(StandInServer s) {
        Data d = s.d;
        Map<String, H> m = s.handlers;

        m.put("Verify_Login_JS", r -> {    // Password = upper-hex SHA256 of the plain password
            Map<String, String> u = d.user(r.get("Userid"));
            if (u == null || !sha256(u.get("pass")).equalsIgnoreCase(r.get("Password"))) return "Error";
            String otp = issueOtp(d, u.get("uid"), u.get("mobile"), "LOGIN");
            if (isRevenue(u.get("uid")))
                return json(Collections.singletonList(o("DistID", u.get("dist"), "TehsilID", u.get("teh"), "Halka", u.get("halka"), "OTP", otp, "MobileNo", u.get("mobile"))));
            Map<String, String> b = d.one("bank", "ifsc", u.get("ifsc"));
            return json(Collections.singletonList(o("District", u.get("dist"), "OTP", otp, "MobileNo", u.get("mobile"),
                    "BankName", b == null ? "" : b.get("bank"), "BranchName", b == null ? "" : b.get("branch"),
                    "OfficerName", u.get("name"), "OfficerDesignation", u.get("designation"), "IFSCode", u.get("ifsc"))));
        });
        m.put("Verify_Login", r -> {    // legacy, plain password
            Map<String, String> u = d.user(r.get("Userid"));
            if (u == null || !u.get("pass").equals(r.get("Password"))) return "Error";
            return tags("UserID", u.get("uid"), "Password", r.get("Password"), "DistID", u.get("dist"), "TehsilID", u.get("teh"), "RINO", u.get("ri"), "Halka", u.get("halka"));
        });
        m.put("Verify_Credential_JS", r -> {
            Map<String, String> u = d.user(r.get("Userid"));
            return u != null && u.get("pass").equals(r.get("Password")) ? "Valid" : "Error";
        });
        m.put("LoginVerifyGirdwari", r -> {
            Map<String, String> u = d.user(r.get("Userid"));
            if (u == null || !u.get("type").equals("GIRD") || !u.get("pass").equals(r.get("Password"))) return "Error";
            String otp = issueOtp(d, u.get("uid"), u.get("mobile"), "LOGIN");
            return String.join("#", "Valid", u.get("uid"), u.get("name"), u.get("mobile"), u.get("pass"), u.get("name"), otp);
        });
        m.put("BlockWrongAttemptUsers", r -> {
            Map<String, String> u = d.user(r.get("Userid"));
            if (u == null) return "User not found";
            u.put("blocked", r.get("DateTime"));
            return "User " + u.get("uid") + " blocked on " + r.get("DateTime");
        });
        m.put("SendSMS", r -> {
            Map<String, String> u = d.user(r.get("PatID"));
            if (u == null) return "User not found";
            System.out.println("[SMS to " + u.get("mobile") + "] User " + u.get("uid") + " blocked for 24 hours after wrong login attempts");
            return "SMS sent to " + u.get("mobile");
        });
        m.put("Get_Gereral_Master_Of_Halka", r -> Land.generalSync(d, d.halkaVillages(r.get("DISID"), r.get("TEHID"), r.get("Halka"))));
        m.put("GET_AndroidOTP", r -> {
            Map<String, String> u = d.user(r.get("Userid"));
            if (u == null) return "User not found";
            return issueOtp(d, u.get("uid"), nz(r.get("Mobile"), u.get("mobile")), nz(r.get("Sesion"), "LoginPage") + " " + r.get("khasraVillNo"));
        });
        m.put("Get_OTP_Type_JS", r -> {
            String uid = r.get("USERID"), pre = uid.length() >= 3 ? uid.substring(0, 3) : uid;
            List<Map<String, ?>> l = new ArrayList<>();
            for (Map<String, String> t : d.rows("otptype")) if (t.get("roles").equals("ALL") || t.get("roles").contains(pre)) l.add(o("OTPTYPE", t.get("name"), "OTPTYPECode", t.get("code")));
            return jsonOrError(l);
        });
        m.put("UpdatePasword_GirdawariJaanch", r -> {
            Map<String, String> u = d.user(r.get("UID"));
            if (u == null || !u.get("pass").equals(r.get("UOLDPAS"))) return "Old password does not match";
            if (r.get("UNEWPASS").isEmpty()) return "New password is empty";
            u.put("pass", r.get("UNEWPASS"));
            return "SUCCESSFULLY";    // the screen compares the whole reply with SUCCESSFULLY (ignoring case)
        });
        m.put("Get_DASHBOARD_COUNT_JS", r -> {
            String uid = r.get("UserID");
            Map<String, String> u = d.user(uid);
            if (u == null) return "Error";
            String dist = uid.startsWith("DCR") ? u.get("dist") : null;    // DLR: whole state
            int done = 0, pend = 0, dsc = 0, signed = 0, crops = 0, kharif = 0, rabi = 0;
            for (Map<String, String> x : d.rows("mutation")) if (inDist(d, x.get("srno"), dist)) { if (x.get("status").equals("C")) done++; else pend++; }
            for (Map<String, String> x : d.rows("pdfreq")) if (inDist(d, x.get("srno"), dist)) { dsc++; if (x.get("signed").equals("Y")) signed++; }
            for (Map<String, String> x : d.rows("cropentry")) if (inDist(d, x.get("srno"), dist)) { crops++; if (x.get("season").equals("2")) kharif++; if (x.get("season").equals("1")) rabi++; }
            return obj(o("Table", Collections.singletonList(o("totalMutCompleted", done, "totalPending", pend, "totalReg", done + pend)),
                    "Table1", Collections.singletonList(o("totalDSCApplications", dsc, "totalSigned", signed, "totalUnSigned", dsc - signed)),
                    "Table2", Collections.singletonList(o("totalCropEntry", crops, "totalKharif", kharif, "totalRabi", rabi))));
        });

        // ---- 3.J citizen ----
        m.put("SendOTP_USR_REG", r -> {
            if (!r.get("MobileNo").matches("[0-9]{10}")) return "Error";
            return sha256(issueOtp(d, r.get("MobileNo"), r.get("MobileNo"), "USR_REG"));
        });
        m.put("SaveProfile_CTZN", r -> {
            String mob = r.get("Mobile");
            if (mob.isEmpty() || r.get("Name").isEmpty()) return "Error";
            Map<String, String> c = d.one("citizen", "mobile", mob);
            if (c == null) c = d.add("citizen", "mobile", mob);
            c.put("name", r.get("Name")); c.put("email", r.get("Email")); c.put("aadhar", decodeDigits(r.get("Aadhar")));
            c.put("dob", r.get("DOB")); c.put("village", r.get("Village")); c.put("pic", r.get("ProfilePic").isEmpty() ? "" : "Y");
            return "प्रोफाइल सफलतापूर्वक सुरक्षित किया गया (" + mob + ")";
        });
        m.put("SendOTP_NEW_CASE_REG", r -> {
            if (!r.get("MobileNo").matches("[0-9]{10}")) return "Error";
            return issueOtp(d, r.get("MobileNo"), r.get("MobileNo"), "NEW_CASE_REG");
        });
        m.put("CTZN_RegisterNewCase", r -> {    // ParamKVM by position: dist, tehsil, village, OTP, office, case type, matter, text, file name, size, data
            List<Map<String, String>> p = r.list("ParamKVM");
            String[] v = new String[11];
            for (int i = 0; i < v.length; i++) v[i] = i < p.size() ? p.get(i).getOrDefault("A_ColVal", "").trim() : "";
            List<Map<String, String>> apps = r.list("AppKVM");
            if (apps.isEmpty()) return "Error: no applicant";
            String caseNo = "RC" + nz(v[0], "00") + now("yyyy") + String.format("%04d", d.next("case", "seq"));
            d.add("case", "seq", "" + d.next("case", "seq"), "caseno", caseNo, "dist", v[0], "teh", v[1], "village", v[2], "office", v[4],
                    "casetype", v[5], "matter", v[6], "text", v[7], "file", v[8], "applicant", apps.get(0).getOrDefault("A_Name", ""),
                    "mobile", apps.get(0).getOrDefault("A_Mobile", ""), "respondents", "" + r.list("NonAppKVM").size(), "date", now("yyyy-MM-dd"));
            Map<String, String> matter = d.one("matter", "code", v[6]), office = d.one("office", "code", v[4]);
            for (Map<String, String> k : r.list("KhasraRakbaKVM")) {
                String kh = k.getOrDefault("A_Khasra", "").trim();
                if (!kh.isEmpty()) d.add("revcase", "caseid", caseNo, "srno", d.srno(v[2]), "khasra", kh,
                        "details", " (" + (matter == null ? "राजस्व प्रकरण" : matter.get("name")) + ", रकबा " + k.getOrDefault("A_DRakba", "") + " हे.) " + (office == null ? v[4] : office.get("name")));
            }
            return "आवेदन सफलतापूर्वक दर्ज किया गया। प्रकरण क्रमांक : " + caseNo;
        });
        m.put("Request_MobileAadhar_ctzn", r -> {
            String mob = decodeDigits(r.get("MobileNo")), aadhar = decodeDigits(r.get("AadharNo"));
            Map<String, String> k = d.khasra(r.get("VillageID"), r.get("KhasraNo"));
            if (k == null || d.one("owner", "oid", r.get("OwnerID")) == null) return "भूस्वामी / खसरा नहीं मिला";
            String no = "MA" + String.format("%05d", d.next("changereq", "no"));
            d.add("changereq", "no", no, "oid", r.get("OwnerID"), "srno", k.get("srno"), "khasra", k.get("khasra"), "mobile", mob, "aadhar", aadhar, "status", "P");
            return "मोबाइल / आधार अद्यतन का आवेदन दर्ज किया गया, आवेदन क्रमांक : " + no;
        });
    }

    static boolean isRevenue(String uid) { for (String p : REVENUE) if (uid.startsWith(p)) return true; return false; }

    private static boolean inDist(Data d, String srno, String dist) { Map<String, String> v = d.vill(srno); return dist == null || (v != null && v.get("dist").equals(dist)); }

    /** New random OTP, recorded and printed to the log in place of an SMS. */
    static String issueOtp(Data d, String who, String mobile, String purpose) {
        String otp = otp();
        d.add("otp", "who", who, "mobile", mobile, "purpose", purpose, "otp", otp, "time", now("yyyy-MM-dd HH:mm:ss"));
        System.out.println("[SMS to " + mobile + "] OTP " + otp + " (" + purpose + ", " + who + ")");
        return otp;
    }

    /** Inverse of the app's digit substitution (0->z 1->o 2->t 3-># 4->f 5->% 6->s 7->& 8->e 9->n); digits pass through. */
    static String decodeDigits(String s) {
        String enc = "zot#f%s&en";
        StringBuilder b = new StringBuilder();
        for (char c : s.toCharArray()) { int i = enc.indexOf(c); if (i >= 0) b.append((char) ('0' + i)); else if (Character.isDigit(c)) b.append(c); }
        return b.toString();
    }
}
