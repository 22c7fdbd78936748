package com.caltavex.framework.util;

import java.util.UUID;

/**
 * Makes unique keys (bean "uuidGenerator"): 32 hexadecimal digits.
 */
public class IdentifierGenerator {

	public String generate() {
		return UUID.randomUUID().toString().replaceAll("-", "");
	}
}
