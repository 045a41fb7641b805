package errors

/** A command could not run with the parameters it was given; [code] tells the kind of failure (1: the parameters did not decode). */
class CommandException(message: String, val code: Int) : RuntimeException(message)
