package c.f.a.b.a;

import android.content.Context;

/*
 * Stand-in for the Huawei HiAI vision SDK (not available outside Huawei devices), under the
 * obfuscated names the picture module uses. The HiAI service never connects here, and the engines
 * answer no result, so the picture module uses its own scanner path.
 */
/** The vision service connection. */
public class b_2 {
    /** Binds the HiAI service: there is none, so the callback is never called. */
    public static void a(Context context, a_2 callback) {
    }

    /** Unbinds the service. */
    public static void f() {
    }
}
