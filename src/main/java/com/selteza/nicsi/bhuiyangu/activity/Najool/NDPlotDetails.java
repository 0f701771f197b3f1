/*
 * Shows the details of one plot for one of two report kinds, picked by the "ReportFlag" intent
 * extra ("NAJOOL" or "DIVERSION"). onCreate reads the plot number and record code from the intent,
 * binds only the table and text views for that kind, and then starts AsyncCallWS. The task shows a
 * progress dialog and calls the matching web service method through BhuiyanHelper in the
 * background, using the namespace and address from DBHelper. It stores the reply in the shared
 * ServiceResult field. Back on the UI thread, it passes the reply to the matching fill method,
 * which parses the first JSON object into the views and makes the table visible.
 */
package com.selteza.nicsi.bhuiyangu.activity.Najool;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selteza.nicsi.bhuiyangu.R;
import com.selteza.nicsi.bhuiyangu.activity.Others.TransparentProgressDialog;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.BhuiyanHelper;
import com.selteza.nicsi.bhuiyangu.classes.Helpers.DBHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NDPlotDetails extends AppCompatActivity
	{
		 /**
		  * Only one table and its set of text views is bound per screen and the other set stays
		  * null, so every later step must branch on ReportFlag in the same way onCreate does.
		  */
		 TableLayout TableNajool, TableDiversion ;
		 TextView N_Name, N_Father, N_Area, N_FreeArea, N_SwamitwaType,N_SwamitwaCat,N_Bhubhatak,N_Upkar,N_VikashUpkar,N_NextRenewDate,N_ShamilPlot,N_Remark;
		 TextView D_Name, D_Father, D_Area, D_FreeArea, D_SwamitwaType,D_SwamitwaCat,D_Bhubhatak,D_Upkar,D_VikashUpkar,D_Remark;
		 /**
		  * ServiceResult is written by doInBackground and read by onPostExecute, which runs after
		  * it, so the field carries the reply between threads.
		  */
		 String PlotNo,RecordCode,ReportFlag,ServiceResult;
		 BhuiyanHelper help;
		 DBHelper dbhelp;
		 //Progress Dialog Variable
		 TransparentProgressDialog PDialog;

		@Override
		protected void onCreate(Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_ndplot_details);

			dbhelp = new DBHelper(this);
			help = new BhuiyanHelper();

			// Without extras there is nothing to look up, so the screen closes at once; a flag
			// other than the two known values binds no views and starts no request.
			if(getIntent().getExtras() != null)
			{
				ReportFlag = getIntent().getStringExtra("ReportFlag");
				PlotNo = getIntent().getStringExtra("plotno");
				RecordCode = getIntent().getStringExtra("recordcode");

				// The views are bound before the task starts because onPostExecute writes into
				// them.
				if(ReportFlag.equals("NAJOOL"))
				{
					this.setTitle("नजूल संधारण \u0959सरा विवरण");
					TableNajool  = (TableLayout) findViewById(R.id.TableNajool);
					N_Name = (TextView) findViewById(R.id.N_Name);
					N_Father = (TextView) findViewById(R.id.N_Father);
					N_Area = (TextView) findViewById(R.id.N_Area);
					N_FreeArea = (TextView) findViewById(R.id.N_FreeArea);
					N_SwamitwaType = (TextView) findViewById(R.id.N_SwamitwaType);
					N_SwamitwaCat = (TextView) findViewById(R.id.N_SwamitwaCat);
					N_Bhubhatak = (TextView) findViewById(R.id.N_Bhubhatak);
					N_Upkar = (TextView) findViewById(R.id.N_Upkar);
					N_VikashUpkar = (TextView) findViewById(R.id.N_VikashUpkar);
					N_NextRenewDate = (TextView) findViewById(R.id.N_NextRenewDate);
					N_ShamilPlot = (TextView) findViewById(R.id.N_ShamilPlot);
					N_Remark = (TextView) findViewById(R.id.N_Remark);

					try
					{
						new AsyncCallWS().execute();
					}
					catch (Exception ex){}
				}
				else if(ReportFlag.equals("DIVERSION"))
				{
					this.setTitle("परिवर्तित संधारण \u0959सरा विवरण");
					TableDiversion  = (TableLayout) findViewById(R.id.TableDiversion);
					D_Name = (TextView) findViewById(R.id.D_Name);
					D_Father = (TextView) findViewById(R.id.D_Father);
					D_Area = (TextView) findViewById(R.id.D_Area);
					D_FreeArea = (TextView) findViewById(R.id.D_FreeArea);
					D_SwamitwaType = (TextView) findViewById(R.id.D_SwamitwaType);
					D_SwamitwaCat = (TextView) findViewById(R.id.D_SwamitwaCat);
					D_Bhubhatak = (TextView) findViewById(R.id.D_Bhubhatak);
					D_Upkar = (TextView) findViewById(R.id.D_Upkar);
					D_VikashUpkar = (TextView) findViewById(R.id.D_VikashUpkar);
					D_Remark = (TextView) findViewById(R.id.D_Remark);

					try
					{
						new AsyncCallWS().execute();
					}
					catch (Exception ex){}
				}
			}
			else
			{
				finish();
			}
		}

		/**
		 * The exact text "<NewDataset />" is treated as no data, like null, and leaves every view
		 * and the table's visibility unchanged. Only the first element of the JSON array is used.
		 */
		private void FillNajoolPlotDetail(String result)
		{
			if(result != null && !result.equals("<NewDataset />"))
			{
				JSONArray jsonarray;
				try
				{
					jsonarray = new JSONArray(result);
					JSONObject jobject = jsonarray.getJSONObject(0);

					// All keys are read before any view is set, and getString throws on a missing
					// key, so one absent key leaves the whole table untouched.
					String Rights_Type = jobject.getString("rights_type");
					String Bhuswami = jobject.getString("Bhuswami");
					String b_count = jobject.getString("b_count");
					String area_foot = jobject.getString("area_foot");
					String tax_free_area = jobject.getString("tax_free_area");
					String rights_type_nm = jobject.getString("rights_type_nm");
					String name = jobject.getString("name");
					String remark = jobject.getString("remark");
					String renewal_date = jobject.getString("renewal_date");
					String base_tax = jobject.getString("base_tax");
					String base_env_tax = jobject.getString("base_env_tax");
					String base_dev_tax = jobject.getString("base_dev_tax");
					String shamilplot = jobject.getString("shamilplot");

					// For rights type "3" the whole owner string is shown as the name. Otherwise a
					// comma splits it into name and father, with b_count appended unless it is
					// "-". Example: "Ram,Shyam" with b_count " (2)" gives the name "Ram (2)" and
					// the father "Shyam". The limit -1 keeps trailing empty pieces, so "Ram,"
					// still yields a second element, an empty father.
					if(!Rights_Type.equals("3"))
					{
						if(Bhuswami.contains(","))
						{
							String[] Bhuswamiarray = Bhuswami.split(",", -1);
							if(!b_count.equals("-"))
							{
								N_Name.setText(Bhuswamiarray[0] + b_count);
							}
							else
							{
								N_Name.setText(Bhuswamiarray[0]);
							}
							N_Father.setText(Bhuswamiarray[1]);
						}
						else
						{
							N_Name.setText(Bhuswami);
							N_Father.setText("--");
						}
					}
					else
					{
						N_Name.setText(Bhuswami);
						N_Father.setText("--");
					}

					N_Area.setText(area_foot);
					N_FreeArea.setText(tax_free_area);
					N_SwamitwaType.setText(rights_type_nm);
					N_SwamitwaCat.setText(name);

					// An empty remark is shown as a placeholder so the row never reads as blank.
					if(remark.equals(""))
					{
						N_Remark.setText(" रिमार्क : -- N/A --");
					}
					else
					{
						N_Remark.setText("रिमार्क : " + remark);
					}

					N_NextRenewDate.setText(renewal_date);
					N_Bhubhatak.setText(base_tax);
					N_Upkar.setText(base_env_tax);
					N_VikashUpkar.setText(base_dev_tax);
					N_ShamilPlot.setText(shamilplot);

					//Visibility
					TableNajool.setVisibility(View.VISIBLE);
				}
				catch (JSONException e)
				{
					// A parse failure is only printed; because it happens before any setText, the
					// screen keeps its earlier state.
					e.printStackTrace();
				}
			}
		}

		/**
		 * Same parsing as the najool variant, without the renewal date and included-plot fields.
		 */
		private void FillDiversionPlotDetail(String result)
		{
			if(result != null && !result.equals("<NewDataset />"))
			{
				JSONArray jsonarray;
				try
				{
					jsonarray = new JSONArray(result);
					JSONObject jobject = jsonarray.getJSONObject(0);

					String Rights_Type = jobject.getString("rights_type");
					String Bhuswami = jobject.getString("Bhuswami");
					String b_count = jobject.getString("b_count");
					String area_foot = jobject.getString("area_foot");
					String tax_free_area = jobject.getString("tax_free_area");
					String rights_type_nm = jobject.getString("rights_type_nm");
					String name = jobject.getString("name");
					String remark = jobject.getString("remark");
					String base_tax = jobject.getString("base_tax");
					String base_env_tax = jobject.getString("base_env_tax");
					String base_dev_tax = jobject.getString("base_dev_tax");

					// The two nested checks of the najool variant are folded into one condition
					// here, with the same result: the owner string is split only for rights types
					// other than "3" that contain a comma.
					if(!Rights_Type.equals("3") && Bhuswami.contains(","))
					{
						String[] Bhuswamiarray = Bhuswami.split(",", -1);
						if(!b_count.equals("-"))
						{
							D_Name.setText(Bhuswamiarray[0] + b_count);
						}
						else
						{
							D_Name.setText(Bhuswamiarray[0]);
						}
						D_Father.setText(Bhuswamiarray[1]);
					}
					else
					{
						D_Name.setText(Bhuswami);
						D_Father.setText("--");
					}

					D_Area.setText(area_foot);
					D_FreeArea.setText(tax_free_area);
					D_SwamitwaType.setText(rights_type_nm);
					D_SwamitwaCat.setText(name);

					if(remark.equals(""))
					{
						D_Remark.setText("रिमार्क : -- N/A --");
					}
					else
					{
						D_Remark.setText("रिमार्क : " + remark);
					}

					D_Bhubhatak.setText(base_tax);
					D_Upkar.setText(base_env_tax);
					D_VikashUpkar.setText(base_dev_tax);

					//Visibility
					TableDiversion.setVisibility(View.VISIBLE);
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		}

		//Get Plot Detail from Server
		private class AsyncCallWS extends AsyncTask<Void, Void, Void>
		{
			@Override
			protected void onPreExecute()
			{
				Log.i("Response", "onPreExecute");

				// The dialog is created on the UI thread before the background call and is
				// dismissed in onPostExecute whether or not a result arrived.
				PDialog = new TransparentProgressDialog(NDPlotDetails.this);
				PDialog.show();
			}

			@Override
			protected Void doInBackground(Void... params)
			{
				Log.i("Response", "doInBackground");
				// Two name/value pairs in the order plotno, then recordcode, each row holding the
				// parameter name followed by its value.
				String[][] parmeters = new String[2][2];

				parmeters[0][0] = "plotno";
				parmeters[0][1] = PlotNo;
				parmeters[1][0] = "recordcode";
				parmeters[1][1] = RecordCode;

				// The flag picks which service method is called; any other flag leaves
				// ServiceResult null, so onPostExecute fills nothing.
				if(ReportFlag.equals("NAJOOL"))
				{
					ServiceResult =  help.GetServiceResult("Get_NajoolPlotDetails_JS",parmeters, dbhelp.Get_WSDL_NAMESPACE(),dbhelp.Get_SOAP_ADDRESS());
				}
				else if(ReportFlag.equals("DIVERSION"))
				{
					ServiceResult =  help.GetServiceResult("Get_DiversionPlotDetails_JS",parmeters, dbhelp.Get_WSDL_NAMESPACE(),dbhelp.Get_SOAP_ADDRESS());
				}

				return null;
			}

			@Override
			protected void onPostExecute(Void result)
			{
				Log.i("Response", "onPostExecute");
				// A null result skips filling, so the table keeps its layout visibility and only
				// the dialog is closed.
				if(ServiceResult != null && ServiceResult != "")
				{
					if(ReportFlag.equals("NAJOOL"))
					{
						FillNajoolPlotDetail(ServiceResult);
					}
					else if(ReportFlag.equals("DIVERSION"))
					{
						FillDiversionPlotDetail(ServiceResult);
					}
				}
				//Dismiss Progress Dialog
				PDialog.dismiss();
			}
		}
	}
