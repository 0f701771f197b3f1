/*
 * Creates and opens the app's single SQLite file, with one table per entry of TABLES, each
 * starting with the Ccode key, and seeds the lookup tables on first creation. Callers either pass
 * whole SQL strings through getDataByQuery, the ...ByQuery methods and Execute, or pass {column,
 * value} pairs that ToContentValues turns into insert and update values. ReCreateTable and
 * CreatePMkisanTable reuse the statements in TABLES by matching their prefix. The two SOAP getters
 * read the BhuiyanSettings preferences and fall back to string resources.
 */
package com.selteza.nicsi.bhuiyangu.classes.Helpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.selteza.nicsi.bhuiyangu.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * The app's local SQLite database and the SOAP address settings.
 * SQLite names a result column as the table declares it and Cursor.getColumnIndex is
 * case-sensitive, so every column below is spelled the way the screens read it.
 */
public class DBHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "LocalData.db";
    /**
     * Prefixed to every table, so each row has an integer Ccode key; with AUTOINCREMENT, keys are
     * not reused after rows are deleted.
     */
    private static final String KEY = "Ccode INTEGER PRIMARY KEY AUTOINCREMENT, ";

    /**
     * onCreate runs these in order; ReCreateTable and CreatePMkisanTable find a statement by its
     * "CREATE TABLE IF NOT EXISTS name (" prefix, so that spelling, with one space before the
     * parenthesis, must stay.
     */
    private static final String[] TABLES = {
            "CREATE TABLE IF NOT EXISTS T_Login (" + KEY + "Userid TEXT, Password TEXT, MPIN TEXT, DistID TEXT, TehsilID TEXT, HalkaID TEXT)",
            "CREATE TABLE IF NOT EXISTS T_Wrong_Attempt (" + KEY + "Userid TEXT, Date TEXT, Status TEXT)",
            "CREATE TABLE IF NOT EXISTS T_Districts (" + KEY + "DistId TEXT, DistName TEXT)",
            "CREATE TABLE IF NOT EXISTS T_Tehsil (" + KEY + "TehsilId TEXT, TehsilNo TEXT, TehsilName TEXT, DistNo TEXT)",
            "CREATE TABLE IF NOT EXISTS T_Village (" + KEY + "VillId TEXT, VillNo TEXT, VillageName TEXT, vsrno TEXT, villcdname TEXT, halka TEXT, tehsilno TEXT, distno TEXT)",
            "CREATE TABLE IF NOT EXISTS T_Owner (" + KEY + "OCDNAME TEXT, OCDNAME1 TEXT, OFATHER TEXT, OFATHER1 TEXT, OADDR1 TEXT, OOWNERCOD TEXT, OCASTE TEXT, OCASTNM TEXT, category TEXT, subcaste_code TEXT, OSRNO TEXT, KhasraNo TEXT, BasraNo TEXT, MobileNo TEXT, LoanBook TEXT, Gender TEXT, AadharNo TEXT, userid TEXT, entrydate TEXT, MacAdds_DataEntryOP TEXT, IPAddressOP TEXT, HF_Flag TEXT, id TEXT, OPNAME TEXT, OPNAME1 TEXT, OPFNAME TEXT, OPFANME1 TEXT, PHF_Flag TEXT, isSynch TEXT, Name TEXT, Father TEXT, Address TEXT, Srno TEXT, Area TEXT)",
            "CREATE TABLE IF NOT EXISTS T_OwnerMaster (" + KEY + "OwnerDetails TEXT, Area TEXT, LANDTYPE TEXT, OWNERTYPE TEXT, OID TEXT, KhasraNo TEXT, BasraNo TEXT, isSynch TEXT, GSRNO TEXT)",
            "CREATE TABLE IF NOT EXISTS T_General (" + KEY + "KhasraNo TEXT, BasraNo TEXT, GAREA TEXT, OWNERTYPE TEXT, GSRNO TEXT)",
            "CREATE TABLE IF NOT EXISTS T_Aadhar (" + KEY + "Uid TEXT, Name TEXT, Gender TEXT, Dob TEXT, Yob TEXT, Co TEXT, Father TEXT, Lm TEXT, Loc TEXT, Vtc TEXT, Dist TEXT, State TEXT, Pc TEXT, Po TEXT, Subdist TEXT, Srno TEXT, KhasraNo TEXT, Userid TEXT, OID TEXT)",
            "CREATE TABLE IF NOT EXISTS T_CropKhasraDetail (" + KEY + "KhasraNo TEXT, BasraNo TEXT, Csrno TEXT, TotArea TEXT, IRArea TEXT, UNIRArea TEXT, IRResource TEXT)",
            // The export of AdminOptionPage and SyncroniseMasters reads the columns after Isirrigated; it
            // also reads KHASRANO, CSEASON, CSRNO and CYEAR, which the newer screens read as KhasraNo,
            // Csrno, Cseason and Cyear.
            "CREATE TABLE IF NOT EXISTS T_CropDetail (" + KEY + "KhasraNo TEXT, Csrno TEXT, Cseason TEXT, Cyear TEXT, CropCode TEXT, Area TEXT, Isirrigated TEXT, FasalKism TEXT, BuaiPrakar TEXT, LAST_UPDATED_ON TEXT, isSynch TEXT, "
                    + "CCROPCD1 TEXT, CCROPCD2 TEXT, CCROPCD3 TEXT, CCROPCD4 TEXT, CCROPCD5 TEXT, CCROPCD6 TEXT, CCROPCD7 TEXT, CCROPCD8 TEXT, CCROPCD9 TEXT, CCROPCD10 TEXT, "
                    + "croparea1 TEXT, croparea2 TEXT, croparea3 TEXT, croparea4 TEXT, croparea5 TEXT, croparea6 TEXT, croparea7 TEXT, croparea8 TEXT, croparea9 TEXT, croparea10 TEXT, "
                    + "irrigated1 TEXT, irrigated2 TEXT, irrigated3 TEXT, irrigated4 TEXT, irrigated5 TEXT, irrigated6 TEXT, irrigated7 TEXT, irrigated8 TEXT, irrigated9 TEXT, irrigated10 TEXT, "
                    + "CIRRAREA TEXT, CUNIRRARE TEXT, CTOTALARE TEXT, USERID TEXT, CSOURCEIR TEXT, ENTRYDATE TEXT, CCROPCODE TEXT, croparea TEXT, irrigated TEXT, BASRANO TEXT, "
                    + "buaaiprakar TEXT, buaaiprakar1 TEXT, buaaiprakar2 TEXT, buaaiprakar3 TEXT, buaaiprakar4 TEXT, buaaiprakar5 TEXT, buaaiprakar6 TEXT, buaaiprakar7 TEXT, buaaiprakar8 TEXT, buaaiprakar9 TEXT, "
                    + "PhasalKaKism TEXT, PhasalKaKism1 TEXT, PhasalKaKism2 TEXT, PhasalKaKism3 TEXT, PhasalKaKism4 TEXT, PhasalKaKism5 TEXT, PhasalKaKism6 TEXT, PhasalKaKism7 TEXT, PhasalKaKism8 TEXT, PhasalKaKism9 TEXT)",
            "CREATE TABLE IF NOT EXISTS T_CropSeason (" + KEY + "SeasonCode TEXT, SeasonName TEXT)",
            "CREATE TABLE IF NOT EXISTS T_CropCat (" + KEY + "CropCatCode TEXT, CropCatName TEXT)",
            "CREATE TABLE IF NOT EXISTS T_Crop (" + KEY + "CROP TEXT, CDNAME TEXT, CropCategory TEXT, CropCatCode TEXT, CropCatName TEXT)",
            "CREATE TABLE IF NOT EXISTS T_BUAIPRAKAR (" + KEY + "BuaiPrakarCode TEXT, BuaiPrakarName TEXT)",
            "CREATE TABLE IF NOT EXISTS T_FASALKISM (" + KEY + "FasalKismCode TEXT, FasalKismName TEXT)",
            "CREATE TABLE IF NOT EXISTS T_GIR_JAANCH (" + KEY + "ImagePath TEXT, LAT TEXT, LONG TEXT)",
            "CREATE TABLE IF NOT EXISTS T_Caste_SubCaste (" + KEY + "CasteCode TEXT, CasteName TEXT, SubCastCode TEXT, subCasteName TEXT)",
            // MutNo of T_Mutation and T_After_Mutation is read only by MutFinal.SetMutationCompleted.
            "CREATE TABLE IF NOT EXISTS T_Mutation (" + KEY + "Userid TEXT, Vsrno TEXT, MutNumber TEXT, MutNo TEXT, MainKhasra TEXT, MainArea TEXT, MainBasra TEXT, Landtype TEXT, OwnerType TEXT, OwnerCode TEXT, MutReason TEXT, MutType TEXT, MutPart TEXT, CompleteFlag TEXT, VillageName TEXT, MoolFlag TEXT)",
            "CREATE TABLE IF NOT EXISTS T_After_Mutation (" + KEY + "MutNumber TEXT, MutNo TEXT, NewKhasra TEXT, NewArea TEXT, NewLandtype TEXT, NewOwnerType TEXT, NewBasra TEXT, NewOwnerCode TEXT, NewKhataFlag TEXT, CompleteFlag TEXT)",
            "CREATE TABLE IF NOT EXISTS T_Mutation_Flag (" + KEY + "MutNumber TEXT, BhuswamiFlag TEXT, KhasraFlag TEXT, AreaFlag TEXT, AadeshFlag TEXT, BasraFlag TEXT)",
            "CREATE TABLE IF NOT EXISTS T_MutAadesh (" + KEY + "MutNo TEXT, KhasraNo TEXT, AadeshType TEXT, AadeshKramank TEXT, AadeshDate TEXT, CVLFlag TEXT, CVLName TEXT, CVLKramank TEXT, CVLDate TEXT, FileName TEXT, FileData TEXT, DeedFilterBy TEXT, DeedNoIndex TEXT, DeedNo TEXT, NoOfParts TEXT)",
            "CREATE TABLE IF NOT EXISTS T_Property_Details (" + KEY + "Villno TEXT, KhasraNo TEXT, Parea TEXT, PregNo TEXT, PregDate TEXT, PostedDate TEXT, year TEXT)",
            "CREATE TABLE IF NOT EXISTS T_Property_Kreta (" + KEY + "Pregno TEXT, OCDNAME_Kreta TEXT, OCDNAME1_Kreta TEXT, OFATHER_Kreta TEXT, OFATHER1_Kreta TEXT, Gender_Kreta TEXT, OCASTE_Kreta TEXT, OCASTNM_Kreta TEXT, OADDR1_Kreta TEXT, MobileNo_Kreta TEXT, AadharNo_Kreta TEXT, LoanBook_Kreta TEXT)",
            "CREATE TABLE IF NOT EXISTS T_Property_Vikreta (" + KEY + "Pregno TEXT, OCDNAME_Vikreta TEXT, OCDNAME1_Vikreta TEXT, OFATHER_Vikreta TEXT, OFATHER1_Vikreta TEXT, Gender_Vikreta TEXT, OCASTE_Vikreta TEXT, OCASTNM_Vikreta TEXT, OADDR1_Vikreta TEXT, MobileNo_Vikreta TEXT, AadharNo_Vikreta TEXT, LoanBook_Vikreta TEXT)",
            "CREATE TABLE IF NOT EXISTS T_FarmerDetail (" + KEY + "DistrictCode TEXT, Farmer_Name_hindi TEXT, Farmer_Name_English TEXT, Gender TEXT, Farmer_Category TEXT, Identity_proof_type TEXT, Identity_proof_No TEXT, Ifsc_code TEXT, Bank_account_number TEXT, Mobileno TEXT, Dob TEXT, Father_mother_husband_name TEXT, Father_mother_husband_name_English TEXT, Homeaddress TEXT, ownership_single_joint TEXT, MainBasrano TEXT, Area TEXT, Hisse_ka_kulrakba TEXT, entryDate TEXT, bank_id TEXT, NoofFamily TEXT, OwnerCode TEXT, Srno TEXT, KhasraNo TEXT, family_id TEXT)",
            "CREATE TABLE IF NOT EXISTS T_PDFPawati (" + KEY + "Vsrno TEXT, KhasraNo TEXT, ReqID TEXT, Name TEXT, Mobile TEXT, Email TEXT, Date TEXT, ReportType TEXT, DistName TEXT, VillageName TEXT)",
            "CREATE TABLE IF NOT EXISTS T_REG_USERS (" + KEY + "DistID TEXT, TehsilID TEXT, VillageID TEXT, VillageID_Old TEXT, DistName TEXT, TehsilName TEXT, VillageName TEXT, Name TEXT, MobileNo TEXT, Email TEXT, DOB TEXT)",
            "CREATE TABLE IF NOT EXISTS T_REG_KHASRA (" + KEY + "DistID TEXT, TehsilID TEXT, VillageID TEXT, VillageID_Old TEXT, DistName TEXT, TehsilName TEXT, VillageName TEXT, KhasraNo TEXT, Name TEXT)",
            "CREATE TABLE IF NOT EXISTS T_Test (" + KEY + "Name TEXT)"
    };

    /**
     * Used by the SOAP getters for preferences and string resources.
     */
    private final Context context;

    public DBHelper(Context context) {
        // Version 1 with an empty onUpgrade: a change to TABLES reaches only a database created
        // afterwards, or a table rebuilt by ReCreateTable.
        super(context, DATABASE_NAME, null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created, inside the open helper's transaction.
        for (String table : TABLES) {
            db.execSQL(table);
        }
        // No sync fills these lookup tables, so they start with a few rows. The codes are the ones
        // the screens use: seasons as in AddCropType, categories as in the category spinners.
        Seed(db, "T_CropSeason", new String[]{"SeasonCode", "SeasonName"}, new String[][]{
                {"2", "खरी\u095e"}, {"1", "रबी"}, {"0", "\u095bायद"}});
        Seed(db, "T_CropCat", new String[]{"CropCatCode", "CropCatName"}, new String[][]{
                {"1", "अनाज"}, {"2", "दलहन"}, {"3", "तिलहन"}, {"4", "सब्जी"}});
        Seed(db, "T_Crop", new String[]{"CROP", "CDNAME", "CropCategory", "CropCatCode", "CropCatName"}, new String[][]{
                {"1", "धान", "खाद्य", "1", "अनाज"}, {"2", "गेहूं", "खाद्य", "1", "अनाज"},
                {"3", "चना", "खाद्य", "2", "दलहन"}, {"5", "अरहर", "खाद्य", "2", "दलहन"},
                {"4", "सोयाबीन", "खाद्य", "3", "तिलहन"}, {"6", "सरसों", "खाद्य", "3", "तिलहन"},
                {"7", "सब्जी", "खाद्य", "4", "सब्जी"}});
        Seed(db, "T_BUAIPRAKAR", new String[]{"BuaiPrakarCode", "BuaiPrakarName"}, new String[][]{
                {"1", "छिटका"}, {"2", "कतार"}, {"3", "रोपा"}});
        Seed(db, "T_FASALKISM", new String[]{"FasalKismCode", "FasalKismName"}, new String[][]{
                {"1", "देशी"}, {"2", "उन्नत"}, {"3", "संकर"}});
        Seed(db, "T_Caste_SubCaste", new String[]{"CasteCode", "CasteName", "SubCastCode", "subCasteName"}, new String[][]{
                {"1", "अनुसुचित जाति", "11", "जाति 11"}, {"1", "अनुसुचित जाति", "12", "जाति 12"},
                {"2", "अनुसुचित जनजाति", "21", "जाति 21"}, {"2", "अनुसुचित जनजाति", "22", "जाति 22"},
                {"4", "\u0905\u0928\u094d\u092f \u092a\u093f\u091b\u0921\u093c\u093e \u0935\u0930\u094d\u0917", "41", "जाति 41"},
                {"4", "\u0905\u0928\u094d\u092f \u092a\u093f\u091b\u0921\u093c\u093e \u0935\u0930\u094d\u0917", "42", "जाति 42"}});
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Values are matched to columns by index, so each row needs at least as many entries as
     * columns; a failed insert returns -1 and is not reported.
     */
    private static void Seed(SQLiteDatabase db, String table, String[] columns, String[][] rows) {
        for (String[] row : rows) {
            ContentValues values = new ContentValues();
            for (int i = 0; i < columns.length; i++) {
                values.put(columns[i], row[i]);
            }
            db.insert(table, null, values);
        }
    }

    /** Rows are {column, value} pairs. */
    private static ContentValues ToContentValues(String[][] rows) {
        // A column named twice keeps its last value. An empty array gives empty values, which
        // SQLiteDatabase.insert cannot store, so InsertRecord then returns false.
        ContentValues values = new ContentValues();
        for (String[] row : rows) {
            values.put(row[0], row[1]);
        }
        return values;
    }

    /** Runs one statement; false when SQLite rejects it. */
    private boolean Execute(String query) {
        // Only SQLException is caught; it is logged together with the query that failed.
        try {
            getWritableDatabase().execSQL(query);
            return true;
        } catch (SQLException e) {
            Log.e("DBHelper", e.getMessage() + " : " + query);
            return false;
        }
    }

    /**
     * The caller must close the cursor; the query runs exactly as given, with no bound arguments.
     */
    public Cursor getDataByQuery(String query) {
        return getWritableDatabase().rawQuery(query, null);
    }

    /** The rows of the query as text, columns separated by "," and rows by new lines; also logged. */
    public String getStringDataByQuery(String query) {
        // A NULL column comes out as the text "null", e.g. rows (1, a) and (2, NULL) give
        // "1,a\n2,null\n".
        StringBuilder data = new StringBuilder();
        Cursor cursor = getDataByQuery(query);
        while (cursor.moveToNext()) {
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                data.append(i == 0 ? "" : ",").append(cursor.getString(i));
            }
            data.append("\n");
        }
        cursor.close();
        Log.d("DBHelper", query + "\n" + data);
        return data.toString();
    }

    /**
     * InsertByQuery and UpdateRecordByQuery both just run Execute; the names do not change what
     * happens.
     */
    public boolean InsertByQuery(String query) {
        return Execute(query);
    }

    public boolean UpdateRecordByQuery(String query) {
        return Execute(query);
    }

    /**
     * The same as Execute, with the success flag discarded.
     */
    public void DeleteByQuery(String query) {
        Execute(query);
    }

    public boolean InsertRecord(String table, String[][] rows) {
        // insert returns the new row id, or -1 when the row could not be stored.
        return getWritableDatabase().insert(table, null, ToContentValues(rows)) != -1;
    }

    /** Sets the given {column, value} pairs on the rows whose whereColumn equals value. */
    public void UpdateRecord(String table, String[][] rows, String whereColumn, String value) {
        // whereColumn is placed into the SQL text, while value is bound as an argument; the count
        // of changed rows is discarded.
        getWritableDatabase().update(table, ToContentValues(rows), whereColumn + "=?", new String[]{value});
    }

    public void DeleteAllRecord(String table) {
        // Removes every row but keeps the table; the AUTOINCREMENT counter is not reset, so new
        // keys continue from the old ones.
        getWritableDatabase().delete(table, null, null);
    }

    /** Drops the table and creates it again empty. */
    public void ReCreateTable(String table) {
        for (String create : TABLES) {
            // The opening parenthesis in the match keeps a name such as T_Crop from matching
            // T_CropCat or T_CropDetail; a name with no entry in TABLES changes nothing.
            if (create.startsWith("CREATE TABLE IF NOT EXISTS " + table + " (")) {
                getWritableDatabase().execSQL("DROP TABLE IF EXISTS " + table);
                getWritableDatabase().execSQL(create);
            }
        }
    }

    /** Makes sure T_FarmerDetail exists. */
    public boolean CreatePMkisanTable() {
        for (String create : TABLES) {
            if (create.startsWith("CREATE TABLE IF NOT EXISTS T_FarmerDetail (")) {
                // Returns true even when the table already exists, because the statement uses IF
                // NOT EXISTS.
                return Execute(create);
            }
        }
        return false;
    }

    /** True when crop rows of any year are stored for this village srno and khasra. */
    public boolean CropExist(String villageSrno, String khasraNo) {
        // Both values are bound as arguments; rows of every season and year count.
        Cursor cursor = getWritableDatabase().rawQuery("Select Ccode from T_CropDetail where Csrno=? and KhasraNo=?",
                new String[]{villageSrno, khasraNo});
        boolean exists = cursor.getCount() > 0;
        cursor.close();
        return exists;
    }

    /** The agricultural year, July to June, e.g. "2020-2021" from July 2020 to June 2021. */
    public String GetCurrentCropYear() {
        Calendar calendar = Calendar.getInstance();
        // Calendar months start at 0 for January, so for March 2021 the month (2) is before July
        // (6) and the year becomes 2020, giving "2020-2021"; in July 2021 the result is
        // "2021-2022".
        int year = calendar.get(Calendar.YEAR) - (calendar.get(Calendar.MONTH) < Calendar.JULY ? 1 : 0);
        return year + "-" + (year + 1);
    }

    public String GetCurrentDate() {
        // Formatted in the device's default locale and time zone.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** One {textColumn, valueColumn} row per table row, e.g. for a list's text and its value. */
    public String[][] Get_Array_With_Val(String textColumn, String valueColumn, String table) {
        // Both column names and the table name are placed into the SQL text; an empty table gives
        // an array of length zero.
        Cursor cursor = getDataByQuery("Select " + textColumn + "," + valueColumn + " from " + table);
        String[][] rows = new String[cursor.getCount()][2];
        // The array is sized from getCount before reading, and i moves forward once per row read.
        for (int i = 0; cursor.moveToNext(); i++) {
            rows[i][0] = cursor.getString(0);
            rows[i][1] = cursor.getString(1);
        }
        cursor.close();
        return rows;
    }

    public boolean IsDBExist(Context context) {
        // Checks only that the file exists, without opening or creating the database, and uses the
        // given context instead of the stored one.
        return context.getDatabasePath(DATABASE_NAME).exists();
    }

    public String Get_SOAP_ADDRESS() {
        // A saved SOAP_ADDRESS setting overrides the address from the string resource.
        return context.getSharedPreferences("BhuiyanSettings", Context.MODE_PRIVATE)
                .getString("SOAP_ADDRESS", context.getString(R.string.soap_address));
    }

    public String Get_WSDL_NAMESPACE() {
        // A saved WSDL_NAMESPACE setting overrides the namespace from the string resource.
        return context.getSharedPreferences("BhuiyanSettings", Context.MODE_PRIVATE)
                .getString("WSDL_NAMESPACE", context.getString(R.string.wsdl_namespace));
    }
}
