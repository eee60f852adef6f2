/*
 * Reports install sources from a referrer broadcast. The "referrer" extra is split as a query
 * string into a JSON object, and its utm_source value goes to StatisticsReporter as an install
 * source. The intent is then handed to the Google Analytics CampaignTrackingReceiver.
 */
package cn.norvavio.pdf.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.norvavio.pdf.share.stat.StatisticsReporter;

import org.json.JSONException;
import org.json.JSONObject;

public class ReminderActionReceiver extends BroadcastReceiver {
    /**
     * Splits on "&" and then on "=", keeping the first two parts of each pair. For example,
     * "utm_source=abc&x" gives {"utm_source":"abc"} because the bare "x" is skipped, and "a=b=c"
     * stores a as b.
     */
    private JSONObject parseReferrer(String referrer) {
        JSONObject referrerJson = new JSONObject();
        String[] args = referrer.split("&");
        for (String arg : args) {
            String[] keyValue = arg.split("=");
            if (keyValue.length < 2) {
                continue;
            }
            for (int i = 0; i < keyValue.length; i++) {
                try {
                    referrerJson.put(keyValue[0], keyValue[1]);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return referrerJson;
    }

    private void reportReferrerSource(String source) {
        if (!TextUtils.isEmpty(source)) {
            StatisticsReporter.getInstance().reportInstalls(source);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extra = intent.getExtras();
        if (extra != null) {
            try {
                String referrer = extra.getString("referrer");
                // An empty referrer returns here, before the hand-off to CampaignTrackingReceiver,
                // while missing extras skip parsing but still reach it.
                if (TextUtils.isEmpty(referrer)) {
                    return;
                }
                // getString throws when utm_source is absent, so no install is reported in that
                // case.
                reportReferrerSource(parseReferrer(referrer).getString("utm_source"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        new com.google.android.gms.analytics.CampaignTrackingReceiver().onReceive(context, intent);
    }
}
