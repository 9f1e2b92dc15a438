/*
 * Starts a series recording from one EPG program in two network steps. startSeriesRecordingRequest
 * resolves the scheduler channel id and program id from the dot-separated program id, then runs
 * CTVRecordProgramController to obtain a showing id. parseResponse passes that id with the
 * subscriber id to CTVStartSeriesRecordingController. Each final outcome calls the listener once
 * and then clears it, so any later callback is dropped.
 */
package com.zenbezo.cellcomtvsdk.data.npvr;

import android.text.TextUtils;

import com.zenbezo.cellcomtvsdk.data.CTVPreferencesManager;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.exceptions.CTVPrivateNetworkException;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.models.CTVEPGProgram;
import com.zenbezo.cellcomtvsdk.models.CTVSubscribedChannel;
import com.zenbezo.cellcomtvsdk.models.responses.CTVRecordProgramResponse;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.network.controllers.private_api.CTVRecordProgramController;
import com.zenbezo.cellcomtvsdk.network.controllers.private_api.CTVStartSeriesRecordingController;

public class CTVRecordSeriesRequest implements ICTVResponse {

	private RecordSeriesCallbacks mListener;
	private CTVSubscribedChannel mChannel;
	private CTVEPGProgram mProgram;
	private String mSchedulerChannelId;
	private String mVideoQuality;
	private String mProgramID;

	public CTVRecordSeriesRequest (CTVSubscribedChannel channel, CTVEPGProgram program) {
		mChannel = channel;
		mProgram = program;
	}

	public void setListener (RecordSeriesCallbacks listener) {
		mListener = listener;
	}

	public void startSeriesRecordingRequest () {
		// The first dot-separated part of the program id must equal the channel id for the
		// channel's scheduler channel id to be taken; otherwise mSchedulerChannelId stays null.
		String[] parts = mProgram.getProgramId().split("\\.");

		if (parts != null) {
			String programChannelId = parts[0];

			if (mChannel.getChannelId().equals(programChannelId)) {
				if (!TextUtils.isEmpty(mChannel.getChannel().getAttributes().getSchedulerChannelId())) {
					mSchedulerChannelId = mChannel.getChannel().getAttributes().getSchedulerChannelId();
				}
			}
		}

		String[] programIDSplitString = mProgram.getProgramId().split("\\.");
		if (programIDSplitString != null) {
			// Uses the last dot-separated part, e.g. 101.5001 gives 5001, or the whole id when it
			// has no dots.
			mProgramID = programIDSplitString[programIDSplitString.length - 1];
		}

		if (mProgram.getAttributes().getVideoQuality() != null && mProgram.getAttributes().getVideoQuality().size() > 0) {
			mVideoQuality = mProgram.getAttributes().getVideoQuality().get(0);
		}

		// Failure code 2 is reported when no scheduler channel id was resolved, and no network
		// call is made.
		if (TextUtils.isEmpty(mSchedulerChannelId)) {
			if (mListener != null) {
				mListener.onSeriesRecordFailed(mChannel, mProgram, 2);
				mListener = null;
			}
		} else {
			CTVRecordProgramController controller = new CTVRecordProgramController(mSchedulerChannelId, mProgramID);
			controller.setListener(this);
			controller.start();
		}
	}

	@Override
	public void onSuccess (CTVResponse response) {
		switch (response.getResponseType()) {
			case RECORD_PROGRAM:
				CTVRecordProgramResponse res = (CTVRecordProgramResponse) response.getResponse();
				parseResponse(res);
				break;
			// The series recording has started: success is reported and the listener dropped, so
			// no second outcome reaches it.
			case START_SERIES_RECORDING:
				if (mListener != null) {
					mListener.onSeriesRecorded(mChannel, mProgram);
					mListener = null;
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onError (CTVResponseType responseType, Throwable error) {
		if (mListener != null) {
			// Errors other than CTVPrivateNetworkException, including a null error, report code 0.
			int errorCode = 0;

			if (error != null && error instanceof CTVPrivateNetworkException) {
				CTVPrivateNetworkException privateNetworkException = (CTVPrivateNetworkException) error;
				errorCode = privateNetworkException.getErrorCode();
			}

			mListener.onSeriesRecordFailed(mChannel, mProgram, errorCode);
			mListener = null;
		}
	}

	private void parseResponse (CTVRecordProgramResponse response) {

		String showingID = response.getShowingID();

		// Only the subscriber id and showing id are sent in this step; a response without a
		// showing id fails with local code 1.
		if (showingID != null) {
			CTVStartSeriesRecordingController controller =
					new CTVStartSeriesRecordingController(CTVPreferencesManager.getInstance().getSubscriberId(), showingID);
			controller.setListener(this);
			controller.start();
		} else {
			if (mListener != null) {
				mListener.onSeriesRecordFailed(mChannel, mProgram, 1);
				mListener = null;
			}
		}
	}

	public interface RecordSeriesCallbacks {
		void onSeriesRecorded (CTVSubscribedChannel channel, CTVEPGProgram program);

		void onSeriesRecordFailed (CTVSubscribedChannel channel, CTVEPGProgram program, int errorCode);
	}
}
