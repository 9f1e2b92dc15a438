/*
 * Wraps a native challenge handle. A zero handle is rejected at construction, and the handle is
 * released through JniDrmManager.DisposeChallenge when the object is finalized.
 */
package com.telvanex.drm.impl;

import com.telvanex.drm.VOCommonDrmAgent;
import com.telvanex.exceptions.VOException;
import com.telvanex.exceptions.VOStatusCode;

final class NativeChallenge implements VOCommonDrmAgent.VODrmChallenge {

	private int handle;

	protected NativeChallenge(int drmNativeChallenge) throws VOException {
		if(drmNativeChallenge == 0) {
			throw new VOException(VOStatusCode.ERROR_GENERAL_FAILURE, "failed to generate personalization challenge.");
		}
		handle = drmNativeChallenge;
	}
	
	@Override
	protected void finalize() {
		// Errors during disposal are swallowed, so finalization never propagates an exception.
		try {
			JniDrmManager.DisposeChallenge(handle);
			super.finalize();
		}catch(Throwable e){
			//nothing to be done... failed to dispose
		}
	}


}
