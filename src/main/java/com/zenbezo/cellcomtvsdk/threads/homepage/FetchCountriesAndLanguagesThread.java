/*
 * Fetches the language and country lists through CTVLanguagesAndCountriesManager on a background
 * thread. The result is posted to the listener on the main handler. run sets the in-progress flag
 * and starts the manager with this object as its callback. The completion callback clears the flag
 * and posts a runnable that calls the listener once and then drops it.
 */
package com.zenbezo.cellcomtvsdk.threads.homepage;

import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.data.CTVLanguagesAndCountriesManager;
import com.zenbezo.cellcomtvsdk.models.CTVCountry;
import com.zenbezo.cellcomtvsdk.models.CTVLanguage;

import java.util.List;

public class FetchCountriesAndLanguagesThread extends Thread implements CTVLanguagesAndCountriesManager.onCountriesLanguagesTaskCompleted
{
    private static final String TAG = "FetchCountriesAndLanguagesThread";

    private boolean mIsInProgress = false;
    private FetchCountriesAndLanguagesThreadCallback mListener;

    public FetchCountriesAndLanguagesThread(FetchCountriesAndLanguagesThreadCallback listener)
    {
        mListener = listener;
    }

    public boolean isInProgress()
    {
        return mIsInProgress;
    }

    @Override
    public void run()
    {
        mIsInProgress = true;

        CTVLanguagesAndCountriesManager manager = new CTVLanguagesAndCountriesManager(this);
        manager.getCountiesAndLanuages();
    }

    @Override
    public void onCountriesLanguagesTaskCompleted(final List<CTVLanguage> languageList, final List<CTVCountry> countryList)
    {
        // Cleared before the posted delivery runs, so isInProgress can return false while the
        // listener has not yet been called.
        mIsInProgress = false;

        Runnable runnable = new Runnable()
        {
            @Override
            public void run()
            {
                if (mListener != null)
                {
                    mListener.onCountriesAndLanguagesReady(languageList, countryList);
                    // Cleared so a second completion delivers nothing.
                    mListener = null;
                }
            }
        };

        CellcomTvSDK.getMainHandler().post(runnable);
    }

    public interface FetchCountriesAndLanguagesThreadCallback
    {
        void onCountriesAndLanguagesReady(List<CTVLanguage> languages, List<CTVCountry> countries);
    }
}
