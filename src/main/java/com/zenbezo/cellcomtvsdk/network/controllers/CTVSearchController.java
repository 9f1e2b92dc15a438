/*
 * Runs a search or an auto-complete query for a term with a skip offset against the search URL
 * from the custom configuration. When that URL carries a query string, start appends the term,
 * paging, select, filter, and order parameters and issues a GET-style request. Otherwise it sends
 * a request body to the URL. onResponse reports success by request type, and every error is
 * reported under SEARCH_RESPONSE.
 */
package com.zenbezo.cellcomtvsdk.network.controllers;

import com.zenbezo.cellcomtvsdk.data.CTVCustomConfigsManager;
import com.zenbezo.cellcomtvsdk.data.CTVSearchManager;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.enums.CTVSearchRequestType;
import com.zenbezo.cellcomtvsdk.models.CTVSearchRequestBody;
import com.zenbezo.cellcomtvsdk.models.responses.CTVSearchResponse;
import com.zenbezo.cellcomtvsdk.network.CTVApi;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import retrofit2.Response;

public class CTVSearchController extends AbsCTVController<CTVSearchResponse> {

    private String mTerm;
    private int mSkip;
    private CTVSearchRequestType mSearchType;

    /**
     * SEARCH_FILTER writes spaces as "+" so it can be appended to the URL as is.
     */
    public final static String SEARCH_FILTER = "type+ne+'program'";
    public final static String SEARCH_SELECT = "titleHebrew,titleEnglish,titleRussian,vodId,type,posterUrl,categories,prize,channelId,SeriesID";
    public final static String AUTO_COLMPLETE_SEARCH_SELECT = "titleHebrew,titleEnglish,titleRussian,prize";
    /**
     * Already percent-encoded, so it is appended directly and not passed through encodeTerm.
     */
    public final static String SEARCH_ORDER_BY = "search.score%28%29+desc%2C+prize+desc";

    public final static String AUTO_COMPLETE = "auto_complete";


    public CTVSearchController(String term, int skip, CTVSearchRequestType searchType) {
        mTerm = term;
        mSkip = skip;
        mSearchType = searchType;
    }


    @Override
    public void start() {

        // A missing URL throws from start itself, before any call, so the listener is not
        // notified.
        String searchUrl = CTVCustomConfigsManager.getInstance().getSearchUrl();
        if (searchUrl == null) {
            throw new RuntimeException("search url is null");
        }

        String[] urlParts = searchUrl.split("\\?");
        if (urlParts.length > 1) {


            // The term is URL-encoded, and auto-complete selects fewer fields.
            searchUrl += "&$skip=" + mSkip + "&search=" + encodeTerm(mTerm) +"&$select=" + ((mSearchType == CTVSearchRequestType.AUTO_COMPLETE) ? AUTO_COLMPLETE_SEARCH_SELECT : SEARCH_SELECT) + "&$filter=" + SEARCH_FILTER + "&orderby=" + SEARCH_ORDER_BY;

            if(mSearchType == CTVSearchRequestType.AUTO_COMPLETE) {
                // Auto-complete also limits the fields searched, choosing them from the term
                // through CTVSearchManager.
                searchUrl += "&searchFields=" + CTVSearchManager.getSuggestFieldType(mTerm).getValue();
            }

            mCall = buildRetrofit().create(CTVApi.class).sendSearch(searchUrl);
            mCall.enqueue(this);
        }
        else{

            // Only the part before any "?" is used as the target of the body request.
            String childServiceUrl = urlParts[0];
            CTVSearchRequestBody rb = new CTVSearchRequestBody(mTerm, mSkip, mSearchType);

            mCall = buildRetrofit().create(CTVApi.class).sendSearch(childServiceUrl, rb);
            mCall.enqueue(this);

        }

    }

    @Override
    public void onResponse(Response<CTVSearchResponse> response) {

        if (mListener != null) {

            if (response.isSuccessful()) {

                CTVResponseType responseType = CTVResponseType.SEARCH_RESPONSE;

                // Any request type other than SEARCH is reported as AUTO_COMPLETE_RESPONSE.
                if(mSearchType != CTVSearchRequestType.SEARCH) {
                    responseType = CTVResponseType.AUTO_COMPLETE_RESPONSE;
                }

                CTVResponse<CTVSearchResponse> searchResponse = new CTVResponse<>(responseType, response.body(), getExtra());
                mListener.onSuccess(searchResponse);

            } else {
                mListener.onError(CTVResponseType.SEARCH_RESPONSE, new Exception(response.errorBody().toString()));
            }
        }
    }

    /**
     * Form-encodes the term, so "tom & jerry" becomes "tom+%26+jerry". UTF-8 support is required
     * on every Java platform, so the catch is not expected to run. A null term throws a
     * NullPointerException.
     */
    private static String encodeTerm(String term) {
        try {
            return URLEncoder.encode(term, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onFailure(Throwable t) {
        if (mListener != null) {
            mListener.onError(CTVResponseType.SEARCH_RESPONSE, t);
        }
    }



}
