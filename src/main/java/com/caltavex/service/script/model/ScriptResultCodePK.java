/*
 * Composite key of a result code made of codeType and codeId, with value-based equals and hashCode
 * over both parts so it can serve as a map or identity key.
 */
package com.caltavex.service.script.model;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class ScriptResultCodePK implements Serializable
{
     private String codeType;

     private String codeId;

     public ScriptResultCodePK(String codeType, String codeId)
     {
         this.codeType = codeType;
         this.codeId = codeId;
     }

     /**
      * Lets the key be created empty and filled later through the setters.
      */
     public ScriptResultCodePK()
     {
     }

     public String getCodeType()
     {
         return codeType;
     }

     public void setCodeType(String codeType)
     {
         this.codeType = codeType;
     }

     public String getCodeId()
     {
         return codeId;
     }

     public void setCodeId(String codeId)
     {
         this.codeId = codeId;
     }

     public String toString()
     {
         return (new ToStringBuilder(this)).append("codeType",getCodeType()).append("codeId",getCodeId()).toString();
     }

     public boolean equals(Object other)
     {
         if ((other instanceof ScriptResultCodePK) == false)
             return false;

         ScriptResultCodePK castOther = (ScriptResultCodePK)other;

         // Both parts must match, and two null parts count as equal; for example ("A","1") equals
         // ("A","1") but not ("A","2").
         return new EqualsBuilder().append(getCodeType(),castOther.getCodeType()).append(getCodeId(),castOther.getCodeId()).isEquals();
     }

     public int hashCode()
     {
         // Uses the same two values as equals, in the same order, so equal keys hash alike.
         return   new HashCodeBuilder().append(getCodeType()).append(getCodeId()).toHashCode();
     }
}
