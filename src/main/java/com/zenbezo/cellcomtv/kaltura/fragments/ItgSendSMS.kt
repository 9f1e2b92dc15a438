/*
 * Runs a full-screen dialog that lets the viewer send a link to a phone, either by scanning a QR
 * code or by typing a phone number and requesting an SMS. Layout views are bound in initViews,
 * which also draws the QR code and starts observing screenType. Send buttons and remote digit keys
 * are wired in initListeners and feed the phone input, which validatePhoneNumber checks before
 * sendSmsRequest starts a KSendSMSController. Each change of screen goes through the screenType
 * LiveData, whose observer switches views between the entry screen and the success screen.
 */
package com.zenbezo.cellcomtv.kaltura.fragments

import android.graphics.Bitmap
import android.graphics.Point
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Display
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidmads.library.qrgenearator.QRGContents
import androidmads.library.qrgenearator.QRGEncoder

import androidx.lifecycle.MutableLiveData

import com.google.zxing.WriterException
import com.zenbezo.cellcomtv.R
import com.zenbezo.cellcomtv.fragments.dialogs.FullScreenDialogFragment
import com.zenbezo.cellcomtv.kaltura.utils.Utils
import com.zenbezo.cellcomtv.views.CTVKeyboardWrapper
import com.zenbezo.cellcomtv.views.CTVTextView
import com.zenbezo.cellcomtvsdk.kaltura.managers.KCustomConfigManager
import com.zenbezo.cellcomtvsdk.kaltura.managers.KDataManager
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KDynamicDataItem
import com.zenbezo.cellcomtvsdk.kaltura.network.controllers.KSendSMSController
import com.zenbezo.cellcomtvsdk.models.AdapterDataKey
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils
import com.zenbezo.cellcomtvsdk.utils.KDataUtils

import kotlin.math.min

/**
 * Full-screen dialog with two screens, phone entry and SMS confirmation, driven by screenType.
 */
class ItgSendSMS : FullScreenDialogFragment() {

    /**
     * TAG tags every log line written by this dialog.
     */
    companion object {
        @JvmStatic
        fun newInstance() = ItgSendSMS()
        const val TAG = "ItgSendSMS"
    }

    /**
     * Picks which error string showErrorPhoneInput puts under the phone input.
     */
    enum class ErrorType {
        WRONG_NUMBER,
        WRONG_LENGTH;
    }

    enum class ScreenType {
        ENTER_TEL,
        SMS_SUCCESS;
    }

    lateinit var mItgTitle: CTVTextView
    lateinit var mItgDesc: CTVTextView
    lateinit var mItgQRImg: ImageView
    lateinit var mItgDescSetting: CTVTextView
    lateinit var mItgPickPhone: CTVKeyboardWrapper
    lateinit var mItgPhoneSend: CTVTextView
    lateinit var mItgConfirmSendImg: ImageView

    lateinit var mItgCloseBtn: CTVTextView
    lateinit var mItgSendAnotherBtn: CTVTextView

    /**
     * Holds the current screen. No initial value is set here, so the observer first fires on the
     * first post. postValue delivers on the main thread, so screenType.value still holds the old
     * screen until then.
     */
    var screenType = MutableLiveData<ScreenType>()

    /**
     * typeSMS and format are passed unchanged to KSendSMSController with every request.
     */
    val typeSMS = 7
    val format = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        setDarkenBackground()
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // attachToRoot is false because the returned view is attached by the dialog machinery, not
        // by this call.
        return inflater.inflate(R.layout.itg_send_sms_layout, container, false)
    }

    override fun initViews(view: View?) {
        view?.let {
            it.apply {
                mItgTitle = findViewById(R.id.itc_sens_sms_title)
                mItgDesc = findViewById(R.id.itc_sens_sms_desc)
                mItgQRImg = findViewById(R.id.itc_qr_img)
                mItgDescSetting = findViewById(R.id.go_to_parameter_switch_txt)
                mItgPickPhone = findViewById(R.id.itc_pick_phone)
                mItgPhoneSend = findViewById(R.id.itc_pick_phone_send)
                mItgConfirmSendImg = findViewById(R.id.itc_confirm_send_img)
                mItgCloseBtn = findViewById(R.id.itc_confirm_close)
                mItgSendAnotherBtn = findViewById(R.id.itc_confirm_send_another)
            }

            // QR drawing needs the mItgQRImg binding above, so it must follow the findViewById
            // calls.
            generateQRCode()
        }
        // The fragment is the lifecycle owner, so screen switches are applied only while it is at
        // least started.
        screenType.observe(this) { screenType ->
            when (screenType) {
                ScreenType.ENTER_TEL -> showEnterTelephoneScreen()
                ScreenType.SMS_SUCCESS -> showRegisterSuccessScreen()
                else -> {}

            }
        }
    }

    /**
     * Sizes the QR square to three quarters of the smaller display side. On 1920x1080, min is
     * 1080, and 1080 * 3 / 4 gives 810 px. With no display, point stays at 0,0 and dimension is 0.
     */
    private fun generateQRCode() {
        val display: Display? = dialog?.window?.windowManager?.defaultDisplay
        val point = Point()
        display?.getSize(point)
        val width: Int = point.x
        val height: Int = point.y
        var dimension = min(width, height)
        dimension = dimension * 3 / 4
        val urlForUser = KDataManager.getInstance().getUrlForITG()
        CTVLogUtils.d(TAG, "urlForUser $urlForUser")
        val qrgEncoder =
            QRGEncoder(urlForUser, null, QRGContents.Type.TEXT, dimension)
        try {
            val bitmap: Bitmap = qrgEncoder.encodeAsBitmap()
            mItgQRImg.setImageBitmap(bitmap)
        } catch (e: WriterException) {
            CTVLogUtils.d(TAG, "error in qr :$e")
        }
    }

    override fun initViewContent() {
    }

    override fun initListeners() {

        // Both send buttons run the same check-then-send path, so an invalid number never reaches
        // the controller.
        mItgPhoneSend.setOnClickListener {
            if (validatePhoneNumber()) {
                sendSmsRequest()
            }
        }
        // The input is not cleared after a send, so "send another" revalidates and resends the
        // number still typed.
        mItgSendAnotherBtn.setOnClickListener {
            if (validatePhoneNumber()) {
                sendSmsRequest()
            }
        }

        mItgPickPhone.setInputTextWatcher(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                // INVISIBLE, not GONE, keeps the error row's space, so the layout does not jump on
                // each keystroke.
                mItgPickPhone.getErrorText().visibility = View.INVISIBLE
            }
        })

        dialog?.let {
            // Back on the success screen returns to phone entry and consumes the event. On the
            // entry screen it falls through to false, so normal back handling proceeds.
            it.setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
                    if (screenType.value == ScreenType.SMS_SUCCESS) {
                        screenType.postValue(ScreenType.ENTER_TEL)
                        return@setOnKeyListener true
                    }
                }
                // remote number keys type into the phone input
                if (event.action == KeyEvent.ACTION_DOWN) {
                    when (keyCode) {
                        KeyEvent.KEYCODE_0 -> mItgPickPhone.addChar("0")
                        KeyEvent.KEYCODE_1 -> mItgPickPhone.addChar("1")
                        KeyEvent.KEYCODE_2 -> mItgPickPhone.addChar("2")
                        KeyEvent.KEYCODE_3 -> mItgPickPhone.addChar("3")
                        KeyEvent.KEYCODE_4 -> mItgPickPhone.addChar("4")
                        KeyEvent.KEYCODE_5 -> mItgPickPhone.addChar("5")
                        KeyEvent.KEYCODE_6 -> mItgPickPhone.addChar("6")
                        KeyEvent.KEYCODE_7 -> mItgPickPhone.addChar("7")
                        KeyEvent.KEYCODE_8 -> mItgPickPhone.addChar("8")
                        KeyEvent.KEYCODE_9 -> mItgPickPhone.addChar("9")
                    }
                }
                false
            }
        }

    }

    /**
     * Packs three string-typed items into the request: the ITG URL, the encrypted external user ID
     * and the ITG YouTube URL, in that order.
     */
    private fun sendSmsRequest() {
        val data = AdapterDataKey(
            KCustomConfigManager.getInstance().let {
                KDynamicDataItem(
                    "KalturaStringValue",
                    it.getITGUrl()
                )
            },
            KDynamicDataItem(
                "KalturaStringValue",
                KDataManager.getInstance().userExternaldIDEncrypted
            ),
            KCustomConfigManager.getInstance().let {
                KDynamicDataItem(
                    "KalturaStringValue",
                    it.getITGYoutubeUrl()
                )
            }
        )
        val controller = KSendSMSController(mItgPickPhone.getInput(), typeSMS, data, format)
        controller.start()
        // The success screen is posted right after start(). It does not wait for the controller's
        // outcome.
        screenType.postValue(ScreenType.SMS_SUCCESS)
    }

    /**
     * Hides the entry controls and shows the confirmation texts, close and "send another".
     */
    private fun showRegisterSuccessScreen() {
        mItgPickPhone.visibility = View.GONE
        mItgPhoneSend.visibility = View.GONE
        mItgQRImg.visibility = View.GONE
        mItgDescSetting.visibility = View.GONE

        mItgTitle.text = KDataUtils.getStringByKey("itc_send_sms_valid_title")
        mItgDesc.text = KDataUtils.getStringByKey("itc_send_sms_valid_desc")

        mItgConfirmSendImg.visibility = View.VISIBLE
        mItgCloseBtn.visibility = View.VISIBLE
        mItgCloseBtn.setOnClickListener { dismiss() }

        mItgSendAnotherBtn.visibility = View.VISIBLE
        // Focus goes to close so the remote's D-pad starts on a visible control.
        mItgCloseBtn.requestFocus()
    }

    /**
     * Reverses showRegisterSuccessScreen. It is reached again by back from the success screen.
     */
    private fun showEnterTelephoneScreen() {
        mItgPickPhone.visibility = View.VISIBLE
        mItgPhoneSend.visibility = View.VISIBLE
        mItgQRImg.visibility = View.VISIBLE
        mItgDescSetting.visibility = View.VISIBLE

        mItgTitle.text = KDataUtils.getStringByKey("itc_send_sms_title")
        mItgDesc.text = KDataUtils.getStringByKey("itc_send_sms_desc")

        mItgConfirmSendImg.visibility = View.GONE
        mItgCloseBtn.visibility = View.GONE
        mItgCloseBtn.setOnClickListener { dismiss() }

        mItgSendAnotherBtn.visibility = View.GONE
        // Focus returns to the phone input so digit keys and the keyboard land there.
        mItgPickPhone.requestFocus()
    }


    /**
     * Checks run in a fixed order: empty, then non-digit, then length, then
     * Utils.validatePhoneToCall. "" gives WRONG_NUMBER. "05a" gives WRONG_NUMBER before length is
     * checked. "05123" gives WRONG_LENGTH. A 10-digit number passes only if validatePhoneToCall
     * accepts it. The input is re-read at each step.
     */
    private fun validatePhoneNumber(): Boolean {
        if (mItgPickPhone.getInput().isNullOrEmpty()) {
            showErrorPhoneInput(ErrorType.WRONG_NUMBER)
            return false
        } else {
            if (TextUtils.isDigitsOnly(mItgPickPhone.getInput())) {
                if (mItgPickPhone.getInput().length == 10) {
                    if (Utils.validatePhoneToCall(mItgPickPhone.getInput()!!)) {
                        return true
                    } else {
                        showErrorPhoneInput(ErrorType.WRONG_NUMBER)
                        return false
                    }
                } else {
                    showErrorPhoneInput(ErrorType.WRONG_LENGTH)
                    return false
                }
            } else {
                showErrorPhoneInput(ErrorType.WRONG_NUMBER)
                return false
            }
        }
    }

    /**
     * The shown error stays until the next edit, when the text watcher hides it again.
     */
    private fun showErrorPhoneInput(wrongNumber: ErrorType) {
        when (wrongNumber) {
            ErrorType.WRONG_LENGTH -> {
                mItgPickPhone.setErrorText(KDataUtils.getStringByKey("pick_phone_error_miss_digit"))
            }
            ErrorType.WRONG_NUMBER -> {
                mItgPickPhone.setErrorText(KDataUtils.getStringByKey("pick_phone_error_validate"))
            }
        }
    }

}
