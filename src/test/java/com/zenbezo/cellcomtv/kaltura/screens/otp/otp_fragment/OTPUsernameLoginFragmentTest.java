/*
 * Checks D-pad focus movement on the e-mail login form under native graphics, so text layout and
 * cursor rects are really measured. It starts a session, leaves touch mode, and walks from the
 * welcome screen through the ID screen to the alternate e-mail form. It types an address, puts the
 * cursor at its end, and asserts that focus search downward from the e-mail's inner field lands on
 * the password's inner field.
 */
package com.zenbezo.cellcomtv.kaltura.screens.otp.otp_fragment;

import static org.junit.Assert.assertSame;

import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.zenbezo.cellcomtv.R;
import com.zenbezo.cellcomtv.kaltura.screens.otp.OTPActivity;
import com.zenbezo.cellcomtv.start.StartRunner;
import com.zenbezo.cellcomtv.views.CTVEditTextWithError;
import com.zenbezo.cellcomtvsdk.kaltura.managers.KStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The e-mail login under the remote, in the app's right-to-left window: DOWN from the e-mail typed
 * reaches the password field below it. The empty password field shows its hint; its cursor, the
 * rect that focus search measures, must lie in its box, not at the far end of its one-line layout.
 */
@RunWith(StartRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-television-mdpi")
public class OTPUsernameLoginFragmentTest {

    @Test
    public void downFromTheEmailReachesThePassword() {
        KStandIn.startSession();
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);   // a TV
        OTPActivity activity = Robolectric.buildActivity(OTPActivity.class).setup().get();
        KStandIn.waitUntil(() -> activity.findViewById(R.id.welcomeUserBtn) != null, "the welcome screen");
        activity.findViewById(R.id.welcomeUserBtn).performClick();
        KStandIn.waitUntil(() -> activity.findViewById(R.id.userIdNumber) != null, "the ID screen");
        activity.findViewById(R.id.alternateLoginOption).performClick();
        KStandIn.waitUntil(() -> activity.findViewById(R.id.emailField) != null, "the e-mail screen");
        CTVEditTextWithError email = activity.findViewById(R.id.emailField);
        email.setText("omer@home.example");
        // The selection is placed after the last character, so focus search starts from the cursor
        // at the end of the typed text.
        email.mainText.setSelection(email.getTextLength());
        // Runs pending layout and posted work before focusSearch measures positions.
        KStandIn.idle(500);
        // assertSame compares the inner mainText views, which take focus, not the
        // CTVEditTextWithError wrappers around them.
        assertSame(((CTVEditTextWithError) activity.findViewById(R.id.passwordField)).mainText,
                email.mainText.focusSearch(View.FOCUS_DOWN));
    }
}
