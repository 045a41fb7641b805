package serialization;

import bn.l_2;

import hm.d_2;

import java.io.File;

import jm.z0_2;

import kj.k;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

/**
 * Stores a File as its path string only; decoding builds a new File from that same string without
 * checking that it exists.
 */
public final class FileSerializer implements KSerializer<File> {
    public static final FileSerializer INSTANCE = new FileSerializer();
    public static final z0_2 descriptor = l_2.c("FileSerializer", d_2.i_2.a);

    @Override
    public final File deserialize(Decoder decoder) {
        k.e(decoder, "decoder");
        return new File(decoder.decodeString());
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, File value) {
        k.e(encoder, "encoder");
        k.e(value, "value");
        // getPath keeps a relative path relative, so the decoded File resolves against the working
        // directory of the reading process.
        String path = value.getPath();
        k.d(path, "value.path");
        encoder.encodeString(path);
    }
}
