/*
 * Declares a form type that inherits every member of QCAllPlanForm unchanged, adding nothing of
 * its own.
 */
package com.caltavex.qcweb.plan.web;

public class QCMonitorPlanForm extends QCAllPlanForm
{

}
