package com.jalnolin.barnaby.api;

import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the backend's ApiService. Once a token is set, every request carries the header
 * "Authorization: Token <token>". The base URL is read from the system property
 * "barnaby.api.url" and defaults to the production host.
 */
public class RetrofitApiService {

    public static final String DEFAULT_BASE_URL = "https://app-backend.example/api/v3/";

    private String token;

    private final ApiService service;

    public RetrofitApiService() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        // Read on each request, so a token set after construction is used too.
                        if (token != null && !token.isEmpty()) {
                            request = request.newBuilder()
                                    .header("Authorization", "Token " + token)
                                    .build();
                        }
                        return chain.proceed(request);
                    }
                })
                .addInterceptor(logging)
                .build();

        service = new Retrofit.Builder()
                // Read when built, so a test or stub server can set it first.
                .baseUrl(baseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /**
     * The API's base URL: the setting barnaby.api.url, else DEFAULT_BASE_URL.
     */
    public static String baseUrl() {
        return System.getProperty("barnaby.api.url", DEFAULT_BASE_URL);
    }

    public ApiService getService() {
        return service;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
