/*
 * Result model for the simulator: the inherited tag, code, message and time, plus every top-level
 * key of the answer in extras and parsed card answers in cards, both null until JsonResponseParser
 * fills them.
 */
package com.bridetra.platform.single.test.response;

import java.util.List;
import java.util.Map;

import com.bridetra.platform.single.channel.amount.AmountResult;
import com.bridetra.platform.single.net.response.BaseResponse;

public class ResponseModel extends BaseResponse implements AmountResult {
	
	public static final int CODE_OK = 0;
	public static final int CODE_PARSE_ERROR = 0x1111;
	public static final int CODE_NOT_FOUND = 0x1212;
	public static final int CODE_NO_DATA = 0x2222;
		
	public Map<String,Object> extras;
	public List<ResponseModel> cards;
	
	/**
	 * Copies only the four inherited fields; extras and cards are left behind.
	 */
	public void copyTo(BaseResponse response){
		response.setTag(tag);
		response.setErrorCode(errorCode);
		response.setErrorMessage(errorMessage);
		response.setAcceptTime(acceptTime);
	}
	
	@Override
	public void setValue(String key, String value) {
		
	}

	@Override
	public String getValue(String key) {
		return null;
	}

	@Override
	public int getState() {
		return 0;
	}

	@Override
	public void setState(int state) {
		
	}


}
