package androidx.activity.result;

import contracts.ResultContract;
import contracts.ResultRegistry;

import java.util.ArrayList;

public abstract class e_2 extends c_2 {
	public final ResultRegistry u;
	public final String r;
	public final int s;
	public final ResultContract t;
	
	public e_2(ResultRegistry registry, String key, int requestCode, ResultContract contract) {
		this.u = registry;
		this.r = key;
		this.s = requestCode;
		this.t = contract;
	}
	
	public final void T0(Object modList) {
		ResultRegistry registry = e_2.this.u;
		ArrayList<String> arrayList = registry.launchedKeys;
		String key = e_2.this.r;
		// The key is appended to registry.launchedKeys before onLaunch is called.
		arrayList.add(key);
		Integer num = (Integer) registry.keyToRequestCode.get(key);
		// A code mapped in registry.keyToRequestCode for this key wins over the constructor's s.
		registry.onLaunch(num != null ? num : s, e_2.this.t, modList);
	}
}
