/*
 * Holds one tab's name, subTitle and iUrl strings as nullable public fields, with equality,
 * hashing and toString written by hand over exactly those three fields. Each constructor and
 * method first lets PatchProxy run a registered replacement and otherwise falls through to its own
 * body.
 */
package com.meituan.flavor.food.flagship.model

import com.meituan.food.android.compat.annotation.NoProguard
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.jvm.JvmField

@NoProguard
class TabConfig {

    companion object {
        /**
         * Static hook read by every PatchProxy call in this class; nothing here assigns it.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    @JvmField
    var name: String? = null
    @JvmField
    var subTitle: String? = null
    @JvmField
    var iUrl: String? = null

    /**
     * Fields are assigned only on the non-dispatched path; a dispatched call leaves them null
     * unless the patch sets them.
     */
    constructor(name: String?, subTitle: String?, iUrl: String?) {
        if (PatchProxy.isSupport(arrayOf<Any?>(name, subTitle, iUrl), this, changeQuickRedirect, false, "0ef50264e3d76c80ac2a6fd0b2aef83c", 6917529027641081856L, arrayOf<Class<*>?>(String::class.java, String::class.java, String::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(name, subTitle, iUrl), this, changeQuickRedirect, false, "0ef50264e3d76c80ac2a6fd0b2aef83c", arrayOf<Class<*>?>(String::class.java, String::class.java, String::class.java), Void.TYPE)
        } else {
            this.name = name
            this.subTitle = subTitle
            this.iUrl = iUrl
        }
    }

    /**
     * Delegates first, so a no-argument instance starts with three empty strings rather than
     * nulls, then runs its own PatchProxy check.
     */
    constructor() : this("", "", "") {
        if (PatchProxy.isSupport(arrayOf<Any?>(), this, changeQuickRedirect, false, "1d608efe695c5d6679c376a37942f75c", 6917529027641081856L, arrayOf<Class<*>?>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(), this, changeQuickRedirect, false, "1d608efe695c5d6679c376a37942f75c", arrayOf<Class<*>?>(), Void.TYPE)
        }
    }

    /**
     * Two TabConfig objects are equal when all three strings match, with two nulls counting as
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (PatchProxy.isSupport(arrayOf<Any?>(other), this, changeQuickRedirect, false, "0ad43ebeb29ae65aa0aed6a876f4ae04", 4611686018427387904L, arrayOf<Class<*>?>(Any::class.java), Boolean::class.javaPrimitiveType)) return PatchProxy.accessDispatch(arrayOf<Any?>(other), this, changeQuickRedirect, false, "0ad43ebeb29ae65aa0aed6a876f4ae04", arrayOf<Class<*>?>(Any::class.java), Boolean::class.javaPrimitiveType) as Boolean
        if (this === other) return true
        if (other == null || other !is TabConfig) return false

        if (name != other.name) return false
        if (subTitle != other.subTitle) return false
        if (iUrl != other.iUrl) return false

        return true
    }

    /**
     * Keeps the field order of equals; for example, name "a" with the other two null gives 97 * 31
     * * 31 = 93217, since null adds 0.
     */
    override fun hashCode(): Int {
        if (PatchProxy.isSupport(arrayOf<Any?>(), this, changeQuickRedirect, false, "ef4c290c65aa0118834b2b2a1d165569", 4611686018427387904L, arrayOf<Class<*>?>(), Int::class.javaPrimitiveType)) return PatchProxy.accessDispatch(arrayOf<Any?>(), this, changeQuickRedirect, false, "ef4c290c65aa0118834b2b2a1d165569", arrayOf<Class<*>?>(), Int::class.javaPrimitiveType) as Int
        var result = name?.hashCode() ?: 0
        result = 31 * result + (subTitle?.hashCode() ?: 0)
        result = 31 * result + (iUrl?.hashCode() ?: 0)
        return result
    }

    /**
     * Lists all three fields, with nulls printed as null.
     */
    override fun toString(): String {
        if (PatchProxy.isSupport(arrayOf<Any?>(), this, changeQuickRedirect, false, "3ea12c36bd2a1b71ae88f6d8cca96d4e", 4611686018427387904L, arrayOf<Class<*>?>(), String::class.java)) return PatchProxy.accessDispatch(arrayOf<Any?>(), this, changeQuickRedirect, false, "3ea12c36bd2a1b71ae88f6d8cca96d4e", arrayOf<Class<*>?>(), String::class.java) as String
        return "TabConfig(name=$name, subTitle=$subTitle, iUrl=$iUrl)"
    }

}
