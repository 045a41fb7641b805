package androidx.activity.result;

import androidx.activity.result.contract.ActivityResultContract;

import contracts.ResultRegistry;

import java.util.ArrayList;

public abstract class e_2 extends c_2 {
	public final ResultRegistry registry;
	public final String key;
	public final int requestCode;
	public final ActivityResultContract contract;
	
	public e_2(ResultRegistry registry, String key, int requestCode, ActivityResultContract contract) {
		this.registry = registry;
		this.key = key;
		this.requestCode = requestCode;
		this.contract = contract;
	}
	
	public final void launch(Object input) {
		ResultRegistry registry = e_2.this.registry;
		ArrayList<String> arrayList = registry.launchedKeys;
		String key = e_2.this.key;
		// The key is appended to registry.launchedKeys before onLaunch is called.
		arrayList.add(key);
		Integer num = (Integer) registry.keyToRequestCode.get(key);
		// A code mapped in registry.keyToRequestCode for this key wins over requestCode from the constructor.
		registry.onLaunch(num != null ? num : requestCode, e_2.this.contract, input);
	}
}
