/*
 * Stores DiscountType as its constant name and reads it back; valueOf throws on a stored name that
 * matches no constant.
 */
package app.db

import app.model.DiscountType

/**
 * The type converter for [DiscountType], stored as its constant name. The readers call it both on
 * an instance held by their DAO and through the class itself.
 */
class Converters {
    fun fromDiscountType(type: DiscountType): String = type.name

    fun toDiscountType(value: String): DiscountType = DiscountType.valueOf(value)

    companion object {
        // One instance backs the companion's calls, so both ways of calling share the same logic.
        private val shared = Converters()

        fun fromDiscountType(type: DiscountType): String = shared.fromDiscountType(type)

        fun toDiscountType(value: String): DiscountType = shared.toDiscountType(value)
    }
}
