package serialization;

import kotlinx.serialization.encoding.Encoder;

/** Writes a value to an encoder. */
public interface ValueSerializer {
    void serialize(Encoder encoder, Object value);
}
