package descriptors;

import kotlinx.serialization.descriptors.SerialDescriptor;

/** The descriptor of a structure's elements: androidx/activity/result/c_2 passes it on as a SerialDescriptor. */
public interface StructureDescriptor extends SerialDescriptor {
}
