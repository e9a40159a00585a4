package app.crash

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

/**
 * Main-looper Handler whose messages skip sync barriers: Handler.createAsync on
 * API 28+, else the async constructor looked up by reflection, else a plain Handler.
 */
internal object MainHandler {
    // Null when creating the main-looper handler fails.
    val handler: HandlerWrapper? =
        runCatching { HandlerWrapper(createHandler(Looper.getMainLooper()), false) }.getOrNull()

    @Volatile
    private var choreographer: Choreographer? = null

    fun createHandler(looper: Looper): Handler {
        // Reflection failures here are not caught, so runCatching leaves handler null.
        if (Build.VERSION.SDK_INT >= 28) {
            // Handler.createAsync is looked up by reflection.
            val createAsync = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
            return createAsync.invoke(null, looper) as Handler
        }
        // Older APIs try the (Looper, Callback, Boolean) constructor with async true; only a
        // missing constructor falls back to a plain Handler.
        return try {
            Handler::class.java
                .getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType)
                .newInstance(looper, null, true)
        } catch (_: NoSuchMethodException) { Handler(looper) }
    }
}
