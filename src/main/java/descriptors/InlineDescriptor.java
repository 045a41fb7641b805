package descriptors;

/** The descriptor of an inline value that androidx/activity/result/c_2 encodes; c_2 calls none of its members. */
public interface InlineDescriptor {
}
