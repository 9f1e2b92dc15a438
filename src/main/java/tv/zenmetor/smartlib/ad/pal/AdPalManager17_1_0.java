/*
 * Creates PAL nonces through the NonceLoader and NonceRequest API, reaching every PAL and Play
 * services type by reflection. The typed setters only store request fields. setConsentSettings
 * builds the NonceLoader that generateAdPalSession needs. generateAdPalSession copies each field
 * that was set into a NonceRequest builder and asks the loader for a nonce manager task. It
 * attaches proxy listeners that pass the result to every registered callback. Each callback
 * receives an AdPalSession holding the nonce manager, which is later passed back to sendAdClick,
 * sendAdImpression or sendTouch. release drops the callbacks and releases the loader.
 */
package tv.zenmetor.smartlib.ad.pal;

import android.content.Context;
import android.view.MotionEvent;

import java.lang.reflect.Proxy;
import java.util.ArrayList;

import tv.zenmetor.smartlib.engine.manager.LoggerManager;

public class AdPalManager17_1_0 extends AdPalManager {
    private static String TAG = "BpkAdPalManager17.1.0";
    /**
     * Null until setConsentSettings runs, and replaced on each later call to it.
     */
    public Object nonceLoader;
    public Context context;
    /**
     * Holds every registered callback, duplicates included; the listeners iterate over a copy of
     * this list.
     */
    public final ArrayList<AdPalManagerCallback> callbacks;
    public String descriptionUrl;
    public String omidPartnerName;
    public String omidPartnerVersion;
    public String omidVersion;
    public String playerType;
    public String playerVersion;
    public String ppid;
    /**
     * Boxed, so null means never set; the invoke*Setter helpers skip null values, so no builder
     * method is called for a field that was never set.
     */
    public Integer videoPlayerHeight;
    public Integer videoPlayerWidth;
    public Boolean willAdAutoPlay;
    public Boolean willAdPlayMuted;
    /**
     * Resolved once in the constructor, in the order below. If one Class.forName fails, the
     * classes after it are not loaded either: a missing NonceLoader also leaves nonceRequestClass
     * and both listener classes null.
     */
    public Class consentSettingsClass;
    public Class nonceLoaderClass;
    public Class nonceRequestClass;
    public Class onSuccessListenerClass;
    public Class onFailureListenerClass;


    public AdPalManager17_1_0(Context context) {
        super(context);
        this.context = context;
        this.callbacks = new ArrayList<>();
        this.descriptionUrl = null;
        this.omidPartnerName = null;
        this.omidPartnerVersion = null;
        this.omidVersion = null;
        this.playerType = null;
        this.playerVersion = null;
        this.ppid = null;
        this.videoPlayerHeight = null;
        this.videoPlayerWidth = null;
        this.willAdAutoPlay = null;
        this.willAdPlayMuted = null;
        try {
            this.consentSettingsClass = Class.forName("com.google.ads.interactivemedia.pal.ConsentSettings");
            this.nonceLoaderClass = Class.forName("com.google.ads.interactivemedia.pal.NonceLoader");
            this.nonceRequestClass = Class.forName("com.google.ads.interactivemedia.pal.NonceRequest");
            // The listener interfaces come from the Play services tasks library and are only used
            // to build the proxies in generateAdPalSession.
            this.onSuccessListenerClass = Class.forName("com.google.android.gms.tasks.OnSuccessListener");
            this.onFailureListenerClass = Class.forName("com.google.android.gms.tasks.OnFailureListener");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setDescriptionURL(String descriptionUrl) {
        this.descriptionUrl = descriptionUrl;
    }

    @Override
    public void setOmidPartner(String omidPartnerName, String omidPartnerVersion) {
        this.omidPartnerName = omidPartnerName;
        this.omidPartnerVersion = omidPartnerVersion;
    }

    @Override
    public void setOmidVersion(String omidVersion) {
        this.omidVersion = omidVersion;
    }

    @Override
    public void setPlayerType(String playerType) {
        this.playerType = playerType;
    }

    @Override
    public void setPlayerVersion(String playerVersion) {
        this.playerVersion = playerVersion;
    }

    @Override
    public void setPpid(String ppid) {
        this.ppid = ppid;
    }

    @Override
    public void setVideoPlayerHeight(int playerHeight) {
        this.videoPlayerHeight = playerHeight;
    }

    @Override
    public void setVideoPlayerWidth(int playerWidth) {
        this.videoPlayerWidth = playerWidth;
    }

    @Override
    public void setWillAdAutoPlay(boolean willAdAutoPlay) {
        this.willAdAutoPlay = willAdAutoPlay;
    }

    @Override
    public void setWillAdPlayMuted(boolean willAdPlayMuted) {
        this.willAdPlayMuted = willAdPlayMuted;
    }

    @Override
    public void setConsentSettings(Object consentSettings) {
        // The loader below is built from mConsentSettings, which is read only after this
        // superclass call.
        super.setConsentSettings(consentSettings);

        try {
            // The previous loader is released before it is replaced, so at most one loader built
            // by this method stays unreleased.
            if (this.nonceLoader != null) {
                this.nonceLoaderClass.getMethod("release").invoke(this.nonceLoader);
            }

            // Needs a constructor taking exactly (Context, ConsentSettings).
            this.nonceLoader = this.nonceLoaderClass.getConstructor(Context.class, this.consentSettingsClass).newInstance(this.context, this.mConsentSettings);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void registerPalManagerCallback(AdPalManagerCallback adPalManagerCallback) {
        LoggerManager.getInstance().printDebugLogs(TAG, "Registering nonce generator callback");
        // An ArrayList keeps duplicates, so a callback registered twice is notified twice, and one
        // unregister call removes only its first occurrence.
        this.callbacks.add(adPalManagerCallback);
    }

    @Override
    public void unregisterPalManagerCallback(AdPalManagerCallback adPalManagerCallback) {
        LoggerManager.getInstance().printDebugLogs(TAG, "Unregistering nonce generator callback");
        this.callbacks.remove(adPalManagerCallback);
    }

    @Override
    public void generateAdPalSession() {
        // The check only logs and does not return. With no loader, the loadNonceManager invoke
        // below throws, and the outer catch prints it.
        if (this.mConsentSettings == null || this.nonceLoader == null) {
            LoggerManager.getInstance().printErrorLogs(TAG, "Cannot generate a nonce, please set a ConsentSettings through AdManager.getInstance().setConsentSettings(...)");
        }

        try {
            //Build nonce request
            Object nonceRequestBuilder = this.nonceRequestClass.getMethod("builder").invoke(nonceRequestClass);
            // builder() is static, so invoke ignores its receiver argument. Each setter is skipped
            // when its field is null, for example a request with only ppid set calls just the ppid
            // method.
            invokeStringSetter(nonceRequestBuilder, "descriptionURL", this.descriptionUrl);
            invokeStringSetter(nonceRequestBuilder, "omidVersion", this.omidVersion);
            invokeStringSetter(nonceRequestBuilder, "omidPartnerName", this.omidPartnerName);
            invokeStringSetter(nonceRequestBuilder, "omidPartnerVersion", this.omidPartnerVersion);
            invokeStringSetter(nonceRequestBuilder, "playerType", this.playerType);
            invokeStringSetter(nonceRequestBuilder, "playerVersion", this.playerVersion);
            invokeStringSetter(nonceRequestBuilder, "ppid", this.ppid);
            invokeIntegerSetter(nonceRequestBuilder, "videoPlayerHeight", this.videoPlayerHeight);
            invokeIntegerSetter(nonceRequestBuilder, "videoPlayerWidth", this.videoPlayerWidth);
            invokeBooleanSetter(nonceRequestBuilder, "willAdAutoPlay", this.willAdAutoPlay);
            invokeBooleanSetter(nonceRequestBuilder, "willAdPlayMuted", this.willAdPlayMuted);

            Object nonceRequest = nonceRequestBuilder.getClass().getMethod("build").invoke(nonceRequestBuilder);

            //Get a nonce manager associated to the request
            Object nonceManagerTask = this.nonceLoaderClass.getMethod("loadNonceManager", this.nonceRequestClass).invoke(this.nonceLoader, nonceRequest);

            //Set the nonce manager callbacks
            Object onSuccess = Proxy.newProxyInstance(this.onSuccessListenerClass.getClassLoader(), new Class[]{this.onSuccessListenerClass}, (proxy, method, args) -> {
                // args[0] is the loaded nonce manager; getNonce is read from it reflectively, and
                // any method name other than onSuccess returns null.
                if (method.getName().equals("onSuccess")) {
                    try {
                        Object nonceManager = args[0];
                        String nonce = (String) nonceManager.getClass().getMethod("getNonce").invoke(nonceManager);

                        // Iterating a copy lets a callback register or unregister from inside its
                        // own notification without changing the list being looped over.
                        for (AdPalManagerCallback callback : new ArrayList<>(this.callbacks)) {
                            // Each callback gets its own AdPalSession carrying the nonce manager,
                            // which later ad-event calls hand back to this manager.
                            callback.onPalSessionGeneration(new AdPalSession(this, nonce, nonceManager));
                        }
                    }
                    catch (Exception e) {
                        // The loop sits inside this try, so if getNonce or one callback throws,
                        // the callbacks after it are not notified.
                        e.printStackTrace();
                    }
                }
                return null;
            });

            Object onFailure = Proxy.newProxyInstance(this.onFailureListenerClass.getClassLoader(), new Class[]{onFailureListenerClass}, (proxy, method, args) -> {
                // The instanceof test guards the cast; a failure argument that is not an Exception
                // reaches no callback.
                if (method.getName().equals("onFailure") && args[0] instanceof Exception) {
                    for (AdPalManagerCallback callback : new ArrayList<>(this.callbacks)) {
                        callback.onPalSessionGenerationFailure((Exception) args[0]);
                    }
                }
                return null;
            });

            //Attach the listeners to the nonce manager task
            nonceManagerTask.getClass().getMethod("addOnSuccessListener", this.onSuccessListenerClass).invoke(nonceManagerTask, onSuccess);
            // The listeners are attached only after the task exists; if attaching the success
            // listener throws, the failure listener is never attached.
            nonceManagerTask.getClass().getMethod("addOnFailureListener", this.onFailureListenerClass).invoke(nonceManagerTask, onFailure);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendAdClick(Object nonceManager) {
        // A null nonce manager makes this call and the two below do nothing.
        if (nonceManager != null) {
            try {
                nonceManager.getClass().getMethod("sendAdClick").invoke(nonceManager);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void sendAdImpression(Object nonceManager) {
        if (nonceManager != null) {
            try {
                nonceManager.getClass().getMethod("sendAdImpression").invoke(nonceManager);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void sendTouch(Object nonceManager, MotionEvent touchEvent) {
        if (nonceManager != null) {
            try {
                // Looked up with exactly a MotionEvent parameter, and the event is passed through
                // unchanged.
                nonceManager.getClass().getMethod("sendTouch", MotionEvent.class).invoke(nonceManager, touchEvent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The name-based setValue overloads and reset do nothing here; request values come only from
     * the typed setters above.
     */
    @Override
    public void setValue(String anyStringMethod, int anyInt) {

    }

    @Override
    public void setValue(String anyStringMethod, String anyString) {

    }

    @Override
    public void setValue(String anyStringMethod, String anyStringA, String anyStringB) {

    }

    @Override
    public void setValue(String anyStringMethod, boolean anyBoolean) {

    }

    @Override
    public void reset() {

    }

    @Override
    public void release() {
        // Clearing the callbacks first means a task still pending notifies nobody if its listener
        // fires after release.
        this.callbacks.clear();

        if (this.nonceLoader != null) {
            try {
                this.nonceLoaderClass.getMethod("release").invoke(this.nonceLoader);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses getMethod with the boxed Boolean.class, so it finds only public builder methods
     * declared with a Boolean parameter, not ones taking primitive boolean; a null value returns
     * before any lookup.
     */
    public final void invokeBooleanSetter(Object nonceRequestBuilder, String methodName, Boolean methodValue) {
        if (methodValue == null) {
            return;
        }

        try {
            nonceRequestBuilder.getClass().getMethod(methodName, Boolean.class).invoke(nonceRequestBuilder, methodValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same lookup rule with Integer.class: a builder method declared with a primitive int
     * parameter would not match.
     */
    public final void invokeIntegerSetter(Object nonceRequestBuilder, String methodName, Integer methodValue) {
        if (methodValue == null) {
            return;
        }

        try {
            nonceRequestBuilder.getClass().getMethod(methodName, Integer.class).invoke(nonceRequestBuilder, methodValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null string returns early, and an empty string is still passed to the builder.
     */
    public final void invokeStringSetter(Object nonceRequestBuilder, String methodName, String methodValue) {
        if (methodValue == null) {
            return;
        }

        try {
            nonceRequestBuilder.getClass().getMethod(methodName, String.class).invoke(nonceRequestBuilder, methodValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
