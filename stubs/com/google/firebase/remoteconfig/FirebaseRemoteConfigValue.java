package com.google.firebase.remoteconfig;

import java.nio.charset.StandardCharsets;

/** Stand-in for Firebase's FirebaseRemoteConfigValue (see FirebaseRemoteConfig). */
public class FirebaseRemoteConfigValue {

    private final Object value;
    private final int source;

    FirebaseRemoteConfigValue(Object value, int source) {
        this.value = value;
        this.source = source;
    }

    public int getSource() {
        return source;
    }

    public String asString() {
        if (value == null) {
            return "";
        }
        if (value instanceof byte[]) {
            return new String((byte[]) value, StandardCharsets.UTF_8);
        }
        return String.valueOf(value);
    }

    public boolean asBoolean() {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        String s = asString();
        return s.equals("1") || s.equalsIgnoreCase("true") || s.equalsIgnoreCase("yes") || s.equalsIgnoreCase("on");
    }

    public byte[] asByteArray() {
        if (value instanceof byte[]) {
            return (byte[]) value;
        }
        return asString().getBytes(StandardCharsets.UTF_8);
    }

    public double asDouble() {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        try {
            return Double.parseDouble(asString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public long asLong() {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return Long.parseLong(asString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
