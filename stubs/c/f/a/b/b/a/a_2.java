package c.f.a.b.b.a;

import android.content.Context;

import org.json.JSONObject;

import c.f.a.b.d.b_2;
import c.f.a.b.d.c.e_2;

/*
 * Stand-in for the Huawei HiAI vision SDK (not available outside Huawei devices), under the
 * obfuscated names the picture module uses. The HiAI service never connects here, and the engines
 * answer no result, so the picture module uses its own scanner path.
 */
/** Document detection engine: finds no document and corrects nothing. */
public class a_2 {
    public a_2(Context context) {
    }

    public JSONObject a(e_2 image, b_2 callback) {
        return null;
    }

    public c.f.a.b.d.d.b.a_2 b(JSONObject result) {
        return null;
    }

    public c.f.a.b.d.d.a_2 a(e_2 image, c.f.a.b.d.d.b.a_2 corners, b_2 callback) {
        return null;
    }
}
