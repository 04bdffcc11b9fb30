/*
 * Maps integer result codes to user-facing texts held as ResultInfo objects in a lazily built
 * HashMap. Both lookups build the map on first use and read only the tip field. For codes above
 * 1001 they append the code itself, so 1201 yields the cancelled-order text followed by "1201".
 * getErrorText also refuses codes of 104 or below. The separate static resultCode is a plain
 * holder read and written through its accessors.
 */
package unnamed;

import java.util.HashMap;

public class ErrorMessages {

	private static String msgOrderFailed = "尊敬的用户，订单生成失败，暂时无法购买。返回码：";
	private static String msgInitFailed = "尊敬的用户，初始化失败，暂时无法购买。返回码：";
	private static String msgActivateFailed = "尊敬的用户，激活信息发送失败，暂时无法购买。返回码：";
	private static String msgTestApp = "尊敬的用户，此应用为测试应用，无法购买商品。返回码：";
	private static String msgOrderCancelled = "尊敬的用户，您的订单已经取消。返回码：";
	private static String msgSystemInitFailed = "尊敬的用户，系统初始化失败，暂时无法购买。返回码：";
	private static String msgUnsupportedCarrier = "尊敬的用户，该业务不支持非中国移动用户，请更换成中移动的SIM卡或将中移动SIM卡设为主卡。返回码：";
	private static String msgNonGsm = "尊敬的用户，您所使用的是非GSM手机，暂时无法购买。返回码:";
	private static String msgUntrustedSource = "尊敬的用户，应用不是来自可信的下载源，请重新下载。返回码:";
	private static String msgOrderTimeout = "尊敬的用户，订购成功（短信发送超时）。返回码：";

	/**
	 * Raw map from boxed Integer codes to ResultInfo. It stays null until initMessages runs.
	 */
	private static HashMap messages = null;

	private static int resultCode = 0;

	public static String getErrorText(int code) {
		if (messages == null)
			initMessages();
		// The code > 104 test rejects -1 even though -1 has an entry, so getErrorText(-1) returns
		// the undefined-error text while getErrorMessage(-1) returns the order-failed text. Codes
		// 1000 and 1001 are returned without the number appended.
		if (messages.get(code) != null && code > 104)
			return (code > 1001 ? ((ResultInfo) messages.get(code)).tip + code
					: ((ResultInfo) messages.get(code)).tip);
		else
			return "未定义错误";
	}

	public static String getErrorMessage(int code) {
		if (messages == null)
			initMessages();
		// Unlike getErrorText, there is no lower bound here, so any mapped code, including -1,
		// resolves.
		if (messages.get(code) != null)
			return (code > 1001 ? ((ResultInfo) messages.get(code)).tip + code
					: ((ResultInfo) messages.get(code)).tip);
		else
			return "未定义错误";
	}

	/**
	 * Several codes are put twice, and the later put replaces the earlier. So 1106 to 1109, 1112
	 * and 1113 end with the init-failed text, and 1110 ends with the activation-failed text, not
	 * the order-failed text set first.
	 */
	private static void initMessages() {
		messages = new HashMap();
		messages.put(1000, new ResultInfo("初始化成功", "初始化成功"));
		messages.put(1001, new ResultInfo(
				"尊敬的用户，话费支付成功后将以短信的方式通知您", "尊敬的用户，话费支付成功后将以短信的方式通知您"));
		messages.put(1106, new ResultInfo(msgOrderFailed, msgOrderFailed));
		messages.put(1113, new ResultInfo(msgOrderFailed, msgOrderFailed));
		messages.put(1107, new ResultInfo(msgOrderFailed, msgOrderFailed));
		messages.put(1112, new ResultInfo(msgOrderFailed, msgOrderFailed));
		messages.put(1108, new ResultInfo(msgOrderFailed, msgOrderFailed));
		messages.put(1109, new ResultInfo(msgOrderFailed, msgOrderFailed));
		messages.put(1110, new ResultInfo(msgOrderFailed, msgOrderFailed));
		messages.put(1100, new ResultInfo(
				msgUnsupportedCarrier, msgUnsupportedCarrier));
		messages.put(1101,
				new ResultInfo(msgSystemInitFailed, msgSystemInitFailed));
		messages.put(1102, new ResultInfo(msgNonGsm, msgNonGsm));
		// -1 is the only negative key; every other code is 1000 or above.
		messages.put(-1, new ResultInfo(msgOrderFailed, msgOrderFailed));
		messages.put(1200, new ResultInfo(msgOrderFailed, msgOrderFailed));
		messages.put(1201, new ResultInfo(
				msgOrderCancelled, msgOrderCancelled));
		messages.put(1203, new ResultInfo(msgOrderFailed, msgOrderFailed));
		messages.put(1204, new ResultInfo(
				msgUntrustedSource, msgUntrustedSource));
		messages.put(1205, new ResultInfo(
				msgUntrustedSource, msgUntrustedSource));
		messages.put(1206, new ResultInfo(
				msgUntrustedSource, msgUntrustedSource));
		messages.put(1207, new ResultInfo(msgOrderFailed, msgOrderFailed));
		messages.put(1208, new ResultInfo(msgOrderFailed, msgOrderFailed));
		messages.put(1209, new ResultInfo(
				msgUntrustedSource, msgUntrustedSource));
		messages.put(1210, new ResultInfo(
				msgUntrustedSource, msgUntrustedSource));
		messages.put(1211, new ResultInfo(
				msgUntrustedSource, msgUntrustedSource));
		messages.put(1212, new ResultInfo(
				msgUntrustedSource, msgUntrustedSource));
		messages.put(1213, new ResultInfo(msgOrderFailed, msgOrderFailed));
		messages.put(1214, new ResultInfo(msgOrderTimeout, msgOrderTimeout));
		messages.put(1103, new ResultInfo(msgTestApp, msgTestApp));
		messages.put(1105, new ResultInfo(msgInitFailed, msgInitFailed));
		messages.put(1215, new ResultInfo(msgOrderFailed, msgOrderFailed));
		messages.put(1104, new ResultInfo(msgInitFailed, msgInitFailed));
		messages.put(1106, new ResultInfo(msgInitFailed, msgInitFailed));
		messages.put(1107, new ResultInfo(msgInitFailed, msgInitFailed));
		messages.put(1108, new ResultInfo(msgInitFailed, msgInitFailed));
		messages.put(1109, new ResultInfo(msgInitFailed, msgInitFailed));
		messages.put(1110, new ResultInfo(
				msgActivateFailed, msgActivateFailed));
		messages.put(1111, new ResultInfo(msgInitFailed, msgInitFailed));
		messages.put(1112, new ResultInfo(msgInitFailed, msgInitFailed));
		messages.put(1113, new ResultInfo(msgInitFailed, msgInitFailed));
		messages.put(1114, new ResultInfo(msgOrderTimeout, msgOrderTimeout));
	}

	/**
	 * Returns resultCode
	 * 
	 * @return resultCode
	 */
	public static int getResultCode() {
		return resultCode;
	}

	/**
	 * Sets resultCode
	 * 
	 * @param resultCode the new result code
	 */
	public static void setResultCode(int resultCode) {
		ErrorMessages.resultCode = resultCode;
	}

}
