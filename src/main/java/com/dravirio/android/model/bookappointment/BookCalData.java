/*
 * Gson model of the booking-slot reply: one shared list of days, then for each of the two studios
 * a matching set of fields for slots, id, address, map link and on/off flag. There are no setters,
 * so only parsing fills the object, and getters return fields as parsed.
 */
package com.dravirio.android.model.bookappointment;

import com.dravirio.android.model.Banner;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * The getBookingSlot reply: bookable days, each studio's time slots, id, address and map link,
 * whether booking is on for each studio, the message shown when it is off, and a banner.
 */
public class BookCalData {

    /**
     * These three lists start empty, so a reply missing one of the keys gives an empty list rather
     * than null.
     */
    @Expose
    private List<Calendar> calendar = new ArrayList<Calendar>();
    @Expose
    private List<Delhitimedatum> delhitimedata = new ArrayList<Delhitimedatum>();
    @Expose
    private List<Mumbaitimedatum> mumbaitimedata = new ArrayList<Mumbaitimedatum>();
    /**
     * Unlike the lists, this stays null when the reply has no banner.
     */
    @Expose
    private Banner banner;
    @Expose
    private String booking_off_msg;
    @Expose
    private String delhiid;
    @Expose
    private String mumbaiid;
    @Expose
    private String delhiaddress;
    @Expose
    private String mumbaiaddress;
    @Expose
    private String delhilocationmap;
    @Expose
    private String mumbailocationmap;
    /**
     * A boolean left out of the reply stays false, so that studio reads as booking off.
     */
    @Expose
    private boolean delhi_booking_on_off;
    @Expose
    private boolean mumbai_booking_on_off;

    /**
     * Returns the live list; a caller's edits change this reply.
     */
    public List<Calendar> getCalendar() {
        return calendar;
    }

    public List<Delhitimedatum> getDelhitimedata() {
        return delhitimedata;
    }

    public List<Mumbaitimedatum> getMumbaitimedata() {
        return mumbaitimedata;
    }

    public Banner getBanner() {
        return banner;
    }

    public String getBooking_off_msg() {
        return booking_off_msg;
    }

    public String getDelhiid() {
        return delhiid;
    }

    public String getMumbaiid() {
        return mumbaiid;
    }

    public String getDelhiaddress() {
        return delhiaddress;
    }

    public String getMumbaiaddress() {
        return mumbaiaddress;
    }

    public String getDelhilocationmap() {
        return delhilocationmap;
    }

    public String getMumbailocationmap() {
        return mumbailocationmap;
    }

    public boolean isDelhi_booking_on_off() {
        return delhi_booking_on_off;
    }

    public boolean isMumbai_booking_on_off() {
        return mumbai_booking_on_off;
    }
}
