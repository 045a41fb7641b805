package components;

import java.util.Set;

import providers.ValueProvider;

/** Looks components up by class: one (e), or the set bound to the class (V). */
public interface ComponentLookup {
    Object e(Class type);

    Set V(Class type);

    ValueProvider getProvider(Class type);

    ValueProvider getSetProvider(Class type);
}
