package com.dravirio.android.model.bookappointment;

import android.os.Handler;
import android.os.Looper;

import com.dravirio.android.util.constant.Constant;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit client, on the backend's api/ folder. Replies are read with Gson. A String
 * request body is sent as it is, as JSON text, the way WebServiceHandler posts its requests.
 */
public class ApiClient {

    private static Retrofit retrofit = null;

    public static Retrofit getClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(Constant.BASE_URL + "api/")
                    .addConverterFactory(new JsonTextConverterFactory())
                    .addConverterFactory(GsonConverterFactory.create())
                    // Replies reach the main thread, as Retrofit delivers them on a device.
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable reply) {
                            new Handler(Looper.getMainLooper()).post(reply);
                        }
                    })
                    .build();
        }
        return retrofit;
    }

    /**
     * Turns a String body into an application/json body holding that text unchanged; Gson would
     * quote it as a JSON string instead. Every other type is left to Gson.
     */
    private static class JsonTextConverterFactory extends Converter.Factory {

        private static final MediaType JSON = MediaType.parse("application/json; charset=UTF-8");

        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                              Annotation[] methodAnnotations, Retrofit retrofit) {
            if (type != String.class) {
                return null;
            }
            return new Converter<String, RequestBody>() {
                @Override
                public RequestBody convert(String value) {
                    return RequestBody.create(JSON, value);
                }
            };
        }
    }
}
