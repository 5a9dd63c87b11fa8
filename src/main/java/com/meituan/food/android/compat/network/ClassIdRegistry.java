/*
 * Hands out small positive integer ids: one stable id per class, keyed by the class's toString
 * text, plus ids not tied to any class, all drawn from one shared counter that starts at 0. Every
 * method first asks PatchProxy.isSupport with the static quickRedirect. When that answers true,
 * the method returns what accessDispatch yields instead of running its own body.
 */
package com.meituan.food.android.compat.network;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 类ID注册器 <br>
 */
public final class ClassIdRegistry {
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Maps a class's toString text, such as "class a.B", to its assigned id; a missing entry and
     * an entry holding 0 both mean no id yet.
     */
    private static HashMap<String, Integer> idsByName;
    /**
     * Shared by idFor and nextId, so a number handed out by one is not handed out again by the
     * other; incrementAndGet makes the first id 1.
     */
    private static AtomicInteger counter;

    static {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "e40a48e088c8b1f767ca18c984e2d901",
            4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true,
                "e40a48e088c8b1f767ca18c984e2d901", new Class[0], void.class);
        } else {
            idsByName = new HashMap<>();
            counter = new AtomicInteger(0);
        }
    }

    public static int resetId(Class<?> cls) {
        if (PatchProxy.isSupport(new Object[]{cls}, null, quickRedirect, true, "c4e14a7ff67f3cf360ce5425d8a2fdc2",
            4611686018427387904L, new Class[]{Class.class}, int.class)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{cls}, null, quickRedirect, true,
                "c4e14a7ff67f3cf360ce5425d8a2fdc2", new Class[]{Class.class}, int.class)).intValue();
        }
        // Dropping the entry forces idFor to draw a fresh number. If class A held 1 and the
        // counter stands at 2, resetId(A) returns 3. A null cls throws NullPointerException here.
        idsByName.remove(cls.toString());
        return idFor(cls);
    }

    public static int idFor(Class<?> cls) {
        if (PatchProxy.isSupport(new Object[]{cls}, null, quickRedirect, true, "ffbc25273f9c38e826106139d141dc8a",
            4611686018427387904L, new Class[]{Class.class}, int.class)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{cls}, null, quickRedirect, true,
                "ffbc25273f9c38e826106139d141dc8a", new Class[]{Class.class}, int.class)).intValue();
        }
        String clsName = cls.toString();
        // Assigns only on first sight, so classes A, B, A get 1, 2, 1. Two Class objects with the
        // same toString text share one id.
        if (idsByName.get(clsName) == null || idsByName.get(clsName).intValue() == 0) {
            idsByName.put(clsName, Integer.valueOf(counter.incrementAndGet()));
        }
        return idsByName.get(clsName).intValue();
    }

    public static int nextId() {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "5b982d531f98296181190d2ecdfb4429",
            4611686018427387904L, new Class[0], int.class)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true,
                "5b982d531f98296181190d2ecdfb4429", new Class[0], int.class)).intValue();
        }
        // Advances the same counter idFor uses, so a following idFor for a new class gets the
        // number after this one.
        return counter.incrementAndGet();
    }

    public ClassIdRegistry() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "987cdbd0b52bd3076eee012e4d628460",
            6917529027641081856L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false,
                "987cdbd0b52bd3076eee012e4d628460", new Class[0], void.class);
        }
    }
}
