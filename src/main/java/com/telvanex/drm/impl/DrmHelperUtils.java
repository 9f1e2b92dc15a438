/*
 * Holds the process-wide application context and an HTTP timeout setting, plus static helpers for
 * permissions, cached content files, downloads, date parsing and status codes. Loading the class
 * runs sanityCheck, so if VOStatusCode ordinals differ from the expected values, class
 * initialization fails. getLocalPath ties the file helpers together: generateFileName maps a
 * remote path to a file in a per-content folder under the app data directory, downloadFile fetches
 * it once, and deleteContentCache later removes that same folder. setContext must run before any
 * helper that reads sContext.
 */
package com.telvanex.drm.impl;

import android.content.Context;
import android.os.Build;

import com.telvanex.exceptions.VOException;
import com.telvanex.exceptions.VOMissingPermissionException;
import com.telvanex.exceptions.VOStatusCode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * This class contains helper functions used in VO DRM library
 * 
 */
class DrmHelperUtils {

  static private Context sContext;
  /**
   * Defaults to 60 seconds and is read and written only through getHttpTimeoutInSec and
   * setHttpTimeoutInSec.
   */
  static private int httpTimeoutInSec = 60;

  static {
    sanityCheck();
  }
     
  /**
   * Any id outside 1 to 6, such as 0, gives 'UNKNOWN'.
   */
  public static String _subtitleTypeStringFromSqId(int subtitleTypeId) {
    switch (subtitleTypeId) {
      case 1: return "EXTERNAL"; 
      case 2: return "CEA608";
      case 3: return "WEBVTT";
      case 4: return "SMPTE";
      case 5: return "DVB";
      case 6: return "TTML";
      default: return "UNKNOWN";
    }
  }

  /**
   * Each permission is checked through JniDrmManager.checkSelfPermission, passing whether the
   * AndroidX checker is present; a non-zero status counts as denied. All denied names are thrown
   * together in one VOMissingPermissionException, e.g. missing network state and Bluetooth admin
   * gives a two-element array.
   */
  private static void checkRequiredPermissions(Context context) throws VOException,ClassNotFoundException {
    String [] requiredPermissions = {
      "android.permission.ACCESS_NETWORK_STATE",
      "android.permission.ACCESS_WIFI_STATE",
      "android.permission.BLUETOOTH_ADMIN"
      };
      String[] denied = new String[6];
      int deniedCount = 0;

      // A null context fails before any permission is checked.
      if (null == context) {
        throw new VOException(VOStatusCode.ERROR_BAD_ARGUMENTS,"Context is null");
      }

      for (String requiredPermission : requiredPermissions) {
          int status = JniDrmManager.checkSelfPermission(useAndroidXDependencies(), context, requiredPermission);
          if  (status != 0) {
            denied[deniedCount] = requiredPermission;
            deniedCount++;
          }
      }

      if (deniedCount > 0) {
        // Copies only the filled slots, so the exception lists exactly the denied permissions with
        // no trailing nulls.
        String[] deniedTrimmed = new String[deniedCount];
        for (int i = 0; i < deniedCount;i++)
          deniedTrimmed[i] = denied[i];
        
        throw new VOMissingPermissionException(deniedTrimmed);
      }
  }

  /**
   * Uses the stored context and checks only on Android M and later, where runtime permissions
   * apply. A checker class that cannot be resolved is reported as an aborted operation.
   */
  public static void checkPermissions() throws VOException
    {
      Context context = getContext();
      try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            checkRequiredPermissions(context);
      } catch (final ClassNotFoundException e) {
          throw new VOException(VOStatusCode.ERROR_OPERATION_ABORTED,
              "Failed resolution of: PermissionChecker with useAndroidX: " + useAndroidXDependencies());
      } catch (NoClassDefFoundError e) { // Seems that Android X wrapper is not present.
        throw new VOException(VOStatusCode.ERROR_OPERATION_ABORTED,
            "Failed resolution of: PermissionChecker with useAndroidX: " + useAndroidXDependencies());
      }
    }

  /**
   * forceCheck runs the check on any API level; unlike the other overload, the caller supplies the
   * context.
   */
  public static void checkPermissions(Context context, boolean forceCheck) throws VOException
    {
      try {
        if (forceCheck || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            checkRequiredPermissions(context);
      } catch (final ClassNotFoundException e) {
          throw new VOException(VOStatusCode.ERROR_OPERATION_ABORTED,
          "Failed resolution of: Landroid/support/v4/content/PermissionChecker;");
      } catch (NoClassDefFoundError e) { // Seems that Android X wrapper is not present.
        throw new VOException(VOStatusCode.ERROR_OPERATION_ABORTED,
          "Failed resolution of: Landroid/support/v4/content/PermissionChecker;");
      }
    }

  /**
   * The folder name is the hashCode of the key's string form, the same one generateFileName uses.
   * Each entry is deleted before the folder itself, and every failure is ignored.
   */
  public static void deleteContentCache(Object contentKey) {

    try {
      // A null key formats as 'null', so it still maps to a folder name.
      String contentDir = String.format("%s", contentKey);

      String cachePath =
        sContext.getApplicationInfo().dataDir +
        "/" + 
        contentDir.hashCode();

      File cacheDir = new File(cachePath);
      if (!cacheDir.exists())
        return;
      
      File[] files = cacheDir.listFiles();
      for (File f : files)
        f.delete();
      cacheDir.delete();

    } catch (Exception e) {
      /* A failure deleting files shouldn't cause a reported error */
    }
  }

  public static void downloadFile(final String urlName, final String filename) throws IOException {
    // Extension matching ignores case, and -1 passed on means no size limit.
    if(urlName == null)
    throw new IOException("Url is null");
    
	// Only the first 1024 bytes of .ts and .eny files are downloaded
    downloadFile(urlName, filename, 
                 (urlName.toLowerCase().endsWith(".ts") || urlName.toLowerCase().endsWith(".eny")) ? 1024 : -1);
  }

  /** Download the file at urlName into filename, reading at most maxSize bytes (-1 for no limit).
   * 
   * @throws IOException
   */

  public static void downloadFile(final String urlName, final String filename, final int maxSize) throws IOException {
    
    FileOutputStream fileOutputStream = null;
    InputStream inputStream = null;
    try {
      fileOutputStream = new FileOutputStream(filename);
      int totalNbByte = 0;
      int intMaxBuff = 4 * 1024;
      byte[] byteBuffer = new byte[intMaxBuff];
      // With maxSize -1 the loop runs until end of stream; otherwise it stops once maxSize bytes
      // have been written.
      boolean needMore = (maxSize == -1);

      URL url = new URL(urlName);
      URLConnection urlConnection = url.openConnection();
      // Connecting and each read time out after 60 seconds.
      urlConnection.setConnectTimeout(60000);
      urlConnection.setReadTimeout(60000);
      inputStream = urlConnection.getInputStream();

      int nbByte = 0;
      int bytesLeft = maxSize;

      while (needMore || totalNbByte < maxSize) {
        bytesLeft = maxSize - totalNbByte;
        // Each read asks for at most the 4 KB buffer or the bytes still allowed; e.g. maxSize 1024
        // asks for 1024, and a short read of 600 leads to a second request for 424.
        int count = needMore ? intMaxBuff: bytesLeft >= intMaxBuff ? intMaxBuff : bytesLeft;
        nbByte = inputStream.read(byteBuffer, 0, count);
        // End of stream stops early, so a body shorter than maxSize is written whole.
        if (nbByte == -1) {
          break;
        }
        totalNbByte += nbByte;
        fileOutputStream.write(byteBuffer, 0, nbByte);
      }
    } finally {
      // The nested finally makes the input stream close even when closing the file throws.
      try {
        if (fileOutputStream != null) {
          // Both the file stream and the connection input stream are closed.
          fileOutputStream.close();
        }
      } finally {
        if (inputStream != null) {
          inputStream.close();
        }
      }
    }
  }

  /**
   * Generate filename used while downloading a remote content
   * filename format of "%dataDir/ContentKeyHashCode/URLHashCode.ext" or "%dataDir/ContentKeyHashCode/URLHashCode_name"
   */
  public static String generateFileName(Object contentKey, String filename) throws IOException {
    try {
      String contentDir = String.format("%s", contentKey);

      String stringPath =
          sContext.getApplicationInfo().dataDir +
          "/" + 
          contentDir.hashCode();


      // Create the data folder
      File folderFile = new File(stringPath);
      // mkdirs returns false when the folder already exists, so existence is checked before
      // failing.
      if(!folderFile.mkdirs() && !folderFile.exists()) {
        throw new IOException("Cannot create content directory on application folder");
      }

      // Keeps the text after the last slash and drops a query string; a '?' at position 0 is not
      // removed.
      String baseName = filename.substring(filename.lastIndexOf('/') + 1);
      if (baseName.lastIndexOf('?') > 0) {
        baseName = baseName.substring(0, baseName.lastIndexOf('?'));
      }

      // If the filename has an extension, use it
      if (baseName.lastIndexOf('.') > 0) {
        String fileExt = baseName.substring(baseName.lastIndexOf('.'));
        return String.format("%s/%08X%s", stringPath, filename.hashCode(), fileExt);
      }

      return String.format("%s/%08X_%s", stringPath, filename.hashCode(), baseName);

    } 
    catch (Exception e) {
      // Any failure, including a null context or filename, is rethrown as IOException with the
      // original message.
      throw new IOException(e.getMessage());
    }    
  }

  public static Context getContext() {
    return DrmHelperUtils.sContext;
  }
  
  public static int getHttpTimeoutInSec() {
    return httpTimeoutInSec;
  }

  /**
   * Generate (throughout file downloading) the local path;
   * 
   * @param contentKey: Content Initial Key
   * @param initialPath: remote location of our local file
   * @return the local path
   * @throws VOException
   */

  public static String getLocalPath(Object contentKey, String initialPath) throws VOException {

    if (initialPath == null) {
      throw new VOException(VOStatusCode.ERROR_BAD_ARGUMENTS, "The filename is null");
    }
    // A path starting with '/' is treated as local and returned unchanged; anything else is
    // treated as a URL, mapped to a cached file and downloaded only when that file is absent.
    if (!initialPath.startsWith("/")) {
      File file = null;
      String localPath;
      try {
        localPath = generateFileName(contentKey, initialPath);
        file = new File(localPath);
        if (!file.exists())
          downloadFile(initialPath, localPath);
      } catch (IOException e) {
        // A partial file is removed because the exists check above would otherwise skip the
        // download next time.
        if (file != null && file.exists())
          file.delete();
        throw new VOException(VOStatusCode.ERROR_FILE_ACCESS, "cannot get local path of "+initialPath);
      }
      initialPath = localPath;
    }
    return initialPath;
  }

  /**
   * Converts a timestamp string into the corresponding <code>Date</code>
   * format (valid format is: yyyy.MM.dd HH:mm:ss)
   * 
   * @param stringContent String <code>String</code> to be converted.
   * @return A <code>Date</code> value.
   * 
   */
  public static Date getTimeFromString(final String stringContent) {

    // Parses with Locale.US in the default time zone; text that does not match gives null.
    String timeFormat = "yyyy.MM.dd HH:mm:ss";
    SimpleDateFormat dateFormat = new SimpleDateFormat(timeFormat, Locale.US);
    Date date = null;
    try {
      date = dateFormat.parse(stringContent);
    } catch (ParseException e) {
    }
    return date;   
  }

  /**
   * Move Asset from package to local storage private directory
   * 
   * @param context
   * @param filename
   * @param containerPath in which the file is to be placed (if null directly under application files directory)
   * @throws VOException
   */
  public static void moveAssetFileInApplicationFolder(Context context, String filename, String containerPath) throws VOException {

    try {
      String fullpath;
      // A null containerPath puts the file in getFilesDir; otherwise getDir supplies a private
      // directory and creates it when needed.
      if (containerPath == null) { 
        fullpath = context.getFilesDir() + "/" + filename;
      }
      else { 
        fullpath = context.getDir(containerPath,0)+"/" + filename;
      }
      // An existing copy is never overwritten.
      if (new File(fullpath).exists())
        return;
      final InputStream ipt = context.getAssets().open(filename);
      byte[] buffer = new byte[8000];
      // Copies the asset in chunks of at most 8000 bytes until the end of the stream.
      int size;

      FileOutputStream fileOutput =
          new FileOutputStream(fullpath);
      while ((size = ipt.read(buffer)) != -1) {
        fileOutput.write(buffer, 0, size);
      }
      fileOutput.close();
    } catch (final IOException e) {
      // Any I/O failure, including a missing asset, becomes ERROR_BAD_ARGUMENTS.
      throw new VOException(VOStatusCode.ERROR_BAD_ARGUMENTS);
    }
  } 

  /**
   * Sanity check between native status codes and VOStatusCode
   */
  public static void sanityCheck() {
    // These ordinals must equal the numbers used on the native side, so reordering VOStatusCode
    // constants fails this check.
    if (VOStatusCode.ERROR_BAD_ARGUMENTS.ordinal() != 2
        || VOStatusCode.ERROR_SECURITY_MISSING_PERMISSION.ordinal() != 8
        || VOStatusCode.ERROR_DRM_TRUSTED_TIME_NOT_SET.ordinal() != 15
        || VOStatusCode.ERROR_FILE_ACCESS.ordinal() != 24
        || VOStatusCode.INVALID_CODE.ordinal() != 27
        ) {
      throw new RuntimeException("Check the VOStatusCode from native and Java");
    }
  }

  public static void setContext(Context context) {
    DrmHelperUtils.sContext = context;
  }
  
  public static void setHttpTimeoutInSec(int timeoutInSec) {
    DrmHelperUtils.httpTimeoutInSec = timeoutInSec;
  }
  
  /**
   * SUCCESS returns normally; the missing-permission code always names READ_PHONE_STATE; any other
   * code is thrown as a VOException carrying that code.
   */
  public static void throwVOException(VOStatusCode code) throws VOException {
    switch (code) {
    case SUCCESS:
      return;
    case ERROR_SECURITY_MISSING_PERMISSION:
      throw new VOMissingPermissionException("android.permission.READ_PHONE_STATE");
    default:
      throw new VOException(code);
    }
  }
  /**
   * Any exception while loading the AndroidX PermissionChecker class counts as not present.
   */
  public static boolean useAndroidXDependencies()
  {
    boolean isLoaded = true;
    try {
    Class.forName("androidx.core.content.PermissionChecker");
    } catch (Exception e) {
      isLoaded = false;
    }
    return isLoaded;
  }
}
