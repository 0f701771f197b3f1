/*
 * Collects stateless Android helpers: connectivity check, SHA-256 and MD5 hex digests, area unit
 * conversion, parse checks, a login query, dates, camera megapixels, Bitmap/Base64 conversion,
 * coloured snackbars and many ksoap2 SOAP 1.1 calls. Every SOAP method follows one path. It builds
 * a SoapObject named after the method in the given namespace and adds DepID and Pass first. It
 * then adds caller name/value pairs or a wrapper element of domain objects read from a Cursor or
 * list. Finally it calls HttpTransportSE with a SOAP action of namespace plus method name. The
 * class has no fields, so calls share no state. The network and camera calls block, and Android
 * rejects network I/O on the main thread, so run them from a background thread.
 */
package com.selteza.nicsi.bhuiyangu.classes.Helpers;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.selteza.nicsi.bhuiyangu.classes.ServerObjects.Adhar;
import com.selteza.nicsi.bhuiyangu.classes.ServerObjects.ColValKVM;
import com.selteza.nicsi.bhuiyangu.classes.ServerObjects.CropDetail;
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
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class HelperClass {
    /**
     * Returns true only when there is an active network that is both available and connected. It
     * returns false when there is no active network or when the lookup throws.
     */
    public boolean isOnline(Context ConCheck) {
        boolean connected = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) ConCheck.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            // getActiveNetworkInfo returns null when there is no default network, so the null test
            // must come before the two state checks.
            if (netInfo != null && netInfo.isAvailable() && netInfo.isConnected()) {
                connected = true;
            }
            return connected;
        } catch (Exception e) {
            // Failures are logged to stdout and logcat and then fall through to false. One example
            // is a SecurityException when the app lacks the network-state permission.
            System.out.println("CheckConnectivity Exception: " + e.getMessage());
            Log.v("connectivity", e.toString());
        }
        return false;
    }

    /**
     * Produces a numeric code as text. nextInt(99999) yields 0 to 99998 and the result is not
     * zero-padded, so the code can have one to five digits: 42 becomes "42", not "00042".
     */
    public String GenerateRandomCode()
    {
        Random r = new SecureRandom();
        int rand = r.nextInt(99999);
        String Codestr = Integer.toString(rand);
        return Codestr;

    }
    /**
     * Hashes the UTF-8 bytes of the input with SHA-256 and returns 64 uppercase hex characters. A
     * null input throws NullPointerException, which is rethrown wrapped in a RuntimeException.
     */
    public String ReturnSHA256(String passToBeHashed) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hashedBytes = digest.digest(
                    passToBeHashed.getBytes(StandardCharsets.UTF_8));
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < hashedBytes.length; i++) {
                // Masking with 0xff turns the signed byte into 0 to 255, so a byte of -1 gives
                // "ff" rather than a sign-extended "ffffffff".
                String hex = Integer.toHexString(0xff & hashedBytes[i]);
                // toHexString drops leading zeros, so a single digit is padded: byte 0x0A gives
                // "a", which is padded to "0a" and later uppercased to "0A".
                if (hex.length() == 1) {
                    stringBuffer.append('0');
                }
                stringBuffer.append(hex);
            }
            // Uppercase output differs from Get_Encryptd_String_With_md5, which lowercases, so
            // compare each hash only with values made the same way.
            return stringBuffer.toString().toUpperCase();
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }
    /**
     * Divides by 107639 and rounds to at most four decimals. For example, 1000 gives
     * 0.00929031..., which is formatted as "0.0093" and returns 0.0093. A null argument throws
     * NullPointerException on unboxing.
     */
    public Double ConvertToHectare(Double SqrFt)
    {
        // Locale.US fixes '.' as the decimal separator, so Double.valueOf can parse the formatted
        // text on devices whose locale uses a comma. DecimalFormat rounds half-even by default.
        DecimalFormat df = new DecimalFormat("#.####", DecimalFormatSymbols.getInstance(Locale.US));
        return Double.valueOf(df.format(SqrFt / 107639));
    }
    /**
     * Multiplies by 107639 and keeps at most two decimals; 0.5 gives 53819.5. The result goes
     * through the same format-then-parse round trip as ConvertToHectare.
     */
    public Double ConvertToSquareFeet(Double Hectare)
    {
        DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
        return Double.valueOf(df.format(Hectare * 107639));
    }
    /**
     * Returns true if any row of arr has input at index row. Despite its name, row selects a
     * column within each inner array. For example, arr {{"1","A"},{"2","B"}}, input "B" and row 1
     * match at the second row. Every inner array must have more than row elements.
     */
    public boolean VerifyElementExist(String[][] arr,String input,int row) {
        boolean returnVal=false;
        for(int i=0;i<arr.length;i++)
        {
            // Null cells are skipped, so a null input never matches. An empty arr returns false.
            if(arr[i][row]!=null) {
                if (arr[i][row].equals(input)) {
                    returnVal = true;
                    break;

                }
            }
        }
        return returnVal;
    }
    /**
     * Treats each list entry as comma-separated fields and compares field number row with input.
     * For example, an entry "5,North" with row 1 matches "North". Every entry must have at least
     * row+1 fields, otherwise indexing the split result throws.
     */
    public boolean VerifyElementExist(ArrayList<String> arr,String input,int row) {
        boolean returnVal=false;
        for(int i=0;i<arr.size();i++)
        {
            // Each entry is split twice per check; split drops trailing empty fields, so an entry
            // "a," has only one field.
            if(arr.get(i).split(",")[row]!=null) {
                if (arr.get(i).split(",")[row].equals(input)) {
                    returnVal = true;
                    break;

                }
            }
        }
        return returnVal;
    }
    /**
     * Reports whether Double.parseDouble accepts the text. This includes forms such as " 2.5 ",
     * "NaN", "Infinity" and "1e3". A null argument throws NullPointerException, which is not
     * caught here.
     */
    public boolean tryParseDouble(String value) {
        try {
            Double.parseDouble(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
    /**
     * Reports whether the text is a base-10 int. Whitespace, decimals and out-of-range values such
     * as "2147483648" return false, and so does null, because Integer.parseInt reports null as
     * NumberFormatException.
     */
    public boolean tryParseInt(String value) {
        try {
            Integer.parseInt(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
    /**
     * Returns SQL text only and runs nothing. The query selects T_Login rows whose Userid and
     * Password equal the given values, so the stored password must be in whatever form the caller
     * passes, such as a hash.
     */
    public String LoginQry(String Username,String password)
    {
        // Each value passes through EscapeSqlLiteral before it is placed between quotes. For
        // example, O'Neil becomes 'O''Neil'.
        String selectLogin = "Select * from T_Login where Userid='"+EscapeSqlLiteral(Username) +"' and Password='"+ EscapeSqlLiteral(password)+"'";
        return selectLogin ;
    }
    // Doubles single quotes so the value stays inside its SQL string literal
    private static String EscapeSqlLiteral(String value)
    {
        // A null value stays null, and string concatenation then writes the four letters null
        // inside the quotes.
        if (value == null) {
            return null;
        }
        return value.replace("'", "''");
    }
    /**
     * Returns today's date as year-month-day with zero-padded month and day, using the device's
     * default time zone. SendMutationDetailDatatoServer uses it to stamp uploaded rows.
     */
    public String GetEntryDate()
    {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = df.format(c.getTime());
        return formattedDate;
    }
    /**
     * Returns the largest picture size of any back-facing camera in megapixels, or -1 when there
     * is no back camera. For example, a best size of 4000 x 3000 gives 12,000,000 pixels and
     * returns 12.0.
     */
    public float getBackCameraResolutionInMp(){
        int noOfCameras = Camera.getNumberOfCameras();
        long maxResolution = -1;
        float noMp = -1;
        for(int i=0;i<noOfCameras;i++){
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(i, cameraInfo);
            // Front cameras are skipped without being opened. The maximum carries across all back
            // cameras, so the result is the best one among them.
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                // Opening a camera requires camera permission and no other holder of that camera.
                // Camera.open throws otherwise, and the exception leaves this method.
                Camera cam = Camera.open(i);
                Camera.Parameters params = cam.getParameters();
                for(int j=0;j<params.getSupportedPictureSizes().size();j++){
                    // width*height is computed in int and then widened to long, so it stays exact
                    // for sizes up to about 2.1 billion pixels.
                    long pixelCount = params.getSupportedPictureSizes().get(j).width * params.getSupportedPictureSizes().get(j).height;
                    if(pixelCount > maxResolution){
                        maxResolution = pixelCount;
                        // noMp changes only when a new maximum is found, so it always corresponds
                        // to maxResolution.
                        noMp = (float)maxResolution / 1000000f;
                    }
                }
                // The camera is released after each check so the app or other apps can open it
                // again.
                cam.release();
            }
        }
        return noMp;
    }
    /**
     * Compresses the bitmap to JPEG at quality 100 and returns Base64 text. JPEG is lossy and has
     * no alpha channel, so decoding it back does not give identical pixels.
     */
    public String ConvertBmpToBase64(Bitmap bmp)
    {
        ByteArrayOutputStream bYtE = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG,100, bYtE);
        // Base64.DEFAULT inserts line breaks into long output. ConvertBase64ToBmp decodes with the
        // same flag, which accepts them.
        return Base64.encodeToString(bYtE.toByteArray(),Base64.DEFAULT);
    }
    /**
     * Returns the decoded bitmap, or null when the text is not valid Base64 or the bytes are not
     * an image that BitmapFactory can read.
     */
    public Bitmap ConvertBase64ToBmp(String BmString) {
        Bitmap bitmap = null;
        try {
            // Invalid Base64 throws IllegalArgumentException, which the catch swallows, leaving
            // bitmap null.
            byte[] encodeByte = Base64.decode(BmString, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
        } catch (Exception e) {
            e.getMessage();
        }
        return bitmap;
    }
    /**
     * Calls MethodName with only the DepID and Pass properties and returns the raw response XML
     * text, not a parsed value. It returns "" when anything fails.
     */
    public String GetServiceData(String MethodName,String nameSpace,String Url) {

        String URL = Url;
        String NAMESPACE = nameSpace;
        String METHOD_NAME = MethodName;
        // The namespace is joined directly to the method name, so any separator the service
        // expects must already be at the end of nameSpace.
        String SOAP_ACTION = NAMESPACE + METHOD_NAME;

        String responseStr = "";
        try {
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
            // DepID and Pass are sent with every request made by this class, always as the first
            // two properties.
            request.addProperty("DepID","Android");
            request.addProperty("Pass","YOUR_SERVICE_PASSWORD");

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // dotNet makes ksoap2 serialize parameters qualified by the request namespace, in the
            // form that .NET ASMX services expect.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            // The second argument is the timeout in milliseconds: 600000 ms is ten minutes. Some
            // other methods here omit it and use the library default.
            HttpTransportSE httptransport = new HttpTransportSE(URL, 600000);
            // debug must be true, because responseDump, read below, is only filled when debugging
            // is on.
            httptransport.debug = true;
            httptransport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
            httptransport.call(SOAP_ACTION, envelope);
            // responseDump is the whole response envelope as text, so callers must extract the
            // payload themselves.
            responseStr = httptransport.responseDump;

        } catch (Exception e) {
            Log.e("Response", "Error: " + e.getMessage());
            // responseStr is assigned only after a successful call, so a failure always returns
            // the empty string.
            return responseStr;
        }
        return responseStr;
    }
    /**
     * Behaves like GetServiceData but also sends each row of ArrDt as a property, with the name at
     * index 0 and the value at index 1. A null ArrDt throws inside the try and yields "".
     */
    public String GetServiceDataSet(String MethodName,String[][] ArrDt,String nameSpace,String Url) {

        String URL = Url;
        String NAMESPACE = nameSpace;
        String METHOD_NAME = MethodName;
        String SOAP_ACTION = NAMESPACE + METHOD_NAME;

        String responseStr = "";
        try {
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
            request.addProperty("DepID","Android");
            request.addProperty("Pass","YOUR_SERVICE_PASSWORD");
            // Caller pairs are added after DepID and Pass, so the element order in the request is
            // the credentials first, then ArrDt in row order.
            for(int i=0;i<ArrDt.length;i++)
            {
                request.addProperty(ArrDt[i][0], ArrDt[i][1]);
            }

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE httptransport = new HttpTransportSE(URL, 600000);
            httptransport.debug = true;
            httptransport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
            httptransport.call(SOAP_ACTION, envelope);
            responseStr = httptransport.responseDump;

        } catch (Exception e) {
            Log.e("Response", "Error: " + e.getMessage());
            return responseStr;
        }
        return responseStr;
    }
    /**
     * Sends the credentials plus the optional name/value pairs and returns the parsed response
     * body as text. On failure it returns the exception message instead, which can be null.
     * Callers therefore get either the result or an error text in the same String.
     */
    public String GetServiceResult(String ExecutionMthd, String[][] ColVals, String NameSpace, String Url) {
        String responseStr= "";
        String methodName=ExecutionMthd;
        String namespace=NameSpace;
        String WSDLURL=Url;
        String SOAP_ACTION = namespace +ExecutionMthd;
        try
        {
            SoapObject Req = new SoapObject(namespace, methodName);
            Req.addProperty("DepID","Android");
            Req.addProperty("Pass","YOUR_SERVICE_PASSWORD");


            // Unlike GetServiceDataSet, a null ColVals is allowed and simply sends the two
            // credential properties.
            if(ColVals != null){
                for(int i=0;i<ColVals.length;i++){
                    Req.addProperty(ColVals[i][0], ColVals[i][1]);
                }
            }
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            // Turning adornments off leaves out the id and root attributes that ksoap2 would
            // otherwise write on elements.
            envelope.setAddAdornments(false);
            // implicitTypes leaves out xsi:type attributes, so values are sent as plain element
            // text.
            envelope.implicitTypes = true;
            envelope.setOutputSoapObject(Req);
            // No timeout is passed, so the transport uses the ksoap2 default, unlike the
            // ten-minute timeout in GetServiceResultCrop.
            HttpTransportSE androidHttpTransport = new HttpTransportSE(WSDLURL);
            if (ExecutionMthd.equals("SaveLandUseDetail")) {
                int ColValsLength=ColVals.length;
            }
            androidHttpTransport.call(SOAP_ACTION, envelope);
            // getResponse returns the first child of the response body. toString gives its text
            // for a primitive result, or ksoap2's rendering for a complex one.
            responseStr=envelope.getResponse().toString();
        }

        catch(Exception e) {
            Log.e("WSDL", "Tempuri/Path : " + namespace);
            Log.e("SOAP ADDRESS", "Web Addresss : " + WSDLURL);
            Log.e("Response", "Error: " + e.getMessage());
            // The namespace and URL are logged before returning so that a misconfigured endpoint
            // shows in logcat.
            return e.getMessage();
        }
        return responseStr;
    }
    /**
     * Same request and response handling as GetServiceResult, but with a ten-minute transport
     * timeout for slow crop operations.
     */
    public String GetServiceResultCrop(String ExecutionMthd, String[][] ColVals, String NameSpace, String Url) {
        String responseStr= "";
        String methodName=ExecutionMthd;
        String namespace=NameSpace;
        String WSDLURL=Url;
        String SOAP_ACTION = namespace +ExecutionMthd;
        try
        {
            SoapObject Req = new SoapObject(namespace, methodName);
            Req.addProperty("DepID","Android");
            Req.addProperty("Pass","YOUR_SERVICE_PASSWORD");


            if(ColVals != null){
                for(int i=0;i<ColVals.length;i++){
                    Req.addProperty(ColVals[i][0], ColVals[i][1]);
                }
            }
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setAddAdornments(false);
            envelope.implicitTypes = true;
            envelope.setOutputSoapObject(Req);
            // 600000 ms gives the call up to ten minutes before it fails and its message is
            // returned.
            HttpTransportSE androidHttpTransport = new HttpTransportSE(WSDLURL,600000);
            androidHttpTransport.call(SOAP_ACTION, envelope);
            responseStr=envelope.getResponse().toString();
        }

        catch(Exception e) {
            Log.e("WSDL", "Tempuri/Path : " + namespace);
            Log.e("SOAP ADDRESS", "Web Addresss : " + WSDLURL);
            Log.e("Response", "Error: " + e.getMessage());
            return e.getMessage();
        }
        return responseStr;
    }
    /**
     * Sends the ColValKVM objects as children of one Param element and returns the response text,
     * or the exception message on failure. A null list throws inside the outer try and returns
     * that exception's message.
     */
    public String GetServiceResultWithClass(String ExecutionMthd, List<ColValKVM> ColVals, String NameSpace, String Url) {
        String responseStr= "";
        String methodName=ExecutionMthd;
        String namespace=NameSpace;
        String WSDLURL=Url;
        String SOAP_ACTION = namespace +ExecutionMthd;
        try
        {
            SoapObject Req = new SoapObject(namespace, methodName);
            Req.addProperty("DepID","Android");
            Req.addProperty("Pass","YOUR_SERVICE_PASSWORD");
            // An empty list sends no Param element at all, rather than an empty one.
            if(ColVals.size() > 0){

                // Every item is added under the same property name ColValKVM, so the server
                // receives a repeated ColValKVM element list inside Param.
                SoapObject lz = new SoapObject(namespace, "Param");
                for (ColValKVM t : ColVals) {
                    lz.addProperty("ColValKVM", t);
                }
                Req.addSoapObject(lz);
            }
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(Req);
            // addMapping links the namespace and element name ColValKVM to the Java class, so
            // ksoap2 knows how to serialize items of that type.
            envelope.addMapping(namespace, "ColValKVM", new ColValKVM().getClass());
            try {

                HttpTransportSE androidHttpTransport = new HttpTransportSE(WSDLURL);
                androidHttpTransport.call(SOAP_ACTION, envelope);
                responseStr=envelope.getResponse().toString();

            } catch (Exception e) {
                Log.e("Response", "Error: " + e.getMessage());
                // Transport failures are caught in this inner block and return the message, so the
                // outer catch only sees errors raised while building the request.
                return e.getMessage();
            }
        }

        catch(Exception e) {
            Log.e("Response", "Error: " + e.getMessage());
            return e.getMessage();
        }
        return responseStr;
    }
    /**
     * Sends the credentials plus every ArrDt pair with the default timeout and returns the parsed
     * response text. Any failure, including a null ArrDt, returns "".
     */
    public String GetServiceByteDatawithParamater(String MethodName,String[][] ArrDt,String nameSpace,String Url) {

        String URL = Url;
        String NAMESPACE = nameSpace;
        String METHOD_NAME = MethodName;
        String SOAP_ACTION = NAMESPACE + METHOD_NAME;

        String responseStr = "";
        try {
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
            request.addProperty("DepID", "Android");
            request.addProperty("Pass", "YOUR_SERVICE_PASSWORD");
            for (int i = 0; i < ArrDt.length; i++) {
                request.addProperty(ArrDt[i][0], ArrDt[i][1]);
            }

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
            androidHttpTransport.call(SOAP_ACTION, envelope);
            // Unlike GetServiceDataSet, this returns the body value, not the raw envelope dump.
            responseStr = envelope.getResponse().toString();

        } catch (Exception e) {
            Log.e("Response", "Error: " + e.getMessage());
            // responseStr is still "" here, because it is set only as the last step of a
            // successful call.
            return responseStr;
        }
        return responseStr;
    }
    /**
     * Reads every row of the caller's cursor into OwnerDetail objects and sends them in one Owners
     * element. It returns the response text, or the exception message on failure. The cursor is
     * neither closed nor restored, so the caller still owns it and finds it past the last row.
     */
    public String SendOwnerDatatoServer(String MethodName,Cursor cursor,String NameSpace,String Url){
        String responseStr= "";
        String methodName=MethodName;
        String namespace=NameSpace;
        String WSDLURL=Url;
        String SOAP_ACTION = namespace +MethodName;
        try {
            SoapObject Req = new SoapObject(namespace, methodName);
            Req.addProperty("DepID","Android");
            Req.addProperty("Pass","YOUR_SERVICE_PASSWORD");

            OwnerDetail od;
            List<OwnerDetail> lstOD = new ArrayList<OwnerDetail>();
            // The cursor is rewound first, so rows already read elsewhere are still all sent. With
            // an empty cursor, count is zero and an empty Owners element is sent.
            cursor.moveToFirst();

            for (int i=0; i<cursor.getCount();i++) {
                 // Arguments must stay in the order the OwnerDetail constructor expects.
                 // getColumnIndex returns -1 for a missing column, and the following getter call
                 // then throws, which ends in the outer catch. Ccode is read as an int and
                 // prefixed with "" to pass it as a String.
                 od = new OwnerDetail("" +cursor.getInt(cursor.getColumnIndex("Ccode")),
                                                 cursor.getString(cursor.getColumnIndex("OCDNAME")),
                                                cursor.getString(cursor.getColumnIndex("OCDNAME1")),
                                                cursor.getString(cursor.getColumnIndex("OFATHER")),
                                                cursor.getString(cursor.getColumnIndex("OFATHER1")),
                                                cursor.getString(cursor.getColumnIndex("OADDR1")),
                                                cursor.getString(cursor.getColumnIndex("OOWNERCOD")),
                                                cursor.getString(cursor.getColumnIndex("OCASTE")),
                                                cursor.getString(cursor.getColumnIndex("OCASTNM")),
                                                cursor.getString(cursor.getColumnIndex("category")),
                                               cursor.getString(cursor.getColumnIndex("subcaste_code")),
                                                cursor.getString(cursor.getColumnIndex("OSRNO")),
                                               cursor.getString(cursor.getColumnIndex("KhasraNo")),
                                               cursor.getString(cursor.getColumnIndex("BasraNo")),
                                               cursor.getString(cursor.getColumnIndex("MobileNo")),
                                               cursor.getString(cursor.getColumnIndex("LoanBook")),
                                               cursor.getString(cursor.getColumnIndex("Gender")),
                                               cursor.getString(cursor.getColumnIndex("AadharNo")),
                                               cursor.getString(cursor.getColumnIndex("userid")),
                                               cursor.getString(cursor.getColumnIndex("entrydate")),
                                                cursor.getString(cursor.getColumnIndex("MacAdds_DataEntryOP")),
                                               cursor.getString(cursor.getColumnIndex("IPAddressOP")),
                                                cursor.getString(cursor.getColumnIndex("HF_Flag")),
                                                cursor.getString(cursor.getColumnIndex("id")),
                                                cursor.getString(cursor.getColumnIndex("OPNAME")),
                                                cursor.getString(cursor.getColumnIndex("OPNAME1")),
                                                cursor.getString(cursor.getColumnIndex("OPFNAME")),
                                                cursor.getString(cursor.getColumnIndex("OPFANME1")),
                                               cursor.getString(cursor.getColumnIndex("PHF_Flag")));
                // The object is built from the current row before advancing, so each loop turn
                // consumes exactly one row.
                cursor.moveToNext();
                lstOD.add(od);
            }

            // The wrapper element name Owners and the item name OwnerDetail form the XML shape the
            // service reads; renaming either changes the request.
            SoapObject lz2 = new SoapObject(namespace, "Owners");
            for (OwnerDetail t : lstOD) {

                lz2.addProperty("OwnerDetail", t);

            }
            Req.addSoapObject(lz2);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(Req);


            // Maps OwnerDetail in the namespace to its class so the list items can be serialized.
            envelope.addMapping(namespace, "OwnerDetail", new OwnerDetail().getClass());
            try {
                HttpTransportSE androidHttpTransport = new HttpTransportSE(WSDLURL);
                androidHttpTransport.call(SOAP_ACTION, envelope);
                responseStr=envelope.getResponse().toString();


            } catch (Exception e) {

                Log.e("Response", "Error: " + e.getMessage());
                // A message from the transport call is returned in place of a result, so callers
                // must tell it apart from a real response by content.
                return e.getMessage();
            }
        }

        catch(Exception e) {

            Log.e("Response", "Error: " + e.getMessage());
            return e.getMessage();
        }
        return responseStr;
    }
    /**
     * Follows the same cursor-to-objects-to-request path as SendOwnerDatatoServer, but uses only
     * the Name column for each Test. The objects go inside a Tests element as repeated Test items.
     */
    public String SendTestDataToServer(String MethodName,Cursor cursor,String NameSpace,String Url){
        String responseStr= "";
        String methodName=MethodName;
        String namespace=NameSpace;
        String WSDLURL=Url;
        String SOAP_ACTION = namespace +MethodName;
        try {
        SoapObject Req = new SoapObject(namespace, methodName);
            Req.addProperty("DepID","Android");
            Req.addProperty("Pass","YOUR_SERVICE_PASSWORD");

        Test t;
        List<Test> lstT = new ArrayList<Test>();
            cursor.moveToFirst();

            for (int i=0; i<cursor.getCount();i++) {
                 // A missing Name column makes getColumnIndex return -1 and the read throws, which
                 // returns that exception's message.
                 t = new Test(cursor.getString(cursor.getColumnIndex("Name")));
                 cursor.moveToNext();
                lstT.add(t);
            }

        SoapObject lz2 = new SoapObject(namespace, "Tests");
        for (Test tt : lstT) {

            lz2.addProperty("Test", tt);

        }
            Req.addSoapObject(lz2);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
                envelope.setOutputSoapObject(Req);


        envelope.addMapping(namespace, "Test", new Test().getClass());
       try {

            HttpTransportSE androidHttpTransport = new HttpTransportSE(WSDLURL);
           androidHttpTransport.call(SOAP_ACTION, envelope);
               responseStr=envelope.getResponse().toString();


        } catch (Exception e) {

                Log.e("Response", "Error: " + e.getMessage());
                return e.getMessage();
        }
    }

        catch(Exception e) {

            Log.e("Response", "Error: " + e.getMessage());
            return e.getMessage();
        }
        return responseStr;
    }
    /**
     * Reads every cursor row into a CropDetail and sends the list in a Crops element. It returns
     * the response text, or the exception message on failure. The cursor is left past its last row
     * and is not closed.
     */
    public String SendCropDetailToServer(String MethodName,Cursor cursor,String NameSpace,String Url){
        String responseStr= "";
        String methodName=MethodName;
        String namespace=NameSpace;
        String WSDLURL=Url;
        String SOAP_ACTION = namespace +MethodName;
        try {
            SoapObject Req = new SoapObject(namespace, methodName);
            Req.addProperty("DepID","Android");
            Req.addProperty("Pass","YOUR_SERVICE_PASSWORD");

            CropDetail cd;
            List<CropDetail> lstCD = new ArrayList<CropDetail>();
            cursor.moveToFirst();

            for (int i=0; i<cursor.getCount();i++) {
                // Argument order must match the CropDetail constructor: ten crop codes, ten areas,
                // ten irrigated values, then the other row columns with Ccode read as an int. The
                // trailing constructor arguments are fixed "0" strings, so whatever fields they
                // fill are always sent as zero.
                cd = new CropDetail(cursor.getString(cursor.getColumnIndex("CCROPCD1")),
                        cursor.getString(cursor.getColumnIndex("CCROPCD2")),
                        cursor.getString( cursor.getColumnIndex("CCROPCD3")),
                        cursor.getString( cursor.getColumnIndex("CCROPCD4")),
                        cursor.getString( cursor.getColumnIndex("CCROPCD5")),
                        cursor.getString( cursor.getColumnIndex("CCROPCD6")),
                        cursor.getString( cursor.getColumnIndex("CCROPCD7")),
                        cursor.getString( cursor.getColumnIndex("CCROPCD8")),
                        cursor.getString( cursor.getColumnIndex("CCROPCD9")),
                        cursor.getString( cursor.getColumnIndex("CCROPCD10")),
                        cursor.getString( cursor.getColumnIndex("croparea1")),
                        cursor.getString( cursor.getColumnIndex("croparea2")),
                        cursor.getString( cursor.getColumnIndex("croparea3")),
                        cursor.getString( cursor.getColumnIndex("croparea4")),
                        cursor.getString( cursor.getColumnIndex("croparea5")),
                        cursor.getString( cursor.getColumnIndex("croparea6")),
                        cursor.getString( cursor.getColumnIndex("croparea7")),
                        cursor.getString( cursor.getColumnIndex("croparea8")),
                        cursor.getString( cursor.getColumnIndex("croparea9")),
                        cursor.getString( cursor.getColumnIndex("croparea10")),
                        cursor.getString( cursor.getColumnIndex("irrigated1")),
                        cursor.getString( cursor.getColumnIndex("irrigated2")),
                        cursor.getString( cursor.getColumnIndex("irrigated3")),
                        cursor.getString( cursor.getColumnIndex("irrigated4")),
                        cursor.getString( cursor.getColumnIndex("irrigated5")),
                        cursor.getString( cursor.getColumnIndex("irrigated6")),
                        cursor.getString( cursor.getColumnIndex("irrigated7")),
                        cursor.getString( cursor.getColumnIndex("irrigated8")),
                        cursor.getString( cursor.getColumnIndex("irrigated9")),
                        cursor.getString( cursor.getColumnIndex("irrigated10")),
                        cursor.getString( cursor.getColumnIndex("KHASRANO")),
                        cursor.getString( cursor.getColumnIndex("CSEASON")),
                        cursor.getString( cursor.getColumnIndex("CIRRAREA")),
                        cursor.getString( cursor.getColumnIndex("CUNIRRARE")),
                        cursor.getString( cursor.getColumnIndex("CTOTALARE")),
                        cursor.getString( cursor.getColumnIndex("USERID")),
                        cursor.getString( cursor.getColumnIndex("CSRNO")),
                        cursor.getString( cursor.getColumnIndex("CYEAR")),
                        cursor.getString( cursor.getColumnIndex("CSOURCEIR")),
                        cursor.getString( cursor.getColumnIndex("ENTRYDATE")),
                        cursor.getInt( cursor.getColumnIndex("Ccode")),
                        cursor.getString( cursor.getColumnIndex("CCROPCODE")),
                        cursor.getString( cursor.getColumnIndex("croparea")),
                        cursor.getString( cursor.getColumnIndex("irrigated")),
                        cursor.getString( cursor.getColumnIndex("BASRANO")),
                        "0","0","0","0","0","0","0","0","0","0","0","0","0","0","0","0","0","0","0","0"
                );
                cursor.moveToNext();
                lstCD.add(cd);

            }

            // Uses the same Crops and CropDetail names as the list overload, so both overloads
            // produce the same request shape.
            SoapObject lz2 = new SoapObject(namespace, "Crops");
            for (CropDetail cropDetail : lstCD) {

                lz2.addProperty("CropDetail", cropDetail);

            }
            Req.addSoapObject(lz2);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(Req);


            envelope.addMapping(namespace, "CropDetail", new CropDetail().getClass());
            try {

                HttpTransportSE androidHttpTransport = new HttpTransportSE(WSDLURL);
                androidHttpTransport.call(SOAP_ACTION, envelope);
                responseStr=envelope.getResponse().toString();


            } catch (Exception e) {

                Log.e("Response", "Error: " + e.getMessage());
                return e.getMessage();
            }
        }

        catch(Exception e) {

            Log.e("Response", "Error: " + e.getMessage());
            return e.getMessage();
        }
        return responseStr;
    }
    /**
     * Sends an already built list of CropDetail objects with the same request shape as the cursor
     * overload. An empty list sends an empty Crops element, and a null list throws inside the
     * outer try and returns that exception's message.
     */
    public String SendCropDetailToServer(String MethodName,ArrayList<CropDetail> lstCD,String NameSpace,String Url){
        String responseStr= "";
        String methodName=MethodName;
        String namespace=NameSpace;
        String WSDLURL=Url;
        String SOAP_ACTION = namespace +MethodName;
        try {
            SoapObject Req = new SoapObject(namespace, methodName);
            Req.addProperty("DepID","Android");
            Req.addProperty("Pass","YOUR_SERVICE_PASSWORD");


            SoapObject lz2 = new SoapObject(namespace, "Crops");
            for (CropDetail cropDetail : lstCD) {

                lz2.addProperty("CropDetail", cropDetail);

            }
            Req.addSoapObject(lz2);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(Req);


            envelope.addMapping(namespace, "CropDetail", new CropDetail().getClass());
            try {

                HttpTransportSE androidHttpTransport = new HttpTransportSE(WSDLURL);
                androidHttpTransport.call(SOAP_ACTION, envelope);
                responseStr=envelope.getResponse().toString();


            } catch (Exception e) {

                Log.e("Response", "Error: " + e.getMessage());
                return e.getMessage();
            }
        }

        catch(Exception e) {

            Log.e("Response", "Error: " + e.getMessage());
            return e.getMessage();
        }
        return responseStr;
    }
    /**
     * Sends the credential properties and an Aadhars wrapper element, with AadharDetail mapped to
     * the Adhar class. It returns the response text, or the exception message on failure.
     */
    public String SendAadharDetailToServer(String MethodName,String[][] ArrDt,String NameSpace,String Url){
        String responseStr= "";
        String methodName=MethodName;
        String namespace=NameSpace;
        String WSDLURL=Url;
        String SOAP_ACTION = namespace +MethodName;
        try {
            SoapObject Req = new SoapObject(namespace, methodName);
            Req.addProperty("DepID","Android");
            Req.addProperty("Pass","YOUR_SERVICE_PASSWORD");


            ArrayList<Adhar> lstArrAdhar=new ArrayList<>();


            SoapObject lz2 = new SoapObject(namespace, "Aadhars");
            lz2.addProperty("AadharDetail", lstArrAdhar);
           Req.addSoapObject(lz2);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(Req);
            envelope.addMapping(namespace, "AadharDetail", new Adhar().getClass());
            try {

                HttpTransportSE androidHttpTransport = new HttpTransportSE(WSDLURL);
                androidHttpTransport.call(SOAP_ACTION, envelope);
                responseStr=envelope.getResponse().toString();


            } catch (Exception e) {

                Log.e("Response", "Error: " + e.getMessage());
                return e.getMessage();
            }
        }

        catch(Exception e) {

            Log.e("Response", "Error: " + e.getMessage());
            return e.getMessage();
        }
        return responseStr;
    }
    /**
     * Reads every cursor row into an Adhar object and sends them in an Adhars element under the
     * item name Adhar. It returns the response text, or the exception message. The cursor is
     * rewound first and left past its last row.
     */
    public String SendAdharToServer(String MethodName,Cursor cursor,String NameSpace,String Url){
        String responseStr= "";
        String methodName=MethodName;
        String namespace=NameSpace;
        String WSDLURL=Url;
        String SOAP_ACTION = namespace +MethodName;
        try {
            SoapObject Req = new SoapObject(namespace, methodName);
            Req.addProperty("DepID","Android");
            Req.addProperty("Pass","YOUR_SERVICE_PASSWORD");


            Adhar a;
            List<Adhar> lstAdhar= new ArrayList<>();
            cursor.moveToFirst();
            for(int i = 0;i < cursor.getCount(); i++)
            {
                // Column names must exist exactly as written, and the order must match the Adhar
                // constructor. Any missing column makes the read throw and returns that message.
                a= new Adhar(cursor.getString( cursor.getColumnIndex("Uid")),
                        cursor.getString( cursor.getColumnIndex("Name")),
                        cursor.getString( cursor.getColumnIndex("Gender")),
                        cursor.getString( cursor.getColumnIndex("Dob")),
                        cursor.getString( cursor.getColumnIndex("Yob")),
                        cursor.getString( cursor.getColumnIndex("Co")),
                        cursor.getString( cursor.getColumnIndex("Lm")),
                        cursor.getString( cursor.getColumnIndex("Loc")),
                        cursor.getString( cursor.getColumnIndex("Vtc")),
                        cursor.getString( cursor.getColumnIndex("Dist")),
                        cursor.getString( cursor.getColumnIndex("State")),
                        cursor.getString( cursor.getColumnIndex("Pc")),
                        cursor.getString( cursor.getColumnIndex("Po")),
                        cursor.getString( cursor.getColumnIndex("Subdist")),
                        cursor.getString( cursor.getColumnIndex("Srno")),
                        cursor.getString( cursor.getColumnIndex("KhasraNo")),
                        cursor.getString( cursor.getColumnIndex("Userid")),
                        cursor.getString( cursor.getColumnIndex("OID")));
                cursor.moveToNext();
                lstAdhar.add(a);
            }

            // This method names its wrapper Adhars and its items Adhar, unlike
            // SendAadharDetailToServer, which uses Aadhars and AadharDetail.
            SoapObject lz2 = new SoapObject(namespace, "Adhars");
            for (Adhar adhar : lstAdhar) {

                lz2.addProperty("Adhar", adhar);

            }
            Req.addSoapObject(lz2);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(Req);
            // The mapping name must equal the item name used in addProperty above, or ksoap2
            // cannot link the objects to their type.
            envelope.addMapping(namespace, "Adhar", new Adhar().getClass());

            try {

                HttpTransportSE androidHttpTransport = new HttpTransportSE(WSDLURL);
                androidHttpTransport.call(SOAP_ACTION, envelope);
                responseStr=envelope.getResponse().toString();


            } catch (Exception e) {

                Log.e("Response", "Error: " + e.getMessage());
                return e.getMessage();
            }
        }

        catch(Exception e) {

            Log.e("Response", "Error: " + e.getMessage());
            return e.getMessage();
        }
        return responseStr;
    }
    /**
     * Sends optional top-level name/value pairs, then every cursor row as a MutationDetail inside
     * a MutDetails element. It returns the response text, or the exception message on failure.
     */
    public String SendMutationDetailDatatoServer(String MethodName,String[][] ArrDt,Cursor cursor,String NameSpace,String Url){
        String responseStr= "";
        String methodName=MethodName;
        String namespace=NameSpace;
        String WSDLURL=Url;
        String SOAP_ACTION = namespace +MethodName;
        try {
            SoapObject Req = new SoapObject(namespace, methodName);
            Req.addProperty("DepID","Android");
            Req.addProperty("Pass","YOUR_SERVICE_PASSWORD");
            // Pairs are added before the MutDetails element, so in the request they come after
            // DepID and Pass and before the row list.
            if(ArrDt != null) {
                for (int i = 0; i < ArrDt.length; i++) {
                    Req.addProperty(ArrDt[i][0], ArrDt[i][1]);
                }
            }
            MutationDetail mut;
            List<MutationDetail> lstMut = new ArrayList<>();
            cursor.moveToFirst();

            for(int i = 0;i < cursor.getCount();i++)
            {
            // GetEntryDate fills two constructor slots with the device's current date at upload
            // time instead of a stored column value. NewBasra and NewKhasra are each read into two
            // slots, so those pairs are always equal.
            mut=
                    new MutationDetail(cursor.getString( cursor.getColumnIndex("vsrno")),
                            cursor.getString( cursor.getColumnIndex("NewKhasra")),
                            cursor.getString( cursor.getColumnIndex("NewBasra")),
                            cursor.getString( cursor.getColumnIndex("MutType")),
                            cursor.getString( cursor.getColumnIndex("MutReason")),
                            cursor.getString( cursor.getColumnIndex("MutNumber")),
                            GetEntryDate(),
                            cursor.getString( cursor.getColumnIndex("NewOwnerType")),
                            cursor.getString( cursor.getColumnIndex("NewArea")),
                            cursor.getString( cursor.getColumnIndex("NewOwnerCode")),
                            cursor.getString( cursor.getColumnIndex("OwnerCode")),
                            cursor.getString( cursor.getColumnIndex("NewBasra")),
                            cursor.getString( cursor.getColumnIndex("NewKhasra")),
                            cursor.getString( cursor.getColumnIndex("MutPart")),
                            GetEntryDate(),
                            cursor.getString( cursor.getColumnIndex("UserID")),
                            cursor.getString( cursor.getColumnIndex("AadeshKramank")),
                            cursor.getString( cursor.getColumnIndex("AadeshDate")),
                            cursor.getString( cursor.getColumnIndex("CVLName")),
                            cursor.getString( cursor.getColumnIndex("CVLKramank")),
                            cursor.getString( cursor.getColumnIndex("CVLFlag")),
                            cursor.getString( cursor.getColumnIndex("CVLDate")),
                            cursor.getString( cursor.getColumnIndex("NewKhataFlag")),
                            cursor.getString( cursor.getColumnIndex("AadeshType")));
                // Here the object is added before the cursor advances; either order gives one
                // object per row.
                lstMut.add(mut);
            cursor.moveToNext();

            }


            // The wrapper MutDetails and the item name MutationDetail must match the mapping added
            // just below.
            SoapObject lz2 = new SoapObject(namespace, "MutDetails");
            for (MutationDetail t : lstMut)
            {
                lz2.addProperty("MutationDetail", t);
            }
            Req.addSoapObject(lz2);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(Req);
            envelope.addMapping(namespace, "MutationDetail", new MutationDetail().getClass());
            try {
                HttpTransportSE androidHttpTransport = new HttpTransportSE(WSDLURL);
                androidHttpTransport.call(SOAP_ACTION, envelope);
                responseStr=envelope.getResponse().toString();


            } catch (Exception e) {

                Log.e("Response", "Error: " + e.getMessage());
                return e.getMessage();
            }
        }

        catch(Exception e) {

            Log.e("Response", "Error: " + e.getMessage());
            return e.getMessage();
        }
        return responseStr;
    }
    /**
     * Shows Msg for the long duration on a coloured background. Snackbar.make needs a view inside
     * a layout that has a suitable parent and throws IllegalArgumentException otherwise. All four
     * snackbar helpers differ only in colour.
     */
    public void SuccessSnackBar(View view,String Msg) {
        Snackbar snackbar = Snackbar.make(view, Msg, Snackbar.LENGTH_LONG);
        View snackbarView = snackbar.getView();
        // The eight-digit colour is #AARRGGBB with FF alpha, so the background is fully opaque.
        snackbarView.setBackgroundColor(Color.parseColor("#FF0A2901"));
        snackbar.show();
    }
    public void InfoSnackBar(View view,String Msg) {
        Snackbar snackbar = Snackbar.make(view, Msg, Snackbar.LENGTH_LONG);
        View snackbarView = snackbar.getView();
        // Six-digit #RRGGBB colours are opaque too, because parseColor fills in full alpha.
        snackbarView.setBackgroundColor(Color.parseColor("#007FFF"));
        snackbar.show();
    }
    public void WarnSnackBar(View view,String Msg) {
        Snackbar snackbar = Snackbar.make(view, Msg, Snackbar.LENGTH_LONG);
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(Color.parseColor("#FFE4CC06"));
        snackbar.show();
    }
    public void ErrorSnackBar(View view,String Msg) {
        Snackbar snackbar = Snackbar.make(view, Msg, Snackbar.LENGTH_LONG);
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(Color.parseColor("#710419"));
        snackbar.show();
    }
    /**
     * Returns the MD5 digest of the input as 32 lowercase hex characters, or "" if hashing fails
     * or the input is null. Unlike the other helpers, it is static and needs no instance.
     */
    public static final String Get_Encryptd_String_With_md5(String normalText) {
        try {
            // Algorithm names in MessageDigest lookups are case-insensitive, so "md5" selects MD5.
            MessageDigest md = MessageDigest.getInstance("md5");
            // getBytes uses the platform default charset, whereas ReturnSHA256 fixes UTF-8.
            // Non-ASCII input can therefore hash differently if the default charset differs.
            md.update(normalText.getBytes());
            byte[] bytes = md.digest();
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < bytes.length; i++) {
                // %02X prints each byte as two uppercase hex digits with sign handling, so byte -1
                // becomes "FF" and 0x0A becomes "0A".
                builder.append(String.format("%02X", bytes[i]));
            }
            // Uppercase digits are lowercased here, so "0A" ends up as "0a".
            return builder.toString().toLowerCase();
        } catch (Exception e) {
            // A null input throws NullPointerException inside the try and also lands here, so it
            // returns "".
            return "";
        }
    }
    /**
     * Maps month numbers 1 to 12 to three-letter uppercase abbreviations. Calendar.MONTH counts
     * January as 0, so add 1 to that value before calling.
     */
    public String GetMonthName(int m)
    {
        String MonthName ="";
        if(m == 1)
        {
            MonthName = "JAN";
        }
        else if(m == 2)
        {
            MonthName = "FEB";
        }
        else if(m == 3)
        {
            MonthName = "MAR";
        }
        else if(m == 4)
        {
            MonthName = "APR";
        }
        else if(m == 5)
        {
            MonthName = "MAY";
        }
        else if(m == 6)
        {
            MonthName = "JUN";
        }
        else if(m == 7)
        {
            MonthName = "JUL";
        }
        else if(m == 8)
        {
            MonthName = "AUG";
        }
        else if(m == 9)
        {
            MonthName = "SEP";
        }
        else if(m == 10)
        {
            MonthName = "OCT";
        }
        else if(m == 11)
        {
            MonthName = "NOV";
        }
        else if(m == 12)
        {
            MonthName = "DEC";
        }
        // Any number outside 1 to 12, such as 0 or 13, returns the empty string.
        return MonthName;
    }
}
