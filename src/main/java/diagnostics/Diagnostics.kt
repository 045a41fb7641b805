package diagnostics

import logging.Logger
import logging.logError

/** Logs an error with its cause. */
fun Logger.error(message: String, throwable: Throwable? = null) = logError(message, throwable)
