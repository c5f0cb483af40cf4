package com.calnobex.commons.io;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Name and value pairs of a form, in the order they were added. */
public class MethodParameters {
	private final List<String[]> parameters = new ArrayList<>();

	public void add(String name, String value) {
		parameters.add(new String[] {name, value});
	}

	/** The parameters as an application/x-www-form-urlencoded body. */
	public String toUrlEncoded() {
		StringBuilder result = new StringBuilder();
		for (String[] parameter : parameters) {
			if (result.length() > 0) {
				result.append('&');
			}
			result.append(URLEncoder.encode(parameter[0], StandardCharsets.UTF_8)).append('=')
					.append(URLEncoder.encode(parameter[1] == null ? "" : parameter[1], StandardCharsets.UTF_8));
		}
		return result.toString();
	}
}
