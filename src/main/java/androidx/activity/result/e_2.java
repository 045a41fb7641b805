package androidx.activity.result;

import contracts.ResultContract;
import contracts.f_2;

import java.util.ArrayList;

public abstract class e_2 extends c_2 {
	public final f_2 u;
	public final String r;
	public final int s;
	public final ResultContract t;
	
	public e_2(f_2 registry, String key, int requestCode, ResultContract contract) {
		this.u = registry;
		this.r = key;
		this.s = requestCode;
		this.t = contract;
	}
	
	public final void T0(Object modList) {
		f_2 registry = e_2.this.u;
		ArrayList<String> arrayList = registry.e;
		String key = e_2.this.r;
		// The key is appended to registry.e before b is called.
		arrayList.add(key);
		Integer num = (Integer) registry.c.get(key);
		// A code mapped in registry.c for this key wins over the constructor's s.
		registry.b(num != null ? num : s, e_2.this.t, modList);
	}
}
