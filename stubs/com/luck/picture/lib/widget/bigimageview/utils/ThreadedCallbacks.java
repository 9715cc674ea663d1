// Stand-in for PictureSelector v2's big-image utils (com.luck.picture.lib.widget.bigimageview.utils), not served in this API: makes an interface's calls run on the main thread.
package com.luck.picture.lib.widget.bigimageview.utils;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Proxy;

public final class ThreadedCallbacks {
    /** A proxy of callbacks whose methods (void ones) are posted to the main thread. */
    @SuppressWarnings("unchecked")
    public static <T> T create(Class<T> type, T callbacks) {
        Handler main = new Handler(Looper.getMainLooper());
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) return method.invoke(callbacks, args);
            main.post(() -> {
                try {
                    method.invoke(callbacks, args);
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
            });
            return null;
        });
    }
}
