/*
 * Stand-in for China Telecom's EgamePay result listener: the three results that unnamed/PayListener handles.
 */
package cn.egame.terminal.paysdk;

import java.util.Map;

public interface EgamePayListener {

	void paySuccess(Map map);

	void payFailed(Map map, int errorCode);

	void payCancel(Map map);
}
