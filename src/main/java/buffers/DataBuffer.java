package buffers;

/** A buffer of data that androidx/activity/result/c_2 takes; c_2 calls none of its members. */
public interface DataBuffer {
}
