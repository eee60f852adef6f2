/*
 * OkHttp callback for the user-data deletion request. A failure is only logged, and only when
 * DebugConfig.enabled is set. A response whose JSON "code" field equals the string "0" posts a
 * DeleteSuccessToast to the main thread. Any other code, a missing field or a body that is not
 * valid JSON shows nothing to the user.
 */
package cn.norvavio.pdf.user.about.viewmodel;

import android.content.Context;
import android.util.Log;

import base.common.core.DebugConfig;

import cn.norvavio.pdf.share.util.MainThreadHandler;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteUserCallback implements Callback {

    /**
     * Used later by DeleteSuccessToast to build the toast.
     */
    final Context context;

    DeleteUserCallback(HomeAboutVM.PrivacyDialog privacyDialog, Context context) {
        this.context = context;
    }

    @Override
    public void onFailure(Call request, IOException e) {
        if (DebugConfig.enabled)
            Log.d("HomeAboutVm", "delete user fail： " + e.getLocalizedMessage());
    }

    @Override
    public void onResponse(Call request, Response response) throws IOException {
        // string() reads the whole body once; this runs on OkHttp's background thread, which is
        // why the toast below is posted.
        String body = response.body().string();
        if (DebugConfig.enabled) Log.d("HomeAboutVm", "delete user success: " + body);
        try {
            JSONObject json = new JSONObject(body);
            if ("0".equals(json.getString("code"))) {
                // Only the success case gives feedback; a JSONException, for example when "code"
                // is absent, is printed and swallowed.
                MainThreadHandler.getInstance().post(new DeleteSuccessToast(DeleteUserCallback.this));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
