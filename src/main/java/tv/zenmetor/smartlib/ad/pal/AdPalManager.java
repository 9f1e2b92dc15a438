/*
 * Base class that hides the differences between PAL SDK versions behind one interface. The request
 * setters default to doing nothing, and the reporting calls do nothing without a nonce manager. A
 * subclass decides which fields it takes directly and which through the four setValue overloads.
 * Results never come back as return values: generateAdPalSession reports through callbacks added
 * with registerPalManagerCallback.
 */
package tv.zenmetor.smartlib.ad.pal;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Common face of the PAL SDK versions. Request fields that a version takes through setValue
 * instead are ignored here; reporting calls without a nonce manager do nothing.
 */
public abstract class AdPalManager {
    public Context context;
    /**
     * Kept as Object and stored as given, so no PAL consent type is needed at compile time.
     */
    public Object mConsentSettings;

    public AdPalManager(Context context) {
        this.context = context;
    }

    public void setConsentSettings(Object consentSettings) {
        this.mConsentSettings = consentSettings;
    }

    /**
     * Default no-op; a version that takes this field directly overrides it.
     */
    public void setDescriptionURL(String descriptionUrl) {
    }

    public void setOmidPartner(String omidPartnerName, String omidPartnerVersion) {
    }

    public void setOmidVersion(String omidVersion) {
    }

    public void setPlayerType(String playerType) {
    }

    public void setPlayerVersion(String playerVersion) {
    }

    public void setPpid(String ppid) {
    }

    public void setVideoPlayerHeight(int playerHeight) {
    }

    public void setVideoPlayerWidth(int playerWidth) {
    }

    public void setWillAdAutoPlay(boolean willAdAutoPlay) {
    }

    public void setWillAdPlayMuted(boolean willAdPlayMuted) {
    }

    /**
     * Default no-op that AdPalSession forwards to, possibly with a null nonce manager.
     */
    public void sendAdClick(Object nonceManager) {
    }

    public void sendAdImpression(Object nonceManager) {
    }

    public void sendTouch(Object nonceManager, MotionEvent touchEvent) {
    }

    /**
     * Each overload takes a method name as text plus a value of the matching type.
     */
    public abstract void setValue(String anyStringMethod, int anyInt);

    public abstract void setValue(String anyStringMethod, String anyString);

    public abstract void setValue(String anyStringMethod, String anyStringA, String anyStringB);

    public abstract void setValue(String anyStringMethod, boolean anyBoolean);

    public abstract void registerPalManagerCallback(AdPalManagerCallback adPalManagerCallback);

    public abstract void unregisterPalManagerCallback(AdPalManagerCallback adPalManagerCallback);

    /**
     * Returns nothing; success or failure arrives at the registered callbacks.
     */
    public abstract void generateAdPalSession();

    public abstract void reset();

    public abstract void release();
}
