/*
 * Carries one point's data as public mutable fields: an id, coordinates, display strings, flags,
 * scores, string arrays and a discount list. Its value semantics are written by hand. equals
 * compares doubles through Double.compare and arrays by reference. hashCode folds every field with
 * the factor 31, and toString prints the contents of the arrays.
 */
package com.meituan.flavor.food.flagship.list.data

import com.meituan.food.android.compat.annotation.NoProguard

@NoProguard
class PoiInfo(
    poiId: Int,
    lat: Double,
    lng: Double,
    name: String,
    frontImg: String,
    icons: Array<String>,
    isNew: Boolean,
    isOpen: Boolean,
    scores: Array<String>,
    avgPrice: Double,
    avgScore: Double,
    districtName: String,
    tags: Array<String>,
    discounts: ArrayList<Discount>
) {
    @kotlin.jvm.JvmField
    var poiId: Int = poiId
    @kotlin.jvm.JvmField
    var lat: Double = lat
    @kotlin.jvm.JvmField
    var lng: Double = lng
    @kotlin.jvm.JvmField
    var name: String = name
    @kotlin.jvm.JvmField
    var frontImg: String = frontImg
    @kotlin.jvm.JvmField
    var icons: Array<String> = icons
    @kotlin.jvm.JvmField
    var isNew: Boolean = isNew
    @kotlin.jvm.JvmField
    var isOpen: Boolean = isOpen
    @kotlin.jvm.JvmField
    var scores: Array<String> = scores
    @kotlin.jvm.JvmField
    var avgPrice: Double = avgPrice
    @kotlin.jvm.JvmField
    var avgScore: Double = avgScore
    @kotlin.jvm.JvmField
    var districtName: String = districtName
    @kotlin.jvm.JvmField
    var tags: Array<String> = tags
    @kotlin.jvm.JvmField
    var discounts: ArrayList<Discount> = discounts

    /**
     * The no-arg constructor fills every field with zero, false, an empty string, an empty array
     * or a new empty list, so a freshly built instance has no null field.
     */
    constructor() : this(0, 0.0, 0.0, "", "", arrayOf(), false, false, arrayOf(), 0.0, 0.0, "", arrayOf(), ArrayList())

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PoiInfo) return false

        if (poiId != other.poiId) return false
        // Unlike ==, Double.compare treats NaN as equal to NaN and 0.0 as unequal to -0.0, which
        // matches how Double.hashCode behaves.
        if (java.lang.Double.compare(lat, other.lat) != 0) return false
        if (java.lang.Double.compare(lng, other.lng) != 0) return false
        if (name != other.name) return false
        if (frontImg != other.frontImg) return false
        // arrays are compared by reference
        if (icons != other.icons) return false
        if (isNew != other.isNew) return false
        if (isOpen != other.isOpen) return false
        if (scores != other.scores) return false
        if (java.lang.Double.compare(avgPrice, other.avgPrice) != 0) return false
        if (java.lang.Double.compare(avgScore, other.avgScore) != 0) return false
        if (districtName != other.districtName) return false
        if (tags != other.tags) return false
        // The list equals checks size, then compares element by element in order through
        // Discount.equals.
        if (discounts != other.discounts) return false

        return true
    }

    override fun hashCode(): Int {
        var result = poiId
        result = 31 * result + lat.hashCode()
        result = 31 * result + lng.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + frontImg.hashCode()
        // equals needs the same array instance, but hashCode uses content hashes; that same
        // instance always gives the same content hash, so equal objects still hash equally.
        result = 31 * result + icons.contentHashCode()
        result = 31 * result + (if (isNew) 1 else 0)
        result = 31 * result + (if (isOpen) 1 else 0)
        result = 31 * result + scores.contentHashCode()
        result = 31 * result + avgPrice.hashCode()
        result = 31 * result + avgScore.hashCode()
        result = 31 * result + districtName.hashCode()
        result = 31 * result + tags.contentHashCode()
        result = 31 * result + discounts.hashCode()
        return result
    }

    override fun toString(): String {
        // contentToString prints the array elements instead of an identity string, and the
        // discount list prints through its own toString.
        return "PoiInfo(poiId=$poiId, lat=$lat, lng=$lng, name=$name, frontImg=$frontImg, icons=${icons.contentToString()}, isNew=$isNew, isOpen=$isOpen, scores=${scores.contentToString()}, avgPrice=$avgPrice, avgScore=$avgScore, districtName=$districtName, tags=${tags.contentToString()}, discounts=$discounts)"
    }
}
