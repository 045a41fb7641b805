/*
 * Holds no state. Each method reads one value of its type at the decoder's current position, as
 * the matching kotlinx Decoder method does.
 */
package composite;

import kotlinx.serialization.DeserializationStrategy;

/**
 * The single-value reads of a kotlinx Decoder, which androidx.activity.result.c_2's element reads
 * delegate to. c_2 is an Encoder, and a Java class cannot be a Decoder as well: both declare
 * beginStructure, with different return types.
 */
public interface ValueDecoder {
    int decodeInt();

    void decodeNull();

    void J();

    String decodeString();

    long decodeLong();

    /**
     * As in kotlinx's Decoder, false means the next value is null, which is then consumed with
     * decodeNull.
     */
    boolean decodeNotNullMark();

    /**
     * Hands the read to the given strategy, which in turn calls back into the reads above.
     */
    Object decodeSerializableValue(DeserializationStrategy deserializer);

    boolean decodeBoolean();

    byte decodeByte();

    short decodeShort();

    char decodeChar();

    float decodeFloat();

    double decodeDouble();
}
