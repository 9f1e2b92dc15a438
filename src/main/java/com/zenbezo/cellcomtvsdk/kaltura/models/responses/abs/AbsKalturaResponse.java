package com.zenbezo.cellcomtvsdk.kaltura.models.responses.abs;

import com.zenbezo.cellcomtvsdk.kaltura.models.IKalturaResult;

/**
 * Base for all responses; the payload lives under "result" and any error is carried inside that
 * result.
 */
public abstract class AbsKalturaResponse<T extends IKalturaResult> {

    private T result;

    private Float executionTime;

    public T getResult() {
        return result;
    }

    /**
     * Return True if the response contains error
     */
    public boolean hasError() {
        // A null result counts as no error, so check getResult separately when a payload is
        // required.
        return result != null && result.getError() != null;
    }

    /**
     * Return AbsKalturaError if exists in response
     */
    public AbsKalturaError getError() {
        return result != null ? result.getError() : null;
    }

    /**
     * Return the error message from AbsKalturaError.
     * if no error exists will return Empty String
     */
    public String getErrorMessage() {
        // Returns an empty string rather than null when there is no error, so callers can
        // concatenate it safely.
        if (result != null && result.getError() != null) {
            return result.getError().getMessage();
        }

        return "";
    }

    public Float getExecutionTime() {
        return executionTime;
    }

    @Override
    public String toString() {
        // Calls hasError twice; the message is appended only when an error exists.
        return "AbsKalturaResponse" +
                " hasError = " + hasError() +
                (hasError() ? " error : " + getErrorMessage() : "") +
                " {" +
                "result=" + (result != null ? result.toString() : "null") +
                '}';
    }
}
