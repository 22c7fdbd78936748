package com.caltavex.service.lightworkflow.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 流程环节（阶段）请求对象。
 * 
 *
 */
public class Action implements Serializable, Comparable {

    /**
     * 序列化版本号。
     */
    private static final long serialVersionUID = 6217723414357020476L;

	/**
	 * These are the values used for accessor. A new action starts as ACCESSOR_ACCREDIT.
	 */
	public static final String ACCESSOR_PUBLIC = "public";
	public static final String ACCESSOR_ACCREDIT = "accredit";
	public static final String ACCESSOR_PRIVATE = "private";

    /**
     * ID。
     */
    private String id;

    /**
     * 名称。
     */
    private String name;

    /**
     * 值。
     */
    private String value;

    /**
     * 业务显示页面。
     */
    private String page;

    /**
     * 目标阶段。
     */
    private String targetStage;

    /**
     * 有效性。
     */
    private String range;

    /**
	 * 是否需要唤起。
	 */
	private String needAwake;

	/**
	 * 索引
	 */
	private String index;

	/**
	 * 访问权限。
	 */
	private String accessor = ACCESSOR_ACCREDIT;

	/**
	 * 步骤显示页面。
	 */
	private String viewPage;

	/** 
	 * 是否是抽象出的动作 
	 */
	private boolean isabstract;

	/**
     * href关联
     */
    private Map href;

	/**
     * 查询条件提供者集合。
     */
    private List queryConditionProviders = new ArrayList();

    /**
     * 监听器提供者集合。
     */
    private List listenerProviders = new ArrayList();

	/**
	 * Like the two provider lists above, this starts empty, so the getter never returns null
	 * unless the setter is given null.
	 */
	private List initProviders = new ArrayList();

    /**
     * 属性集合。
     */
    private Map propertyMap;

	/**
	 * 所属环节对象。
	 */
	private Stage stage;

	/**
	 * 所属流程对象。
	 */
	private Workflow workflow;

	/**
	 * 所属流程配置。
	 */
	private LightWorkflowConfig workflowConfig;

	public LightWorkflowConfig getWorkflowConfig() {
		return workflowConfig;
	}

	public void setWorkflowConfig(LightWorkflowConfig workflowConfig) {
		this.workflowConfig = workflowConfig;
	}

	public Workflow getWorkflow() {
		return workflow;
	}

	public void setWorkflow(Workflow workflow) {
		this.workflow = workflow;
	}

	public Stage getStage() {
		return stage;
	}

	public void setStage(Stage stage) {
		this.stage = stage;
	}

	/**
     * 构建。
     * 
     * @param name
     *            名称
     * @param value
     *            值
     * @param aciton
     *            业务显示页面
     * @param targetStage
     *            目标阶段
     */
    public Action(String name, String value, String aciton, String targetStage) {
        // The third argument is stored as the page. The id, range, accessor and the other fields
        // keep their defaults.
        this.name = name;
        this.value = value;
        this.page = aciton;
        this.targetStage = targetStage;
    }

    /**
     * 构建。
     */
    public Action() {
    }

    /**
     * 获取名称。
     * 
     * @return 名称
     */
    public String getName() {
        return name;
    }

    /**
     * 设置名称。
     * 
     * @param name
     *            要设置的名称
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 获取业务显示页面。
     * 
     * @return 业务显示页面
     */
    public String getPage() {
        return page;
    }

    /**
     * 设置业务显示页面。
     * 
     * @param specPage
     *            要设置的业务显示页面
     */
    public void setPage(String specPage) {
        this.page = specPage;
    }

    /**
     * 获取属性集合。
     * 
     * @return 属性集合
     */
    public Map getPropertyMap() {
        return propertyMap;
    }

    /**
     * 设置属性集合。
     * 
     * @param propertyMap
     *            要设置的属性集合
     */
    public void setPropertyMap(Map propertyMap) {
        this.propertyMap = propertyMap;
    }

    /**
     * 获取目标阶段。
     * 
     * @return 目标阶段
     */
    public String getTargetStage() {
        return targetStage;
    }

    /**
     * 设置目标阶段。
     * 
     * @param targetStage
     *            要设置的目标阶段
     */
    public void setTargetStage(String targetStage) {
        this.targetStage = targetStage;
    }

    /**
     * 获取值。
     * 
     * @return 值
     */
    public String getValue() {
        return value;
    }

    /**
     * 设置值。
     * 
     * @param value
     *            要设置的值
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * 获取属性。
     * 
     * @param key
     *            键
     * 
     * @return 值
     */
    public String getProperty(String key) {
        // Returns null both when the key is absent and when it maps to null. A value that is not a
        // String fails the cast.
        if (propertyMap.get(key) != null) {
			return (String) propertyMap.get(key);
		}
		return null;
	}

    /**
     * 转换成字符串。
     * 
     * @return 转换后的字符串
     */
    public String toString() {
        return new ToStringBuilder(this).append("name", getName()).append("value", getValue()).append("page",
                getPage()).append("targetStage", getTargetStage()).toString();
    }

    /**
     * 判断是否相等。
     * 
     * @param other
     *            另外一个对象
     * 
     * @return 是否相等
     */
    public boolean equals(Object other) {
        if (!(other instanceof Action)) {
			return false;
		}
        Action castOther = (Action) other;
        // Equality uses only name, value, page and target stage. Id, stage, workflow and the
        // provider lists are ignored, so actions on different stages that share these four fields
        // compare equal.
        return new EqualsBuilder()
        	.append(getName(), castOther.getName())
        	.append(getValue(), castOther.getValue())
        	.append(getPage(), castOther.getPage())
        	.append(getTargetStage(), castOther.getTargetStage()).isEquals();
    }

    /**
     * 获取哈希值。
     * 
     * @return 哈希值
     */
    public int hashCode() {
        // Hashes the same four fields that equals compares.
        return new HashCodeBuilder()
        	.append(getName())
        	.append(getValue())
        	.append(getPage())
        	.append(getTargetStage()).toHashCode();
    }

    /**
     * 取得id。
     *
     * @return the id
     */
    public String getId() {
        return id;
    }

    /**
     * 设置id。
     *
     * @param id the id to set
     */
    public void setId(String id) {
        this.id = id;
    }
    /**
     * @return the listenerProviders
     */
    public List getListenerProviders() {
        return listenerProviders;
    }
    /**
     * @param listenerProviders the listenerProviders to set
     */
    public void setListenerProviders(List listenerProviders) {
        this.listenerProviders = listenerProviders;
    }
    /**
     * @return the queryConditionProviders
     */
    public List getQueryConditionProviders() {
        return queryConditionProviders;
    }
    /**
     * @param queryConditionProviders the queryConditionProviders to set
     */
    public void setQueryConditionProviders(List queryConditionProviders) {
        this.queryConditionProviders = queryConditionProviders;
    }
    /**
     * @return the range
     */
    public String getRange() {
        return range;
    }
    /**
     * @param range the range to set
     */
    public void setRange(String range) {
        this.range = range;
    }
	public String getAccessor() {
		return accessor;
	}
	public void setAccessor(String accessor) {
		this.accessor = accessor;
	}
	/**
	 * @return the isabstract
	 */
	public boolean isIsabstract() {
		return isabstract;
	}
	/**
	 * @param isabstract the isabstract to set
	 */
	public void setIsabstract(boolean isabstract) {
		this.isabstract = isabstract;
	}
	
	/**
	 * 按id比较大小。
	 *
	 * @param o
	 *            另外一个对象
	 *
	 * @return 比较结果
	 */
	public int compareTo(Object o) {
		// Orders by id only, with a null id sorting before any non-null id. An argument that is
		// not an Action throws ClassCastException. Because equals ignores id, a zero result here
		// and a true result from equals can disagree, which matters when actions go into sorted
		// sets or maps.
		Action castOther = (Action) o;
		return new CompareToBuilder().append(id, castOther.getId()).toComparison();
	}
	/**
	 * @return the viewPage
	 */
	public String getViewPage() {
		return viewPage;
	}
	/**
	 * @param viewPage the viewPage to set
	 */
	public void setViewPage(String viewPage) {
		this.viewPage = viewPage;
	}

	public List getInitProviders() {
		return initProviders;
	}

	public void setInitProviders(List initProviders) {
		this.initProviders = initProviders;
	}
	/**
	 * @return the index
	 */
	public String getIndex() {
		return index;
	}
	/**
	 * @param index the index to set
	 */
	public void setIndex(String index) {
		this.index = index;
	}

	public String getNeedAwake() {
		return needAwake;
	}
	public void setNeedAwake(String needAwake) {
		this.needAwake = needAwake;
	}
	public Map getHref() {
		return this.href;
	}
	public void setHref(Map href) {
		this.href = href;
	}
    /**
     * 获取href。
     *
     * @param name
     *            名称
     *
     * @return href对象
     */
    public Href getHrefByKey(String name) {
        // Returns null for an unknown name. The href map must already be set, since it is
        // dereferenced directly.
        return (Href) this.getHref().get(name);
    }
}
