/*
 * Exposes Java methods to page JavaScript through @JavascriptInterface and forwards each call to a
 * single replaceable WebAppCallback. Most entry points wrap the forwarding in a Runnable handed to
 * postToMainThread, so the callback runs later through ThreadUtil instead of inside the page's
 * call. Methods that must return a value to the page, plus a few void ones, call the callback
 * directly on the thread WebView uses for JavaScript calls. Every path that reaches the callback
 * checks it for null first, so calls made before setCallback, or after the callback is cleared,
 * are dropped or return a default.
 */
package cn.norvavio.pdf.share.web;

import android.webkit.JavascriptInterface;

import cn.norvavio.pdf.share.thread.ThreadUtil;

public class WebAppBridge {
    /**
     * Defines the contract that the bridge forwards to. Several JavaScript names differ from the
     * callback names they reach: requestSession maps to requestSession2, loadHyperlink maps to
     * loadHyperlink2, and identityFinish maps to finishIdentity.
     */
    public interface WebAppCallback {
        void hideTitlebar();
        void jumpUri(String url, String packageName, String hint);
        void loginCallback();
        void refreshByUrl(String url);
        void showToast(String msg);
        void navigateToLogin();
        void loginAndCallBack();
        void loginAndCallBackUserInfo();
        void requestSession2();
        void requestSessionUserInfo2();
        void getPcHome(String url);
        void finishIdentity();
        void loadHyperlink2(String link, String text);
        void startActivity(String action, String categroy);
        void handleBackPressed(boolean finish);
        void setRequestedOrientation(int orientation);
        void openDefinedInterface(String url, String type);
        boolean isAppInstalled(String packageName);
        void emailDelivered(boolean result);
        void showExperience(String type);
        void openAppFunction(int position);
        String getUserMail();
        String getDeviceInfo();
        boolean supportsDeeplink(String url, String packageName);
        void setSwipeRefreshEnabled(boolean enabled);
    }

    /**
     * Public and not synchronized. The deferred Runnables read it when they run, not when the page
     * calls, so a callback swapped in between receives the call.
     */
    public WebAppCallback callback;

    @JavascriptInterface
    public void JSHideTitlebar() {
        postToMainThread(new Runnable() {
            @Override
            public void run() {
                // The null check sits inside the Runnable because the callback is read again at
                // run time.
                if (callback != null) {
                    callback.hideTitlebar();
                }
            }
        });
    }

    @JavascriptInterface
    public void JSJumpURI(final String url, final String packageName, final String hint) {
        postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.jumpUri(url, packageName, hint);
                }
            }
        });
    }

    @JavascriptInterface
    public void JSLoginCallback() {
        postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.loginCallback();
                }
            }
        });
    }

    @JavascriptInterface
    public void JSRefreshWebviewByUrl(String url) {
        // Copied into a final local so the anonymous Runnable can capture it. The other methods
        // declare their parameters final for the same reason.
        final String refreshUrl = url;
        postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.refreshByUrl(refreshUrl);
                }
            }
        });
    }

    @JavascriptInterface
    public void JSSetSwipeRefreshEnabled(final boolean enabled) {
        WebAppBridge.this.postToMainThread(new Runnable() {
            @Override
            public void run() {
                // Exceptions thrown by the callback are caught and printed here, so they do not
                // escape the posted Runnable. Most other deferred calls have no such guard.
                try {
                    if (callback != null) {
                        callback.setSwipeRefreshEnabled(enabled);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @JavascriptInterface
    public void JSShowToast(final String msg) {
        postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.showToast(msg);
                }
            }
        });
    }

    @JavascriptInterface
    public void setLoginNoH5(boolean login) {
    }

    @JavascriptInterface
    public boolean JSSupportLaunchDeeplink(String url, String packageName) {
        // Runs synchronously because the page needs the boolean back; with no callback the result
        // is false.
        return callback != null && callback.supportsDeeplink(url, packageName);
    }

    /**
     * Can be called at any time; deferred calls already queued will use whichever callback is set
     * when they run.
     */
    public void setCallback(WebAppCallback cb) {
        callback = cb;
    }

    @JavascriptInterface
    public void goToLogin() {
        postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.navigateToLogin();
                }
            }
        });
    }

    @JavascriptInterface
    public void goToLoginAndCallBack() {
        postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.loginAndCallBack();
                }
            }
        });
    }

    @JavascriptInterface
    public void goToLoginAndCallBackUserInfo() {
        postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.loginAndCallBackUserInfo();
                }
            }
        });
    }

    @JavascriptInterface
    public void identityFinish(){
        postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.finishIdentity();
                }
            }
        });
    }

    @JavascriptInterface
    public boolean isInstalledApp(String pkg) {
        // Synchronous like JSSupportLaunchDeeplink: the page gets false when no callback is set.
        return callback != null && callback.isAppInstalled(pkg);
    }

    @JavascriptInterface
    public void jsEmailDilivered(boolean email) {
        // Unlike the posted methods, this calls the callback directly on the thread that invoked
        // the bridge.
        if (callback != null) {
            callback.emailDelivered(email);
        }
    }

    @JavascriptInterface
    public String jsGetDeviceInfo() {
        // Returns null to the page when no callback is set, whereas jsGetUserMail returns an empty
        // string in that case.
        return callback != null ? callback.getDeviceInfo() : null;
    }

    @JavascriptInterface
    public void jsGetPcHome(final String url) {
        postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.getPcHome(url);
                }
            }
        });
    }

    @JavascriptInterface
    public String jsGetUserMail() {
        return callback != null ? callback.getUserMail() : "";
    }

    @JavascriptInterface
    public void jsOpenAppFunction(int type) {
        // Called directly, not deferred, so the callback runs on the bridge's calling thread.
        if (callback != null) {
            callback.openAppFunction(type);
        }
    }

    @JavascriptInterface
    public void jsOpenDefinedInterface(final String url, final String type) {
        postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.openDefinedInterface(url, type);
                }
            }
        });
    }

    @JavascriptInterface
    @Deprecated
    public void jsShowExperiece(final String cellid) {
        postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.showExperience(cellid);
                }
            }
        });
    }

    @JavascriptInterface
    public void loadHyperlink(final String url, final String hint) {
        postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    // The page's url and hint are passed on as the callback's link and text
                    // arguments.
                    callback.loadHyperlink2(url, hint);
                }
            }
        });
    }

    @JavascriptInterface
    public void onBackPressed(final boolean finishActivity) {
        postToMainThread(new Runnable() {
            @Override
            public void run() {
                // Guarded like JSSetSwipeRefreshEnabled, so a failure in back handling is only
                // printed.
                try {
                    if (callback != null) {
                        callback.handleBackPressed(finishActivity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @JavascriptInterface
    public void requestSession() {
        postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.requestSession2();
                }
            }
        });
    }

    @JavascriptInterface
    public void requestSessionUserInfo() {
        postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.requestSessionUserInfo2();
                }
            }
        });
    }

    @JavascriptInterface
    public void setRequestedOrientation(int orientation) {
        // Forwarded without deferral, so any UI work must be handled by the callback itself.
        if (callback != null) {
            callback.setRequestedOrientation(orientation);
        }
    }

    @JavascriptInterface
    public void startNewActivity(final String action, final String category) {
        postToMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (callback != null) {
                        // The category argument is passed to the callback parameter spelled
                        // categroy.
                        callback.startActivity(action, category);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void postToMainThread(final Runnable r) {
        // Every deferred bridge call goes through here; the false flag is passed unchanged to
        // ThreadUtil.post.
        ThreadUtil.post(r, false);
    }

}
