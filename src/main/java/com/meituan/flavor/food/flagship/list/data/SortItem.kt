/*
 * Pairs a sort value with its display name. Two items are equal when both strings match, and
 * hashCode combines them as 31 * sort hash + name hash.
 */
package com.meituan.flavor.food.flagship.list.data

class SortItem(@JvmField var sort: String, @JvmField var name: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SortItem) return false

        if (sort != other.sort) return false
        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        var result = sort.hashCode()
        result = 31 * result + name.hashCode()
        return result
    }

    override fun toString(): String {
        return "SortItem(sort=$sort, name=$name)"
    }
}
