package serialization;

import kotlinx.serialization.SerializationException;

/** An encoder was given a value it does not support. */
public class UnsupportedValueException extends SerializationException {
    public UnsupportedValueException(String message) {
        super(message);
    }
}
