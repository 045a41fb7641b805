package serialization;

/** Reads a value from a decoder; androidx/activity/result/c_2 hands it on and calls none of its members. */
public interface ValueDeserializer {
}
