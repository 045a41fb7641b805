@file:JvmName("Logger")

package app.log

import logging.Logger

/** logging.Logger.log, under the name the geo map's storage calls it by. */
fun log(logger: Logger, message: String, throwable: Throwable?, args: Array<Any?>, priority: Int) =
    Logger.log(logger, message, throwable, args, priority)
