/*
 * Has no members and no public constructor, so nothing outside it can create an instance.
 */
package kotlin.jvm.internal;

/** The owner placeholder of a function reference declared in a file facade. */
public final class i_2 {
    private i_2() {
    }
}
