/*
 * Static Android helpers. Most take a Context to reach a system service and return a value without
 * keeping state between calls. They cover display and window setup, heap strings, bitmap
 * conversion, network and wifi queries, package checks, the soft keyboard, APK installs, file
 * labels and device identifiers. getFileInfo builds on getFileCount and formatSize, and
 * getIpAddress builds on intToIpString.
 */
package com.ixneren.readerapi.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public abstract class AndroidUtils {
    
    public static DisplayMetrics getDisplayMetrics(Context context) {
          return context.getApplicationContext().getResources().getDisplayMetrics();
    }
    
    /**
     * Must run before the activity sets its content view, because requestWindowFeature throws once
     * content exists. The theme and the window flag both request fullscreen.
     */
    public static void setFullScreen(Activity activity) {
        activity.setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

    }
    
    /**
     * Reports Runtime.totalMemory in MiB rounded to two decimals: 12,345,678 bytes gives 11.7737,
     * which times 100 rounds to 1177, so the result is "11.77m".
     */
    public static String getTotalMemoryString(){
        float f = ((float)(Runtime.getRuntime().totalMemory()))/(1024 * 1024);
          return (((float)(Math.round(f * 100))) / 100) +"m";
    }
    
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // Only opaque drawables get RGB_565, and any alpha is kept in ARGB_8888. Drawables
        // without an intrinsic size report -1, which createBitmap rejects.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
          : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // A drawable paints only into its bounds, so they are set to the bitmap size before
        // drawing instead of keeping whatever bounds it already had.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
  }
    
    /**
     * Doubles a string until allocation fails with an Error, then prints the length scaled by 1024
     * and the heap size at that moment.
     */
    public void checkMemoryLimit() {
        System.out.println("JVM MAX MEMORY: " + Runtime.getRuntime().maxMemory() / 1024f / 1024f + "M");
        System.out.println("JVM IS USING MEMORY:" + Runtime.getRuntime().totalMemory() / 1024f / 1024f + "M");
        android.os.Debug.startMethodTracing();
        String str = "abbbbb";

        while (true) {
            try {
                // Each pass allocates a string twice as long (6, 12, 24 characters and so on), so
                // memory grows geometrically until an Error ends the loop. An Exception is only
                // printed, and the loop goes on.
                str = str + str;
            } catch (java.lang.Error err) {
                int size = str.length();

                int pwerLable = 0;
                // Divides by 1024 while the value is above 1024 and counts the steps: a length of
                // 4,194,304 becomes 4096, then 4, after two steps, and prints as "4M".
                while (size > 1024) {
                    size = size / 1024;
                    pwerLable++;
                }
                String siezLab = "byte";

                switch (pwerLable) {
                case 0:
                    siezLab = "byte";
                    break;
                case 1:
                    siezLab = "k";
                    break;
                case 2:
                    siezLab = "M";
                    break;
                }

                System.out.println("String has used memory:" + size + siezLab);
                System.out.println("JVM IS USING MEMORY:" + Runtime.getRuntime().totalMemory() / 1024f / 1024f + "M");
                System.out.println("MemoryError:" + err);
                break;
            } catch (java.lang.Exception e) {
                System.out.println(e);
            }
        }

    }
    
    /**
     * Returns true only when an active network exists and is available. Any exception, such as a
     * SecurityException for a missing permission, yields false.
     */
    public static boolean isOnline(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) 
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null && info.isAvailable()) {
                LogUtils.d(AndroidUtils.class , "RemoteService.isOnline() is online: netType=" + cm.getActiveNetworkInfo().getType()
                                        + "  name="+cm.getActiveNetworkInfo().getTypeName());
                return true;
            }
            else {
                LogUtils.d(AndroidUtils.class , "RemoteService.isOnline(): isn't online");
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }
    private static List<Integer> toIntegerList(Integer[] values) {
        List<Integer> list = new ArrayList<Integer>();
        for (Integer integer : values)
            list.add(integer);
        return list;
    }
    private static List<String> toStringList(String[] values) {
        List<String> list = new ArrayList<String>();
        for (String integer : values)
            list.add(integer);
        return list;
    }
    /**
     * Scales a 0 to 1 fraction to 0 to 255 with rounding: 0.5 gives round(127.5) = 128. A null
     * argument throws on unboxing.
     */
    public static int toByteValue(Double d) {
        return (int)Math.round(255 * d);
    }
    
    /**
     * These LayoutParams are single shared instances, so changing one's width or height affects
     * every view that holds it.
     */
    public static final ViewGroup.LayoutParams MATCH_PARENT_LAYOUT =
        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
    public static final ViewGroup.LayoutParams WRAP_CONTENT_LAYOUT =
        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
    public static final ViewGroup.LayoutParams MATCH_WIDTH_WRAP_HEIGHT =
        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

   
    /**
     * A null or empty name returns false without a lookup. GET_UNINSTALLED_PACKAGES also matches
     * packages that were removed but kept their data.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        boolean installed = false;
        if(!TextUtils.isEmpty(packageName)) {
            try {
                PackageManager pm = context.getPackageManager();
                pm.getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
                installed = true;
            } catch(PackageManager.NameNotFoundException ex) {
                installed = false;
            }
        }
        return installed;
    }

    
    /**
     * HIDE_NOT_ALWAYS leaves the keyboard up if the user forced it open.
     */
    public static void hideSoftKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

  
    /**
     * Shows the keyboard if it is hidden and hides it if it is shown. The show flag 0 requests no
     * forced show.
     */
    public static void toggleSoftInput(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);         
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
    
    public static void toggleSoftInputForView(Context context, View v) {
    	InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);         
    	imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
    
    /**
     * A null Uri does nothing. NEW_TASK lets a non-Activity context start the activity, and the
     * APK MIME type routes the intent to the package installer.
     */
    public static void installApk(Context context, Uri file) {
      
        if(file != null) {
            Intent newIntent = new Intent();
            newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            newIntent.setAction(Intent.ACTION_VIEW);
            newIntent.setDataAndType(file, "application/vnd.android.package-archive");
            context.startActivity(newIntent);
        }
    }
    
    //file utils
    public static String formatSize(long size) {                                             
        DecimalFormat df = new DecimalFormat("#,###.#");
        // Uses decimal thresholds with strict comparison and one fraction digit: 12,345 gives
        // "12.3 K", 15,000,000 gives "15 M", and exactly 10,000 stays "10,000 B".
        return size > 10000000 ? String.format("%s M", df.format(size / 1000000.0)) :
                size > 10000 ?  String.format("%s K", df.format(size / 1000.0)) : 
                String.format("%s B", df.format(size));
    }

    public static String intToIpString(int i) {                                            
        StringBuilder sb = new StringBuilder();
        sb.append(i & 0xFF).append(".");
        sb.append((i >> 8) & 0xFF).append(".");
        sb.append((i >> 16) & 0xFF).append(".");
        sb.append((i >> 24) & 0xFF);
        return sb.toString();
    }

    /**
     * Returns null only if a lookup throws.
     */
    public static String getIpAddress(Context context) {
        String ip = null;
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            ip = intToIpString(wifiInfo.getIpAddress());
        } catch(Exception ex) {
        }
        return ip;
    }

	/**
	 * getDeviceId and getSubscriberId need the READ_PHONE_STATE permission and can return null.
	 */
	public static String getDeviceId(Context context) {
		TelephonyManager telManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		return telManager.getDeviceId();
	}
    
    public static String getSubscriberId(Context context) {
		TelephonyManager telManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		return telManager.getSubscriberId();
    }
    public static boolean isOtherAppOnTop(Context context) {
    	// needs the android.permission.GET_TASKS permission
    	boolean isOther = false;
    	ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    	// A limit of 1 returns at most the frontmost task. An empty list counts as no other app on
    	// top.
    	List<ActivityManager.RunningTaskInfo> runningTaskInfo = am.getRunningTasks(1);
    	if(!runningTaskInfo.isEmpty()) {
    		ComponentName cn = runningTaskInfo.get(0).topActivity;
    		if(!cn.getPackageName().equals(context.getPackageName()))
    			isOther = true;
    	}
    	return isOther;
    }
    public static String getCurrentProcessName(Context context) {
    	int pid = android.os.Process.myPid();
    	String processName = null;
    	ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    	for(ActivityManager.RunningAppProcessInfo rPI: am.getRunningAppProcesses()) {
    		if(rPI.pid == pid) {
    			processName = rPI.processName;
    			break;
    		}
    	}
    	return processName;
    }
    /**
     * Returns -1 for a non-directory, -2 when listFiles returns null (unreadable or an I/O error),
     * and otherwise the entry count.
     */
    public static int getFileCount(File dir) {
    	int value = -1;
    	if(dir.isDirectory()) {
    		//these cases are needed only for directories
    		File[] files = dir.listFiles();
    		value = files == null ? -2 : files.length;
    	}
    	return value;
    }
    public static String getFileInfo(File entry) {
    	String value;
    	if(entry.getName().equals(".."))
    		value = "";
    	else if(entry.isDirectory()) { 
    		int count = getFileCount(entry);
    		// Any negative count shows the fixed message. Otherwise a trailing space follows
    		// unless the count is 1, so 3 gives "3 文件 ".
    		value = count < 0 ? "暂无权限" :	String.format("%d 文件%s", count, count != 1 ? " " : "");
    	} 
        else {
        	value = formatSize(entry.length());
        }
    	return value;
    }

    // device id followed by the wifi MAC address without colons
    public static String getDeviceIdentifier(Context context){
        String identifier = "000000000000";
        
        try{
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            
            // A null TelephonyManager keeps the twelve-zero default. A MAC address such as
            // "aa:bb:cc:dd:ee:ff" is appended as "aabbccddeeff".
            identifier = tm != null ? tm.getDeviceId() : "000000000000";
            
            WifiInfo wi = wm == null ? null : wm.getConnectionInfo();
            
            if(wi != null && !TextUtils.isEmpty(wi.getMacAddress()))
                {
                    identifier = identifier + wi.getMacAddress().replace(":", "");
                }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        
        // An exception keeps whatever was assigned before it. Only a null result falls back to the
        // default.
        return identifier == null ? "000000000000" : identifier;
    }
    
    public static String getMacAddress(Context context) {
        
    	String mac = null;
        
        try{
        	
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            
            // A null WifiManager or WifiInfo throws here and yields the twelve-zero string, while
            // a null MAC address leaves the result null.
            WifiInfo wi = wm.getConnectionInfo();
            
            if(wi.getMacAddress() !=null){
            	mac = wi.getMacAddress();
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
            mac = "000000000000";
        }
        
        return mac;
    }
}
