/*
 * Wraps the AWS mobile client and the AWS IoT MQTT and data clients in one shared instance that
 * keeps the MQTT manager and data client between calls. startAWSInitProcess initializes the mobile
 * client from a configuration JSON, and AWSSignIn signs in with a username and password. initMqtt
 * creates the MQTT manager that connect and both subscribe methods then use. getThingShadow reads
 * a thing shadow through the data client set by setAWSClientData. Results go through the three
 * listener interfaces at the end, often from AWS callback threads rather than the caller's.
 */
package com.zenbezo.cellcomtvsdk.kaltura.managers;

import android.content.Context;
import android.util.Log;

import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobile.client.Callback;
import com.amazonaws.mobile.client.UserState;
import com.amazonaws.mobile.client.UserStateDetails;
import com.amazonaws.mobile.client.results.SignInResult;
import com.amazonaws.mobile.client.results.SignInState;
import com.amazonaws.mobile.config.AWSConfiguration;
import com.amazonaws.mobileconnectors.iot.AWSIotMqttClientStatusCallback;
import com.amazonaws.mobileconnectors.iot.AWSIotMqttManager;
import com.amazonaws.mobileconnectors.iot.AWSIotMqttNewMessageCallback;
import com.amazonaws.mobileconnectors.iot.AWSIotMqttQos;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.iotdata.AWSIotDataClient;
import com.amazonaws.services.iotdata.model.GetThingShadowRequest;
import com.amazonaws.services.iotdata.model.GetThingShadowResult;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public class AWSManager
{
    /**
     * Used by getThingShadow; stays null until setAWSClientData runs, and while it is null
     * getThingShadow does nothing and calls no listener.
     */
    AWSIotDataClient client = null;
    /**
     * Created by initMqtt. connect and both subscribe methods use it, and while it is null their
     * NullPointerException is caught and reported to the listener as an error.
     */
    AWSIotMqttManager mqttManager = null;

    private static AWSManager sInstance;

    /**
     * Creates the instance on the first call, without locking, and returns the same one
     * afterwards.
     */
    public static AWSManager getInstance()
    {
        if (sInstance == null)
        {
            sInstance = new AWSManager();
        }
        return sInstance;
    }

    public void setAWSClientData(String clientEndpoint)
    {
        // Only the first call builds the client, so a later call with another endpoint has no
        // effect. The region is fixed to US West 2, and credentials are taken from the mobile
        // client at creation time.
        if (client == null)
        {
            client = new AWSIotDataClient(AWSMobileClient.getInstance().getCredentials());
            client.setRegion(Region.getRegion(Regions.US_WEST_2));
            client.setEndpoint(clientEndpoint);
        }
    }

    public AWSIotDataClient getAWSClient()
    {
        return client;
    }

    public void startAWSInitProcess(JSONObject json, Context context)
    {
        // AWS Credential Init
        AWSConfiguration configuration = new AWSConfiguration(json);

        // Initialization completes asynchronously. The callback signs out from every state except
        // SIGNED_OUT and GUEST, so the client is not left signed in, and errors are only logged.
        AWSMobileClient.getInstance().initialize(context, configuration, new Callback<UserStateDetails>()
        {
            @Override
            public void onResult(final UserStateDetails userStateDetails)
            {
                switch (userStateDetails.getUserState())
                {
                    case SIGNED_IN:
                        AWSMobileClient.getInstance().signOut();
                        break;
                    case SIGNED_OUT:
                    case GUEST:
                        break;
                    default:
                        AWSMobileClient.getInstance().signOut();
                        break;
                }
            }

            @Override
            public void onError(Exception e)
            {
                Log.e("INIT", e.toString());
            }
        });
    }

    // Sign in a user into the application.
    void AWSSignIn(Context context, String username, String password, final AWSListener awsListener)
    {
        // An existing sign-in skips the network call and reports DONE at once on the caller's
        // thread.
        if (AWSMobileClient.getInstance().currentUserState()
                .getUserState() != UserState.SIGNED_IN)
        {
            AWSMobileClient.getInstance().signIn(username, password, null, new Callback<SignInResult>()
            {
                @Override
                public void onResult(final SignInResult signInResult)
                {
                    String results = "";
                    // Each sign-in state is mapped to a readable message, and the listener decides
                    // what to do with the state.
                    switch (signInResult.getSignInState())
                    {
                        case DONE:
                            results = "Sign In Is Done";
                            break;
                        case SMS_MFA:
                            results = "Please confirm sign-in with SMS.";
                            break;
                        case NEW_PASSWORD_REQUIRED:
                            results = "Please confirm sign-in with new password.";
                            break;
                        default:
                            results = "Unsupported sign-in confirmation: ";
                            break;
                    }
                    awsListener.onSignInState(signInResult.getSignInState(), results);
                }

                @Override
                public void onError(Exception e)
                {
                    // Sign-in failures are reported as the UNKNOWN state carrying the exception
                    // text, not through a separate error method.
                    awsListener.onSignInState(SignInState.UNKNOWN, "AWS Sign-in error due to : " + e);
                }
            });
        }
        else
        {
            awsListener.onSignInState(SignInState.DONE, "Sign In Is Done");
        }
    }

    public void initMqtt(String endpoint, String customerId)
    {
        // The customer id becomes the MQTT client id. Each call replaces the stored manager, and
        // no disconnect is called on the previous one.
        mqttManager = new AWSIotMqttManager(customerId, endpoint);
    }

    public void connect(final AWSIotMqttClientListener listener)
    {
        try
        {
            // The mobile client serves as the credentials provider for the MQTT connection.
            mqttManager.connect(AWSMobileClient.getInstance(), new AWSIotMqttClientStatusCallback()
            {
                @Override
                public void onStatusChanged(final AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus status,
                                            final Throwable throwable)
                {
                    // Connected is forwarded as a state and a lost connection as an error.
                    // Connecting and reconnecting states are dropped.
                    if (status == AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.Connected)
                    {
                        listener.onIotMqttClientState(AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.Connected, "Mqtt Is Connected");
                    }
                    else if (status == AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.ConnectionLost)
                    {
                        listener.onIotMqttError("Mqtt Connection lost: " + throwable);
                    }
                }
            });
        }
        catch (Exception e)
        {
            // Also catches the NullPointerException thrown when initMqtt has not run yet.
            listener.onIotMqttError("Mqtt Connection error: " + e);
        }
    }

    public void subscribe2Topic(final String topic, final AWSMesagesListener listener)
    {
        try
        {
            // QoS 0 gives at-most-once delivery. Payloads are decoded as UTF-8; the catch is
            // needed because that String constructor declares a checked exception, though Java
            // requires every platform to support UTF-8.
            mqttManager.subscribeToTopic(topic, AWSIotMqttQos.QOS0,
                    new AWSIotMqttNewMessageCallback()
                    {
                        @Override
                        public void onMessageArrived(final String topic, final byte[] data)
                        {
                            try
                            {
                                String message = new String(data, "UTF-8");
                                listener.onMessageReceived(true, message);
                            }
                            catch (UnsupportedEncodingException e)
                            {
                                listener.onMesagesError("subscribe2Topic onMessageArrived Error Due to : " + e);
                            }
                        }
                    });
        }
        catch (Exception e)
        {
            listener.onMesagesError("subscribe2Topic error due to : " + e);
        }
    }

    public void subscribe2TopicShadowAccepted(final String thingName, final AWSMesagesListener listener)
    {
        try
        {
            // Builds the AWS IoT shadow topic for accepted updates: thingName "tv1" gives
            // "$aws/things/tv1/shadow/update/accepted". Its messages reach the same
            // onMessageReceived as regular topic messages.
            String acceptedTopic = "$aws/things/" + thingName + "/shadow/update/accepted";
            mqttManager.subscribeToTopic(acceptedTopic, AWSIotMqttQos.QOS0,
                    new AWSIotMqttNewMessageCallback()
                    {
                        @Override
                        public void onMessageArrived(final String topic, final byte[] data)
                        {
                            try
                            {
                                String message = new String(data, "UTF-8");
                                listener.onMessageReceived(true, message);
                            }
                            catch (UnsupportedEncodingException e)
                            {
                                listener.onMesagesError("subscribe2TopicShadowAccepted - onMessageArrived due to : " + e);
                            }
                        }
                    });
        }
        catch (Exception e)
        {
            listener.onMesagesError("subscribe2TopicShadowAccepted -  due to : " + e);
        }
    }

    public void getThingShadow(final String thingArn, final AWSMesagesListener listener)
    {
        AWSIotDataClient iotClient = getAWSClient();
        if (iotClient != null)
        {
            GetThingShadowRequest getThingShadowRequest = new GetThingShadowRequest().withThingName(thingArn);
            GetThingShadowResult getThingShadowResult;

            try
            {
                // A blocking network call on the caller's thread; on failure the listener only
                // gets onMesagesError.
                getThingShadowResult = iotClient.getThingShadow(getThingShadowRequest);
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
                listener.onMesagesError("GetThingShadow API failed due to : " + ex);
                return;
            }

            // Copies the payload buffer's remaining bytes and decodes them with the platform
            // default charset. The first getPayload call only reads the size, and get then
            // advances the buffer.
            byte[] bytes = new byte[getThingShadowResult.getPayload().remaining()];
            getThingShadowResult.getPayload().get(bytes);
            String resultString = new String(bytes);
            listener.onMessageReceived(true, resultString);
        }
    }

    /**
     * Receives each sign-in outcome as a state plus a readable message.
     */
    public interface AWSListener
    {
        void onSignInState(SignInState state, String message);
    }

    /**
     * Receives the Connected state, and lost-connection or connect failures as error text.
     */
    public interface AWSIotMqttClientListener
    {
        void onIotMqttClientState(AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus status, String message);

        void onIotMqttError(String message);
    }

    /**
     * Used by both subscriptions and by getThingShadow, which pass true for the flag in every call
     * made here.
     */
    public interface AWSMesagesListener
    {
        void onMessageReceived(boolean isMessageReceived, String message);

        void onMesagesError(String message);
    }
}
