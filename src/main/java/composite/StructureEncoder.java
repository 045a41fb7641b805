package composite;

import descriptors.InlineDescriptor;
import descriptors.StructureDescriptor;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Encoder;

import serialization.ValueSerializer;

/**
 * Writes single values and the elements of a structure, under the names androidx/activity/result/c_2
 * overrides and calls.
 */
public interface StructureEncoder {
    void E(StructureDescriptor descriptor, int i, byte b);

    void F(char c);

    Encoder L(InlineDescriptor inlineDescriptor);

    void M(SerialDescriptor descriptor, int i, boolean value);

    void N(SerialDescriptor descriptor, int i, KSerializer serializer, Object value);

    void S(StructureDescriptor descriptor, int i, short value);

    StructureEncoder W(SerialDescriptor descriptor, int i);

    void Z();

    void a0(StructureDescriptor descriptor, int i, char value);

    void b(SerialDescriptor descriptor);

    void b0(SerialDescriptor enumDescriptor, int i);

    StructureEncoder c_5(SerialDescriptor descriptor);

    boolean c0(SerialDescriptor descriptor, int i);

    void f0(int i);

    void h();

    void h0(long l);

    void i0(int i, String value, SerialDescriptor descriptor);

    void j(ValueSerializer serializer, Object value);

    void k(StructureDescriptor descriptor, int i, double value);

    void l0(SerialDescriptor descriptor, int i, long value);

    void m(double value);

    void n(short s);

    void p0(String value);

    void q(byte b);

    void s(boolean z);

    void u(SerialDescriptor descriptor, int i, float value);

    void v(SerialDescriptor descriptor, int i, ValueSerializer serializer, Object value);

    void x(int i, int value, SerialDescriptor descriptor);

    void y(float value);
}
