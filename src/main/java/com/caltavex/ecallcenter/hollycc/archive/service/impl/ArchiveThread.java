/*
 * Runs the create, call and drop of one generated procedure on its own thread through an
 * ArchiveProcedureExecute. On failure it logs the error and drops the procedure, freeing the name
 * for a later archive run.
 */
package com.caltavex.ecallcenter.hollycc.archive.service.impl;

import com.caltavex.ecallcenter.hollycc.archive.service.ArchiveProcedureExecute;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ArchiveThread extends Thread {

	public static final Log log = LogFactory.getLog(ArchiveThread.class);
	
	ArchiveProcedureExecute _handle = null;
	String procedureName = null;
	String procedure = null;

	public ArchiveThread(ArchiveProcedureExecute executor, String procedureName,
			String procedure) {
		_handle = executor;
		this.procedureName = procedureName;
		this.procedure = procedure;
	}

	@Override
	public void run() {
		try {
			if (_handle != null) {
				_handle.createProcedure(procedureName, procedure);
				_handle.runProcedure(procedureName);
				_handle.deleteProcedure(procedureName);
			}
		} catch (Exception e) {
			log.error(new StringBuilder("procedure execute fail").append(e).toString());
			if (_handle != null) {
				// Dropping here is only attempted; an exception from it escapes run and ends the
				// thread.
				_handle.deleteProcedure(procedureName);
			}
		}
	}
}
