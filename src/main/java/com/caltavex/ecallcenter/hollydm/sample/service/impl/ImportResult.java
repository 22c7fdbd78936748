/*
 * Collects the outcome of one sample import. succ counts the samples that were imported, addIgnore
 * gathers the entries that were skipped, and the import style says where the samples came from.
 * getHTMLInfo reads all three to build a summary string.
 */
package com.caltavex.ecallcenter.hollydm.sample.service.impl;

import java.util.ArrayList;
import java.util.List;

public class ImportResult{
	private int importCount = 0;
	private List ignoreSamples = new ArrayList();
	/**
	 * Holds one of the IMPORT_FROM_* constants and picks the prefix written before the list of
	 * ignored entries.
	 */
	private int importStyle;
	public static final int IMPORT_FROM_EXCEL = 0;
	public static final int IMPORT_FROM_PROJECT = 1;
	public static final int IMPORT_FROM_CUSTOMER = 2;
	
	public ImportResult(int style){
		this.importStyle = style;
	}
	
	public String getHTMLInfo(){
		
		// The summary always starts with the success count, and the ignored list is added only
		// when it has at least one entry.
		StringBuffer info = new StringBuffer("").append(importCount).append("").append("");
		if(ignoreSamples.size()>0){
			// IMPORT_FROM_PROJECT has no branch here, so no prefix is written for it.
			if(importStyle == IMPORT_FROM_EXCEL){
				info.append("忽略的行包含[");
			}else if(importStyle == IMPORT_FROM_CUSTOMER){
				info.append("");
			}
			// Entries are separated by commas with no comma after the last one; for example,
			// entries a, b and c give a,b,c before the closing bracket.
			for(int i=0;i<ignoreSamples.size();i++){
				info.append(ignoreSamples.get(i));
				if(i<ignoreSamples.size()-1) 
					info.append(",") ;
				if(i%4==0) 
					info.append("");
			}
			info.append("]").append("");
		}
		
		return info.toString();
	}

	public void addIgnore(String ignore){
		this.ignoreSamples.add(ignore);
	}

	public void succ() {
		importCount++;
	}

	public List getIgnoreSamples() {
		return ignoreSamples;
	}

	public void setIgnoreSamples(List ignoreSamples) {
		// Replaces the list itself, so later addIgnore calls add to the list passed in.
		this.ignoreSamples = ignoreSamples;
	}

	public int getImportCount() {
		return importCount;
	}

	public void setImportCount(int importCount) {
		this.importCount = importCount;
	}
	public int getImportStyle() {
		return importStyle;
	}
	public void setImportStyle(int importStyle) {
		this.importStyle = importStyle;
	}
}
