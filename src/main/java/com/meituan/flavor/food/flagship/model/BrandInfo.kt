/*
 * Holds one brand's summary as six nullable public JVM fields: an id, a name, two counts, a
 * category name and a front image string. Gson or Java code can fill and read these fields
 * directly. Value-based equals, hashCode and toString are written out by hand over the same six
 * fields, so changing the field list means touching all three and the full constructor. Every
 * constructor and method first asks PatchProxy whether a replacement is registered and, if so,
 * runs it and skips its own body.
 */
package com.meituan.flavor.food.flagship.model

import com.meituan.food.android.compat.annotation.NoProguard
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.jvm.JvmField

/**
 * Gson matches JSON keys to these field names by reflection, so renaming a field changes which key
 * fills it.
 */
@NoProguard
class BrandInfo {

    companion object {
        /**
         * Static hook passed to every PatchProxy call in this class; nothing in this class assigns
         * it.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    @JvmField
    var id: Long? = null
    @JvmField
    var name: String? = null
    @JvmField
    var cityCount: Int? = null
    @JvmField
    var totalPoiCount: Int? = null
    @JvmField
    var cateName: String? = null
    @JvmField
    var frontImg: String? = null
    /**
     * Sets all six fields only on the non-dispatched path; when a patch runs instead, the fields
     * keep their null initial values unless the patch sets them.
     */
    constructor(id: Long?, name: String?, cityCount: Int?, totalPoiCount: Int?, cateName: String?, frontImg: String?) {
        if (PatchProxy.isSupport(arrayOf<Any?>(id, name, cityCount, totalPoiCount, cateName, frontImg), this, changeQuickRedirect, false, "d776bb21270e5ed24ee4cf0e90ec6c18", 6917529027641081856L, arrayOf<Class<*>?>(Long::class.javaObjectType, String::class.java, Int::class.javaObjectType, Int::class.javaObjectType, String::class.java, String::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(id, name, cityCount, totalPoiCount, cateName, frontImg), this, changeQuickRedirect, false, "d776bb21270e5ed24ee4cf0e90ec6c18", arrayOf<Class<*>?>(Long::class.javaObjectType, String::class.java, Int::class.javaObjectType, Int::class.javaObjectType, String::class.java, String::class.java), Void.TYPE)
        } else {
            this.id = id
            this.name = name
            this.cityCount = cityCount
            this.totalPoiCount = totalPoiCount
            this.cateName = cateName
            this.frontImg = frontImg
        }
    }

    /**
     * Delegates to the full constructor with id 0, zero counts and empty strings, so a no-argument
     * instance has no null fields unless that delegated body was dispatched; its own PatchProxy
     * check runs only after the delegation.
     */
    constructor() : this(0L, "", 0, 0, "", "") {
        if (PatchProxy.isSupport(arrayOf<Any?>(), this, changeQuickRedirect, false, "725d9d13ddeaa243870d91b08e530bf1", 6917529027641081856L, arrayOf<Class<*>?>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(), this, changeQuickRedirect, false, "725d9d13ddeaa243870d91b08e530bf1", arrayOf<Class<*>?>(), Void.TYPE)
        }
    }

    /**
     * The == checks compare the boxed Long and Int values by value and treat two nulls as equal,
     * so any two instances whose six fields match are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (PatchProxy.isSupport(arrayOf<Any?>(other), this, changeQuickRedirect, false, "ac2f803fe1a39d0b7bd5cacc2de4f122", 4611686018427387904L, arrayOf<Class<*>?>(Any::class.java), Boolean::class.javaPrimitiveType)) return PatchProxy.accessDispatch(arrayOf<Any?>(other), this, changeQuickRedirect, false, "ac2f803fe1a39d0b7bd5cacc2de4f122", arrayOf<Class<*>?>(Any::class.java), Boolean::class.javaPrimitiveType) as Boolean
        if (this === other) return true
        if (other == null || other !is BrandInfo) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (cityCount != other.cityCount) return false
        if (totalPoiCount != other.totalPoiCount) return false
        if (cateName != other.cateName) return false
        if (frontImg != other.frontImg) return false

        return true
    }

    /**
     * Folds the fields in the same order as equals, starting from id and multiplying by 31 before
     * each next field, with null counting as 0 and Int overflow wrapping; for example, id 1 with
     * all else null gives 31^5 = 28629151.
     */
    override fun hashCode(): Int {
        if (PatchProxy.isSupport(arrayOf<Any?>(), this, changeQuickRedirect, false, "1eb51f7b75a135ba014587a48222b0b8", 4611686018427387904L, arrayOf<Class<*>?>(), Int::class.javaPrimitiveType)) return PatchProxy.accessDispatch(arrayOf<Any?>(), this, changeQuickRedirect, false, "1eb51f7b75a135ba014587a48222b0b8", arrayOf<Class<*>?>(), Int::class.javaPrimitiveType) as Int
        var result = id?.hashCode() ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (cityCount?.hashCode() ?: 0)
        result = 31 * result + (totalPoiCount?.hashCode() ?: 0)
        result = 31 * result + (cateName?.hashCode() ?: 0)
        result = 31 * result + (frontImg?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        if (PatchProxy.isSupport(arrayOf<Any?>(), this, changeQuickRedirect, false, "8eff585bcc91704c059d9675195762b3", 4611686018427387904L, arrayOf<Class<*>?>(), String::class.java)) return PatchProxy.accessDispatch(arrayOf<Any?>(), this, changeQuickRedirect, false, "8eff585bcc91704c059d9675195762b3", arrayOf<Class<*>?>(), String::class.java) as String
        return "BrandInfo(id=$id, name=$name, cityCount=$cityCount, totalPoiCount=$totalPoiCount, cateName=$cateName, frontImg=$frontImg)"
    }
}
