/*
 * Shows an email-and-password login form inside the OTP flow. The email is checked against the
 * platform email pattern and the password against a fixed length, both when a field loses focus
 * and when login is clicked. Valid credentials go to a new OTPManager only when a connection is
 * available. The fragment shares the activity-scoped OTPActivityViewModel: it watches
 * stepInProcess to reveal the wrong-credentials message and asks the view model to move to the
 * reset-code, identify or lock-error steps. Separately, CTVMusicManager callbacks set one flag per
 * loading stage, and checkAllLoadingComplete fires the login callback once the overall-fetch flag
 * and the music stages agree.
 */
package com.zenbezo.cellcomtv.kaltura.screens.otp.otp_fragment

import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.zenbezo.cellcomtv.R
import com.zenbezo.cellcomtv.data.VolumeDataManager
import com.zenbezo.cellcomtv.databinding.OtpOldUsernameLoginFragmentBinding
import com.zenbezo.cellcomtv.fragments.LoginFragment
import com.zenbezo.cellcomtv.kaltura.screens.otp.OTPActivityViewModel
import com.zenbezo.cellcomtvsdk.data.CTVMusicManager
import com.zenbezo.cellcomtvsdk.enums.CTVVolumeErrorType
import com.zenbezo.cellcomtvsdk.kaltura.enums.KalturaConstants
import com.zenbezo.cellcomtvsdk.kaltura.managers.FireBaseAnalyticsManager
import com.zenbezo.cellcomtvsdk.kaltura.managers.KDataManager
import com.zenbezo.cellcomtvsdk.kaltura.managers.OTPManager
import com.zenbezo.cellcomtvsdk.models.volume.CTVAbsMusicAsset
import com.zenbezo.cellcomtvsdk.models.volume_response.CTVMusicContentType
import com.zenbezo.cellcomtvsdk.network.CTVConnectivityManager

class OTPUsernameLoginFragment : Fragment(), View.OnClickListener,
    View.OnFocusChangeListener, OTPInterface, CTVMusicManager.OnMusicManagerCallback,
    CTVMusicManager.FavoritesCallback {
    val TAG: String = OTPUsernameLoginFragment::class.java.simpleName

    /**
     * Exact character count that isValidPassword accepts. The password field takes numeric input
     * only, so in practice a valid entry is eight digits.
     */
    private val PASSWORD_LENGTH = 8

    /**
     * Nulled in onDestroyView so the view tree is not kept after the view is gone. The binding
     * getter below throws if it is read outside the span between onCreateView and onDestroyView.
     */
    private var _binding: OtpOldUsernameLoginFragmentBinding? = null
    /**
     * Set in onViewCreated from the activity scope, so it must exist before onClick reads it.
     */
    private lateinit var activityViewModel: OTPActivityViewModel

    override fun getTitle() = "otp_login_title"

    override fun getLayoutType() = OTPActivityViewModel.LayoutScreenType.LeftBigScreen

    override fun needKeyboard() = false

    private val binding get() = _binding!!

    companion object {
        @JvmStatic
        fun newInstance() = OTPUsernameLoginFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = OtpOldUsernameLoginFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The activity scope lets this fragment see flow steps posted by other parts of the OTP
        // flow. The observer is tied to viewLifecycleOwner, so it stops before binding is nulled.
        activity?.let {
            activityViewModel = ViewModelProvider(it).get(OTPActivityViewModel::class.java)
            activityViewModel.stepInProcess.observe(viewLifecycleOwner, {
                if (it == OTPActivityViewModel.FlowStepOTP.ERROR_UNIDENTIFIED_USER) {
                    showError()
                }
            })
        }

        initViewContents()
        initListeners()
    }

    private fun initViewContents() {
        binding.mainTitle.text = KDataManager.getInstance().getDictionary("otp_login_page_title")
        binding.subTitle.text = KDataManager.getInstance().getDictionary("otp_old_login_subtitle")
        binding.emailField.mainText.hint = KDataManager.getInstance().getDictionary("login_email")
        binding.emailField.setError(KDataManager.getInstance().getDictionary("otp_old_login_email_error"))
        binding.passwordField.mainText.hint = KDataManager.getInstance().getDictionary("password")
        binding.passwordField.setError(KDataManager.getInstance().getDictionary("otp_old_login_password_error"))
        binding.wrongCredentialsError.text = KDataManager.getInstance().getDictionary("otp_login_page_credentials_error")
        binding.loginButton.text = KDataManager.getInstance().getDictionary("otp_login_page_button")
        binding.forgotPassword.text = KDataManager.getInstance().getDictionary("otp_old_login_forgot_password")
        binding.alternateLoginOption.text = KDataManager.getInstance().getDictionary("otp_old_login_alternate_option")
        // Changes the email input's view id after inflation, so any lookup or focus rule that uses
        // the inflated id no longer reaches this view.
        binding.emailField.mainText.id = binding.emailField.mainText.id + 101234
    }

    private fun initListeners() {
        binding.emailField.mainText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        // Numeric, masked input, which matches the digit-count check in isValidPassword.
        binding.passwordField.mainText.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD

        binding.loginButton.setOnClickListener(this)
        binding.forgotPassword.setOnClickListener(this)
        binding.alternateLoginOption.setOnClickListener(this)
        // All five views share this single focus listener, and onFocusChange tells them apart by
        // identity.
        binding.emailField.mainText.onFocusChangeListener = this
        binding.passwordField.mainText.onFocusChangeListener = this
        binding.loginButton.onFocusChangeListener = this
        binding.forgotPassword.onFocusChangeListener = this
        binding.alternateLoginOption.onFocusChangeListener = this
        binding.emailField.requestFocus()
    }

    /**
     * Swaps each input's background between the highlighted and plain drawables. On focus loss it
     * validates only a non-empty field: leaving the email field holding "abc" fails the pattern
     * and shows the error, while leaving it empty shows nothing. The validators already show the
     * error themselves, so the showError calls here repeat it.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (v) {
            binding.emailField.mainText -> {
                if (hasFocus) {
                    context?.let {
                        binding.emailField.mainText.background = ContextCompat.getDrawable(it, R.drawable.ctv_otp_text_view_highlighted)
                    }
                } else {
                    context?.let {
                        binding.emailField.mainText.background = ContextCompat.getDrawable(it, R.drawable.ctv_otp_text_view_not_focused)
                    }

                    if (binding.emailField.textLength > 0 && !isValidEmailAddress(binding.emailField.text)) {
                        binding.emailField.showError()
                    }
                }
            }
            binding.passwordField.mainText -> {
                if (hasFocus) {
                    context?.let {
                        binding.passwordField.mainText.background = ContextCompat.getDrawable(it, R.drawable.ctv_otp_text_view_highlighted)
                    }
                } else {
                    context?.let {
                        binding.passwordField.mainText.background = ContextCompat.getDrawable(it, R.drawable.ctv_otp_text_view_not_focused)
                    }

                    if (binding.passwordField.textLength > 0 && !isValidPassword(binding.passwordField.text)) {
                        binding.passwordField.showError()
                    }
                }
            }
            // When focus moves onto any of the three buttons, the soft keyboard is hidden from
            // both input fields' windows.
            binding.loginButton, binding.forgotPassword, binding.alternateLoginOption -> {
                if (hasFocus) {
                    context?.let {
                        hideSoftKeyboard(it, binding.passwordField.mainText)
                        hideSoftKeyboard(it, binding.emailField.mainText)
                    }
                }
            }
        }
    }

    private fun hideSoftKeyboard(context: Context, view: View) {
        val inputMethod = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the view's window token to find the keyboard; 0 adds no extra hide condition.
        inputMethod.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Login is ignored while the view model is waiting, and a blocked user gets the lock step
     * posted instead. Otherwise the analytics join event is logged first, even if validation then
     * fails. The email check runs before the password check, so an invalid email stops here
     * without the password error appearing. With no connection, nothing is sent and this method
     * shows no message.
     */
    override fun onClick(v: View?) {
        if (v == binding.loginButton) {
            if (!activityViewModel.isWaiting()) {
                if (activityViewModel.isUserBlocked()) {
                    activityViewModel.stepInProcess.postValue(OTPActivityViewModel.FlowStepOTP.ERROR_INSIDE_LOCK)
                } else {
                    FireBaseAnalyticsManager.getInstance().setLoginJoin()
                    val username = binding.emailField.text

                    val password = binding.passwordField.text

                    if (isValidEmailAddress(username)) {
                        if (isValidPassword(password)) {
                            if (CTVConnectivityManager.getInstance().isConnectionAvailable()) {
                                // A new manager is made for each attempt, and no result is read
                                // from the call here.
                                val otpManager = OTPManager()
                                otpManager.loginSelectedUser(username, password)
                            }
                        }
                    }
                }
            }
        } else if (v == binding.forgotPassword) {
            // The restore-password analytics event is logged before the screen changes.
            FireBaseAnalyticsManager.getInstance().setLogInEvent(KalturaConstants.FireBaseKeyAction.KEY_ACTION_LOGIN_RESTORE_PSW)
            activityViewModel.goToResetCode()
        } else if (v == binding.alternateLoginOption) {
            activityViewModel.goToIdentifyScreen()
        }
    }

    /**
     * Empty input fails before the pattern runs. A false result also shows the field's error, so
     * calling this has a visible side effect.
     */
    private fun isValidEmailAddress(input: String): Boolean {
        val isValid = input.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(input).matches()
        if (!isValid) {
            binding.emailField.showError()
        }
        return isValid
    }

    private fun isValidPassword(input: String): Boolean {
        // Counts characters only: "1234567" (seven characters) fails and shows the error, while
        // any eight characters pass.
        val isValid = input.length == PASSWORD_LENGTH
        if (!isValid) {
            binding.passwordField.showError()
        }
        return isValid
    }

    /**
     * Returns true only when both validators pass. On failure it runs each validator again and
     * calls showError for each bad field.
     */
    private fun isValidCredentials(username: String, password: String): Boolean {
        return if (isValidEmailAddress(username) && isValidPassword(password)) {
            true
        } else {
            if (!isValidEmailAddress(username)) {
                binding.emailField.showError()
            }
            if (!isValidPassword(password)) {
                binding.passwordField.showError()
            }
            false
        }
    }

    /**
     * Runs when the flow step becomes ERROR_UNIDENTIFIED_USER. It shows the single credentials
     * message, clears the per-field errors so they do not show alongside it, and puts focus back
     * on email for re-entry.
     */
    private fun showError() {
        binding.wrongCredentialsError.visibility = View.VISIBLE
        binding.emailField.hideError()
        binding.passwordField.hideError()
        binding.emailField.mainText.requestFocus()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Read in checkAllLoadingComplete, so setOnUserLoginCallback must be called before any music
     * stage can finish.
     */
    private lateinit var mOnUserLoginCallback: LoginFragment.onUserLoginCallback

    /**
     * Cleared after a failed music login, so that checkAllLoadingComplete stops waiting for the
     * music stages.
     */
    private var mNeedToCheckVolumeUser = true
    /**
     * This class only clears this flag, right after firing the callback, so each time it is set
     * the callback fires at most once.
     */
    private var mOverAllFetchLoaded = false
    /**
     * loginMusicUser needs both this flag and mVolumeBaseUrlsLoaded to be true.
     */
    private var mPreferencesLoaded = false
    private var mVolumeBaseUrlsLoaded = false
    private var mVolumeRootMenuLoaded = false
    private var mVolumeMyMusicLoaded = false
    private var mVolumeUserLoggedIn = false

    fun setOnUserLoginCallback(callback: LoginFragment.onUserLoginCallback) {
        mOnUserLoginCallback = callback
    }

    /**
     * Each success in the music chain starts the next step: base domain, then silent login, then
     * root menu, then favorites.
     */
    override fun onMusicUserLoginSuccess() {
        mVolumeUserLoggedIn = true
        CTVMusicManager.getInstance().loadMusicRootMenu()
    }

    /**
     * The music stages are no longer required, so login can still complete without them.
     */
    override fun onMusicUserLoginFailed() {
        mNeedToCheckVolumeUser = false
        checkAllLoadingComplete()
    }

    override fun onBaseDomainReceived() {
        mVolumeBaseUrlsLoaded = true
        loginMusicUser()
    }

    override fun onRootMenuSuccess() {
        mVolumeRootMenuLoaded = true
        CTVMusicManager.getInstance().getFavoritesList()
    }

    /**
     * Stores the error type on the manager. Only a favorites error counts as that stage being
     * finished; any other error leaves the chain waiting.
     */
    override fun onVolumeError(errorType: CTVVolumeErrorType?, throwable: Throwable?) {
        CTVMusicManager.getInstance().errorType = errorType

        when (errorType) {
            CTVVolumeErrorType.musicFavoritesError -> {
                mVolumeMyMusicLoaded = true
                checkAllLoadingComplete()
            }
            else -> {}
        }
    }

    override fun onAddAssetToFavorites(musicAssets: java.util.ArrayList<CTVAbsMusicAsset>?) {
        // do nothing
    }

    override fun onRemoveAssetFromFavorites(musicAssets: java.util.ArrayList<CTVAbsMusicAsset>?) {
        // do nothing
    }

    /**
     * Stores the favorites content types and marks the last music stage done.
     */
    override fun onGetAllFavoritesAssets(musicContentTypes: MutableList<CTVMusicContentType>?) {
        VolumeDataManager.getInstance().setMusicContentType(musicContentTypes)
        mVolumeMyMusicLoaded = true
        checkAllLoadingComplete()
    }

    /**
     * Suppose music is required, login and root menu are done, and favorites are still pending:
     * nothing fires yet. After onGetAllFavoritesAssets the callback fires, provided
     * mOverAllFetchLoaded is true.
     */
    private fun checkAllLoadingComplete() {
        val musicManagerLoadingComplete: Boolean = if (mNeedToCheckVolumeUser)
        {
            mVolumeUserLoggedIn && mVolumeRootMenuLoaded && mVolumeMyMusicLoaded
        } else true

        if (mOverAllFetchLoaded && musicManagerLoadingComplete) {
            if (mOnUserLoginCallback != null) {
                // Cleared before calling back, so a later stage callback cannot fire login success
                // a second time.
                mOverAllFetchLoaded = false
                mOnUserLoginCallback.onUserLoginSuccess()
            }
        }
    }

    /**
     * Called from onBaseDomainReceived. It does nothing until preferences are loaded as well.
     */
    private fun loginMusicUser() {
        if (mVolumeBaseUrlsLoaded && mPreferencesLoaded) {
            CTVMusicManager.getInstance().loginUserSilent()
        }
    }


}
