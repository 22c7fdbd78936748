/*
 * Single-method contract that returns the set of CharactorType instances available to a given
 * user.
 */
package com.caltavex.service.system.security.service;

import com.caltavex.service.system.security.exception.SecurityException;

import java.util.Set;

/**
 * 提供某类授权对象的类型（CharactorType）。
 */
public interface CharactorTypeVisitor {
	Set getCharactorTypes(String userId) throws SecurityException;
}
