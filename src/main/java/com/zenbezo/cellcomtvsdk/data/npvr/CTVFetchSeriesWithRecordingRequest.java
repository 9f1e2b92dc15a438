/*
 * Groups a subscriber's past recordings into series for display. fetchAllSeriesWithRecordings asks
 * CTVGetSeriesRecordingsController for the subscriber's recorded series, with this object as
 * listener. onSuccess hands that list to createUpdatedSeriesWithRecordings. That method merges it
 * with the recordings given to the constructor, drops empty series, sorts, and passes the result
 * to the callback. A network error reports null instead, and the listener has to be set before the
 * fetch starts to receive either outcome.
 */
package com.zenbezo.cellcomtvsdk.data.npvr;

import android.text.TextUtils;

import com.zenbezo.cellcomtvsdk.comparators.CTVRecordingShowTimeComparator;
import com.zenbezo.cellcomtvsdk.comparators.CTVSeriesWithRecordingsNameComparator;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.models.CTVRecording;
import com.zenbezo.cellcomtvsdk.models.CTVRecordingsSeries;
import com.zenbezo.cellcomtvsdk.models.CTVRecordingsSubscriberSeries;
import com.zenbezo.cellcomtvsdk.models.CTVSeriesWithRecordings;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.controllers.private_api.CTVGetSeriesRecordingsController;

import java.util.ArrayList;
import java.util.Collections;

class CTVFetchSeriesWithRecordingRequest implements ICTVResponse {

	private CTVFetchSeriesWithRecordingRequest.OnFetchSeriesWithRecordingCallback mOnFetchSeriesWithRecordingListener;
	private ArrayList<CTVRecording> mRecordings;
	private String mSubscriberId;
	/**
	 * Holds every candidate series, from the server and built from recordings; the final list
	 * keeps only those with recordings. Both lists are created once in the constructor.
	 */
	private ArrayList<CTVSeriesWithRecordings> mSeriesTempArray;
	private ArrayList<CTVSeriesWithRecordings> mSeriesFinalArray;

	public CTVFetchSeriesWithRecordingRequest (String subscriberId, ArrayList<CTVRecording> recordings) {
		mSubscriberId = subscriberId;
		mRecordings = recordings;
		mSeriesTempArray = new ArrayList<>();
		mSeriesFinalArray = new ArrayList<>();
	}

	public void fetchAllSeriesWithRecordings () {
		CTVGetSeriesRecordingsController controller = new CTVGetSeriesRecordingsController(mSubscriberId);
		controller.setListener(this);
		controller.start();
	}

	public void setOnFetchSeriesWithRecordingListener(CTVFetchSeriesWithRecordingRequest.OnFetchSeriesWithRecordingCallback onFetchSeriesWithRecordingListener) {
		mOnFetchSeriesWithRecordingListener = onFetchSeriesWithRecordingListener;
	}

	@Override
	public void onSuccess (CTVResponse response) {
		switch (response.getResponseType()) {
			case GET_SERIES_RECORDINGS:
				// Only the GET_SERIES_RECORDINGS response is handled; other response types are
				// ignored.
				CTVRecordingsSubscriberSeries recordedSeries = (CTVRecordingsSubscriberSeries) response.getResponse();
				ArrayList<CTVRecordingsSeries> series = recordedSeries.getRecordingsSeries();
				createUpdatedSeriesWithRecordings(series);
				break;
			default:
				break;
		}
	}

	@Override
	public void onError (CTVResponseType responseType, Throwable error) {
		if (mOnFetchSeriesWithRecordingListener != null) {
			mOnFetchSeriesWithRecordingListener.onFetchSeriesWithRecordingDone(null);
		}
	}

	private void createUpdatedSeriesWithRecordings (ArrayList<CTVRecordingsSeries> series) {
		// With no recordings the method returns before the callback, so the listener is not called
		// at all.
		if (mRecordings == null || mRecordings.size() <= 0) {
			return;
		}
		CTVSeriesWithRecordings tempSeriesWithRecordings;
		CTVSeriesWithRecordings tempArraySeries;

		//first create series list from the subscribers series from GetAllRecordedSeries Response object
		for (CTVRecordingsSeries tempSeries : series) {

			//if the recorded series is not valid series - ignoring it
			if (TextUtils.isEmpty(tempSeries.getSeriesID())) {
				continue;
			}

			tempSeriesWithRecordings = new CTVSeriesWithRecordings(tempSeries);
			mSeriesTempArray.add(tempSeriesWithRecordings);
		}

		//now go over the recordings - and for each record
		for (CTVRecording recording : mRecordings) {
			//build the record series
			boolean isSerieAddedToTempArray = false;

			// A past Series recording joins the first series whose id equals the program's series
			// id. Program info, its type and its series id must be non-null here.
			if (recording.getProgramInfo().getProgramType().equals("Series") && recording.isPastRecording()) {
				for (CTVSeriesWithRecordings tempSerie : mSeriesTempArray) {

					if (recording.getProgramInfo().getSerieasId().equals(tempSerie.getSeries().getSeriesID())) {

						tempArraySeries = tempSerie;

						tempArraySeries.addRecordingToSeries(recording);
						isSerieAddedToTempArray = true;
						break;
					}
				}

				// No series matched, so a new one is built from this recording's series id, name
				// and channel, with the recording passed in as its first one; later recordings of
				// the same series id find and join it.
				if (!isSerieAddedToTempArray) {

					CTVRecordingsSeries tempRecordingSeries = new CTVRecordingsSeries();

					tempRecordingSeries.setSeriesID(recording.getProgramInfo().getSerieasId());
					if (!TextUtils.isEmpty(recording.getProgramInfo().getName())) {
						tempRecordingSeries.setName(recording.getProgramInfo().getName());
					}
					if (!TextUtils.isEmpty(recording.getChannelId())) {
						// The channel id has to be numeric text, since Integer.parseInt throws
						// NumberFormatException otherwise.
						tempRecordingSeries.setChannel(Integer.parseInt(recording.getChannelId()));
					}
					CTVSeriesWithRecordings tmepSerie = new CTVSeriesWithRecordings(tempRecordingSeries, recording, false);
					mSeriesTempArray.add(tmepSerie);
				}




				//normal recorded program
			} else if (recording.getProgramInfo().getProgramType().equals("Program") && recording.isPastRecording()) {

				// A past Program recording is added to every series with a matching series id, not
				// only the first. It is skipped where a recording with the same showing id is
				// already present, and it never creates a new series.
				for (CTVSeriesWithRecordings tempSerie : mSeriesTempArray) {

					if (recording.getProgramInfo().getSerieasId().equals(tempSerie.getSeries().getSeriesID())) {
						tempArraySeries = tempSerie;

						boolean isAlreadyAdded = false;

						for (CTVRecording recordingInSerie : tempArraySeries.getRecordings()) {

							if (recordingInSerie.getShowingId().equals(recording.getShowingId())) {
								isAlreadyAdded = true;
							}
						}
						if (!isAlreadyAdded) {
							tempArraySeries.addRecordingToSeries(recording);
						}
					}
				}
			}
		}

		//remove series with zero recordings
		for (CTVSeriesWithRecordings serie : mSeriesTempArray) {
			// Server series that no past recording matched end up empty and are dropped here.
			if (serie.getRecordings().size() > 0) {
				mSeriesFinalArray.add(serie);
			}
		}

		//order series recordings by time
		for (CTVSeriesWithRecordings seriesWithRecordings : mSeriesFinalArray) {
			Collections.sort(seriesWithRecordings.getRecordings(), new CTVRecordingShowTimeComparator(CTVRecordingShowTimeComparator.ASCENDING_DATE));
		}

		for (CTVSeriesWithRecordings seriesWithRecordings : mSeriesFinalArray) {
			Collections.sort(seriesWithRecordings.getRecordings(), new CTVRecordingShowTimeComparator(CTVRecordingShowTimeComparator.ASCENDING_DATE));
		}

		//order the final series by name
		Collections.sort(mSeriesFinalArray, new CTVSeriesWithRecordingsNameComparator());

		// The listener receives the final list object itself; on a network error it receives null,
		// so both cases reach callers.
		if (mOnFetchSeriesWithRecordingListener != null) {
			mOnFetchSeriesWithRecordingListener.onFetchSeriesWithRecordingDone(mSeriesFinalArray);
		}
	}

	public interface OnFetchSeriesWithRecordingCallback {
		void onFetchSeriesWithRecordingDone (ArrayList<CTVSeriesWithRecordings> seriesWithRecordings);
	}
}
