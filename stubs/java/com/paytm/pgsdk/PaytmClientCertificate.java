package com.paytm.pgsdk;

// Stand-in for the Paytm PG SDK client certificate: the app passes null, so it carries nothing.

public class PaytmClientCertificate {
}
