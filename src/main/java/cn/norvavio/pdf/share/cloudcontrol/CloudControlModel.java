/*
 * Per-store key-value contract. CloudControlInitializer keeps its marker with containsKey and
 * putValue, and CloudControlManager reads stored values with hasValue, getValue and containsKey.
 */
package cn.norvavio.pdf.share.cloudcontrol;

import android.content.Context;

import java.util.Map;

public interface CloudControlModel {
    Context getContext();

    void initialize(Context context);

    boolean isInitialized();

    boolean hasValue(String tag);

    <T> T getValue(String tag, Class<?> key);

    boolean containsKey(String tag);

    <T> void putValue(String tag, T value);

    void putMap(String tag, Map<Integer, String> values);

    long getInitTime();

    Map<Integer, String> getMap(String tag);
}
