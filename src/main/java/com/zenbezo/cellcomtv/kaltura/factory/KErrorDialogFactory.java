/*
 * Assembles player error dialogs through a fluent Builder whose setters each store one field and
 * return the builder. buildUpdated picks a full-screen or semi-screen updated dialog from an
 * ErrorUpdatedPopup and hands it only the error type, error number and playing flag. build creates
 * a KErrorNumberDialogFragment and packs the other fields into its argument Bundle under fixed
 * string keys. Neither method resets the builder, so a reused builder keeps its earlier values.
 */
package com.zenbezo.cellcomtv.kaltura.factory;

import android.os.Bundle;

import com.zenbezo.cellcomtv.enums.ErrorType;
import com.zenbezo.cellcomtv.kaltura.screens.fragments.dialog.AbsUpdatedErrorDialogFragment;
import com.zenbezo.cellcomtv.kaltura.screens.fragments.dialog.ErrorUpdatedFullScreen;
import com.zenbezo.cellcomtv.kaltura.screens.fragments.dialog.ErrorUpdatedSemiScreen;
import com.zenbezo.cellcomtv.kaltura.screens.fragments.dialog.KAbsErrorDialogFragment;
import com.zenbezo.cellcomtv.kaltura.screens.fragments.dialog.KErrorNumberDialogFragment;
import com.zenbezo.cellcomtvsdk.enums.CTVErrorNumber;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KErrorsManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.models.ErrorUpdatedPopup;
import com.zenbezo.cellcomtvsdk.models.KPlayerErrorPopup;

public class KErrorDialogFactory {
    public static class Builder {
        private ErrorType errorType;
        private CTVErrorNumber error;
        private boolean transparentBackground;
        /**
         * Defaults to true, so dialogs are dismissible unless setDismissible(false) is called; the
         * other flags default to false.
         */
        private boolean isDismissible = true;
        private boolean closeAfterTimer;
        private boolean isPlayerCurrentlyPlaying;
        private KalturaMediaAsset program;
        private KalturaMediaAsset subscribedChannel;
        /**
         * Zero means no drawable, and build then leaves its key out of the arguments.
         */
        private int fullScreenImageDrawable;
        private KPlayerErrorPopup mKPlayerErrorPopUp;
        private ErrorUpdatedPopup mErrorUpdatedPopup;

        public Builder setErrorType(ErrorType errorType) {
            this.errorType = errorType;
            return this;
        }

        public Builder setDismissible(boolean dismissible) {
            isDismissible = dismissible;
            return this;
        }

        public Builder setErrorNumber(CTVErrorNumber error) {
            this.error = error;
            return this;
        }

        public Builder setCloseAfterTimer(boolean closeAfterTimer) {
            this.closeAfterTimer = closeAfterTimer;
            return this;
        }

        public Builder setPlayerCurrentlyPlaying(boolean playerCurrentlyPlaying) {
            isPlayerCurrentlyPlaying = playerCurrentlyPlaying;
            return this;
        }


        public Builder setProgram(KalturaMediaAsset program) {
            this.program = program;
            return this;
        }

        public Builder setSubscribeChannel(KalturaMediaAsset program) {
            this.subscribedChannel = program;
            return this;
        }

        public Builder setFullScreenImageDrawable(int drawable) {
            this.fullScreenImageDrawable = drawable;
            return this;
        }

        public Builder setTransparentBackground(boolean transparentBackground) {
            this.transparentBackground = transparentBackground;
            return this;
        }

        public Builder setKPlayerErrorPopUp(KPlayerErrorPopup mKPlayerErrorPopUp) {
            this.mKPlayerErrorPopUp = mKPlayerErrorPopUp;
            return this;
        }


        public Builder setErrorUpdatedPopUp(ErrorUpdatedPopup mErrorUpdatedPopup) {
            this.mErrorUpdatedPopup = mErrorUpdatedPopup;
            return this;
        }

        /**
         * Fields used only by build, such as program, subscribed channel, drawable, transparency,
         * dismissible and timer, play no part here.
         */
        public AbsUpdatedErrorDialogFragment buildUpdated() {
            AbsUpdatedErrorDialogFragment fragment = null;
            // Without a popup set on the builder, the general one from KErrorsManager is used.
            if (mErrorUpdatedPopup == null)
                mErrorUpdatedPopup = KErrorsManager.getInstance().getGeneralUncompleted();

            // Any screen type other than 1 or 2, null included, is written back as 1 on the popup
            // object itself, so e.g. a type of 5 ends up as a full-screen dialog and the popup
            // afterwards reports 1.
            if (mErrorUpdatedPopup.getScreenType() == null || (mErrorUpdatedPopup.getScreenType() != 1 && mErrorUpdatedPopup.getScreenType() != 2))
                mErrorUpdatedPopup.setScreenType(1);

            // After the normalisation above exactly one of these two branches matches: 1 gives the
            // full-screen fragment, 2 the semi-screen one.
            if (mErrorUpdatedPopup.getScreenType() != null && mErrorUpdatedPopup.getScreenType() == 1)
                fragment = ErrorUpdatedFullScreen.Companion.newInstance(mErrorUpdatedPopup);

            if (mErrorUpdatedPopup.getScreenType() != null && mErrorUpdatedPopup.getScreenType() == 2)
                fragment = ErrorUpdatedSemiScreen.Companion.newInstance(mErrorUpdatedPopup);

            fragment.setMErrorType(errorType);
            fragment.setMErrorNumber(error);
            fragment.setPlaying(isPlayerCurrentlyPlaying);

            return fragment;
        }

        public KAbsErrorDialogFragment build() {
            KErrorNumberDialogFragment fragment = new KErrorNumberDialogFragment();

            // Values reach the fragment only through this Bundle, under these exact key strings.
            Bundle args = new Bundle();
            args.putSerializable("extra_key_error_type", errorType);
            args.putBoolean("extra_key_transparent_background", transparentBackground);

            // An explicitly set error number wins; otherwise one is looked up from the popup's
            // code as a string, e.g. a code of 1234 is looked up as "1234", and if no
            // CTVErrorNumber matches, the key is left out.
            if (this.error != null) {
                args.putSerializable("extra_key_error_number", error);
            } else if (this.mKPlayerErrorPopUp != null && this.mKPlayerErrorPopUp.getCode() != null) {
                CTVErrorNumber number = CTVErrorNumber.getErrorFromNumber((this.mKPlayerErrorPopUp.getCode()).toString());
                if (number != null)
                    args.putSerializable("extra_key_error_number", number);
            }

            // The popup itself is passed along whether or not its code produced an error number.
            if (this.mKPlayerErrorPopUp != null)
                args.putParcelable("extra_key_player_kplayer_popup", this.mKPlayerErrorPopUp);


            if (program != null) {
                args.putParcelable("extra_key_program", program);
            }

            if (subscribedChannel != null) {
                // This key is upper case unlike the others, so whatever reads it must use exactly
                // this spelling.
                args.putParcelable("EXTRA_KEY_SUBSCRIBE_CHANNEL", subscribedChannel);
            }

            if (fullScreenImageDrawable != 0) {
                args.putInt("extra_key_full_screen_image_drawable", fullScreenImageDrawable);
            }

            // These three booleans are always written, so the fragment gets explicit values even
            // when their setters were never called.
            args.putBoolean("extra_key_dismissible", isDismissible);
            args.putBoolean("extra_key_error_dismiss_timer", closeAfterTimer);
            args.putBoolean("extra_key_player_is_currently_playing", isPlayerCurrentlyPlaying);

            fragment.setArguments(args);
            return fragment;
        }
    }
}
