package com.caltavex.qcweb.result.po;

import java.io.Serializable;

/**
 * A fatal (serious fault) type a QC mark may name; type tells recording from other checks.
 */
public class TblQcFatalType implements Serializable {

	private String id;

	private String content;

	private String type;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
