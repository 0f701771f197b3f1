/*
 * Holds a Context for simple text file access. readLine returns the lines of a bundled asset.
 * WriteToFile replaces an app-private file with a string, and ReadFromFile reads that file back as
 * one string. Every method logs or prints I/O failures instead of throwing, so callers receive an
 * empty or partial result.
 */
package com.selteza.nicsi.bhuiyangu.classes.Helpers;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

public class MyQuery {
    private Context mContext;

    public MyQuery(Context context) {
        mContext = context;
    }

    /**
     * Lines are returned without their line terminators. On an IOException, whatever was read
     * before the failure is returned, which is an empty list if the asset could not be opened. The
     * try-with-resources block closes both streams.
     */
    public List<String> readLine(String filename) {
        List<String> list = new ArrayList<String>();
        AssetManager am = mContext.getAssets();

        try (InputStream inputStream = am.open(filename);
             BufferedReader r = new BufferedReader(new InputStreamReader(inputStream))) {
            String line = null;
            while ((line = r.readLine()) != null) {
                list.add(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;

    }

    public void WriteToFile(String data, String filename) {
        try {
            // MODE_PRIVATE replaces any existing file of that name rather than appending to it.
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(mContext.openFileOutput(filename, Context.MODE_PRIVATE));
            outputStreamWriter.write(data);
            outputStreamWriter.close();
        } catch (IOException e) {
            Log.e("Exception", "File write failed: " + e.toString());
        }
    }

    /**
     * Returns an empty string if the file is missing or cannot be read.
     */
    public String ReadFromFile(String filename) {
        String ret = "";
        try {
            InputStream inputStream = mContext.openFileInput(filename);
            if (inputStream != null) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String receiveString = "";
                StringBuilder stringBuilder = new StringBuilder();
                // readLine drops line breaks and nothing is put back between lines. For example,
                // data written as "a\nb" is read back as "ab".
                while ((receiveString = bufferedReader.readLine()) != null) {
                    stringBuilder.append(receiveString);
                }
                inputStream.close();
                ret = stringBuilder.toString();
            }
        } catch (FileNotFoundException e) {
            Log.e("login activity", "File not found: " + e.toString());
        } catch (IOException e) {
            Log.e("login activity", "Can not read file: " + e.toString());
        }
        return ret;
    }
}
