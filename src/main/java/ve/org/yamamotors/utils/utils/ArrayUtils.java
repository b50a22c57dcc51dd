/*
 * Linear searches that scan from the end, returning the last matching index, or -1 when the value
 * is absent or the array is empty.
 */
package ve.org.yamamotors.utils.utils;

public final class ArrayUtils {
    public static <T> int indexOf(T[] list, T val) {
        for(int i = list.length - 1; i >= 0; i--) {
            // Compares references with ==, not equals().
            if (val == list[i]) return i;
        }
        return -1;
    }

    public static int indexOf(int[] list, int val) {
        for(int i = list.length - 1; i >= 0; i--) {
            if (val == list[i]) return i;
        }
        return -1;
    }
}
