/*
 * Keeps login credentials through one shared instance. Username, password and device are stored in
 * the shared preferences manager, while the client ID is held only in memory. The client ID is
 * fetched lazily from the player library's unique identifier and cached, whereas the legacy ID is
 * looked up again on every call.
 */
package com.zenbezo.cellcomtvsdk.data;

import android.text.TextUtils;

import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.models.CTVDevice;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;
import com.zenbezo.cellcomtvsdk.utils.CTVSharedPrefsManager;
import com.telvanex.exceptions.VOException;
import com.telvanex.voplayer.VOPlayer;

public class CTVCredential {

    private static final String TAG = "CTVCredential";
    private String mClientID;

    /**
     * The nested holder class is initialized on the first call here, so the JVM creates the single
     * instance lazily and only once.
     */
    public static CTVCredential getInstance() {
        return LazyHolder.INSTANCE;
    }

    public void setPassword(String password) {
        CTVSharedPrefsManager.getInstance().setPassword(password);
    }

    public void setUserName(String username) {
        CTVSharedPrefsManager.getInstance().setUserName(username);
    }

    public String getUserName() {
        return CTVSharedPrefsManager.getInstance().getUserName();
    }

    public String getPassword() {
        return CTVSharedPrefsManager.getInstance().getPassword();
    }

    public void setDevice(CTVDevice device) {
        CTVSharedPrefsManager.getInstance().setDevice(device);
    }

    public CTVDevice getDevice() {
        return CTVSharedPrefsManager.getInstance().getDevice();
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so a missing or blank value makes the credential
     * invalid.
     */
    public boolean isCredentialValid() {
        return !TextUtils.isEmpty(getPassword()) && !TextUtils.isEmpty(getUserName());
    }

    public void resetCredential() {
        setUserInfo(null, null);
    }

    public void setUserInfo(String username, String password) {
        CTVSharedPrefsManager.getInstance().setPassword(password);
        CTVSharedPrefsManager.getInstance().setUserName(username);
    }

    public void setClientID(String clientID) {
        mClientID = clientID;
    }

    /**
     * A lookup happens only while the cached value is null or empty. A non-empty value given to
     * setClientID is returned as is, and an empty one is replaced by the fetched identifier.
     */
    public String getClientID() {

        if (TextUtils.isEmpty(mClientID)) {
            try {
                mClientID = VOPlayer.getUniqueIdentifier(CellcomTvSDK.getAppContext());
            } catch (VOException e) {
                e.printStackTrace();
            }

            CTVLogUtils.d(TAG, mClientID);
            if (mClientID != null) {
                // The regex escapes the plus sign, so each literal '+' becomes '/', turning "ab+c"
                // into "ab/c".
                String clientID = mClientID.replaceAll("\\+", "/");
                if (!TextUtils.isEmpty(clientID)) {
                    mClientID = clientID;
                }
            }
        }

        return mClientID;
    }

    public String getLegacyClientID() {
        String clientId = null;
        try {
            clientId = VOPlayer.getUniqueIdentifier(CellcomTvSDK.getAppContext(),
                    VOPlayer.EUniqueIdentifierType.LEGACY_QUICKPLAYER_ID);

            // Gets the same '+' to '/' replacement as getClientID, but the result is not cached.
            clientId = clientId.replaceAll("\\+", "/");

        } catch (VOException e) {
            e.printStackTrace();
        }

        return clientId;
    }

    private static class LazyHolder {

        private static final CTVCredential INSTANCE = new CTVCredential();

    }
}
