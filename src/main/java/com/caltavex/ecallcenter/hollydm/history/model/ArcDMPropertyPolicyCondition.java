package com.caltavex.ecallcenter.hollydm.history.model;

import com.caltavex.framework.util.StringUtil;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * 页属性是条件的简单策略项目配额
 * 
 */
public class ArcDMPropertyPolicyCondition implements Comparable
{

	private String id;

	private String prefix;

	private String link;

	private String operation;

	private String value;

	private String suffix;

	private String samplePropertyId;

	private int order;

	private ArcDMPolicy policy;

	public ArcDMPropertyPolicyCondition()
	{
	}

	/**
	 * @param link
	 * @param prefix
	 * @param samplePropertyId
	 * @param operation
	 * @param value
	 * @param suffix
	 * @param order
	 */
	public ArcDMPropertyPolicyCondition(String link, String prefix,
			String samplePropertyId, String operation, String value,
			String suffix, int order)
	{
		super();
		this.prefix = StringUtils.trimToEmpty(prefix);
		this.link = StringUtils.trimToEmpty(link);
		this.operation = StringUtils.trimToEmpty(operation);
		this.value = StringUtils.trimToEmpty(value);
		this.suffix = StringUtils.trimToEmpty(suffix);
		this.samplePropertyId = StringUtils.trimToEmpty(samplePropertyId);
		this.order = order;
	}

	/**
	 * @param id
	 * @param link
	 * @param prefix
	 * @param samplePropertyId
	 * @param operation
	 * @param value
	 * @param suffix
	 * @param order
	 */
	public ArcDMPropertyPolicyCondition(String id, String link, String prefix,
			String samplePropertyId, String operation, String value,
			String suffix, int order)
	{
		super();
		this.id = StringUtils.trimToNull(id);
		this.prefix = StringUtils.trimToEmpty(prefix);
		this.link = StringUtils.trimToEmpty(link);
		this.operation = StringUtils.trimToEmpty(operation);
		this.value = StringUtils.trimToEmpty(value);
		this.suffix = StringUtils.trimToEmpty(suffix);
		this.samplePropertyId = StringUtils.trimToEmpty(samplePropertyId);
		this.order = order;
	}

	public int compareTo(Object other)
	{
		ArcDMPropertyPolicyCondition condition = (ArcDMPropertyPolicyCondition) other;
		return order - condition.getOrder();
	}

	/**
	 * 得到条件表达式
	 * 
	 * @return
	 */
	public String getConditionClause()
	{
		StringBuffer condValue = new StringBuffer("");
		// 值中的单引号转义，避免破坏 SQL 字面量
		String escapedValue = StringUtils.replace(value, "'", "''");
		if ("not like".equals(operation) || "like".equals(operation))
		{
			condValue.append(operation).append("'%").append(escapedValue).append("%'");
		}
		else if ("is null".equals(operation) || "is not null".equals(operation))
		{
			condValue.append(operation);
		}
		else
		{
			condValue.append(operation).append("'").append(escapedValue).append("'");
		}
		StringBuffer conditionClause = new StringBuffer().append(
		StringUtil.killNull(link)).append(" ");
		conditionClause.append(StringUtil.killNull(prefix)).append("s.")
				.append(samplePropertyId).append(" ").append(condValue).append(
						StringUtil.killNull(suffix));
		return conditionClause.toString();
	}

	/**
	 * @return the id
	 */
	public String getId()
	{
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(String id)
	{
		this.id = id;
	}

	/**
	 * @return the link
	 */
	public String getLink()
	{
		return link;
	}

	/**
	 * @param link
	 *            the link to set
	 */
	public void setLink(String link)
	{
		this.link = link;
	}

	/**
	 * @return the operation
	 */
	public String getOperation()
	{
		return operation;
	}

	/**
	 * @param operation
	 *            the operation to set
	 */
	public void setOperation(String operation)
	{
		this.operation = operation;
	}

	/**
	 * @return the order
	 */
	public int getOrder()
	{
		return order;
	}

	/**
	 * @param order
	 *            the order to set
	 */
	public void setOrder(int order)
	{
		this.order = order;
	}

	/**
	 * @return the prefix
	 */
	public String getPrefix()
	{
		return prefix;
	}

	/**
	 * @param prefix
	 *            the prefix to set
	 */
	public void setPrefix(String prefix)
	{
		this.prefix = prefix;
	}

	/**
	 * @return the samplePropertyId
	 */
	public String getSamplePropertyId()
	{
		return samplePropertyId;
	}

	/**
	 * @param samplePropertyId
	 *            the samplePropertyId to set
	 */
	public void setSamplePropertyId(String samplePropertyId)
	{
		this.samplePropertyId = samplePropertyId;
	}

	/**
	 * @return the suffix
	 */
	public String getSuffix()
	{
		return suffix;
	}

	/**
	 * @param suffix
	 *            the suffix to set
	 */
	public void setSuffix(String suffix)
	{
		this.suffix = suffix;
	}

	/**
	 * @return the value
	 */
	public String getValue()
	{
		return value;
	}

	/**
	 * @param value
	 *            the value to set
	 */
	public void setValue(String value)
	{
		this.value = value;
	}

	/**
	 * @return the policy
	 */
	public ArcDMPolicy getPolicy()
	{
		return policy;
	}

	/**
	 * @param policy
	 *            the policy to set
	 */
	public void setPolicy(ArcDMPolicy policy)
	{
		this.policy = policy;
	}

	/**
	 * 以id为相等的标准
	 * 
	 * @see java.lang.Object#equals(Object)
	 */
	public boolean equals(Object other)
	{
		if (this == other)
		{
			return true;
		}
		else if (!(other instanceof ArcDMPropertyPolicyCondition))
		{
			return false;
		}
		else
		{
			ArcDMPropertyPolicyCondition condition = (ArcDMPropertyPolicyCondition) other;
			if (condition.getId() == null || this.getId() == null)
			{
				return false;
			}
			else if (!this.getId().equals(condition.getId()))
			{
				return false;
			}
		}

		return true;
	}

	/**
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode()
	{
		return new HashCodeBuilder().append(this.id).toHashCode();
	}
}
