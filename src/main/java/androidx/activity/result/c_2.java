/*
 * Gives subclasses default behavior for kotlinx.serialization decoding and encoding, plus Firebase
 * component lookup, while leaving the raw reads and writes and many unrelated operations abstract.
 * Each element-level decode call checks the descriptor, ignores the element index and reads the
 * next value through the matching single-value decoder, so values come back in call order. Each
 * element-level encode call first passes the descriptor and index to the encodeElement hook, then
 * writes through the single-value encoder. beginStructure, beginCollection and encodeInline all
 * return this object, so nested and inline values share one encoder, and endStructure has nothing
 * to close. Char, string, boolean, float, double and enum writes fall through to encodeValue,
 * which throws SerializationException unless a subclass overrides the writer.
 */
package androidx.activity.result;

import android.graphics.Path;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import androidx.transition.Transition;
import androidx.transition.TransitionValues;

import buffers.DataBuffer;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.inject.Provider;

import composite.ElementEncoder;
import composite.ValueDecoder;

import config.Settings;

import java.io.IOException;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerializationException;
import kotlinx.serialization.SerializationStrategy;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Encoder;

import members.CallableMember;

import requests.Request;

import resolution.ResolvedFactory;
import resolution.ResolvedInstance;

import scopes.Scope;

import types.TypeReference;

/**
 * Combines the decoder, encoder and component-container roles in one type; a subclass supplies the
 * primitive reads and writes and the provider lookups, and inherits the routing defined below.
 */
public abstract class c_2 implements CompositeDecoder, ValueDecoder, Encoder, CompositeEncoder, ElementEncoder, ComponentContainer {
	
	/**
	 * Decoding by element reads strictly in sequence: the index i is never used, so a caller must
	 * ask for elements in the order the input holds them.
	 */
	@Override
	public byte decodeByteElement(SerialDescriptor descriptor, int i) {
		Intrinsics.checkNotNullParameter(descriptor, "descriptor");
		return decodeByte();
	}
	
	public abstract KSerializer A0(TypeReference type, List list);
	
	@Override
	public abstract int decodeInt();
	
	/**
	 * Returns null unless a subclass overrides it, and C0 and H0 do the same, so callers must
	 * accept a null result from all three.
	 */
	public String B0() {
		return null;
	}
	
	public String C0() {
		return null;
	}
	
	@Override
	public int decodeIntElement(SerialDescriptor descriptor, int i) {
		Intrinsics.checkNotNullParameter(descriptor, "descriptor");
		return decodeInt();
	}
	
	public abstract Path getPath(float startX, float startY, float endX, float endY);
	
	/**
	 * encodeElement runs before the value write, so a subclass that overrides it can emit a
	 * separator or field name ahead of each value; by default it only checks the descriptor.
	 */
	@Override
	public void encodeByteElement(SerialDescriptor descriptor, int i, byte b) {
		Intrinsics.checkNotNullParameter(descriptor, "descriptor");
		encodeElement(descriptor, i);
		encodeByte(b);
	}
	
	public abstract DeserializationStrategy E0(String name, TypeReference type);
	
	@Override
	public void encodeChar(char value) {
		encodeValue(value);
		// encodeValue always throws, so this line is never reached; subclasses must override encodeChar to encode
		// chars.
		throw null;
	}
	
	public abstract SerializationStrategy F0(Object value, TypeReference type);
	
	@Override
	public abstract void decodeNull();
	
	public abstract void G0();
	
	public String H0() {
		return null;
	}
	
	public abstract long getStartDelay(ViewGroup viewGroup, Transition change, TransitionValues startState, TransitionValues endState);
	
	/**
	 * Does nothing by default, as does Z, so calling either on a subclass that does not override
	 * it has no effect.
	 */
	@Override
	public void J() {
	}
	
	public abstract void J0(CallableMember first, CallableMember second);
	
	@Override
	public abstract String decodeString();
	
	public abstract View K0(int i);
	
	@Override
	public Encoder encodeInline(SerialDescriptor inlineDescriptor) {
		// Inline values need no wrapper: a value class around an Int, for example, reaches
		// encodeInt on this same object.
		Intrinsics.checkNotNullParameter(inlineDescriptor, "inlineDescriptor");
		return this;
	}
	
	public abstract void L0(int i);
	
	@Override
	public void encodeBooleanElement(SerialDescriptor descriptor, int i, boolean value) {
		Intrinsics.checkNotNullParameter(descriptor, "descriptor");
		encodeElement(descriptor, i);
		encodeBoolean(value);
	}
	
	public abstract void M0(Typeface typeface, boolean b);
	
	/**
	 * Null handling is left to the interface's encodeNullableSerializableValue; this method adds
	 * only the element hook in front of it.
	 */
	@Override
	public void encodeNullableSerializableElement(SerialDescriptor descriptor, int i, SerializationStrategy serializer, Object value) {
		Intrinsics.checkNotNullParameter(descriptor, "descriptor");
		Intrinsics.checkNotNullParameter(serializer, "serializer");
		encodeElement(descriptor, i);
		encodeNullableSerializableValue(serializer, value);
	}
	
	public abstract boolean N0();
	
	public abstract ResolvedInstance O0(Request request);
	
	@Override
	public abstract long decodeLong();
	
	public abstract ResolvedFactory P0(Request request);
	
	@Override
	public boolean decodeBooleanElement(SerialDescriptor descriptor, int i) {
		Intrinsics.checkNotNullParameter(descriptor, "descriptor");
		return decodeBoolean();
	}
	
	/**
	 * The member receives the whole collection through its own addAll; only the member is checked
	 * for null, so a null collection is handed on as is.
	 */
	public void Q0(CallableMember member, Collection collection) {
		Intrinsics.checkNotNullParameter(member, "member");
		member.addAll(collection);
	}
	
	public abstract void R0(byte[] array, int i, int i2) throws IOException;
	
	@Override
	public void encodeShortElement(SerialDescriptor descriptor, int i, short value) {
		Intrinsics.checkNotNullParameter(descriptor, "descriptor");
		encodeElement(descriptor, i);
		encodeShort(value);
	}
	
	public abstract void S0(DataBuffer buffer);
	
	@Override
	public String decodeStringElement(SerialDescriptor descriptor, int i) {
		Intrinsics.checkNotNullParameter(descriptor, "descriptor");
		return decodeString();
	}
	
	@Override
	public abstract boolean decodeNotNullMark();
	
	@Override
	public Set setOf(Class type) {
		// The provider from setOfProvider is asked for its value, and the result is cast to Set
		// without any check on its element types.
		return (Set) setOfProvider(type).get();
	}
	
	@Override
	public CompositeEncoder beginCollection(SerialDescriptor descriptor, int i) {
		Intrinsics.checkNotNullParameter(descriptor, "descriptor");
		// Collections open a structure on this encoder itself through beginStructure.
		return beginStructure(descriptor);
	}
	
	@Override
	public void Z() {
	}
	
	@Override
	public void encodeCharElement(SerialDescriptor descriptor, int i, char value) {
		Intrinsics.checkNotNullParameter(descriptor, "descriptor");
		encodeElement(descriptor, i);
		encodeChar(value);
	}
	
	@Override
	public void endStructure(SerialDescriptor descriptor) {
		Intrinsics.checkNotNullParameter(descriptor, "descriptor");
	}
	
	@Override
	public void encodeEnum(SerialDescriptor enumDescriptor, int i) {
		Intrinsics.checkNotNullParameter(enumDescriptor, "enumDescriptor");
		// Enums fail with SerializationException here unless a subclass overrides encodeEnum.
		encodeValue(i);
		throw null;
	}
	
	@Override
	public CompositeEncoder beginStructure(SerialDescriptor descriptor) {
		Intrinsics.checkNotNullParameter(descriptor, "descriptor");
		return this;
	}
	
	@Override
	public boolean shouldEncodeElementDefault(SerialDescriptor descriptor, int i) {
		Intrinsics.checkNotNullParameter(descriptor, "descriptor");
		// Returning true means properties still equal to their default values are written rather
		// than skipped.
		return true;
	}
	
	@Override
	public Object decodeSerializableElement(SerialDescriptor descriptor, int i, DeserializationStrategy deserializer, Object old) {
		Intrinsics.checkNotNullParameter(descriptor, "descriptor");
		Intrinsics.checkNotNullParameter(deserializer, "deserializer");
		// The old value is ignored; each call decodes afresh through decodeSerializableValue.
		return decodeSerializableValue(deserializer);
	}
	
	@Override
	public Object get(Class type) {
		// A type with no registered provider yields null instead of an exception, so callers must
		// test the result.
		Provider provider = getProvider(type);
		if (provider == null) {
			return null;
		}
		return provider.get();
	}
	
	@Override
	public double decodeDoubleElement(SerialDescriptor descriptor, int i) {
		Intrinsics.checkNotNullParameter(descriptor, "descriptor");
		return decodeDouble();
	}
	
	@Override
	public abstract Object decodeSerializableValue(DeserializationStrategy deserializer);
	
	@Override
	public abstract void encodeInt(int i);
	
	/**
	 * Example: a non-nullable descriptor with decodeNotNullMark() returning false gives null after
	 * decodeNull(); the same descriptor with the mark true, or any nullable descriptor, goes to
	 * decodeSerializableValue.
	 */
	@Override
	public Object decodeNullableSerializableElement(SerialDescriptor descriptor, int i, DeserializationStrategy deserializer, Object old) {
		Intrinsics.checkNotNullParameter(descriptor, "descriptor");
		Intrinsics.checkNotNullParameter(deserializer, "deserializer");
		Object o1;
		// isNullable() on the deserializer's descriptor is tested first, so decodeNotNullMark() is consulted only when it
		// is false. In that case decodeNull() runs and null is returned without calling decodeSerializableValue.
		if (!deserializer.getDescriptor().isNullable() && !decodeNotNullMark()) {
			decodeNull();
			o1 = null;
		} else {
			o1 = decodeSerializableValue(deserializer);
		}
		return o1;
	}
	
	@Override
	public void encodeNull() {
		// Encoding null fails unless a subclass overrides encodeNull.
		throw new SerializationException("'null' is not supported by default");
	}
	
	@Override
	public abstract void encodeLong(long value);
	
	@Override
	public abstract boolean decodeBoolean();
	
	@Override
	public void encodeStringElement(int i, String value, SerialDescriptor descriptor) {
		Intrinsics.checkNotNullParameter(descriptor, "descriptor");
		Intrinsics.checkNotNullParameter(value, "value");
		encodeElement(descriptor, i);
		encodeString(value);
	}
	
	@Override
	public void encodeSerializableValue(SerializationStrategy serializationStrategy, Object value) {
		// A null serializer fails in checkNotNullParameter before any output is produced; the
		// value itself is not checked and may be null for the strategy to handle.
		Intrinsics.checkNotNullParameter(serializationStrategy, "serializer");
		// The strategy drives the write by calling back into this encoder's element and primitive
		// methods, so overrides in a subclass shape the output.
		serializationStrategy.serialize(this, value);
	}
	
	@Override
	public abstract byte decodeByte();
	
	@Override
	public void encodeDoubleElement(SerialDescriptor descriptor, int i, double value) {
		Intrinsics.checkNotNullParameter(descriptor, "descriptor");
		encodeElement(descriptor, i);
		encodeDouble(value);
	}
	
	@Override
	public abstract short decodeShort();
	
	@Override
	public abstract char decodeChar();
	
	@Override
	public void encodeLongElement(SerialDescriptor descriptor, int i, long value) {
		Intrinsics.checkNotNullParameter(descriptor, "descriptor");
		encodeElement(descriptor, i);
		encodeLong(value);
	}
	
	@Override
	public void encodeDouble(double value) {
		encodeValue(value);
		// Unreachable after encodeValue; override encodeDouble to encode doubles.
		throw null;
	}
	
	@Override
	public abstract float decodeFloat();
	
	@Override
	public abstract void encodeShort(short s);
	
	@Override
	public char decodeCharElement(SerialDescriptor descriptor, int i) {
		Intrinsics.checkNotNullParameter(descriptor, "descriptor");
		return decodeChar();
	}
	
	@Override
	public void encodeString(String value) {
		Intrinsics.checkNotNullParameter(value, "value");
		encodeValue(value);
		// Unreachable after encodeValue; override encodeString to encode strings.
		throw null;
	}
	
	@Override
	public abstract void encodeByte(byte b);
	
	@Override
	public float decodeFloatElement(SerialDescriptor descriptor, int i) {
		Intrinsics.checkNotNullParameter(descriptor, "descriptor");
		return decodeFloat();
	}
	
	@Override
	public short decodeShortElement(SerialDescriptor descriptor, int i) {
		Intrinsics.checkNotNullParameter(descriptor, "descriptor");
		return decodeShort();
	}
	
	@Override
	public abstract double decodeDouble();
	
	@Override
	public void encodeBoolean(boolean value) {
		encodeValue(value);
		// Unreachable after encodeValue; override encodeBoolean to encode booleans.
		throw null;
	}
	
	public abstract void s0(CallableMember member);
	
	@Override
	public long decodeLongElement(SerialDescriptor descriptor, int i) {
		Intrinsics.checkNotNullParameter(descriptor, "descriptor");
		return decodeLong();
	}
	
	public abstract void captureValues(TransitionValues state);
	
	@Override
	public void encodeFloatElement(SerialDescriptor descriptor, int i, float value) {
		Intrinsics.checkNotNullParameter(descriptor, "descriptor");
		encodeElement(descriptor, i);
		encodeFloat(value);
	}
	
	public abstract List u0(String name, List list);
	
	/**
	 * Nested objects go through encodeSerializableValue after the element hook, so they are
	 * written with this same encoder.
	 */
	@Override
	public void encodeSerializableElement(SerialDescriptor descriptor, int i, SerializationStrategy serializer, Object value) {
		Intrinsics.checkNotNullParameter(descriptor, "descriptor");
		Intrinsics.checkNotNullParameter(serializer, "serializer");
		encodeElement(descriptor, i);
		encodeSerializableValue(serializer, value);
	}
	
	public abstract long v0();
	
	public abstract Scope w0();
	
	@Override
	public void encodeIntElement(int i, int value, SerialDescriptor descriptor) {
		Intrinsics.checkNotNullParameter(descriptor, "descriptor");
		encodeElement(descriptor, i);
		encodeInt(value);
	}
	
	public abstract void x0(Settings settings);
	
	@Override
	public void encodeFloat(float value) {
		encodeValue(value);
		// Unreachable after encodeValue; override encodeFloat to encode floats.
		throw null;
	}
	
	/**
	 * Hook called before every element write; the default only rejects a null descriptor and
	 * records nothing, so the index is dropped unless a subclass overrides it.
	 */
	public void encodeElement(SerialDescriptor descriptor, int i) {
		Intrinsics.checkNotNullParameter(descriptor, "descriptor");
	}
	
	/**
	 * Example: encodeString("a") ends here and throws a SerializationException whose message names
	 * the Kotlin class of String and the Kotlin class of this subclass.
	 */
	public void encodeValue(Object obj) {
		Intrinsics.checkNotNullParameter(obj, "value");
		// A null obj fails in checkNotNullParameter before the message is built. Otherwise the message
		// names both the value's class and this encoder's class.
		throw new SerializationException("Non-serializable " + Reflection.getOrCreateKotlinClass(obj.getClass()) + " is not supported by " + Reflection.getOrCreateKotlinClass(getClass()) + " encoder");
	}
}
