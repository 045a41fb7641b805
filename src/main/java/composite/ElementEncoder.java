/*
 * Holds no state. Each call writes one element of a structure, identified by its index in the
 * given descriptor.
 */
package composite;

import kotlinx.serialization.descriptors.SerialDescriptor;

/**
 * Writes a structure's string and int elements, taking the index first and the descriptor last
 * (kotlinx's CompositeEncoder takes the descriptor first).
 */
public interface ElementEncoder {
    void Z();

    /**
     * i is the element's index in descriptor.
     */
    void encodeStringElement(int i, String value, SerialDescriptor descriptor);

    void encodeIntElement(int i, int value, SerialDescriptor descriptor);
}
