/*
 * Downloads an XML app feed and builds App objects from it into the shared Utils.lastAppList. A
 * pull parser walks the events. An opening apps tag starts a new list, each app tag starts an App,
 * and its image, name and url children fill that App. A closing app tag appends the App, and a
 * closing apps tag ends the loop. Errors are logged and not rethrown, and the stream is always
 * closed.
 */
package com.midevex.hoardingshipphotoframes.app;

import android.util.Log;

import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class NewApps_Parser {
    private XmlPullParser xmlPullParser;
    private InputStreamReader inputStreamReader;
    private XmlPullParserFactory factory;
    private App data;
    /**
     * Becomes true at the closing apps tag, ending the loop before END_DOCUMENT even if more
     * content follows.
     */
    private boolean done = false;
    private URL dataUrl;
    private URLConnection connection;
    private String rootNode;
    private String referenceNode;
    private String appicon;
    private String appurl;
    private String appname;
    private int eventType;
    private String textData;

    public void parseXmlData(String urlString) throws Exception {

        try {
            // The tag names below are compared with equalsIgnoreCase, so the feed's letter case
            // does not matter.
            rootNode = "apps";
            referenceNode = "app";
            appicon = "image";
            appname = "name";
            appurl = "url";
            Log.i("Parsing:", "Connecting to website");
            factory = XmlPullParserFactory.newInstance();
            // With namespace awareness, getName returns the local name without any prefix.
            factory.setNamespaceAware(true);
            xmlPullParser = factory.newPullParser();
            dataUrl = new URL(urlString);
            connection = dataUrl.openConnection();
            connection.setUseCaches(false);
            // Responses are not served from cache, and connecting gives up after 30,000 ms (30 s).
            connection.setConnectTimeout(30000);
            // InputStreamReader without a charset decodes the feed with the platform default.
            inputStreamReader = new InputStreamReader(connection.getInputStream());
            xmlPullParser.setInput(inputStreamReader);

            Log.i("Parsing:", "start parsing");
            eventType = xmlPullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT && !done) {
                switch (eventType) {

                    case XmlPullParser.START_TAG:
                        try {
                            textData = xmlPullParser.getName();
                            if (textData.equalsIgnoreCase(rootNode)) {
                                // Each opening root tag replaces the shared list, dropping
                                // whatever an earlier parse left there.
                                Utils.lastAppList = new ArrayList<>();
                            } else if (textData.equalsIgnoreCase(referenceNode)) {
                                data = new App();
                            } else if (textData.equalsIgnoreCase(appicon)) {

                                // nextText reads the child's text and leaves the parser on its
                                // END_TAG. The next() at the bottom of the loop then steps past
                                // it, so the END_TAG case sees mainly app and apps closing tags.
                                data.setImgUrl(xmlPullParser.nextText());
                            } else if (textData.equalsIgnoreCase(appname)) {

                                data.setAppName(xmlPullParser.nextText());
                            } else if (textData.equalsIgnoreCase(appurl)) {

                                data.setAppUrl(xmlPullParser.nextText());
                            }

                        } catch (Exception e) {
                            // On an exception the same dispatch is tried once more before the
                            // message is logged. An exception thrown here reaches the outer catch.
                            if (textData.equalsIgnoreCase(rootNode)) {
                                Utils.lastAppList = new ArrayList<>();
                            } else if (textData.equalsIgnoreCase(referenceNode)) {
                                data = new App();
                            } else if (textData.equalsIgnoreCase(appicon)) {

                                data.setImgUrl(xmlPullParser.nextText());
                            } else if (textData.equalsIgnoreCase(appname)) {

                                data.setAppName(xmlPullParser.nextText());
                            } else if (textData.equalsIgnoreCase(appurl)) {

                                data.setAppUrl(xmlPullParser.nextText());
                            }
                            Log.e("Exception in parsing data", e.getMessage());
                        }

                        break;
                    case XmlPullParser.END_TAG:
                        // A null name keeps the previous textData rather than clearing it.
                        if (xmlPullParser.getName() != null) {
                            textData = xmlPullParser.getName();
                        }
                        // A closing app tag appends the App built since its opening tag, then
                        // clears data for the next one.
                        if (textData.equalsIgnoreCase(referenceNode)) {
                            Utils.lastAppList.add(data);
                            data = null;
                            Log.i("Parsing:", Utils.lastAppList.size() + "");
                        } else if (textData.equalsIgnoreCase(rootNode)) {
                            done = true;
                        }
                        break;
                }
                eventType = xmlPullParser.next();
            }
            Log.i("Parsing:", "end parsing");
            Log.e("List size:", "" + Utils.lastAppList.size() + "");

        } catch (Exception ex) {
            // The failure is logged and swallowed, so the caller gets no exception and
            // Utils.lastAppList may hold only part of the feed.
            Log.i("Parsing:", "exception in parsing");
            Log.e("in XMLDataParse", ex.getMessage());
        } finally {
            // Runs after both success and failure. A failure in close is the only way this method
            // throws.
            if (inputStreamReader != null) {
                inputStreamReader.close();
            }
        }
    }
}
