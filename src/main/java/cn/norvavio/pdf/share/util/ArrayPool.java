/*
 * Hands out shared zero-length arrays of a given component type from a 73-slot cache keyed by
 * identity hash. It also rounds element counts up to fixed bucket sizes.
 */
package cn.norvavio.pdf.share.util;

import java.lang.reflect.Array;

/**
 * Array Pool
 */

public class ArrayPool {

    private static Object[] emptyArray = new Object[0];
    private static Object[] arrayCache = new Object[73];

    public static <T> T[] getArray(Class<T> componentType) {
        if (componentType == Object.class) {
            return (T[]) emptyArray;
        } else {
            // The slot is the identity hash divided by 8, with the sign bit cleared, modulo 73. A
            // slot holding another type is overwritten, so two types sharing a slot keep
            // reallocating.
            int idx = (System.identityHashCode(componentType) / 8 & 2147483647) % 73;
            Object arr = arrayCache[idx];
            if (arr == null || arr.getClass().getComponentType() != componentType) {
                arr = Array.newInstance(componentType, 0);
                arrayCache[idx] = arr;
            }

            return (T[]) arr;
        }
    }

    /**
     * Example: a count of 3 gives bucketSize(12). That returns 20, and 20 / 4 = 5.
     */
    public static int roundUpCount(int count) {
        return bucketSize(count * 4) / 4;
    }

    public static int bucketSize(int count) {
        // The bucket sizes are 2^k - 12, which gives 4, 20, 52, 116 and so on. The first size at
        // least count is returned.
        for (int k = 4; k < 32; ++k) {
            int n = (1 << k) - 12;
            if (count <= n) {
                return n;
            }
        }

        return count;
    }
}
