package c.f.a.b.a;

/*
 * Stand-in for the Huawei HiAI vision SDK (not available outside Huawei devices), under the
 * obfuscated names the picture module uses. The HiAI service never connects here, and the engines
 * answer no result, so the picture module uses its own scanner path.
 */
/** Connection callback: a() connected, b() disconnected. */
public abstract class a_2 {
    public abstract void a();

    public abstract void b();
}
