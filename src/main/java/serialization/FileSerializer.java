/*
 * Serializes a java.io.File as its path string and rebuilds it from that string, describing itself
 * as a primitive string with the serial name FileSerializer.
 */
package serialization;

import kotlinx.serialization.descriptors.SerialDescriptorsKt;

import kotlinx.serialization.descriptors.PrimitiveKind;

import java.io.File;


import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class FileSerializer implements KSerializer<File> {
    public static final FileSerializer INSTANCE = new FileSerializer();
    public static final SerialDescriptor descriptor = SerialDescriptorsKt.PrimitiveSerialDescriptor("FileSerializer", PrimitiveKind.STRING.INSTANCE);

    @Override
    public final File deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        // The decoded string becomes the File's path unchanged, so a relative path such as
        // logs/app.txt stays relative and is resolved against the working directory when used.
        return new File(decoder.decodeString());
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, File value) {
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(value, "value");
        // getPath returns the path as given when the File was built, not an absolute form.
        String path = value.getPath();
        Intrinsics.checkNotNullExpressionValue(path, "value.path");
        encoder.encodeString(path);
    }
}
