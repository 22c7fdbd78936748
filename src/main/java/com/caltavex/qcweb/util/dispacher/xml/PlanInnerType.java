/*
 * Plan-inner variant of PlanInnerOrOutterType, adding nothing to the inherited business-module
 * map.
 */
package com.caltavex.qcweb.util.dispacher.xml;

public class PlanInnerType extends PlanInnerOrOutterType
{
   
}
