// Stand-in for the private HTTP helper library com.chainstrong.httpmodel, which is not served.
// Written from this app's inspection module (InspSdk, ApiService) on Retrofit 2.9 with the RxJava2
// call adapter, the scalars converter (plain String replies) before the Gson converter, and OkHttp.
package com.chainstrong.httpmodel;

import android.app.Application;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/** Entry point: s.Ext.init(app) once, then s.http().setBaseUrl(url) and s.http().create(Api.class). */
public final class s {

    private s() {
    }

    /** The shared HTTP helper. */
    public static HttpManager http() {
        return HttpManager.INSTANCE;
    }

    /** Start-up of the helper. */
    public static final class Ext {
        private static Application app;

        private Ext() {
        }

        public static void init(Application application) {
            app = application;
        }
    }

    /** Makes Retrofit services for one base URL. */
    public static final class HttpManager {
        static final HttpManager INSTANCE = new HttpManager();

        private final OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
        private String baseUrl;
        private Retrofit retrofit;

        private HttpManager() {
        }

        /** The URL the services' relative paths are resolved against; a final "/" is added if missing. */
        public synchronized HttpManager setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
            this.retrofit = null;
            return this;
        }

        /** A Retrofit implementation of the service interface. */
        public synchronized <T> T create(Class<T> service) {
            if (baseUrl == null) {
                throw new IllegalStateException("s.http().setBaseUrl() must be called first");
            }
            if (retrofit == null) {
                retrofit = new Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .client(client)
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .addConverterFactory(ScalarsConverterFactory.create())
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();
            }
            return retrofit.create(service);
        }
    }
}
