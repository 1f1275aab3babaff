/*
 * Builds a Retrofit instance with a fixed base URL and a Gson converter. ApiClient instead takes
 * its base URL from the static field set in init.
 */
package app.client;

import com.google.gson.Gson;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client with converter factory from JSON
 */
public class RetrofitClient {
    public static RetrofitClient instance = null;
    public Retrofit retrofit;



    public RetrofitClient()
    {
        Retrofit.Builder builder = new Retrofit.Builder();
        // Retrofit requires the base URL to end with a slash, and this one does.
        builder.baseUrl("https://appcode.campus-app.example/");
        Gson gson = new Gson();
        GsonConverterFactory converterFactory = GsonConverterFactory.create(gson);
        builder.addConverterFactory(converterFactory);
        retrofit = builder.build();
    }

}
