package logging

import android.util.Log

/** The app's log target; the companion's calls take the target first, as the callers write them. */
open class Logger(private val tag: String = "egx") {

    open fun write(priority: Int, message: String, throwable: Throwable?) {
        Log.println(priority, tag, if (throwable == null) message else message + '\n' + Log.getStackTraceString(throwable))
    }

    companion object {
        @JvmStatic
        fun i(logger: Logger, message: String) = logger.write(Log.INFO, message, null)

        @JvmStatic
        fun log(logger: Logger, message: String, throwable: Throwable?, args: Array<Any?>, priority: Int) =
            logger.write(priority, message, throwable)
    }
}
