package com.caltavex.framework.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A node of a tree: its id, the values it holds by key (e.g. the node's object under its own id)
 * and its child nodes in order.
 */
public class Tree {

	private Object id;
	private final Map values = new HashMap();
	private final List childNodes = new ArrayList();

	public Tree() {
	}

	public Tree(Object id) {
		this.id = id;
	}

	public Object getId() {
		return id;
	}

	public void setId(Object id) {
		this.id = id;
	}

	public Object get(Object key) {
		return values.get(key);
	}

	public void put(Object key, Object value) {
		values.put(key, value);
	}

	public List getChildNodes() {
		return childNodes;
	}

	public void addChild(Tree child) {
		childNodes.add(child);
	}

	/** Every node below this one, each parent before its children. */
	public List getChildNodesDepthFirst() {
		List list = new ArrayList();
		for (int i = 0; i < childNodes.size(); i++) {
			Tree child = (Tree) childNodes.get(i);
			list.add(child);
			list.addAll(child.getChildNodesDepthFirst());
		}
		return list;
	}
}
