/*
 * Holds static state shared across the app for the life of the process: per-category app lists
 * that MoreAppsActivity uses as a cache, the selected category index, the list that NewApps_Parser
 * builds, and a stream copy helper.
 */
package com.midevex.hoardingshipphotoframes.app;

import android.graphics.Bitmap;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Utils {
    /**
     * This is a separate list from MoreAppsActivity.appsList1.
     */
    public static List<App> appsList1 = new ArrayList<App>();

    /**
     * Each category has a top list and a bottom list. LoadApps.onPostExecute fills them and
     * MoreAppsActivity.onCreate reads them, so once filled, later visits reuse them without going
     * to the network.
     */
    public static ArrayList<App> lwpArrayList1 = new ArrayList<App>();
    public static ArrayList<App> lwpArrayList2 = new ArrayList<App>();

    public static ArrayList<App> pfList1 = new ArrayList<App>();
    public static ArrayList<App> pfList2 = new ArrayList<App>();

    public static ArrayList<App> toolsList1 = new ArrayList<App>();
    public static ArrayList<App> toolsList2 = new ArrayList<App>();

    public static ArrayList<App> psList1 = new ArrayList<App>();
    public static ArrayList<App> psList2 = new ArrayList<App>();

    public static ArrayList<App> gamesList1 = new ArrayList<App>();
    public static ArrayList<App> gamesList2 = new ArrayList<App>();

    public static ArrayList<App> moreList = new ArrayList<App>();

    public static boolean scrollUpBool = false;
    /**
     * Chooses the category in MoreAppsActivity: 0 live wallpapers, 1 tools, 2 photo suits, 3 photo
     * frames, 4 games, 5 more apps.
     */
    public static int select;
    /**
     * NewApps_Parser replaces this list at each opening apps tag and then appends to it.
     */
    public static ArrayList<App> lastAppList = new ArrayList<App>();
    public static Bitmap gallbmp;


    /**
     * Copies in 1024-byte chunks until read returns -1. Only count bytes are written, because the
     * last read can fill the buffer only partly: 2500 bytes are written as 1024, 1024 and 452.
     * Neither stream is closed or flushed, so the caller stays responsible for both.
     */
    public static void CopyStream(InputStream is, OutputStream os) {

        try {
            final int buffer_size = 1024;
            byte[] bytes = new byte[buffer_size];
            for (; ; ) {
                int count = is.read(bytes, 0, buffer_size);

                if (count == -1)
                    break;
                os.write(bytes, 0, count);
            }
        } catch (Exception ex) {
            // The caller learns of a copy cut short, instead of keeping a truncated file.
            throw new RuntimeException(ex);
        }
    }

}
