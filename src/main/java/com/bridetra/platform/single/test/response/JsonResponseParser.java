/*
 * Turns a JSON object string into a ResponseModel, keeping every top-level key in extras and
 * lifting errorcode, errormsg and accept_time into the model's fields. Null input gives a
 * CODE_NOT_FOUND model and malformed JSON a CODE_PARSE_ERROR model, each stamped with the current
 * time, so parse never returns null.
 */
package com.bridetra.platform.single.test.response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.bridetra.platform.single.channel.amount.AmountParser;
import com.bridetra.platform.single.channel.amount.AmountResult;

public class JsonResponseParser implements AmountParser {

	@Override
	public AmountResult parse(String jsonString) {
		ResponseModel model = new ResponseModel();
		if(jsonString == null){
			model.setErrorCode(ResponseModel.CODE_NOT_FOUND);
			model.setErrorMessage("测试用例文件找不到哦#'o'#");
			model.setAcceptTime(String.valueOf(System.currentTimeMillis()));
		}else{
			try {
				JSONObject jsonObject = new JSONObject(jsonString);
				model.setErrorCode(ResponseModel.CODE_OK);
				model.setErrorMessage("毫无疑问成功啦^_^Y");
				model.setAcceptTime(String.valueOf(System.currentTimeMillis()));
				Iterator<String> iter = jsonObject.keys();
				while(iter.hasNext()){
					String key = iter.next();
					
					if(model.extras == null){
						model.extras = new HashMap<String, Object>();
					}
					
					// Each cardlist element is parsed again by a recursive call, so every card
					// becomes its own ResponseModel; an element that is not a JSON object yields a
					// CODE_PARSE_ERROR card. The array itself also lands in extras.
					if("cardlist".equals(key)){
						
						JSONArray arr = jsonObject.getJSONArray("cardlist");
						
						for(int i=0;i<arr.length();++i){
							
							if(model.cards == null) {
								model.cards = new ArrayList<ResponseModel>();
							}
							
							if(arr.getString(i) != null) {
								AmountResult tmpResult = parse(arr.getString(i));
								model.cards.add((ResponseModel) tmpResult);
							}
							
						}
						
					}
					
					model.extras.put(key, jsonObject.get(key));
					
					// The three fields keep the defaults above unless the answer has their key.
					if("errorcode".equals(key)){
						// A value that is not an integer throws NumberFormatException, which the
						// JSONException catch below does not handle.
						model.setErrorCode(Integer.parseInt(jsonObject.get("errorcode").toString()));						
					}
					
					if("errormsg".equals(key)){
						model.setErrorMessage(jsonObject.get("errormsg").toString());
					}
					
					if("accept_time".equals(key)){
						model.setAcceptTime(jsonObject.get("accept_time").toString());
					}
				}
			} catch (JSONException e) {
				// If parsing fails partway through, the extras collected so far stay while code,
				// message and time are reset.
				e.printStackTrace();
				model.setErrorCode(ResponseModel.CODE_PARSE_ERROR);
				model.setErrorMessage("JSON解析错误了~.~*");
				model.setAcceptTime(String.valueOf(System.currentTimeMillis()));			
			}
		}
		return model;
	}

	@Override
	public AmountResult getResult() {
		return null;
	}

	@Override
	public void setResult(AmountResult result) {
		
	}

	@Override
	public String serialize(AmountParser parser) {
		return null;
	}

}
