/*
 * Keeps one process-wide broadcast receiver that listens for device events such as headset, HDMI,
 * USB, battery, power and connectivity changes, and passes each to the native DRM layer through
 * JniDrmManager. getInstance builds the single intent filter and registers at once under DRM agent
 * version 2; with other versions, register() does it, and reset() unregisters and registers again.
 * Register also tries to attach an A2DP profile listener, and the static Bluetooth helpers reuse
 * that listener to report or change Bluetooth state. The context comes from DrmHelperUtils, so
 * setContext must run first; with no context, Register skips the receiver registration.
 */
package com.telvanex.drm.impl;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import com.telvanex.voplayer.VOPlayer;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

class DrmBroadcastReceiver extends BroadcastReceiver {
  /**
   * Profile proxies need Honeycomb or later; when this is false, registerBluetoothListener returns
   * false, so the Bluetooth helpers return false too.
   */
  private static final boolean supportsA2dpProfile = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB);
  private static DrmBroadcastReceiver instance = null;
  /**
   * Pre-incremented when a filter is stored, so the first filter gets key 1.
   */
  private int filterCount = 0;
  private BluetoothA2dpListener a2dpListener = null;
  private BluetoothAdapter bluetoothAdapter = null;
  private boolean bluetoothListenerRegistered = false;
  /**
   * Register registers this same receiver once for each filter held here; the constructor adds
   * exactly one.
   */
  private Hashtable<Integer, IntentFilter> intentFilters = new Hashtable<Integer, IntentFilter>();
  
  private DrmBroadcastReceiver() {
    // A single filter carries every action, so any of the platform or vendor-specific HDMI actions
    // listed reaches onReceive.
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("android.intent.action.UMS_CONNECTED");
    intentFilter.addAction("android.intent.action.UMS_DISCONNECTED");
    intentFilter.addAction("android.intent.action.HEADSET_PLUG");
    intentFilter.addAction("android.intent.action.HDMI_PLUGGED"); /* HDMI State */
    intentFilter.addAction("com.motorola.intent.action.externaldisplaystate"); /* HDMI State Mot */
    intentFilter.addAction("com.sonyericsson.intent.action.HDMI_EVENT"); /* HDMI State Sony*/
    intentFilter.addAction("android.intent.action.HDMI_AUDIO_PLUG");
    intentFilter.addAction("android.intent.action.ACTION_UMS_CONNECTED");
    intentFilter.addAction("android.intent.action.ACTION_HEADSET_PLUG");
    intentFilter.addAction("android.intent.action.TVOUT_PLUG");
    intentFilter.addAction("android.intent.action.ACTION_USB_DEVICE_DETACHED");
    intentFilter.addAction("android.intent.action.ACTION_USB_ACCESSORY_ATTACHED");
    intentFilter.addAction("andorid.intent.action.BATTERY_LOW"); /*Battery*/
    intentFilter.addAction("android.intent.action.BATTERY_LOW");
    intentFilter.addAction("android.intent.action.ACTION_POWER_CONNECTED");
    intentFilter.addAction("android.intent.action.ACTION_POWER_DISCONNECTED");
    intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
    intentFilters.put(++filterCount, intentFilter);
  }

  /**
   * The action sent is in this receiver's own filter, so once registered the intent comes back
   * through onReceive and reaches the native layer with its extra, e.g. eventNumber 5 forwards
   * ';DxNum=5'. Does nothing when no context is set.
   */
  static void SendTestEvent(int eventNumber) {
    Context ctx =  DrmHelperUtils.getContext();
    if (ctx == null)
      return;
    
    Intent testEvent;
    testEvent = new Intent("andorid.intent.action.BATTERY_LOW");
    testEvent.putExtra("DxNum",eventNumber);
    
    ctx.sendBroadcast(testEvent);    
    
  }
  
  private boolean registerBluetoothListener() {    
    // A calling thread with no Looper gets false and no listener is attempted.
    if (  Looper.myLooper() == null)
      return false;
    
    // Set once a proxy request succeeds, so later calls reuse the existing listener.
    if (bluetoothListenerRegistered)
      return true;
    boolean fShouldExist = false;
    // The adapter is looked up once and cached; a SecurityException here means the Bluetooth
    // permission is missing.
    if (bluetoothAdapter == null)
      try {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
      } catch (SecurityException se) {
        Log.w("DrmBroadcastReceiver", "RegisterBTListener no Bluetooth permission");
        return false;
      }
    // A device without Bluetooth has no default adapter.
    if (bluetoothAdapter == null)
      return false;
    if (supportsA2dpProfile) {
        try {
          // A fresh listener is made on each attempt; bluetoothListenerRegistered is set only when
          // getProfileProxy accepts the request, and that flag stops later attempts.
          a2dpListener = new BluetoothA2dpListener ();
          Context ctx =  DrmHelperUtils.getContext();
          if (!bluetoothAdapter.getProfileProxy(ctx, a2dpListener, BluetoothProfile.A2DP))
            Log.e("DrmBroadcastReceiver", "can't get Bluetooth profile");
          else
            bluetoothListenerRegistered = true;
          fShouldExist = true;
        } catch (SecurityException se) {
          Log.w("DrmBroadcastReceiver", "RegisterBTListener no Bluetooth permission");
          fShouldExist = false;
        }

      }
    return fShouldExist;
  }
    
  /**
   * Reports the outcome as the string 'success' or 'fail'; any exception, including a null context
   * or a denied write, gives 'fail'.
   */
  public static String putSystemSetting(String key, String value) {
    try {
      ContentResolver contentResolver = DrmHelperUtils.getContext().getContentResolver();
      Settings.System.putString(contentResolver, key, value);
      return "success";
    } catch (Exception e) {
      return "fail";
    }
  }
  
  /**
   * With profile support, the answer is the A2DP listener's playing state. It returns false when
   * registerBluetoothListener fails, and true when the query throws a SecurityException.
   */
  public static boolean isBluetoothEnabled() {
    DrmBroadcastReceiver instance = DrmBroadcastReceiver.getInstance();
    boolean result = instance.registerBluetoothListener();
    if (!result)
      return result;
    
    boolean isEnabled = true;
    try {
      isEnabled = DrmBroadcastReceiver.supportsA2dpProfile? 
        instance.a2dpListener.isA2dpPlaying() : instance.bluetoothAdapter.isEnabled();
    } catch (SecurityException se) {
      isEnabled = true;
    }
    return isEnabled;
  }
  
  /**
   * Returns false when registerBluetoothListener fails; otherwise returns the adapter's enable()
   * result, or the registration result if enable() throws a SecurityException.
   */
  public static boolean enableBluetooth() {
    DrmBroadcastReceiver instance = DrmBroadcastReceiver.getInstance();
    boolean result = instance.registerBluetoothListener();
    if (!result)
      return result;
    
    try {
      result = DrmBroadcastReceiver.instance.bluetoothAdapter.enable();    
    } catch (SecurityException se) {
      // Nothing to do, we cannot modify BT
    }
    return result;
  }
  
  public static DrmBroadcastReceiver getInstance() {
    // Created on first use; under DRM agent version 2 the new receiver registers itself here,
    // while other versions wait for register().
    if (DrmBroadcastReceiver.instance == null) {
      DrmBroadcastReceiver.instance = new DrmBroadcastReceiver();
      if (VOPlayer.getDRMAgentVersion() == VOPlayer.DRMAgentVersion.VERSION_2) {
        DrmBroadcastReceiver.instance.Register();
      }
    }
    return DrmBroadcastReceiver.instance;
  }
  
  /**
   * Mirrors enableBluetooth: false when no listener is registered, otherwise the adapter's
   * disable() result unless that throws.
   */
  public static boolean disableBluetooth() {  
    DrmBroadcastReceiver instance = DrmBroadcastReceiver.getInstance();
    boolean result = instance.registerBluetoothListener();
    if (!result)
      return result;
    
    try {
      result = DrmBroadcastReceiver.instance.bluetoothAdapter.disable();
    } catch (SecurityException se) {
      // Nothing to do, we cannot modify BT
    }
    return result;
  }
  
  /**
   * Returns null when the setting is absent, or when reading fails for any reason, including a
   * null context.
   */
  public static String getSystemSetting(String key) {
    String value = null;
    try {
    ContentResolver contentResolver = DrmHelperUtils.getContext().getContentResolver();
    value = Settings.System.getString(contentResolver, key);
    } catch (Exception e) { 
    }
    return value;
  }
  
  public static void reset() {
    // The existing receiver is unregistered before registering again; an IllegalArgumentException
    // only means it was not registered.
    if (instance != null) {
      Context ctx =  DrmHelperUtils.getContext();
      try {
        ctx.unregisterReceiver(instance);
      } catch (IllegalArgumentException e) {
        Log.w("DrmBroadcastReceiver","unregisterReceiver was not needed");
      }      
    }
    getInstance().Register();
  }

  /**
   * Registers the shared instance; with DRM agent version 2 getInstance has registered it already.
   */
  public static void register() {
    DrmBroadcastReceiver receiver = DrmBroadcastReceiver.getInstance();
    if (VOPlayer.getDRMAgentVersion() != VOPlayer.DRMAgentVersion.VERSION_2) {
      receiver.Register();
    }
  }

  /**
   * Registers this receiver for every stored filter, then attempts the Bluetooth listener. With no
   * context only the Bluetooth step runs, and that step still needs a Looper.
   */
  public void Register() {
    Context ctx =  DrmHelperUtils.getContext();
    if (ctx != null) {      
      Enumeration<Integer> Keys = this.intentFilters.keys();
      while (Keys.hasMoreElements()) {
        Integer currkey = Keys.nextElement();
        ctx.registerReceiver(this, this.intentFilters.get(currkey));
      }
    }
    registerBluetoothListener();
  }


  
  @Override
  public void onReceive(Context context, Intent intent) {
    if (intent == null)
      return;
    final String evtname = intent.getAction();
    
    // Power changes are sent after a one-second wait on a new thread, so onReceive is not held up
    // by the wait; the native key is the fixed 'dx.action.POWER_CHANGE' with an empty extra, not
    // the intent's action.
    if (evtname.equals("android.intent.action.ACTION_POWER_CONNECTED") || 
        evtname.equals("android.intent.action.ACTION_POWER_DISCONNECTED")) {
      Thread t = new Thread (new Runnable() {
        public void run() {
          try {
            Thread.sleep(1000);
          } catch (java.lang.InterruptedException e) {
          }
          try {
            JniDrmManager.SetEventKey( "dx.action.POWER_CHANGE", "");              
          } catch (UnsatisfiedLinkError e) {
            Log.e("DrmBroadcastReceiver", "Error SetEvent failed"); 
          }
          
        }
      });
      t.start();
      return;
    }

    // Connectivity changes pass only a flag: true when an active network is connected or
    // connecting, false when there is no active network.
    if (evtname.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
      ConnectivityManager manager =
        (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo networkInfo = manager.getActiveNetworkInfo();
      boolean isConnected = networkInfo != null && networkInfo.isConnectedOrConnecting();
      try {
        JniDrmManager.NetworkConnectionChanged(isConnected);
      } catch(UnsatisfiedLinkError e) {
    
      }
      return;
    }
    
    // Every other action is sent with its extras flattened into ';key=value' pairs in the bundle's
    // key order, e.g. extras state=1 and name=h give ';state=1;name=h'; no extras give an empty
    // string.
    Bundle b = intent.getExtras();
    String extra = "";
    if (b != null) {
      String key;
      // The loop condition also stops at the first null key.
      for (Iterator<String> itKeys = b.keySet().iterator(); itKeys.hasNext() && (key = itKeys.next()) != null; )  {
        if (key != null)
          extra += ";"+key+"="+b.get(key);
      }
    }
    try {
      // If the native method is not linked, the event is dropped silently.
      JniDrmManager.SetEventKey(evtname,extra);
    } catch(UnsatisfiedLinkError e) {
      
    }
    
  }
  public void shutDownReceiver() {
    // The A2DP proxy is closed only when the listener holds one; clearing the flag lets a later
    // registerBluetoothListener request a new proxy.
    if (supportsA2dpProfile && this.bluetoothAdapter != null) {
      BluetoothA2dp a2dp = this.a2dpListener.getBluetoothA2dp();
      if (a2dp != null) {
        this.bluetoothAdapter.closeProfileProxy(BluetoothProfile.A2DP, a2dp);
        this.bluetoothListenerRegistered = false;
      }
    }
    
    Context ctx =  DrmHelperUtils.getContext();
    try {
      ctx.unregisterReceiver(this);
    } catch (IllegalArgumentException e) {
      Log.w("DrmBroadcastReceiver","unregisterReceiver was not needed");
    }
  }
}
