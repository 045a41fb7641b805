/*
 * Holds the launch state that launchers share: a public, mutable map from key to request code and
 * a list of launched keys. Subclasses decide how a launch under a request code is carried out.
 */
package contracts;

import androidx.activity.result.contract.ActivityResultContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The registry that the launchers androidx.activity.result.d_2 and e_2 launch through:
 * keyToRequestCode maps a key to its request code, launchedKeys lists the keys launched, onLaunch
 * launches a contract under a request code.
 */
public abstract class ResultRegistry {
    public final Map<String, Integer> keyToRequestCode = new HashMap<>();
    /**
     * A list rather than a set, so nothing here stops a key from appearing more than once.
     */
    public final ArrayList<String> launchedKeys = new ArrayList<>();

    public abstract void onLaunch(int requestCode, ActivityResultContract contract, Object input);
}
