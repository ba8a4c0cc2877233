/*
 * Does the same download-and-parse work as the first parser, but it stores its results in
 * MoreAppsActivity.appsList2. parseXmlData streams <apps>/<app> XML from the given URL. It starts
 * a new list at the root element and builds one App per <app> from its image, name and url
 * children. It adds that App when </app> closes. The loop stops at </apps> or at the end of the
 * document, errors are only logged, and the reader is closed in the finally block.
 */
package com.midevex.hoardingshipphotoframes.app;

import android.util.Log;

import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class XmlDataParser2 {
    private XmlPullParserFactory factory;
    private XmlPullParser xmlPullParser;
    private URL dataUrl;
    private URLConnection connection;
    private InputStreamReader inputStreamReader;
    private int eventType;
    private App data;
    private String rootNode,referenceNode,appicon,appname,appurl;
    private String textData;
    private boolean done=false;

    public void parseXmlData(String myUrl)
            throws Exception {

        try {
            // All five names are matched case-insensitively against each start and end tag the
            // parser reports.
            rootNode = "apps";
            referenceNode = "app";

            appicon = "image";
            appname = "name";
            appurl = "url";

            Log.i("Parsing:","Connecting to website");

            factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            xmlPullParser = factory.newPullParser();

            dataUrl = new URL(myUrl);
            connection = dataUrl.openConnection();
            connection.setUseCaches(false);
            // The 30-second limit covers establishing the connection only, not the later reads of
            // the response.
            connection.setConnectTimeout(30000);

            inputStreamReader = new InputStreamReader(
                    connection.getInputStream());
            xmlPullParser.setInput(inputStreamReader);

            Log.i("Parsing:","start parsing");
            // The first event is START_DOCUMENT; the switch handles the current event and next()
            // at the end of the loop fetches the following one.
            eventType = xmlPullParser.getEventType();
            // Setting done at </apps> ends the loop early, so trailing content after the root is
            // ignored.
            while (eventType != XmlPullParser.END_DOCUMENT && done!=true) {

                switch (eventType){

                    case XmlPullParser.START_DOCUMENT:
                        break;

                    case XmlPullParser.START_TAG:
                        try {
                            textData = xmlPullParser.getName();

                            if (textData.equalsIgnoreCase(rootNode)) {
                                // Each root element swaps in an empty list, discarding items from
                                // any earlier call.
                                MoreAppsActivity.appsList2 = new ArrayList<App>();
                            } else if (textData.equalsIgnoreCase(referenceNode)) {
                               data=new App();
                            }
                            else if (textData.equalsIgnoreCase(appicon)) {
                                // nextText() consumes the child's text through its closing tag,
                                // which is why only </app> and </apps> reach the END_TAG branch.
                                data.setImgUrl(xmlPullParser.nextText());
                            } else if (textData.equalsIgnoreCase(appname)) {
                                data.setAppName(xmlPullParser.nextText());
                            }
                            else if (textData.equalsIgnoreCase(appurl)) {
                                data.setAppUrl(xmlPullParser.nextText());
                            }
                        }
                        catch(Exception e)
                        {
                            // If the first dispatch throws, the name checks run again; the root
                            // case recreates the list and breaks out before the log call.
                            if (textData.equalsIgnoreCase(rootNode)) {
                                MoreAppsActivity.appsList2 = new ArrayList<App>();
                                break;
                            }
                            else if (textData.equalsIgnoreCase(referenceNode)) {
                                data=new App();
                            }
                            else if (textData.equalsIgnoreCase(appicon)) {
                                data.setImgUrl(xmlPullParser.nextText());
                            } else if (textData.equalsIgnoreCase(appname)) {
                                data.setAppName(xmlPullParser.nextText());
                            }
                            else if (textData.equalsIgnoreCase(appurl)) {
                                data.setAppUrl(xmlPullParser.nextText());
                            }
                            Log.e("Exception in parsing data", e.getMessage());
                        }
                        break;

                    case XmlPullParser.END_TAG:

                        // If the parser gives no name, textData keeps the name of the last tag.
                        if(xmlPullParser.getName()!=null) {
                            textData = xmlPullParser.getName();
                        }
                        if (textData.equalsIgnoreCase(referenceNode)) {
                            // The App filled since its <app> start tag is added, then the
                            // reference is set to null so the next item gets a fresh object.
                            MoreAppsActivity.appsList2.add(data);
                            data=null;
                            Log.i("Parsing:",MoreAppsActivity.appsList2.size()+"");
                        } else if (textData.equalsIgnoreCase(rootNode)) {
                            done = true;
                        }
                        break;

                    default:
                        break;

                }
                eventType = xmlPullParser.next();

            }
            Log.i("Parsing:","end parsing");
            Log.i("List size:",MoreAppsActivity.appsList2.size()+"");
        }
        catch (Exception e) {
            // Exceptions are caught here and only logged, so callers never see a failure and get
            // the partial list.
            Log.i("Parsing:","exception in parsing");
            Log.e("in XMLDataParse", e.getMessage());
        }
        finally {
            // If the stream was never opened the reader is null and nothing is closed; otherwise
            // it is released on success and on failure.
            if (inputStreamReader != null) {
                inputStreamReader.close();
            }
        }
    }

}
