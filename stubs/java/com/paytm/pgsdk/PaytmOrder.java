package com.paytm.pgsdk;

// Stand-in for the Paytm PG SDK order: holds the order parameters (MID, ORDER_ID, ...).

import java.util.HashMap;

public class PaytmOrder {

    private final HashMap<String, String> requestParamMap;

    public PaytmOrder(HashMap<String, String> requestParamMap) {
        this.requestParamMap = requestParamMap;
    }
}
