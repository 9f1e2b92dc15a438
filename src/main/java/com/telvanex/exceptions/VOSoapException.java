/*
 * Wraps a licence server's SOAP fault in a VOException, using the given status and the fault text
 * as the message.
 */
package com.telvanex.exceptions;

/**
 * A DRM licence server answered with a SOAP fault; the fault's message is this exception's message.
 */
public class VOSoapException extends VOException {

    public VOSoapException(VOStatusCode status, String soapMessage, String customData, String redirectUrl) {
        super(status, soapMessage);
    }
}
