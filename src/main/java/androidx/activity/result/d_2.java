package androidx.activity.result;

import contracts.ResultContract;
import contracts.f_2;

import java.util.ArrayList;

import launch.LaunchContract;

public abstract class d_2 extends c_2 {
	public final f_2 u;
	public final String r;
	public final int s;
	public final ResultContract t;
	
	public d_2(f_2 registry, String key, int requestCode, LaunchContract contract) {
		this.u = registry;
		this.r = key;
		this.s = requestCode;
		this.t = contract;
	}
	
	public final void T0(Object modList) {
		f_2 registry = d_2.this.u;
		ArrayList<String> arrayList = registry.e;
		String key = d_2.this.r;
		// The key is appended to registry.e before b is called, even if b then fails.
		arrayList.add(key);
		Integer num = (Integer) registry.c.get(key);
		// A code mapped in registry.c for this key wins; without one, the constructor's s is
		// passed.
		registry.b(num != null ? num : s, d_2.this.t, modList);
	}
}
