package com.caltavex.ecallcenter.hollycc.archive.model;

/**
 *@ 类说明: 归档监听事件
 */
public class ArchiveEvent {
}
