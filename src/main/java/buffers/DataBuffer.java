package buffers;

/** A buffer of data that androidx.activity.result.c_2 takes. */
public interface DataBuffer {
}
