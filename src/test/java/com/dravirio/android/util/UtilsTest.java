package com.dravirio.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dravirio.android.util.constant.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

/** The date and validation rules that the screens' checks rest on. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void textChecksKeepTheCodesSenses() {
        // isNotEmpty answers "has content", the sense all its callers rely on.
        assertTrue(Utils.isNotEmpty("{\"Error\":\"false\"}"));
        assertFalse(Utils.isNotEmpty(""));
        assertFalse(Utils.isNotEmpty(null));
        assertTrue(Utils.Nullorempty(" "));
        // A mobile number with a letter in it is refused; a name with a digit is refused.
        assertTrue(Utils.isStringContainInt("98765x4321"));
        assertFalse(Utils.isStringContainInt("9876543210"));
        assertTrue(Utils.isStringContainNumber("Asha2"));
        assertTrue(Utils.isValidEmail("asha@example.com"));
        assertFalse(Utils.isValidEmail("asha@"));
        // A bio may not carry contact details.
        assertTrue(Utils.isStringhasPhone("call me on 9876543210"));
        assertTrue(Utils.checkMobAndEmail("mail asha@example.com"));
        assertFalse(Utils.checkMobAndEmail("I act and sing"));
    }

    @Test
    public void linksAndLikes() {
        assertEquals("abcdefghijk", Utils.getYoutubeid("https://www.youtube.com/watch?v=abcdefghijk"));
        assertEquals("abcdefghijk", Utils.getYoutubeid("https://youtu.be/abcdefghijk"));
        assertEquals("https://soundcloud.com/a/b", Utils.getURl("listen https://soundcloud.com/a/b now"));
        assertTrue(Utils.checklike("4", "5"));
        assertFalse(Utils.checklike("5", "4"));
    }

    @Test
    public void datesAreShownAndSentInTheirForms() {
        assertEquals("05 Mar 2001", Utils.parseDateDMY("05/03/2001"));
        assertEquals("05/03/2001", Utils.parseDateDBMBY("05 Mar 2001"));
        assertEquals("Mon, 05 Mar", Utils.dateChange("2001-03-05", "EEE, dd MMM"));
        assertEquals("02:30 PM", Utils.timeChange("14:30:00", "MMM"));
        // An end date before its start is refused; the same day is allowed.
        assertTrue(Utils.datecompare("05/03/2001", "05/03/2001"));
        assertFalse(Utils.datecompare("05/03/2001", "04/03/2001"));
        // A birth date in the future is refused.
        assertFalse(Utils.datecompare_two(new Date(System.currentTimeMillis() + 86400000L)));
        assertTrue(Utils.datecompare_formet_with_h("2030-01-01 10:00", "2029-12-31 10:00"));
        assertFalse(Utils.datecompare_formet_with_h("2029-12-31 09:00", "2029-12-31 10:00"));
    }
}
