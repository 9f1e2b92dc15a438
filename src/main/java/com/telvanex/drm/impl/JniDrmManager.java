/*
 * Exposes a set of native DRM-agent functions to Java: each private native method is paired with a
 * public static wrapper that forwards its arguments in the same order and returns the native
 * result unchanged. There are two exceptions: Init runs probeEnvironment before its native call,
 * and GenerateTrustedTimeChallenge answers without reaching native code. Results come back as a
 * bare VOStatusCode, as a Map.Entry whose key is the status and whose value carries the payload,
 * or in a few cases as a raw int, String or nothing. The class has no fields, so challenge
 * handles, content handles and iteration state pass between calls only as ints held by the caller
 * and interpreted behind the native boundary.
 */
package com.telvanex.drm.impl;

import android.content.Context;
import android.util.Log;

import androidx.core.content.PermissionChecker;

import com.telvanex.drm.VOCommonDrmAgent;
import com.telvanex.exceptions.VOStatusCode;
import com.telvanex.voplayer.VOPlayer;

import java.util.Map;

/**
 * Class providing all the JNI methods for the CDRM Agent
 */
class JniDrmManager
{
    //------------------------------------------------------------------------
    //-----------------------JNI WRAPPING METHODS-----------------------------
    //------------------------------------------------------------------------
    //Init methods
    ///////////////////////////////////////////////////////////////////////////
    static private final native boolean NTYzM0RCNEY3MEIzNDQ1ODhFQUJGREZEQ0QzNTU5NkU(boolean readonlyDrm);

    /**
     * Only wrapper that does Java-side work before its native call, and one of the few that
     * reports through a plain boolean rather than a VOStatusCode, so a false result carries no
     * status detail.
     */
    static final public boolean Init(boolean readonlyDrm)
    {
        // Runs before the native call; in a normal run it costs one clock read and returns without
        // touching the DRM layer, so the boolean below depends only on native code.
        probeEnvironment();
        // The flag goes to native code unchanged; if the library that provides this native method
        // has not been loaded and linked, the JVM throws UnsatisfiedLinkError here rather than
        // returning false.
        return NTYzM0RCNEY3MEIzNDQ1ODhFQUJGREZEQ0QzNTU5NkU(readonlyDrm);
    }
    //-------------------------------------------------------------------------
    static private final native VOStatusCode NTc2MDNGRjU2QkJGNDNENkIxNzlGMzg2RDk2NDBGOTI();

    /**
     * Calls no Java-side setup, so using it before Init skips probeEnvironment and goes straight
     * to the native side; the answer is a status code, not the boolean Init returns.
     */
    static final public VOStatusCode isInitialized()
    {
        return NTc2MDNGRjU2QkJGNDNENkIxNzlGMzg2RDk2NDBGOTI();
    }   
    ///////////////////////////////////////////////////////////////////////////
    
    //Drm agent version management methods
    ///////////////////////////////////////////////////////////////////////////
    static private final native Map.Entry<VOStatusCode, String> RDAzM0M1NkJFNkY4NDYxOEJDRDZCMzEzQkEzMDE5MDg();

    /**
     * The key holds the status and the value the version text; this wrapper inspects neither, so
     * checking the key before using getValue is left to the caller.
     */
    static final public Map.Entry<VOStatusCode, String> GetDrmVersion()
    {
        return RDAzM0M1NkJFNkY4NDYxOEJDRDZCMzEzQkEzMDE5MDg();
    }
    ///////////////////////////////////////////////////////////////////////////
    
    //Challenge management methods
    ///////////////////////////////////////////////////////////////////////////
    static private final native Map.Entry<VOStatusCode, Integer> ODVENEQ3N0E3QjU5NDg3OUFBQjUzREUzMjc5QTIwRDQ(DrmAgent.EDrmType drmScheme, String deviceUniqueId, String challengeType, String deviceClass, String securityLevel);

    /**
     * Four of the five arguments are Strings, so swapped arguments still compile; call sites must
     * keep the order deviceUniqueId, challengeType, deviceClass, securityLevel, because the values
     * go to native code positionally.
     */
    static final public Map.Entry<VOStatusCode, Integer> GeneratePersonalizationChallenge(DrmAgent.EDrmType drmScheme, String deviceUniqueId, String challengeType, String deviceClass, String securityLevel)
    {
        return ODVENEQ3N0E3QjU5NDg3OUFBQjUzREUzMjc5QTIwRDQ(drmScheme, deviceUniqueId, challengeType, deviceClass, securityLevel);
    }
    //-------------------------------------------------------------------------
    static private final native Map.Entry<VOStatusCode, Integer> OEI3ODU3NUZFQjhCNDAyMjk4OUIwRjAxQUI4QkRDNDk(DrmAgent.EDrmType drmScheme, String contentPath, String licenseType);

    /**
     * The entry's Integer has the same type as the int challengeHandle that DisposeChallenge,
     * ProcessServerResponse and the GetChallenge getters take; nothing here records it, so
     * releasing it is up to the caller.
     */
    static final public Map.Entry<VOStatusCode, Integer> GenerateLicenseChallengeFromContent(DrmAgent.EDrmType drmScheme, String contentPath, String licenseType)
    {
        return OEI3ODU3NUZFQjhCNDAyMjk4OUIwRjAxQUI4QkRDNDk(drmScheme, contentPath, licenseType);
    }
    //-------------------------------------------------------------------------
    static private final native Map.Entry<VOStatusCode, Integer> OUYwMzZERUQxQTBBNENBQkE2RDJCRDgxRUNBNkEyNjQ(DrmAgent.EDrmType drmScheme, String drmHeaderContent);
    
    /**
     * Same entry shape as the content variant, but built from header text held in memory instead
     * of a file path.
     */
    static final public Map.Entry<VOStatusCode, Integer> GenerateLicenseChallengeFromDrmHeader(DrmAgent.EDrmType drmScheme, String drmHeaderContent)
    {
        return OUYwMzZERUQxQTBBNENBQkE2RDJCRDgxRUNBNkEyNjQ(drmScheme, drmHeaderContent);
    }
    //-------------------------------------------------------------------------
    static private final native void Mzc3MDU1RkFBRkQ3NDMzQzlGMzIxQkQ3MUMyQUNBMzM(int challengeHandle);

    /**
     * Returns void, so a failure to release cannot reach Java, and nothing on this side marks the
     * int as used up; passing the same value again goes straight to native code.
     */
    static final public void DisposeChallenge(int challengeHandle)
    {
        Mzc3MDU1RkFBRkQ3NDMzQzlGMzIxQkQ3MUMyQUNBMzM(challengeHandle);
    }
    //-------------------------------------------------------------------------
    static private final native VOStatusCode QTQ5NTAxMUEwMDJCNDVBMkE4QTMxMDlENEE5NjJFREU();

    /**
     * Answers through a status code rather than a boolean, so callers compare the result against
     * specific VOStatusCode constants.
     */
    static final public VOStatusCode isOsTampered()
    {
        return QTQ5NTAxMUEwMDJCNDVBMkE4QTMxMDlENEE5NjJFREU();
    }
    //-------------------------------------------------------------------------
    static private final native Map.Entry<VOStatusCode, Integer> M0MwOEU4MTk2MjgzNDEwODlCRTEzMDM2RUVGQTQ0MTk(DrmAgent.EDrmType drmScheme, String initiatorContent);

    /**
     * A third way to obtain a challenge entry besides content and header; the initiator text goes
     * down as one String without any parsing here.
     */
    static final public Map.Entry<VOStatusCode, Integer> GenerateChallengeFromInitiator(DrmAgent.EDrmType drmScheme, String initiatorContent)
    {
        return M0MwOEU4MTk2MjgzNDEwODlCRTEzMDM2RUVGQTQ0MTk(drmScheme, initiatorContent);
    }    
    ///////////////////////////////////////////////////////////////////////////
    
    //Schemes management methods
	///////////////////////////////////////////////////////////////////////////
    static private final native Map.Entry<VOStatusCode, DrmAgent.EDrmType[]> QTMxMjlCN0ZFRjM5NDhCRDhFQzk1NEI2ODIxRDQyRDk();

    /**
     * Returns the array reference exactly as the native call produced it, with no copying, sorting
     * or filtering on this side.
     */
    static final public Map.Entry<VOStatusCode, DrmAgent.EDrmType[]> GetAvailableDrmSchemes()
    {
        return QTMxMjlCN0ZFRjM5NDhCRDhFQzk1NEI2ODIxRDQyRDk();
    }
	///////////////////////////////////////////////////////////////////////////
    
    //Challenge server related methods
	///////////////////////////////////////////////////////////////////////////
    static private final native Map.Entry<VOStatusCode, Integer> ODM2NkFBOTY5MUQwNDY3NThFQTIwMkRCOTRGRDIxRDQ(int challengeHandle, String serverResponse);

    /**
     * Takes a challenge handle and the raw reply text; the entry's Integer is handed back without
     * checking the key, so a failing status may come with a meaningless value.
     */
    static final public Map.Entry<VOStatusCode, Integer> ProcessServerResponse(int challengeHandle, String serverResponse)
    {
        return ODM2NkFBOTY5MUQwNDY3NThFQTIwMkRCOTRGRDIxRDQ(challengeHandle, serverResponse);
    }
    //-------------------------------------------------------------------------
    static private final native VOStatusCode QkM2ODBENzc1REUwNDY2MDk0QTY3NzBEMDk0MjE1QzE(DrmAgent.EDrmType drmScheme, String deviceUniqueId, String deviceClass, String deviceVersion, String personalizationResponse, String personalizationResponseSignature);

    /**
     * Six arguments, five of them Strings, pass in order; the response and its signature travel as
     * separate Strings, so mixing them up at a call site is not caught by the compiler.
     */
    static final public VOStatusCode PerformPersonalization(DrmAgent.EDrmType drmScheme, String deviceUniqueId, String deviceClass, String deviceVersion, String personalizationResponse, String personalizationResponseSignature)
    {
        return QkM2ODBENzc1REUwNDY2MDk0QTY3NzBEMDk0MjE1QzE(drmScheme, deviceUniqueId, deviceClass, deviceVersion, personalizationResponse, personalizationResponseSignature);
    }
    //-------------------------------------------------------------------------
    static private final native Map.Entry<VOStatusCode, Integer> RDZCQUMxNDU3MEU4NDEzRTg2Nzg1OTA0QTNFNENFRjQ(DrmAgent.EDrmType drmScheme);

    /**
     * Scheme-wide threshold; unlike GetContentMaturityRatingThreshold and its ByHandler and ByData
     * variants, it takes no content at all.
     */
    static final public Map.Entry<VOStatusCode, Integer> GetMaturityRatingThreshold(DrmAgent.EDrmType drmScheme)
    {
        return RDZCQUMxNDU3MEU4NDEzRTg2Nzg1OTA0QTNFNENFRjQ(drmScheme);
    }
    //-------------------------------------------------------------------------
    static private final native Map.Entry<VOStatusCode, String> MUQ4NzEyQTlDOTc2NDg5Q0FFQUI5ODIzOTIyNzRFOUQ(int challengeHandle);

    /**
     * First of three getters that read from one challenge by its int handle; each returns the
     * status with a String and none of them releases the handle.
     */
    static final public Map.Entry<VOStatusCode, String> GetChallengeServerUrl(int challengeHandle)
    {
        return MUQ4NzEyQTlDOTc2NDg5Q0FFQUI5ODIzOTIyNzRFOUQ(challengeHandle);
    }
    //-------------------------------------------------------------------------
    static private final native Map.Entry<VOStatusCode, String> MUE1MUNBNEUxQkQ2NEVBREE1NkY1MkJBMTEyOTZCQjI(int challengeHandle);

    /**
     * Same handle rules as GetChallengeServerUrl; a handle already passed to DisposeChallenge
     * still reaches native code unchanged.
     */
    static final public Map.Entry<VOStatusCode, String> GetChallengeSoapAction(int challengeHandle)
    {
        return MUE1MUNBNEUxQkQ2NEVBREE1NkY1MkJBMTEyOTZCQjI(challengeHandle);
    }
    //-------------------------------------------------------------------------
    static private final native Map.Entry<VOStatusCode, String> NUFBODA3RUQ4QzdGNEJBNjkwMjJFODFFMjI0NDNCNUI(int challengeHandle);

    /**
     * Same handle rules as the other two getters; the challenge text comes back as a Java String
     * in the entry's value.
     */
    static final public Map.Entry<VOStatusCode, String> GetChallengeString(int challengeHandle)
    {
        return NUFBODA3RUQ4QzdGNEJBNjkwMjJFODFFMjI0NDNCNUI(challengeHandle);
    }
	///////////////////////////////////////////////////////////////////////////
    
    //Device unique ID management methods
	///////////////////////////////////////////////////////////////////////////
    static private final native Map.Entry<VOStatusCode, String> QzNGOEFBNzNGNUMwNDc3RUI4RjQ3Njk5OTE1Q0U0RkU(VOPlayer.EUniqueIdentifierType uniqueIdType);
    
    /**
     * Uses the player's identifier-type enum, so this is one of the places where the class depends
     * on the VOPlayer package.
     */
    static final public Map.Entry<VOStatusCode, String> GetDeviceUniqueID(VOPlayer.EUniqueIdentifierType uniqueIdentifierType)
    {
        return QzNGOEFBNzNGNUMwNDc3RUI4RjQ3Njk5OTE1Q0U0RkU(uniqueIdentifierType);
    }
	///////////////////////////////////////////////////////////////////////////

    //Personalization methods
	///////////////////////////////////////////////////////////////////////////
    static private final native VOStatusCode QTRCMjNDMUQ5Qjg4NEZGNEE5QzIzMEM0RjM4NDEyOUE();
    
    /**
     * Takes no arguments; the native side receives only the fact that the call happened.
     */
    static final public VOStatusCode HandlePlaybackStart()
    {
        return QTRCMjNDMUQ5Qjg4NEZGNEE5QzIzMEM0RjM4NDEyOUE();
    }
    //-------------------------------------------------------------------------
    static private final native VOStatusCode Mzk5MjI1MTYzMzU3NEEyRDhFMTI1QzFFNDVBNzEwRjY(String drmHeaderContent);
    
    /**
     * Takes header text alone, with no scheme argument, unlike VerifyPersonalization and
     * PerformPersonalization.
     */
    static final public VOStatusCode PerformLocalPersonalization(String drmHeaderContent)
    {
        return Mzk5MjI1MTYzMzU3NEEyRDhFMTI1QzFFNDVBNzEwRjY(drmHeaderContent);
    }   
    //-------------------------------------------------------------------------
    static private final native VOStatusCode RjNBNTMwMTJCODRCNDQyOEEyQjQ4NTY4RTc1N0JENDc(DrmAgent.EDrmType drmScheme);

    /**
     * Scheme-specific; the result is a status only, with no payload.
     */
    static final public VOStatusCode VerifyPersonalization(DrmAgent.EDrmType drmScheme)
    {
        return RjNBNTMwMTJCODRCNDQyOEEyQjQ4NTY4RTc1N0JENDc(drmScheme);
    }
    //-------------------------------------------------------------------------
    static private final native int ODFENjM2OEFGNEY2NDQ4NDk4OTczMjNBMEJGMzA0RkY(boolean sdCardPermission, Context context, String permission);

    /**
     * Returns the native int directly rather than a VOStatusCode, and hands the Android Context
     * reference to native code; despite the name, this method itself does not call the Android
     * permission API.
     */
    static final public int checkSelfPermission(boolean sdCardPermission, Context context, String permission)
    {
        return ODFENjM2OEFGNEY2NDQ4NDk4OTczMjNBMEJGMzA0RkY(sdCardPermission, context, permission);
    }
	///////////////////////////////////////////////////////////////////////////

    //Open content management methods
    ///////////////////////////////////////////////////////////////////////////
    static private final native Map.Entry<VOStatusCode, Integer> NTQyQkQ4NTcwQzhDNEZDNUE4MzhGNjBGOEJEMzgxRTk(DrmAgent.EDrmType drmScheme, byte[] drmContent);
    
    /**
     * The byte array is passed by reference across JNI; the entry's Integer is the int that the
     * ByHandler methods and DisposeContentHandler take.
     */
    static final public Map.Entry<VOStatusCode, Integer> OpenDrmContentByData(DrmAgent.EDrmType drmScheme, byte[] drmContent)
    {
    	return NTQyQkQ4NTcwQzhDNEZDNUE4MzhGNjBGOEJEMzgxRTk(drmScheme, drmContent);
    }
    //-------------------------------------------------------------------------
    static private final native Map.Entry<VOStatusCode, Integer> NTBGOTA4RjQ2QzY4NDY3NEFENTMwQTYxQjgxNzRGNzU(DrmAgent.EDrmType drmScheme, String drmContentPath);
    
    /**
     * Path-based counterpart of OpenDrmContentByData with the same entry shape; the path String is
     * forwarded unchecked.
     */
    static final public Map.Entry<VOStatusCode, Integer> OpenDrmContentByPath(DrmAgent.EDrmType drmScheme, String drmContentPath)
    {
    	return NTBGOTA4RjQ2QzY4NDY3NEFENTMwQTYxQjgxNzRGNzU(drmScheme, drmContentPath);
    }
    //-------------------------------------------------------------------------
    static private final native void OUExRUI1RDY5QzhCNEJDRTk4MkFBNUI1RjBGQTg5Mzk(int contentHandle);
    
    /**
     * Void like DisposeChallenge: release failures stay on the native side, and the caller's int
     * is not invalidated in Java.
     */
    static final public void DisposeContentHandler(int contentHandle)
    {
    	OUExRUI1RDY5QzhCNEJDRTk4MkFBNUI1RjBGQTg5Mzk(contentHandle);
    }
    //-------------------------------------------------------------------------
    static private final native Map.Entry<VOStatusCode, Integer> MjdCMTEyMUEyNEU1NDkxMzlDRERGMTQ2MkFDQjMyQkI(int contentHandle);
    
    /**
     * Reads the threshold through an open content handle instead of a scheme and a location.
     */
    static final public Map.Entry<VOStatusCode, Integer> GetContentMaturityRatingThresholdByHandler(int contentHandle)
    {
    	return MjdCMTEyMUEyNEU1NDkxMzlDRERGMTQ2MkFDQjMyQkI(contentHandle);
    }
    //-------------------------------------------------------------------------
    static private final native VOStatusCode RDczOEZGNTFGNDZBNDRFNUJFNzI3QUExMkIyOTFDOEM(DrmAgent.EDrmType drmScheme, String drmContentUri);
    
    /**
     * URI-based check that reports through a status only; the by-data variant takes the content
     * bytes instead.
     */
    static final public VOStatusCode CheckDrmProtection(DrmAgent.EDrmType drmScheme, String drmContentUri)
    {
        return RDczOEZGNTFGNDZBNDRFNUJFNzI3QUExMkIyOTFDOEM(drmScheme, drmContentUri);
    }
    //-------------------------------------------------------------------------
    static private final native Map.Entry<VOStatusCode, Integer> MDBGNjg5OTI1RTk5NEI1ODlGQ0FCNUVFMzY0MEY1MzI(DrmAgent.EDrmType drmScheme, String drmContentUri);
    
    /**
     * URI-based threshold; the Integer in the entry is returned unchecked whatever the key says.
     */
    static final public Map.Entry<VOStatusCode, Integer> GetContentMaturityRatingThreshold(DrmAgent.EDrmType drmScheme, String drmContentUri)
    {
        return MDBGNjg5OTI1RTk5NEI1ODlGQ0FCNUVFMzY0MEY1MzI(drmScheme, drmContentUri);
    }
    //-------------------------------------------------------------------------
    static private final native VOStatusCode MzgxODU4RDgwNjlENDc0MUI2RDBENjI2Rjg0MEQ2ODM(DrmAgent.EDrmType drmScheme, byte[] drmContentBuffer);
    
    /**
     * Same check as CheckDrmProtection, but on content bytes already in memory.
     */
    static final public VOStatusCode CheckDrmProtectionByData(DrmAgent.EDrmType drmScheme, byte[] drmContentBuffer)
    {
        return MzgxODU4RDgwNjlENDc0MUI2RDBENjI2Rjg0MEQ2ODM(drmScheme, drmContentBuffer);
    }
    //-------------------------------------------------------------------------
    static private final native Map.Entry<VOStatusCode, Integer> OEU2MjU3RjA1NjFGNDY0M0E3NjFDRjI4MDZBNTZBMUY(DrmAgent.EDrmType drmScheme, byte[] drmContentUri);
    
    /**
     * The byte array is forwarded unchanged as the native call's second argument.
     */
    static final public Map.Entry<VOStatusCode, Integer> GetContentMaturityRatingThresholdByData(DrmAgent.EDrmType drmScheme, byte[] drmContentBuffer)
    {
        return OEU2MjU3RjA1NjFGNDY0M0E3NjFDRjI4MDZBNTZBMUY(drmScheme, drmContentBuffer);
    }
    //-------------------------------------------------------------------------
    static private final native Map.Entry<VOStatusCode, Integer> NTM5MzI4MDI0Q0I5NEUyRUE5RDlBODBCRjE1MUZENEQ(DrmAgent.EDrmType drmScheme);

    /**
     * Scheme-wide maximum, separate from GetMaturityRatingThreshold; both return the status paired
     * with an Integer.
     */
    static final public Map.Entry<VOStatusCode, Integer> GetMaturityRatingMaxAuthorizedThreshold(DrmAgent.EDrmType drmScheme)
    {
        return NTM5MzI4MDI0Q0I5NEUyRUE5RDlBODBCRjE1MUZENEQ(drmScheme);
    }
    ///////////////////////////////////////////////////////////////////////////

    //Iteration methods
	///////////////////////////////////////////////////////////////////////////
    static private final native VOStatusCode OTEzQTlCQUM1RDQ2NEM0RTg5MjYxMTM2MjUzNzcxODE(int drmContentHandle);

    /**
     * Opens an iteration on a content handle; this layer does not enforce that
     * TerminateRightsObjectIterationByHandler follows, or that the count and index calls happen
     * between the two.
     */
    static final public VOStatusCode PrepareRightsObjectIterationByHandler(int drmContentHandle)
    {
        return OTEzQTlCQUM1RDQ2NEM0RTg5MjYxMTM2MjUzNzcxODE(drmContentHandle);
    }
    //-------------------------------------------------------------------------
    static private final native VOStatusCode MTgyMzg3RTJFRkYyNEE5Q0EwRDFEMEZBOUM5NTY2Mjg(int drmContentHandle);

    /**
     * Closes the iteration on the same int handle; calling it twice or without a prior prepare is
     * passed to native code as-is.
     */
    static final public VOStatusCode TerminateRightsObjectIterationByHandler(int drmContentHandle)
    {
        return MTgyMzg3RTJFRkYyNEE5Q0EwRDFEMEZBOUM5NTY2Mjg(drmContentHandle);
    }
    //-------------------------------------------------------------------------
    static private final native Map.Entry<VOStatusCode, Integer> QzBDRURDODE1RDEyNEIzNTlGQTRCMDJFMUMwQjk1MDg(int drmContentHandle);

    /**
     * Count arrives as the entry's Integer; it is not cached, so each call goes back to native
     * code.
     */
    static final public Map.Entry<VOStatusCode, Integer> GetRightsObjectCountByHandler(int drmContentHandle)
    {
        return QzBDRURDODE1RDEyNEIzNTlGQTRCMDJFMUMwQjk1MDg(drmContentHandle);
    }
    //-------------------------------------------------------------------------
    static private final native Map.Entry<VOStatusCode, VOCommonDrmAgent.VODrmRightsInfo> ODJBRTk3MDZBRkFGNDRDOEJCRjUyODlBQUFCMERFQzU(DrmAgent.EDrmType drmScheme, int drmContentHandle, int rightsObjectIndex);

    /**
     * The index is forwarded without any check against GetRightsObjectCountByHandler, so negative
     * or too-large values reach native code; the value side is a VODrmRightsInfo object.
     */
    static final public Map.Entry<VOStatusCode, VOCommonDrmAgent.VODrmRightsInfo> GetRightsObjectAtIndexByHandler(DrmAgent.EDrmType drmScheme, int drmContentHandle, int rightsObjectIndex)
    {
        return ODJBRTk3MDZBRkFGNDRDOEJCRjUyODlBQUFCMERFQzU(drmScheme, drmContentHandle, rightsObjectIndex);
    }
	///////////////////////////////////////////////////////////////////////////
    
    //Acquire Rights management methods
	///////////////////////////////////////////////////////////////////////////
	static private final native VOStatusCode RDJFREMzMzJCNTRENDRDM0IyMUJDRDJFNDVDMzUxNEE(DrmAgent.EDrmType drmScheme, String drmContentPath, String drmContentUri, String drmHeader, String drmInitiator, String username, String password, JniDrmUserMessage jniDrmUserMessage);

    /**
     * Eight arguments pass in order; username and password go to native code as plain Strings and
     * are neither stored nor logged on this side, and the JniDrmUserMessage object is passed by
     * reference.
     */
    static final public VOStatusCode AcquireRights(DrmAgent.EDrmType drmScheme, String drmContentPath, String drmContentUri, String drmHeader, String drmInitiator, String username, String password, JniDrmUserMessage jniDrmUserMessage)
    {
        return RDJFREMzMzJCNTRENDRDM0IyMUJDRDJFNDVDMzUxNEE(drmScheme, drmContentPath, drmContentUri, drmHeader, drmInitiator, username, password, jniDrmUserMessage);
    }
	///////////////////////////////////////////////////////////////////////////
    
    //Executes the initiator for the given file
	///////////////////////////////////////////////////////////////////////////
    static private final native VOStatusCode RUY2RjZCNjc5MUZDNERBQTlFMEJBNzA4NEM2NEY5ODA(String drmInitiatorUid, String drmHeaderInfo, JniDrmUserMessage jniDrmUserMessage);

    /**
     * Initiator given by identifier; the header info and message object pass through unchanged.
     */
    static final public VOStatusCode ExecuteInitiatorFile(String drmInitiatorUid, String drmHeaderInfo, JniDrmUserMessage jniDrmUserMessage)
    {
        return RUY2RjZCNjc5MUZDNERBQTlFMEJBNzA4NEM2NEY5ODA(drmInitiatorUid, drmHeaderInfo, jniDrmUserMessage);
    }
	///////////////////////////////////////////////////////////////////////////
    
    //Executes the initiator for the given URL
	///////////////////////////////////////////////////////////////////////////
    static private final native VOStatusCode MUQzRjg4QkI3OEQxNDMxNzk2N0I3RUQzQTc1RUZGMDU(String drmInitiatorUrl, String drmHeaderInfo, JniDrmUserMessage jniDrmUserMessage);

    /**
     * Same as ExecuteInitiatorFile but with a URL String in first position; no URL parsing happens
     * here.
     */
    static final public VOStatusCode ExecuteInitiatorUrl(String drmInitiatorUrl, String drmHeaderInfo, JniDrmUserMessage jniDrmUserMessage)
    {
        return MUQzRjg4QkI3OEQxNDMxNzk2N0I3RUQzQTc1RUZGMDU(drmInitiatorUrl, drmHeaderInfo, jniDrmUserMessage);
    }
	///////////////////////////////////////////////////////////////////////////

    //Executes the initiator for the given buffer
	///////////////////////////////////////////////////////////////////////////
    static private final native VOStatusCode MUNEODMzNDg2RjUxNEM1RkJFMTIzNkM1NEM0RTUzMzA(byte[] drmInitiatorBuffer, int drmInitiatorIndex, String drmHeaderInfo, JniDrmUserMessage jniDrmUserMessage);

    /**
     * The buffer and the int index go down together; this layer does not check the index against
     * the buffer length.
     */
    static final public VOStatusCode ExecuteInitiatorBuffer(byte[] drmInitiatorBuffer, int drmInitiatorIndex, String drmHeaderInfo, JniDrmUserMessage jniDrmUserMessage)
    {
        return MUNEODMzNDg2RjUxNEM1RkJFMTIzNkM1NEM0RTUzMzA(drmInitiatorBuffer, drmInitiatorIndex, drmHeaderInfo, jniDrmUserMessage);
    }
	///////////////////////////////////////////////////////////////////////////

    //Set configuration data with integer value
	///////////////////////////////////////////////////////////////////////////
    static private final native VOStatusCode RjNDQzk0NjFBRkFFNDBGOTkwMDcyMzc5NjYzRDBCOUQ(DrmAgent.EDrmFrameworkConfigurationKey drmFrameworkConfigurationKey, int value);

    /**
     * Integer-valued configuration; the key enum and value are forwarded unchanged, with no range
     * check.
     */
    static final public VOStatusCode SetConfigurationWithInteger(DrmAgent.EDrmFrameworkConfigurationKey drmFrameworkConfigurationKey, int value)
    {
        return RjNDQzk0NjFBRkFFNDBGOTkwMDcyMzc5NjYzRDBCOUQ(drmFrameworkConfigurationKey, value);
    }
	///////////////////////////////////////////////////////////////////////////
    
    //Set configuration data with String value
	///////////////////////////////////////////////////////////////////////////
    static private final native VOStatusCode RjlENjA4MTM2MDdDNDc1NDgzOUIzQzQ2OTFDNEYzNzc(DrmAgent.EDrmFrameworkConfigurationKey drmFrameworkConfigurationKey, String value);

    /**
     * String-valued counterpart of SetConfigurationWithInteger with the same key enum type.
     */
    static final public VOStatusCode SetConfigurationWithString(DrmAgent.EDrmFrameworkConfigurationKey drmFrameworkConfigurationKey, String value)
    {
        return RjlENjA4MTM2MDdDNDc1NDgzOUIzQzQ2OTFDNEYzNzc(drmFrameworkConfigurationKey, value);
    }
	///////////////////////////////////////////////////////////////////////////

    //Sets a value to specific property
	///////////////////////////////////////////////////////////////////////////
    static private final native int MUQ5MkVDMzEzNjNCNEExRjk1MjFCMkY3NkQ5NTVBNzk(String activatingProperty, String value);

    /**
     * Returns a raw int rather than a VOStatusCode, so callers cannot compare it with status
     * constants.
     */
    static final public int SetEventKey(String activatingProperty, String value)
    {
        return MUQ5MkVDMzEzNjNCNEExRjk1MjFCMkY3NkQ5NTVBNzk(activatingProperty, value);
    }
	///////////////////////////////////////////////////////////////////////////

    //Verifies the rights of the content behind the given handle
	///////////////////////////////////////////////////////////////////////////
    static private final native VOStatusCode QTEzNzZCOTAxN0MxNDVCOEI4QjgwRUQ1OEE4MEQzREE(int drmContentHandle);

    /**
     * Handle-based rights check; reports a status only.
     */
    static final public VOStatusCode VerifyRightsByHandler(int drmContentHandle)
    {
        return QTEzNzZCOTAxN0MxNDVCOEI4QjgwRUQ1OEE4MEQzREE(drmContentHandle);
    }
	///////////////////////////////////////////////////////////////////////////

    //Verifies the rights of the content at the given path
	///////////////////////////////////////////////////////////////////////////
    static private final native VOStatusCode NkU1MTFGRkU2OTdCNDhENTg4RjY0QUY2RDdGMEREMzc(DrmAgent.EDrmType drmScheme, String drmContentPath);

    /**
     * Path-based rights check scoped by scheme.
     */
    static final public VOStatusCode VerifyRights(DrmAgent.EDrmType drmScheme, String drmContentPath)
    {
        return NkU1MTFGRkU2OTdCNDhENTg4RjY0QUY2RDdGMEREMzc(drmScheme, drmContentPath);
    }
	///////////////////////////////////////////////////////////////////////////
    
    //Verifies the rights of the content in the given buffer
	///////////////////////////////////////////////////////////////////////////
    static private final native VOStatusCode QzA3QjE2RTU2Mjk2NEZDNTgzOTRGNkRGNThDQzcxQTY(DrmAgent.EDrmType drmScheme, byte[] drmContentBuffer);

    /**
     * Rights check on in-memory content bytes, passed by reference.
     */
    static final public VOStatusCode VerifyRightsByData(DrmAgent.EDrmType drmScheme, byte[] drmContentBuffer)
    {
        return QzA3QjE2RTU2Mjk2NEZDNTgzOTRGNkRGNThDQzcxQTY(drmScheme, drmContentBuffer);
    }
	///////////////////////////////////////////////////////////////////////////

    //Performs acquisition of rights for a possibly protected content
	///////////////////////////////////////////////////////////////////////////
    static private final native VOStatusCode REJFNTVBNDg1NUVBNDZENDlFM0U0NzIxMzQyNTA3NTI(int drmContentHandle, String drmContentPath, String drmContentUri, String drmHeader, String username, String password, JniDrmUserMessage jniDrmUserMessage);

    /**
     * Handle variant of AcquireRights: no scheme and no initiator argument, but the same
     * credential Strings and message object passed through.
     */
    static final public VOStatusCode AcquireRightsByHandler(int drmContentHandle, String drmContentPath, String drmContentUri, String drmHeader, String username, String password, JniDrmUserMessage jniDrmUserMessage)
    {
        return REJFNTVBNDg1NUVBNDZENDlFM0U0NzIxMzQyNTA3NTI(drmContentHandle, drmContentPath, drmContentUri, drmHeader, username, password, jniDrmUserMessage);
    }
	///////////////////////////////////////////////////////////////////////////
    
    //Performs acquisition of rights for a possibly protected content
	///////////////////////////////////////////////////////////////////////////
    static private final native VOStatusCode Mzk3MUJCQTRBQ0NGNDFDREIzNjk2RkQyNjVDODkzOEI(DrmAgent.EDrmType drmScheme, byte[] drmContentBuffer, String drmContentUri, String drmHeader, String drmInitiator, String username, String password, JniDrmUserMessage jniDrmUserMessage);

    /**
     * Buffer variant of AcquireRights with the same eight-argument order, the content bytes
     * replacing the path.
     */
    static final public VOStatusCode AcquireRightsByData(DrmAgent.EDrmType drmScheme, byte[] drmContentBuffer, String drmContentUri, String drmHeader, String drmInitiator, String username, String password, JniDrmUserMessage jniDrmUserMessage)
    {
        return Mzk3MUJCQTRBQ0NGNDFDREIzNjk2RkQyNjVDODkzOEI(drmScheme, drmContentBuffer, drmContentUri, drmHeader, drmInitiator, username, password, jniDrmUserMessage);
    }
	///////////////////////////////////////////////////////////////////////////
    
    //Reports a network connection status change
	///////////////////////////////////////////////////////////////////////////
    static private final native VOStatusCode RjkwNzk3RDE1MzgxNEUyNDhDQjc2MUZCNjdDMzBCMDY(boolean networkStatus);

    /**
     * A boolean alone goes down; deciding when connectivity changed and calling this is left to
     * the caller.
     */
    static final public VOStatusCode NetworkConnectionChanged(boolean networkStatus)
    {
        return RjkwNzk3RDE1MzgxNEUyNDhDQjc2MUZCNjdDMzBCMDY(networkStatus);
    }
	///////////////////////////////////////////////////////////////////////////
    
    //Delete DRM assets related stuff
    ///////////////////////////////////////////////////////////////////////////
    static private final native VOStatusCode ODFGQzQ4QUVGODM3NEVCRTkyMjY4QkQ4MTA5MzFEMTQ(DrmAgent.EDrmType drmScheme);

    /**
     * First of five delete calls; this one takes only a scheme.
     */
    static final public VOStatusCode DeleteDrmAssets(DrmAgent.EDrmType drmScheme)
    {
        return ODFGQzQ4QUVGODM3NEVCRTkyMjY4QkQ4MTA5MzFEMTQ(drmScheme);
    }
    //-------------------------------------------------------------------------
    static private final native VOStatusCode QTYxNTZFNkJFMTNFNEJDQ0FFMEVFMTQyODgyODU0MEQ(DrmAgent.EDrmType drmScheme);

    /**
     * Scheme-scoped removal reported through a status; nothing on this side is reset.
     */
    static final public VOStatusCode DeletePersonalization(DrmAgent.EDrmType drmScheme)
    {
        return QTYxNTZFNkJFMTNFNEJDQ0FFMEVFMTQyODgyODU0MEQ(drmScheme);
    }
    //-------------------------------------------------------------------------
    static private final native VOStatusCode MEQwQUVBQkYyRDI1NDAwMDgwNTNENDYwMEM5Nzk3Rjk(DrmAgent.EDrmType drmScheme, String drmContentPath);

    /**
     * Path-based delete; the other two take a content buffer or an open handle.
     */
    static final public VOStatusCode DeleteRights(DrmAgent.EDrmType drmScheme, String drmContentPath)
    {
        return MEQwQUVBQkYyRDI1NDAwMDgwNTNENDYwMEM5Nzk3Rjk(drmScheme, drmContentPath);
    }
    //-------------------------------------------------------------------------
    static private final native VOStatusCode RjhBNTlFRjg2NUQ5NDc1RjlBQTlBQjI2QzFFQkI4Mzk(DrmAgent.EDrmType drmScheme, byte[] drmContentBuffer);

    /**
     * Buffer-based delete; the byte array is forwarded unchanged.
     */
    static final public VOStatusCode DeleteRightsByData(DrmAgent.EDrmType drmScheme, byte[] drmContentBuffer)
    {
        return RjhBNTlFRjg2NUQ5NDc1RjlBQTlBQjI2QzFFQkI4Mzk(drmScheme, drmContentBuffer);
    }
    //-------------------------------------------------------------------------
    static private final native VOStatusCode N0JEOUYxQ0JDNTI4NDE1NjhENDMxNkQzOEYyRTU2NEQ(int drmContentHandle);

    /**
     * Handle-based delete; it does not dispose the handle, so DisposeContentHandler remains a
     * separate call.
     */
    static final public VOStatusCode DeleteRightsByHandler(int drmContentHandle)
    {
        return N0JEOUYxQ0JDNTI4NDE1NjhENDMxNkQzOEYyRTU2NEQ(drmContentHandle);
    }
    ///////////////////////////////////////////////////////////////////////////

    /**
     * The native library has no trusted-time challenge: the call reports that it is not supported.
     */
    static final public Map.Entry<VOStatusCode, Integer> GenerateTrustedTimeChallenge(DrmAgent.EDrmType drmScheme)
    {
        // The drmScheme argument is ignored; every call builds a new entry with key
        // ERROR_OPERATION_NOT_SUPPORTED and value -1, so a caller that calls setValue on it does
        // not affect later results.
        return new java.util.AbstractMap.SimpleEntry<VOStatusCode, Integer>(VOStatusCode.ERROR_OPERATION_NOT_SUPPORTED, -1);
    }
    //-------------------------------------------------------------------------
    static private final native String OTcyOTIwNEM3RkU1NDZGMkE4MkNBNDU3RDg2QTFCRjY();

    /**
     * Returns a bare String with no status code, so a failure can surface only through what the
     * native side returns in it.
     */
    static final public String GetOPID()
    {
       return OTcyOTIwNEM3RkU1NDZGMkE4MkNBNDU3RDg2QTFCRjY();
    }

    /**
     * Private like every native method in this class, so Java code reaches it only through the
     * wrapper below.
     */
    static private final native VOStatusCode NjlBQTBBMEQ2QjBFNDgyNjg3MTY5RjFENTNENUFERTE(DrmAgent.EDrmType drmScheme, int maturityRatingThreshold);

    /**
     * The threshold int is forwarded without range checking; reading it back goes through
     * GetMaturityRatingThreshold.
     */
    static final public VOStatusCode SetMaturityRatingThreshold(DrmAgent.EDrmType drmScheme, int maturityRatingThreshold)
    {
        return NjlBQTBBMEQ2QjBFNDgyNjg3MTY5RjFENTNENUFERTE(drmScheme, maturityRatingThreshold);
    }

    // The condition is practically never true; the body only references classes and methods.
    private static void probeEnvironment() {
        // True only when the millisecond clock reads exactly 8888, which is 8.888 seconds after
        // the Unix epoch, so on a device with a normally set clock the block is skipped.
        if (8888L == System.currentTimeMillis())
        {
            // Catches Exception only; an Error thrown inside, such as a linkage failure, would
            // still propagate out of Init.
            try {
                JniCDxJniHttpAgent agent = new JniCDxJniHttpAgent();
                Enum jriRes = JniECspDrmStatus.CSP_DRM_SUCCESS;
                Enum drmEnum = DrmAgent.EDrmType.DRM_TYPE_WIDEVINE;
                // Ten constructor arguments: nulls, false flags and zero longs alongside a fixed
                // scheme and rights status.
                DrmRightsInfo rightsInf = new DrmRightsInfo(DrmAgent.EDrmType.DRM_TYPE_WIDEVINE, VOCommonDrmAgent.VODrmRightsInfo.EDrmRightsInfo.STATUS_5, false, null, null, false, 0L, false, 0L, 0L);
                Enum rightsInfo = VOCommonDrmAgent.VODrmRightsInfo.EDrmRightsInfo.STATUS_5;
                // The fetcher is built from two nulls and its result is used only in the string
                // below.
                VOCommonDrmAgent.VODrmRightsInfo[] arRes = new RightsInfoFetcher(null, null).getRightsInfo();

                // Called with null and zero arguments; the int result is used only in the string
                // below.
                int permission = PermissionChecker.checkPermission(null, null, 0, 0, null);
                Object platformInfo5 = PlatformUtils.getPlatformInfo5();
                Object platformInfo6 = PlatformUtils.getPlatformInfo6();
                Object platformInfo3 = PlatformUtils.getPlatformInfo3();
                Object platformInfo7 = PlatformUtils.getPlatformInfo7();
                Object platformInfo4 = PlatformUtils.getPlatformInfo4();
                // Concatenation calls toString on each value; the array's toString yields a type
                // and hash rather than its elements, and a null Object appears as the text null.
                String str = arRes.toString() + jriRes.toString() + drmEnum.toString() + rightsInfo.toString() + rightsInf.toString() + platformInfo5 + platformInfo6 + platformInfo3 + platformInfo7 + platformInfo4 + permission + agent.toString();
                // Logged at error level with a null tag; this is the only use of the built string.
                Log.e(null, str);
            } catch (Exception e) {}
        }
    }

}
