/*
 * Collects a nine-digit ID number and a ten-digit phone number typed on an on-screen keyboard, and
 * submits them to the activity-scoped OTPActivityViewModel. The keyboard callbacks edit whichever
 * field `selectedField` names, and focus changes keep that value and the field backgrounds in
 * step. The login button checks both lengths, and the phone number through Utils, before passing
 * the values to the view model. The view model's ERROR_UNIDENTIFIED_USER step shows the
 * credentials error. `binding` is usable only between onCreateView and onDestroyView, and
 * `selectedField` only after onViewCreated.
 */
package com.zenbezo.cellcomtv.kaltura.screens.otp.otp_fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.zenbezo.cellcomtv.R
import com.zenbezo.cellcomtv.databinding.OtpIdentifyFragmentBinding
import com.zenbezo.cellcomtv.kaltura.screens.otp.OTPActivity
import com.zenbezo.cellcomtv.kaltura.screens.otp.OTPActivityViewModel
import com.zenbezo.cellcomtv.kaltura.utils.Utils
import com.zenbezo.cellcomtv.views.CTVKeyboardOTP
import com.zenbezo.cellcomtv.views.CTVTextViewWithError
import com.zenbezo.cellcomtvsdk.kaltura.managers.KDataManager

class OTPIdentifyFragment : Fragment(), View.OnClickListener, View.OnFocusChangeListener,
    CTVKeyboardOTP.OTPKeyboardCallbacks, CTVTextViewWithError.OnTextChanged, OTPInterface {

    val TAG: String? = OTPIdentifyFragment::class.simpleName

    private val PHONE_NUMBER_LENGTH = 10
    private val ID_NUMBER_LENGTH = 9
    private var _binding: OtpIdentifyFragmentBinding? = null

    /**
     * Throws if read before onCreateView or after onDestroyView clears `_binding`.
     */
    private val binding get() = _binding!!

    private lateinit var activityViewModel: OTPActivityViewModel
    /**
     * Uninitialized until onViewCreated, so calling a keyboard callback or getSelectedTextField
     * earlier throws.
     */
    private lateinit var selectedField: OTPActivity.SelectedField

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = OtpIdentifyFragmentBinding.inflate(inflater, container, false)

        // Scoping to the activity shares one view model with OTPActivity. If `activity` is null,
        // `activityViewModel` stays uninitialized and the observe call below throws.
        activity?.let {
            activityViewModel = ViewModelProvider(it).get(OTPActivityViewModel::class.java)
        }

        // Using viewLifecycleOwner removes the observer with the view, so showError never touches
        // a cleared binding. Every other step is ignored here.
        activityViewModel.stepInProcess.observe(viewLifecycleOwner) {
            when (it) {
                OTPActivityViewModel.FlowStepOTP.ERROR_UNIDENTIFIED_USER -> {
                    showError()
                }
                else -> {
                }
            }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListeners()
        initViewContents()

        // Field lengths match the constants that the focus and login checks compare against.
        binding.userIdNumber.setMaxTextLength(ID_NUMBER_LENGTH)
        binding.userPhoneNumber.setMaxTextLength(PHONE_NUMBER_LENGTH)
        // Starts as BOTTOM_FIELD. The ID field's focus request below runs after initListeners has
        // registered onFocusChange, which sets TOP_FIELD when that field gains focus.
        selectedField = OTPActivity.SelectedField.BOTTOM_FIELD

        binding.userIdNumber.requestFocus()
        getKeyboardFocus(5)
    }

    private fun initListeners() {
        binding.userIdNumber.setOnClickListener(this)
        binding.userPhoneNumber.setOnClickListener(this)
        binding.loginButton.setOnClickListener(this)
        binding.alternateLoginOption.setOnClickListener(this)

        binding.userIdNumber.setOnFocusChangeListener(this)
        binding.userPhoneNumber.setOnFocusChangeListener(this)
        binding.loginButton.setOnFocusChangeListener(this)
        binding.alternateLoginOption.setOnFocusChangeListener(this)

        binding.userIdNumber.setListenerTxtChanged(this)
        binding.userPhoneNumber.setListenerTxtChanged(this)

        // From the ID field, focus skips to the login button when the phone already has all 10
        // digits. Otherwise it goes to the phone field, and the keyboard is refocused with 0, the
        // same value that clicking the phone field uses.
        binding.userIdNumber.setListener {
            if (binding.userPhoneNumber.textLength == PHONE_NUMBER_LENGTH) {
                binding.loginButton.requestFocus()
            } else {
                binding.userPhoneNumber.requestFocus()
                getKeyboardFocus(0)
            }
        }
        // From the phone field, focus moves on only when the ID is complete. Otherwise it stays
        // put.
        binding.userPhoneNumber.setListener {
            if (binding.userIdNumber.textLength == ID_NUMBER_LENGTH) {
                binding.loginButton.requestFocus()
            }
        }
    }

    /**
     * All visible texts, hints and per-field error messages are looked up by key in the
     * KDataManager dictionary.
     */
    private fun initViewContents() {
        binding.mainTitle.text = KDataManager.getInstance().getDictionary("otp_login_page_title")
        binding.subTitle.text = KDataManager.getInstance().getDictionary("otp_login_page_sub_title")
        binding.wrongCredentialsError.text =
            KDataManager.getInstance().getDictionary("otp_login_page_credentials_error")
        binding.loginButton.text = KDataManager.getInstance().getDictionary("otp_login_page_button")
        binding.alternateLoginOption.text =
            KDataManager.getInstance().getDictionary("otp_login_page_with_username_and_password")

        binding.userIdNumber.textField.hint = KDataManager.getInstance()
            .getDictionary("otp_login_page_id_hint")
        binding.userPhoneNumber.textField.hint = KDataManager.getInstance()
            .getDictionary("otp_login_page_phone_number_hint")
        binding.userIdNumber.errorField.text = KDataManager.getInstance()
            .getDictionary("otp_login_page_id_error")
        binding.userPhoneNumber.errorField.text = KDataManager.getInstance()
            .getDictionary("otp_login_page_phone_number_error")
    }

    /**
     * Reveals the credentials banner and returns focus to the ID field. The cast fails if the
     * fragment is hosted by any activity other than OTPActivity.
     */
    private fun showError() {
        binding.wrongCredentialsError.visibility = View.VISIBLE
        binding.userIdNumber.requestFocus()
        (activity as OTPActivity).getKeyboardDeleteFocus()
    }

    override fun getLayoutType(): OTPActivityViewModel.LayoutScreenType {
        return OTPActivityViewModel.LayoutScreenType.LeftBigScreen
    }

    override fun needKeyboard(): Boolean {
        return true
    }

    override fun getTitle(): String {
        // Returns the literal string without a dictionary lookup.
        return "otp_login_title"
    }

    /**
     * Records the selection first, so keyboard input is routed correctly even if `context` is null
     * and the backgrounds are not repainted. NONE paints both fields as not focused.
     */
    private fun setSelectedTextField(selected: OTPActivity.SelectedField) {
        selectedField = selected
        context?.let { ctx ->
            when (selected) {
                OTPActivity.SelectedField.TOP_FIELD -> {
                    binding.userIdNumber.mainText
                        .background = ContextCompat.getDrawable(ctx, R.drawable.ctv_otp_text_view_focused)
                    binding.userPhoneNumber.mainText
                        .background = ContextCompat.getDrawable(ctx, R.drawable.ctv_otp_text_view_not_focused)
                }
                OTPActivity.SelectedField.BOTTOM_FIELD -> {
                    binding.userPhoneNumber.mainText
                        .background = ContextCompat.getDrawable(ctx, R.drawable.ctv_otp_text_view_focused)
                    binding.userIdNumber.mainText
                        .background = ContextCompat.getDrawable(ctx, R.drawable.ctv_otp_text_view_not_focused)
                }
                OTPActivity.SelectedField.NONE -> {
                    binding.userIdNumber.mainText
                        .background = ContextCompat.getDrawable(ctx, R.drawable.ctv_otp_text_view_not_focused)
                    binding.userPhoneNumber.mainText
                        .background = ContextCompat.getDrawable(ctx, R.drawable.ctv_otp_text_view_not_focused)
                }
                else -> {
                }
            }
        }
    }

    private fun getKeyboardFocus(number: Int) {
        (activity as OTPActivity).getKeyboardFocus(number)
    }

    /**
     * Views are matched by identity against the binding's children.
     */
    override fun onClick(v: View?) {
        when (v) {
            binding.userIdNumber -> {
                getKeyboardFocus(5)
            }
            binding.userPhoneNumber -> {
                getKeyboardFocus(0)
            }
            binding.loginButton -> {
                // Validation runs before the waiting check, so field errors show even while a
                // request is pending. While isWaiting() is true, presses send nothing.
                if (isCredentialsLengthValidated()) {
                    //signIn
                    if (!activityViewModel.isWaiting()) {
                        val id = binding.userIdNumber.text
                        val phone = binding.userPhoneNumber.text
                        activityViewModel.onUserDetailFormValidData(id, phone)
                    }
                }
            }
            binding.alternateLoginOption -> {
               activityViewModel.goToOldLogin()
            }
            else -> {
            }
        }
    }

    /**
     * A field that loses focus while partly filled shows its error. For example, 5 ID digits fall
     * in 1..8 and trigger it, while 0 or 9 digits do not.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (v) {
            binding.userIdNumber -> {
                if (hasFocus) {
                    setSelectedTextField(OTPActivity.SelectedField.TOP_FIELD)
                } else {
                    if (binding.userIdNumber.textLength in 1..(ID_NUMBER_LENGTH - 1)) {
                        binding.userIdNumber.showError()
                    }
                    // Paints the highlighted background if this field is still the selected one.
                    // If another field or a button then gains focus, setSelectedTextField repaints
                    // over it.
                    if (selectedField == OTPActivity.SelectedField.TOP_FIELD) {
                        context?.let { ctx ->
                            binding.userIdNumber.mainText
                                .background = ContextCompat.getDrawable(ctx, R.drawable.ctv_otp_text_view_highlighted)
                        }
                    }
                }
            }
            binding.userPhoneNumber -> {
                if (hasFocus) {
                    setSelectedTextField(OTPActivity.SelectedField.BOTTOM_FIELD)
                } else {
                    if (binding.userPhoneNumber.textLength in 1..(PHONE_NUMBER_LENGTH - 1)) {
                        binding.userPhoneNumber.showError()
                    }
                    if (selectedField == OTPActivity.SelectedField.BOTTOM_FIELD) {
                        context?.let { ctx ->
                            binding.userPhoneNumber.mainText
                                .background = ContextCompat.getDrawable(ctx, R.drawable.ctv_otp_text_view_highlighted)
                        }
                    }
                }
            }
            // Selecting NONE makes the keyboard callbacks ignore input while a button has focus.
            binding.loginButton, binding.alternateLoginOption -> {
                if (hasFocus) {
                    setSelectedTextField(OTPActivity.SelectedField.NONE)
                }
            }
            else -> {
            }
        }
    }

    /**
     * Appends the key to the selected field's text. For example, "123" and "4" give "1234". With
     * NONE selected, input is dropped.
     */
    override fun onCharEntered(aChar: String) {
        when (selectedField) {
            OTPActivity.SelectedField.TOP_FIELD -> {
                binding.userIdNumber.mainText.text =
                    "" + binding.userIdNumber.mainText.text + aChar
            }
            OTPActivity.SelectedField.BOTTOM_FIELD -> {
                binding.userPhoneNumber.mainText.text =
                    "" + binding.userPhoneNumber.mainText.text + aChar
            }
            else -> {
            }
        }
    }

    /**
     * dropLast(1) on empty text leaves it empty, so deleting never fails.
     */
    override fun onCharDeleted() {
        when (selectedField) {
            OTPActivity.SelectedField.TOP_FIELD -> {
                binding.userIdNumber.mainText.text =
                    binding.userIdNumber.mainText.text.dropLast(1)
            }
            OTPActivity.SelectedField.BOTTOM_FIELD -> {
                binding.userPhoneNumber.mainText.text =
                    binding.userPhoneNumber.mainText.text.dropLast(1)
            }
            else -> {
            }
        }
    }

    /**
     * Clears only the selected field. The other field keeps its text.
     */
    override fun onCharClears() {
        when (selectedField) {
            OTPActivity.SelectedField.TOP_FIELD -> {
                binding.userIdNumber.mainText.text = ""
            }
            OTPActivity.SelectedField.BOTTOM_FIELD -> {
                binding.userPhoneNumber.mainText.text = ""
            }
            else -> {
            }
        }
    }

    override fun isTextFieldFocus(): Boolean {
        return (binding.userPhoneNumber.hasFocus() || binding.userIdNumber.hasFocus())
    }

    override fun getSelectedTextField(): OTPActivity.SelectedField {
        return selectedField
    }

    /**
     * Both fields are always checked, so both errors can appear together. For example, 8 ID digits
     * with a valid phone shows the ID error and returns false. A 10-digit phone that Utils rejects
     * shows the phone error and returns false even when the ID is complete.
     */
    private fun isCredentialsLengthValidated(): Boolean {
        val idNumberOK = binding.userIdNumber.textLength == ID_NUMBER_LENGTH
        if (!idNumberOK) {
            binding.userIdNumber.showError()
        }
        return if (binding.userPhoneNumber.textLength == PHONE_NUMBER_LENGTH &&
            Utils.validatePhoneToCall(binding.userPhoneNumber.text)
        ) {
            idNumberOK
        } else {
            binding.userPhoneNumber.showError()
            false
        }
    }

    /**
     * Any text change hides the credentials banner. INVISIBLE keeps its layout space, so the
     * fields do not shift.
     */
    override fun onTextChanged() {
        binding.wrongCredentialsError.visibility = View.INVISIBLE
    }

    /**
     * Releases the view hierarchy. The fragment instance may outlive it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        fun newInstance() = OTPIdentifyFragment()
    }
}
