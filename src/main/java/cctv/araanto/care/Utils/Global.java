package cctv.araanto.care.Utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cctv.araanto.care.Api.RestApi;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the RestApi that every screen calls through.
 */
public class Global {

    /**
     * System property naming a base URL (for example "http://127.0.0.1:8080/"). When set, its
     * scheme, host and port take the place of RestApi.BASE_URL's in each request; the paths stay.
     */
    public static final String SERVER_PROPERTY = "care.server";

    /**
     * Answers are handed to the main thread, as Retrofit does on a device, also where the host
     * does not report itself as Android.
     */
    private static final Executor MAIN_THREAD = new Executor() {
        @Override
        public void execute(Runnable foRunnable) {
            new Handler(Looper.getMainLooper()).post(foRunnable);
        }
    };

    /**
     * The header token is sent as Authorization when it is not blank, so calls without a header
     * parameter of their own (uploadFile) carry it too.
     */
    public static RestApi initRetrofit(Context foContext, final String fsHeaderToken) {
        OkHttpClient loClient = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request.Builder loBuilder = chain.request().newBuilder();
                String lsServer = System.getProperty(SERVER_PROPERTY);
                if (!TextUtils.isEmpty(lsServer)) {
                    HttpUrl loServer = HttpUrl.get(lsServer);
                    loBuilder.url(chain.request().url().newBuilder().scheme(loServer.scheme())
                            .host(loServer.host()).port(loServer.port()).build());
                }
                if (fsHeaderToken != null && !fsHeaderToken.trim().isEmpty()) {
                    loBuilder.header("Authorization", fsHeaderToken);
                }
                return chain.proceed(loBuilder.build());
            }
        }).build();

        return new Retrofit.Builder()
                .baseUrl(RestApi.BASE_URL)
                .client(loClient)
                .callbackExecutor(MAIN_THREAD)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(RestApi.class);
    }
}
