package composite;

import descriptors.StructureDescriptor;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;

import serialization.ValueDeserializer;

/**
 * Reads single values and the elements of a structure, under the names androidx/activity/result/c_2
 * overrides and calls.
 */
public interface StructureDecoder {
    byte A(StructureDescriptor descriptor, int i);

    int B();

    int D(SerialDescriptor descriptor, int i);

    void G();

    void J();

    String K();

    long P();

    boolean Q(SerialDescriptor descriptor, int i);

    String T(SerialDescriptor descriptor, int i);

    boolean U();

    Object d0(SerialDescriptor descriptor, int i, ValueDeserializer deserializer, Object old);

    double e0(StructureDescriptor descriptor, int i);

    Object f(ValueDeserializer deserializer);

    Object f(DeserializationStrategy deserializer);

    Object g0(SerialDescriptor descriptor, int i, KSerializer deserializer, Object old);

    boolean i();

    byte j0();

    short k0();

    char l();

    float m0();

    char p(StructureDescriptor descriptor, int i);

    float q0(SerialDescriptor descriptor, int i);

    short r(StructureDescriptor descriptor, int i);

    double r0();

    long t(SerialDescriptor descriptor, int i);
}
