package c.f.a.b.b.b;

import android.content.Context;

import c.f.a.b.d.c.e_2;

/*
 * Stand-in for the Huawei HiAI vision SDK (not available outside Huawei devices), under the
 * obfuscated names the picture module uses. The HiAI service never connects here, and the engines
 * answer no result, so the picture module uses its own scanner path.
 */
/** Image refining engine: gives no result. */
public class b_2 {
    public b_2(Context context) {
    }

    public c.f.a.b.d.d.a_2 a(e_2 image, c.f.a.b.d.b_2 callback) {
        return null;
    }
}
