// Loaded by the script run pages when a run of an outbound project stops (the project domain type's
// jsImplPath): the run was opened from the workbench (execmain.jsp) in the window "script", so the
// agent is taken back to the workbench.
if (window.opener && !window.opener.closed) {
	window.opener.focus();
	window.close();
}
