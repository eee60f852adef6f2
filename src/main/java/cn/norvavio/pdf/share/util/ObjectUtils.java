package cn.norvavio.pdf.share.util;

import java.lang.ref.Reference;

public final class ObjectUtils {

    public static boolean equal(Object a, Object b) {
        // Two nulls are equal; null is never equal to a non-null value.
        return a == b || (a != null && a.equals(b));
    }

    /**
     * Factors for object sanity checks
     */
    public static <T> T requireNonNull(T obj) {
        if (obj == null) {
            throw new NullPointerException();
        }
        return obj;
    }

    /**
     * Factors for object sanity checks
     */
    public static <T> T requireNonNull(T obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
        return obj;
    }

    /**
     * safety get referent of {@link Reference} even reference is null
     */
    public static <T> T getReferent(Reference<T> reference) {
        // get() is read twice, so the referent can be cleared between the check and the return,
        // and the result can still be null.
        if (reference == null || reference.get() == null) {
            return null;
        }

        return reference.get();
    }

}
