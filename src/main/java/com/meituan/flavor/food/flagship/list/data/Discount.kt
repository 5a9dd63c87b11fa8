/*
 * Models a discount as a title string and an icon string, with value equality over both fields.
 * Each constructor, init block and override first calls PatchProxy.isSupport with its arguments,
 * changeQuickRedirect and a signature; if that returns true, the same arguments go to
 * accessDispatch and its result is returned instead of the body shown. Otherwise the local body
 * runs.
 */
package com.meituan.flavor.food.flagship.list.data

import com.meituan.food.android.compat.annotation.NoProguard
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

@NoProguard
class Discount constructor(
        @JvmField var title: String,
        @JvmField var icon: String) {
    /**
     * On the no-argument path, the primary constructor and init run first with two empty strings,
     * and then this body makes its own separate patch check.
     */
    constructor() : this("", "") {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, "b7d45b584382918551116326d4445af4", 6917529027641081856L, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, "b7d45b584382918551116326d4445af4", arrayOf<Class<*>>(), Void.TYPE)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    init {
        if (PatchProxy.isSupport(arrayOf<Any?>(title, icon), this, changeQuickRedirect, false, "8b882f7b6abf4e093bfbb791db7d974c", 6917529027641081856L, arrayOf<Class<*>>(String::class.java, String::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(title, icon), this, changeQuickRedirect, false, "8b882f7b6abf4e093bfbb791db7d974c", arrayOf<Class<*>>(String::class.java, String::class.java), Void.TYPE)
        } else {
            // The properties already hold the constructor arguments before init runs, so title and
            // icon keep those values on the dispatch branch too.
            this.title = title
            this.icon = icon
        }
    }

    override fun equals(o: Any?): Boolean {
        if (PatchProxy.isSupport(arrayOf<Any?>(o), this, changeQuickRedirect, false, "e7c099aae55591a3d4dc55006cdd7453", 4611686018427387904L, arrayOf<Class<*>>(Any::class.java), Boolean::class.java)) {
            return PatchProxy.accessDispatch(arrayOf<Any?>(o), this, changeQuickRedirect, false, "e7c099aae55591a3d4dc55006cdd7453", arrayOf<Class<*>>(Any::class.java), Boolean::class.java) as Boolean
        }
        if (this === o) return true
        if (o !is Discount) return false
        // Equality uses only the two strings, the same fields that hashCode combines, so equal
        // objects hash alike.
        return title == o.title && icon == o.icon
    }

    /**
     * Combines the hashes as title*31+icon with wrapping Int arithmetic; for title "a" (97) and
     * icon "b" (98) that gives 97*31+98 = 3105.
     */
    override fun hashCode(): Int {
        return if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, "14ef3d6b1944ece42cb3ecc792ae83d7", 4611686018427387904L, arrayOf<Class<*>>(), Integer.TYPE)) {
            (PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, "14ef3d6b1944ece42cb3ecc792ae83d7", arrayOf<Class<*>>(), Integer.TYPE) as Int).toInt()
        } else title.hashCode() * 31 + icon.hashCode()
    }

    override fun toString(): String {
        return if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, "c5bd6d8c3b00573e8f04c05a600f7a0c", 4611686018427387904L, arrayOf<Class<*>>(), String::class.java)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, "c5bd6d8c3b00573e8f04c05a600f7a0c", arrayOf<Class<*>>(), String::class.java) as String
        } else "Discount(title=$title, icon=$icon)"
    }

}
