package androidx.activity.result;

import android.graphics.Path;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import buffers.DataBuffer;

import components.ComponentLookup;

import composite.StructureDecoder;
import composite.StructureEncoder;

import config.Settings;

import descriptors.InlineDescriptor;
import descriptors.StructureDescriptor;

import java.io.IOException;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import members.CallableMember;

import providers.ValueProvider;

import requests.Request;

import resolution.ResolvedFactory;
import resolution.ResolvedInstance;

import scopes.Scope;

import serialization.UnsupportedValueException;
import serialization.ValueDeserializer;
import serialization.ValueSerializer;

import types.TypeReference;

import viewstate.ViewChange;
import viewstate.ViewState;

/**
 * Indexed element methods ignore the index and only null-check the descriptor. They then delegate
 * to the single-value method, so subclasses implement only those.
 */
public abstract class c_2 implements StructureDecoder, Encoder, StructureEncoder, ComponentLookup {
	
	@Override
	public byte A(StructureDescriptor descriptor, int i) {
		Intrinsics.checkNotNullParameter(descriptor, "descriptor");
		return j0();
	}
	
	public abstract KSerializer A0(TypeReference type, List list);
	
	@Override
	public abstract int B();
	
	public String B0() {
		// No value by default; subclasses override to supply one.
		return null;
	}
	
	public String C0() {
		return null;
	}
	
	@Override
	public int D(SerialDescriptor descriptor, int i) {
		Intrinsics.checkNotNullParameter(descriptor, "descriptor");
		return B();
	}
	
	public abstract Path D0(float x, float y, float width, float height);
	
	@Override
	public void E(StructureDescriptor descriptor, int i, byte b) {
		Intrinsics.checkNotNullParameter(descriptor, "descriptor");
		y0(descriptor, i);
		q(b);
	}
	
	public abstract ValueDeserializer E0(String name, TypeReference type);
	
	@Override
	public void F(char c) {
		z0(c);
		// z0 always throws, so this line is never reached; subclasses must override F to encode
		// chars.
		throw null;
	}
	
	public abstract ValueSerializer F0(Object value, TypeReference type);
	
	@Override
	public abstract void G();
	
	public abstract void G0();
	
	public String H0() {
		return null;
	}
	
	public abstract long I0(ViewGroup viewGroup, ViewChange change, ViewState startState, ViewState endState);
	
	@Override
	public void J() {
	}
	
	public abstract void J0(CallableMember first, CallableMember second);
	
	@Override
	public abstract String K();
	
	public abstract View K0(int i);
	
	@Override
	public Encoder L(InlineDescriptor inlineDescriptor) {
		Intrinsics.checkNotNullParameter(inlineDescriptor, "inlineDescriptor");
		// Inline values are written through this same encoder, with no separate state.
		return this;
	}
	
	public abstract void L0(int i);
	
	@Override
	public void M(SerialDescriptor descriptor, int i, boolean value) {
		Intrinsics.checkNotNullParameter(descriptor, "descriptor");
		y0(descriptor, i);
		s(value);
	}
	
	public abstract void M0(Typeface typeface, boolean b);
	
	@Override
	public void N(SerialDescriptor descriptor, int i, KSerializer serializer, Object value) {
		Intrinsics.checkNotNullParameter(descriptor, "descriptor");
		Intrinsics.checkNotNullParameter(serializer, "serializer");
		y0(descriptor, i);
		encodeNullableSerializableValue(serializer, value);
	}
	
	public abstract boolean N0();
	
	public abstract ResolvedInstance O0(Request request);
	
	@Override
	public abstract long P();
	
	public abstract ResolvedFactory P0(Request request);
	
	@Override
	public boolean Q(SerialDescriptor descriptor, int i) {
		Intrinsics.checkNotNullParameter(descriptor, "descriptor");
		return i();
	}
	
	public void Q0(CallableMember member, Collection collection) {
		Intrinsics.checkNotNullParameter(member, "member");
		// Adds the whole collection to the member through member.addAll.
		member.addAll(collection);
	}
	
	public abstract void R0(byte[] array, int i, int i2) throws IOException;
	
	@Override
	public void S(StructureDescriptor descriptor, int i, short value) {
		Intrinsics.checkNotNullParameter(descriptor, "descriptor");
		y0(descriptor, i);
		n(value);
	}
	
	public abstract void S0(DataBuffer buffer);
	
	@Override
	public String T(SerialDescriptor descriptor, int i) {
		Intrinsics.checkNotNullParameter(descriptor, "descriptor");
		return K();
	}
	
	@Override
	public abstract boolean U();
	
	@Override
	public Set V(Class type) {
		return (Set) getSetProvider(type).get();
	}
	
	@Override
	public StructureEncoder W(SerialDescriptor descriptor, int i) {
		Intrinsics.checkNotNullParameter(descriptor, "descriptor");
		// Collections open a structure on this encoder itself through c_5.
		return c_5(descriptor);
	}
	
	@Override
	public void Z() {
	}
	
	@Override
	public void a0(StructureDescriptor descriptor, int i, char value) {
		Intrinsics.checkNotNullParameter(descriptor, "descriptor");
		y0(descriptor, i);
		F(value);
	}
	
	@Override
	public void b(SerialDescriptor descriptor) {
		// Ending a structure only validates the descriptor and writes nothing.
		Intrinsics.checkNotNullParameter(descriptor, "descriptor");
	}
	
	@Override
	public void b0(SerialDescriptor enumDescriptor, int i) {
		Intrinsics.checkNotNullParameter(enumDescriptor, "enumDescriptor");
		// Enums fail with UnsupportedValueException here unless a subclass overrides b0.
		z0(i);
		throw null;
	}
	
	@Override
	public StructureEncoder c_5(SerialDescriptor descriptor) {
		Intrinsics.checkNotNullParameter(descriptor, "descriptor");
		return this;
	}
	
	@Override
	public boolean c0(SerialDescriptor descriptor, int i) {
		Intrinsics.checkNotNullParameter(descriptor, "descriptor");
		return true;
	}
	
	@Override
	public Object d0(SerialDescriptor descriptor, int i, ValueDeserializer deserializer, Object old) {
		Intrinsics.checkNotNullParameter(descriptor, "descriptor");
		Intrinsics.checkNotNullParameter(deserializer, "deserializer");
		// The old value is ignored; each call decodes afresh through f.
		return f(deserializer);
	}
	
	@Override
	public Object e(Class type) {
		ValueProvider provider = getProvider(type);
		if (provider == null) {
			// A missing provider yields null rather than an exception.
			return null;
		}
		return provider.get();
	}
	
	@Override
	public double e0(StructureDescriptor descriptor, int i) {
		Intrinsics.checkNotNullParameter(descriptor, "descriptor");
		return r0();
	}
	
	@Override
	public abstract Object f(ValueDeserializer deserializer);
	
	@Override
	public abstract void f0(int i);
	
	@Override
	public Object g0(SerialDescriptor descriptor, int i, KSerializer deserializer, Object old) {
		Intrinsics.checkNotNullParameter(descriptor, "descriptor");
		Intrinsics.checkNotNullParameter(deserializer, "deserializer");
		Object o1;
		// c() on the deserializer's descriptor is tested first, so U() is consulted only when it
		// is false. In that case G() runs and null is returned without calling f.
		if (!deserializer.getDescriptor().isNullable() && !U()) {
			G();
			o1 = null;
		} else {
			o1 = f(deserializer);
		}
		return o1;
	}
	
	@Override
	public void h() {
		// Encoding null fails unless a subclass overrides h.
		throw new UnsupportedValueException("'null' is not supported by default");
	}
	
	@Override
	public abstract void h0(long l);
	
	@Override
	public abstract boolean i();
	
	@Override
	public void i0(int i, String modList, SerialDescriptor descriptor) {
		Intrinsics.checkNotNullParameter(descriptor, "descriptor");
		// The string is checked under the label "value". This writer takes the index first and the
		// descriptor last, unlike the other element writers.
		Intrinsics.checkNotNullParameter(modList, "value");
		y0(descriptor, i);
		p0(modList);
	}
	
	@Override
	public void j(ValueSerializer serializationStrategy, Object value) {
		Intrinsics.checkNotNullParameter(serializationStrategy, "serializer");
		serializationStrategy.serialize(this, value);
	}
	
	@Override
	public abstract byte j0();
	
	@Override
	public void k(StructureDescriptor descriptor, int i, double value) {
		Intrinsics.checkNotNullParameter(descriptor, "descriptor");
		y0(descriptor, i);
		m(value);
	}
	
	@Override
	public abstract short k0();
	
	@Override
	public abstract char l();
	
	@Override
	public void l0(SerialDescriptor descriptor, int i, long value) {
		Intrinsics.checkNotNullParameter(descriptor, "descriptor");
		y0(descriptor, i);
		h0(value);
	}
	
	@Override
	public void m(double value) {
		z0(value);
		// Unreachable after z0; override m to encode doubles.
		throw null;
	}
	
	@Override
	public abstract float m0();
	
	@Override
	public abstract void n(short s);
	
	@Override
	public char p(StructureDescriptor descriptor, int i) {
		Intrinsics.checkNotNullParameter(descriptor, "descriptor");
		return l();
	}
	
	@Override
	public void p0(String value) {
		Intrinsics.checkNotNullParameter(value, "value");
		z0(value);
		// Unreachable after z0; override p0 to encode strings.
		throw null;
	}
	
	@Override
	public abstract void q(byte b);
	
	@Override
	public float q0(SerialDescriptor descriptor, int i) {
		Intrinsics.checkNotNullParameter(descriptor, "descriptor");
		return m0();
	}
	
	@Override
	public short r(StructureDescriptor descriptor, int i) {
		Intrinsics.checkNotNullParameter(descriptor, "descriptor");
		return k0();
	}
	
	@Override
	public abstract double r0();
	
	@Override
	public void s(boolean z) {
		z0(z);
		// Unreachable after z0; override s to encode booleans.
		throw null;
	}
	
	public abstract void s0(CallableMember member);
	
	@Override
	public long t(SerialDescriptor descriptor, int i) {
		Intrinsics.checkNotNullParameter(descriptor, "descriptor");
		return P();
	}
	
	public abstract void t0(ViewState state);
	
	@Override
	public void u(SerialDescriptor descriptor, int i, float value) {
		Intrinsics.checkNotNullParameter(descriptor, "descriptor");
		y0(descriptor, i);
		y(value);
	}
	
	public abstract List u0(String name, List list);
	
	@Override
	public void v(SerialDescriptor descriptor, int i, ValueSerializer serializer, Object value) {
		Intrinsics.checkNotNullParameter(descriptor, "descriptor");
		Intrinsics.checkNotNullParameter(serializer, "serializer");
		y0(descriptor, i);
		j(serializer, value);
	}
	
	public abstract long v0();
	
	public abstract Scope w0();
	
	@Override
	public void x(int i, int modifiers, SerialDescriptor descriptor) {
		Intrinsics.checkNotNullParameter(descriptor, "descriptor");
		y0(descriptor, i);
		f0(modifiers);
	}
	
	public abstract void x0(Settings settings);
	
	@Override
	public void y(float value) {
		z0(value);
		// Unreachable after z0; override y to encode floats.
		throw null;
	}
	
	public void y0(SerialDescriptor descriptor, int i) {
		// Every element writer calls this before its value, so overriding it is the single place
		// to act on element positions.
		Intrinsics.checkNotNullParameter(descriptor, "descriptor");
	}
	
	public void z0(Object obj) {
		Intrinsics.checkNotNullParameter(obj, "value");
		// A null obj fails in checkNotNullParameter before the message is built. Otherwise the message
		// names both the value's class and this encoder's class.
		throw new UnsupportedValueException("Non-serializable " + Reflection.getOrCreateKotlinClass(obj.getClass()) + " is not supported by " + Reflection.getOrCreateKotlinClass(getClass()) + " encoder");
	}
}
