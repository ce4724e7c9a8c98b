/*
 * Builds a dynamic proxy in which every call reads or writes one boolean in a private
 * SharedPreferences file, so callers use typed methods instead of key strings.
 */
package com.brisalio.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Proxy;

/**
 * Binds an interface of boolean getters and setters to SharedPreferences named after the
 * interface. The key is the method name without its "is", "get" or "set" prefix, followed by the
 * String argument. The boolean argument is the default of a getter and the value of a setter,
 * so isShown(false, "A") reads what setShown(true, "A") wrote, under the key "ShownA".
 */
public class Preferences {

    public static <T> T create(Class<T> iface, Context context) {
        final SharedPreferences prefs = context.getSharedPreferences(iface.getName(), Context.MODE_PRIVATE);
        return iface.cast(Proxy.newProxyInstance(iface.getClassLoader(), new Class<?>[]{iface}, (proxy, method, args) -> {
            String name = method.getName();
            // Only a leading prefix is removed, so getIsOpen keeps "IsOpen".
            String key = name.replaceFirst("^(is|get|set)", "");
            boolean value = false;
            for (Object arg : args) {
                if (arg instanceof String) {
                    // Several String arguments are appended in order; with several booleans, the
                    // last one wins.
                    key += arg;
                } else if (arg instanceof Boolean) {
                    value = (Boolean) arg;
                }
            }
            if (name.startsWith("set")) {
                // apply returns at once and writes in the background, while reads in this process
                // see the new value straight away.
                prefs.edit().putBoolean(key, value).apply();
                return null;
            }
            return prefs.getBoolean(key, value);
        }));
    }
}
