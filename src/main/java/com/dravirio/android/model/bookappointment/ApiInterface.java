package com.dravirio.android.model.bookappointment;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit calls of the book-a-visit screen. The request is the JSON text, posted to Va5 as the
 * body (see ApiClient).
 */
public interface ApiInterface {

    @POST("Va5")
    Call<BookCalData> getBookAppointments(@Body String request);
}
