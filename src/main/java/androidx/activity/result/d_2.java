package androidx.activity.result;

import contracts.ResultContract;
import contracts.ResultRegistry;

import java.util.ArrayList;

import launch.LaunchContract;

public abstract class d_2 extends c_2 {
	public final ResultRegistry u;
	public final String r;
	public final int s;
	public final ResultContract t;
	
	public d_2(ResultRegistry registry, String key, int requestCode, LaunchContract contract) {
		this.u = registry;
		this.r = key;
		this.s = requestCode;
		this.t = contract;
	}
	
	public final void T0(Object modList) {
		ResultRegistry registry = d_2.this.u;
		ArrayList<String> arrayList = registry.launchedKeys;
		String key = d_2.this.r;
		// The key is appended to registry.launchedKeys before onLaunch is called, even if onLaunch then fails.
		arrayList.add(key);
		Integer num = (Integer) registry.keyToRequestCode.get(key);
		// A code mapped in registry.keyToRequestCode for this key wins; without one, the constructor's s is
		// passed.
		registry.onLaunch(num != null ? num : s, d_2.this.t, modList);
	}
}
