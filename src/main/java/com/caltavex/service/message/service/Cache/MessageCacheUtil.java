/*
 * Maintains a per-customer message cache in the shared TreeCache obtained from TreeCacheUtil: each
 * customer has a node under MESSAGE_PATH whose data maps message ids to Message objects. The
 * inform methods add or replace an entry for one customer, an array of customers or every customer
 * node, and the abandon methods remove entries in the same ways. Apart from createNode and
 * informOne, which create the node through put, every writer only touches nodes that already
 * exist, so a customer must be registered first to receive updates. Any failure from the cache is
 * rethrown as CacheException.
 */
package com.caltavex.service.message.service.Cache;

import com.caltavex.service.message.model.Message;
import com.caltavex.service.message.model.UserMessage;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jboss.cache.DataNode;
import org.jboss.cache.TreeCache;

/**
 * Message相关的各种缓存方法的封装
 * 
 */
public class MessageCacheUtil {

	/**
	 * Root of the message cache: each customer's node sits at MESSAGE_PATH + "/" + customerno, for
	 * example "/message/1001", and its data map holds message id to Message entries.
	 */
	public static String MESSAGE_PATH = "/message";
	public static String CHANNEL_PATH = "/channel";

	/**
	 * Putting and then removing a placeholder key leaves an empty node at the customer's path.
	 * That node is what the exists checks in informOneWeakly, informMany and the abandon methods
	 * look for, and removing the placeholder keeps it out of getMessages.
	 */
	public static void createNode(String customerno) throws CacheException {
		try {
			TreeCacheUtil.getCache().put(MESSAGE_PATH + "/" + customerno, "_***_", "_***_");
			TreeCacheUtil.getCache().remove(MESSAGE_PATH + "/" + customerno, "_***_");
		} catch (Exception e) {
			throw new CacheException(e);
		}
	}

	/**
	 * 取得某个用户的所有个人消息(注意：这里返回的是缓存结构相关的东西，直接操作有风险!)
	 * */
	public static Map getMessages(String customerno) throws CacheException {
		try {
			String path = MESSAGE_PATH + "/" + customerno;
			TreeCache c = TreeCacheUtil.getCache();
			// A null result means no node exists for this customer, that is, the customer was
			// never registered or was removed.
			DataNode n = c.get(path);
			if (n == null)
				return null;
			return n.getData();
		} catch (Exception e) {
			throw new CacheException(e);
		}
	}

	public static void informOne(String customerno, String messageid, Message message) throws CacheException {
		try {
			// put creates the node if it is missing, so unlike the weak variants this also
			// registers the customer as a side effect.
			TreeCacheUtil.getCache().put(MESSAGE_PATH + "/" + customerno, messageid, message);
		} catch (Exception e) {
			throw new CacheException(e);
		}
	}

	public static void informOneWeakly(String customerno, String messageid, Message message) throws CacheException {
		try {
			String path = MESSAGE_PATH + "/" + customerno;
			TreeCache c = TreeCacheUtil.getCache();
			// Customers without a node are skipped, so the message reaches only caches that
			// createNode or informOne already set up.
			if (c.exists(path))
				c.put(MESSAGE_PATH + "/" + customerno, messageid, message);
		} catch (Exception e) {
			throw new CacheException(e);
		}
	}

	public static void informMany(String[] customernos, String messageid, Message message) {
		try {
			if (customernos == null)
				return;
			TreeCache c = TreeCacheUtil.getCache();
			for (int i = 0; i < customernos.length; i++) {
				String path = MESSAGE_PATH + "/" + customernos[i];
				// Each customer is checked separately, so a missing node is skipped while the rest
				// of the array still receives the message.
				if (c.exists(path))
					c.put(path, messageid, message);
			}
		} catch (Exception e) {
			// informMany declares no throws clause yet throws CacheException, so that type is
			// unchecked and callers of these methods are not forced to catch it.
			throw new CacheException(e);
		}
	}

	/**
	 * 给所有人发消息
	 * */
	public static void informEveryone(String messageid, Message message) {
		try {
			TreeCache c = TreeCacheUtil.getCache();
			// Recipients are the current child nodes of MESSAGE_PATH, so everyone means every
			// customer with a cached node, not every known user.
			Set customernos = c.getChildrenNames(MESSAGE_PATH);
			if (customernos == null)
				return;
			Iterator iter = customernos.iterator();
			while (iter.hasNext()) {
				String path = MESSAGE_PATH + "/" + iter.next();
				c.put(path, messageid, message);
			}
		} catch (Exception e) {
			throw new CacheException(e);
		}
	}

	/**
	 * 只更新缓存中已持有该消息的用户
	 * */
	public static void informEveryoneWeak(String messageid, Message message) {
		try {
			TreeCache c = TreeCacheUtil.getCache();
			Set customernos = c.getChildrenNames(MESSAGE_PATH);
			if (customernos == null)
				return;
			Iterator iter = customernos.iterator();
			while (iter.hasNext()) {
				String path = MESSAGE_PATH + "/" + iter.next();
				if (c.get(path, messageid) != null)
					c.put(path, messageid, message);
			}
		} catch (Exception e) {
			throw new CacheException(e);
		}
	}

	public static void abandonFromOne(String customerno, String messageid) {
		try {
			String path = MESSAGE_PATH + "/" + customerno;
			TreeCache c = TreeCacheUtil.getCache();
			// Only the one key is removed, so the node stays and the customer remains registered
			// for later informs.
			if (c.exists(path))
				c.remove(MESSAGE_PATH + "/" + customerno, messageid);
		} catch (Exception e) {
			throw new CacheException(e);
		}
	}

	public static void abandonFromMany(String[] customernos, String messageid) {
		try {
			if (customernos == null)
				return;
			TreeCache c = TreeCacheUtil.getCache();
			for (int i = 0; i < customernos.length; i++) {
				String path = MESSAGE_PATH + "/" + customernos[i];
				if (c.exists(path)) {
					c.remove(path, messageid);
				}
			}
		} catch (Exception e) {
			throw new CacheException(e);
		}
	}

	public static void abandonFromEveryone(String messageid) {
		try {
			TreeCache c = TreeCacheUtil.getCache();
			Set customernos = c.getChildrenNames(MESSAGE_PATH);
			if (customernos == null)
				return;
			Iterator iter = customernos.iterator();
			while (iter.hasNext()) {
				String path = MESSAGE_PATH + "/" + iter.next();
				// No exists check is needed because each path comes from an existing child of
				// MESSAGE_PATH.
				c.remove(path, messageid);
			}
		} catch (Exception e) {
			throw new CacheException(e);
		}
	}

	/**
	 * 从所有用户的缓存中移除一组消息
	 * */
	public static void abandonFromEveryone(List messages) {
		try {
			if (messages == null)
				return;
			TreeCache c = TreeCacheUtil.getCache();
			Set customernos = c.getChildrenNames(MESSAGE_PATH);
			if (customernos == null)
				return;
			Iterator iter = customernos.iterator();
			while (iter.hasNext()) {
				String path = MESSAGE_PATH + "/" + iter.next();
				Iterator mIter = messages.iterator();
				while (mIter.hasNext()) {
					Object o = mIter.next();
					String messageid = null;
					// Each list element may be a message id, a Message or a UserMessage, and the
					// id is taken from whichever it is. Every id in the list is then removed from
					// every customer node.
					if (o instanceof String)
						messageid = (String) o;
					else if (o instanceof Message)
						messageid = ((Message) o).getMessageid();
					else if (o instanceof UserMessage)
						messageid = ((UserMessage) o).getId().getMessageid();
					c.remove(path, messageid);
				}
			}
		} catch (Exception e) {
			throw new CacheException(e);
		}
	}

	/**
	 * 清除用户缓存（如果用户长时间不用，可以用这个方法进行缓存回收）
	 * */
	public static void removeOne(String customerno) {
		try {
			String path = MESSAGE_PATH + "/" + customerno;
			TreeCache c = TreeCacheUtil.getCache();
			// Removing the whole node means later weak and bulk informs skip this customer until
			// createNode or informOne creates the node again.
			c.remove(path);
		} catch (Exception e) {
			throw new CacheException(e);
		}
	}

	public static boolean exists(String customerno) {
		try {
			String path = MESSAGE_PATH + "/" + customerno;
			TreeCache c = TreeCacheUtil.getCache();
			return c.exists(path);
		} catch (Exception e) {
			throw new CacheException(e);
		}
	}

	public static void removeAll() {
		try {
			TreeCache c = TreeCacheUtil.getCache();
			// Removing the root drops every customer node at once. Afterwards the everyone-methods
			// find no customer nodes and write nothing until nodes are recreated.
			c.remove(MESSAGE_PATH);
		} catch (Exception e) {
			throw new CacheException(e);
		}
	}
}
