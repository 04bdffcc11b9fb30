/*
 * Callback contract through which purchase flows report either a failure code or a result code
 * with a raw map of details.
 */
package unnamed;

import java.util.HashMap;

public interface PurchaseListener {

	void onError(int code);

	void onResult(int code, HashMap result);

}
