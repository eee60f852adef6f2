package c.f.a.b.d;

/*
 * Stand-in for the Huawei HiAI vision SDK (not available outside Huawei devices), under the
 * obfuscated names the picture module uses. The HiAI service never connects here, and the engines
 * answer no result, so the picture module uses its own scanner path.
 */
/** Result callback of the engines (always passed as null by the callers). */
public interface b_2 {
}
