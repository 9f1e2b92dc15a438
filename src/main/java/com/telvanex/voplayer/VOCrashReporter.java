/*
 * Routes crash reports, error reports and event logs from Java to a native reporting library,
 * keeping all state in static fields shared across the process. init must succeed first, because
 * it hands the native side a ReportConfig and stores the context, and applyEnabledReports and
 * syncReportsLevel do nothing while context is null. The report level either comes from the native
 * side, polled by syncReportsLevel before each report, or is pinned by setEnabledReports. While
 * the level includes crashes, UncaughtReportHandler is the default uncaught exception handler and
 * chains on to the handler it replaced.
 */
package com.telvanex.voplayer;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;

/**
 * Crash and error reporter backed by a native reporting library.
 */
public final class VOCrashReporter {

  /**
   * Captured once when the class is initialized, before this class installs any handler. It is the
   * fallback both when crash handling is switched off and at the end of UncaughtReportHandler.
   */
  private static Thread.UncaughtExceptionHandler defaultExceptionHandler =
    Thread.getDefaultUncaughtExceptionHandler();
  /**
   * Holds the handler that was the default when crash handling was last switched on; it is
   * restored when crash handling is switched off and called after each crash report.
   */
  private static Thread.UncaughtExceptionHandler previousExceptionHandler = null;
  private static UncaughtReportHandler crashHandler = new UncaughtReportHandler();
  /**
   * Starts at REPORT_NONE, so until the level changes, logEvent(String) drops everything and
   * sendErrorReport sends nothing.
   */
  private static VOPlayer.VOPlayerEnabledReports enabledReports =
      VOPlayer.VOPlayerEnabledReports.REPORT_NONE;
  private static ArrayList<String> events = new ArrayList<String>();
  private static Context context = null;

  /**
   * Set by setEnabledReports; while it is true, syncReportsLevel stops following the native level.
   */
  static boolean reportsOverridden = false;
  /**
   * Set only after a successful init, so a failed init can be retried by a later call.
   */
  static Boolean initialized = false;

  // Initializes native reporting with a storage path and the report configuration; 0 on success.
  static private native int QjMzNjNBMTg5QUVDNDg1RjhFQ0UzOTFFNzkzMkE1MTMK(String storagePath, Object config);

  // Enables or disables native crash handling.
  static private native void RDFCMzQ4ODc0ODJFNDFGRkFCNjVDQ0RERTAxRjMxOEM(boolean enabled);

  // Sends an error report.
  static private native void REYzM0YzM0VEMjQzNEE0REE0Q0FEN0FFNzBEMzQ0MkIK(
      String type, String name, String info, boolean isStacktraceLevel);

  // Tells whether a crash report is pending.
  static private native boolean MzIwRTcyQzY2QTFENDRFQTgzMjM3NTQwMjYzOTlBNEQK();

  // Sends the pending crash report.
  static private native void QzQ1QkJDOEY2RDlGNEU2NEIxRUZCM0I2MzcyMEU3QTIK(String type);

  // Updates the crash report enablement status.
  static private native boolean Mzc5QTIzNTUwNjU4NDY0NkFBM0JFOEI3QTQ0Nzg4NUYK();

  // Returns the configured reports level.
  static private native int NEEzQzIyN0E5RkU5NEExNTg2NkYyNEFEQTFBMTExQ0IK();

  // Logs an event.
  static private native void MTYyNTUyRDg3REU1NDEyMkFDMzdBNTdBQjJGQURCMTQ(String log);

  // Records a crash.
  static private native void NUU0NDU1M0I1RDA0NDlDMTg3RDkxODYzOThFMjA2RUY(String name, String log);

  // Sets the report header.
  static private native void MTQ4RkM0RDhFQjMxNDQ4MjkzQUZFRDRFRTQyMjhDNzEK(String header);

  /**
   * Switches the uncaught handler and native crash handling only when crossing between the levels
   * without crashes (NONE, ERRORS) and those with crashes (CRASHES, ALL). NONE to ALL installs
   * crashHandler, ALL to CRASHES changes only the stored level, and CRASHES to ERRORS restores the
   * earlier handler. Does nothing before init has stored a context.
   */
  private static void applyEnabledReports(VOPlayer.VOPlayerEnabledReports reports) {
    if (context == null) return;

    try {
      if (enabledReports == VOPlayer.VOPlayerEnabledReports.REPORT_NONE ||
          enabledReports == VOPlayer.VOPlayerEnabledReports.REPORT_ERRORS)
      {
        if (reports == VOPlayer.VOPlayerEnabledReports.REPORT_CRASHES ||
            reports == VOPlayer.VOPlayerEnabledReports.REPORT_ALL)
        {
          // Saved before being replaced so that crashes are still passed on to whatever handler
          // was in place.
          previousExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
          Thread.setDefaultUncaughtExceptionHandler(crashHandler);
          RDFCMzQ4ODc0ODJFNDFGRkFCNjVDQ0RERTAxRjMxOEM(true);
        }
      }
      else if (enabledReports == VOPlayer.VOPlayerEnabledReports.REPORT_CRASHES ||
               enabledReports == VOPlayer.VOPlayerEnabledReports.REPORT_ALL)
      {
        if (reports == VOPlayer.VOPlayerEnabledReports.REPORT_ERRORS ||
            reports == VOPlayer.VOPlayerEnabledReports.REPORT_NONE)
        {
          // Falls back to the handler captured at class load when none was saved.
          Thread.setDefaultUncaughtExceptionHandler(previousExceptionHandler != null ? previousExceptionHandler : defaultExceptionHandler);
          RDFCMzQ4ODc0ODJFNDFGRkFCNjVDQ0RERTAxRjMxOEM(false);
        }
      }
      // If anything above throws, the catch skips this assignment and the old level stays in
      // effect.
      enabledReports = reports;
    } catch (Exception e) {}
  }

  static void reportCrash(String name, String report) {
    NUU0NDU1M0I1RDA0NDlDMTg3RDkxODYzOThFMjA2RUY(name, report);
  }

  /**
   * Pulls the level from the native side unless init has not run or setEnabledReports has pinned
   * it. Values outside 0 to 3 are ignored, as is a value equal to the current level's ordinal, so
   * applyEnabledReports runs only on a change. The values 1, 2 and 3 map to CRASHES, ERRORS and
   * ALL, and 0 maps to NONE.
   */
  private static void syncReportsLevel() {
    if (context == null) return;

    if (reportsOverridden) {
      return;
    }

    int reportsLevel = NEEzQzIyN0E5RkU5NEExNTg2NkYyNEFEQTFBMTExQ0IK();
    if (reportsLevel < 0 || reportsLevel > 3 || enabledReports.ordinal() == reportsLevel) {
      return;
    }

    VOPlayer.VOPlayerEnabledReports reports;
    switch (reportsLevel) {
      case 1:
        reports = VOPlayer.VOPlayerEnabledReports.REPORT_CRASHES;
        break;
      case 2:
        reports = VOPlayer.VOPlayerEnabledReports.REPORT_ERRORS;
        break;
      case 3:
        reports = VOPlayer.VOPlayerEnabledReports.REPORT_ALL;
        break;
      case 0:
      default:
        reports = VOPlayer.VOPlayerEnabledReports.REPORT_NONE;
        break;
    }

    applyEnabledReports(reports);
  }

  private static boolean hasPendingCrashReport() {
    return MzIwRTcyQzY2QTFENDRFQTgzMjM3NTQwMjYzOTlBNEQK();
  }

  /**
   * Joins the stored entries, each followed by a newline; an empty list yields an empty string.
   */
  public static String getEvents() {
    StringBuilder logs = new StringBuilder();
    for(String log: events) {
      logs.append(log+ "\n");
    }
    return logs.toString();
  }

  /**
   * Returns true at once after an earlier success. Returns false and leaves context null when the
   * context or its files directory is null, when native setup returns a non-zero code, or when
   * building the config throws.
   */
  public static Boolean init(Context applicationContext) {
    if (initialized == true) return true;

    if (applicationContext == null) {
      // Do not log: ignore reports
      return false;
    }

    File path = applicationContext.getFilesDir();
    if (path == null) {
      // Do not log: ignore reports
      return false;
    }

    try {
      ReportConfig reportConfig = new ReportConfig();
      String packageName = applicationContext.getPackageName();
      reportConfig.storagePath = path.getAbsolutePath();
      reportConfig.packageName = packageName;
      reportConfig.appVersion = "1.0";
      // Takes the text after the last dot, so "com.example.player" gives "player". With no dot,
      // lastIndexOf returns -1 and the whole name is used.
      reportConfig.appName = packageName.substring(packageName.lastIndexOf(".") + 1);
      reportConfig.libraryVersion = "1.0";
      reportConfig.deviceModel = Build.MODEL;
      reportConfig.deviceBoard = Build.BOARD;
      reportConfig.deviceManufacturer = Build.MANUFACTURER;
      reportConfig.osVersion = "and " + Build.VERSION.RELEASE;
      reportConfig.sdkVersion = VOPlayer.getSdkVersion(applicationContext);
      reportConfig.extraInfo = VOPlayer.getExtraInfo(applicationContext);
      int error;
      error = QjMzNjNBMTg5QUVDNDg1RjhFQ0UzOTFFNzkzMkE1MTMK(applicationContext.getFilesDir().getPath(), reportConfig);
      if (error != 0) {
        return false;
      }
      // Stored only after native setup succeeds, and this is what lets the level functions act.
      context = applicationContext;
    } catch (Exception e) {
      return false;
    }

    // Runs after context is set, since syncReportsLevel returns early without it.
    syncReportsLevel();
    initialized = true;
    return true;
  }

  public static void updateCrashReportEnablementStatus() {
    Mzc5QTIzNTUwNjU4NDY0NkFBM0JFOEI3QTQ0Nzg4NUYK();
  }

  /**
   * Logs regardless of the enabled level, unlike the string-only overloads. Each severity adds a
   * prefix tag, so ERROR with name "decode" and info "timeout" logs "(E) decode : timeout", and a
   * null or empty info logs just the name. Errors also send a stack-trace level report with no
   * player data.
   */
  public static void logEvent(VOPlayer.VOPlayerSeverity severity, String name, String info) {
    String tag = "";
    switch (severity) {
      case SEVERITY_INFO:
        tag = "(I) ";
        if (info != null && !info.isEmpty()) {
          tag += (name+" : "+info);
        } else {
          tag += name;
        }
        MTYyNTUyRDg3REU1NDEyMkFDMzdBNTdBQjJGQURCMTQ(tag);
        break;
      case SEVERITY_WARNING:
        tag = "(W) ";
        if (info != null && !info.isEmpty()) {
          tag += (name+" : "+info);
        } else {
          tag += name;
        }
        MTYyNTUyRDg3REU1NDEyMkFDMzdBNTdBQjJGQURCMTQ(tag);
        break;
      case SEVERITY_ERROR:
        tag = "(E) ";
        if (info != null && !info.isEmpty()) {
          tag += (name+" : "+info);
        } else {
          tag += name;
        }
        MTYyNTUyRDg3REU1NDEyMkFDMzdBNTdBQjJGQURCMTQ(tag);
        sendErrorReport(null, name, true);
        break;
      default:
        break;
    }
  }

  /**
   * Dropped entirely while the level is REPORT_NONE; at any other level the text goes to the
   * native log.
   */
  public static void logEvent(String log) {
    if (enabledReports != VOPlayer.VOPlayerEnabledReports.REPORT_NONE) {
      MTYyNTUyRDg3REU1NDEyMkFDMzdBNTdBQjJGQURCMTQ(log);
    }
  }

  public static void logEvent(String type, String log) {
    // Puts the type in brackets before the text, so type "net" and log "retry" become "[net]
    // retry".
    log = "[" + type + "] " + log;
    logEvent(log);
  }

  /**
   * arg must not be null. Each entry becomes its own line after the message, so an entry "code" ->
   * "404" adds " * code -> 404\n".
   */
  public static void logEvent(String type, String log, Map<String, String> arg) {
    StringBuilder tmp = new StringBuilder();

    for (Map.Entry<String, String> entry: arg.entrySet()) {
      tmp.append(" * " + entry.getKey() + " -> " + entry.getValue() + "\n");
    }
    log = "[" + type + "] " + log + "\n" + tmp.toString();
    logEvent(log);
  }

  /**
   * Refreshes the level first and then filters. REPORT_NONE sends nothing, and a report that is
   * not stack-trace level needs ERRORS or ALL, so under CRASHES only stack-trace level reports go
   * out.
   */
  public static void sendErrorReport(VOPlayer player, String name, boolean isStacktraceLevel) {
    syncReportsLevel();

    if (enabledReports == VOPlayer.VOPlayerEnabledReports.REPORT_NONE) return;

    /* Check if we can send the report */
    if (isStacktraceLevel == false
        && enabledReports != VOPlayer.VOPlayerEnabledReports.REPORT_ERRORS
        && enabledReports != VOPlayer.VOPlayerEnabledReports.REPORT_ALL) {
      return;
    }

    StringBuilder extraInfo = new StringBuilder();
    VOPlaybackSessionReport playbackSessionReport = null;

    try {
      // Wraps the player's session report in "PSR [ ... ]", using the filtered one when available
      // and the non-filtered one otherwise. With no player the text is just "PSR [  ]\n".
      extraInfo.append("PSR [ ");

      if (player != null) {
        playbackSessionReport = player.getPlaybackSessionReport();
        if (playbackSessionReport == null) {
          playbackSessionReport = player.getNonFilteredPlaybackSessionReport();
        }
        if (playbackSessionReport != null) {
          extraInfo.append(playbackSessionReport.toString());
        }
      }

      extraInfo.append(" ]\n");
      // Each report gets a fresh random UUID as its type, and any exception along the way is
      // swallowed.
      REYzM0YzM0VEMjQzNEE0REE0Q0FEN0FFNzBEMzQ0MkIK(UUID.randomUUID().toString(), name, extraInfo.toString(), isStacktraceLevel);
    } catch (Exception e) {}
  }

  /**
   * Sends only under CRASHES or ALL, and only when the native side says a crash report is pending;
   * each send gets a fresh UUID.
   */
  public static void sendPendingCrashReport() {
    syncReportsLevel();
    if (enabledReports != VOPlayer.VOPlayerEnabledReports.REPORT_CRASHES
        && enabledReports != VOPlayer.VOPlayerEnabledReports.REPORT_ALL) {
      return;
    }
    if (hasPendingCrashReport()) {
      QzQ1QkJDOEY2RDlGNEU2NEIxRUZCM0I2MzcyMEU3QTIK(UUID.randomUUID().toString());
    }
  }

  /**
   * Sets the override flag before applying the level, so later syncReportsLevel calls keep it. If
   * called before init, only the flag takes effect, because applyEnabledReports needs a context.
   */
  public static void setEnabledReports(VOPlayer.VOPlayerEnabledReports reports) {
    reportsOverridden = true;
    applyEnabledReports(reports);
  }

  /**
   * A null header is ignored.
   */
  public static void setReportHeader(String header) {
    if (header == null) {
      return;
    }

    MTQ4RkM0RDhFQjMxNDQ4MjkzQUZFRDRFRTQyMjhDNzEK(header);
  }

  /**
   * Filled by init and passed to native setup; init fixes the app and library versions to "1.0".
   */
  public static class ReportConfig {

    /** Storage absolute path.  */
    public String storagePath;
    /** Application package name. */
    public String packageName;
    /** Application version. */
    public String appVersion;
    /** Application name. */
    public String appName;
    /** Library version. */
    public String libraryVersion;
    /** Device model. */
    public String deviceModel;
    /** Device board. */
    public String deviceBoard;
    /** Device manufacturer. */
    public String deviceManufacturer;
    /** Operating System version. */
    public String osVersion;
    /** Voplayer SDK version. */
    public String sdkVersion;
    /** Extra information. */
    public String extraInfo;
  }

  /**
   * Installed as the process default handler while crash reporting is on. It builds a name and a
   * stack listing, records them natively, then always hands the exception on.
   */
  private static final class UncaughtReportHandler implements Thread.UncaughtExceptionHandler {
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {

      try {
        StringBuilder report = new StringBuilder();
        String name = "unknown";

        if (ex != null) {
          try {
            /* Name of the cause: its text up to the first ':' */
            name = ex.getCause().toString().substring(0, ex.getCause().toString().indexOf(":"));
          } catch (Exception e) {
            // Reached when there is no cause or the cause's text has no ':', because indexOf then
            // returns -1 and substring throws. A cause "java.lang.IllegalStateException: closed"
            // gives the text before the colon, while an exception without a cause falls back to
            // its full toString.
            try {
              name = ex.toString();
            } catch (Exception e2) {
              name = "crash report error";
            }
          }
          // The message comes first, followed by one "Class.method(line)\n" line for each frame of
          // the thrown exception, not of its cause.
          report.append(ex.getLocalizedMessage());
          for (StackTraceElement stackTraceElement : ex.getStackTrace()) {
            report.append(stackTraceElement.getClassName() + "." +
                          stackTraceElement.getMethodName() + "(" +
                          stackTraceElement.getLineNumber() + ")\n");
          }
        }

        // Before init succeeds nothing is recorded, but the exception is still passed on below.
        if (context != null) {
          VOCrashReporter.reportCrash(name, report.toString());
        }
      } catch (Exception e) {
        // Do not log: report then ignore exception
      }

      /* Call next handler when done */
      if (previousExceptionHandler != null) {
        // Chaining lets the replaced handler still run after the report, whether or not recording
        // it failed.
        previousExceptionHandler.uncaughtException(thread, ex);
      } else if (defaultExceptionHandler != null){
        defaultExceptionHandler.uncaughtException(thread, ex);
      }
    }
  }
}
