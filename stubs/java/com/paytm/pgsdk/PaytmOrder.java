package com.paytm.pgsdk;

// Stand-in for the Paytm PG SDK order: the order parameters (MID, ORDER_ID, ...), which no gateway reads here.

import java.util.HashMap;

public class PaytmOrder {

    public PaytmOrder(HashMap<String, String> requestParamMap) {
    }
}
