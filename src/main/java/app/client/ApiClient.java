package app.client;

import android.util.Log;

import com.google.gson.Gson;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client with converter factory from JSON.
 *
 * The api base url is set by the ApiClient.init(String baseUrl); method, which
 * creates a new instance of ApiClient on every call.
 * The getApiService method then returns an ApiService for that base url.
 */
public class ApiClient {

    /**
     * The constructor reads the static baseUrl, so init must assign it before calling new. A plain
     * new ApiClient() uses whatever url was set last, which starts as "".
     */
    public ApiClient(){
        Log.d("Initialize", "Object creating...");
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(baseUrl);
        Gson gson = new Gson();
        GsonConverterFactory converterFactory = GsonConverterFactory.create(gson);
        builder.addConverterFactory(converterFactory);
        retrofit = builder.build();
    }

    /**
     * This field is shared by all instances and is overwritten on every init.
     */
    public static String baseUrl = "";
    public static ApiClient instance = null;
    public Retrofit retrofit;

    /**
     * Initialize the instance of ApiClient with the baseUrl for REST API calling.
     * This method must be called before calling the getApiService method.
     * @param baseUrl the base url for API call
     * @return an instance of the ApiClient class.
     */
    public static synchronized ApiClient init(String baseUrl){
        ApiClient.baseUrl = baseUrl;
        instance = new ApiClient();
        return instance;
    }

    public ApiService getApiService(){
        // A new service proxy is built on every call.
        return this.retrofit.create(ApiService.class);
    }
}
