package com.zenbezo.cellcomtvsdk.data;

import com.zenbezo.cellcomtvsdk.models.CTVCountry;
import com.zenbezo.cellcomtvsdk.models.CTVLanguage;
import com.zenbezo.cellcomtvsdk.network.controllers.CTVCountriesController;
import com.zenbezo.cellcomtvsdk.network.controllers.CTVLanguagesController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class calls Languages and Countries TL web-service and then sends the response model to the caller.
 */
public class CTVLanguagesAndCountriesManager {
    private static final String TAG = CTVMixedVodAssetsManager.class.getSimpleName();

    private Map<String, List<CTVCountry>> mCountries = new HashMap<>();
    private Map<String, List<CTVLanguage>> mLanguages = new HashMap<>();

    private onCountriesLanguagesTaskCompleted mListener;

    public CTVLanguagesAndCountriesManager(onCountriesLanguagesTaskCompleted listener) {
        mListener = listener;
    }

    /**
     * Interface for the response result callback.
     */
    public interface onCountriesLanguagesTaskCompleted {

        /**
         * Called once with the languages and countries received from the server.
         * @param languages The languages.
         * @param countries The countries.
         */
        void onCountriesLanguagesTaskCompleted(List<CTVLanguage> languages, List<CTVCountry> countries);
    }

    /**
     * Method to call the API end-point and receive the languages and counties from Cellcom TV server.
     */
    public void getCountiesAndLanuages() {
        CTVLanguagesController languagesRequest = new CTVLanguagesController();
        CTVCountriesController countriesRequest = new CTVCountriesController();

        // Both requests are synchronous and run one after the other on the caller's thread.
        mLanguages = languagesRequest.startSync();
        mCountries = countriesRequest.startSync();

        // A failed request gives an empty map, so get below returns null for that list rather than
        // throwing.
        if (mLanguages == null) {
            mLanguages = new HashMap<>();
        }

        if (mCountries == null) {
            mCountries = new HashMap<>();
        }

        if (mListener != null) {
            mListener.onCountriesLanguagesTaskCompleted(mLanguages.get("languages"), mCountries.get("countries"));
            // The listener is dropped after one call, so later calls on this instance fetch data
            // but notify no one.
            mListener = null;
        }
    }
}
