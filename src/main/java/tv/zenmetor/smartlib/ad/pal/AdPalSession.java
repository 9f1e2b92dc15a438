/*
 * Pairs a nonce with the manager and nonce manager that report its ad events. The Java calls
 * forward to the AdPalManager, and createJSObject exposes the same nonce and calls to script code.
 */
package tv.zenmetor.smartlib.ad.pal;

import com.hippo.quickjs.android.JSObject;
import com.hippo.quickjs.android.Method;

import tv.zenmetor.motorjs.JSContext;

/** One PAL nonce and the nonce manager that reports the ad events of its session. */
public class AdPalSession {
    public final AdPalManager adPalManager;
    public final String nonce;
    public final Object nonceManager;

    /**
     * Leaves the nonce manager null, so the reporting calls hand null to the manager.
     */
    public AdPalSession(AdPalManager adPalManager, String nonce) {
        this(adPalManager, nonce, null);
    }

    public AdPalSession(AdPalManager adPalManager, String nonce, Object nonceManager) {
        this.adPalManager = adPalManager;
        this.nonce = nonce;
        this.nonceManager = nonceManager;
    }

    public void sendAdClick() {
        adPalManager.sendAdClick(nonceManager);
    }

    public void sendAdImpression() {
        adPalManager.sendAdImpression(nonceManager);
    }

    /** The session as the script sees it: its nonce and the two reporting calls. */
    public JSObject createJSObject(JSContext jsContext) throws NoSuchMethodException {
        JSObject jsObject = jsContext.createJSObject();
        jsObject.setProperty("nonce", jsContext.createJSString(nonce));
        // Binds a script function to this instance's public no-argument method. getMethod throws
        // NoSuchMethodException if that method is renamed, hence the throws clause.
        jsObject.setProperty("sendAdClick", jsContext.createJSFunction(this, Method.create(Void.class, AdPalSession.class.getMethod("sendAdClick"))));
        jsObject.setProperty("sendAdImpression", jsContext.createJSFunction(this, Method.create(Void.class, AdPalSession.class.getMethod("sendAdImpression"))));
        return jsObject;
    }
}
