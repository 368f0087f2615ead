/*
 * Keeps the one Application instance in a static field set in onCreate and builds one Volley
 * request queue on first use, so every screen and service sends through the same queue. Callers go
 * through addToRequestQueue, which tags each request and then adds it. The queue's URL rewriter
 * reads the antitheft.server property on every request, not once at creation, so a property set
 * later still redirects requests queued after it.
 */
package in.bridavo.antitheft;

import android.app.Application;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

/**
 * The Application: one Volley queue for the whole app. When the system property
 * antitheft.server is set (e.g. http://127.0.0.1:8080), it replaces each URL's scheme and host.
 */
public class AppController extends Application {
    public static final String TAG = AppController.class.getSimpleName();
    /**
     * Set only in onCreate, so getInstance returns null for any caller that runs before the
     * Application is created.
     */
    private static AppController mInstance;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    private RequestQueue getRequestQueue() {
        // Created lazily on the first request, so nothing touches Volley until something is
        // actually sent.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(this, new HurlStack(url -> {
                String server = System.getProperty("antitheft.server");
                return server == null ? url : server + url.substring(url.indexOf('/', url.indexOf("//") + 2));
            }));
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // A null or empty tag falls back to TAG, so every queued request carries a tag.
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }

    public <T> void addToRequestQueue(Request<T> req) {
        addToRequestQueue(req, TAG);
    }
}
