/*
 * Collects settings for an error dialog through a chained builder and turns them into the argument
 * Bundle of a dialog fragment. Callers set only the values they need, then call build, which
 * creates the fragment and attaches the arguments. Optional values are written only when set, so
 * the dialog sees a missing key rather than a null or zero.
 */
package com.zenbezo.cellcomtv.factory;

import android.os.Bundle;

import com.zenbezo.cellcomtv.enums.ErrorType;
import com.zenbezo.cellcomtv.fragments.dialogs.CTVAbsErrorDialogFragment;
import com.zenbezo.cellcomtv.fragments.dialogs.CTVErrorNumberDialogFragment;
import com.zenbezo.cellcomtvsdk.enums.CTVErrorNumber;
import com.zenbezo.cellcomtvsdk.models.CTVEPGProgram;
import com.zenbezo.cellcomtvsdk.models.CTVRecording;
import com.zenbezo.cellcomtvsdk.models.CTVSubscribedChannel;

public class ErrorDialogFactory {
    public ErrorDialogFactory() {
    }

    /**
     * Fields start as null, false or 0, so build can be called without any setter and still yields
     * a dialog with those defaults.
     */
    public static class Builder {
        private ErrorType errorType;

        private CTVErrorNumber error;
        private boolean closeAfterTimer;
        private boolean isPlayerCurrentlyPlaying;
        private CTVRecording recording;
        private CTVEPGProgram program;
        private CTVSubscribedChannel subscribedChannel;
        /**
         * Zero means no image: build leaves the drawable key out in that case.
         */
        private int fullScreenImageDrawable;
        private boolean transparentBackground;

        public Builder setErrorType(ErrorType field) {
            errorType = field;
            return this;
        }

        public Builder setErrorNumber(CTVErrorNumber field) {
            error = field;
            return this;
        }

        public Builder setCloseAfterTimer(boolean field) {
            closeAfterTimer = field;
            return this;
        }

        public Builder setPlayerCurrentlyPlaying(boolean field) {
            isPlayerCurrentlyPlaying = field;
            return this;
        }

        public Builder setRecording(CTVRecording field) {
            recording = field;
            return this;
        }

        public Builder setProgram(CTVEPGProgram field) {
            program = field;
            return this;
        }

        public Builder setSubscribeChannel(CTVSubscribedChannel field) {
            subscribedChannel = field;
            return this;
        }

        public Builder setFullScreenImageDrawable(int field) {
            fullScreenImageDrawable = field;
            return this;
        }

        public Builder setTransparentBackground(boolean field) {
            transparentBackground = field;
            return this;
        }

        /**
         * Every error type yields a CTVErrorNumberDialogFragment; the error type only travels in
         * the arguments. The error type and both flags are always written, even when never set.
         */
        public CTVAbsErrorDialogFragment build() {
            CTVAbsErrorDialogFragment result = new CTVErrorNumberDialogFragment();

            Bundle args = new Bundle();
            args.putSerializable("extra_key_error_type", errorType);
            args.putBoolean("extra_key_transparent_background", transparentBackground);

            // The error, recording, program and channel are added only when non-null, so the
            // dialog can test for the key's presence.
            if (error != null)
                args.putSerializable("extra_key_error_number", error);
            if (recording != null)
                args.putParcelable("extra_key_recording", recording);
            if (program != null)
                args.putParcelable("extra_key_program", program);
            if (subscribedChannel != null)
                args.putParcelable("EXTRA_KEY_SUBSCRIBE_CHANNEL", subscribedChannel);
            if (fullScreenImageDrawable != 0)
                args.putInt("extra_key_full_screen_image_drawable", fullScreenImageDrawable);
            args.putBoolean("extra_key_error_dismiss_timer", closeAfterTimer);
            args.putBoolean("extra_key_player_is_currently_playing", isPlayerCurrentlyPlaying);

            // The values go in as fragment arguments, which Android keeps when it recreates the
            // fragment, rather than into fields that would be lost.
            result.setArguments(args);

            return result;
        }
    }
}
