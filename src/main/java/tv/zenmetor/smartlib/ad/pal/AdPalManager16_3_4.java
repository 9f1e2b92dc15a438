/*
 * Creates PAL nonces through the older NonceGenerator API, reaching every PAL type only by name
 * through reflection. The constructor builds one NonceGenerator from the Context, and all later
 * calls go to that instance. The setValue overloads call a named generator method with typed
 * arguments. registerPalManagerCallback wraps the caller's callback in a dynamic proxy and
 * registers it. generateAdPalSession starts generation, and the nonce comes back through that
 * proxy. unregisterPalManagerCallback reuses the stored proxy, so it needs an earlier register
 * call. Each failure is printed and swallowed.
 */
package tv.zenmetor.smartlib.ad.pal;

import android.content.Context;

import java.lang.reflect.Proxy;

import tv.zenmetor.smartlib.engine.manager.LoggerManager;

public class AdPalManager16_3_4 extends AdPalManager {
    public static String TAG = "BpkAdPalManager16.3.4";
    /**
     * Set by registerPalManagerCallback and read again by unregisterPalManagerCallback, which must
     * hand the generator the same proxy instance.
     */
    public Class callbackClass;
    public Object callbackProxy;
    public Class nonceGeneratorClass;
    public Object nonceGenerator;

    public AdPalManager16_3_4(Context context) {
        super(context);
        try {
            // If the class or constructor cannot be found, nonceGenerator stays null and each
            // reflective call below throws inside its own try block, which prints the trace.
            this.nonceGeneratorClass = Class.forName("com.google.ads.interactivemedia.pal.NonceGenerator");
            this.nonceGenerator = this.nonceGeneratorClass.getConstructor(Context.class).newInstance(context);
        } catch (NoSuchMethodException | ClassNotFoundException e) {
            LoggerManager.getInstance().printErrorLogs(TAG, "Please add \"-keep class com.google.ads.interactivemedia.pal.** { *; }\" to your proguard rules.");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setValue(String anyStringMethod, int anyInt) {
        try {
            // getDeclaredMethod sees only methods declared on the generator's runtime class,
            // matched on the exact primitive int parameter, so a method taking Integer would not
            // be found.
            this.nonceGenerator.getClass().getDeclaredMethod(anyStringMethod, int.class).invoke(this.nonceGenerator, anyInt);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setValue(String anyStringMethod, String anyString) {
        try {
            this.nonceGenerator.getClass().getDeclaredMethod(anyStringMethod, String.class).invoke(this.nonceGenerator, anyString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setValue(String anyStringMethod, String anyStringA, String anyStringB) {
        try {
            this.nonceGenerator.getClass().getDeclaredMethod(anyStringMethod, String.class, String.class).invoke(this.nonceGenerator, anyStringA, anyStringB);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setValue(String anyStringMethod, boolean anyBoolean) {
        try {
            this.nonceGenerator.getClass().getDeclaredMethod(anyStringMethod, boolean.class).invoke(this.nonceGenerator, anyBoolean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void registerPalManagerCallback(AdPalManagerCallback adPalManagerCallback) {
        try {
            this.callbackClass = Class.forName("com.google.ads.interactivemedia.pal.NonceGenerator$NonceGeneratorCallback");
            // The handler dispatches on the method name alone; any other name falls through and
            // returns null.
            this.callbackProxy = Proxy.newProxyInstance(this.callbackClass.getClassLoader(), new Class[]{this.callbackClass}, (object, method, args) -> {
                if (method.getName().equals("onNonceGeneration")) {
                    String nonce = (String) args[0];
                    // The nonce is paired with this manager in a new AdPalSession for the caller.
                    adPalManagerCallback.onPalSessionGeneration(new AdPalSession(this, nonce));
                }
                else if (method.getName().equals("onNonceGenerationFailure")) {
                    adPalManagerCallback.onPalSessionGenerationFailure((Exception) args[0]);
                }
                return null;
            });
            this.nonceGenerator.getClass().getDeclaredMethod("registerNonceGeneratorCallback", this.callbackClass).invoke(this.nonceGenerator, this.callbackProxy);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void unregisterPalManagerCallback(AdPalManagerCallback adPalManagerCallback) {
        try {
            // Passes back the proxy stored by the most recent register call.
            this.nonceGenerator.getClass().getDeclaredMethod("unregisterNonceGeneratorCallback", this.callbackClass).invoke(this.nonceGenerator, this.callbackProxy);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void generateAdPalSession() {
        try {
            // Nothing is returned here; a nonce or a failure reaches the caller only through the
            // proxy handler set up in registerPalManagerCallback.
            this.nonceGenerator.getClass().getDeclaredMethod("generateNonce").invoke(this.nonceGenerator);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reset() {
        try {
            this.nonceGenerator.getClass().getDeclaredMethod("reset").invoke(this.nonceGenerator);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void release() {
    }
}
