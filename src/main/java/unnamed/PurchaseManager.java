/*
 * Singleton entry point that checks caller input, stores request state in static SdkConfig, and
 * hands a PayRequest to a background task thread as message 0. The constructor starts two threads
 * once: the task thread, whose handler runs requests, and a response HandlerThread, whose
 * PurchaseHandler receives replies from it. SdkConfig.tryLock allows only one request at a time.
 * Early config or key failures are reported straight through the PayRequest instead of being
 * queued.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.widget.Toast;

import mm.sms.purchasesdk.fingerprint.IdentifyApp;

public class PurchaseManager {

	private static PurchaseManager instance;
	public static final String TAG = PurchaseManager.class.getSimpleName();
	/**
	 * Started in the constructor; its handler becomes taskHandler, the target of every request
	 * message.
	 */
	private PayTaskThread taskThread = new PayTaskThread("purchase-task");
	private HandlerThread responseThread;
	private Handler taskHandler;
	private Handler responseHandler;

	private SmsResultReceiver smsReceiver = null;

	/**
	 * Static flag overwritten by every purchase or order call with its autoCheckFile argument and
	 * read through isConfirmEnabled.
	 */
	private static boolean confirmEnabled = true;

	private PurchaseManager() {
		this.taskThread.start();
		this.taskThread.createHandler();
		this.responseThread = new HandlerThread("Response-thread");
		this.responseThread.start();
		smsReceiver = new SmsResultReceiver();
		// HandlerThread.getLooper waits until the started thread has prepared its looper, so
		// PurchaseHandler always receives a live looper.
		responseHandler = new PurchaseHandler(this,
				responseThread.getLooper());
		// The response handler is set on the task thread before taskHandler is exposed, so replies
		// to the very first request already have a target.
		this.taskThread.setRequestHandler(responseHandler);
		taskHandler = this.taskThread.getHandler();
	}

	public static PurchaseManager getInstance() {
		// The first call builds the instance and both threads; later calls reuse them.
		if (instance == null) {
			instance = new PurchaseManager();
		}
		return instance;
	}

	public void setAppInfo(String channelName, String channelId, int chargeType)
			throws Exception {
		// Whitespace-only values count as missing. Accepted values are stored trimmed.
		if (channelName == null || channelId == null
				|| channelName.trim().length() == 0
				|| channelId.trim().length() == 0) {
			throw new Exception("invalid app parameter, pls check it");
		}
		SdkLogger.loadLogLevel();
		SdkConfig.setChannelAndId(channelName.trim(), channelId.trim());
		SdkConfig.setChargeType(chargeType);
	}

	public static String getErrorText(int code) {
		return ErrorMessages.getErrorMessage(code);
	}

	public synchronized void purchase(Context ctx, PurchaseListener listener,
			boolean autoCheckFile) throws Exception {
		confirmEnabled = autoCheckFile;
		if (ctx == null || !(ctx instanceof Activity)) {
			throw new Exception(
					"Context Object is null or Context Object is not instance of Activity");
		}

		if (listener == null) {
			throw new Exception("OnPurchaseListener Object is null");
		}

		// A true result means another request holds the lock, so the user only sees a toast and
		// nothing is queued.
		if (SdkConfig.tryLock(0)) {
			Toast.makeText(ctx, "尊敬的用户，已有其他支付请求正在发送。",
					Toast.LENGTH_SHORT).show();
		} else {
			SdkConfig.setContext(ctx);
			PayRequest request = new PayRequest(listener, taskHandler,
					responseHandler);
			// 确保短信发送结果的广播接收器已创建
			if (smsReceiver == null) {
				smsReceiver = new SmsResultReceiver();
			}
			// 初始化配置
			SdkConfig.init();

			int loadConfigResult = PurchaseCore.loadConfig(ctx);

			// loadConfig signals success with 0 and validateAppKeys with 1000. Any other value
			// ends the call and is delivered through onInitFinish.
			if (loadConfigResult != 0) {
				request.onInitFinish(loadConfigResult);
				return;
			}

			int validatedResult = PurchaseCore.validateAppKeys(ctx);

			if (validatedResult != 1000) {
				request.onInitFinish(validatedResult);
				return;
			}

			// When the file status is 1104, the loading dialog is shown only if autoCheckFile is
			// set. An SMS record is saved under the cache path only when auto confirm is on.
			// Either way, the request is still posted below.
			if (new SmsSender().getFileStatusCode() == 1104) {
				if (autoCheckFile) {
					DialogHolder.getInstance().showLoadingDialog(taskHandler,
							responseHandler, request);
				}

				if (SdkConfig.getAutoConfirm()) {

					String appNo = SdkConfig.getAppVersionCode();
					String imei = SdkConfig.getImei();
					String imsi = SdkConfig.getImsi();
					String channelId = SdkConfig.getChannelId();
					String recordPath = SdkConfig.getCacheFilePath();
					IdentifyApp.saveSMS(appNo, imei, imsi, channelId,
							recordPath);
				}

			}

			// Message what 0 with the PayRequest as obj is the request handled on the task thread.
			// The call returns without waiting for the result.
			Message requestMsg = taskHandler.obtainMessage();
			requestMsg.what = 0;
			requestMsg.obj = request;
			requestMsg.sendToTarget();

		}
	}

	public void orderPaycode(Context ctx, String paycode,
			PurchaseListener listener, String extData, boolean autoCheckFile)
			throws Exception {
		// Public ordering always uses a count of 1 and false for sendUserMessage.
		doOrder(ctx, paycode, 1, false, listener, extData, autoCheckFile);
	}

	private synchronized void doOrder(Context ctx, String paycode,
			int orderCount, boolean sendUserMessage, PurchaseListener listener,
			String extData, boolean autoCheckFile) throws Exception {
		confirmEnabled = autoCheckFile;

		SdkLogger.logDebug(TAG, "enter order ");

		if (ctx == null || !(ctx instanceof Activity)) {
			throw new Exception(
					"Context Object is null or Context Object is not instance of Activity");
		}
		// The receiver is registered before the listener, paycode, count and extData are checked,
		// so it stays registered even when one of those checks throws.
		registerSmsReceiver(ctx);
		if (listener == null) {
			throw new Exception("OnPurchaseListener Object is null");
		}

		if (paycode == null || paycode.trim().length() == 0) {
			throw new Exception("Paycode is null");
		}

		if (orderCount <= 0) {
			throw new Exception("orderCount must be greater than 0 ");
		}

		// The limit applies to the trimmed text, but the message reports the untrimmed length. A
		// null extData is stored as an empty service number.
		if (extData != null && extData.trim().length() > 16) {
			throw new Exception(
					"UserData Error! UserData's length must be less than 16."
							+ "You have input " + extData.length() + " bytes");
		}

		if (extData == null) {
			SdkConfig.setServiceNumber("");
		} else {
			SdkConfig.setServiceNumber(extData);
		}

		// Uses lock argument 2 where purchase uses 0. A held lock again only produces a toast.
		if (SdkConfig.tryLock(2)) {
			Toast.makeText(ctx, "尊敬的用户，已有其他支付请求正在发送。",
					Toast.LENGTH_SHORT).show();
		} else {
			SdkLogger.logDebug(TAG, "enter order 1");
			SdkConfig.setContext(ctx);
			SdkConfig.setOrderNo(paycode);
			SdkConfig.setOrderCount(orderCount);
			SdkConfig.init();
			PayRequest request = new PayRequest(listener, taskHandler,
					responseHandler);
			// 确保短信发送结果的广播接收器已创建
			if (smsReceiver == null) {
				smsReceiver = new SmsResultReceiver();
			}

			int loadConfigResult = PurchaseCore.loadConfig(ctx);

			if (loadConfigResult != 0) {
				// Early failures in the order flow go through dispatchOrder with a null result
				// rather than onInitFinish.
				request.dispatchOrder(loadConfigResult, null);
				return;
			}

			int validatedResult = PurchaseCore.validateAppKeys(ctx);

			if (validatedResult != 1000) {
				request.dispatchOrder(validatedResult, null);
				return;
			}
			// A fresh transaction id is generated for every order that passes validation, just
			// before the request is queued.
			SdkConfig.setTradeId(SdkConfig.buildTransactionId());

			Message requestMsg = taskHandler.obtainMessage();
			requestMsg.what = 0;
			requestMsg.obj = request;
			requestMsg.sendToTarget();
			SdkLogger.logDebug(TAG, "leave order ");
		}

	}

	public void registerSmsReceiver(Context ctx) {
		// Listens for both SEND_ACTION and DELIVERED_ACTION broadcasts on the one shared
		// smsReceiver.
		IntentFilter filter = new IntentFilter(SmsResultReceiver.SEND_ACTION);
		filter.addAction(SmsResultReceiver.DELIVERED_ACTION);
		ctx.registerReceiver(smsReceiver, filter);
	}

	public void unregisterSmsReceiver(Context ctx) {
		if (smsReceiver == null) {
			smsReceiver = new SmsResultReceiver();
		}
		// Unregisters the shared receiver instance that registerSmsReceiver added to a context.
		ctx.unregisterReceiver(smsReceiver);
	}

	/**
	 * Static accessors that let other classes reach an instance's two handlers.
	 */
	public static Handler getTaskHandler(PurchaseManager manager) {
		return manager.taskHandler;
	}

	public static Handler getResponseHandler(PurchaseManager manager) {
		return manager.responseHandler;
	}

	public static boolean isConfirmEnabled() {
		return confirmEnabled;
	}
}
