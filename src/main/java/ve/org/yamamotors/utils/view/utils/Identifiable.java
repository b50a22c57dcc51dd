/*
 * Supplies the id that adapters use for stable ids, id-based diffing and selection tracking.
 */
package ve.org.yamamotors.utils.view.utils;

public interface Identifiable {
    long getUniqueId();
}
