/*
 * Names four sort orders; their ordinals follow this declaration order.
 */
package sort;

public enum SortOrder {
    NEWEST,
    OLDEST,
    HIGHEST,
    LOWEST;
}
