/*
 * Schedules a single recording of an EPG program in two network steps. startRecordingProgram
 * derives the scheduler channel id, program id and video quality from the channel and program,
 * then starts CTVRecordProgramController. That response yields a showing id, which parseResponse
 * sends with the subscriber id to CTVMakeRecordProgramRequestController. Every success and failure
 * path clears the listener right after calling it, so it hears at most one outcome.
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
import com.zenbezo.cellcomtvsdk.network.controllers.private_api.CTVMakeRecordProgramRequestController;
import com.zenbezo.cellcomtvsdk.network.controllers.private_api.CTVRecordProgramController;

public class CTVRecordProgramRequest implements ICTVResponse {

	private RecordProgramCallbacks mListener;
	private CTVSubscribedChannel mChannel;
	private CTVEPGProgram mProgram;
	private String mSchedulerChannelId;
	private String mVideoQuality;
	private String mProgramID;

	public CTVRecordProgramRequest (CTVSubscribedChannel channel, CTVEPGProgram program) {
		mChannel = channel;
		mProgram = program;
	}

	public void setListener (RecordProgramCallbacks listener) {
		mListener = listener;
	}

	public void startRecordingProgram () {
		// The program id is dot-separated, e.g. 101.5001 gives the channel part 101. The channel's
		// scheduler channel id is used only when that part equals the channel id and the scheduler
		// id is non-empty.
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
			// The last dot-separated part becomes the program id, 5001 in the example above; an id
			// without dots is used whole.
			mProgramID = programIDSplitString[programIDSplitString.length - 1];
		}

		if (mProgram.getAttributes().getVideoQuality() != null && mProgram.getAttributes().getVideoQuality().size() > 0) {
			// Only the first listed video quality is sent; with none, null is passed on to the
			// second request.
			mVideoQuality = mProgram.getAttributes().getVideoQuality().get(0);
		}

		// Failure code 2 is reported locally when no scheduler channel id was found, and no
		// request is sent.
		if (TextUtils.isEmpty(mSchedulerChannelId)) {
			if (mListener != null) {
				mListener.onProgramRecordFailed(mChannel, mProgram, 2);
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
			// The second request succeeded, which completes the recording.
			case MAKE_RECORD_PROGRAM_REQUEST:
				if (mListener != null) {
					mListener.onProgramRecorded(mChannel, mProgram);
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
			// Errors that are not a CTVPrivateNetworkException, including a null error, report
			// code 0.
			int errorCode = 0;

			if (error != null && error instanceof CTVPrivateNetworkException) {
				CTVPrivateNetworkException privateNetworkException = (CTVPrivateNetworkException) error;
				errorCode = privateNetworkException.getErrorCode();
			}

			mListener.onProgramRecordFailed(mChannel, mProgram, errorCode);
			mListener = null;
		}
	}

	private void parseResponse (CTVRecordProgramResponse response) {
		String showingID = response.getShowingID();

		// A response without a showing id fails with local code 1 and ends the flow.
		if (showingID != null) {
			CTVMakeRecordProgramRequestController controller =
					new CTVMakeRecordProgramRequestController(CTVPreferencesManager.getInstance().getSubscriberId(), showingID, mSchedulerChannelId, mVideoQuality);
			controller.setListener(this);
			controller.start();
		} else {
			if (mListener != null) {
				mListener.onProgramRecordFailed(mChannel, mProgram, 1);
				mListener = null;
			}
		}
	}

	public interface RecordProgramCallbacks {
		void onProgramRecorded (CTVSubscribedChannel channel, CTVEPGProgram program);

		void onProgramRecordFailed (CTVSubscribedChannel channel, CTVEPGProgram program, int errorCode);
	}
}
