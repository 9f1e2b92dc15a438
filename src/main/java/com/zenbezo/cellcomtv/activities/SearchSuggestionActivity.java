/*
 * Handles a search-suggestion launch by parsing the asset JSON from the intent's
 * SearchManager.EXTRA_DATA_KEY extra into a KalturaMediaAsset, storing it in KDataManager and then
 * routing the user. With a device session already present it brings KMainActivity to the front, or
 * on a set-top box it just finishes. Without a session it starts the login flow again at
 * SplashActivity. A launch with no extras finishes at once.
 */
package com.zenbezo.cellcomtv.activities;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.zenbezo.cellcomtv.kaltura.activities.main.KMainActivity;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.kaltura.data.drm.KalturaSessionManager;
import com.zenbezo.cellcomtvsdk.kaltura.enums.KMediaType;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KDataManager;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.KalturaMediaAsset;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;
import com.zenbezo.cellcomtvsdk.utils.KDataUtils;

import org.json.JSONObject;

public class SearchSuggestionActivity extends AppCompatActivity {
    String TAG = SearchSuggestionActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getExtras() == null) {
            finish();
            return;
        }
        catchKalturaSearchAssetInfo();
    }


    private void catchKalturaSearchAssetInfo() {
        // The whole parse sits in one try block, so a missing key makes JSONObject.get throw.
        // Fields set before the throw keep their values and later ones keep their defaults.
        // Example: with no "rating" key, the id and name are set but the type and poster are not,
        // and the partial asset is still stored and used.
        String serializedJson = getIntent().getExtras().getString(SearchManager.EXTRA_DATA_KEY);
        KalturaMediaAsset kalturaMediaAsset = new KalturaMediaAsset();
        // parse json to kalturaMediaAsset object
        try {
             JSONObject mediaJson = new JSONObject(serializedJson);
            kalturaMediaAsset.setmId(Long.valueOf(mediaJson.get("assetId").toString()));
            kalturaMediaAsset.setName(mediaJson.get("assetTitle").toString());
            kalturaMediaAsset.setRating(mediaJson.get("rating").toString());

            KMediaType mediaType = KMediaType.UNKNOWN;
            mediaType = KDataUtils.getMediaTypeByDescription(mediaJson.get("assetType").toString());
            // Only program assets carry a refId, which is parsed as an integer EPG channel id; an
            // empty refId leaves the channel id unset.
            if (mediaType == KMediaType.PROGRAM){   // if the asset type is program - get the refId from the json
                String refID = mediaJson.get("refId").toString();   // a.k.a EPG CHANNEL ID
                if (!TextUtils.isEmpty(refID))
                    kalturaMediaAsset.setEpgChannelId(Integer.valueOf(refID));
            }
            kalturaMediaAsset.setTypeDescription(mediaType.getTypeDescription());
            kalturaMediaAsset.addPosterUrl(mediaJson.get("posterUrl").toString());

       } catch (Exception e) {
            CTVLogUtils.d(TAG, "Error - " + e.toString());
       }

        KDataManager.getInstance().setVoiceSearchAsset(kalturaMediaAsset);
        proceedToKalturaAsset();
    }

    private void proceedToKalturaAsset() {
        if (KalturaSessionManager.getInstance().getServeByDeviceResponse() != null) {

            if (CellcomTvSDK.isStb()) {
                finish();
            } else {
                //start KMainActivity
                Intent intent = new Intent(this, KMainActivity.class);
                // REORDER_TO_FRONT brings an existing KMainActivity instance forward instead of
                // creating another, and SINGLE_TOP delivers the intent to it if it is already on
                // top.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }

        } else {
            // start login flow
            Intent intent = new Intent(this, SplashActivity.class);
            // NEW_TASK with CLEAR_TOP starts the splash screen, closing any activities that sit
            // above an existing splash instance in its task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }
}
