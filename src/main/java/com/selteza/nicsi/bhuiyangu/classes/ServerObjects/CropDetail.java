/*
 * Holds one record of crop-entry values as 65 indexed properties so the ksoap2 library can put it
 * into a SOAP request or fill it from one. Each property has one index shared by four methods.
 * getPropertyCount caps the range, getPropertyInfo gives the element name and type, getProperty
 * reads the value, and setProperty writes it. Indices run in groups of ten crop codes, ten areas
 * and ten irrigated flags. Then come fourteen single values, ten buaaiprakar values and ten
 * fasalkism values. Adding or moving a field means changing all four switches and the count
 * together.
 */
package com.selteza.nicsi.bhuiyangu.classes.ServerObjects;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Every field is package-private and has no accessor, so code outside this package reads and
 * writes them only through the indexed getProperty/setProperty pair.
 */
public class CropDetail implements KvmSerializable {
    /**
     * Crop codes one to ten take indices 0 to 9 and go out as C_CCROPCD1..C_CCROPCD10. They
     * default to "0", so slots a caller leaves unfilled are still sent with that value.
     */
    String CCROPCD1 = "0";
    String CCROPCD2 = "0";
    String CCROPCD3 = "0";
    String CCROPCD4 = "0";
    String CCROPCD5 = "0";
    String CCROPCD6 = "0";
    String CCROPCD7 = "0";
    String CCROPCD8 = "0";
    String CCROPCD9 = "0";
    String CCROPCD10 = "0";

    /**
     * Area slots one to ten take indices 10 to 19 (C_croparea1..10). The number in each name lines
     * up with the CCROPCD field of the same number, as index 10 + k pairs with index k.
     */
    String croparea1 = "0";
    String croparea2 = "0";
    String croparea3 = "0";
    String croparea4 = "0";
    String croparea5 = "0";
    String croparea6 = "0";
    String croparea7 = "0";
    String croparea8 = "0";
    String croparea9 = "0";
    String croparea10 = "0";

    /**
     * Irrigated slots one to ten take indices 20 to 29 (C_irrigated1..10). Unlike codes and areas,
     * these default to an empty string, not "0".
     */
    String irrigated1 = "";
    String irrigated2 = "";
    String irrigated3 = "";
    String irrigated4 = "";
    String irrigated5 = "";
    String irrigated6 = "";
    String irrigated7 = "";
    String irrigated8 = "";
    String irrigated9 = "";
    String irrigated10 = "";

    /**
     * These single values take indices 30 to 39 in declaration order, except that userid (35)
     * comes after CTOTALARE and before CSRNO. Index 40 is Ccode, and CCROPCODE, croparea,
     * irrigated and BASRANO follow at 41 to 44.
     */
    String KHASRANO = "";
    String CSEASON = "0";
    String CIRRAREA = "0";
    String CUNIRRARE = "0";
    String CTOTALARE = "0";
    String userid = "";
    String CSRNO = "";
    String cyear = "";
    String CSOURCEIR = "0";
    String entrydate = "";
    String CCROPCODE = "0";
    String croparea = "0";
    String irrigated = "";
    String BASRANO = "";

    /**
     * Indices 45 to 54 go out as C_buaiprakar through C_buaiprakar9. The element names are spelled
     * differently from these field names, so renaming a field never changes what appears on the
     * wire.
     */
    String buaaiprakar = "0";
    String buaaiprakar1 = "0";
    String buaaiprakar2 = "0";
    String buaaiprakar3 = "0";
    String buaaiprakar4 = "0";
    String buaaiprakar5 = "0";
    String buaaiprakar6 = "0";
    String buaaiprakar7 = "0";
    String buaaiprakar8 = "0";
    String buaaiprakar9 = "0";

    /**
     * Indices 55 to 64 go out as C_fasalkism through C_fasalkism9. Index 64 is the last, which is
     * why getPropertyCount returns 65.
     */
    String fasalkism = "0";
    String fasalkism1 = "0";
    String fasalkism2 = "0";
    String fasalkism3 = "0";
    String fasalkism4 = "0";
    String fasalkism5 = "0";
    String fasalkism6 = "0";
    String fasalkism7 = "0";
    String fasalkism8 = "0";
    String fasalkism9 = "0";

    /**
     * The only non-string property: index 40, declared to the serializer as an integer and parsed
     * from text in setProperty.
     */
    int Ccode = 0;

    /**
     * Leaves every field at its initializer, so an object built here and sent unchanged carries
     * "0" or "" in each string slot and 0 in Ccode.
     */
    public CropDetail() {
    }

    /**
     * The 65 parameters follow the same order as the property indices 0 to 64, so the n-th
     * argument ends up at index n-1. For example, Ccode is the 41st argument and index 40.
     * Arguments are stored as given, so a null argument makes getProperty return null at that
     * index.
     */
    public CropDetail(String cCROPCD1, String cCROPCD2, String cCROPCD3, String cCROPCD4, String cCROPCD5, String cCROPCD6, String cCROPCD7, String cCROPCD8, String cCROPCD9, String cCROPCD10,
                      String croparea1, String croparea2, String croparea3, String croparea4, String croparea5, String croparea6, String croparea7, String croparea8, String croparea9, String croparea10,
                      String irrigated1, String irrigated2, String irrigated3, String irrigated4, String irrigated5, String irrigated6, String irrigated7, String irrigated8, String irrigated9, String irrigated10,
                      String kHASRANO, String cSEASON, String cIRRAREA, String cUNIRRARE, String cTOTALARE, String userid, String cSRNO, String year, String cSOURCEIR, String entrydate,
                      int Ccode, String croppcode, String croparea, String irrigated, String BASRANO,
                      String buaaiprakar, String buaaiprakar1, String buaaiprakar2, String buaaiprakar3, String buaaiprakar4, String buaaiprakar5, String buaaiprakar6, String buaaiprakar7, String buaaiprakar8, String buaaiprakar9,
                      String fasalkism, String fasalkism1, String fasalkism2, String fasalkism3, String fasalkism4, String fasalkism5, String fasalkism6, String fasalkism7, String fasalkism8, String fasalkism9) {
        // Assignment order does not matter here. Each line writes a separate field, so KHASRANO
        // (index 30) can be set before the crop codes.
        this.KHASRANO = kHASRANO;
        CCROPCD1 = cCROPCD1;
        CCROPCD2 = cCROPCD2;
        CCROPCD3 = cCROPCD3;
        CCROPCD4 = cCROPCD4;
        CCROPCD5 = cCROPCD5;
        CCROPCD6 = cCROPCD6;
        CCROPCD7 = cCROPCD7;
        CCROPCD8 = cCROPCD8;
        CCROPCD9 = cCROPCD9;
        CCROPCD10 = cCROPCD10;
        this.croparea1 = croparea1;
        this.croparea2 = croparea2;
        this.croparea3 = croparea3;
        this.croparea4 = croparea4;
        this.croparea5 = croparea5;
        this.croparea6 = croparea6;
        this.croparea7 = croparea7;
        this.croparea8 = croparea8;
        this.croparea9 = croparea9;
        this.croparea10 = croparea10;
        this.irrigated1 = irrigated1;
        this.irrigated2 = irrigated2;
        this.irrigated3 = irrigated3;
        this.irrigated4 = irrigated4;
        this.irrigated5 = irrigated5;
        this.irrigated6 = irrigated6;
        this.irrigated7 = irrigated7;
        this.irrigated8 = irrigated8;
        this.irrigated9 = irrigated9;
        this.irrigated10 = irrigated10;
        CSEASON = cSEASON;
        CIRRAREA = cIRRAREA;
        CUNIRRARE = cUNIRRARE;
        CTOTALARE = cTOTALARE;
        CSRNO = cSRNO;
        // The parameter named year fills cyear, which is sent as C_cyear at index 37.
        cyear = year;
        this.userid = userid;
        this.entrydate = entrydate;
        CSOURCEIR = cSOURCEIR;
        // The parameter croppcode fills CCROPCODE, which is index 41 and is separate from the ten
        // numbered CCROPCD fields.
        this.CCROPCODE = croppcode;
        this.croparea = croparea;
        this.irrigated = irrigated;
        this.BASRANO = BASRANO;
        // Ccode is passed as an int, so no parsing happens on this path, unlike setProperty index
        // 40.
        this.Ccode = Ccode;

        this.buaaiprakar = buaaiprakar;
        this.buaaiprakar1 = buaaiprakar1;
        this.buaaiprakar2 = buaaiprakar2;
        this.buaaiprakar3 = buaaiprakar3;
        this.buaaiprakar4 = buaaiprakar4;
        this.buaaiprakar5 = buaaiprakar5;
        this.buaaiprakar6 = buaaiprakar6;
        this.buaaiprakar7 = buaaiprakar7;
        this.buaaiprakar8 = buaaiprakar8;
        this.buaaiprakar9 = buaaiprakar9;

        this.fasalkism = fasalkism;
        this.fasalkism1 = fasalkism1;
        this.fasalkism2 = fasalkism2;
        this.fasalkism3 = fasalkism3;
        this.fasalkism4 = fasalkism4;
        this.fasalkism5 = fasalkism5;
        this.fasalkism6 = fasalkism6;
        this.fasalkism7 = fasalkism7;
        this.fasalkism8 = fasalkism8;
        this.fasalkism9 = fasalkism9;
    }

    /**
     * Returns the live field value for an index. The serializer pairs it with getPropertyInfo at
     * the same index to write one element, so both switches must map each index to the same field.
     */
    public Object getProperty(int arg0) {
        switch (arg0){
            case 0:
                return this.CCROPCD1;
            case 1:
                return this.CCROPCD2;
            case 2:
                return this.CCROPCD3;
            case 3:
                return this.CCROPCD4;
            case 4:
                return this.CCROPCD5;
            case 5:
                return this.CCROPCD6;
            case 6:
                return this.CCROPCD7;
            case 7:
                return this.CCROPCD8;
            case 8:
                return this.CCROPCD9;
            case 9:
                return this.CCROPCD10;

            // Indices 10 to 19 return the area slots. For example, index 12 returns croparea3.
            case 10:
                return this.croparea1;
            case 11:
                return this.croparea2;
            case 12:
                return this.croparea3;
            case 13:
                return this.croparea4;
            case 14:
                return this.croparea5;
            case 15:
                return this.croparea6;
            case 16:
                return this.croparea7;
            case 17:
                return this.croparea8;
            case 18:
                return this.croparea9;
            case 19:
                return this.croparea10;

            // Indices 20 to 29 return the irrigated slots, which are empty strings unless set.
            case 20:
                return this.irrigated1;
            case 21:
                return this.irrigated2;
            case 22:
                return this.irrigated3;
            case 23:
                return this.irrigated4;
            case 24:
                return this.irrigated5;
            case 25:
                return this.irrigated6;
            case 26:
                return this.irrigated7;
            case 27:
                return this.irrigated8;
            case 28:
                return this.irrigated9;
            case 29:
                return this.irrigated10;

            // Indices 30 to 34 return the five single values that follow the three ten-slot
            // groups.
            case 30:
                return this.KHASRANO;
            case 31:
                return this.CSEASON;
            case 32:
                return this.CIRRAREA;
            case 33:
                return this.CUNIRRARE;
            case 34:
                return this.CTOTALARE;

            case 35:
                return this.userid;
            case 36:
                return this.CSRNO;
            case 37:
                return this.cyear;
            case 38:
                return this.CSOURCEIR;
            case 39:
                return this.entrydate;

            // Ccode is returned as an autoboxed Integer, which matches the INTEGER_CLASS type
            // given for index 40 in getPropertyInfo.
            case 40:
                return this.Ccode;

            case 41:
                return this.CCROPCODE;
            case 42:
                return this.croparea;
            case 43:
                return this.irrigated;
            case 44:
                return this.BASRANO;

            // Indices 45 to 54 return buaaiprakar through buaaiprakar9, in that order.
            case 45:
                return this.buaaiprakar;
            case 46:
                return this.buaaiprakar1;
            case 47:
                return this.buaaiprakar2;
            case 48:
                return this.buaaiprakar3;
            case 49:
                return this.buaaiprakar4;
            case 50:
                return this.buaaiprakar5;
            case 51:
                return this.buaaiprakar6;
            case 52:
                return this.buaaiprakar7;
            case 53:
                return this.buaaiprakar8;
            case 54:
                return this.buaaiprakar9;

            // Indices 55 to 64 return fasalkism through fasalkism9. Index 64 is the last one
            // getPropertyCount allows.
            case 55:
                return this.fasalkism;
            case 56:
                return this.fasalkism1;
            case 57:
                return this.fasalkism2;
            case 58:
                return this.fasalkism3;
            case 59:
                return this.fasalkism4;
            case 60:
                return this.fasalkism5;
            case 61:
                return this.fasalkism6;
            case 62:
                return this.fasalkism7;
            case 63:
                return this.fasalkism8;
            case 64:
                return this.fasalkism9;

            // Any index outside 0 to 64, including negatives, gives null instead of an exception.
            default:
                return null;
        }

    }

    /**
     * Must equal the highest switch index plus one (64 + 1). The serializer only asks for indices
     * below this count, so a larger value would hit the null default and a smaller one would drop
     * the trailing fasalkism values.
     */
    public int getPropertyCount() {
        return 65;
    }

    /**
     * Stores the incoming value at the given index, turning it into text with toString. A null
     * value throws NullPointerException for any index from 0 to 64. An index outside that range
     * matches no case and changes nothing.
     */
    public void setProperty(int arg0, Object arg1) {
        switch (arg0){
            case 0:
                // toString keeps whatever text the incoming object produces, so a number passed
                // here is stored in its string form.
                this.CCROPCD1 = arg1.toString();
                break;
            case 1:
                this.CCROPCD2 = arg1.toString();
                break;
            case 2:
                this.CCROPCD3 = arg1.toString();
                break;
            case 3:
                this.CCROPCD4 = arg1.toString();
                break;
            case 4:
                this.CCROPCD5 = arg1.toString();
                break;
            case 5:
                this.CCROPCD6 = arg1.toString();
                break;
            case 6:
                this.CCROPCD7 = arg1.toString();
                break;
            case 7:
                this.CCROPCD8 = arg1.toString();
                break;
            case 8:
                this.CCROPCD9 = arg1.toString();
                break;
            case 9:
                this.CCROPCD10 = arg1.toString();
                break;

            case 10:
                this.croparea1 = arg1.toString();
                break;
            case 11:
                this.croparea2 = arg1.toString();
                break;
            case 12:
                this.croparea3 = arg1.toString();
                break;
            case 13:
                this.croparea4 = arg1.toString();
                break;
            case 14:
                this.croparea5 = arg1.toString();
                break;
            case 15:
                this.croparea6 = arg1.toString();
                break;
            case 16:
                this.croparea7 = arg1.toString();
                break;
            case 17:
                this.croparea8 = arg1.toString();
                break;
            case 18:
                this.croparea9 = arg1.toString();
                break;
            case 19:
                this.croparea10 = arg1.toString();
                break;

            case 20:
                this.irrigated1 = arg1.toString();
                break;
            case 21:
                this.irrigated2 = arg1.toString();
                break;
            case 22:
                this.irrigated3 = arg1.toString();
                break;
            case 23:
                this.irrigated4 = arg1.toString();
                break;
            case 24:
                this.irrigated5 = arg1.toString();
                break;
            case 25:
                this.irrigated6 = arg1.toString();
                break;
            case 26:
                this.irrigated7 = arg1.toString();
                break;
            case 27:
                this.irrigated8 = arg1.toString();
                break;
            case 28:
                this.irrigated9 = arg1.toString();
                break;
            case 29:
                this.irrigated10 = arg1.toString();
                break;

            // KHASRANO at index 30 is the first single value after the thirty numbered slots.
            case 30:
                this.KHASRANO = arg1.toString();
                break;
            case 31:
                this.CSEASON = arg1.toString();
                break;
            case 32:
                this.CIRRAREA = arg1.toString();
                break;
            case 33:
                this.CUNIRRARE = arg1.toString();
                break;
            case 34:
                this.CTOTALARE = arg1.toString();
                break;

            case 35:
                this.userid = arg1.toString();
                break;
            case 36:
                this.CSRNO = arg1.toString();
                break;
            case 37:
                this.cyear = arg1.toString();
                break;
            case 38:
                this.CSOURCEIR = arg1.toString();
                break;
            case 39:
                this.entrydate = arg1.toString();
                break;

            case 40:
                // The text must be a plain integer. For example, "12" stores 12, while "12.0" or
                // an empty string throws NumberFormatException and leaves Ccode unchanged.
                this.Ccode = Integer.parseInt(
                        arg1.toString());
                break;

            // Indices 41 to 44 store the single crop code, area, irrigated value and BASRANO.
            case 41:
                this.CCROPCODE = arg1.toString();
                break;
            case 42:
                this.croparea = arg1.toString();
                break;
            case 43:
                this.irrigated = arg1.toString();
                break;
            case 44:
                this.BASRANO = arg1.toString();
                break;

            // Indices 45 to 64 fill the buaaiprakar and fasalkism groups in the same order
            // getProperty reads them.
            case 45:
                this.buaaiprakar = arg1.toString();
                break;
            case 46:
                this.buaaiprakar1 = arg1.toString();
                break;
            case 47:
                this.buaaiprakar2 = arg1.toString();
                break;
            case 48:
                this.buaaiprakar3 = arg1.toString();
                break;
            case 49:
                this.buaaiprakar4 = arg1.toString();
                break;
            case 50:
                this.buaaiprakar5 = arg1.toString();
                break;
            case 51:
                this.buaaiprakar6 = arg1.toString();
                break;
            case 52:
                this.buaaiprakar7 = arg1.toString();
                break;
            case 53:
                this.buaaiprakar8 = arg1.toString();
                break;
            case 54:
                this.buaaiprakar9 = arg1.toString();
                break;

            case 55:
                this.fasalkism = arg1.toString();
                break;
            case 56:
                this.fasalkism1 = arg1.toString();
                break;
            case 57:
                this.fasalkism2 = arg1.toString();
                break;
            case 58:
                this.fasalkism3 = arg1.toString();
                break;
            case 59:
                this.fasalkism4 = arg1.toString();
                break;
            case 60:
                this.fasalkism5 = arg1.toString();
                break;
            case 61:
                this.fasalkism6 = arg1.toString();
                break;
            case 62:
                this.fasalkism7 = arg1.toString();
                break;
            case 63:
                this.fasalkism8 = arg1.toString();
                break;
            case 64:
                this.fasalkism9 = arg1.toString();
                break;
        }

    }

    /**
     * Fills the element name and type for one index. The names are the field names with a C_
     * prefix, apart from the buaiprakar spelling. An index outside 0 to 64 leaves info as it was
     * passed in.
     */
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
        switch (index){
            case 0:
                // All indices except 40 are declared as strings, matching the String fields that
                // getProperty returns.
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "C_CCROPCD1";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "C_CCROPCD2";
                break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "C_CCROPCD3";
                break;
            case 3:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "C_CCROPCD4";
                break;
            case 4:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "C_CCROPCD5";
                break;
            case 5:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "C_CCROPCD6";
                break;
            case 6:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "C_CCROPCD7";
                break;
            case 7:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "C_CCROPCD8";
                break;
            case 8:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "C_CCROPCD9";
                break;
            case 9:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "C_CCROPCD10";
                break;

            case 10:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "C_croparea1";
                break;
            case 11:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "C_croparea2";
                break;
            case 12:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "C_croparea3";
                break;
            case 13:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "C_croparea4";
                break;
            case 14:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "C_croparea5";
                break;
            case 15:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "C_croparea6";
                break;
            case 16:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "C_croparea7";
                break;
            case 17:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "C_croparea8";
                break;
            case 18:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "C_croparea9";
                break;
            case 19:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "C_croparea10";
                break;

            case 20:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "C_irrigated1";
                break;
            case 21:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "C_irrigated2";
                break;
            case 22:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "C_irrigated3";
                break;
            case 23:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "C_irrigated4";
                break;
            case 24:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "C_irrigated5";
                break;
            case 25:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "C_irrigated6";
                break;
            case 26:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "C_irrigated7";
                break;
            case 27:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "C_irrigated8";
                break;
            case 28:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "C_irrigated9";
                break;
            case 29:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "C_irrigated10";
                break;
            case 30:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "C_KHASRANO";
                break;
            case 31:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "C_CSEASON";
                break;
            case 32:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "C_CIRRAREA";
                break;
            case 33:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "C_CUNIRRARE";
                break;
            case 34:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "C_CTOTALARE";
                break;

            case 35:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "C_userid";
                break;
            case 36:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "C_CSRNO";
                break;
            case 37:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "C_cyear";
                break;
            case 38:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "C_CSOURCEIR";
                break;
            case 39:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "C_entrydate";
                break;

            case 40:
                // The only integer type in the record, matching the boxed Integer that getProperty
                // returns at index 40.
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "C_Ccode";
                break;

            case 41:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "C_CCROPCODE";
                break;
            case 42:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "C_croparea";
                break;
            case 43:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "C_irrigated";
                break;
            case 44:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "C_BASRANO";
                break;
            // This name is spelled C_buaiprakar, while the field and getProperty use buaaiprakar.
            case 45:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "C_buaiprakar";
                break;
            case 46:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "C_buaiprakar1";
                break;
            case 47:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "C_buaiprakar2";
                break;
            case 48:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "C_buaiprakar3";
                break;
            case 49:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "C_buaiprakar4";
                break;
            case 50:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "C_buaiprakar5";
                break;
            case 51:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "C_buaiprakar6";
                break;
            case 52:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "C_buaiprakar7";
                break;
            case 53:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "C_buaiprakar8";
                break;
            case 54:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "C_buaiprakar9";
                break;
            case 55:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "C_fasalkism";
                break;
            case 56:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "C_fasalkism1";
                break;
            case 57:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "C_fasalkism2";
                break;
            case 58:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "C_fasalkism3";
                break;
            case 59:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "C_fasalkism4";
                break;
            case 60:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "C_fasalkism5";
                break;
            case 61:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "C_fasalkism6";
                break;
            case 62:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "C_fasalkism7";
                break;
            case 63:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "C_fasalkism8";
                break;
            // Index 64 is the last case and must stay below the count returned by
            // getPropertyCount.
            case 64:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "C_fasalkism9";
                break;

        }

    }

}
