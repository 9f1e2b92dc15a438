/*
 * Fetches the radio station list on a background thread and delivers it once to a listener on the
 * main thread. run() makes a synchronous request, and getStationFromXml turns the XML body into
 * stations that carry only stationid and arsenalstationid. Those are joined with the stations held
 * by CTVDataManager by matching arsenalstationid to channel id, and the merged list is passed to
 * dispatchResult. The listener must be set before start(), because dispatchResult reads it on the
 * main thread and clears it after the first delivery.
 */
package com.zenbezo.cellcomtvsdk.threads.volume;

import android.text.TextUtils;
import android.util.Xml;

import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.data.CTVDataManager;
import com.zenbezo.cellcomtvsdk.models.volume.CTVRadioStation;
import com.zenbezo.cellcomtvsdk.network.volume.controller.CTVGetAllRadioStationsController;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class FetchAllRadioStation extends Thread
{
    private static final String TAG = FetchAllRadioStation.class.getSimpleName();
    private FetchAllRadioStationListener mListener;

    public interface FetchAllRadioStationListener
    {
        void onFetchAllRadioStationsComplete(List<CTVRadioStation> radioStations);
    }

    /**
     * Adds the station only when its channel URL is non-empty (TextUtils.isEmpty also treats null
     * as empty) and the list does not already contain an equal station according to
     * CTVRadioStation.equals.
     */
    private void addRadioStation(List<CTVRadioStation> radioStationList, CTVRadioStation radioStation)
    {
        if (!TextUtils.isEmpty(radioStation.getChannel().getUrl()) && !radioStationList.contains(radioStation))
        {
            radioStationList.add(radioStation);
        }
    }

    public void setListener(FetchAllRadioStationListener listener)
    {
        mListener = listener;
    }

    @Override
    public void run()
    {
        CTVRadioStation mCurrRS;
        List<CTVRadioStation> mRsList;
        List<CTVRadioStation> radioStationArrayList;

        // Created before the try block so that the catch path still dispatches whatever was
        // collected before the exception.
        radioStationArrayList = new ArrayList<>();

        try
        {
            CTVGetAllRadioStationsController controller = new CTVGetAllRadioStationsController();
            ResponseBody responseBody = controller.startSync();

            // A missing body is reported as null rather than as an empty list, so the listener can
            // tell a failed request from an empty result.
            if (responseBody == null)
            {
                dispatchResult(null);
                return;
            }

            mRsList = getStationFromXml(responseBody);
            // A null result here means parsing failed, and the empty list is then dispatched.
            if (mRsList != null)
            {
                // For each known station, the first parsed entry whose arsenalstationid equals the
                // station's channel id supplies stationId and arsenalstationid; the channel and
                // program list come from the local station.
                for (CTVRadioStation station : CTVDataManager.getInstance().getRadioStations())
                {
                    for (CTVRadioStation radioStation : mRsList)
                    {
                        if (!radioStation.getArsenalstationid().equals(station.getChannelId()))
                        {
                            continue;
                        }

                        mCurrRS = new CTVRadioStation(station.getChannel());
                        mCurrRS.setProgrammList(station.getProgramList());
                        mCurrRS.setStationId(radioStation.getStationId());
                        mCurrRS.setArsenalstationid(radioStation.getArsenalstationid());

                        addRadioStation(radioStationArrayList, mCurrRS);
                        break;
                    }

                    // This runs after the inner loop whether or not a match was found, offering a
                    // channel-only copy of the station as well.
                    addRadioStation(radioStationArrayList, new CTVRadioStation(station.getChannel()));
                }
            }
        }
        catch (Exception e)
        {
            // Failures are only logged; control falls through so the listener still gets called.
            CTVLogUtils.e(TAG, "Failed to retrieve Radio Stations: " + e.getMessage());
        }

        dispatchResult(radioStationArrayList);
    }

    /**
     * Reads the whole body into a string, which consumes it, then walks it with a pull parser. For
     * example,
     * "<station><stationid>7</stationid><arsenalstationid>12</arsenalstationid></station>" yields
     * one station with stationId "7" and arsenalstationid "12". Returns null on an IO or XML
     * error.
     */
    private List<CTVRadioStation> getStationFromXml(ResponseBody body)
    {
        List<CTVRadioStation> myStations = null;
        CTVRadioStation radioStation = null;

        try
        {
            String xmlValue = body.string();

            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xmlValue));
            int event = parser.getEventType();

            while (event != XmlPullParser.END_DOCUMENT)
            {
                String name = null;
                switch (event)
                {
                    case XmlPullParser.START_DOCUMENT:
                        // The list is allocated only when START_DOCUMENT is seen, which is why the
                        // END_TAG branch checks it for null.
                        myStations = new ArrayList<>();
                        break;
                    case XmlPullParser.START_TAG:
                        name = parser.getName();

                        if (name.equals("station"))
                        {
                            radioStation = new CTVRadioStation();
                        }
                        else if (radioStation != null)
                        {
                            if (name.equals("stationid"))
                            {
                                // nextText() leaves the parser on the matching end tag, so the
                                // parser.next() at the bottom of the loop moves past it.
                                radioStation.stationId = parser.nextText();
                            }
                            else if (name.equals("arsenalstationid"))
                            {
                                radioStation.arsenalstationid = parser.nextText();
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        name = parser.getName();
                        if (name.equalsIgnoreCase("station")
                                && myStations != null
                                && radioStation != null)
                        {
                            // A station is added on its closing tag, so a station that is never
                            // closed is not returned.
                            myStations.add(radioStation);
                        }
                        break;
                }

                event = parser.next();
            }
        }
        catch (IOException | XmlPullParserException e)
        {
            e.printStackTrace();
            myStations = null;
        }

        return myStations;
    }

    /**
     * Posts to the main handler so the callback runs on the main thread. Clearing mListener after
     * the call makes any later dispatch a no-op.
     */
    private void dispatchResult(final List<CTVRadioStation> radioStations)
    {
        CellcomTvSDK.getMainHandler().post(new Runnable()
        {
            @Override
            public void run()
            {
                if (null != mListener)
                {
                    mListener.onFetchAllRadioStationsComplete(radioStations);
                    mListener = null;
                }
            }
        });
    }
}
