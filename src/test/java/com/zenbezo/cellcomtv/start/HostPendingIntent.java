/*
 * Replaces PendingIntent.getBroadcast under Robolectric so that FLAG_UPDATE_CURRENT overwrites the
 * saved intent's extras with the new intent's instead of merging them. Lookup and creation are
 * left to ShadowPendingIntent; only the extras of the returned pending intent are changed
 * afterwards.
 */
package com.zenbezo.cellcomtv.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPendingIntent;

/**
 * The system's pending broadcasts (installed by the start): FLAG_UPDATE_CURRENT replaces the
 * extras of the pending intent that exists, as the system does, where Robolectric's adds the new
 * ones to the old, so an alarm that shares a request code with another would carry both.
 */
@Implements(PendingIntent.class)
public class HostPendingIntent extends ShadowPendingIntent {

    @Implementation
    protected static PendingIntent getBroadcast(Context context, int requestCode, Intent intent, int flags) {
        // The superclass still finds or creates the pending intent and applies its own extras
        // handling; this method only corrects the result.
        PendingIntent pending = ShadowPendingIntent.getBroadcast(context, requestCode, intent, flags);
        // A null result is returned untouched, and without FLAG_UPDATE_CURRENT the saved intent
        // keeps what the superclass left.
        if (pending != null && (flags & PendingIntent.FLAG_UPDATE_CURRENT) != 0) {
            // replaceExtras makes the saved extras exactly the new intent's: old {a} and new {b}
            // give {b}, not {a, b}.
            shadowOf(pending).getSavedIntent().replaceExtras(intent);
        }
        return pending;
    }
}
