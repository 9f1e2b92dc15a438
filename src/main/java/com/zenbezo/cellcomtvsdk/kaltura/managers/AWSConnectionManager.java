/*
 * Drives the device through AWS IoT setup and turns incoming MQTT messages into app events or
 * stored messages. connectToAWS starts a chain of callbacks. The client configuration response
 * initializes the AWS mobile client and triggers device registration. The registration result
 * supplies sign-in credentials, a DONE sign-in sets up and connects MQTT, and the Connected state
 * fetches the thing shadow and subscribes to the announcement and shadow-accepted topics. The
 * configuration and registration results are kept in fields that later steps read, so the steps
 * must run in that order. Each received message is parsed and either posted on the event bus as an
 * alert or saved through KDataManager.
 */
package com.zenbezo.cellcomtvsdk.kaltura.managers;

import android.text.TextUtils;

import com.amazonaws.mobile.client.results.SignInState;
import com.amazonaws.mobileconnectors.iot.AWSIotMqttClientStatusCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenbezo.cellcomtvsdk.CellcomTvSDK;
import com.zenbezo.cellcomtvsdk.enums.CTVResponseType;
import com.zenbezo.cellcomtvsdk.event_bus.EventType;
import com.zenbezo.cellcomtvsdk.event_bus.EventsBus;
import com.zenbezo.cellcomtvsdk.interfaces.ICTVResponse;
import com.zenbezo.cellcomtvsdk.kaltura.data.drm.KalturaSessionManager;
import com.zenbezo.cellcomtvsdk.kaltura.enums.KalturaCustomerType;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.AWSGetClientConfigurationResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.AWSGetClientConfigurationResult;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.AWSRegisterResponse;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.AWSRegisterResult;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.AwsAllert;
import com.zenbezo.cellcomtvsdk.kaltura.models.responses.AwsMessageNew;
import com.zenbezo.cellcomtvsdk.kaltura.network.controllers.AWSGetClientConfigurationController;
import com.zenbezo.cellcomtvsdk.kaltura.network.controllers.AWSRegisterController;
import com.zenbezo.cellcomtvsdk.network.CTVResponse;
import com.zenbezo.cellcomtvsdk.utils.CTVLogUtils;
import com.zenbezo.cellcomtvsdk.utils.CTVSharedPrefsManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AWSConnectionManager implements AWSManager.AWSListener, ICTVResponse, AWSManager.AWSMesagesListener, AWSManager.AWSIotMqttClientListener
{
    private final static String TAG = "AWSConnectionManager";
    /**
     * Set from the configuration response; its announcement topic is read when the subscriptions
     * start.
     */
    private AWSGetClientConfigurationResult awsConfigurationResult;
    /**
     * Set from the registration response before sign-in. The sign-in, MQTT and subscription steps
     * read its credentials, endpoint and thing ARN.
     */
    private AWSRegisterResult awsRegisterResult;

    /**
     * Returns the single instance, which the JVM creates on first use through LazyHolder's class
     * initialization.
     */
    public static AWSConnectionManager getInstance()
    {
        return AWSConnectionManager.LazyHolder.INSTANCE;
    }

    /**
     * Only starts the configuration request. Each later step is driven from onSuccess and the AWS
     * callbacks.
     */
    public void connectToAWS()
    {
        AWSGetClientConfigurationController awsGetClientConfigurationController = new AWSGetClientConfigurationController();
        awsGetClientConfigurationController.setListener(this);
        awsGetClientConfigurationController.start();
    }

    private void registerDevice()
    {
        AWSRegisterController awsRegisterController = new AWSRegisterController();
        awsRegisterController.setListener(this);
        awsRegisterController.start();
    }

    private void loginToAWS()
    {
        AWSManager.getInstance()
                .AWSSignIn(CellcomTvSDK.getAppContext(), awsRegisterResult.getUsername(), awsRegisterResult.getUserPassword(), this);
    }

    @Override
    public void onSuccess(CTVResponse ctvResponse)
    {
        CTVLogUtils.d(TAG, "onSuccess: " + ctvResponse.getResponseType());
        switch (ctvResponse.getResponseType())
        {
            case AWS_GET_CLIENT_CONFIGURATION:

                AWSGetClientConfigurationResponse awsGetClientConfigurationResponse = (AWSGetClientConfigurationResponse) ctvResponse.getResponse();
                if (awsGetClientConfigurationResponse.hasError())
                {
                    // A server error stops the chain here, because onError only logs.
                    onError(ctvResponse.getResponseType(), new Throwable("AWS_GET_CLIENT_CONFIGURATION failed: " + awsGetClientConfigurationResponse.getErrorMessage()));
                    return;
                }

                awsConfigurationResult = awsGetClientConfigurationResponse.getResult();
                try
                {
                    JSONObject json = new JSONObject(awsConfigurationResult.getConfigurationJson());
                    CTVLogUtils.d(TAG, "JSON is: " + json);
                    AWSManager.getInstance().startAWSInitProcess(json, CellcomTvSDK.getAppContext());
                }
                catch (Exception ex)
                {
                    // Invalid configuration JSON is logged through onError, but execution still
                    // falls through to registerDevice.
                    onError(ctvResponse.getResponseType(), new Throwable("JSON not valid from client config"));
                    ex.printStackTrace();
                }

                registerDevice();

                break;


            case AWS_REGISTER_CLIENT:

                AWSRegisterResponse awsRegisterResponse = (AWSRegisterResponse) ctvResponse.getResponse();
                if (awsRegisterResponse.hasError())
                {
                    onError(ctvResponse.getResponseType(), new Throwable("AWS_REGISTER_CLIENT failed: " + awsRegisterResponse.getErrorMessage()));
                    return;
                }

                awsRegisterResult = awsRegisterResponse.getResult();
                // Sign-in runs asynchronously and reports back through onSignInState.
                loginToAWS();

                break;


            default: break;
        }
    }

    @Override
    public void onError(CTVResponseType ctvResponseType, Throwable throwable)
    {
        // Failures are only logged, with no retry, so setup stays stopped at the step that failed.
        CTVLogUtils.d(TAG, "Error: " + ctvResponseType + " throwable: " + throwable.getMessage());
    }


    @Override
    public void onMessageReceived(boolean success, String message)
    {
        CTVLogUtils.d(TAG, "on message arrived: " + message);
        proceedTheMessage(message);
    }

    /**
     * Empty messages are dropped. Messages named "PO01" that pass hasAlert go to the event bus,
     * and all others are saved through KDataManager.
     */
    private void proceedTheMessage(String message)
    {
        if (TextUtils.isEmpty(message))
        {
            return;
        }

        AwsMessageNew awsMessageNew = new AwsMessageNew();

        try
        {
            Type awsMessageType = new TypeToken<AwsMessageNew>(){}.getType();
            // If parsing throws, the default-constructed object from above stays in place, so the
            // null check below only catches a null returned by fromJson.
            awsMessageNew = new Gson().fromJson(message, awsMessageType);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        if (awsMessageNew == null)
        {
            CTVLogUtils.e(TAG, "Error parse msg to object: " + message);
            return;
        }

        // Alert messages return here whether or not they were posted, so they are never saved as
        // ordinary messages. When no listener is registered for NEW_MESSAGE_ARRIVED, they are
        // dropped.
        if (awsMessageNew.getName() != null
                && awsMessageNew.getName().equals("PO01")
                && hasAlert(awsMessageNew))
        {
            // pikud oref msg
            if (EventsBus.getInstance().hasListeners(EventType.NEW_MESSAGE_ARRIVED))
            {
                // The screens that show the alert take it on the main thread.
                final AwsMessageNew alert = awsMessageNew;
                CellcomTvSDK.getMainHandler().post(() -> EventsBus.getInstance().notifyEvent(EventType.NEW_MESSAGE_ARRIVED, alert));
            }

            return;
        }


        //all other message types
        KDataManager.getInstance().saveNewMessage(awsMessageNew);
    }

    /**
     * A message counts as an alert only if it has alerts. Tester basic customers accept any
     * non-empty list; others need at least one alert whose title contains no filter word. With
     * filter word "drill", titles "drill one" and "alarm" give true, while two titles both
     * containing "drill" give false.
     */
    private boolean hasAlert(AwsMessageNew awsMessageNew)
    {
        ArrayList<AwsAllert> allertsNotTestAndNotDrill = new ArrayList<>();
        List<AwsAllert> allertList = awsMessageNew.getAlert();
        if (allertList != null && !allertList.isEmpty())
        {
            // Always get alerts in case of tester basic customer type.
            if (KalturaSessionManager.getInstance().getUserCustomerType() == KalturaCustomerType.BASIC_TESTER)
                return true;

            for (AwsAllert a : allertList)
            {
                if (!isTestOrDrill(a.getTitle()))
                {
                    allertsNotTestAndNotDrill.add(a);
                }
            }

            return !allertsNotTestAndNotDrill.isEmpty();
        }
        else
        {
            return false;
        }
    }

    private boolean isTestOrDrill(String title)
    {
        // A null dictionary means no filtering, so every alert counts as real. A null title
        // matches no filter word.
        ArrayList<String> alertsFilterArray = KDataManager.getInstance().getDictionaryArray("pikud_alerts_filter_array");

        if (alertsFilterArray != null)
        {
            for (String filterWord : alertsFilterArray)
            {
                if (title != null && title.contains(filterWord))
                {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public void onMesagesError(String message)
    {
        CTVLogUtils.d(TAG, "onMesagesError - message: " + message);
    }

    @Override
    public void onIotMqttClientState(AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus status, String message)
    {
        CTVLogUtils.d(TAG, "onState AWSIotMqttClientStatus: " + status + " msg: " + message);
        if (status == AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.Connected)
        {
            // Both steps read the thing ARN from registration, which the connectToAWS chain sets
            // before sign-in. The shadow fetch runs on the status callback's thread, and the
            // subscriptions run on a new thread.
            AWSManager.getInstance().getThingShadow(awsRegisterResult.getThingArn(), this);
            executeSubscriptionServices();
        }

    }

    @Override
    public void onIotMqttError(String message)
    {
        CTVLogUtils.d(TAG, "onIotMqttError - message: " + message);
    }

    @Override
    public void onSignInState(SignInState state, String message)
    {
        CTVLogUtils.d(TAG, "AWSSignIn - state: " + state + " message: " + message);

        // Only DONE continues to MQTT, using the registration endpoint and the stored unique user
        // ID as client id. SMS_MFA and NEW_PASSWORD_REQUIRED stop the chain without logging, and
        // any other state, including the UNKNOWN reported on sign-in errors, is only logged.
        switch (state)
        {
            case DONE:
                AWSManager.getInstance()
                        .initMqtt(awsRegisterResult.getEndPoint(), CTVSharedPrefsManager.getInstance().getUserUniqueID());
                AWSManager.getInstance().connect(this);
                break;
            case SMS_MFA:
            case NEW_PASSWORD_REQUIRED:
                break;
            default:
                CTVLogUtils.d(TAG, "Unsupported sign-in confirmation: " + message);
        }
    }


    /**
     * Subscribes on a separate thread instead of the MQTT status callback thread. Messages from
     * both topics arrive in this singleton's onMessageReceived.
     */
    private void executeSubscriptionServices()
    {
        Thread t = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                AWSManager.getInstance().subscribe2Topic(awsConfigurationResult.getAnnouncementTopic(), getInstance());
                AWSManager.getInstance().subscribe2TopicShadowAccepted(awsRegisterResult.getThingArn(),getInstance());
            }
        });
        t.start();
    }

    private static class LazyHolder
    {
        private static AWSConnectionManager INSTANCE = new AWSConnectionManager();
    }
}
