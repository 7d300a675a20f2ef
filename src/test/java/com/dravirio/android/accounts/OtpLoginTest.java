/*
 * Drives the OTP login reached from the sign-in screen's link: a mobile number is sent, the code
 * the backend recorded for it is typed back, and the dashboard follows. The refusals test walks
 * the local checks first, which show at once, then the backend's replies, which need waitFor.
 */
package com.dravirio.android.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dravirio.android.AppDriver;
import com.dravirio.android.DashBoardNew;
import com.dravirio.android.OtpLoginActivity;
import com.dravirio.android.R;
import com.dravirio.android.SignActivity;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;

/** Log in with the mobile number and the OTP sent to it. */
public class OtpLoginTest extends AppDriver {

    /**
     * Opening through SignActivity also checks that its link really starts the OTP screen, instead
     * of starting that screen directly.
     */
    private static OtpLoginActivity open() throws Exception {
        SignActivity sign = start(SignActivity.class);
        click(sign, R.id.textView_otp_login);
        return next(sign, OtpLoginActivity.class);
    }

    private void sendOtp(OtpLoginActivity otp, String phone) throws Exception {
        type(otp, R.id.editText_mobile, phone);
        click(otp, R.id.btn_otp);
    }

    private static String errorOf(OtpLoginActivity otp, int id) {
        return ((TextView) otp.findViewById(id)).getText().toString();
    }

    @Test
    public void mobileAndOtpLogin() throws Exception {
        OtpLoginActivity otp = open();
        sendOtp(otp, "9876543210");
        // The prompt naming the number appears only after the backend has answered, so its text
        // marks that a code was issued.
        waitFor(() -> errorOf(otp, R.id.txt_phone_number).equals("Please enter the otp sent to 9876543210"));
        type(otp, R.id.edit_otp, backend.otps.get("9876543210"));
        click(otp, R.id.btn_verify);
        next(otp, DashBoardNew.class);
        assertEquals("1001", backend.tokens.get(settings.getString("access_token")));
        assertEquals("1001", settings.getString("UserId"));
        assertTrue(settings.getBoolean("login_or_not"));
        // An empty map shows the code was used up by the verification.
        assertTrue(backend.otps.isEmpty());
    }

    @Test
    public void otpLoginRefusals() throws Exception {
        OtpLoginActivity otp = open();
        TextInputLayout mobile = otp.findViewById(R.id.linerlayout_mobile);
        sendOtp(otp, "98765");
        assertEquals("Invalid mobile number", String.valueOf(mobile.getError()));
        // A number containing a hyphen is expected to be reported as missing rather than invalid,
        // so the two messages tell these cases apart.
        sendOtp(otp, "98765-4321");
        assertEquals("Mobile number is required", String.valueOf(mobile.getError()));
        sendOtp(otp, "9999999999");
        waitFor(() -> "This mobile number is not registered with us.".equals(String.valueOf(mobile.getError())));
        assertTrue(backend.otps.isEmpty());

        sendOtp(otp, "9876543210");
        waitFor(otp.findViewById(R.id.rl_otp_cnt)::isShown);
        // Two digits are refused locally with no backend call, so the assertion needs no wait.
        type(otp, R.id.edit_otp, "12");
        click(otp, R.id.btn_verify);
        assertEquals("Please enter otp", errorOf(otp, R.id.txt_error_otp));
        type(otp, R.id.edit_otp, "000000");
        click(otp, R.id.btn_verify);
        waitFor(() -> errorOf(otp, R.id.txt_error_otp).equals("Invalid OTP. Please try again."));
        // An empty UserId shows the wrong code signed no one in.
        assertEquals("", settings.getString("UserId"));
    }
}
