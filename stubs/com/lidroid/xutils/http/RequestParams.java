// Stand-in for xUtils 2 (not served): body parameters; a later value of a name replaces the earlier one.
package com.lidroid.xutils.http;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {
	private final Map<String, Object> params = new LinkedHashMap<String, Object>();

	public void addBodyParameter(String name, String value) {
		params.put(name, value == null ? "" : value);
	}

	public void addBodyParameter(String name, File file) {
		params.put(name, file);
	}

	/** The content type follows the parameters: multipart once a file is added, else a form. */
	public void setContentType(String contentType) {
	}

	public Map<String, Object> getBodyParams() {
		return new LinkedHashMap<String, Object>(params);
	}
}
