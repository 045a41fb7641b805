package config;

/** Settings that androidx.activity.result.c_2 takes. */
public interface Settings {
}
