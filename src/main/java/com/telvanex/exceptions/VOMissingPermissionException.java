/*
 * Always carries ERROR_SECURITY_MISSING_PERMISSION, with the permission names as the message.
 */
package com.telvanex.exceptions;

/**
 * A permission the SDK needs is not granted; the message names the missing permissions.
 */
public class VOMissingPermissionException extends VOException {

    public VOMissingPermissionException(String permissions) {
        super(VOStatusCode.ERROR_SECURITY_MISSING_PERMISSION, permissions);
    }

    /**
     * Joins the names with ", ", so {"A", "B"} gives the message "A, B".
     */
    public VOMissingPermissionException(String[] permissions) {
        this(String.join(", ", permissions));
    }
}
