package app;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * The promoted-apps list of one group (e.g. "ac"), relative to SplashActivity.baseUrl.
 */
public interface AppService {
    @GET("applist/{group}.json")
    Call<AppList> getAppList(@Path("group") String group);
}
