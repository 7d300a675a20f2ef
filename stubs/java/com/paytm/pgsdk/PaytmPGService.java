package com.paytm.pgsdk;

// Stand-in for the Paytm PG SDK service: it never takes a payment; every transaction is reported as cancelled.

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class PaytmPGService {

    private PaytmPGService() {
    }

    public static PaytmPGService getStagingService() {
        return new PaytmPGService();
    }

    public static PaytmPGService getProductionService() {
        return new PaytmPGService();
    }

    /**
     * Nothing to set up: no transaction ever reaches a gateway.
     */
    public void initialize(PaytmOrder order, PaytmClientCertificate certificate) {
    }

    /**
     * No payment page opens: the callback hears onTransactionCancel on the main thread.
     */
    public void startPaymentTransaction(Context context, boolean hideHeader, boolean sendAllChecksumResponseParamsToPG,
                                        final PaytmPaymentTransactionCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onTransactionCancel("Transaction cancelled", new Bundle());
            }
        });
    }
}
