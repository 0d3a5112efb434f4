/*
 * Name and value pair for one request parameter; both are set only in the constructor.
 */
package com.http.util;

/**
 * 请求参数: 名称和值
 */
public class HttpPar {
	private String name;
	private String data;

	public HttpPar(String name, String data) {
		this.name = name;
		this.data = data;
	}

	public String getName() {
		return name;
	}

	public String getData() {
		return data;
	}
}
