/*
 * Loads an XML template from a raw resource once, at construction. It then collects named values
 * through putParam, and on toString replaces each ${key} placeholder with its value. Any remaining
 * placeholder whose name has no whitespace is then deleted, so unset or null parameters leave
 * empty content rather than markers.
 */
package com.zalvomex.telekom.maxfootball.utils;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

public class SoapXMLTemplate
{

    private HashMap<String, String> params;

    private String template = "";
    private Context context;

    public SoapXMLTemplate(Context context, int xmlTemplate)
    {
        this.params = new HashMap<String, String>();
        this.context = context;
        template = readTemplate(xmlTemplate);
    }
    
    public void putParam (String key, String value)
    {
        // A later put with the same key replaces the earlier value. A null value stays in the map
        // but is skipped during substitution, so its placeholder is removed.
        params.put(key, value);
    }
    
    private String readTemplate(int xmlTemplateResource)
    {
        InputStream inputStream = context.getResources().openRawResource(xmlTemplateResource);
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
        String receiveString = "";
        StringBuilder stringBuilder = new StringBuilder();

        try
        {
            while ((receiveString = bufferedReader.readLine()) != null)
            {
                // Line breaks are dropped, so text split across lines in the template is joined
                // directly.
                stringBuilder.append(receiveString);
            }    
            bufferedReader.close();
        }
        catch ( IOException e)
        {
            Log.e("MaxTvFootball", "error to readTemplate  ", e);
        }
        return stringBuilder.toString();
    }
    
    public String toString()
    {
        String toStringVal = template;
        Log.d("MaxTvFootball", "template "+template);
        Log.d("MaxTvFootball", "params "+params);
        Log.d("MaxTvFootball", "params.keySet() "+params.keySet());
        try
        {
            for (String key : params.keySet())
            {
                Log.d("MaxTvFootball", "key "+key);
                if ((toStringVal.contains("${" + key + "}"))
                        && (params.get(key) != null))
                {
                    // replace is literal and swaps every occurrence, so a key used several times
                    // in the template is filled in everywhere.
                    toStringVal = toStringVal.replace("${" + key + "}",
                            params.get(key));
                }

            }
            // The reluctant \S+? stops at the first closing brace. For example,
            // '<a>${x}</a><b>${y}</b>' with no values becomes '<a></a><b></b>'.
            toStringVal = toStringVal.replaceAll("\\$\\{\\S+?\\}", "");
        }
        catch( Exception e)
        {
            Log.e("MaxTvFootball", "error to template to string ", e);
        }
        return toStringVal;
    }

}
