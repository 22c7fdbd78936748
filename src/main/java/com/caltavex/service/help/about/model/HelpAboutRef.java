/*
 * Mapping row whose whole identity is the composite product/module key held in comp_id.
 */
package com.caltavex.service.help.about.model;

/**
 * 产品与其所含模块的对应。
 */
public class HelpAboutRef {

	private HelpAboutRefPK comp_id;

	public HelpAboutRefPK getComp_id() {
		return comp_id;
	}

	public void setComp_id(HelpAboutRefPK comp_id) {
		this.comp_id = comp_id;
	}
}
