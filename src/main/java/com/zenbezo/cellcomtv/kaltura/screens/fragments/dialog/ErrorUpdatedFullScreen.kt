/*
 * Shows an error popup as a full-screen dialog by handing the base dialog fragment the views of
 * its own inflated layout. newInstance stores the popup, onCreateView inflates the binding, and
 * initViewContent copies the popup into errorUpdated and works out mErrorNumber from its code
 * before the base class fills the views. Every view property reads from the binding, so none may
 * be used before onCreateView has run.
 */
package com.zenbezo.cellcomtv.kaltura.screens.fragments.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zenbezo.cellcomtv.databinding.ErrorUpdatedFullscreenDialogBinding
import com.zenbezo.cellcomtv.views.CTVChannelThumb
import com.zenbezo.cellcomtv.views.CTVTextView
import com.zenbezo.cellcomtv.views.FocusManageableErrorDialogFrameLayout
import com.zenbezo.cellcomtvsdk.enums.CTVErrorNumber
import com.zenbezo.cellcomtvsdk.models.ErrorUpdatedPopup

class ErrorUpdatedFullScreen : AbsUpdatedErrorDialogFragment() {

    private var _binding: ErrorUpdatedFullscreenDialogBinding? = null
    val TAG = ErrorUpdatedFullScreen::class.simpleName

    var currentErrorUpdated: ErrorUpdatedPopup? = null


    /**
     * Non-null access to _binding; throws if read while _binding is still null.
     */
    private val binding get() = _binding!!

    override var errorUpdated: ErrorUpdatedPopup? = null
    /**
     * The setters ignore their value, so these views always come from the inflated layout.
     */
    override var errorTextView: CTVTextView
        get() = binding.errorText
        set(value) {}
    override var errorCodeView: CTVTextView
        get() = binding.errocCode
        set(value) {}
    override var topTextView: CTVTextView
        get() = binding.topText
        set(value) {}
    override var buttonTextAView: CTVTextView
        get() = binding.buttonTextA
        set(value) {}
    /**
     * Nullable in the base type; this layout supplies a second button text, unlike the semi-screen
     * variant.
     */
    override var buttonTextBView: CTVTextView?
        get() = binding.buttonTextB
        set(value) {}
    override var bottomTextView: CTVTextView
        get() = binding.bottomText
        set(value) {}
    override var channelThumb: CTVChannelThumb
        get() = binding.channelThumb
        set(value) {}
    override var parentContainer: FocusManageableErrorDialogFrameLayout
        get() = binding.root
        set(value) {}

    companion object {
        /**
         * Only stores the popup on the instance; initViewContent picks it up later.
         */
        fun newInstance(errorToShow: ErrorUpdatedPopup): ErrorUpdatedFullScreen {
            val screen = ErrorUpdatedFullScreen()
            screen.currentErrorUpdated = errorToShow
            return screen
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ErrorUpdatedFullscreenDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initViewContent() {

        errorUpdated = currentErrorUpdated

        errorUpdated?.let {
            // Set before super.initViewContent so the base class sees this popup's error number;
            // with no popup, mErrorNumber is left as it was.
            mErrorNumber = CTVErrorNumber.getErrorFromNumber(errorUpdated?.errorCode.toString())
        }
        super.initViewContent()

    }

    override fun initViews(view: View?) {
    }
}
