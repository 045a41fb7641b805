package config;

/** Settings that androidx/activity/result/c_2 takes; c_2 calls none of their members. */
public interface Settings {
}
