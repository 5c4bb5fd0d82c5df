/*
 * Holds the Alipay result-status codes with their Chinese user messages, and pulls the numeric
 * status out of a raw pay result string.
 */
package com.dradera.pay.alipay;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayResultCodes extends Activity {

	
	private static final Map<String, String> resultMessages = new HashMap<String, String>();

	static {

		resultMessages.put("9000", "订单支付成功");
		resultMessages.put("8000", "正在处理中");
		resultMessages.put("4000", "订单支付失败");
		resultMessages.put("4001", "数据格式不正确");
		resultMessages.put("4003", "该用户绑定的支付宝账户被冻结或不允许支付");
		resultMessages.put("4004", "该用户已解除绑定");
		resultMessages.put("4005", "绑定失败或没有绑定");
		resultMessages.put("4006", "订单支付失败");
		resultMessages.put("4010", "重新绑定账户");
		resultMessages.put("6000", "支付服务正在进行升级操作");
		resultMessages.put("6001", "用户中途取消支付操作");
		resultMessages.put("6002", "网络连接出错");
		resultMessages.put("7001", "网页支付失败");

	}

	public static String getMessage(String code) {
		// Returns null for any code not in the table.
		return resultMessages.get(code);
	}

	public static int parseResultCode( String result ) {
		if ( result == null || result.length() == 0 || "".equals(result) ) {
			// Null or empty input counts as 4000, the generic failure status.
			return 4000;
		}
		else {
			String[]resultParams = result.split(";");
			String resultStatus = resultParams[0];
			// Takes the text between the first '{' and first '}' of the part before the first ';',
			// so "resultStatus={9000};memo={}" gives 9000. A part without braces or with
			// non-digits throws.
			resultStatus = resultStatus.substring(resultStatus.indexOf("{")+1,
					   								  resultStatus.indexOf("}"));

			return Integer.parseInt(resultStatus);
		}

	}
}
