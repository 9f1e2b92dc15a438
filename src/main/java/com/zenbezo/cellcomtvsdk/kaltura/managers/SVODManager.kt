/*
 * Holds one shared record of the SVOD package and its subscriptions for a media file.
 * loadSubscriptionInfo starts a FetchSubscriptionListThread with this manager as its callback.
 * onGetSubscriptionListComplete then stores the first package asset, looks up its long and short
 * subscriptions, and posts SVOD_SUBSCRIPTION_COMPLETED. Listeners read the public fields, and
 * clearPackageSvod empties them.
 */
package com.zenbezo.cellcomtvsdk.kaltura.managers

import com.zenbezo.cellcomtvsdk.event_bus.EventType
import com.zenbezo.cellcomtvsdk.event_bus.EventsBus
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaSubscriptionObject
import com.zenbezo.cellcomtvsdk.kaltura.threads.FetchSubscriptionListThread
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils

class SVODManager : FetchSubscriptionListThread.SubscriptionListCallback {

    /**
     * A nested object is initialized on first access, so the single SVODManager is built when
     * instance is first read.
     */
    private object LazyHolder { val INSTANCE = SVODManager() }
    private val TAG = SVODManager::class.java.name
    companion object {
        val instance: SVODManager
            get() = LazyHolder.INSTANCE
    }

    /**
     * saves the mediaAsset for the package id
     */
    var mKalturaMediaPackageInfo: KalturaMediaAsset? = null

    /**
     * saves the subscription for the long time package
     */
    var mKalturaMediaLongSubccriptionInfo: KalturaSubscriptionObject? = null

    /**
     * saves the subscription for the short time package
     */
    var mKalturaMediaShortSubccriptionInfo: KalturaSubscriptionObject? = null

    /**
     * Replaced on every callback, even when that callback delivers null or an empty list.
     */
    var mKalturaSubscriptionList: ArrayList<KalturaSubscriptionObject>? = null

    fun loadSubscriptionInfo(mediaFileId: String) {
        CTVLogUtils.d(TAG, "loadSubscriptionInfo: ")
        CTVLogUtils.d(TAG, "loadSubscriptionInfo mediaFileId = $mediaFileId")
        val subscriptionListThread = FetchSubscriptionListThread(mediaFileId)
        // The callback is set before start so that the thread's result is routed back to this
        // manager.
        subscriptionListThread.setCallback(this)
        subscriptionListThread.start()
    }

    override fun onGetSubscriptionListComplete(subscriptionsList: ArrayList<KalturaSubscriptionObject>?,
                                               kalturaMediaPackageInfoList: ArrayList<KalturaMediaAsset>?) {
        // If either list is null or empty, the package and subscription fields keep their earlier
        // values.
        if(!subscriptionsList.isNullOrEmpty() && kalturaMediaPackageInfoList != null && kalturaMediaPackageInfoList.size > 0)
        {
            val packageInfo = kalturaMediaPackageInfoList[0]
            mKalturaMediaPackageInfo = packageInfo

            if(packageInfo != null) {
                //get both subscriptions from KDataManager first
                mKalturaMediaLongSubccriptionInfo = KDataManager.getInstance().getSubscriptionById(packageInfo.getLongSubscriptionId())
                mKalturaMediaShortSubccriptionInfo = KDataManager.getInstance().getSubscriptionById(packageInfo.getShortSubscriptionId())

                // Only the short subscription falls back to the fetched list; the long one stays
                // null if KDataManager does not have it. The loop has no break, so the last match
                // wins: ids 5, 7, 5 with short id 5 give the third element.
                if(mKalturaMediaShortSubccriptionInfo == null)
                {
                    //its not in the KDataman so get it from the subscriptionList
                    subscriptionsList.forEach {
                        if(it.getId() == packageInfo.getShortSubscriptionId())
                        {
                            mKalturaMediaShortSubccriptionInfo = it
                        }
                    }
                }

            }

        }

        //save the subscriptionsList in case we might need it
        mKalturaSubscriptionList = subscriptionsList
        // Sent even after empty results, so listeners must expect null fields.
        notifyCompleted()
    }

    private fun notifyCompleted()
    {
        if (EventsBus.getInstance().hasListeners(EventType.SVOD_SUBSCRIPTION_COMPLETED)) {
            EventsBus.getInstance().notifyEvent(EventType.SVOD_SUBSCRIPTION_COMPLETED)
        }
    }

    fun clearPackageSvod()
    {
        this.mKalturaMediaPackageInfo = null
        this.mKalturaMediaLongSubccriptionInfo = null
        this.mKalturaMediaShortSubccriptionInfo = null
        this.mKalturaSubscriptionList = null
    }

}
