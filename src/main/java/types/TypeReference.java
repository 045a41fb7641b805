package types;

/** A reference to a type, which androidx.activity.result.c_2's serializer look-ups take. */
public interface TypeReference {
}
