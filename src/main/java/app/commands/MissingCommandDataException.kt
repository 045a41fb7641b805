package app.commands

/** Thrown when a command that needs parameters is run without any. */
object MissingCommandDataException : IllegalArgumentException("The command needs parameters but got none")
