/*
 * Supplies an empty array of delegated-property references, shared as one static field.
 */
package Q

import kotlin.reflect.KProperty

/**
 * The date picker file's delegated-property references (its `$$delegatedProperties`): the year
 * callback reads them around its flag toggle and uses none, so none are held here.
 */
object n1_2 {
    @JvmField
    val a: Array<KProperty<*>> = arrayOf()
}
