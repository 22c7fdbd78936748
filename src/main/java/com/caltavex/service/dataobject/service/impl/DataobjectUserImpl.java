package com.caltavex.service.dataobject.service.impl;

import com.caltavex.service.dataobject.service.DataobjectUser;

/**
 * DataobjectUser的基类。
 */
public class DataobjectUserImpl implements DataobjectUser {
}
