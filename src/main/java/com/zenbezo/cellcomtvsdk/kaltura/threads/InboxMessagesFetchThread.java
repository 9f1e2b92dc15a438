/*
 * Downloads all inbox messages of the campaign type page by page and hands the combined list to
 * one callback. Each reply appends its page to mMessages. While more messages remain, onSuccess
 * advances the page index and starts the next request through the same listener. The callback can
 * only be set through setCallback, so it must be set before start.
 */
package com.zenbezo.cellcomtvsdk.kaltura.threads;

import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KDataManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.KalturaInboxMessage;
import com.zenbezo.cellcomtvsdk.kaltura.models.filter.KalturaInboxMessageFilter;
import com.zenbezo.cellcomtvsdk.kaltura.models.pager.KalturaProgramsPager;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.InboxmessageActionListResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.InboxmessageActionListResult;
import com.zenbezo.cellcomtvsdk.kaltura.network.controllers.InboxmessageActionListController;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;

import java.util.ArrayList;

public class InboxMessagesFetchThread extends Thread implements ICTVResponse {
    private static final String OBJECT_TYPE_INBOX_MESSAGE_FILTER = "KalturaInboxMessageFilter";
    private static final String TAG = InboxMessagesFetchThread.class.getSimpleName();
    private static final String CAMPAIGN = "campaign";
    
    private int mPageSize = 50;
    /**
     * One-based; together with mPageSize it decides in onSuccess whether another page exists.
     */
    private int mPageIndex = 1;
    /**
     * Grows across pages and is never cleared, so the callback receives everything fetched so far.
     */
    private ArrayList<KalturaInboxMessage> mMessages = new ArrayList<>();
    private InboxMessagesFetchCallback mCallback;
    
    @Override
    public void run() {
        startFetch();
    }

    private void startFetch() {
        KalturaInboxMessageFilter filter = new KalturaInboxMessageFilter(OBJECT_TYPE_INBOX_MESSAGE_FILTER, CAMPAIGN);
        KalturaProgramsPager pager = new KalturaProgramsPager(mPageSize, mPageIndex);

        InboxmessageActionListController inboxmessageActionListController = new InboxmessageActionListController(filter, pager);
        inboxmessageActionListController.setListener(this);
        inboxmessageActionListController.start();
    }

    @Override
    public void onSuccess(CTVResponse result) {
        
        InboxmessageActionListResponse inboxmessageActionListResponse = (InboxmessageActionListResponse)result.getResponse();
        ArrayList<KalturaInboxMessage> messages = inboxmessageActionListResponse.getResult().getMessages();
        // A reply with no message list stops paging and reports what has been gathered.
        if (messages != null) {
            CTVLogUtils.e(TAG, "onSuccess: " + messages.size());
            mMessages.addAll(messages);

            // check if need to load more
            if (mPageIndex * mPageSize < inboxmessageActionListResponse.getResult().getTotalCount()) {
                loadNextPage();
                return;
            }
        }

        notifyInboxFetchComplete();
    }

    private void notifyInboxFetchComplete() {
        if (mCallback != null) {
            mCallback.onInboxMessagesFetchComplete(mMessages);
        }
    }

    private void loadNextPage() {
        mPageIndex++;

        startFetch();
    }

    @Override
    public void onError(CTVResponseType type, Throwable error) {
        // An error ends paging early, and the callback gets the messages collected before the
        // failure with no sign that the list is partial.
        CTVLogUtils.e(TAG, "onError: " + error.getMessage());
        // report error
        notifyInboxFetchComplete();
    }
    

    public interface InboxMessagesFetchCallback {
        void onInboxMessagesFetchComplete(ArrayList<KalturaInboxMessage> messages);
    }

    /**
     * Takes a KDataManager, so that class must implement InboxMessagesFetchCallback for the
     * assignment to compile.
     */
    public void setCallback(KDataManager callback) {
        this.mCallback = callback;
    }
}
