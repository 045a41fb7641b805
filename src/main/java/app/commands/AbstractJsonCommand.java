/*
 * Base for commands whose JSON payload is parsed into a typed parameter before running. run
 * rejects null data, hands the element to parseCommand, and passes the parsed value with the
 * originating fragment to executeParsed. Serialization and cast failures become a CommandException
 * with code 1.
 */
package app.commands;

import androidx.fragment.app.Fragment;

import condition.ConditionParameter;

import errors.CommandException;

import kotlinx.serialization.json.JsonElement;

import kotlinx.serialization.SerializationException;

public abstract class AbstractJsonCommand<T extends ConditionParameter<T>> implements Command {
    public abstract void executeParsed(T parsed, Fragment origin);

    public abstract T parseCommand(JsonElement jsonElement);

    @Override
    public final void run(JsonElement jsonElement, Fragment origin) {
        // Null data fails fast with the shared MissingCommandDataException instance, before any
        // parsing is tried.
        if (jsonElement == null) {
            throw MissingCommandDataException.INSTANCE;
        }
        // Both calls share one try, so a SerializationException or ClassCastException thrown from
        // executeParsed is also reported as a CommandException. Any other exception passes through
        // unchanged.
        try {
            executeParsed(parseCommand(jsonElement), origin);
        } catch (SerializationException parseError) {
            String message = parseError.getMessage();
            // When the parser gives no message, the fallback message names the JSON element that
            // failed.
            if (message == null) {
                message = "While parsing " + jsonElement + " something went wrong";
            }
            throw new CommandException(message, 1);
        } catch (ClassCastException castError) {
            String message2 = castError.getMessage();
            if (message2 == null) {
                message2 = "While parsing " + jsonElement + " and then casting it, something went wrong";
            }
            throw new CommandException(message2, 1);
        }
    }
}
