/*
 * Shows an error popup in a smaller dialog layout with a single action button, on the same base
 * dialog fragment as the full-screen variant. newInstance keeps the popup, onCreateView inflates
 * the semi-screen binding, and initViewContent publishes the popup as errorUpdated and works out
 * mErrorNumber before handing over to the base class. View properties read straight from the
 * binding and can only be used once onCreateView has assigned it.
 */
package com.zenbezo.cellcomtv.kaltura.screens.fragments.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zenbezo.cellcomtv.databinding.ErrorUpdatedSemiScreenDialogBinding
import com.zenbezo.cellcomtv.views.CTVChannelThumb
import com.zenbezo.cellcomtv.views.CTVTextView
import com.zenbezo.cellcomtv.views.FocusManageableErrorDialogFrameLayout
import com.zenbezo.cellcomtvsdk.enums.CTVErrorNumber
import com.zenbezo.cellcomtvsdk.models.ErrorUpdatedPopup

class ErrorUpdatedSemiScreen : AbsUpdatedErrorDialogFragment() {

    private var _binding: ErrorUpdatedSemiScreenDialogBinding? = null
    val TAG = ErrorUpdatedSemiScreen::class.simpleName

    var currentErrorUpdated: ErrorUpdatedPopup? = null


    /**
     * Throws if read before onCreateView has assigned _binding.
     */
    private val binding get() = _binding!!

    companion object {
        fun newInstance(errorToShow: ErrorUpdatedPopup): ErrorUpdatedSemiScreen {
            val screen = ErrorUpdatedSemiScreen()
            // The popup is held only in this field until initViewContent reads it.
            screen.currentErrorUpdated = errorToShow
            return screen
        }
    }

    override var errorUpdated: ErrorUpdatedPopup? = null
    /**
     * The setters discard their value, so each view always resolves to the binding's own widget.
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
     * Always null because this layout has no second button, so the base class gets no B button
     * text view.
     */
    override var buttonTextBView: CTVTextView?
        get() = null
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

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base onCreateView result is dropped; only the semi-screen binding root is returned
        // as the view.
        super.onCreateView(inflater, container, savedInstanceState)

        _binding = ErrorUpdatedSemiScreenDialogBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun initViewContent() {

        errorUpdated = currentErrorUpdated

        errorUpdated?.let {
            // Resolved before super.initViewContent so the base class works with this popup's
            // error number; with no popup it stays unchanged.
            mErrorNumber = CTVErrorNumber.getErrorFromNumber(errorUpdated?.errorCode.toString())
        }
        super.initViewContent()

    }

    override fun initViews(view: View?) {
    }


}
