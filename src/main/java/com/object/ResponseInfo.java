/*
 * Mutable holder for a response's code and result strings, both null until set; UserInfo extends
 * it to carry them with user data.
 */
package com.object;

/**
 * 通用响应信息
 */
public class ResponseInfo {
	private String code;
	private String result;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}
}
