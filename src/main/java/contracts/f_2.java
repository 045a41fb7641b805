package contracts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The registry that d_2 and e_2 launch through: c maps a key to its request code, e lists the keys
 * launched, b launches a contract under a request code.
 */
public abstract class f_2 {
    public final Map<String, Integer> c = new HashMap<>();
    public final ArrayList<String> e = new ArrayList<>();

    public abstract void b(int requestCode, ResultContract contract, Object input);
}
