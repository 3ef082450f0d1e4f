/*
 * Splits the raw string at ';' and keeps the values of resultStatus and result. Both stay empty
 * when the input is null or the key is absent.
 */
package com.belrefen.pay.codec;

/**
 * Reads Alipay's raw pay result, key={value} pairs joined by ';', such as
 * "resultStatus={9000};memo={};result={...}".
 */
public class AlipayResult {
	private String resultStatus = "";
	private String result = "";

	public AlipayResult(String raw) {
		if (raw == null) {
			return;
		}
		for (String part : raw.split(";")) {
			int open = part.indexOf("={");
			// Parts without "={" or without a final "}" are skipped; memo={} gives key memo and an
			// empty value.
			if (open < 0 || !part.endsWith("}")) {
				continue;
			}
			String key = part.substring(0, open).trim();
			String value = part.substring(open + 2, part.length() - 1);
			if (key.equals("resultStatus")) {
				resultStatus = value;
			} else if (key.equals("result")) {
				result = value;
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
