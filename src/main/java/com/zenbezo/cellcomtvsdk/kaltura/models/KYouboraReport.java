/*
 * Holds an error code and its cause as two strings, set in the constructor and replaceable through
 * setters.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models;

public class KYouboraReport {
    private String mErrorCode;
    private String mErrorCause;

    public KYouboraReport(String errorCode,String errorCause){
        mErrorCode = errorCode;
        mErrorCause = errorCause;
    }

    public void setErrorCode(String errorCode) {mErrorCode = errorCode;}

    public void setErrorCause(String errorCause) {mErrorCause = errorCause;}

    public String getErrorCode(){return mErrorCode;}

    public String getErrorCause(){return mErrorCause;}
}
