/*
 * Static helpers for an Android app: reading device identifiers through system services, sizing
 * grids and squares from display metrics and orientation, mapping booleans to 1 and 0, checking
 * and parsing hex colour codes, and turning a date string that starts with an English month
 * abbreviation into one that ends with a localized month name. The methods do not share state. The
 * two grid column setters call getDeviceType to pick a branch, so their column counts depend on
 * whether the package manager reports telephony hardware. Everything is static except the two
 * display-size methods, which need an instance.
 */
package com.zalvomex.telekom.maxfootball.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.GridView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mkt.maxTV.R;

public class Helper 
{
    public static String getMacAddress(Context context) 
    {
        // The address comes from the info of the current Wi-Fi connection as WifiManager reports
        // it; no scan or network request is made.
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        return wifiInfo.getMacAddress();
    }
    
    public static String getDeviceSerialNumber()
    {
        return Build.SERIAL;
    }
    
    public static String getDeviceImei(Context context)
    {
        TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        // getDeviceId needs the phone-state permission to be granted to the app, or the platform
        // refuses the call.
        return telephonyManager.getDeviceId();
    }
    
    public static String getPhoneNumber(Context context) 
    {
        TelephonyManager tMgr =(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        // getLine1Number is called twice, once for the log and once for the result. It can be null
        // or empty when the SIM does not store the number.
        Log.d("MaxTvFootball", "getLine1Number "+tMgr.getLine1Number());
        return tMgr.getLine1Number();
    }
  
    public static String getDeviceType(Context context)
    {
        // A device with telephony hardware counts as mobile and every other device counts as
        // tablet, so only these two strings come back. The grid methods below compare against
        // exactly these values.
        return context.getPackageManager().hasSystemFeature("android.hardware.telephony") ? "mobile" : "tablet";
    }
    
    public int getDisplayWidth(Activity activity, int id)
    {
        // The metrics are read again on each call, so the width reflects the current rotation.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        return displaymetrics.widthPixels;
    }
    
    public int getDisplayHeight(Activity activity, int id)
    {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        return displaymetrics.heightPixels;
    }
    
    private static String findApplicationVersion(Context context) 
    {
        PackageInfo pInfo = null;
        try
        {
            // The package looks itself up by its own name with no extra flags; versionName is the
            // human-readable version, not the integer version code.
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        }
        catch (PackageManager.NameNotFoundException e)
        {

        }
        return pInfo.versionName;
    }
    
    public static int convertBooleanToInteger(boolean flag)
    {
        return flag ? 1 : 0;
    }
    
    public static boolean convertIntegerToBoolean(int l)
    {
        // Only exactly 1 maps to true, and 0, 2, -1 or any other value gives false.
        return l == 1;
    }

    /**
     * Returns the largest square side that fits columnNumber squares across and rowNumber squares
     * down by taking the smaller per-cell size. For example, 1080x1920 pixels with 3 columns and 4
     * rows gives w=360 and h=480, so 360. Integer division drops remainders, and both counts must
     * be non-zero or the division throws ArithmeticException.
     */
    public static int getSquareSize(Activity activity, int columnNumber, int rowNumber)
    {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int w = displaymetrics.widthPixels / columnNumber;
        int h = displaymetrics.heightPixels / rowNumber;
        if(w < h)
            return w;
        else
            return h;
    }

    public static boolean isConnectedToTelekomNetwork(Context context)
    {   
        return false;
    }
    
    /**
     * Columns are set as follows: mobile portrait 1, mobile landscape 2, tablet portrait 2, tablet
     * landscape 3. Any other orientation value leaves the grid unchanged. A null grid passes
     * through as null, and the same object is returned so calls can be chained.
     */
    public static GridView setCategoriesGridviewNumberOfColumns(GridView categoriesGridview, Context context)
    {   
        String deviceType = getDeviceType(context);
        
        if(deviceType.equals("mobile"))
        {
            if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
            {
                if(categoriesGridview != null)
                    categoriesGridview.setNumColumns(1);
            }
            else if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            {
                if(categoriesGridview != null)
                    categoriesGridview.setNumColumns(2);
            }
        }
        else if(deviceType.equals("tablet"))
        {
            if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
            {
                if(categoriesGridview != null)
                    categoriesGridview.setNumColumns(2);
            }
            else if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            {
                if(categoriesGridview != null)
                    categoriesGridview.setNumColumns(3);
            }
        }
        return categoriesGridview;
    }
    
    
    /**
     * A mobile device in landscape gets no setNumColumns call here, so the grid keeps whatever
     * column count it already has. Tablets get 1 column in portrait and 2 in landscape.
     */
    public static GridView setChannelsGridviewNumberOfColumns(GridView channelsGridview, Context context)
    {   
        String deviceType = getDeviceType(context);
        
        if(deviceType.equals("mobile"))
        {
            if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
            {
                if(channelsGridview != null)
                    channelsGridview.setNumColumns(1);
            }
        }
        else if(deviceType.equals("tablet"))
        {
            if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
            {
                if(channelsGridview != null)
                    channelsGridview.setNumColumns(1);
            }
            else if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            {
                if(channelsGridview != null)
                    channelsGridview.setNumColumns(2);
            }
        }
        return channelsGridview;
        
    }
    
    public static boolean isValidColorCode(String styleDesc)
    {
        String styleDescColor = styleDesc;
         
        // The whole string must be a '#' followed by exactly 6 or exactly 3 hex digits in either
        // case. So '#1a2B3c' and '#abc' pass, while '#abcd', 'abc' and 8-digit forms with alpha
        // fail. A null argument throws from matcher.
        Pattern colorCode = Pattern.compile("^#([A-Fa-f0-9]{6}|[A-Fa-f0-9]{3})$");
         
        Matcher matcher = colorCode.matcher(styleDescColor);
        return matcher.matches();
    }
    
    /**
     * Color.parseColor knows #rrggbb but not #rgb, which isValidColorCode also accepts, so a
     * short code is written out in full first.
     */
    public static int parseColorCode(String colorCode)
    {
        // A 4-character string is taken as #rgb and each digit is doubled, so '#f0a' becomes
        // '#ff00aa'. Any other length goes straight to Color.parseColor, which throws
        // IllegalArgumentException for a form it does not know.
        if (colorCode.length() == 4)
        {
            colorCode = "#" + colorCode.charAt(1) + colorCode.charAt(1) + colorCode.charAt(2) + colorCode.charAt(2)
                    + colorCode.charAt(3) + colorCode.charAt(3);
        }
        return Color.parseColor(colorCode);
    }
    
    public static String getOrientationText(int currentOrientation)
    {
        // Every value other than ORIENTATION_LANDSCAPE, including portrait and undefined, maps to
        // 'port'.
        return currentOrientation == Configuration.ORIENTATION_LANDSCAPE ?  "land" :  "port";
        
    }
    
    public static CharSequence translateMonth(String formatedDate, Context context)
    {
        // The input must start with a three-letter English month abbreviation in this exact
        // capitalization. Input shorter than three characters throws
        // StringIndexOutOfBoundsException.
        String mounth = formatedDate.substring(0, 3);
        
        Log.d("MaxTvFootball", "formatedDate "+formatedDate);
        Log.d("MaxTvFootball", "formatedDate.substring(3) "+formatedDate.substring(3));
        Log.d("MaxTvFootball", "mounth "+mounth);
        
        // The text after the abbreviation is moved in front of the localized name, with a space
        // between them. For example, 'Mar 05' gives ' 05 ' followed by the mar string. A prefix
        // that matches no month yields an empty string.
        return mounth.equals("Jan")
                ? 
                formatedDate.substring(3) + " " + context.getString(R.string.jan)
                : mounth.equals("Feb") 
                ? 
                formatedDate.substring(3) + " " + context.getString(R.string.feb)
                : mounth.equals("Mar")
                ? 
                formatedDate.substring(3) + " " + context.getString(R.string.mar)
                : mounth.equals("Apr")
                ? 
                formatedDate.substring(3) + " " + context.getString(R.string.apr)
                : mounth.equals("May")
                ? 
                formatedDate.substring(3) + " " + context.getString(R.string.may)
                : mounth.equals("Jun")
                ? 
                formatedDate.substring(3) + " " + context.getString(R.string.jun)
                : mounth.equals("Jul")
                ? 
                formatedDate.substring(3) + " " + context.getString(R.string.jul)
                : mounth.equals("Aug")
                ? 
                formatedDate.substring(3) + " " + context.getString(R.string.aug)
                : mounth.equals("Sep")
                ? 
                formatedDate.substring(3) + " " + context.getString(R.string.sep)
                : mounth.equals("Oct")
                ? 
                formatedDate.substring(3) + " " + context.getString(R.string.oct)
                : mounth.equals("Nov")
                ? 
                formatedDate.substring(3) + " " + context.getString(R.string.nov)
                : mounth.equals("Dec")
                ? 
                formatedDate.substring(3) + " " + context.getString(R.string.dec)
                : "";
    }   

}
