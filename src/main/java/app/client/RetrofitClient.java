package app.client;

import java.util.List;

import m.j0.a.a;

/**
 * Retrofit client with converter factory from JSON
 */
public class RetrofitClient {
    /**
     * Nothing in this class assigns instance, so it stays null unless set from elsewhere.
     */
    public static RetrofitClient instance = null;
    public m.e0 retrofit;



    public RetrofitClient()
    {
        m.e0.b builder = new m.e0.b();
        // The base url is fixed here, unlike ApiClient, which takes it from init.
        builder.a("https://appcode.campus-app.example/");
        e.f.c.j_2 gson = new e.f.c.j_2();
        a converterFactory = new a(gson);
        List<m.j_2.a> converterFactories = builder.c;
        // This check runs before the add, so a null factory never enters the list.
        m.i0.b(converterFactory, "factory == null");
        converterFactories.add(converterFactory);
        retrofit = builder.b();
    }

}
