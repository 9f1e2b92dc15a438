/*
 * Runs a remote-driven login flow in which an OTPActivityViewModel publishes the current step and
 * the activity turns each step into a fragment swap, a device-removal screen, an error dialog, a
 * finish, or a success callback. Each shown fragment that implements OTPInterface sets the decor
 * through changeDecor: keyboard visibility, the side the vertical guideline animates toward, the
 * background image and the title key. Remote digit keys and on-screen keyboard presses go to the
 * last fragment in the fragment manager when it implements OTPKeyboardCallbacks. Loading and idle
 * states cross-fade content and spinner through delayed posts on the shared main handler, tagged
 * with stateToken so each new state cancels the pending one. Callers set the companion listener
 * and originTL before startActivity so success can be reported back.
 */
package com.zenbezo.cellcomtv.kaltura.screens.otp

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.os.HandlerCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.zenbezo.cellcomtv.R
import com.zenbezo.cellcomtv.databinding.LayoutOtpMainActivityBinding
import com.zenbezo.cellcomtv.kaltura.factory.KErrorDialogFactory
import com.zenbezo.cellcomtv.kaltura.screens.activities.KAbsBaseActivity
import com.zenbezo.cellcomtv.kaltura.screens.fragments.dialog.AbsUpdatedErrorDialogFragment
import com.zenbezo.cellcomtv.kaltura.screens.fragments.remove_devices.KRemoveDevicesFragment
import com.zenbezo.cellcomtv.kaltura.screens.otp.otp_fragment.OTPCodeFragment
import com.zenbezo.cellcomtv.kaltura.screens.otp.otp_fragment.OTPEmailChooseFragment
import com.zenbezo.cellcomtv.kaltura.screens.otp.otp_fragment.OTPErrorMessageFragment
import com.zenbezo.cellcomtv.kaltura.screens.otp.otp_fragment.OTPIdentifyFragment
import com.zenbezo.cellcomtv.kaltura.screens.otp.otp_fragment.OTPInterface
import com.zenbezo.cellcomtv.kaltura.screens.otp.otp_fragment.OTPPurchaseFragment
import com.zenbezo.cellcomtv.kaltura.screens.otp.otp_fragment.OTPResetCodeFragment
import com.zenbezo.cellcomtv.kaltura.screens.otp.otp_fragment.OTPResetCodeSuccessFragment
import com.zenbezo.cellcomtv.kaltura.screens.otp.otp_fragment.OTPTOCFragment
import com.zenbezo.cellcomtv.kaltura.screens.otp.otp_fragment.OTPUsernameLoginFragment
import com.zenbezo.cellcomtv.kaltura.screens.otp.otp_fragment.OTPWelcomeFragment
import com.zenbezo.cellcomtv.kaltura.utils.fadeIn
import com.zenbezo.cellcomtv.kaltura.utils.fadeOut
import com.zenbezo.cellcomtv.views.CTVKeyboardGeneralImageView
import com.zenbezo.cellcomtv.views.CTVKeyboardGeneralTextView
import com.zenbezo.cellcomtv.views.CTVKeyboardOTP.OTPKeyboardCallbacks
import com.zenbezo.cellcomtv.views.CTVTextView
import com.zenbezo.cellcomtvsdk.CellcomTvSDK
import com.zenbezo.cellcomtvsdk.enums.CTVLoginState
import com.zenbezo.cellcomtvsdk.kaltura.managers.KCustomConfigManager

/**
 * Serves as the keyboard's callback target as well, relaying every key to the current fragment.
 */
class OTPActivity : KAbsBaseActivity<OTPActivityViewModel>(), OTPKeyboardCallbacks {
    /**
     * Assigned in onCreate; nullable, so every use goes through a safe call, while onBackPressed
     * calls the inherited viewModel directly.
     */
    var activityViewModel: OTPActivityViewModel? = null
    lateinit private var binding: LayoutOtpMainActivityBinding
    /**
     * Passed as the fragment-manager tag when the error dialog is shown.
     */
    val TAG = OTPActivity::class.simpleName

    // ---- Animation constants
    val SHORT_ANIMATION_DURATION: Long = 250L
    val LONG_ANIMATION_DURATION: Long = 1000L
    val MEDIUM_ANIMATION_DURATION: Long = 700L
    /**
     * Endpoints of the vertical guideline animation: right-big animates 0.3 to 0.6 and left-big
     * animates 0.6 to 0.3.
     */
    val BIG_SCREEN_PERCENT = 0.6f
    val SMALL_SCREEN_PERCENT = 0.3f
    // ---------------------

    // ---- current layout state
    var currentLayoutType: OTPActivityViewModel.LayoutScreenType = OTPActivityViewModel.LayoutScreenType.None
    /**
     * Dictionary key of the title now shown; the title bar text is only rewritten when a
     * fragment's getTitle() differs from it.
     */
    var currentTitle: String = "otp_login_title"
    // ---------------------

    var runnable = CellcomTvSDK.getMainHandler()
    /**
     * Identity-only object; removeCallbacksAndMessages(stateToken) drops only posts tagged with
     * it, so changeDecor's untagged posts on the same handler survive.
     */
    private val stateToken = Any()

    /**
     * The binding is inflated before any observer is registered because every observer touches
     * binding views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LayoutOtpMainActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.otpKeyboard.setOtpKeyboardCallbacks(this)

        activityViewModel = ViewModelProvider(this).get(OTPActivityViewModel::class.java)

        // mainFrame is hidden before a new fragment goes in, so the step appears only when
        // changeDecor or a layout method fades the frame back in.
        activityViewModel?.stepInProcess?.observe(this) {
            binding.mainFrame.visibility = View.GONE
            var workingFragment: Fragment? = null

            when(it) {
                OTPActivityViewModel.FlowStepOTP.WELCOME -> {
                    workingFragment = OTPWelcomeFragment.newInstance()
                }
                OTPActivityViewModel.FlowStepOTP.PURCHASE -> {
                    workingFragment = OTPPurchaseFragment.newInstance()
                }
                OTPActivityViewModel.FlowStepOTP.IDENTIFY -> {
                    workingFragment = OTPIdentifyFragment.newInstance()
                }
                OTPActivityViewModel.FlowStepOTP.OTP_CODE -> {
                    workingFragment = OTPCodeFragment.newInstance()
                }
                OTPActivityViewModel.FlowStepOTP.TOC -> {
                    workingFragment = OTPTOCFragment.newInstance()
                }

                // This step builds and decorates its own fragment, so it skips the shared replace
                // below.
                OTPActivityViewModel.FlowStepOTP.ERROR_NEED_DELETE_DEVICE -> {
                    startKalturaRemoveDeviceFragment()
                    return@observe
                }

                OTPActivityViewModel.FlowStepOTP.LOGIN_SUCCEED -> {
                    handleLoginSuccess()
                    return@observe
                }

                OTPActivityViewModel.FlowStepOTP.CLOSE -> {
                    finish()
                    return@observe
                }

                OTPActivityViewModel.FlowStepOTP.RESET_CODE -> {
                    workingFragment = OTPResetCodeFragment.newInstance()
                }
                OTPActivityViewModel.FlowStepOTP.RESET_CODE_SUCCESS -> {
                    workingFragment = OTPResetCodeSuccessFragment.newInstance()
                }

                // Five error steps share one message fragment.
                OTPActivityViewModel.FlowStepOTP.OTP_EXPIRED,
                OTPActivityViewModel.FlowStepOTP.OTP_MAX_TRY,
                OTPActivityViewModel.FlowStepOTP.GENERAL_ERROR,
                OTPActivityViewModel.FlowStepOTP.ERROR_MOBILE_LIGHT,
                OTPActivityViewModel.FlowStepOTP.ERROR_INSIDE_LOCK ->{
                    workingFragment = OTPErrorMessageFragment.newInstance()
                }

                OTPActivityViewModel.FlowStepOTP.CHOOSE_EMAIL -> {
                    workingFragment = OTPEmailChooseFragment.newInstance()
                }

                OTPActivityViewModel.FlowStepOTP.USERNAME_LOGIN -> {
                    workingFragment = OTPUsernameLoginFragment.newInstance()
                }
                OTPActivityViewModel.FlowStepOTP.ERROR_DIALOG -> {
                    openErrorDialogFragment()
                    return@observe
                }
                else -> {

                }
            }

            // Null only when the step fell into the empty else branch, in which case the frame
            // content is left unchanged.
            workingFragment?.let {
                replaceFragment(it)
            }

        }

        // Waiting shows the loader and IDLE restores content; other values change nothing.
        activityViewModel?.screenState?.observe(this){
            when (it) {
                OTPActivityViewModel.ScreenState.Waiting -> {
                    showLoading()
                }
                OTPActivityViewModel.ScreenState.IDLE -> {
                    showIdle()
                }
                else -> {

                }
            }
        }

        // Acts as a one-shot signal: it is reset to false after handling so a redelivered true
        // does not press back again, and the false value is ignored when it arrives.
        activityViewModel?.goBack?.observe(this) {
            if (it) {
                onBackPressed()
                activityViewModel?.goBack?.postValue(false)
            }
        }

        // A user inside the block period goes straight to the lock error step; otherwise the view
        // model chooses the first step. postValue delivers on the main thread after onCreate
        // returns.
        activityViewModel?.let {
            if (it.isUserInBlockPeriod()) {
                it.stepInProcess.postValue(OTPActivityViewModel.FlowStepOTP.ERROR_INSIDE_LOCK)
            } else {
                it.startFlow()
            }
        }
    }

    /**
     * The tag lookup keeps a second error dialog from stacking on one already shown; the view
     * model's error fields are cleared after building so the next error starts from empty values.
     */
    private fun openErrorDialogFragment() {
        if (supportFragmentManager.findFragmentByTag(AbsUpdatedErrorDialogFragment.TAG) == null) {
            KErrorDialogFactory.Builder()
                .setErrorType(activityViewModel?.errorType)
                .setErrorNumber(activityViewModel?.errorNumber)
                .setErrorUpdatedPopUp(activityViewModel?.playerPopup)
                .buildUpdated().apply {
                    // The activity itself receives the dialog's callbacks.
                    listener = this@OTPActivity
                }.show(supportFragmentManager, TAG)
            activityViewModel?.errorType = null
            activityViewModel?.errorNumber = null
            activityViewModel?.playerPopup = null
        }
    }

    /**
     * The origin is reported only when originTL was set, but the activity finishes in both cases.
     */
    private fun handleLoginSuccess() {
        originTL?.let {
            listener?.onUserLoginSuccess(it)
        }
        finish()
    }

    /**
     * The fragment is marked before replaceFragment so its title bar and exceeded-devices state
     * are set before the transaction commits.
     */
    private fun startKalturaRemoveDeviceFragment() {
        val fragment = KRemoveDevicesFragment.newInstance(true)
        fragment.applyTitleBar()
        fragment.markAsExceededDevices()
        replaceFragment(fragment)

        changeDecor(fragment)
    }


    /**
     * Example: a RightBigScreen step followed by a LeftBigScreen step differs from
     * currentLayoutType, so showLeftBigScreen runs and currentLayoutType becomes LeftBigScreen; a
     * later LeftBigScreen step skips the animation. With isBack true and the same type, the frame
     * fades in at once instead of after 700 ms.
     */
    private fun changeDecor(otpDetails: OTPInterface, isBack: Boolean = false) {
        if (isKeyboardVisible() != otpDetails.needKeyboard()) {
            toggleKeyboardVisibility(otpDetails.needKeyboard())
        }

        // only if different layout type from current
        if (currentLayoutType != otpDetails.getLayoutType()) {
            when(otpDetails.getLayoutType()) {
                OTPActivityViewModel.LayoutScreenType.RightBigScreen -> {
                    showRightBigScreen()
                }
                OTPActivityViewModel.LayoutScreenType.LeftBigScreen-> {
                    showLeftBigScreen()
                }
                OTPActivityViewModel.LayoutScreenType.FragmentContentFullScreen -> {
                    showFragmentFullScreen()
                }
                else -> {

                }
            }
            currentLayoutType = otpDetails.getLayoutType()
        }
        else { // no layout change, fade in if from back stack
            if (isBack) {
                binding.mainFrame.fadeIn()
            }
        }


        if (!isBack) {
            // a new screen fades in once the layout animation is done
            CellcomTvSDK.getMainHandler().postDelayed({
                // The isGone check stops a second fade-in when a layout method has already faded
                // the frame in at the same delay.
                if (binding.mainFrame.isGone) {
                    binding.mainFrame.fadeIn()
                }
            }, MEDIUM_ANIMATION_DURATION)
        }


        // update title
        if (currentTitle != otpDetails.getTitle()) {
            // The title view is given a dictionary key, not display text.
            binding.ctvTitleBar.findViewById<CTVTextView>(R.id.login_bar_title).setTextDictionnaryKeyText(otpDetails.getTitle())
            currentTitle = otpDetails.getTitle()
        }
    }

    /**
     * changeDecor runs before commit() and commit() applies the transaction later, so the decor
     * starts moving while the frame is still hidden by the step observer. Every step is pushed
     * onto the back stack.
     */
    private fun replaceFragment(fragment: Fragment) {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
            .replace(binding.mainFrame.id, fragment)
            .addToBackStack(fragment.tag)

        if (fragment is OTPInterface) {
            changeDecor(fragment)
        }

        fragmentTransaction.commit()
    }

    /**
     * A pending Waiting state is switched to IDLE first, so the observer runs showIdle and pending
     * loader posts are cancelled.
     */
    override fun onBackPressed() {
        if (activityViewModel?.screenState?.value == OTPActivityViewModel.ScreenState.Waiting) {
            activityViewModel?.screenState?.postValue(OTPActivityViewModel.ScreenState.IDLE)
        }

        // get last view model state
        when (activityViewModel?.stepInProcess?.value) {
            OTPActivityViewModel.FlowStepOTP.WELCOME -> finish()
            OTPActivityViewModel.FlowStepOTP.IDENTIFY -> viewModel.startFlow()
            OTPActivityViewModel.FlowStepOTP.TOC -> viewModel.startFlow()
            OTPActivityViewModel.FlowStepOTP.ERROR_NEED_DELETE_DEVICE -> finish()
            OTPActivityViewModel.FlowStepOTP.RESET_CODE_SUCCESS ,
            OTPActivityViewModel.FlowStepOTP.OTP_EXPIRED,
            OTPActivityViewModel.FlowStepOTP.OTP_MAX_TRY,
            OTPActivityViewModel.FlowStepOTP.GENERAL_ERROR,
            OTPActivityViewModel.FlowStepOTP.CHOOSE_EMAIL,
            OTPActivityViewModel.FlowStepOTP.ERROR_MOBILE_LIGHT -> viewModel.startFlow()
            OTPActivityViewModel.FlowStepOTP.ERROR_INSIDE_LOCK -> finish()
            OTPActivityViewModel.FlowStepOTP.USERNAME_LOGIN -> viewModel.goToIdentifyScreen()
            else -> {
                super.onBackPressed()
            }
        }

        // The frame is hidden and then redecorated with isBack true from whatever fragment the
        // frame holds after the branch above has run.
        binding.mainFrame.visibility = View.GONE

        val targetFragment = supportFragmentManager.findFragmentById(binding.mainFrame.id)
        if (targetFragment is OTPInterface) {
            changeDecor(targetFragment, true)

            // manage keyboard visibility that can be visible from previous step, after back has pressed
            // it needs to be changed to the necessary visibility
            if (isKeyboardVisible() != (targetFragment).needKeyboard()) {
                toggleKeyboardVisibility((targetFragment).needKeyboard())
            }


        }
    }


    /**
     * Loads the background for the "androidLeft" key and animates the guideline 0.6 to 0.3 over
     * 1000 ms. With the accelerate-decelerate curve, the midpoint at 500 ms is 0.6 + (0.3 - 0.6) *
     * 0.5 = 0.45. The title bar and frame fade in at 700 ms, while the guideline is still moving.
     */
    private fun showLeftBigScreen() {
        binding.backgroundImage.scaleType = ImageView.ScaleType.FIT_XY
        val logoUrl = KCustomConfigManager.getInstance().getUrlImageBckOtp("androidLeft")
        Glide.with(this@OTPActivity).load(logoUrl).into(binding.backgroundImage)

        ValueAnimator.ofFloat(BIG_SCREEN_PERCENT, SMALL_SCREEN_PERCENT).apply {
            duration = LONG_ANIMATION_DURATION
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { animator ->
                val percent = animator.animatedValue as Float
                binding.verticalGuid.setGuidelinePercent(percent)
            }
        }.start()

        binding.welcomeTxt.fadeOut()
        binding.otpLogo.fadeOut()
        binding.otpLogoName.fadeOut()

        CellcomTvSDK.getMainHandler().postDelayed({
            binding.ctvTitleBar.fadeIn(duration = SHORT_ANIMATION_DURATION)
            binding.mainFrame.fadeIn(duration = SHORT_ANIMATION_DURATION)
        }, MEDIUM_ANIMATION_DURATION)
    }

    /**
     * Mirror of showLeftBigScreen: the guideline grows 0.3 to 0.6, the frame is hidden at once and
     * returns with the welcome text at 700 ms, and the logo and its name fade in immediately.
     */
    private fun showRightBigScreen() {
        binding.backgroundImage.scaleType = ImageView.ScaleType.FIT_XY
        val logoUrl = KCustomConfigManager.getInstance().getUrlImageBckOtp("androidRight")
        Glide.with(this@OTPActivity).load(logoUrl).into(binding.backgroundImage)

        ValueAnimator.ofFloat(SMALL_SCREEN_PERCENT, BIG_SCREEN_PERCENT).apply {
            duration = LONG_ANIMATION_DURATION
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { animator ->
                val percent = animator.animatedValue as Float // Get the current percentage value
                binding.verticalGuid.setGuidelinePercent(percent) // Update the guideline percentage
            }
        }.start()
        binding.mainFrame.visibility = View.GONE

        binding.ctvTitleBar.fadeOut()

        CellcomTvSDK.getMainHandler().postDelayed({
            binding.welcomeTxt.fadeIn(duration = SHORT_ANIMATION_DURATION)
            binding.mainFrame.fadeIn(duration = SHORT_ANIMATION_DURATION)
        }, MEDIUM_ANIMATION_DURATION)

        binding.otpLogo.fadeIn()
        binding.otpLogoName.fadeIn()
    }

    /**
     * Clones the current constraints and pins mainFrame to all four parent edges with zero margin,
     * so its size no longer follows the guideline. There is no animation here; the fade-in comes
     * from changeDecor's delayed post.
     */
    private fun showFragmentFullScreen() {
        ConstraintSet().apply {
            clone(binding.otpMainConstraint)
            connect(binding.mainFrame.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0)
            connect(binding.mainFrame.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)
            connect(binding.mainFrame.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0)
            connect(binding.mainFrame.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0)
        }.applyTo(binding.otpMainConstraint)
    }


    /**
     * Content, divider, keyboard and title parts fade out at once; the loader only appears 700 ms
     * later.
     */
    private fun showLoading() {
        binding.mainFrame.fadeOut()
        binding.divider.fadeOut()

        if (isKeyboardVisible()) {
            toggleKeyboardVisibility(false)
        }

        binding.ctvTitleBar.findViewById<CTVTextView>(R.id.login_bar_title_separator).fadeOut()
        binding.ctvTitleBar.findViewById<CTVTextView>(R.id.login_bar_title).fadeOut()

        // Pending show or idle callbacks are cancelled first so a quick Waiting/IDLE switch cannot
        // leave both the loader and the content visible. Only callbacks posted with this screen's
        // state token are removed from the shared main handler.
        runnable.removeCallbacksAndMessages(stateToken)
        // HandlerCompat lets a token-tagged delayed post run on API levels without
        // Handler.postDelayed(Runnable, Object, long).
        HandlerCompat.postDelayed(runnable, {
            binding.otpLoadingTxt.fadeIn(duration = SHORT_ANIMATION_DURATION)
            binding.otpLoadingProgress.fadeIn(duration = SHORT_ANIMATION_DURATION)
        }, stateToken, MEDIUM_ANIMATION_DURATION)
    }

    /**
     * Example: IDLE arriving 300 ms after Waiting cancels the loader post that had not yet run, so
     * only the content comes back, 700 ms after IDLE.
     */
    private fun showIdle() {
        binding.otpLoadingTxt.fadeOut()
        binding.otpLoadingProgress.fadeOut()

        runnable.removeCallbacksAndMessages(stateToken)
        HandlerCompat.postDelayed(runnable, {
            binding.mainFrame.fadeIn(SHORT_ANIMATION_DURATION)
            binding.divider.fadeIn(duration = SHORT_ANIMATION_DURATION)
            binding.ctvTitleBar.findViewById<CTVTextView>(R.id.login_bar_title_separator).fadeIn(duration = SHORT_ANIMATION_DURATION)
            binding.ctvTitleBar.findViewById<CTVTextView>(R.id.login_bar_title).fadeIn(duration = SHORT_ANIMATION_DURATION)

            val targetFragment = supportFragmentManager.findFragmentById(binding.mainFrame.id)
            if (targetFragment is OTPInterface) {
                // The keyboard is set to the fragment's need in both directions: shown when needed
                // and hidden otherwise.
                toggleKeyboardVisibility((targetFragment).needKeyboard()) // show only if needed
            }
        }, stateToken, MEDIUM_ANIMATION_DURATION)
    }

    // helper for press enter & long press enter from remote
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // A null event goes straight to default handling.
        if (event == null) return super.dispatchKeyEvent(event)

        // On center-key release the last fragment is notified, if it implements OnLongPressEnded,
        // before any other filtering, even when it does not take keyboard input.
        if (event.keyCode == KeyEvent.KEYCODE_DPAD_CENTER && event.action == KeyEvent.ACTION_UP) {
            if (supportFragmentManager.fragments.isNotEmpty() && supportFragmentManager.fragments.last() is OnLongPressEnded) {
                (supportFragmentManager.fragments.last() as OnLongPressEnded).onLongPressEnded()
            }
        }

        // With an empty fragment list this check passes, so digits are still consumed but
        // onCharEntered finds no fragment to receive them.
        if (supportFragmentManager.fragments.isNotEmpty() && supportFragmentManager.fragments.last() !is OTPKeyboardCallbacks) {
            return super.dispatchKeyEvent(event)
        }

        // Each digit key down is turned into its string resource and sent through onCharEntered to
        // the last fragment; returning true consumes the event.
        if (event.action == KeyEvent.ACTION_DOWN) {
            when (event.keyCode) {
                KeyEvent.KEYCODE_0 -> {
                    onCharEntered(resources.getString(R.string._0_number))
                    return true
                }

                KeyEvent.KEYCODE_1 -> {
                    onCharEntered(resources.getString(R.string._1_number))
                    return true
                }

                KeyEvent.KEYCODE_2 -> {
                    onCharEntered(resources.getString(R.string._2_number))
                    return true
                }

                KeyEvent.KEYCODE_3 -> {
                    onCharEntered(resources.getString(R.string._3_number))
                    return true
                }

                KeyEvent.KEYCODE_4 -> {
                    onCharEntered(resources.getString(R.string._4_number))
                    return true
                }

                KeyEvent.KEYCODE_5 -> {
                    onCharEntered(resources.getString(R.string._5_number))
                    return true
                }

                KeyEvent.KEYCODE_6 -> {
                    onCharEntered(resources.getString(R.string._6_number))
                    return true
                }

                KeyEvent.KEYCODE_7 -> {
                    onCharEntered(resources.getString(R.string._7_number))
                    return true
                }

                KeyEvent.KEYCODE_8 -> {
                    onCharEntered(resources.getString(R.string._8_number))
                    return true
                }

                KeyEvent.KEYCODE_9 -> {
                    onCharEntered(resources.getString(R.string._9_number))
                    return true
                }

                else -> {
                    return super.dispatchKeyEvent(event)
                }
            }
        } else {
            // Digit events with any other action are also consumed, so default handling never sees
            // half of a digit press.
            when (event.keyCode) {
                KeyEvent.KEYCODE_0,
                KeyEvent.KEYCODE_1,
                KeyEvent.KEYCODE_2,
                KeyEvent.KEYCODE_3,
                KeyEvent.KEYCODE_4,
                KeyEvent.KEYCODE_5,
                KeyEvent.KEYCODE_6,
                KeyEvent.KEYCODE_7,
                KeyEvent.KEYCODE_8,
                KeyEvent.KEYCODE_9 -> {
                    return true
                }

                else -> {
                    return super.dispatchKeyEvent(event)
                }
            }
        }
    }

    // notified by the activity when the center key is released
    interface OnLongPressEnded {
        /**
         * Implemented by fragments that track a long center press.
         */
        fun onLongPressEnded()
    }

    /**
     * DPAD_RIGHT from a focused text field jumps onto the on-screen keyboard: the top field goes
     * to the delete key, and any other field goes to the clear key.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            // If no fragment is attached yet, the key gets the default handling. The other
            // keyboard callbacks below have the same rule.
            val accessed = supportFragmentManager.fragments.lastOrNull() // the last fragment
            if (accessed is OTPKeyboardCallbacks) {
                if (accessed.isTextFieldFocus()) {
                    if (accessed.getSelectedTextField() == SelectedField.TOP_FIELD) {
                        binding.otpKeyboard.findViewById<CTVKeyboardGeneralImageView>(R.id.delete)
                            .requestFocus()
                    } else {
                        binding.otpKeyboard.findViewById<CTVKeyboardGeneralTextView>(R.id.clear)
                            .requestFocus()
                    }
                    return true
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * 0 focuses the number0 key; any other value focuses number5.
     */
    fun getKeyboardFocus(number: Int) {
        if (number == 0) {
            binding.otpKeyboard.findViewById<CTVKeyboardGeneralTextView>(R.id.number0).requestFocus()
        } else {
            binding.otpKeyboard.findViewById<CTVKeyboardGeneralTextView>(R.id.number5).requestFocus()
        }
    }

    fun getKeyboardDeleteFocus() {
                binding.otpKeyboard.findViewById<CTVKeyboardGeneralImageView>(R.id.delete).requestFocus()
    }

    /**
     * Fade-in takes 1000 ms, while fade-out uses the fadeOut default.
     */
    private fun toggleKeyboardVisibility(state: Boolean) {
        if (state) {
            binding.otpKeyboard.fadeIn(duration = LONG_ANIMATION_DURATION)
        } else {
            binding.otpKeyboard.fadeOut()
        }
    }

    private fun isKeyboardVisible(): Boolean {
        return binding.otpKeyboard.isVisible
    }

    /**
     * Returned by fragments from getSelectedTextField; only TOP_FIELD changes where onKeyDown
     * moves focus.
     */
    enum class SelectedField {
        TOP_FIELD, BOTTOM_FIELD, NONE
    }

    /**
     * With no fragment attached, the character is dropped.
     */
    override fun onCharEntered(aChar: String) {
        // we have to propagate the click only to the last inflated fragment
        val accessed = supportFragmentManager.fragments.lastOrNull() // the last fragment
        if (accessed is OTPKeyboardCallbacks) {
            (accessed).onCharEntered(aChar)
        }
    }

    /**
     * Routed to the last fragment in the same way as onCharEntered.
     */
    override fun onCharDeleted() {
        val accessed = supportFragmentManager.fragments.lastOrNull() // the last fragment
        if (accessed is OTPKeyboardCallbacks) {
            (accessed).onCharDeleted()
        }
    }

    /**
     * Routed to the last fragment in the same way as onCharEntered.
     */
    override fun onCharClears() {
        val accessed = supportFragmentManager.fragments.lastOrNull() // the last fragment
        if (accessed is OTPKeyboardCallbacks) {
            (accessed).onCharClears()
        }
    }

    /**
     * The activity's own keyboard-callback answers are fixed; onKeyDown asks the last fragment,
     * not these.
     */
    override fun isTextFieldFocus(): Boolean {
        return true
    }

    override fun getSelectedTextField(): SelectedField {
        return SelectedField.NONE
    }

    /**
     * Static state shared by every instance and kept after the activity finishes; set listener and
     * originTL before startActivity. A null context starts nothing.
     */
    companion object {
        var listener: OnUserLoginCallback? = null
        var originTL: String? = null
        fun startActivity(context: Activity?) {
            context?.startActivity(Intent(context, OTPActivity::class.java))
        }
    }

    /**
     * In this file only onUserLoginSuccess is called, from handleLoginSuccess.
     */
    interface OnUserLoginCallback {
        fun onUserLoginSuccess(origin: String)
        fun onUserLoginFail(error: CTVLoginState, email: String, password: String)
    }
}
