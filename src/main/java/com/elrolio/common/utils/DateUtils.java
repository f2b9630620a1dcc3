/*
 * Converts between date strings, epoch seconds and a compact yyyyMMddHHmmss form. Each method
 * builds its own SimpleDateFormat on every call, and the parsing methods return null when the
 * input does not match their pattern.
 */
package com.elrolio.common.utils;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {

    /**
     * Parses the input as GMT but writes it in the device's default time zone, because the output
     * formatter sets no zone. The result carries no zone marker.
     */
    public static String gmtToDate(String time) {
        SimpleDateFormat sDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date date=null;
        String format=null;
        try {
            date = sDateFormat.parse(time);
            SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
            format = sdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return format;
    }

    /**
     * Parses at local midnight. date.getTime() is in milliseconds, so dividing by 1000 gives whole
     * epoch seconds.
     */
    public static String getStringToDate(String time) {
        SimpleDateFormat sf=new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date date=null;
        String d = null;
        try {
            date= sf.parse(time);
            long seconds = date.getTime()/1000;
            d = String.valueOf(seconds);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d;
    }

    public static String getStringDate(String time) {
        // A non-numeric string throws NumberFormatException. The seconds are scaled back to
        // milliseconds before formatting.
        long seconds = Long.valueOf(time);
        SimpleDateFormat formatter =new SimpleDateFormat("yyyy/MM/dd HH:mm");
        return  formatter.format (seconds*1000);
    }

    @SuppressLint("SimpleDateFormat")
    public static String getClientTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        return sdf.format(new Date());
    }
}
