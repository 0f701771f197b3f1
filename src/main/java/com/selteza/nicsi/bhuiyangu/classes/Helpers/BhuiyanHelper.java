/*
 * Gathers the shared utilities for the Android screens: a connectivity check, input checks for
 * passwords, mobile numbers and 12-digit Aadhaar-style numbers, random codes, SHA-256 hex digests,
 * square-foot and hectare conversion, and Base64 image coding. Most of the file is ksoap2 SOAP
 * calls. Nearly all of them add a DepID property and a Pass token from GetCurrentToken, then send
 * either {name, value} string pairs or lists of mapped objects built from cursors or lists. They
 * return the response text, or the exception message on failure. Logins live in the "USER_LOGIN"
 * preferences as numbered slots (UID1, UTYPE1, …) counted by UserCount, with ActiveUser marking
 * the current one, so the SetUser methods must run before the lookup methods can find anything.
 * Save_Crops parses a JSON crop response with getJsonOBjValues and rewrites the local crop tables
 * through DBHelper.
 */
package com.selteza.nicsi.bhuiyangu.classes.Helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.snackbar.Snackbar;
import com.selteza.nicsi.bhuiyangu.R;
import com.selteza.nicsi.bhuiyangu.activity.CITIZEN_USR.Class.Applicant;
import com.selteza.nicsi.bhuiyangu.activity.CITIZEN_USR.Class.ApplicantKVM;
import com.selteza.nicsi.bhuiyangu.activity.CITIZEN_USR.Class.ColVal;
import com.selteza.nicsi.bhuiyangu.activity.CITIZEN_USR.Class.EditModel;
import com.selteza.nicsi.bhuiyangu.activity.CITIZEN_USR.Class.KhasraRakbaKVM;
import com.selteza.nicsi.bhuiyangu.classes.ServerObjects.Adhar;
import com.selteza.nicsi.bhuiyangu.classes.ServerObjects.ColValKVM;
import com.selteza.nicsi.bhuiyangu.classes.ServerObjects.CropDetail;
import com.selteza.nicsi.bhuiyangu.classes.ServerObjects.EpanjiyanFile;
import com.selteza.nicsi.bhuiyangu.classes.ServerObjects.MutationDetail;
import com.selteza.nicsi.bhuiyangu.classes.ServerObjects.OwnerDetail;
import com.selteza.nicsi.bhuiyangu.classes.ServerObjects.Test;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Has no fields, so each instance is stateless and any method can be called on a fresh instance;
 * all persistent state lives in SharedPreferences, the local database passed to Save_Crops, or the
 * remote service.
 */
public class BhuiyanHelper {
    // Helper methods
    public boolean isOnline(Context context) {
        boolean connected = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo nwInfo=connectivityManager.getActiveNetworkInfo();
            if (nwInfo != null && nwInfo.isAvailable() && nwInfo.isConnected()) {
                connected = true;
            }
        }
        catch (Exception e)
        {
            System.out.println("CheckConnectivity Exception: " + e.getMessage());
            Log.v("connectivity", e.toString());
        }
        return connected;
    }
    /**
     * A password passes only if it has at least one digit, at least one ASCII letter, at least one
     * of @ # $ ^ & ! *, no whitespace anywhere, and four or more characters in all. For example
     * "ab1@" passes, "abcd1" fails (no symbol) and "ab1 @" fails (contains a space). A null
     * password throws from matcher() rather than returning false.
     */
    public boolean IsValidPassword(String password)
    {
        final String PASSWORD_PATTERN ="^(?=.*[0-9])(?=.*[a-zA-Z])(?=.*[@#$^&!*])(?=\\S+$).{4,}$";
        Pattern pattern=Pattern.compile(PASSWORD_PATTERN);
        Matcher matcher=pattern.matcher(password);
        // matches() tests the whole string, so the ^ and $ anchors in the pattern are redundant
        // but harmless.
        return matcher.matches();
    }
    // Substitutes digits with symbols ("ENC") or symbols back to digits ("DEC"); unmapped characters are dropped
    public String GET_NUM_ENC_DED(String PARAM_OLDSTR,String PARAM_Type)
    {
        StringBuilder LstrBuiAdd=new StringBuilder();

        // The type is compared case-sensitively, so anything other than exactly "ENC" or "DEC"
        // (for example "enc") skips both loops and returns an empty string. Worked example: "ENC"
        // turns "2024" into "tztf", and "DEC" turns "tztf" back into "2024".
        if ((PARAM_Type.equals("ENC")))
        {
            // Only the ten ASCII digits have a mapping, so "12-3" encodes to "ot#" and the dash
            // cannot be recovered on decoding.
            for (int i = 0; i < PARAM_OLDSTR.length(); i++)
            {
                switch (PARAM_OLDSTR.charAt(i))
                {

                    case '0': LstrBuiAdd.append("z"); break;

                    case '1': LstrBuiAdd.append("o"); break;

                    case '2': LstrBuiAdd.append("t"); break;

                    case '3': LstrBuiAdd.append("#"); break;

                    case '4': LstrBuiAdd.append("f"); break;

                    case '5': LstrBuiAdd.append("%"); break;

                    case '6': LstrBuiAdd.append("s"); break;

                    case '7': LstrBuiAdd.append("&"); break;

                    case '8': LstrBuiAdd.append("e"); break;

                    case '9': LstrBuiAdd.append("n"); break;

                    default: break;
                }
            }
        }else if ((PARAM_Type.equals("DEC")))
        {
            for (int i = 0; i < PARAM_OLDSTR.length(); i++)
            {
                switch (PARAM_OLDSTR.charAt(i))
                {

                    case 'z': LstrBuiAdd.append("0"); break;

                    case 'o': LstrBuiAdd.append("1"); break;

                    case 't': LstrBuiAdd.append("2"); break;

                    case '#': LstrBuiAdd.append("3"); break;

                    case 'f': LstrBuiAdd.append("4"); break;

                    case '%': LstrBuiAdd.append("5"); break;

                    case 's': LstrBuiAdd.append("6"); break;

                    case '&': LstrBuiAdd.append("7"); break;

                    case 'e': LstrBuiAdd.append("8"); break;

                    case 'n': LstrBuiAdd.append("9"); break;

                    default: break;
                }
            }
        }

        return LstrBuiAdd.toString();
    }
    /**
     * nextInt(999999) yields 0 to 999998, and Integer.toString adds no padding, so the code can be
     * one to six characters long; for example 4271 gives "4271". GenerateRandomNumberSixDigit
     * below pads the same range to a fixed width.
     */
    public String GenerateRandomCode()
    {
        SecureRandom random = new SecureRandom();
        int num = random.nextInt(999999);
        return Integer.toString(num);
    }
    /**
     * Builds a string of exactly len characters, each picked from the 62 ASCII letters and digits
     * with Math.random; a len of zero or less returns an empty string.
     */
    public String GenerateCaptcha(int len){

        String dCh="";
        String dChars="abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

        // Equivalent to len > 0. len is a parameter copy, so counting it down does not affect the
        // caller.
        while ((len - 1) >= 0)
        {
            // Math.random() is in [0, 1), so the index runs from 0 to 61 and never reaches
            // dChars.length().
            dCh =dCh+ dChars.charAt((int)(Math.random()*dChars.length()));
            len--;
        }
        return dCh;
    }
    public String GenerateRandomNumberSixDigit()
    {
        SecureRandom random = new SecureRandom();
        int num = random.nextInt(999999);
        // %06d left-pads with zeros to six digits, so 4271 becomes "004271". The result is always
        // six characters because the value never exceeds 999998.
        return String.format("%06d", num);
    }
    /**
     * Hashes the UTF-8 bytes of the input and returns 64 uppercase hex characters, two per digest
     * byte. A null input throws NullPointerException inside the try, so it surfaces wrapped in a
     * RuntimeException, like a missing algorithm would.
     */
    public String ReturnSHA256( String password)
    {

        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest(password.getBytes(StandardCharsets.UTF_8));
            StringBuilder hexString = new StringBuilder();

            for (byte b : hash) {
                // Masking with 0xff turns the signed byte into 0 to 255, so byte -1 prints "ff"
                // rather than "ffffffff".
                String hex = Integer.toHexString(0xff & b);
                // Single-digit values get a leading zero, so 0x0a becomes "0a" and every byte
                // contributes exactly two characters.
                if (hex.length() == 1) {
                    hexString.append('0');
                }
                hexString.append(hex);
            }

           return hexString.toString().toUpperCase();

        } catch(Exception ex){
            throw new RuntimeException(ex);
        }
    }
    /**
     * Divides by 107639 square feet per hectare and keeps at most four decimals. DecimalFormat
     * rounds half-even by default, and trailing zeros are dropped. Example: 1000 sq ft is
     * 0.0092903… ha, formatted "0.0093", returned as 0.0093. A null argument throws on unboxing.
     */
    public Double ConvertToHectare(Double sqft)
    {
        double hectare=sqft/107639.00;
        String rs="#.####";
        // US symbols force '.' as the decimal separator, so Double.valueOf can parse the formatted
        // text on devices whose locale uses a comma.
        DecimalFormat dft=new DecimalFormat(rs, DecimalFormatSymbols.getInstance(Locale.US));
        return  Double.valueOf(dft.format(hectare));
    }
    /**
     * Multiplies by 107639 and keeps at most two decimals, half-even. Converting back loses
     * precision: 0.0093 ha becomes 1001.0427 sq ft, formatted "1001.04", not the 1000 sq ft it
     * came from above.
     */
    public Double ConvertToSquareFeet(Double hectare)
    {
        double sqft=hectare*107639.00;
        String rs="#.##";
        DecimalFormat dft=new DecimalFormat(rs, DecimalFormatSymbols.getInstance(Locale.US));
        return  Double.valueOf(dft.format(sqft));
    }
    // Verify Element Exist in Array
    public boolean VerifyElementExist(String[][] arr,String toCheckValue,int position)
    {
        // Stops at the first row whose column at position equals the value. A null cell in that
        // column is skipped. An empty array gives false. A row with fewer than position + 1
        // entries throws ArrayIndexOutOfBoundsException.
        boolean test = false;
        for(String[] s: arr){
            if(s[position]!=null && s[position].equals(toCheckValue)){
                test = true;
                break;
            }
        }
        return test;
    }
    // Each entry is a comma separated row; compares the field at the given position
    public boolean VerifyElementExist(ArrayList<String> arr,String toCheckValue,int position)
    {
        boolean test = false;
        for(int i=0;i<arr.size();i++){
            // The -1 limit keeps trailing empty fields, so "a,b," splits into three fields and
            // position 2 can match "". A position past the last field throws
            // ArrayIndexOutOfBoundsException instead of returning false.
            String[] s=arr.get(i).split(",", -1);
            if(s[position]!=null) {
                if (s[position].equals(toCheckValue)) {
                    test = true;
                    break;
                }
            }
        }
        return test;
    }
    // Check String value is double or not
    public boolean tryParseDouble( String strNum)
    {
        try {
            // Double.parseDouble trims surrounding whitespace and accepts forms such as "1e3",
            // "NaN" and "Infinity", so all of these count as doubles. A null argument throws
            // NullPointerException, which this catch does not handle, so it reaches the caller.
            Double.parseDouble(strNum);
            return true;
        } catch (NumberFormatException nfe){
            return false;
        }
    }
    public boolean tryParseInt( String strNum)
    {
        try {
            // Integer.parseInt throws NumberFormatException for null too, so null gives false
            // here. Out-of-range text such as "3000000000" also gives false, and a leading "+" or
            // "-" is accepted.
            Integer.parseInt(strNum);
            return true;
        } catch (NumberFormatException nfe){
            return false;
        }
    }
    /**
     * Formats the device's current date in its default time zone as "yyyy-MM-dd", for example
     * "2024-03-05". SendMutationDetailDatatoServer calls it for both of its date fields.
     */
    public String GetEntryDate()
    {
        Calendar myCal=Calendar.getInstance();
        SimpleDateFormat SD=new SimpleDateFormat("yyyy-MM-dd");
        return SD.format(myCal.getTime());
    }
    /**
     * Expects a month number from 1 to 12 and returns its three-letter uppercase abbreviation. Any
     * other value, including 0 and 13, gives an empty string. Calendar.get(Calendar.MONTH) is
     * zero-based, so a value taken from it needs 1 added before being passed here.
     */
    public String GetMonthName(int MonthNumber)
    {
        if(MonthNumber==1)
        {
            return "JAN";
        }else if (MonthNumber==2)
        {
            return "FEB";
        }
        else if (MonthNumber==3)
        {
            return "MAR";
        }
        else if (MonthNumber==4)
        {
            return "APR";
        }
        else if (MonthNumber==5)
        {
            return "MAY";
        }
        else if (MonthNumber==6)
        {
            return "JUN";
        }
        else if (MonthNumber==7)
        {
            return "JUL";
        }
        else if (MonthNumber==8)
        {
            return "AUG";
        }
        else if (MonthNumber==9)
        {
            return "SEP";
        }
        else if (MonthNumber==10)
        {
            return "OCT";
        }
        else if (MonthNumber==11)
        {
            return "NOV";
        }
        else if (MonthNumber==12)
        {
            return "DEC";
        }
        else {
            return "";}
    }
    /**
     * Opens every back-facing camera in turn and returns the largest supported picture size among
     * all of them, in megapixels. If no back camera exists, the -1 error value is returned.
     * Camera.open can throw when a camera is busy, and nothing here catches that.
     */
    public float getBackCameraResolutionInMp() {

        long pixelCount = -1;
        long bestPixelCount = -1;

        // This is returned for error case
        float bestMegaPixelCount = -1;

        int numberOfCameras = Camera.getNumberOfCameras();

        // bestPixelCount lives outside this loop, so with several back cameras the result is the
        // best size across all of them, not the last camera's.
        for (int i = 0 ; i < numberOfCameras ; i++) {

            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);

            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {

                Camera cam = Camera.open(i);
                Camera.Parameters params = cam.getParameters();
                for (int j = 0; j < params.getSupportedPictureSizes().size(); j++) {
                    // Casting width to long before multiplying keeps the product in long
                    // arithmetic. For example 4000 × 3000 = 12,000,000 pixels becomes 12.0
                    // megapixels on the next lines.
                    pixelCount = (long) params.getSupportedPictureSizes().get(j).width * params.getSupportedPictureSizes().get(j).height;
                    if (pixelCount > bestPixelCount) {
                        bestPixelCount = pixelCount;
                        bestMegaPixelCount = pixelCount/1000000.0F;
                    }
                }
                // Each opened camera is released before the loop opens the next, because the old
                // Camera API allows only one open client per camera.
                cam.release();

            }
        }

        return  bestMegaPixelCount;
    }
    // Method to convert image to Bas64 String
    public String ConvertBmpToBase64(Bitmap bitmap)
    {
        String encoded=null;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Quality 100 keeps the most JPEG detail. JPEG has no alpha channel, so any transparency
        // in the bitmap is lost. Base64.DEFAULT inserts line breaks into the encoded text, and the
        // receiver must accept them.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream .toByteArray();
        encoded = Base64.encodeToString(byteArray, Base64.DEFAULT);
        return encoded;
    }
    // Method to convert String to image
    public Bitmap ConvertBase64ToBmp(String base64String)
    {
        try {
            byte[] decodedString = Base64.decode(base64String, Base64.DEFAULT);
            // BitmapFactory returns null when the bytes are not a decodable image. Bad Base64 or a
            // null string throws and takes the catch path, which also returns null, so callers
            // must null-check the result either way.
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            return decodedByte;
        }catch (Exception e)
        {
            e.getMessage();
            return null;
        }
    }
    public boolean isContainsSpecialChar (String s)
    {
        // find() returns true as soon as any character is not an ASCII letter, digit or space. So
        // "Ram Lal" gives false, "Ram-Lal" gives true, any non-Latin script such as Devanagari
        // gives true, and an empty string gives false.
        return Pattern.compile("[^a-zA-Z0-9 ]", Pattern.CASE_INSENSITIVE).matcher(s).find();
    }
    public boolean isValidMobileNo(String mobile)
    {
        // Accepts an optional "0" or "91" prefix, then a first digit from 7 to 9, then nine more
        // digits, for example "9876543210", "09876543210" or "919876543210".
        String numberPattern="(0|91)?[7-9][0-9]{9}";
        Pattern pattern = Pattern.compile(numberPattern);
        Matcher matcher = pattern.matcher(mobile);
        // find() alone would accept a match buried inside longer text, so the first match must
        // also equal the whole input. "+919876543210" fails because its match starts after the
        // '+', and "6123456789" fails on the leading 6.
        return matcher.find() && matcher.group().equals(mobile);
    }
    public boolean IsValidAadharNumber(String aadhar) {

        // Exactly 12 digits with the first from 2 to 9, so "234567890123" passes while
        // "123456789012" and the spaced "2345 6789 0123" fail. The null check just below makes
        // null return false instead of throwing.
        String regex = "^[2-9]{1}[0-9]{3}[0-9]{4}[0-9]{4}$";
        Pattern p = Pattern.compile(regex);
        if (aadhar == null) {
            return false;
        }
        Matcher m = p.matcher(aadhar);
        return m.matches();
    }
    /**
     * The token is two SHA-256 hex digests joined by ':'. The first hashes a fixed string. The
     * second hashes the current hour in the device's time zone as "yyyyMMddHH", so the token
     * changes on the hour: calls at 10:59 and 11:00 send different second halves. Every SOAP
     * method below that sends a Pass property uses this value.
     */
    private String GetCurrentToken()
    {
        String DataValue="";
        DataValue=ReturnSHA256("SERVICE_PASSWORD_PLACEHOLDER") + ":" +ReturnSHA256(new SimpleDateFormat("yyyyMMddHH", Locale.getDefault()).format(new Date()));
        return DataValue;
    }
    /**
     * Builds the same two-part, hour-dependent value as GetCurrentToken, but is public so other
     * classes can obtain it.
     */
    public String GetTestingToken()
    {
        String DataValue="";
        DataValue=ReturnSHA256("SERVICE_PASSWORD_PLACEHOLDER") + ":" +ReturnSHA256(new SimpleDateFormat("yyyyMMddHH", Locale.getDefault()).format(new Date()));
        return DataValue;
    }
    /**
     * Sends a SOAP 1.1 request carrying only DepID and Pass, waits up to 10 × 60 × 1000 = 600000
     * ms (ten minutes), and returns the raw response envelope XML unparsed. Callers pull values
     * out themselves, for example with getTagValues. On any failure the error is logged and an
     * empty string is returned.
     */
    public String GetServiceData(String methodName,String wsdlBaseURL,String soapAddress)
    {
        String result="";
        SoapObject Request;
        HttpTransportSE Transport;
        SoapSerializationEnvelope envelope;
        String SOAP_ACTION=wsdlBaseURL+methodName;
        try {

            Request=new SoapObject(wsdlBaseURL,methodName);
            Request.addProperty("DepID","Android");
            Request.addProperty("Pass",GetCurrentToken());

            envelope=new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // dotNet = true makes ksoap2 write the request in the form ASP.NET services expect,
            // qualifying the parameters with the method's namespace.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(Request);

            Transport = new HttpTransportSE(soapAddress, 10 * 60 * 1000);
            // In ksoap2, responseDump is filled only while debug is on, so without this line the
            // result read below would be null.
            Transport.debug=true;                   //Set it to true
            Transport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");

            Transport.call(SOAP_ACTION, envelope);

            result= Transport.responseDump;         //It will provide you response dump xml

        } catch (Exception e) {
            Log.e("Response", "Error: " + e.getMessage());
        }
        return result;
    }
    /**
     * Same as GetServiceData, but also adds each {name, value} row after DepID and Pass, in array
     * order. Parameters must not be null here: the for-each would throw, and the catch would turn
     * that into an empty result. Each row needs at least two entries.
     */
    public String GetServiceDataSet(String methodName,String[][] Parameters,String wsdlBaseURL,String soapAddress)
    {
        String result="";
        SoapObject Request;
        HttpTransportSE Transport;
        SoapSerializationEnvelope envelope;
        String SOAP_ACTION=wsdlBaseURL+methodName;
        try {

            Request=new SoapObject(wsdlBaseURL,methodName);
            Request.addProperty("DepID","Android");
            Request.addProperty("Pass",GetCurrentToken());
            for (String[] Data:Parameters
            ) {
                Request.addProperty(Data[0],Data[1]);

            }

            envelope=new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(Request);

            Transport = new HttpTransportSE(soapAddress, 10 * 60 * 1000);
            Transport.debug=true;                   //Set it to true
            Transport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");

            Transport.call(SOAP_ACTION, envelope);

            result= Transport.responseDump;         //It will provide you response dump xml

        } catch (Exception e) {
            Log.e("Response", "Error: " + e.getMessage());
        }
        return result;
    }
    /**
     * Unlike the dump-returning calls, this returns envelope.getResponse() as text: a primitive
     * result gives its value, and a complex one gives the SoapObject's toString form. It uses
     * ksoap2's default timeout. A null Parameters array is allowed and sends only DepID and Pass.
     */
    public String GetServiceResult(String methodName,String[][] Parameters,String wsdlNameSpace,String soapAddress){
        String result="";
        try {
            String SOAP_ACTION=wsdlNameSpace+methodName;
            SoapObject method=new SoapObject(wsdlNameSpace,methodName);

            method.addProperty("DepID","Android");
            method.addProperty("Pass",GetCurrentToken());
            if (Parameters!=null) {
                for (String[] Data : Parameters) {
                    method.addProperty(Data[0], Data[1]);

                }
            }
            SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet=true;
            // Turning adornments off and setting implicitTypes leaves id and xsi:type attributes
            // out of the request, so parameters go as plain untyped elements.
            envelope.setAddAdornments (false);
            envelope.implicitTypes = true;
            envelope.setOutputSoapObject(method);
            HttpTransportSE transport=new HttpTransportSE(soapAddress);
            if(methodName.equals("SaveLandUseDetail"))
            {
                String log="" +Parameters.length;
            }
            transport.call(SOAP_ACTION, envelope);


            // getResponse reads the body of the reply. A SOAP fault or empty body throws here and
            // goes to the catch instead.
            result=envelope.getResponse().toString();
        } catch (Exception e) {
            Log.e("WSDL","Tempuri/Path : " +wsdlNameSpace);
            Log.e("SOAP ADDRESS","Web Addresss : " +soapAddress);
            Log.e("Response", "Error: " + e.getMessage());
            // On failure the caller receives the exception message in place of data, so it cannot
            // tell an error from a normal string by type. The message can also be null.
            result=e.getMessage();
        }
        return result;
    }
    /**
     * Builds the same request as GetServiceResult but sends neither DepID nor Pass, only the rows
     * given in Parameters. A null array sends an empty method element.
     */
    public String GetServiceResult_RC(String methodName,String[][] Parameters,String wsdlNameSpace,String soapAddress){
        String result="";
        try {
            String SOAP_ACTION=wsdlNameSpace+methodName;
            SoapObject method=new SoapObject(wsdlNameSpace,methodName);

            if (Parameters!=null)
                for (String[] Data:Parameters
            ) {
                method.addProperty(Data[0],Data[1]);

            }
            SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet=true;
            envelope.setAddAdornments (false);
            envelope.implicitTypes = true;
            envelope.setOutputSoapObject(method);
            HttpTransportSE transport=new HttpTransportSE(soapAddress);

            transport.call(SOAP_ACTION, envelope);


            result=envelope.getResponse().toString();
        } catch (Exception e) {
            Log.e("WSDL","Tempuri/Path : " +wsdlNameSpace);
            Log.e("SOAP ADDRESS","Web Addresss : " +soapAddress);
            Log.e("Response", "Error: " + e.getMessage());
            result=e.getMessage();
        }
        return result;
    }
    /**
     * Identical in request shape and error handling to GetServiceResult, except that the transport
     * gets the ten-minute timeout used by GetServiceData.
     */
    public String GetServiceResultCrop(String methodName,String[][] Parameters,String wsdlNameSpace,String soapAddress){
        String result="";
        try {
            String SOAP_ACTION=wsdlNameSpace+methodName;
            SoapObject method=new SoapObject(wsdlNameSpace,methodName);

            method.addProperty("DepID","Android");
            method.addProperty("Pass",GetCurrentToken());
            if (Parameters!=null)
                for (String[] Data:Parameters
            ) {
                method.addProperty(Data[0],Data[1]);

            }
            SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet=true;
            envelope.setAddAdornments (false);
            envelope.implicitTypes = true;
            envelope.setOutputSoapObject(method);
            HttpTransportSE transport=new HttpTransportSE(soapAddress, 10 * 60 * 1000);
            transport.call(SOAP_ACTION, envelope);


            result=envelope.getResponse().toString();
        } catch (Exception e) {
            Log.e("WSDL","Tempuri/Path : " +wsdlNameSpace);
            Log.e("SOAP ADDRESS","Web Addresss : " +soapAddress);
            Log.e("Response", "Error: " + e.getMessage());
            result=e.getMessage();
        }
        return result;
    }
    /**
     * Sends the list nested inside a single "Param" element, with each entry as a "ColValKVM"
     * child serialized through the mapping registered below. An empty list omits the Param element
     * entirely. A null list throws on size(), and its message becomes the result.
     */
    public String GetServiceResultWithClass(String methodName, List<ColValKVM> Parameters, String wsdlNameSpace, String soapAddress){
        String result="";
        try {
            String SOAP_ACTION=wsdlNameSpace+methodName;
            SoapObject method=new SoapObject(wsdlNameSpace,methodName);

            method.addProperty("DepID","Android");
            method.addProperty("Pass",GetCurrentToken());
            if (Parameters.size()>0){
                SoapObject Param=new SoapObject(wsdlNameSpace,"Param");
                for (ColValKVM Data:Parameters
                )
                {
                    Param.addProperty("ColValKVM",Data);
                }
                method.addSoapObject(Param);
            }
            SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet=true;
            envelope.setOutputSoapObject(method);
            // Registers the class that ksoap2 serializes for the "ColValKVM" name. It must be
            // registered before call() and needs ColValKVM to have the no-argument constructor
            // used here.
            envelope.addMapping(wsdlNameSpace,"ColValKVM",new ColValKVM().getClass());
            HttpTransportSE transport=new HttpTransportSE(soapAddress);
            transport.call(SOAP_ACTION, envelope);


            result=envelope.getResponse().toString();
        } catch (Exception e) {
            Log.e("Response", "Error: " + e.getMessage());
            result=e.getMessage();
        }
        return result;
    }
    /**
     * Builds the request like GetServiceDataSet but returns the parsed response text, not the raw
     * XML. On failure it returns an empty string rather than the exception message, so "" means
     * either an error or an empty reply. Parameters must not be null.
     */
    public String GetServiceByteDatawithParamater(String methodName,String[][] Parameters,String wsdlBaseURL,String soapAddress)
    {
        String result="";
        SoapObject method;
        HttpTransportSE transport;
        SoapSerializationEnvelope envelope;
        String SOAP_ACTION=wsdlBaseURL+methodName;
        try {

            method=new SoapObject(wsdlBaseURL,methodName);
            method.addProperty("DepID","Android");
            method.addProperty("Pass",GetCurrentToken());

            for (String[] Data:Parameters
            ) {
                method.addProperty(Data[0],Data[1]);

            }
            envelope=new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(method);

            transport = new HttpTransportSE(soapAddress);
            transport.call(SOAP_ACTION, envelope);

            result=envelope.getResponse().toString();


        } catch (Exception e) {
            Log.e("Response", "Error: " + e.getMessage());
            result="";
        }
        return result;
    }
    /**
     * The first argument is the SOAP method name. Every row of the cursor becomes an OwnerDetail
     * sent under an "Owners" element. The cursor is moved but not closed, so the caller still owns
     * it. Any column missing from the cursor makes getColumnIndex return -1; the read then throws,
     * and the exception message becomes the result.
     */
    public String SendOwnerDatatoServer(String CropData,Cursor cursor,String wsdlNameSpace,String soapAddress)
    {
        String result="";
        try {
            String SOAP_ACTION=wsdlNameSpace+CropData;
            SoapObject method=new SoapObject(wsdlNameSpace,CropData);

            method.addProperty("DepID","Android");
            method.addProperty("Pass",GetCurrentToken());

            List<OwnerDetail> records=new ArrayList<>();

            // The loop is bounded by getCount rather than by moveToNext's return value, so an
            // empty cursor runs zero times and sends an empty Owners element.
            cursor.moveToFirst();
            for (int i=0;i<cursor.getCount();i++)
            {
                // Ccode is read as an int and then concatenated into a string, so 7 becomes "7",
                // and a NULL Ccode in an SQLite cursor reads as 0 and is sent as "0". The
                // remaining arguments must stay in OwnerDetail's constructor order.
                records.add(new OwnerDetail(""+cursor.getInt(cursor.getColumnIndex("Ccode"))
                        ,cursor.getString(cursor.getColumnIndex("OCDNAME"))
                        ,cursor.getString(cursor.getColumnIndex("OCDNAME1"))
                        ,cursor.getString(cursor.getColumnIndex("OFATHER"))
                        ,cursor.getString(cursor.getColumnIndex("OFATHER1"))
                        ,cursor.getString(cursor.getColumnIndex("OADDR1"))
                        ,cursor.getString(cursor.getColumnIndex("OOWNERCOD"))
                        ,cursor.getString(cursor.getColumnIndex("OCASTE"))
                        ,cursor.getString(cursor.getColumnIndex("OCASTNM"))
                        ,cursor.getString(cursor.getColumnIndex("category"))
                        ,cursor.getString(cursor.getColumnIndex("subcaste_code"))
                        ,cursor.getString(cursor.getColumnIndex("OSRNO"))
                        ,cursor.getString(cursor.getColumnIndex("KhasraNo"))
                        ,cursor.getString(cursor.getColumnIndex("BasraNo"))
                        ,cursor.getString(cursor.getColumnIndex("MobileNo"))
                        ,cursor.getString(cursor.getColumnIndex("LoanBook"))
                        ,cursor.getString(cursor.getColumnIndex("Gender"))
                        ,cursor.getString(cursor.getColumnIndex("AadharNo"))
                        ,cursor.getString(cursor.getColumnIndex("userid"))
                        ,cursor.getString(cursor.getColumnIndex("entrydate"))
                        ,cursor.getString(cursor.getColumnIndex("MacAdds_DataEntryOP"))
                        ,cursor.getString(cursor.getColumnIndex("IPAddressOP"))
                        ,cursor.getString(cursor.getColumnIndex("HF_Flag"))
                        ,cursor.getString(cursor.getColumnIndex("id"))
                        ,cursor.getString(cursor.getColumnIndex("OPNAME"))
                        ,cursor.getString(cursor.getColumnIndex("OPNAME1"))
                        ,cursor.getString(cursor.getColumnIndex("OPFNAME"))
                        ,cursor.getString(cursor.getColumnIndex("OPFANME1"))
                        ,cursor.getString(cursor.getColumnIndex("PHF_Flag"))));
                cursor.moveToNext();
            }
            SoapObject soapObjectList=new SoapObject(wsdlNameSpace,"Owners");
            for (OwnerDetail ow:records
            ) {
                // Each owner is added under the element name "OwnerDetail", which must match the
                // mapping registered on the envelope below so ksoap2 knows how to serialize it.
                soapObjectList.addProperty("OwnerDetail",ow);
            }
            method.addSoapObject(soapObjectList);

            SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(SoapEnvelope.VER11);

            envelope.dotNet=true;
            envelope.setOutputSoapObject(method);
            envelope.addMapping(wsdlNameSpace,"OwnerDetail",OwnerDetail.class);
            HttpTransportSE transport=new HttpTransportSE(soapAddress);
            transport.call(SOAP_ACTION, envelope);


            result=envelope.getResponse().toString();
        } catch (Exception e) {
            Log.e("Response", "Error: " + e.getMessage());
            result=e.getMessage();
        }
        return result;
    }
    /**
     * Follows the same cursor-to-list pattern as SendOwnerDatatoServer, but with a single "Name"
     * column per row, sent as "Test" items inside a "Tests" element.
     */
    public String SendTestDataToServer(String methodName,Cursor cursor,String wsdlNameSpace,String soapAddress)
    {
        String result="";
        try {
            String SOAP_ACTION=wsdlNameSpace+methodName;
            SoapObject method=new SoapObject(wsdlNameSpace,methodName);

            method.addProperty("DepID","Android");
            method.addProperty("Pass",GetCurrentToken());

            List<Test> Tests=new ArrayList<>();

            cursor.moveToFirst();
            for (int i=0;i<cursor.getCount();i++)
            {
                Tests.add(new Test(cursor.getString(cursor.getColumnIndex("Name"))));
                cursor.moveToNext();
            }

            SoapObject soapObjectList=new SoapObject(wsdlNameSpace,"Tests");
            for (Test t:Tests
            ) {
                soapObjectList.addProperty("Test",t);
            }
            method.addSoapObject(soapObjectList);

            SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(SoapEnvelope.VER11);

            envelope.dotNet=true;
            envelope.setOutputSoapObject(method);
            envelope.addMapping(wsdlNameSpace,"Test",Test.class);
            HttpTransportSE transport=new HttpTransportSE(soapAddress);
            transport.call(SOAP_ACTION, envelope);


            result=envelope.getResponse().toString();
        } catch (Exception e) {
            Log.e("Response", "Error: " + e.getMessage());
            result=e.getMessage();
        }
        return result;
    }
    /**
     * The first argument is the method name. Every cursor row becomes a CropDetail sent in a
     * "Crops" list. The arguments must stay in CropDetail's constructor order, because each is
     * matched by position, not by name.
     */
    public String SendCropDetailToServer_OLD(String CropData,Cursor cursor,String wsdlNameSpace,String soapAddress)
    {
        String result="";
        try {
            String SOAP_ACTION=wsdlNameSpace+CropData;
            SoapObject method=new SoapObject(wsdlNameSpace,CropData);

            method.addProperty("DepID","Android");
            method.addProperty("Pass",GetCurrentToken());

            List<CropDetail> Crops=new ArrayList<>();

            // Guarding the do/while with moveToFirst means an empty cursor adds nothing and an
            // empty Crops element is still sent.
            if(cursor.moveToFirst()){
                do{
                    Crops.add(new CropDetail(cursor.getString(cursor.getColumnIndex("CCROPCD1"))
                            , cursor.getString(cursor.getColumnIndex("CCROPCD2"))
                            , cursor.getString(cursor.getColumnIndex("CCROPCD3"))
                            , cursor.getString(cursor.getColumnIndex("CCROPCD4"))
                            , cursor.getString(cursor.getColumnIndex("CCROPCD5"))
                            , cursor.getString(cursor.getColumnIndex("CCROPCD6"))
                            , cursor.getString(cursor.getColumnIndex("CCROPCD7"))
                            , cursor.getString(cursor.getColumnIndex("CCROPCD8"))
                            , cursor.getString(cursor.getColumnIndex("CCROPCD9"))
                            , cursor.getString(cursor.getColumnIndex("CCROPCD10"))
                            , cursor.getString(cursor.getColumnIndex("croparea1"))
                            , cursor.getString(cursor.getColumnIndex("croparea2"))
                            , cursor.getString(cursor.getColumnIndex("croparea3"))
                            , cursor.getString(cursor.getColumnIndex("croparea4"))
                            , cursor.getString(cursor.getColumnIndex("croparea5"))
                            , cursor.getString(cursor.getColumnIndex("croparea6"))
                            , cursor.getString(cursor.getColumnIndex("croparea7"))
                            , cursor.getString(cursor.getColumnIndex("croparea8"))
                            , cursor.getString(cursor.getColumnIndex("croparea9"))
                            , cursor.getString(cursor.getColumnIndex("croparea10"))
                            , cursor.getString(cursor.getColumnIndex("irrigated1"))
                            , cursor.getString(cursor.getColumnIndex("irrigated2"))
                            , cursor.getString(cursor.getColumnIndex("irrigated3"))
                            , cursor.getString(cursor.getColumnIndex("irrigated4"))
                            , cursor.getString(cursor.getColumnIndex("irrigated5"))
                            , cursor.getString(cursor.getColumnIndex("irrigated6"))
                            , cursor.getString(cursor.getColumnIndex("irrigated7"))
                            , cursor.getString(cursor.getColumnIndex("irrigated8"))
                            , cursor.getString(cursor.getColumnIndex("irrigated9"))
                            , cursor.getString(cursor.getColumnIndex("irrigated10"))
                            , cursor.getString(cursor.getColumnIndex("KHASRANO"))
                            , cursor.getString(cursor.getColumnIndex("CSEASON"))
                            , cursor.getString(cursor.getColumnIndex("CIRRAREA"))
                            , cursor.getString(cursor.getColumnIndex("CUNIRRARE"))
                            , cursor.getString(cursor.getColumnIndex("CTOTALARE"))
                            , cursor.getString(cursor.getColumnIndex("USERID"))
                            , cursor.getString(cursor.getColumnIndex("CSRNO"))
                            , cursor.getString(cursor.getColumnIndex("CYEAR"))
                            , cursor.getString(cursor.getColumnIndex("CSOURCEIR"))
                            , cursor.getString(cursor.getColumnIndex("ENTRYDATE"))
                            , cursor.getInt(cursor.getColumnIndex("Ccode"))
                            , cursor.getString(cursor.getColumnIndex("CCROPCODE"))
                            , cursor.getString(cursor.getColumnIndex("croparea"))
                            , cursor.getString(cursor.getColumnIndex("irrigated"))
                            , cursor.getString(cursor.getColumnIndex("BASRANO"))
                            , cursor.getString(cursor.getColumnIndex("buaaiprakar"))
                            , cursor.getString(cursor.getColumnIndex("buaaiprakar1"))
                            , cursor.getString(cursor.getColumnIndex("buaaiprakar2"))
                            , cursor.getString(cursor.getColumnIndex("buaaiprakar3"))
                            , cursor.getString(cursor.getColumnIndex("buaaiprakar4"))
                            , cursor.getString(cursor.getColumnIndex("buaaiprakar5"))
                            , cursor.getString(cursor.getColumnIndex("buaaiprakar6"))
                            , cursor.getString(cursor.getColumnIndex("buaaiprakar7"))
                            , cursor.getString(cursor.getColumnIndex("buaaiprakar8"))
                            , cursor.getString(cursor.getColumnIndex("buaaiprakar9"))
                            , cursor.getString(cursor.getColumnIndex("PhasalKaKism"))
                            , cursor.getString(cursor.getColumnIndex("PhasalKaKism1"))
                            , cursor.getString(cursor.getColumnIndex("PhasalKaKism2"))
                            , cursor.getString(cursor.getColumnIndex("PhasalKaKism3"))
                            , cursor.getString(cursor.getColumnIndex("PhasalKaKism4"))
                            , cursor.getString(cursor.getColumnIndex("PhasalKaKism5"))
                            , cursor.getString(cursor.getColumnIndex("PhasalKaKism6"))
                            , cursor.getString(cursor.getColumnIndex("PhasalKaKism7"))
                            , cursor.getString(cursor.getColumnIndex("PhasalKaKism8"))
                            , cursor.getString(cursor.getColumnIndex("PhasalKaKism9"))
                    ));

                }while(cursor.moveToNext());
            }

            SoapObject soapObjectList=new SoapObject(wsdlNameSpace,"Crops");
            for (CropDetail cd:Crops
            ) {
                soapObjectList.addProperty("CropDetail",cd);
            }
            method.addSoapObject(soapObjectList);

            SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(SoapEnvelope.VER11);

            envelope.dotNet=true;
            envelope.setOutputSoapObject(method);
            envelope.addMapping(wsdlNameSpace,"CropDetail",CropDetail.class);
            HttpTransportSE transport=new HttpTransportSE(soapAddress);
            transport.call(SOAP_ACTION, envelope);


            result=envelope.getResponse().toString();
        } catch (Exception e) {
            Log.e("Response", "Error: " + e.getMessage());
            result=e.getMessage();
        }
        return result;
    }
    /**
     * Sends an already built crop list in the same "Crops"/"CropDetail" shape as the cursor-based
     * variant above. A null list throws during the loop, and its message becomes the result.
     */
    public String SendCropDetailToServer(String CropData,ArrayList<CropDetail> CropDetails,String wsdlNameSpace,String soapAddress)
    {
        String result="";
        try {
            String SOAP_ACTION=wsdlNameSpace+CropData;
            SoapObject method=new SoapObject(wsdlNameSpace,CropData);

            method.addProperty("DepID","Android");
            method.addProperty("Pass",GetCurrentToken());

            SoapObject soapObjectList=new SoapObject(wsdlNameSpace,"Crops");
            for (CropDetail cd:CropDetails
            ) {
                soapObjectList.addProperty("CropDetail",cd);
            }
            method.addSoapObject(soapObjectList);

            SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(SoapEnvelope.VER11);

            envelope.dotNet=true;
            envelope.setOutputSoapObject(method);
            envelope.addMapping(wsdlNameSpace,"CropDetail",CropDetail.class);
            HttpTransportSE transport=new HttpTransportSE(soapAddress);
            transport.call(SOAP_ACTION, envelope);


            result=envelope.getResponse().toString();
        } catch (Exception e) {
            Log.e("Response", "Error: " + e.getMessage());
            result=e.getMessage();
        }
        return result;
    }
    /**
     * Sends the scalar parameters first, then an "Owners" list and an "EFiles" list, in that
     * order. Both item classes are mapped so ksoap2 can serialize them. Parameters may be null,
     * but null Owners or FileDetail lists throw, and the exception message is returned.
     */
    public String SendEpanjiyanToServer(String methodName,String[][] Parameters,ArrayList<OwnerDetail> Owners,ArrayList<EpanjiyanFile> FileDetail,String wsdlNameSpace,String soapAddress)
    {
        String result="";
        try {
            String SOAP_ACTION=wsdlNameSpace+methodName;
            SoapObject method=new SoapObject(wsdlNameSpace,methodName);

            method.addProperty("DepID","Android");
            method.addProperty("Pass",GetCurrentToken());

            if (Parameters!=null)
                for (String[] Data:Parameters
                ) {
                    method.addProperty(Data[0], Data[1]);

                }

            SoapObject soapObjectList=new SoapObject(wsdlNameSpace,"Owners");
            for (OwnerDetail ow:Owners
            ) {
                soapObjectList.addProperty("OwnerDetail",ow);
            }
            method.addSoapObject(soapObjectList);

            SoapObject soapObjectList2=new SoapObject(wsdlNameSpace,"EFiles");
            for (EpanjiyanFile cd:FileDetail
            ) {
                soapObjectList2.addProperty("EpanjiyanFile",cd);
            }
            method.addSoapObject(soapObjectList2);

            SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(SoapEnvelope.VER11);

            envelope.dotNet=true;
            envelope.setOutputSoapObject(method);
            envelope.addMapping(wsdlNameSpace,"OwnerDetail",OwnerDetail.class);
            envelope.addMapping(wsdlNameSpace,"EpanjiyanFile",EpanjiyanFile.class);
            HttpTransportSE transport=new HttpTransportSE(soapAddress);
            transport.call(SOAP_ACTION, envelope);


            result=envelope.getResponse().toString();
        } catch (Exception e) {
            Log.e("Response", "Error: " + e.getMessage());
            result=e.getMessage();
        }
        return result;
    }
    /**
     * Takes the value column of each row, Parameters[i][1], in order; the names in column 0 are
     * never read. An array with fewer than 18 rows throws ArrayIndexOutOfBoundsException, whose
     * message becomes the result. The single record goes under "Aadhars"/"AadharDetail", names
     * that differ from SendAdharToServer's "Adhars"/"Adhar".
     */
    public String SendAadharDetailToServer(String methodname,String[][] Parameters,String wsdlNameSpace,String soapAddress)
    {
        String result="";
        try {

            String SOAP_ACTION=wsdlNameSpace+methodname;
            SoapObject method=new SoapObject(wsdlNameSpace,methodname);

            method.addProperty("DepID","Android");
            method.addProperty("Pass",GetCurrentToken());

            ArrayList<Adhar> Adhars=new ArrayList<>();
            // Parameters holds the 18 {column, value} rows in the Adhar property order.
            Adhars.add(new Adhar(Parameters[0][1],Parameters[1][1],Parameters[2][1],Parameters[3][1],Parameters[4][1],Parameters[5][1]
                    ,Parameters[6][1],Parameters[7][1],Parameters[8][1],Parameters[9][1],Parameters[10][1],Parameters[11][1]
                    ,Parameters[12][1],Parameters[13][1],Parameters[14][1],Parameters[15][1],Parameters[16][1],Parameters[17][1]));
            SoapObject soapObjectList=new SoapObject(wsdlNameSpace,"Aadhars");
            for (Adhar A:Adhars) soapObjectList.addProperty("AadharDetail",A);
            method.addSoapObject(soapObjectList);

            SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(SoapEnvelope.VER11);

            envelope.dotNet=true;
            envelope.setOutputSoapObject(method);
            envelope.addMapping(wsdlNameSpace,"AadharDetail",Adhar.class);
            HttpTransportSE transport=new HttpTransportSE(soapAddress);
            transport.call(SOAP_ACTION, envelope);

            result=envelope.getResponse().toString();

        } catch (Exception e) {
            Log.e("Response", "Error: " + e.getMessage());
            result=e.getMessage();
        }
        return result;
    }
    /**
     * Reads each cursor row into an Adhar in the same argument order as SendAadharDetailToServer
     * expects, and sends all rows as "Adhar" items under "Adhars". An empty cursor sends an empty
     * list.
     */
    public String SendAdharToServer(String methodname,Cursor cursor,String wsdlNameSpace,String soapAddress)
    {
        String result="";
        try {
            String SOAP_ACTION=wsdlNameSpace+methodname;
            SoapObject method=new SoapObject(wsdlNameSpace,methodname);

            method.addProperty("DepID","Android");
            method.addProperty("Pass",GetCurrentToken());

            List<Adhar> Adhars=new ArrayList<>();

            cursor.moveToFirst();
            for (int i=0;i<cursor.getCount();i++)
            {
                Adhars.add(new Adhar(
                        cursor.getString(cursor.getColumnIndex("Uid"))
                        , cursor.getString(cursor.getColumnIndex("Name"))
                        , cursor.getString(cursor.getColumnIndex("Gender"))
                        , cursor.getString(cursor.getColumnIndex("Dob"))
                        , cursor.getString(cursor.getColumnIndex("Yob"))
                        , cursor.getString(cursor.getColumnIndex("Co"))
                        , cursor.getString(cursor.getColumnIndex("Lm"))
                        , cursor.getString(cursor.getColumnIndex("Loc"))
                        , cursor.getString(cursor.getColumnIndex("Vtc"))
                        , cursor.getString(cursor.getColumnIndex("Dist"))
                        , cursor.getString(cursor.getColumnIndex("State"))
                        , cursor.getString(cursor.getColumnIndex("Pc"))
                        , cursor.getString(cursor.getColumnIndex("Po"))
                        , cursor.getString(cursor.getColumnIndex("Subdist"))
                        , cursor.getString(cursor.getColumnIndex("Srno"))
                        , cursor.getString(cursor.getColumnIndex("KhasraNo"))
                        , cursor.getString(cursor.getColumnIndex("Userid"))
                        , cursor.getString(cursor.getColumnIndex("OID"))));
                cursor.moveToNext();
            }
            SoapObject soapObjectList=new SoapObject(wsdlNameSpace,"Adhars");
            for (Adhar A:Adhars
            ) {
                soapObjectList.addProperty("Adhar",A);
            }
            method.addSoapObject(soapObjectList);

            SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(SoapEnvelope.VER11);

            envelope.dotNet=true;
            envelope.setOutputSoapObject(method);
            envelope.addMapping(wsdlNameSpace,"Adhar",Adhar.class);
            HttpTransportSE transport=new HttpTransportSE(soapAddress);
            transport.call(SOAP_ACTION, envelope);


            result=envelope.getResponse().toString();
        } catch (Exception e) {
            Log.e("Response", "Error: " + e.getMessage());
            result=e.getMessage();
        }
        return result;
    }
    /**
     * The first argument is the method name. Fixed parameters go first, then one MutationDetail
     * per cursor row under "MutDetails". The seventh and fifteenth constructor arguments take
     * today's date from GetEntryDate instead of a cursor column, so a batch that runs across
     * midnight can carry two different dates.
     */
    public String SendMutationDetailDatatoServer(String MutationDetail,String[][] Parameters,Cursor cursor,String wsdlNameSpace,String soapAddress) {
        String result="";
        try {
            String SOAP_ACTION=wsdlNameSpace+MutationDetail;
            SoapObject method=new SoapObject(wsdlNameSpace,MutationDetail);

            method.addProperty("DepID","Android");
            method.addProperty("Pass",GetCurrentToken());
            if (Parameters!=null)
                for (String[] Data:Parameters
                ) {
                    method.addProperty(Data[0], Data[1]);

                }
            List<MutationDetail> MutDetails=new ArrayList<>();

            cursor.moveToFirst();
            for (int i=0;i<cursor.getCount();i++)
            {
                MutDetails.add(new MutationDetail(cursor.getString(cursor.getColumnIndex("vsrno")),
                        cursor.getString(cursor.getColumnIndex("NewKhasra")),
                        cursor.getString(cursor.getColumnIndex("NewBasra")),
                        cursor.getString(cursor.getColumnIndex("MutType")),
                        cursor.getString(cursor.getColumnIndex("MutReason")),
                        cursor.getString(cursor.getColumnIndex("MutNumber")),
                        GetEntryDate(),
                        cursor.getString(cursor.getColumnIndex("NewOwnerType")),
                        cursor.getString(cursor.getColumnIndex("NewArea")),
                        cursor.getString(cursor.getColumnIndex("NewOwnerCode")),
                        cursor.getString(cursor.getColumnIndex("OwnerCode")),
                        cursor.getString(cursor.getColumnIndex("NewBasra")),
                        cursor.getString(cursor.getColumnIndex("NewKhasra")),
                        cursor.getString(cursor.getColumnIndex("MutPart")),
                        GetEntryDate(),
                        cursor.getString(cursor.getColumnIndex("UserID")),
                        cursor.getString(cursor.getColumnIndex("AadeshKramank")),
                        cursor.getString(cursor.getColumnIndex("AadeshDate")),
                        cursor.getString(cursor.getColumnIndex("CVLName")),
                        cursor.getString(cursor.getColumnIndex("CVLKramank")),
                        cursor.getString(cursor.getColumnIndex("CVLFlag")),
                        cursor.getString(cursor.getColumnIndex("CVLDate")),
                        cursor.getString(cursor.getColumnIndex("NewKhataFlag")),
                        cursor.getString(cursor.getColumnIndex("AadeshType"))));
                cursor.moveToNext();
            }
            SoapObject soapObjectList=new SoapObject(wsdlNameSpace,"MutDetails");
            for (MutationDetail S:MutDetails
            ) {
                soapObjectList.addProperty("MutationDetail",S);
            }
            method.addSoapObject(soapObjectList);

            SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(SoapEnvelope.VER11);

            envelope.dotNet=true;
            envelope.setOutputSoapObject(method);
            envelope.addMapping(wsdlNameSpace,"MutationDetail",MutationDetail.class);
            HttpTransportSE transport=new HttpTransportSE(soapAddress);
            transport.call(SOAP_ACTION, envelope);


            result=envelope.getResponse().toString();
        } catch (Exception e) {
            Log.e("Response", "Error: " + e.getMessage());
            result=e.getMessage();
        }
        return result;
    }
    /**
     * Converts applicants, non-applicants, column/value pairs and land rows into their KVM forms
     * and sends each as its own list: AppKVM, NonAppKVM, ParamKVM and KhasraRakbaKVM, in that
     * order. No DepID or Pass is added. An empty list still sends its empty element, while a null
     * list throws and yields an "Error: " result.
     */
    public String Send_CTZN_NCR(String methodName, String WSDL_NAMSPACE,String soapAddress,ArrayList<Applicant> __Applicants, ArrayList<Applicant> __NonApplicants, ArrayList<EditModel> _LandData, ArrayList<ColVal> Param)
    {

        String result="";
        try {

            String SOAP_ACTION=WSDL_NAMSPACE+methodName;
            SoapObject method=new SoapObject(WSDL_NAMSPACE,methodName);

            ApplicantKVM objApp;
            KhasraRakbaKVM objKhasra;

            List<ApplicantKVM> lstApp=new ArrayList<>();
            for(Applicant app:__Applicants)
            {
                // Both the applicant and non-applicant loops copy the same eleven fields in the
                // same order, so any change to ApplicantKVM's constructor must be made in both
                // places.
                objApp=new ApplicantKVM(app.getName(),app.getFName(),app.getCat(),app.getCast(),app.getGender(),app.getAge(),app.getMobile(),app.getEmail(),app.getAdvocate(),app.getAdvMobile(),app.getAddress());
                lstApp.add(objApp);
            }

            List<ApplicantKVM> lstNonApp=new ArrayList<>();

            for(Applicant app:__NonApplicants)
            {
                objApp=new ApplicantKVM(app.getName(),app.getFName(),app.getCat(),app.getCast(),app.getGender(),app.getAge(),app.getMobile(),app.getEmail(),app.getAdvocate(),app.getAdvMobile(),app.getAddress());
                lstNonApp.add(objApp);
            }

            List<ColValKVM> lstParam=new ArrayList<>();
            for(ColVal parm:Param)
            {
                lstParam.add(new ColValKVM(parm.getColName(),parm.getColVal()));
            }

            List<KhasraRakbaKVM> lstKhasra=new ArrayList<>();
            for (EditModel _LandData1 : _LandData)
            {
                // Each land row supplies its khasra label, its area label and the typed area text,
                // in the order KhasraRakbaKVM's constructor takes them.
                objKhasra = new KhasraRakbaKVM(_LandData1.get_lblKhasraValue(),_LandData1.get_lblAreaValue(),_LandData1.get_txtAreaValue());
                lstKhasra.add(objKhasra);
            }

            SoapObject lsArray=new SoapObject(WSDL_NAMSPACE,"AppKVM");

            for(ApplicantKVM kvm1:lstApp)
            {
                lsArray.addProperty("ApplicantKVM",kvm1);
            }

            SoapObject lsArray1=new SoapObject(WSDL_NAMSPACE,"NonAppKVM");
            for(ApplicantKVM kvm1:lstNonApp)
            {
                // Non-applicants use the same "ApplicantKVM" item name and mapping as applicants,
                // so only the parent element (AppKVM or NonAppKVM) tells the two groups apart.
                lsArray1.addProperty("ApplicantKVM",kvm1);
            }

            SoapObject lsArray2=new SoapObject(WSDL_NAMSPACE,"ParamKVM");
            for(ColValKVM kvm2:lstParam)
            {
                lsArray2.addProperty("ColValKVM",kvm2);
            }

            SoapObject lsArray3=new SoapObject(WSDL_NAMSPACE,"KhasraRakbaKVM");

            for (KhasraRakbaKVM kvm3:lstKhasra
            ) {
                lsArray3.addProperty("KhasraRakbaKVM",kvm3);
            }


            method.addSoapObject(lsArray);
            method.addSoapObject(lsArray1);
            method.addSoapObject(lsArray2);
            method.addSoapObject(lsArray3);

            SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(SoapEnvelope.VER11);

            envelope.dotNet=true;
            envelope.setOutputSoapObject(method);
            // Each item class placed in a list needs a mapping before call(); without one, ksoap2
            // could not serialize those objects.
            envelope.addMapping(WSDL_NAMSPACE,"ApplicantKVM",ApplicantKVM.class);
            envelope.addMapping(WSDL_NAMSPACE,"ColValKVM",ColValKVM.class);
            envelope.addMapping(WSDL_NAMSPACE,"KhasraRakbaKVM",KhasraRakbaKVM.class);

            HttpTransportSE transport=new HttpTransportSE(soapAddress);
            transport.call(SOAP_ACTION, envelope);


            result=envelope.getResponse().toString();
        } catch (Exception e) {
            Log.e("Response", "Error: " + e.getMessage());
            result="Error: " + e.getMessage();    // told apart from the case number by the caller
        }
        return result;
    }
    /**
     * Shows a short snackbar with a fixed background color, pinned to the top. The cast to
     * FrameLayout.LayoutParams requires Snackbar.make to attach the bar to a FrameLayout parent.
     * If the view sits under a CoordinatorLayout, the params have another type and the cast throws
     * ClassCastException. The same requirement holds for every snackbar method below.
     */
    public void SuccessSnackBar(View v, String message){
        Snackbar sn = Snackbar.make(v, message, Snackbar.LENGTH_SHORT);
        View sV = sn.getView();
        sV.setBackgroundColor(Color.parseColor("#FF0A2901"));
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)sV.getLayoutParams();
        params.gravity = Gravity.TOP;
        sV.setLayoutParams(params);
        sn.show();
    }
    /**
     * Same as SuccessSnackBar apart from the background color, and is also shown at the top for
     * the short duration.
     */
    public void InfoSnackBar(View v, String message){
        Snackbar sn = Snackbar.make(v, message, Snackbar.LENGTH_SHORT);
        View sV = sn.getView();
        sV.setBackgroundColor(Color.parseColor("#007FFF"));
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)sV.getLayoutParams();
        params.gravity = Gravity.TOP;
        sV.setLayoutParams(params);
        sn.show();
    }
    /**
     * Uses LENGTH_INDEFINITE and centers the bar. Because the Snackbar is not returned, the caller
     * cannot dismiss it directly; it leaves the screen when the user swipes it or a later snackbar
     * replaces it.
     */
    public void InfoSnackBarINDEFINITE(View v, String message){
        Snackbar sn = Snackbar.make(v, message, Snackbar.LENGTH_INDEFINITE);
        View sV = sn.getView();
        sV.setBackgroundColor(Color.parseColor("#007FFF"));
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)sV.getLayoutParams();
        params.gravity = Gravity.CENTER;
        sV.setLayoutParams(params);
        sn.show();
    }
    /**
     * Short centered snackbar with the warning background color. Apart from color, position and
     * duration, the snackbar methods share the same steps.
     */
    public void WarnSnackBar(View v, String message)
    {
        Snackbar sn = Snackbar.make(v, message, Snackbar.LENGTH_SHORT);
        View sV = sn.getView();
        sV.setBackgroundColor(Color.parseColor("#FFE4CC06"));
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)sV.getLayoutParams();
        params.gravity = Gravity.CENTER;
        sV.setLayoutParams(params);
        sn.show();
    }
    /**
     * Short centered snackbar with the error background color, which TryAgainSnackBar below also
     * uses.
     */
    public void ErrorSnackBar(View v, String message){
        Snackbar sn = Snackbar.make(v, message, Snackbar.LENGTH_SHORT);
        View sV = sn.getView();
        sV.setBackgroundColor(Color.parseColor("#710419"));
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)sV.getLayoutParams();
        params.gravity = Gravity.CENTER;
        sV.setLayoutParams(params);
        sn.show();
    }
    /**
     * Shows a fixed Hindi retry message in the same color and position as ErrorSnackBar, so
     * callers pass only the anchor view.
     */
    public void TryAgainSnackBar(View v){
        Snackbar sn = Snackbar.make(v, "कृपया पुनः प्रयास करें", Snackbar.LENGTH_SHORT);
        View sV = sn.getView();
        sV.setBackgroundColor(Color.parseColor("#710419"));
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)sV.getLayoutParams();
        params.gravity = Gravity.CENTER;
        sV.setLayoutParams(params);
        sn.show();
    }
    /**
     * Each call takes a new slot numbered UserCount + 1. For example, the first call writes UID1
     * and UTYPE1 and sets UserCount to 1. Registering the same userid again adds a duplicate slot
     * rather than updating the old one. The user also becomes ActiveUser.
     */
    public void SetUser(Context context,String userid,String userType)
    {
        SharedPreferences shared=context.getSharedPreferences("USER_LOGIN", Context.MODE_PRIVATE);
        int count=shared.getInt("UserCount",0)+1;
        SharedPreferences.Editor editor=shared.edit();

        editor.putString("UID"+count,userid);
        editor.putString("UTYPE"+count,userType);
        editor.putInt("UserCount",count);
        editor.putString("ActiveUser",userid);

        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a lookup made right after this call already sees the new slot.
        editor.apply();
    }
    /**
     * Uses the same new-slot scheme as the two-argument overload. The fourth, fifth and sixth
     * string arguments are stored under the UDIST, UTEHSIL and UHALKA keys of that slot, and
     * userpass goes under UPASS, where GetUserPASS reads it.
     */
    public void SetUser(Context context,String userid,String userType,String userpass,String bothuker,String password,String tine)
    {
        SharedPreferences shared=context.getSharedPreferences("USER_LOGIN", Context.MODE_PRIVATE);
        int count=shared.getInt("UserCount",0)+1;
        SharedPreferences.Editor editor=shared.edit();

        editor.putString("UID"+count,userid);
        editor.putString("UPASS"+count,userpass);
        editor.putString("UTYPE"+count,userType);
        editor.putString("UDIST"+count,bothuker);
        editor.putString("UTEHSIL"+count,password);
        editor.putString("UHALKA"+count,tine);

        editor.putInt("UserCount",count);
        editor.putString("ActiveUser",userid);

        editor.apply();
    }
    /**
     * Uses the same new-slot scheme and also stores the bank fields under that slot's number.
     * GetUserIFSC reads IFSCODE back for the active user.
     */
    public void SetBankUser(Context context,String userid,String userType,String userpass,String district,String bankName,String branchName,String officerName,String officerDesignation,String ifsCode)
    {
        SharedPreferences shared=context.getSharedPreferences("USER_LOGIN", Context.MODE_PRIVATE);
        int count=shared.getInt("UserCount",0)+1;
        SharedPreferences.Editor editor=shared.edit();

        editor.putString("UID"+count,userid);
        editor.putString("UPASS"+count,userpass);
        editor.putString("UTYPE"+count,userType);
        editor.putString("UDIST"+count,district);
        editor.putString("BANKNAME"+count,bankName);
        editor.putString("BRANCHNAME"+count,branchName);
        editor.putString("OFFICERNAME"+count,officerName);
        editor.putString("OFFICERDESIGNATION"+count,officerDesignation);
        editor.putString("IFSCODE"+count,ifsCode);
        editor.putInt("UserCount",count);
        editor.putString("ActiveUser",userid);

        editor.apply();
    }
    /**
     * Only switches ActiveUser and does not check that the id is in any slot. Callers can confirm
     * it first with VerifyUser; otherwise the slot lookups below find nothing and return null.
     */
    public void SetActiveUser(Context context,String userid)
    {
        SharedPreferences shared=context.getSharedPreferences("USER_LOGIN", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=shared.edit();
        editor.putString("ActiveUser",userid);
        editor.apply();
    }
    /**
     * Returns true for ids starting with one of the listed uppercase prefixes (the check is
     * case-sensitive), or for ids made of exactly 10 ASCII digits. "TEH123" and "9876543210" give
     * true, while "teh123" and "98765" give false. A null id throws.
     */
    public boolean IsBhuiyanUser(String UserID)
    {
        if(UserID.startsWith("PAT"))
            return true;
        else if(UserID.startsWith("TEH"))
            return true;
        else if(UserID.startsWith("DCR"))
            return true;
        else if(UserID.startsWith("DLR"))
            return true;
        else if(UserID.startsWith("ATH"))
            return true;
        else if(UserID.startsWith("NTH"))
            return true;
        else if(UserID.startsWith("EOT"))
            return true;
        else return UserID.matches("[0-9]+") && UserID.length() == 10;
    }

    /**
     * Reads a stored style resource id from "SF_THEME" and applies it if it equals one of the
     * listed styles. The default 0 matches none, leaving the theme from the manifest. setTheme
     * only takes effect if called before the activity inflates its views, so this must run before
     * setContentView.
     */
    public void SetCurrentTheme(Context context)
    {
        SharedPreferences shared=context.getSharedPreferences("SF_THEME", Context.MODE_PRIVATE);
        if (shared.getInt("Theme",0)==R.style.ThemePink)context.setTheme(R.style.ThemePink);
        if (shared.getInt("Theme",0)==R.style.ThemeRed)context.setTheme(R.style.ThemeRed);
        if (shared.getInt("Theme",0)==R.style.ThemeSkyBlue)context.setTheme(R.style.ThemeSkyBlue);
        if (shared.getInt("Theme",0)==R.style.ThemeOrange)context.setTheme(R.style.ThemeOrange);
        if (shared.getInt("Theme",0)==R.style.ThemePurple)context.setTheme(R.style.ThemePurple);
        if (shared.getInt("Theme",0)==R.style.ThemeGreen)context.setTheme(R.style.ThemeGreen);
        if (shared.getInt("Theme",0)==R.style.ThemeYello)context.setTheme(R.style.ThemeYello);
    }

    public String GetActiveUser(Context context)
    {
        SharedPreferences shared=context.getSharedPreferences("USER_LOGIN", Context.MODE_PRIVATE);
        // Returns null when no user has been set or activated yet.
        return shared.getString("ActiveUser",null);
    }
    public String GetRegisteredMobile(Context context)
    {
        // Reads the separate "REGISTRATION" preferences file, not "USER_LOGIN". It returns null
        // when RegMobile has never been stored.
        SharedPreferences shared=context.getSharedPreferences("REGISTRATION", Context.MODE_PRIVATE);
        return shared.getString("RegMobile",null);
    }
    /**
     * Scans slots 1 to UserCount and returns the PIN of the first slot whose UID equals
     * ActiveUser. With duplicate slots, the oldest one wins. Every slot up to UserCount must hold
     * a UID, because a missing one reads as null and the equals call throws. If no slot matches,
     * or that slot has no PIN, the result is null.
     */
    public String GetUserPIN(Context context)
    {
        SharedPreferences shared=context.getSharedPreferences("USER_LOGIN", Context.MODE_PRIVATE);
        int count=shared.getInt("UserCount",0);
        for(int i=1;i<=count;i++)
        {
            if(shared.getString("UID"+i,null).equals(shared.getString("ActiveUser",null)))
            {
                return shared.getString("UPIN"+i,null);
            }
        }
        return null;
    }
    /**
     * Uses the same first-match slot lookup as GetUserPIN. It returns null for users registered
     * through SetUser, since only SetBankUser writes IFSCODE.
     */
    public String GetUserIFSC(Context context)
    {
        SharedPreferences shared=context.getSharedPreferences("USER_LOGIN", Context.MODE_PRIVATE);
        int count=shared.getInt("UserCount",0);
        for(int i=1;i<=count;i++)
        {
            if(shared.getString("UID"+i,null).equals(shared.getString("ActiveUser",null)))
            {
                return shared.getString("IFSCODE"+i,null);
            }
        }
        return null;
    }
    /**
     * Uses the same first-match lookup. It gives null for users stored with the two-argument
     * SetUser, which writes no UPASS.
     */
    public String GetUserPASS(Context context)
    {
        SharedPreferences shared=context.getSharedPreferences("USER_LOGIN", Context.MODE_PRIVATE);
        int count=shared.getInt("UserCount",0);
        for(int i=1;i<=count;i++)
        {
            if(shared.getString("UID"+i,null).equals(shared.getString("ActiveUser",null)))
            {
                return shared.getString("UPASS"+i,null);
            }
        }
        return null;
    }
    /**
     * Unlike the getters, this writes UPIN to every slot whose UID matches the active user, so
     * duplicate slots stay in agreement. With no ActiveUser nothing matches, and apply() commits
     * an empty edit.
     */
    public void SetUserPIN(Context context,String Pin)
    {
        SharedPreferences shared=context.getSharedPreferences("USER_LOGIN", Context.MODE_PRIVATE);
        int count=shared.getInt("UserCount",0);
        SharedPreferences.Editor editor=shared.edit();
        for(int i=1;i<=count;i++)
        {
            if(shared.getString("UID"+i,null).equals(shared.getString("ActiveUser",null)))
            {
                editor.putString("UPIN"+i,Pin);
            }
        }
        editor.apply();

    }
    /**
     * Returns true when any slot from 1 to UserCount holds exactly this id, comparing
     * case-sensitively.
     */
    public boolean VerifyUser(Context context,String userid)
    {
        SharedPreferences shared=context.getSharedPreferences("USER_LOGIN", Context.MODE_PRIVATE);
        int count=shared.getInt("UserCount",0);
        for(int i=1;i<=count;i++)
        {
            if(shared.getString("UID"+i,null).equals(userid))
            {
                return true;
            }
        }
        return false;
    }
    /**
     * Returns the ids in slot order, including duplicates, so the list size always equals
     * UserCount.
     */
    public List<String> GetAllUser(Context context)
    {
        List<String> _lstUsers=new ArrayList<>();
        SharedPreferences shared=context.getSharedPreferences("USER_LOGIN", Context.MODE_PRIVATE);
        int count=shared.getInt("UserCount",0);
        for(int i=1;i<=count;i++)
        {
            _lstUsers.add(shared.getString("UID"+i,null));
        }
        return _lstUsers;
    }
    /**
     * Collects the text of every <TagName>…</TagName> pair, non-greedily and across line breaks,
     * so "<a>1</a><a>2</a>" gives ["1", "2"]. The tag name is inserted into the regex unescaped.
     * Tags with attributes do not match. An empty element does not yield an empty string, because
     * at least one character is required between the tags.
     */
    public ArrayList<String> getTagValues(final String str,String TagName) {
        final Pattern pattern = Pattern.compile("<"+TagName+">(.+?)</"+TagName+">",Pattern.DOTALL);
        final ArrayList<String> tagValues = new ArrayList<>();
        final Matcher matcher = pattern.matcher(str);
        while (matcher.find()) {
            tagValues.add(matcher.group(1));
        }
        return tagValues;
    }
    /**
     * Expects a JSON array of objects and returns each object's value for TagName as text (a
     * number 5 becomes "5"). Parsing stops at the first error, such as an object lacking the key,
     * and returns only the values collected so far. For instance, three objects where the second
     * lacks the key give a one-element list.
     */
    public ArrayList<String> getJsonOBjValues(String jsonString,String TagName) {
        final ArrayList<String> tagValues = new ArrayList<>();

        try {
            JSONArray jsonArray = new JSONArray(jsonString);
            for(int i=0;i<jsonArray.length();i++){
                JSONObject jsonObject=jsonArray.getJSONObject(i);
                tagValues.add(jsonObject.getString(TagName));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return tagValues;
    }
    /**
     * sqlEscapeString wraps the text in single quotes and doubles any quote inside it, so O'Neil
     * becomes 'O''Neil'. String.valueOf turns a null argument into the text null, which is then
     * quoted like any other value.
     */
    private String sqlLiteral(String value)
    {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }
    /**
     * Acts only when the response contains a capital "A" somewhere, as the key "A" in the expected
     * JSON does. Other text leaves the tables untouched. The existing crop rows for this khasra
     * and serial number are deleted before the new ones are parsed, so if the JSON later fails to
     * parse, those rows are already gone.
     */
    public void Save_Crops(String result,String KHASRANO,String KBASRANO,String SRNO,String TotalArea,DBHelper dbHelper)
    {
        if(result.contains("A"))
        {
            dbHelper.DeleteByQuery("Delete from T_CropDetail where KhasraNo="+sqlLiteral(KHASRANO)+" and Csrno="+sqlLiteral(SRNO));
            dbHelper.DeleteByQuery("Delete from T_CropKhasraDetail where KhasraNo="+sqlLiteral(KHASRANO)+" and Csrno="+sqlLiteral(SRNO));
            // The summary row takes the whole area as unirrigated, with irrigated area '0.0000'
            // and irrigation source '0'. The detail rows are inserted only if this insert reports
            // success.
            if(dbHelper.InsertByQuery("Insert into T_CropKhasraDetail (KhasraNo ,BasraNo ,Csrno,TotArea,IRArea,UNIRArea,IRResource) values ("+sqlLiteral(KHASRANO)+","+sqlLiteral(KBASRANO)+","+sqlLiteral(SRNO)+","+sqlLiteral(TotalArea)+",'0.0000',"+sqlLiteral(TotalArea)+",'0')"))
            {
                // Each key A to J is read into its own list, and the lists are used in parallel by
                // index. If any list is shorter than the khasra list, for example because an
                // object lacked a key, get(i) throws IndexOutOfBoundsException here, and nothing
                // catches it.
                ArrayList<String> _lstKhasra=getJsonOBjValues(result,"A");
                ArrayList<String> _lstSRNO=getJsonOBjValues(result,"B");
                ArrayList<String> _lstSeason=getJsonOBjValues(result,"C");
                ArrayList<String> _lstYear=getJsonOBjValues(result,"D");
                ArrayList<String> _lstCropCode=getJsonOBjValues(result,"E");
                ArrayList<String> _lstArea=getJsonOBjValues(result,"F");
                ArrayList<String> _lstIrrigated=getJsonOBjValues(result,"G");
                ArrayList<String> _lstLast_Updated=getJsonOBjValues(result,"H");
                ArrayList<String> _lstPhasalkaKisam=getJsonOBjValues(result,"I");
                ArrayList<String> _lstBuaiKaPrakar=getJsonOBjValues(result,"J");

                if(!_lstKhasra.isEmpty())
                {
                    // Eleven {column, value} rows whose names are set once. The same array is
                    // reused, with its values overwritten for each crop, so each InsertRecord call
                    // gets only that crop's values at the moment of the call.
                    String[][] tData=new String[11][2];
                    tData[0][0]="KhasraNo";
                    tData[1][0]="Csrno";
                    tData[2][0]="Cseason";
                    tData[3][0]="Cyear";
                    tData[4][0]="CropCode";
                    tData[5][0]="Area";
                    tData[6][0]="Isirrigated";
                    tData[7][0]="isSynch";
                    tData[8][0]="LAST_UPDATED_ON";
                    tData[9][0]="FasalKism";
                    tData[10][0]="BuaiPrakar";

                    for(int i=0;i<_lstKhasra.size();i++)
                    {
                        tData[0][1]=_lstKhasra.get(i);
                        tData[1][1]=_lstSRNO.get(i);
                        tData[2][1]=_lstSeason.get(i);
                        tData[3][1]=_lstYear.get(i);
                        tData[4][1]=_lstCropCode.get(i);
                        tData[5][1]=_lstArea.get(i);
                        tData[6][1]=_lstIrrigated.get(i);
                        // Rows built from the server response are marked as already synchronized.
                        tData[7][1]="Y";
                        tData[8][1]=_lstLast_Updated.get(i);

                        // A crop variety value beginning with "-", such as "-1", is replaced by
                        // "1" in the list itself before storing. The sowing-type value gets the
                        // same treatment just below.
                        if(_lstPhasalkaKisam.get(i).startsWith("-"))
                        {
                            _lstPhasalkaKisam.set(i,"1");
                        }

                        tData[9][1]=_lstPhasalkaKisam.get(i);

                        if(_lstBuaiKaPrakar.get(i).startsWith("-"))
                        {
                            _lstBuaiKaPrakar.set(i,"1");
                        }

                        tData[10][1]=_lstBuaiKaPrakar.get(i);

                        dbHelper.InsertRecord("T_CropDetail", tData);
                    }
                }
            }
        }
    }
}
