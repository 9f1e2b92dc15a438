/*
 * Wraps an Android SpeechRecognizer and registers itself as the recognizer's RecognitionListener.
 * Each platform callback is first forwarded unchanged to an optional raw RecognitionListener. For
 * the main events it is then reduced to a single string for a SpeechRecognitionListener. Partial
 * results are kept in mResult and reused when speech ends, and mActive tracks whether a session is
 * in progress. The expected call order is: construct, setRecognitionListener, optionally
 * setListener, startSpeechRecognizer, and finally stop, cancel or destroy.
 */
package com.zenbezo.cellcomtv.helpers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.TextUtils;

import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

import java.util.ArrayList;

public class SpeechRecognitionHelper implements RecognitionListener {

    /**
     * Simplified callbacks that receive the chosen text instead of bundles; onCancel is raised
     * only by cancel(), never by a platform callback.
     */
    public interface SpeechRecognitionListener {
        void onCancel();
        void onEndOfSpeech(String result);
        void onSpeechRecognizerError(int errorCode);
        void onSpeechRecognizerPartialResults(String partialResult);
        void onSpeechRecognizerResults(String results);
        void onReadyForSpeech();
        void onBeginningOfSpeech();
    }

    private static final String TAG = SpeechRecognitionHelper.class.getSimpleName();
    private SpeechRecognizer mSpeechRecognizer;
    /**
     * Optional raw platform listener; every RecognitionListener callback below reaches it before
     * this class does its own work.
     */
    private RecognitionListener mRecognitionListener;
    /**
     * Latest partial-result list; it is reset to null on each start and replaced on each partial
     * update.
     */
    private ArrayList<String> mResult;
    private SpeechRecognitionListener mListener;
    /**
     * True from startSpeechRecognizer until stop, cancel, destroy or a delivered result; onError
     * leaves it unchanged.
     */
    private boolean mActive;

    /**
     * The helper creates the recognizer here and owns it until destroy releases it.
     */
    public SpeechRecognitionHelper(Context context) {
        mSpeechRecognizer = SpeechRecognizer.createSpeechRecognizer(context);
    }

    public SpeechRecognizer getSpeechRecognizer() {
        return mSpeechRecognizer;
    }

    /**
     * This is the only place the helper registers itself with the recognizer, so it must be
     * called, even with null, before any callback can reach the listener from setListener.
     */
    public void setRecognitionListener(RecognitionListener listener) {
        this.mRecognitionListener = listener;
        mSpeechRecognizer.setRecognitionListener(this);
    }

    public void startSpeechRecognizer() {
        final Intent speechRecognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
        CTVLogUtils.d(TAG, "startListening: ");
        mActive = true;
        mResult = null;
        // The recognizer is used here without a null check, so this must not be called after
        // destroy.
        mSpeechRecognizer.startListening(speechRecognizerIntent);
    }

    /**
     * Unlike stopSpeechRecognizer, this notifies the listener through onCancel, and it does so
     * before mActive is cleared.
     */
    public void cancel() {
        if (mSpeechRecognizer != null) {
            mSpeechRecognizer.cancel();
            if (mListener != null) {
                mListener.onCancel();
            }
            mActive = false;
            CTVLogUtils.d(TAG, "cancel: ");
        }
    }

    /**
     * Stops audio capture and makes no listener callback; results for speech captured so far can
     * still arrive through onResults.
     */
    public void stopSpeechRecognizer() {
        if (mSpeechRecognizer != null) {
            mSpeechRecognizer.stopListening();
            mActive = false;
            CTVLogUtils.d(TAG, "stopListening: ");
        }
    }

    /**
     * Stops first, then destroys and nulls the recognizer; after that the null check turns a
     * second call into a no-op.
     */
    public void destroy() {
        if (mSpeechRecognizer != null) {
            stopSpeechRecognizer();
            mSpeechRecognizer.destroy();
            mSpeechRecognizer = null;
            mActive = false;
        }
    }

    public void setListener(SpeechRecognitionListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
        if (mRecognitionListener != null) {
            mRecognitionListener.onReadyForSpeech(params);
        }
        if (mListener != null) {
            mListener.onReadyForSpeech();
        }
        CTVLogUtils.d(TAG, "onReadyForSpeech");
    }

    @Override
    public void onBeginningOfSpeech() {
        if (mRecognitionListener != null) {
            mRecognitionListener.onBeginningOfSpeech();
        }
        if (mListener != null) {
            mListener.onBeginningOfSpeech();
        }
        CTVLogUtils.d(TAG, "onBeginningOfSpeech");
    }

    @Override
    public void onRmsChanged(float rmsdB) {
        if (mRecognitionListener != null) {
            mRecognitionListener.onRmsChanged(rmsdB);
        }
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
        if (mRecognitionListener != null) {
            mRecognitionListener.onBufferReceived(buffer);
        }
    }

    @Override
    public void onEndOfSpeech() {
        if (mRecognitionListener != null) {
            mRecognitionListener.onEndOfSpeech();
        }
        // The stored partial text is reported only when the list is non-empty and a listener is
        // set, and mActive is cleared only on that path. If every entry is empty, getResult passes
        // null.
        if (hasResult()) {
            if (mListener != null) {
                mListener.onEndOfSpeech(getResult());
                mActive = false;
                CTVLogUtils.d(TAG, "speech has end. result: " + getResult());
            }
        }
    }

    @Override
    public void onError(int error) {
        if (mRecognitionListener != null) {
            mRecognitionListener.onError(error);
        }
        CTVLogUtils.e(TAG, "onError: " + error);
        if (mListener != null) {
            mListener.onSpeechRecognizerError(error);
        }
    }

    @Override
    public void onResults(Bundle results) {
        if (mRecognitionListener != null) {
            mRecognitionListener.onResults(results);
        }
        CTVLogUtils.d(TAG, "onResults");
        ArrayList<String> resultList = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        if (mListener != null) {
            // Only the first entry is sent. For ["", "hello"] the listener gets "" here, whereas
            // getResult would pick "hello".
            if (resultList != null && resultList.size() > 0) {
                mListener.onSpeechRecognizerResults(resultList.get(0));
                mActive = false;
            }
        }
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
        if (mRecognitionListener != null) {
            mRecognitionListener.onPartialResults(partialResults);
        }
        // This replaces the stored list on each partial update and can become null if the bundle
        // has no results. mResult is cleared when a session starts, so onEndOfSpeech only sees
        // text from the current session.
        mResult = partialResults.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        CTVLogUtils.d(TAG, "onPartialResults : " + mResult);
        if (hasResult()) {
            if (mListener != null) {
                mListener.onSpeechRecognizerPartialResults(getResult());
            }
        }
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
        if (mRecognitionListener != null) {
            mRecognitionListener.onEvent(eventType, params);
        }
        CTVLogUtils.d(TAG, "onEvent: " + eventType);
    }

    /**
     * Returns the first entry that is neither null nor empty: [null, "", "play"] yields "play",
     * and a null or all-empty list yields null.
     */
    private String getResult() {
        String result = null;
        if (mResult != null && mResult.size() > 0) {
            for (String res : mResult) {
                if (!TextUtils.isEmpty(res)) {
                    result = res;
                    break;
                }
            }
        }
        return result;
    }

    public boolean isActive() {
        return mActive;
    }

    /**
     * Checks only the list size, so this can be true while getResult still returns null.
     */
    private boolean hasResult() {
        return mResult != null && !mResult.isEmpty();
    }

    /**
     * Static, so it can be checked before constructing the helper.
     */
    public static boolean isRecognitionAvailable(Context context) {
        return SpeechRecognizer.isRecognitionAvailable(context);
    }
}
