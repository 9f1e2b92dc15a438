/*
 * InternalAdManager treats either call as the end of a request and releases its wait.
 */
package tv.zenmetor.smartlib.ad.pal;

/** Told when a PAL nonce (an ad session) is ready or could not be made. */
public interface AdPalManagerCallback {
    void onPalSessionGeneration(AdPalSession adPalSession);

    void onPalSessionGenerationFailure(Exception exception);
}
