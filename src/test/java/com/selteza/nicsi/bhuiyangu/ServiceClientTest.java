/*
 * Calls BhuiyanHelper.GetServiceResult with DBHelper's namespace and address and checks the shapes
 * of the replies. Districts come as records split on "$" with fields split on "#", so the first
 * record gives code 01. The tehsil master is a JSON array of objects with A as the name and B as
 * the code. An unknown method's reply contains that method's name.
 */
package com.selteza.nicsi.bhuiyangu;

import android.content.Context;

import com.selteza.nicsi.bhuiyangu.classes.Helpers.BhuiyanHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.DBHelper;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The SOAP client, through DBHelper's address setting, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ServiceClientTest {
    @Test
    public void mastersComeBackInTheFormatTheCallersSplit() throws Exception {
        Context ctx = TestSupport.app();
        DBHelper db = new DBHelper(ctx);
        BhuiyanHelper help = new BhuiyanHelper();

        // Passing null instead of a parameter array sends the call without parameters.
        String districts = help.GetServiceResult("SyncDistMasters_JS", null, db.Get_WSDL_NAMESPACE(), db.Get_SOAP_ADDRESS());
        String[] records = districts.split("\\$");
        assertEquals(2, records.length);
        assertEquals("01", records[0].split("#")[0]);
        assertEquals("रायपुर", records[0].split("#")[1]);

        String tehsils = help.GetServiceResult("Get_Master_JS", new String[][]{{"Flag", "TEH"}, {"PRM1", "01"}},
                db.Get_WSDL_NAMESPACE(), db.Get_SOAP_ADDRESS());
        JSONArray arr = new JSONArray(tehsils);
        assertEquals(2, arr.length());
        assertEquals("आरंग", arr.getJSONObject(1).getString("A"));
        assertEquals("02", arr.getJSONObject(1).getString("B"));
        assertTrue(help.GetServiceResult("NoSuchMethod", null, db.Get_WSDL_NAMESPACE(), db.Get_SOAP_ADDRESS()).contains("NoSuchMethod"));
    }
}
