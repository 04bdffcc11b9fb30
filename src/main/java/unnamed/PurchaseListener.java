package unnamed;

import java.util.HashMap;

public interface PurchaseListener {

	void onError(int paramInt);

	void onResult(int paramInt, HashMap paramHashMap);

}
