/*
 * Represents one condition of a policy and renders it as link, prefix, s.property, operator with
 * quoted value, and suffix. Constructors trim each text part and turn null into an empty string.
 * getConditionClause checks each part against a pattern before assembling it, throwing
 * PolicyException on any mismatch. compareTo orders conditions by their order number, which the
 * policies sort on before joining clauses. equals and hashCode depend only on the id.
 */
package com.caltavex.ecallcenter.hollydm.policy.model;

import com.caltavex.ecallcenter.hollydm.policy.exception.PolicyException;
import com.caltavex.framework.util.StringUtil;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * 
 * This class represents an condition clause in a policy that involving the properties of
 * a sample data. 
 */
public class DMPropertyPolicyCondition implements Comparable {
	
	private String id;
	private String prefix;
	private String link;
	private String operation;
	private String value;
	private String suffix;

	private String samplePropertyId;
	/**
	 * Position within the policy; the request-building policies set it to the parameter index.
	 */
	private int order;
	private DMPolicy policy;

	public DMPropertyPolicyCondition() {
	}

	public DMPropertyPolicyCondition(String link,String prefix, String samplePropertyId,
			String operation, String value,String suffix,int order) {
            this.prefix = StringUtils.trimToEmpty(prefix);
            this.link = StringUtils.trimToEmpty(link);
            this.operation = StringUtils.trimToEmpty(operation);
            this.value = StringUtils.trimToEmpty(value);
            this.suffix = StringUtils.trimToEmpty(suffix);
            this.samplePropertyId = StringUtils.trimToEmpty(samplePropertyId);
            this.order = order;
	}
	
	public DMPropertyPolicyCondition(String id,String link,String prefix,String samplePropertyId,
		 String operation, String value,String suffix,int order) {
                    // trimToNull turns a blank id into null, and equals then matches such a
                    // condition only against the same instance.
                    this.id = StringUtils.trimToNull(id);
                    this.prefix = StringUtils.trimToEmpty(prefix);
                    this.link = StringUtils.trimToEmpty(link);
                    this.operation = StringUtils.trimToEmpty(operation);
                    this.value = StringUtils.trimToEmpty(value);
                    this.suffix = StringUtils.trimToEmpty(suffix);
                    this.samplePropertyId = StringUtils.trimToEmpty(samplePropertyId);
                    this.order = order;
	}
        
        public int compareTo(Object o){
            DMPropertyPolicyCondition  condition = (DMPropertyPolicyCondition)o;
            // Plain subtraction of the two order values, so 0 against 2 gives -2 and the first
            // sorts earlier.
            return this.order-condition.getOrder();
        }
        
        //返回条件子句
        public String getConditionClause(){
            // Each part must match its pattern as a whole, and a null part skips the check. Link
            // may be empty, "and" or "or" in any case; prefix may hold only spaces and "(", suffix
            // only spaces and ")". The property must be one word token, so an empty one throws.
            checkPart(link, "\\s*(?i:and|or)?\\s*");
            checkPart(prefix, "[\\s(]*");
            checkPart(suffix, "[\\s)]*");
            checkPart(samplePropertyId, "\\s*\\w+\\s*");
            checkPart(operation, "\\s*(?i:=|<>|!=|>=|<=|>|<|like|not\\s+like|is\\s+null|is\\s+not\\s+null)\\s*");
            // Single quotes are doubled, so O'Brien becomes O''Brien inside the quoted literal.
            String quotedValue = StringUtils.replace(value, "'", "''");
            StringBuffer condValue = new StringBuffer("");
            // like and not like wrap the value in % wildcards, and the null tests take no value.
            // Every other operator gets the quoted value, so > with 30 gives >'30'.
            if("not like".equals(operation)||"like".equals(operation)){
                condValue.append(operation).append("'%").append(quotedValue).append("%'");
            }else if("is null".equals(operation)||"is not null".equals(operation))
                condValue.append(operation);
            else condValue.append(operation).append("'").append(quotedValue).append("'");
            
            StringBuffer conditionClause = new StringBuffer().append(StringUtil.killNull(link)).append(" ");
             // The property is always prefixed with the s. alias and followed by one space before
             // the operator.
             conditionClause.append(StringUtil.killNull(prefix)).append("s.").append(samplePropertyId).append(" ").
                        append(condValue).append(StringUtil.killNull(suffix));
           return conditionClause.toString();
        }

        private static void checkPart(String part, String pattern){
            if(part != null && !part.matches(pattern))
                throw new PolicyException("请检查策略的条件是否设置正确");
        }

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getOperation() {
		return operation;
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public String getSamplePropertyId() {
		return samplePropertyId;
	}

	public void setSamplePropertyId(String samplePropertyId) {
		this.samplePropertyId = samplePropertyId;
	}

	public String getSuffix() {
		return suffix;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

        public DMPolicy getPolicy() {
		return this.policy;
	}

	public void setPolicy(DMPolicy policy) {
		this.policy = policy;
	}

	/*
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object o) {
		if (this == o)
			return true;
		// Conditions compare by id alone, and a null id on the argument makes them unequal unless
		// they are the same instance.
		if (!(o instanceof DMPropertyPolicyCondition))
			return false;
		DMPropertyPolicyCondition c = (DMPropertyPolicyCondition) o;
		if (c.getId() == null)
			return false;
		if (!c.getId().equals(getId()))
			return false;
		return true;
	}

	/*
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		// Hash comes from the id only, matching equals. All null-id conditions share one hash but
		// stay distinct in a HashSet.
		return new HashCodeBuilder().append(id).toHashCode();
	}

}
