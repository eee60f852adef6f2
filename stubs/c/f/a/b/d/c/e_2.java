package c.f.a.b.d.c;

import android.graphics.Bitmap;

/*
 * Stand-in for the Huawei HiAI vision SDK (not available outside Huawei devices), under the
 * obfuscated names the picture module uses. The HiAI service never connects here, and the engines
 * answer no result, so the picture module uses its own scanner path.
 */
/** An input image of the engines. */
public class e_2 {
    private Bitmap bitmap;

    public void a(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
