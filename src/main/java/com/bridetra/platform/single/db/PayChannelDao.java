/*
 * Declares lookups of PayChannelBean by key, id or default, a UserInfo flag per id, and insertion.
 */
package com.bridetra.platform.single.db;

import com.bridetra.platform.single.bean.PayChannelBean;
import com.bridetra.platform.single.session.UserInfo;

public interface PayChannelDao {
	PayChannelBean queryByKey(String key);
	String getName();
	PayChannelBean getById(int id);
	PayChannelBean getDefault();
	UserInfo getFlag(int id);
	int insert(PayChannelBean bean);
}
