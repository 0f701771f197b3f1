/*
 * Holds one record of 179 text values and exposes it to the ksoap2 library through
 * KvmSerializable, so the record can be written into and read from SOAP messages. Each value has a
 * fixed index from 0 to 178. getProperty reads the field for an index, setProperty writes it,
 * getPropertyInfo gives its element name and marks it as a string, and getPropertyCount tells the
 * library how many indices to walk. When sending, the library walks the indices and pairs each
 * name with its value. When receiving, it matches element names against getPropertyInfo and passes
 * each value to setProperty.
 */
package com.selteza.nicsi.bhuiyangu.classes.ServerObjects;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * The class keeps its own data and adds no behaviour beyond the four KvmSerializable methods and
 * two constructors. The index tables in getProperty, setProperty and getPropertyInfo, and the
 * count in getPropertyCount, must agree exactly. If they drift apart, a value is written under the
 * wrong element name or is silently dropped on parse. The fields have package access and are
 * declared in the same order as their indices, which makes it easier to check the four places
 * against each other.
 */
public class GeneralMaster implements KvmSerializable {

    /**
     * Index 0. Like every field in the class it is a String that starts as null. It changes only
     * through the full constructor or setProperty. The element name used on the wire is the
     * literal "gkhasrano" in getPropertyInfo, not this identifier. Renaming the field alone
     * therefore leaves the message format unchanged.
     */
    String gkhasrano;
  
/**
 * Indices 1 to 3, in declaration order. These three values are independent strings, and no code
 * here relates them to each other or to index 0.
 */
String gsubkh1;
   String gsubkh2;
   String gsubkh3;
   /**
    * Indices 4 to 7. grefno comes first, then the three gsubref fields in numeric order.
    */
   String grefno;
   String gsubref1;
   String gsubref2;
   String gsubref3;
   /**
    * Index 8. This is the only field in the first block without the g prefix. It still sits in the
    * middle of the g-prefixed index run, so its position in every table is between gsubref3 and
    * gowner.
    */
   String khkey;
   String gowner;
   String gtenent;
   String gencroch;
   /**
    * Index 12. Values are kept as text even where the content may be numeric, because setProperty
    * stores o.toString(). Any arithmetic must parse the string at the point of use.
    */
   String garea;
   String glandtype;
   String gholdintp;
   String girrgated;
   String gunirrgat;
   String gdblcrop;
   String gforest;
   String gnonagriu;
   String gnonagru;
   String gnonagruu;
   String gnonagru1;
   /**
    * Indices 19 to 34 hold sixteen fields with closely similar names, each its own index. Because
    * several differ by a single letter, edits to this block need extra care to keep the
    * getPropertyInfo name strings matching the right index.
    */
   String gnonagru2;
   String gnonagru3;
   String gnonagru4;
   String gnonagru5;
   String gnonagrir;
   String gnonagri;
   String gnonagrii;
   String gnonagri1;
   String gnonagri2;
   String gnonagri3;
   String gnonagri4;
   String gnonagri5;
   /**
    * Indices 35 to 42, the gbarren group. The same single-letter differences apply as in the block
    * above, for example gbarrenu at 36 and gbarrenuu at 37.
    */
   String gbarren;
   String gbarrenu;
   String gbarrenuu;
   /**
    * gfallow5 is index 50. It is a separate field from gfallow5_1 to gfallow5_3 at indices 142 to
    * 144, each with its own element name.
    */
   String gbarrenu1;
   String gbarrenre;
   String gbarreni;
   String gbarrenii;
   String gbarreni1;
   String gpastures;
   String ggroves;
   String gcwastela;
   String gcwasteno;
   String gcurfallo;
   String gflow2to5;
   String gfallowno;
   String gfallow5;
   String gothers;
   /**
    * Index 52. Nothing in the class derives it from the other area-like fields. It is sent and
    * received exactly as supplied.
    */
   String gnetarea;
   String gorchards;
   String gplantatn;
   String ggarden;
   /**
    * Indices 56 to 69 alternate between the ggovt and gpvt forms, so even indices take the ggovt
    * name and odd indices the gpvt name. Both members of each pair are separate strings.
    */
   String ggovtwell;
   String gpvtwell;
   String ggovtcanl;
   String gpvtcanl;
   String ggovttuwl;
   String gpvttuwl;
   String ggovttank;
   String gpvttank;
   String ggovtdpup;
   String gpvtdpup;
   String ggovtepup;
   String gpvtepup;
   String ggovtothr;
   String gpvtothr;
   String glndrevi;
   String glndrevii;
   String gcessesi;
   String gcessesii;
   String gottaxi;
   String gottaxii;
   String gdivtaxi;
   String gdivtaxii;
   String gcomtaxi;
   String gcomtaxii;
   /**
    * Indices 80 to 83 hold the gremark group and indices 84 to 87 the gsoil group, each with an
    * unnumbered field followed by 1, 2 and 3.
    */
   String gremark;
   String gremark1;
   String gremark2;
   String gremark3;
   String gsoil;
   String gsoil1;
   String gsoil2;
   String gsoil3;
   String gldrevia;
   String gldreviia;
   String gcesia;
   String gcesiia;
   String gremiia;
   String gremiiia;
   /**
    * Index 94 is gottaxia and index 95 is gottaxiia. In the full constructor this pair is received
    * in the opposite positional order. gottaxiia comes first, and the following parameter,
    * gottaxiaValue, is what gets stored here.
    */
   String gottaxia;
   String gottaxiia;
   String gdivtaxa;
   String gcomtaxa;
   String gdetl;
   /**
    * Index 99. The full constructor fills this field from its parameter named garerValue rather
    * than from a parameter named garer.
    */
   String garer;
   String gcoll;
   String gbino;
   String gscoll;
   /**
    * Index 103 is the last g-prefixed index before the block of flag and record fields that starts
    * at 104.
    */
   String gsrno;
   /**
    * Indices 104 to 107. They come after the g block in every table, so getPropertyInfo case 104
    * must name "filemode".
    */
   String  filemode ;
   String  mut_flag ;
   /**
    * Index 106. This is a separate field from gdblcrop at index 17 and gdblcroptype at index 137.
    * All three travel under their own element names.
    */
   String  doublecrop_type ;
   String  diverted ;
   /**
    * Index 108. This is a different field and element name from gkhasrano at index 0, and setting
    * one never touches the other.
    */
   String khasrano ;
   String basrano ;
   /**
    * Indices 110 to 119 form the r-prefixed block, declared in index order from rnameofpa to
    * rcolcesse.
    */
   String rnameofpa;
   String rdtpaymen;
   String rcdatei;
   String rlandrev;
   String rcesses;
   String rtenderer;
   String rdtcredit;
   String rchallann;
   String rcolldrev;
   String rcolcesse;
   /**
    * Indices 120 to 123 hold the data-entry fields: user, date, and two address strings. They are
    * stored as received, with no format check.
    */
   String   userid ;
   String   entrydate ;
   String macadds_dataentryop ;
   String    ipaddressop ;
   /**
    * Indices 124 to 129 form the level-1 action group. The level-2 group at 130 to 135 repeats the
    * same six suffixes in the same order, so each level-2 index equals its level-1 counterpart
    * plus 6.
    */
   String    actionby_level1 ;
   String    actiondate_level1 ;
   String    macaddress_level1 ;
   String    ipaddress_level1 ;
   String    actionflag1 ;
   String    actionreason1 ;
   /**
    * Indices 130 to 135, following the level-1 layout. For example, actionflag1 is 128 and
    * actionflag2 is 134.
    */
   String    actionby_level2 ;
   String    actiondate_level2 ;
   String    macaddress_level2 ;
   String    ipaddress_level2 ;
   String    actionflag2 ;
   String    actionreason2 ;
   /**
    * Index 136. Although the name reads like a yes-or-no value, the field is a String. The class
    * does not restrict its content.
    */
   String    isactive ;
   String     gdblcroptype ;
   String     refined_flg ;
   /**
    * Indices 139 to 141 hold three more flag strings. None of them is read or interpreted by any
    * code in this class.
    */
   String   approvalflag ;
   String khasraentryflag ;
   String deleteflag ;
   /**
    * Indices 142 to 144, the three numbered fallow fields. They sit apart from gfallow5 at index
    * 50.
    */
   String    gfallow5_1 ;
   String gfallow5_2 ;
   String    gfallow5_3 ;
   /**
    * Indices 145 to 151 hold the conflag, iuflag and mutation-related fields, in this declared
    * order.
    */
   String     conflag ;
   String      iuflag ;
   String      mul_khasraflag;
   String    basramutationflag;
   String    mutationtype;
   String    mutationreason ;
   String      ownerbasrano_forpartialmutation ;
   /**
    * Index 152 is index_mainkhasra, followed by index_subkh1 to index_subkh9 at 153 to 161. Each
    * sub-field's index is 152 plus its digit, so index_subkh4 is 156.
    */
   String      index_mainkhasra ;
   String      index_subkh1 ;
    String     index_subkh2 ;
    String     index_subkh3 ;
    String     index_subkh4 ;
    String     index_subkh5 ;
    String    index_subkh6 ;
    String   index_subkh7;
    String    index_subkh8 ;
    String  index_subkh9 ;
    /**
     * Index 162. This is a separate field from mutationtype at 149 and mut_flag at 105.
     */
    String mut_type;
    String     mut_no ;
   String     orderno ;
   String    orderdate ;
   /**
    * Index 166. It is a plain String with no uniqueness or format rule in this class.
    */
   String id;
   String  uddanno_flag;
    String editflag;
    String shamil_khasra;
    /**
     * Index 170. It is unrelated in code to userid at index 120. Each has its own slot and element
     * name.
     */
    String uid;
    String mortgageflag;
    String       rajaswanirdharan;
    String dsign;
    String civilofficername;
    String civilorderno;
    String civilorderdate;
    String iscivilnayalayorder;
    /**
     * Index 178, the highest index. getPropertyCount returns 179, one more than this, so that the
     * library visits index 0 through 178 and no further.
     */
    String tnc_appr;


    /**
     * Returns the current field for index i. An index that has never been set yields null. The
     * library reads these values when building an outgoing message, pairing each one with the name
     * getPropertyInfo gives for the same index.
     */
    @Override
    public Object getProperty(int i) {
        // Each case returns the field declared at the matching position. For example,
        // getProperty(9) returns gowner and getProperty(108) returns khasrano.
        switch (i) {
            // Index 0 opens the table. The cases run without gaps up to 178, matching the count
            // from getPropertyCount.
            case 0:
                return gkhasrano;
            case 1:
                return gsubkh1;
            case 2:
                return gsubkh2;
            case 3:
                return gsubkh3;
            case 4:
                return grefno;
            case 5:
                return gsubref1;
            case 6:
                return gsubref2;
            case 7:
                return gsubref3;
            case 8:
                return khkey;
            case 9:
                return gowner;
            case 10:
                return gtenent;
            case 11:
                return gencroch;
            case 12:
                return garea;
            case 13:
                return glandtype;
            case 14:
                return gholdintp;
            case 15:
                return girrgated;
            case 16:
                return gunirrgat;
            case 17:
                return gdblcrop;
            case 18:
                return gforest;
            case 19:
                return gnonagriu;
            case 20:
                return gnonagru;
            case 21:
                return gnonagruu;
            case 22:
                return gnonagru1;
            case 23:
                return gnonagru2;
            case 24:
                return gnonagru3;
            case 25:
                return gnonagru4;
            case 26:
                return gnonagru5;
            case 27:
                return gnonagrir;
            case 28:
                return gnonagri;
            case 29:
                return gnonagrii;
            case 30:
                return gnonagri1;
            case 31:
                return gnonagri2;
            case 32:
                return gnonagri3;
            case 33:
                return gnonagri4;
            case 34:
                return gnonagri5;
            case 35:
                return gbarren;
            case 36:
                return gbarrenu;
            case 37:
                return gbarrenuu;
            case 38:
                return gbarrenu1;
            case 39:
                return gbarrenre;
            case 40:
                return gbarreni;
            case 41:
                return gbarrenii;
            case 42:
                return gbarreni1;
            case 43:
                return gpastures;
            case 44:
                return ggroves;
            case 45:
                return gcwastela;
            case 46:
                return gcwasteno;
            case 47:
                return gcurfallo;
            case 48:
                return gflow2to5;
            case 49:
                return gfallowno;
            case 50:
                return gfallow5;
            case 51:
                return gothers;
            case 52:
                return gnetarea;
            case 53:
                return gorchards;
            case 54:
                return gplantatn;
            case 55:
                return ggarden;
            case 56:
                return ggovtwell;
            case 57:
                return gpvtwell;
            case 58:
                return ggovtcanl;
            case 59:
                return gpvtcanl;
            case 60:
                return ggovttuwl;
            case 61:
                return gpvttuwl;
            case 62:
                return ggovttank;
            case 63:
                return gpvttank;
            case 64:
                return ggovtdpup;
            case 65:
                return gpvtdpup;
            case 66:
                return ggovtepup;
            case 67:
                return gpvtepup;
            case 68:
                return ggovtothr;
            case 69:
                return gpvtothr;
            case 70:
                return glndrevi;
            case 71:
                return glndrevii;
            case 72:
                return gcessesi;
            case 73:
                return gcessesii;
            case 74:
                return gottaxi;
            case 75:
                return gottaxii;
            case 76:
                return gdivtaxi;
            case 77:
                return gdivtaxii;
            case 78:
                return gcomtaxi;
            case 79:
                return gcomtaxii;
            case 80:
                return gremark;
            case 81:
                return gremark1;
            case 82:
                return gremark2;
            case 83:
                return gremark3;
            case 84:
                return gsoil;
            case 85:
                return gsoil1;
            case 86:
                return gsoil2;
            case 87:
                return gsoil3;
            case 88:
                return gldrevia;
            case 89:
                return gldreviia;
            case 90:
                return gcesia;
            case 91:
                return gcesiia;
            case 92:
                return gremiia;
            case 93:
                return gremiiia;
            case 94:
                return gottaxia;
            case 95:
                return gottaxiia;
            case 96:
                return gdivtaxa;
            case 97:
                return gcomtaxa;
            case 98:
                return gdetl;
            case 99:
                return garer;
            case 100:
                return gcoll;
            case 101:
                return gbino;
            case 102:
                return gscoll;
            case 103:
                return gsrno;
            case 104:
                return filemode;
            case 105:
                return mut_flag;
            case 106:
                return doublecrop_type;
            case 107:
                return diverted;
            // Index 108 marks where the non-g record fields begin to be returned. It must stay
            // aligned with case 108 in setProperty and getPropertyInfo.
            case 108:
                return khasrano;
            case 109:
                return basrano;
            case 110:
                return rnameofpa;
            case 111:
                return rdtpaymen;
            case 112:
                return rcdatei;
            case 113:
                return rlandrev;
            case 114:
                return rcesses;
            case 115:
                return rtenderer;
            case 116:
                return rdtcredit;
            case 117:
                return rchallann;
            case 118:
                return rcolldrev;
            case 119:
                return rcolcesse;
            // Index 120 begins the data-entry and approval-level fields, which run to index 135.
            case 120:
                return userid;
            case 121:
                return entrydate;
            case 122:
                return macadds_dataentryop;
            case 123:
                return ipaddressop;
            case 124:
                return actionby_level1;
            case 125:
                return actiondate_level1;
            case 126:
                return macaddress_level1;
            case 127:
                return ipaddress_level1;
            case 128:
                return actionflag1;
            case 129:
                return actionreason1;
            case 130:
                return actionby_level2;
            case 131:
                return actiondate_level2;
            case 132:
                return macaddress_level2;
            case 133:
                return ipaddress_level2;
            case 134:
                return actionflag2;
            case 135:
                return actionreason2;
            case 136:
                return isactive;
            case 137:
                return gdblcroptype;
            case 138:
                return refined_flg;
            case 139:
                return approvalflag;
            case 140:
                return khasraentryflag;
            case 141:
                return deleteflag;
            case 142:
                return gfallow5_1;
            case 143:
                return gfallow5_2;
            case 144:
                return gfallow5_3;
            case 145:
                return conflag;
            case 146:
                return iuflag;
            case 147:
                return mul_khasraflag;
            case 148:
                return basramutationflag;
            case 149:
                return mutationtype;
            case 150:
                return mutationreason;
            case 151:
                return ownerbasrano_forpartialmutation;
            case 152:
                return index_mainkhasra;
            case 153:
                return index_subkh1;
            case 154:
                return index_subkh2;
            case 155:
                return index_subkh3;
            case 156:
                return index_subkh4;
            case 157:
                return index_subkh5;
            case 158:
                return index_subkh6;
            case 159:
                return index_subkh7;
            case 160:
                return index_subkh8;
            case 161:
                return index_subkh9;
            case 162:
                return mut_type;
            case 163:
                return mut_no;
            case 164:
                return orderno;
            case 165:
                return orderdate;
            case 166:
                return id;
            case 167:
                return uddanno_flag;
            case 168:
                return editflag;
            case 169:
                return shamil_khasra;
            case 170:
                return uid;
            case 171:
                return mortgageflag;
            case 172:
                return rajaswanirdharan;
            case 173:
                return dsign;
            case 174:
                return civilofficername;
            case 175:
                return civilorderno;
            case 176:
                return civilorderdate;
            case 177:
                return  iscivilnayalayorder;
            // This is the last index, 178. Adding a field means adding case 179 here, in
            // setProperty and in getPropertyInfo, and raising getPropertyCount to 180.
            case 178:
                return tnc_appr;

        }

        // This line is reached for any index outside 0 to 178, for example -1 or 179. In that case
        // the caller gets the same null it would get for a field that was never set.
        return null;
    }

    /**
     * Stores o.toString() into the field for index i, so whatever object the parser supplies is
     * kept in its text form. A null o (a nil or empty element) leaves the field as it is. An index
     * outside 0 to 178 matches no case and is ignored without error.
     */
    @Override
    public void setProperty(int i, Object o) {
        // Because of this early return, a field that already holds text cannot be set back to null
        // through setProperty. Only the full constructor can store a null.
        if (o == null) return;


        // The index-to-field mapping here must match getProperty exactly. After setProperty(9, v),
        // getProperty(9) returns v.toString() from gowner.
        switch (i) {
            // Worked case: if the parser passes an object whose toString() is "12", then gkhasrano
            // becomes "12" and getProperty(0) returns "12".
            case 0:
                gkhasrano = o.toString();
                break;
            case 1:
                gsubkh1 = o.toString();
                break;
            case 2:
                gsubkh2 = o.toString();
                break;
            case 3:
                gsubkh3 = o.toString();
                break;
            case 4:
                grefno = o.toString();
                break;
            case 5:
                gsubref1 = o.toString();
                break;
            case 6:
                gsubref2 = o.toString();
                break;
            case 7:
                gsubref3 = o.toString();
                break;
            case 8:
                khkey = o.toString();
                break;
            case 9:
                gowner = o.toString();
                break;
            case 10:
                gtenent = o.toString();
                break;
            case 11:
                gencroch = o.toString();
                break;
            case 12:
                garea = o.toString();
                break;
            case 13:
                glandtype = o.toString();
                break;
            case 14:
                gholdintp = o.toString();
                break;
            case 15:
                girrgated = o.toString();
                break;
            case 16:
                gunirrgat = o.toString();
                break;
            case 17:
                gdblcrop = o.toString();
                break;
            case 18:
                gforest = o.toString();
                break;
            case 19:
                gnonagriu = o.toString();
                break;
            case 20:
                gnonagru = o.toString();
                break;
            case 21:
                gnonagruu = o.toString();
                break;
            case 22:
                gnonagru1 = o.toString();
                break;
            case 23:
                gnonagru2 = o.toString();
                break;
            case 24:
                gnonagru3 = o.toString();
                break;
            case 25:
                gnonagru4 = o.toString();
                break;
            case 26:
                gnonagru5 = o.toString();
                break;
            case 27:
                gnonagrir = o.toString();
                break;
            case 28:
                gnonagri = o.toString();
                break;
            case 29:
                gnonagrii = o.toString();
                break;
            case 30:
                gnonagri1 = o.toString();
                break;
            case 31:
                gnonagri2 = o.toString();
                break;
            case 32:
                gnonagri3 = o.toString();
                break;
            case 33:
                gnonagri4 = o.toString();
                break;
            case 34:
                gnonagri5 = o.toString();
                break;
            case 35:
                gbarren = o.toString();
                break;
            case 36:
                gbarrenu = o.toString();
                break;
            case 37:
                gbarrenuu = o.toString();
                break;
            case 38:
                gbarrenu1 = o.toString();
                break;
            case 39:
                gbarrenre = o.toString();
                break;
            case 40:
                gbarreni = o.toString();
                break;
            case 41:
                gbarrenii = o.toString();
                break;
            case 42:
                gbarreni1 = o.toString();
                break;
            case 43:
                gpastures = o.toString();
                break;
            case 44:
                ggroves = o.toString();
                break;
            case 45:
                gcwastela = o.toString();
                break;
            case 46:
                gcwasteno = o.toString();
                break;
            case 47:
                gcurfallo = o.toString();
                break;
            case 48:
                gflow2to5 = o.toString();
                break;
            case 49:
                gfallowno = o.toString();
                break;
            case 50:
                gfallow5 = o.toString();
                break;
            case 51:
                gothers = o.toString();
                break;
            case 52:
                gnetarea = o.toString();
                break;
            case 53:
                gorchards = o.toString();
                break;
            case 54:
                gplantatn = o.toString();
                break;
            case 55:
                ggarden = o.toString();
                break;
            case 56:
                ggovtwell = o.toString();
                break;
            case 57:
                gpvtwell = o.toString();
                break;
            case 58:
                ggovtcanl = o.toString();
                break;
            case 59:
                gpvtcanl = o.toString();
                break;
            case 60:
                ggovttuwl = o.toString();
                break;
            case 61:
                gpvttuwl = o.toString();
                break;
            case 62:
                ggovttank = o.toString();
                break;
            case 63:
                gpvttank = o.toString();
                break;
            case 64:
                ggovtdpup = o.toString();
                break;
            case 65:
                gpvtdpup = o.toString();
                break;
            case 66:
                ggovtepup = o.toString();
                break;
            case 67:
                gpvtepup = o.toString();
                break;
            case 68:
                ggovtothr = o.toString();
                break;
            case 69:
                gpvtothr = o.toString();
                break;
            case 70:
                glndrevi = o.toString();
                break;
            case 71:
                glndrevii = o.toString();
                break;
            case 72:
                gcessesi = o.toString();
                break;
            case 73:
                gcessesii = o.toString();
                break;
            case 74:
                gottaxi = o.toString();
                break;
            case 75:
                gottaxii = o.toString();
                break;
            case 76:
                gdivtaxi = o.toString();
                break;
            case 77:
                gdivtaxii = o.toString();
                break;
            case 78:
                gcomtaxi = o.toString();
                break;
            case 79:
                gcomtaxii = o.toString();
                break;
            case 80:
                gremark = o.toString();
                break;
            case 81:
                gremark1 = o.toString();
                break;
            case 82:
                gremark2 = o.toString();
                break;
            case 83:
                gremark3 = o.toString();
                break;
            case 84:
                gsoil = o.toString();
                break;
            case 85:
                gsoil1 = o.toString();
                break;
            case 86:
                gsoil2 = o.toString();
                break;
            case 87:
                gsoil3 = o.toString();
                break;
            case 88:
                gldrevia = o.toString();
                break;
            case 89:
                gldreviia = o.toString();
                break;
            case 90:
                gcesia = o.toString();
                break;
            case 91:
                gcesiia = o.toString();
                break;
            case 92:
                gremiia = o.toString();
                break;
            case 93:
                gremiiia = o.toString();
                break;
            case 94:
                gottaxia = o.toString();
                break;
            case 95:
                gottaxiia = o.toString();
                break;
            case 96:
                gdivtaxa = o.toString();
                break;
            case 97:
                gcomtaxa = o.toString();
                break;
            case 98:
                gdetl = o.toString();
                break;
            case 99:
                garer = o.toString();
                break;
            case 100:
                gcoll = o.toString();
                break;
            case 101:
                gbino = o.toString();
                break;
            case 102:
                gscoll = o.toString();
                break;
            case 103:
                gsrno = o.toString();
                break;
            // Index 104 must write filemode, the same field that getProperty case 104 returns and
            // that getPropertyInfo case 104 names "filemode".
            case 104:
                filemode = o.toString();
                break;
            case 105:
                mut_flag = o.toString();
                break;
            case 106:
                doublecrop_type = o.toString();
                break;
            case 107:
                diverted = o.toString();
                break;
            case 108:
                khasrano = o.toString();
                break;
            case 109:
                basrano = o.toString();
                break;
            case 110:
                rnameofpa = o.toString();
                break;
            case 111:
                rdtpaymen = o.toString();
                break;
            case 112:
                rcdatei = o.toString();
                break;
            case 113:
                rlandrev = o.toString();
                break;
            case 114:
                rcesses = o.toString();
                break;
            case 115:
                rtenderer = o.toString();
                break;
            case 116:
                rdtcredit = o.toString();
                break;
            case 117:
                rchallann = o.toString();
                break;
            case 118:
                rcolldrev = o.toString();
                break;
            case 119:
                rcolcesse = o.toString();
                break;
            case 120:
                userid = o.toString();
                break;
            case 121:
                entrydate = o.toString();
                break;
            case 122:
                macadds_dataentryop = o.toString();
                break;
            case 123:
                ipaddressop = o.toString();
                break;
            case 124:
                actionby_level1 = o.toString();
                break;
            case 125:
                actiondate_level1 = o.toString();
                break;
            case 126:
                macaddress_level1 = o.toString();
                break;
            case 127:
                ipaddress_level1 = o.toString();
                break;
            case 128:
                actionflag1 = o.toString();
                break;
            case 129:
                actionreason1 = o.toString();
                break;
            case 130:
                actionby_level2 = o.toString();
                break;
            case 131:
                actiondate_level2 = o.toString();
                break;
            case 132:
                macaddress_level2 = o.toString();
                break;
            case 133:
                ipaddress_level2 = o.toString();
                break;
            case 134:
                actionflag2 = o.toString();
                break;
            case 135:
                actionreason2 = o.toString();
                break;
            case 136:
                isactive = o.toString();
                break;
            case 137:
                gdblcroptype = o.toString();
                break;
            case 138:
                refined_flg = o.toString();
                break;
            case 139:
                approvalflag = o.toString();
                break;
            case 140:
                khasraentryflag = o.toString();
                break;
            case 141:
                deleteflag = o.toString();
                break;
            case 142:
                gfallow5_1 = o.toString();
                break;
            case 143:
                gfallow5_2 = o.toString();
                break;
            case 144:
                gfallow5_3 = o.toString();
                break;
            case 145:
                conflag = o.toString();
                break;
            case 146:
                iuflag = o.toString();
                break;
            case 147:
                mul_khasraflag = o.toString();
                break;
            case 148:
                basramutationflag = o.toString();
                break;
            case 149:
                mutationtype = o.toString();
                break;
            case 150:
                mutationreason = o.toString();
                break;
            case 151:
                ownerbasrano_forpartialmutation = o.toString();
                break;
            case 152:
                index_mainkhasra = o.toString();
                break;
            case 153:
                index_subkh1 = o.toString();
                break;
            case 154:
                index_subkh2 = o.toString();
                break;
            case 155:
                index_subkh3 = o.toString();
                break;
            case 156:
                index_subkh4 = o.toString();
                break;
            case 157:
                index_subkh5 = o.toString();
                break;
            case 158:
                index_subkh6 = o.toString();
                break;
            case 159:
                index_subkh7 = o.toString();
                break;
            case 160:
                index_subkh8 = o.toString();
                break;
            case 161:
                index_subkh9 = o.toString();
                break;
            case 162:
                mut_type = o.toString();
                break;
            case 163:
                mut_no = o.toString();
                break;
            case 164:
                orderno = o.toString();
                break;
            case 165:
                orderdate = o.toString();
                break;
            // Index 166 fills id. It keeps whatever text arrives, including an empty string, since
            // only null is skipped.
            case 166:
                id = o.toString();
                break;
            case 167:
                uddanno_flag = o.toString();
                break;
            case 168:
                editflag = o.toString();
                break;
            case 169:
                shamil_khasra =o.toString();
                break;
            case 170:
                uid =o.toString();
                break;
            case 171:
                mortgageflag =o.toString();
                break;
            case 172:
                rajaswanirdharan =o.toString();
                break;
            case 173:
                dsign =o.toString();
                break;
            case 174:
                civilofficername =o.toString();
                break;
            case 175:
                civilorderno =o.toString();
                break;
            case 176:
                civilorderdate =o.toString();
                break;
            case 177:
                iscivilnayalayorder =o.toString();
                break;
            // The last writable index. A value passed with index 179 or higher falls through the
            // switch without error.
            case 178:
                tnc_appr =o.toString();
                break;
        }
    }

    /**
     * Gives the library the element name and type for index i. The type is set to string before
     * the switch, so it is set even for an index no case matches. The name is assigned only inside
     * the matching case. For an unmatched index, propertyInfo.name keeps whatever it held when
     * passed in.
     */
    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo) {
        // Every property is declared as a string, which agrees with every field being a String. On
        // send, values are written as text. On parse, each element is offered to setProperty under
        // the index whose name matches.
        propertyInfo.type = PropertyInfo.STRING_CLASS;
        // The names here are the element names in the SOAP messages. Changing one string changes
        // what is sent and which incoming element maps to that index, even though the Java field
        // keeps its name.
        switch (i) {
            // Index 0 is named "gkhasrano", matching the field that getProperty and setProperty
            // use at 0.
            case 0:
                propertyInfo.name = "gkhasrano";
                break;
            case 1:
                propertyInfo.name ="gsubkh1";
                break;
            case 2:
                propertyInfo.name ="gsubkh2";
                break;
            case 3:
                propertyInfo.name ="gsubkh3";
                break;
            case 4:
                propertyInfo.name ="grefno";
                break;
            case 5:
                propertyInfo.name ="gsubref1";
                break;
            case 6:
                propertyInfo.name ="gsubref2";
                break;
            case 7:
                propertyInfo.name ="gsubref3";
                break;
            case 8:
                propertyInfo.name ="khkey";
                break;
            case 9:
                propertyInfo.name ="gowner";
                break;
            case 10:
                propertyInfo.name ="gtenent";
                break;
            case 11:
                propertyInfo.name ="gencroch";
                break;
            case 12:
                propertyInfo.name ="garea";
                break;
            case 13:
                propertyInfo.name ="glandtype";
                break;
            case 14:
                propertyInfo.name ="gholdintp";
                break;
            case 15:
                propertyInfo.name ="girrgated";
                break;
            case 16:
                propertyInfo.name ="gunirrgat";
                break;
            case 17:
                propertyInfo.name ="gdblcrop";
                break;
            case 18:
                propertyInfo.name ="gforest";
                break;
            case 19:
                propertyInfo.name ="gnonagriu";
                break;
            case 20:
                propertyInfo.name ="gnonagru";
                break;
            case 21:
                propertyInfo.name ="gnonagruu";
                break;
            case 22:
                propertyInfo.name ="gnonagru1";
                break;
            case 23:
                propertyInfo.name ="gnonagru2";
                break;
            case 24:
                propertyInfo.name ="gnonagru3";
                break;
            case 25:
                propertyInfo.name ="gnonagru4";
                break;
            case 26:
                propertyInfo.name ="gnonagru5";
                break;
            case 27:
                propertyInfo.name ="gnonagrir";
                break;
            case 28:
                propertyInfo.name ="gnonagri";
                break;
            case 29:
                propertyInfo.name ="gnonagrii";
                break;
            case 30:
                propertyInfo.name ="gnonagri1";
                break;
            case 31:
                propertyInfo.name ="gnonagri2";
                break;
            case 32:
                propertyInfo.name ="gnonagri3";
                break;
            case 33:
                propertyInfo.name ="gnonagri4";
                break;
            case 34:
                propertyInfo.name ="gnonagri5";
                break;
            case 35:
                propertyInfo.name ="gbarren";
                break;
            case 36:
                propertyInfo.name ="gbarrenu";
                break;
            case 37:
                propertyInfo.name ="gbarrenuu";
                break;
            case 38:
                propertyInfo.name ="gbarrenu1";
                break;
            case 39:
                propertyInfo.name ="gbarrenre";
                break;
            case 40:
                propertyInfo.name ="gbarreni";
                break;
            case 41:
                propertyInfo.name ="gbarrenii";
                break;
            case 42:
                propertyInfo.name ="gbarreni1";
                break;
            case 43:
                propertyInfo.name ="gpastures";
                break;
            case 44:
                propertyInfo.name ="ggroves";
                break;
            case 45:
                propertyInfo.name ="gcwastela";
                break;
            case 46:
                propertyInfo.name ="gcwasteno";
                break;
            case 47:
                propertyInfo.name ="gcurfallo";
                break;
            case 48:
                propertyInfo.name ="gflow2to5";
                break;
            case 49:
                propertyInfo.name ="gfallowno";
                break;
            case 50:
                propertyInfo.name ="gfallow5";
                break;
            case 51:
                propertyInfo.name ="gothers";
                break;
            case 52:
                propertyInfo.name ="gnetarea";
                break;
            case 53:
                propertyInfo.name ="gorchards";
                break;
            case 54:
                propertyInfo.name ="gplantatn";
                break;
            case 55:
                propertyInfo.name ="ggarden";
                break;
            case 56:
                propertyInfo.name ="ggovtwell";
                break;
            case 57:
                propertyInfo.name ="gpvtwell";
                break;
            case 58:
                propertyInfo.name ="ggovtcanl";
                break;
            case 59:
                propertyInfo.name ="gpvtcanl";
                break;
            case 60:
                propertyInfo.name ="ggovttuwl";
                break;
            case 61:
                propertyInfo.name ="gpvttuwl";
                break;
            case 62:
                propertyInfo.name ="ggovttank";
                break;
            case 63:
                propertyInfo.name ="gpvttank";
                break;
            case 64:
                propertyInfo.name ="ggovtdpup";
                break;
            case 65:
                propertyInfo.name ="gpvtdpup";
                break;
            case 66:
                propertyInfo.name ="ggovtepup";
                break;
            case 67:
                propertyInfo.name ="gpvtepup";
                break;
            case 68:
                propertyInfo.name ="ggovtothr";
                break;
            case 69:
                propertyInfo.name ="gpvtothr";
                break;
            case 70:
                propertyInfo.name ="glndrevi";
                break;
            case 71:
                propertyInfo.name ="glndrevii";
                break;
            case 72:
                propertyInfo.name ="gcessesi";
                break;
            case 73:
                propertyInfo.name ="gcessesii";
                break;
            case 74:
                propertyInfo.name ="gottaxi";
                break;
            case 75:
                propertyInfo.name ="gottaxii";
                break;
            case 76:
                propertyInfo.name ="gdivtaxi";
                break;
            case 77:
                propertyInfo.name ="gdivtaxii";
                break;
            case 78:
                propertyInfo.name ="gcomtaxi";
                break;
            case 79:
                propertyInfo.name ="gcomtaxii";
                break;
            case 80:
                propertyInfo.name ="gremark";
                break;
            case 81:
                propertyInfo.name ="gremark1";
                break;
            case 82:
                propertyInfo.name ="gremark2";
                break;
            case 83:
                propertyInfo.name ="gremark3";
                break;
            case 84:
                propertyInfo.name ="gsoil";
                break;
            case 85:
                propertyInfo.name ="gsoil1";
                break;
            case 86:
                propertyInfo.name ="gsoil2";
                break;
            case 87:
                propertyInfo.name ="gsoil3";
                break;
            case 88:
                propertyInfo.name ="gldrevia";
                break;
            case 89:
                propertyInfo.name ="gldreviia";
                break;
            case 90:
                propertyInfo.name ="gcesia";
                break;
            case 91:
                propertyInfo.name ="gcesiia";
                break;
            case 92:
                propertyInfo.name ="gremiia";
                break;
            case 93:
                propertyInfo.name ="gremiiia";
                break;
            case 94:
                propertyInfo.name ="gottaxia";
                break;
            case 95:
                propertyInfo.name ="gottaxiia";
                break;
            case 96:
                propertyInfo.name ="gdivtaxa";
                break;
            case 97:
                propertyInfo.name ="gcomtaxa";
                break;
            case 98:
                propertyInfo.name ="gdetl";
                break;
            case 99:
                propertyInfo.name ="garer";
                break;
            case 100:
                propertyInfo.name ="gcoll";
                break;
            case 101:
                propertyInfo.name ="gbino";
                break;
            case 102:
                propertyInfo.name ="gscoll";
                break;
            case 103:
                propertyInfo.name ="gsrno";
                break;
            case 104:
                propertyInfo.name = "filemode";
                break;
            case 105:
                propertyInfo.name = "mut_flag";
                break;
            case 106:
                propertyInfo.name = "doublecrop_type";
                break;
            case 107:
                propertyInfo.name = "diverted";
                break;
            // Index 108 is named "khasrano". An incoming element with this name goes to the
            // khasrano field, while "gkhasrano" goes to index 0.
            case 108:
                propertyInfo.name ="khasrano";
                break;
            case 109:
                propertyInfo.name ="basrano";
                break;
            case 110:
                propertyInfo.name ="rnameofpa";
                break;
            case 111:
                propertyInfo.name ="rdtpaymen";
                break;
            case 112:
                propertyInfo.name ="rcdatei";
                break;
            case 113:
               propertyInfo.name ="rlandrev";
                break;
            case 114:
               propertyInfo.name ="rcesses";
                break;
            case 115:
                propertyInfo.name ="rtenderer";
                break;
            case 116:
                propertyInfo.name ="rdtcredit";
                break;
            case 117:
                propertyInfo.name ="rchallann";
                break;
            case 118:
               propertyInfo.name ="rcolldrev";
                break;
            case 119:
                propertyInfo.name ="rcolcesse";
                break;
            case 120:
                propertyInfo.name = "userid";
                break;
            case 121:
                propertyInfo.name = "entrydate";
                break;
            case 122:
                propertyInfo.name = "macadds_dataentryop";
                break;
            case 123:
                propertyInfo.name = "ipaddressop";
                break;
            case 124:
                propertyInfo.name = "actionby_level1";
                break;
            case 125:
                propertyInfo.name = "actiondate_level1";
                break;
            case 126:
                propertyInfo.name ="macaddress_level1";
                break;
            case 127:
                propertyInfo.name ="ipaddress_level1";
                break;
            case 128:
                propertyInfo.name ="actionflag1";
                break;
            case 129:
                propertyInfo.name ="actionreason1";
                break;
            case 130:
               propertyInfo.name ="actionby_level2";
                break;
            case 131:
               propertyInfo.name ="actiondate_level2";
                break;
            case 132:
                propertyInfo.name ="macaddress_level2";
                break;
            case 133:
                propertyInfo.name ="ipaddress_level2";
                break;
            case 134:
                propertyInfo.name ="actionflag2";
                break;
            case 135:
                propertyInfo.name ="actionreason2";
                break;
            case 136:
               propertyInfo.name = "isactive";
                break;
            case 137:
                propertyInfo.name ="gdblcroptype";
                break;
            case 138:
                propertyInfo.name ="refined_flg";
                break;
            case 139:
               propertyInfo.name = "approvalflag";
                break;
            case 140:
                propertyInfo.name = "khasraentryflag";
                break;
            case 141:
                propertyInfo.name = "deleteflag";
                break;
            case 142:
                propertyInfo.name = "gfallow5_1";
                break;
            case 143:
                propertyInfo.name = "gfallow5_2";
                break;
            case 144:
               propertyInfo.name ="gfallow5_3";
                break;
            case 145:
                propertyInfo.name ="conflag";
                break;
            case 146:
              propertyInfo.name ="iuflag";
                break;
            case 147:
                propertyInfo.name ="mul_khasraflag" ;
                break;
            case 148:
                propertyInfo.name ="basramutationflag" ;
                break;
            case 149:
                propertyInfo.name ="mutationtype" ;
                break;
            case 150:
                propertyInfo.name ="mutationreason" ;
                break;
            case 151:
                propertyInfo.name ="ownerbasrano_forpartialmutation" ;
                break;
            case 152:
                propertyInfo.name ="index_mainkhasra" ;
                break;
            case 153:
                propertyInfo.name ="index_subkh1" ;
                break;
            case 154:
                propertyInfo.name ="index_subkh2" ;
                break;
            case 155:
                propertyInfo.name ="index_subkh3" ;
                break;
            case 156:
                propertyInfo.name ="index_subkh4" ;
                break;
            case 157:
                propertyInfo.name ="index_subkh5" ;
                break;
            case 158:
                propertyInfo.name ="index_subkh6" ;
                break;
            case 159:
                propertyInfo.name ="index_subkh7" ;
                break;
            case 160:
                propertyInfo.name ="index_subkh8" ;
                break;
            case 161:
                propertyInfo.name ="index_subkh9" ;
                break;
            case 162:
                propertyInfo.name ="mut_type" ;
                break;
            case 163:
                propertyInfo.name ="mut_no" ;
                break;
            case 164:
                propertyInfo.name ="orderno" ;
                break;
            case 165:
                propertyInfo.name ="orderdate" ;
                break;
            case 166:
                propertyInfo.name ="id" ;
                break;
            case 167:
                propertyInfo.name ="uddanno_flag" ;
                break;
            case 168:
                propertyInfo.name ="editflag" ;
                break;
            case 169:
                propertyInfo.name ="shamil_khasra" ;
                break;
            case 170:
                propertyInfo.name ="uid" ;
                break;
            case 171:
                propertyInfo.name ="mortgageflag" ;
                break;
            case 172:
                propertyInfo.name ="rajaswanirdharan" ;
                break;
            case 173:
                propertyInfo.name ="dsign" ;
                break;
            case 174:
                propertyInfo.name ="civilofficername" ;
                break;
            case 175:
                propertyInfo.name ="civilorderno" ;
                break;
            case 176:
                propertyInfo.name ="civilorderdate" ;
                break;
            case 177:
                propertyInfo.name ="iscivilnayalayorder" ;
                break;
            // Index 178 is named "tnc_appr", the last name the library will look up, given a count
            // of 179.
            case 178:
                propertyInfo.name ="tnc_appr" ;
                break;

        }
    }

    /**
     * The library walks indices 0 to this count minus one when it serializes the object. It also
     * uses the count as the bound when it matches incoming element names.
     */
    @Override
    public int getPropertyCount() {

        // 179 is the number of fields and the number of cases in each switch, which covers indices
        // 0 to 178. This literal must change whenever a case is added or removed.
        return 179;
    }


    /**
     * Leaves all 179 fields null. A parser that creates the object reflectively and then fills it
     * one index at a time through setProperty needs this no-argument form.
     */
    public GeneralMaster()
    {


    }
    /**
     * Takes all 179 values by position and stores each one directly. The parameter order follows
     * index order except at one pair: gottaxiia comes before gottaxiaValue, and gottaxiaValue
     * fills gottaxia. Arguments are stored exactly as passed, so a null argument leaves that field
     * null, unlike setProperty, which ignores null.
     */
    public GeneralMaster( String gkhasrano,  String gsubkh1,  String gsubkh2,  String gsubkh3,  String grefno,  String gsubref1,  String gsubref2,  String gsubref3,  String khkey,  String gowner,  String gtenent,  String gencroch,  String garea,  String glandtype,  String gholdintp,  String girrgated,  String gunirrgat,  String gdblcrop,  String gforest,  String gnonagriu,  String gnonagru,  String gnonagruu,  String gnonagru1,  String gnonagru2,  String gnonagru3,  String gnonagru4,  String gnonagru5,  String gnonagrir,  String gnonagri,  String gnonagrii,  String gnonagri1,  String gnonagri2,  String gnonagri3,  String gnonagri4,  String gnonagri5,  String gbarren,  String gbarrenu,  String gbarrenuu,  String gbarrenu1,  String gbarrenre,  String gbarreni,  String gbarrenii,  String gbarreni1,  String gpastures,  String ggroves,  String gcwastela,  String gcwasteno,  String gcurfallo,  String gflow2to5,  String gfallowno,  String gfallow5,  String gothers,  String gnetarea,  String gorchards,  String gplantatn,  String ggarden,  String ggovtwell,  String gpvtwell,  String ggovtcanl,  String gpvtcanl,  String ggovttuwl,  String gpvttuwl,  String ggovttank,  String gpvttank,  String ggovtdpup,  String gpvtdpup,  String ggovtepup,
                          String gpvtepup,  String ggovtothr,  String gpvtothr,  String glndrevi,  String glndrevii,  String gcessesi,  String gcessesii,  String gottaxi,  String gottaxii,  String gdivtaxi,  String gdivtaxii,  String gcomtaxi,  String gcomtaxii,  String gremark,  String gremark1,  String gremark2,  String gremark3,  String gsoil,  String gsoil1,  String gsoil2,  String gsoil3,  String gldrevia,  String gldreviia,  String gcesia,  String gcesiia,  String gremiia,  String gremiiia,  String gottaxiia,  String gottaxiaValue,  String gdivtaxa,  String gcomtaxa,  String gdetl,  String garerValue,  String gcoll,  String gbino,  String gscoll,  String gsrno,
                          String  filemode ,String  mut_flag ,  String  doublecrop_type , String  diverted ,  String khasrano ,  String basrano ,  String rnameofpa,  String rdtpaymen,  String rcdatei,  String rlandrev,  String rcesses,  String rtenderer,  String rdtcredit,  String rchallann,  String rcolldrev,  String rcolcesse,
                          String   userid , String   entrydate , String macadds_dataentryop , String    ipaddressop , String    actionby_level1 , String    actiondate_level1 , String    macaddress_level1 , String    ipaddress_level1 , String    actionflag1 , String    actionreason1 , String    actionby_level2 , String    actiondate_level2 , String    macaddress_level2 , String    ipaddress_level2 , String    actionflag2 , String    actionreason2 , String    isactive ,
                          String     gdblcroptype , String     refined_flg , String   approvalflag , String khasraentryflag , String deleteflag , String    gfallow5_1 , String gfallow5_2 , String    gfallow5_3 , String     conflag , String      iuflag , String      mul_khasraflag,
                          String    basramutationflag,
                          String    mutationtype,  String    mutationreason , String      ownerbasrano_forpartialmutation , String      index_mainkhasra , String      index_subkh1 , String     index_subkh2 , String     index_subkh3 , String     index_subkh4 , String     index_subkh5 , String    index_subkh6 , String   index_subkh7,
                          String    index_subkh8 , String  index_subkh9 ,  String mut_type,
                          String     mut_no , String     orderno , String    orderdate ,String id,  String  uddanno_flag,  String editflag,  String shamil_khasra,  String uid,
                          String mortgageflag,String    rajaswanirdharan,  String dsign,  String civilofficername,  String civilorderno,  String civilorderdate,
                          String iscivilnayalayorder,  String tnc_appr)
    {

        // Assignments run in index order. Each field takes the like-named parameter, apart from
        // gottaxia and garer, which take gottaxiaValue and garerValue.
        this.gkhasrano = gkhasrano;
        this.gsubkh1=gsubkh1;
        this.gsubkh2=gsubkh2;
        this.gsubkh3=gsubkh3;
        this.grefno=grefno;
        this.gsubref1=gsubref1;
        this.gsubref2=gsubref2;
        this.gsubref3=gsubref3;
        this.khkey=khkey;
        this.gowner=gowner;
        this.gtenent=gtenent;
        this.gencroch=gencroch;
        this.garea=garea;
        this.glandtype=glandtype;
        this.gholdintp=gholdintp;
        this.girrgated=girrgated;
        this.gunirrgat=gunirrgat;
        this.gdblcrop=gdblcrop;
        this.gforest=gforest;
        this.gnonagriu=gnonagriu;
        this.gnonagru=gnonagru;
        this.gnonagruu=gnonagruu;
        this.gnonagru1=gnonagru1;
        this.gnonagru2=gnonagru2;
        this.gnonagru3=gnonagru3;
        this.gnonagru4=gnonagru4;
        this.gnonagru5=gnonagru5;
        this.gnonagrir=gnonagrir;
        this.gnonagri=gnonagri;
        this.gnonagrii=gnonagrii;
        this.gnonagri1=gnonagri1;
        this.gnonagri2=gnonagri2;
        this.gnonagri3=gnonagri3;
        this.gnonagri4=gnonagri4;
        this.gnonagri5=gnonagri5;
        this.gbarren=gbarren;
        this.gbarrenu=gbarrenu;
        this.gbarrenuu=gbarrenuu;
        this.gbarrenu1=gbarrenu1;
        this.gbarrenre=gbarrenre;
        this.gbarreni=gbarreni;
        this.gbarrenii=gbarrenii;
        this.gbarreni1=gbarreni1;
        this.gpastures=gpastures;
        this.ggroves=ggroves;
        this.gcwastela=gcwastela;
        this.gcwasteno=gcwasteno;
        this.gcurfallo=gcurfallo;
        this.gflow2to5=gflow2to5;
        this.gfallowno=gfallowno;
        this.gfallow5=gfallow5;
        this.gothers=gothers;
        this.gnetarea=gnetarea;
        this.gorchards=gorchards;
        this.gplantatn=gplantatn;
        this.ggarden=ggarden;
        this.ggovtwell=ggovtwell;
        this.gpvtwell=gpvtwell;
        this.ggovtcanl=ggovtcanl;
        this.gpvtcanl=gpvtcanl;
        this.ggovttuwl=ggovttuwl;
        this.gpvttuwl=gpvttuwl;
        this.ggovttank=ggovttank;
        this.gpvttank=gpvttank;
        this.ggovtdpup=ggovtdpup;
        this.gpvtdpup=gpvtdpup;
        this.ggovtepup=ggovtepup;
        this.gpvtepup=gpvtepup;
        this.ggovtothr=ggovtothr;
        this.gpvtothr=gpvtothr;
        this.glndrevi=glndrevi;
        this.glndrevii=glndrevii;
        this.gcessesi=gcessesi;
        this.gcessesii=gcessesii;
        this.gottaxi=gottaxi;
        this.gottaxii=gottaxii;
        this.gdivtaxi=gdivtaxi;
        this.gdivtaxii=gdivtaxii;
        this.gcomtaxi=gcomtaxi;
        this.gcomtaxii=gcomtaxii;
        this.gremark=gremark;
        this.gremark1=gremark1;
        this.gremark2=gremark2;
        this.gremark3=gremark3;
        this.gsoil=gsoil;
        this.gsoil1=gsoil1;
        this.gsoil2=gsoil2;
        this.gsoil3=gsoil3;
        this.gldrevia=gldrevia;
        this.gldreviia=gldreviia;
        this.gcesia=gcesia;
        this.gcesiia=gcesiia;
        this.gremiia=gremiia;
        this.gremiiia=gremiiia;
        // gottaxia, index 94, takes gottaxiaValue. That is the 96th parameter, coming just after
        // the gottaxiia parameter.
        this.gottaxia=gottaxiaValue;
        // gottaxiia, index 95, takes the 95th parameter. That parameter is positioned where index
        // order would place gottaxia.
        this.gottaxiia=gottaxiia;
        this.gdivtaxa=gdivtaxa;
        this.gcomtaxa=gcomtaxa;
        this.gdetl=gdetl;
        // garer, index 99, takes garerValue, which sits at the 100th position, in line with its
        // index.
        this.garer=garerValue;
        this.gcoll=gcoll;
        this.gbino=gbino;
        this.gscoll=gscoll;
        this.gsrno=gsrno;
        // From here the assignments cover indices 104 to 119. The parameters appear in the same
        // order as these fields.
        this.filemode=filemode ;
        this.mut_flag=mut_flag ;
        this.doublecrop_type=doublecrop_type ;
        this.diverted=diverted ;
        this.khasrano=khasrano ;
        this.basrano=basrano;
        this.rnameofpa=rnameofpa;
        this. rdtpaymen= rdtpaymen;
        this. rcdatei= rcdatei;
        this. rlandrev= rlandrev;
        this. rcesses= rcesses;
        this. rtenderer= rtenderer;
        this. rdtcredit= rdtcredit;
        this. rchallann= rchallann;
        this. rcolldrev= rcolldrev;
        this. rcolcesse= rcolcesse;
        // These are indices 120 to 136: the data-entry fields, the two action levels and isactive.
        // Each is stored as passed, without any check.
        this.userid = userid;
        this.entrydate = entrydate;
        this.macadds_dataentryop = macadds_dataentryop;
        this.ipaddressop = ipaddressop;
        this.actionby_level1 = actionby_level1;
        this.actiondate_level1 = actiondate_level1;
        this.macaddress_level1 = macaddress_level1;
        this.ipaddress_level1 = ipaddress_level1;
        this.actionflag1 = actionflag1;
        this.actionreason1 = actionreason1;
        this.actionby_level2 = actionby_level2;
        this.actiondate_level2 = actiondate_level2;
        this.macaddress_level2 = macaddress_level2;
        this.ipaddress_level2 = ipaddress_level2;
        this.actionflag2 = actionflag2;
        this.actionreason2 = actionreason2;
        this.isactive = isactive;
        this.gdblcroptype = gdblcroptype;
        this.refined_flg = refined_flg;
        this.approvalflag =approvalflag;
        this.khasraentryflag =khasraentryflag;
        this.deleteflag =deleteflag;
        this.gfallow5_1 = gfallow5_1;
        this.gfallow5_2 = gfallow5_2;
        this.gfallow5_3 = gfallow5_3;
        this. conflag = conflag;
        this. iuflag = iuflag;
        this. mul_khasraflag= mul_khasraflag;
        this. basramutationflag= basramutationflag;
        this. mutationtype= mutationtype;
        this. mutationreason = mutationreason;
        this. ownerbasrano_forpartialmutation = ownerbasrano_forpartialmutation;
        // The ten index_ fields, 152 to 161, are assigned in digit order, matching their parameter
        // order.
        this. index_mainkhasra = index_mainkhasra ;
        this. index_subkh1 = index_subkh1;
        this. index_subkh2 = index_subkh2 ;
        this. index_subkh3 = index_subkh3 ;
        this. index_subkh4 = index_subkh4 ;
        this. index_subkh5 = index_subkh5 ;
        this. index_subkh6 = index_subkh6;
        this. index_subkh7 = index_subkh7;
        this. index_subkh8 = index_subkh8;
        this. index_subkh9 = index_subkh9 ;
        this. mut_type = mut_type;
        this. mut_no = mut_no ;
        this. orderno = orderno ;
        this. orderdate = orderdate ;
        // Indices 166 to 171 take their like-named parameters directly.
        this.id=id;
        this.uddanno_flag=uddanno_flag;
        this.editflag=editflag;
        this.shamil_khasra=shamil_khasra;
        this.uid=uid;
        this.mortgageflag=mortgageflag;

        // Indices 172 to 177 are assigned in order. The order of these assignments does not
        // matter, because none of them reads another field.
        this.rajaswanirdharan=rajaswanirdharan;
        this.dsign=dsign;
        this.civilofficername=civilofficername;
        this.civilorderno=civilorderno;
        this.civilorderdate=civilorderdate;
        this.iscivilnayalayorder=iscivilnayalayorder;
        // This is the last assignment, index 178. After the constructor returns, every index from
        // 0 to 178 holds exactly the argument supplied for it, including nulls.
        this.tnc_appr=tnc_appr;



    }



}
