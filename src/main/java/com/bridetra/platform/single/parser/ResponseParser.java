/*
 * Converts the JSON text of server responses into typed result objects, one parse method per
 * response shape. Every method builds a JSONObject from the string, copies the errorcode and
 * errormsg fields into a new BaseResponse subclass and, in most methods, reads the payload only
 * when errorcode is 0. The class holds no mutable state, only the log tag, so its methods may be
 * called on any instance, in any order and from several threads. Failures take two forms: most
 * methods let JSONException reach the caller, while some wrap field reads in try/catch and record
 * error code 3000. Even those still throw when the string itself is not valid JSON.
 */
package com.bridetra.platform.single.parser;

import android.util.Log;

import com.bridetra.platform.single.bean.PayChannelBean;
import com.bridetra.platform.single.item.BankBindItem;
import com.bridetra.platform.single.item.CompetitionEventRank;
import com.bridetra.platform.single.item.ExitConfig;
import com.bridetra.platform.single.item.GameItem;
import com.bridetra.platform.single.item.PropItem;
import com.bridetra.platform.single.item.RecommendGameItem;
import com.bridetra.platform.single.item.UserCompetitionInfo;
import com.bridetra.platform.single.item.DKCompetitionAwardItem;
import com.bridetra.platform.single.item.DKCompetitionEventItem;
import com.bridetra.platform.single.item.DKCompetitionItem;
import com.bridetra.platform.single.item.NonchessMyRankItem;
import com.bridetra.platform.single.data.ItemRecord;
import com.bridetra.platform.single.net.response.AcceptedResult;
import com.bridetra.platform.single.net.response.AckResult;
import com.bridetra.platform.single.net.response.AwardResult;
import com.bridetra.platform.single.net.response.BankCardResult;
import com.bridetra.platform.single.net.response.BaseResponse;
import com.bridetra.platform.single.net.response.BasicResult;
import com.bridetra.platform.single.net.response.BindListResult;
import com.bridetra.platform.single.net.response.BindResult;
import com.bridetra.platform.single.net.response.CompetitionRankResult;
import com.bridetra.platform.single.net.response.ItemListResult;
import com.bridetra.platform.single.net.response.LoginCompetitionResult;
import com.bridetra.platform.single.net.response.MainPageResult;
import com.bridetra.platform.single.net.response.MyRanksResult;
import com.bridetra.platform.single.net.response.NicknameResult;
import com.bridetra.platform.single.net.response.OrderResponse;
import com.bridetra.platform.single.net.response.OrderStatusResult;
import com.bridetra.platform.single.net.response.PaymentResult;
import com.bridetra.platform.single.net.response.PhoneNumberResult;
import com.bridetra.platform.single.net.response.PropsResult;
import com.bridetra.platform.single.net.response.RandomCodeResult;
import com.bridetra.platform.single.net.response.RankListResult;
import com.bridetra.platform.single.net.response.RankNewAckResult;
import com.bridetra.platform.single.net.response.RankNewResult;
import com.bridetra.platform.single.net.response.SimpleResult;
import com.bridetra.platform.single.net.response.SmsChannelResult;
import com.bridetra.platform.single.net.response.TimeAckResult;
import com.bridetra.platform.single.net.response.TimeResult;
import com.bridetra.platform.single.net.response.UserInfoResult;
import com.bridetra.platform.single.net.response.UserRankResult;
import com.bridetra.platform.single.net.response.VerifyCodeResult;
import com.bridetra.platform.single.net.response.WrappedResult;
import com.bridetra.platform.single.setting.DKSingleSDKSettings;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ResponseParser {

	/**
	 * Log tag used by the payment, bind and props parsers when they print the raw response at
	 * debug level.
	 */
	public static final String TAG = "JSONParser";

	/**
	 * Reads only errorcode and errormsg; any other keys in the body are ignored. If either key is
	 * absent, JSONException propagates and no result is returned.
	 */
	public BaseResponse parseSimpleResult(String jsonData) throws JSONException {
		BasicResult result = new BasicResult();
		JSONObject jObject = new JSONObject(jsonData);

		int errorCode = jObject.getInt("errorcode");
		String errorMsg = jObject.getString("errormsg");
		result.setErrorCode(errorCode);
		result.setErrorMessage(errorMsg);

		return result;
	}

	/**
	 * Every one of the eight success fields is required. If one is missing, the exception
	 * propagates and the partly filled result is dropped. The overloaded d and e setters are
	 * picked by argument type, String or int.
	 */
	public BaseResponse parseUserInfo(String jsonData) throws JSONException {
		UserInfoResult result = new UserInfoResult();
		JSONObject jObject = new JSONObject(jsonData);

		int errorCode = jObject.getInt("errorcode");
		String errorMsg = jObject.getString("errormsg");
		result.setErrorCode(errorCode);
		result.setErrorMessage(errorMsg);

		// A non-zero code skips all session fields, so the caller gets only the code and the
		// message.
		if (errorCode == 0) {
			result.a(jObject.getString("userid"));
			result.d(jObject.getString("sessionid"));
			result.e(jObject.getString("username"));
			result.f(jObject.getString("nickname"));
			result.d(jObject.getInt("registertype"));
			result.e(jObject.getInt("accounttype"));
			result.g(jObject.getString("binding_mobile"));
			result.setAcceptTime(jObject.getString("accept_time"));
		}

		return result;
	}

	/**
	 * Same reads as parseUserInfo, plus ranking and award fields. Because the reads are
	 * unconditional, a success response must carry award_id, award_txt and award_mobile even when
	 * the user has no award.
	 */
	public BaseResponse parseUserInfoWithAward(String jsonData) throws JSONException {
		UserInfoResult result = new UserInfoResult();
		JSONObject jObject = new JSONObject(jsonData);

		int errorCode = jObject.getInt("errorcode");
		String errorMsg = jObject.getString("errormsg");
		result.setErrorCode(errorCode);
		result.setErrorMessage(errorMsg);

		if (errorCode == 0) {
			result.a(jObject.getString("userid"));
			result.d(jObject.getString("sessionid"));
			result.e(jObject.getString("username"));
			result.f(jObject.getString("nickname"));
			result.d(jObject.getInt("registertype"));
			result.e(jObject.getInt("accounttype"));
			result.g(jObject.getString("binding_mobile"));
			result.setAcceptTime(jObject.getString("accept_time"));
			result.f(jObject.getInt("rank_num"));
			result.g(jObject.getInt("bests"));
			
			int awardId = jObject.getInt("award_id");
			String awardTxt = jObject.getString("award_txt");
			String awardMobile = jObject.getString("award_mobile");
			result.a(jObject.getInt("flag_user_award"));
			// The award is built through the three-argument constructor, whereas parseAwardInfo
			// fills the same item type through setters.
			result.a(new DKCompetitionAwardItem(awardId, awardTxt, awardMobile));
		}

		return result;
	}
	
	/**
	 * On success the phonenumber key is required; on failure it is never read.
	 */
	public BaseResponse parsePhoneNumber(String jsonData) throws JSONException {
		PhoneNumberResult result = new PhoneNumberResult();
		JSONObject jObject = new JSONObject(jsonData);

		int errorCode = jObject.getInt("errorcode");
		String errorMsg = jObject.getString("errormsg");
		result.setErrorCode(errorCode);
		result.setErrorMessage(errorMsg);

		if (errorCode == 0) {
			result.a(jObject.getString("phonenumber"));
		}

		return result;
	}

	/**
	 * Same gate as the other parsers: randomcode is read only when errorcode is 0.
	 */
	public BaseResponse parseRandomCode(String jsonData) throws JSONException {
		RandomCodeResult result = new RandomCodeResult();
		JSONObject jObject = new JSONObject(jsonData);

		int errorCode = jObject.getInt("errorcode");
		String errorMsg = jObject.getString("errormsg");
		result.setErrorCode(errorCode);
		result.setErrorMessage(errorMsg);

		if (errorCode == 0) {
			result.a(jObject.getString("randomcode"));
		}

		return result;
	}

	/**
	 * Reads rank_new as an int. parseRankNewResult reads the same key, but into a RankNewResult.
	 */
	public BaseResponse parseRankNewAck(String jsonData) throws JSONException {
		RankNewAckResult result = new RankNewAckResult();
		JSONObject jObject = new JSONObject(jsonData);

		int errorCode = jObject.getInt("errorcode");
		String errorMsg = jObject.getString("errormsg");
		result.setErrorCode(errorCode);
		result.setErrorMessage(errorMsg);

		if (errorCode == 0) {
			result.a(jObject.getInt("rank_new"));
		}

		return result;
	}

	/**
	 * Identical field handling to parseRankNewAck; only the result class differs.
	 */
	public BaseResponse parseRankNewResult(String jsonData) throws JSONException {
		RankNewResult result = new RankNewResult();
		JSONObject jObject = new JSONObject(jsonData);

		int errorCode = jObject.getInt("errorcode");
		String errorMsg = jObject.getString("errormsg");
		result.setErrorCode(errorCode);
		result.setErrorMessage(errorMsg);

		if (errorCode == 0) {
			result.a(jObject.getInt("rank_new"));
		}

		return result;
	}

	/**
	 * Success responses must carry accept_time; otherwise only the code and message are kept.
	 */
	public BaseResponse parseTimedAck(String jsonData) throws JSONException {
		TimeAckResult result = new TimeAckResult();
		JSONObject jObject = new JSONObject(jsonData);

		int errorCode = jObject.getInt("errorcode");
		String errorMsg = jObject.getString("errormsg");
		result.setErrorCode(errorCode);
		result.setErrorMessage(errorMsg);

		if (errorCode == 0) {
			result.setAcceptTime(jObject.getString("accept_time"));
		}

		return result;
	}

	/**
	 * Copies the nicknames array in server order. An empty array yields an empty list, not null,
	 * while a missing array throws.
	 */
	public BaseResponse parseNicknames(String jsonData) throws JSONException {
		NicknameResult result = new NicknameResult();
		JSONObject jObject = new JSONObject(jsonData);

		int errorCode = jObject.getInt("errorcode");
		String errorMsg = jObject.getString("errormsg");
		result.setErrorCode(errorCode);
		result.setErrorMessage(errorMsg);

		if (errorCode == 0) {
			JSONArray jsonArray = jObject.getJSONArray("nicknames");

			int nLength = jsonArray.length();
			ArrayList<String> nicknames = new ArrayList<String>();
			for (int i = 0; i < nLength; i ++) {
				nicknames.add(jsonArray.getString(i));
			}
			result.a(nicknames);
			result.setAcceptTime(jObject.getString("accept_time"));
		}

		return result;
	}

	/**
	 * All three values are read before any is stored, so a missing key throws before the result is
	 * touched.
	 */
	public BaseResponse parseVerifyCodeResult(String jsonData) throws JSONException {
		VerifyCodeResult result = new VerifyCodeResult();
		JSONObject jObject = new JSONObject(jsonData);

		int errorCode = jObject.getInt("errorcode");
		String errorMsg = jObject.getString("errormsg");
		result.setErrorCode(errorCode);
		result.setErrorMessage(errorMsg);

		if (errorCode == 0) {
			String acceptTime = jObject.getString("accept_time");
			String verifyCode = jObject.getString("verifycode");
			String phoneNumber = jObject.getString("phonenumber");

			result.setAcceptTime(acceptTime);
			result.a(verifyCode);
			result.d(phoneNumber);
		}

		return result;
	}

	/**
	 * Same shape as parseTimedAck and parseAcceptedSimple; only the result class differs.
	 */
	public BaseResponse parseAckResult(String jsonData) throws JSONException {
		AckResult result = new AckResult();
		JSONObject jObject = new JSONObject(jsonData);

		int errorCode = jObject.getInt("errorcode");
		String errorMsg = jObject.getString("errormsg");
		result.setErrorCode(errorCode);
		result.setErrorMessage(errorMsg);

		if (errorCode == 0) {
			result.setAcceptTime(jObject.getString("accept_time"));
		}

		return result;
	}

	/**
	 * Each rank element must hold all four keys. best_val is read as a string, so the value is
	 * kept as text rather than as a number.
	 */
	public BaseResponse parseCompetitionRanks(String jsonData) throws JSONException {
		CompetitionRankResult result = new CompetitionRankResult();
		JSONObject jObject = new JSONObject(jsonData);

		int errorCode = jObject.getInt("errorcode");
		String errorMsg = jObject.getString("errormsg");
		result.setErrorCode(errorCode);
		result.setErrorMessage(errorMsg);

		if (errorCode == 0) {
			result.setAcceptTime(jObject.getString("accept_time"));
			
			String competitionTitle = jObject.getString("competition_title");
			String eventTitle = jObject.getString("competition_event_title");
			result.a(competitionTitle);
			result.d(eventTitle);
			
			// An empty ranks array gives an empty list, and both titles are still stored.
			JSONArray jsonArray = jObject.getJSONArray("ranks");
			int length = jsonArray.length();

			ArrayList<NonchessMyRankItem> ranks = new ArrayList<NonchessMyRankItem>();
			for (int i = 0; i < length; i ++) {
				JSONObject rankObject = jsonArray.getJSONObject(i);
				int rankNum = rankObject.getInt("rank_num");
				String userId = rankObject.getString("userid");
				String nickname = rankObject.getString("nickname");
				String bestVal = rankObject.getString("best_val");

				NonchessMyRankItem rankItem = new NonchessMyRankItem(rankNum, userId, nickname, bestVal);
				ranks.add(rankItem);
			}
			result.a(ranks);
		}

		return result;
	}

	/**
	 * Success responses store only accept_time.
	 */
	public BaseResponse parseAcceptedSimple(String jsonData) throws JSONException {
		SimpleResult result = new SimpleResult();
		JSONObject jObject = new JSONObject(jsonData);

		int errorCode = jObject.getInt("errorcode");
		String errorMsg = jObject.getString("errormsg");
		result.setErrorCode(errorCode);
		result.setErrorMessage(errorMsg);

		if (errorCode == 0) {
			result.setAcceptTime(jObject.getString("accept_time"));
		}

		return result;
	}

	/**
	 * Unlike parseUserInfoWithAward, the award item is built empty and filled through setters. The
	 * flag_user_award key is not read here.
	 */
	public BaseResponse parseAwardInfo(String jsonData) throws JSONException {
		AwardResult result = new AwardResult();
		JSONObject jObject = new JSONObject(jsonData);

		int errorCode = jObject.getInt("errorcode");
		String errorMsg = jObject.getString("errormsg");
		result.setErrorCode(errorCode);
		result.setErrorMessage(errorMsg);

		if (errorCode == 0) {
			result.setAcceptTime(jObject.getString("accept_time"));
			int awardId = jObject.getInt("award_id");
			String awardTxt = jObject.getString("award_txt");
			String awardMobile = jObject.getString("award_mobile");
			
			DKCompetitionAwardItem awardItem = new DKCompetitionAwardItem();
			awardItem.setAwardId(awardId);
			awardItem.setAwardContent(awardTxt);
			awardItem.setAwardMobile(awardMobile);
			
			result.a(awardItem);
		}

		return result;
	}

	/**
	 * Each myranks element needs six keys. The list keeps server order, and an empty array gives
	 * an empty list.
	 */
	public BaseResponse parseMyRanks(String jsonData) throws JSONException {
		MyRanksResult result = new MyRanksResult();
		JSONObject jObject = new JSONObject(jsonData);

		int errorCode = jObject.getInt("errorcode");
		String errorMsg = jObject.getString("errormsg");
		result.setErrorCode(errorCode);
		result.setErrorMessage(errorMsg);

		if (errorCode == 0) {
			result.setAcceptTime(jObject.getString("accept_time"));

			JSONArray jsonArray = jObject.getJSONArray("myranks");
			int length = jsonArray.length();

			ArrayList<CompetitionEventRank> ranks = new ArrayList<CompetitionEventRank>();
			for (int i = 0; i < length; i ++) {
				JSONObject rankObject = jsonArray.getJSONObject(i);
				String eventId = rankObject.getString("competition_event_id");
				String eventTitle = rankObject.getString("competition_event_title");
				String eventDate = rankObject.getString("event_date");
				int rankNum = rankObject.getInt("rank_num");
				String bestVal = rankObject.getString("best_val");
				int flagUserAward = rankObject.getInt("flag_user_award");

				CompetitionEventRank rankItem = new CompetitionEventRank(eventId, 
						eventTitle, eventDate, rankNum, bestVal, flagUserAward);
				ranks.add(rankItem);
			}
			result.a(ranks);
		}

		return result;
	}

	/**
	 * Same element format as parseCompetitionRanks, but without the two title fields.
	 */
	public BaseResponse parseRankList(String jsonData) throws JSONException {
		RankListResult result = new RankListResult();
		JSONObject jObject = new JSONObject(jsonData);

		int errorCode = jObject.getInt("errorcode");
		String errorMsg = jObject.getString("errormsg");
		result.setErrorCode(errorCode);
		result.setErrorMessage(errorMsg);

		if (errorCode == 0) {
			result.setAcceptTime(jObject.getString("accept_time"));

			JSONArray jsonArray = jObject.getJSONArray("ranks");
			int length = jsonArray.length();

			ArrayList<NonchessMyRankItem> ranks = new ArrayList<NonchessMyRankItem>();
			for (int i = 0; i < length; i ++) {
				JSONObject rankObject = jsonArray.getJSONObject(i);
				int rankNum = rankObject.getInt("rank_num");
				String userId = rankObject.getString("userid");
				String nickname = rankObject.getString("nickname");
				String bestVal = rankObject.getString("best_val");

				NonchessMyRankItem rankItem = new NonchessMyRankItem(rankNum, userId, nickname, bestVal);
				ranks.add(rankItem);
			}
			result.a(ranks);
		}

		return result;
	}

	/**
	 * A rank_user_index of -1 means the ranks key is never read and need not be present. The
	 * result then gets an empty list rather than null, so callers can iterate it without a check.
	 */
	public BaseResponse parseUserRank(String jsonData) throws JSONException {
		UserRankResult result = new UserRankResult();
		JSONObject jObject = new JSONObject(jsonData);

		int errorCode = jObject.getInt("errorcode");
		String errorMsg = jObject.getString("errormsg");
		result.setErrorCode(errorCode);
		result.setErrorMessage(errorMsg);

		if (errorCode == 0) {
			result.setAcceptTime(jObject.getString("accept_time"));

			// The index is stored before the list. With rank_user_index 4 and a three-element
			// ranks array, the result holds 4 and three items.
			int rank_user_index = jObject.getInt("rank_user_index");
			result.a(rank_user_index);

			// i've a rank.
			ArrayList<NonchessMyRankItem> ranks = new ArrayList<NonchessMyRankItem>();
			if (-1 != rank_user_index) {
				JSONArray jsonArray = jObject.getJSONArray("ranks");
				int length = jsonArray.length();

				for (int i = 0; i < length; i ++) {
					JSONObject rankObject = jsonArray.getJSONObject(i);
					int rankNum = rankObject.getInt("rank_num");
					String userId = rankObject.getString("userid");
					String nickname = rankObject.getString("nickname");
					String bestVal = rankObject.getString("best_val");

					NonchessMyRankItem rankItem = new NonchessMyRankItem(rankNum, userId, nickname, bestVal);
					ranks.add(rankItem);
				}
			}

			result.a(ranks);
		}

		return result;
	}

	/**
	 * Unlike most parsers here, the error code and message are stored at the end, after the
	 * payload. A field missing from a success response throws before either is set.
	 */
	public BaseResponse parseLoginCompetition(String jsonData) throws JSONException {
		JSONObject jObject = new JSONObject(jsonData);
		LoginCompetitionResult result = new LoginCompetitionResult();

		UserCompetitionInfo userInfo = new UserCompetitionInfo();
		
		int errorCode = jObject.getInt("errorcode");
		String errorMsg = jObject.getString("errormsg");
		if (errorCode == 0) {
			String acceptTime = jObject.getString("accept_time");
			String userId = jObject.getString("userid");
			String sessionId = jObject.getString("sessionid");
			String userName = jObject.getString("username");
			String nickName = jObject.getString("nickname");
			int registerType = jObject.getInt("registertype");
			int accountType = jObject.getInt("accounttype");
			String bindingMobile = jObject.getString("binding_mobile");
			// The seven session fields are bundled into one PayChannelBean, in constructor order.
			PayChannelBean payParam = new PayChannelBean(
					userId, sessionId, userName, nickName, registerType, accountType, bindingMobile);
			userInfo.a(payParam);

			// An empty competition_id skips every competition key. The item is still attached,
			// holding only that empty ID and no type or status.
			String competitionId = jObject.getString("competition_id");
			DKCompetitionItem competitionItem = new DKCompetitionItem();
			competitionItem.setCompetitionID(competitionId);
			if (!"".equals(competitionId)) {
				int competitionType = jObject.getInt("competition_type");
				competitionItem.setCompetitionType(competitionType);
				
				// Only competition type 1 carries rank, best-score and award fields. Other types
				// never read them, so the server may omit them.
				if (1 == competitionType) {
					int rankNum = jObject.getInt("rank_num");
					int bests = jObject.getInt("bests");
					userInfo.a(rankNum);
					userInfo.b(bests);

					int awardId = jObject.getInt("award_id");
					String awardTxt = jObject.getString("award_txt");
					String awardMobile = jObject.getString("award_mobile");
					userInfo.c(jObject.getInt("flag_user_award"));
					userInfo.a(new DKCompetitionAwardItem(awardId, awardTxt,
							awardMobile));
				}
				
				// The status is read for every non-empty competition_id, whatever the type.
				int competitionStatus = jObject.getInt("competition_status");
				competitionItem.setCompetitionStatus(competitionStatus);
				
				// the competition details are only read for statuses 1, 2 and 3
				if (competitionStatus == 1
						|| competitionStatus == 2
						|| competitionStatus == 3) {
					String title = jObject.getString("competition_title");
					String subTitle = jObject.getString("competition_subtitle");
					String desc = jObject.getString("competition_desc");
					String imgUrl = jObject.getString("competition_img_url");
					String rules = jObject.getString("competition_rules");
					String award = jObject.getString("competition_award");
					String bestsDesc = jObject.getString("competition_bests_desc");
					String awardTitle = jObject.getString("competition_award_title");
					competitionItem.setCompetitionTitle(title);
					competitionItem.setCompetitionSubTitle(subTitle);
					competitionItem.setCompetitionContent(desc);
					competitionItem.setCompetitionImgUrl(imgUrl);
					competitionItem.setCompetitionRules(rules);
					competitionItem.setCompetitionAward(award);
					competitionItem.setCompetitionBestsDesc(bestsDesc);
					competitionItem.setCompetitionAwardTitle(awardTitle);

					// Each event is parsed by the DKCompetitionEventItem constructor from its raw
					// object. A failure there propagates out of this method.
					JSONArray jsonArray = jObject.getJSONArray("competition_events");
					ArrayList<DKCompetitionEventItem> eventList = new ArrayList<DKCompetitionEventItem>() ;
					int eventNum = jsonArray.length();
					for (int j = 0; j < eventNum; j++) {
						JSONObject eventObject = jsonArray.getJSONObject(j);
						DKCompetitionEventItem eventItem = new DKCompetitionEventItem(eventObject);
						eventList.add(eventItem);
					}
					competitionItem.setEventList(eventList);
					
					// ranking_rule is required only in the status 1, 2 or 3 branch.
					int rankingRule = jObject.getInt("ranking_rule");
					userInfo.d(rankingRule);
				}
			}	
			
			// The competition item is attached even when competition_id was empty, so callers
			// receive it in every success case.
			userInfo.a(competitionItem);
			result.a(userInfo);
			result.setAcceptTime(acceptTime);
		}

		// Reached only if no read threw. On a non-zero code the result carries no user info or
		// accept time.
		result.setErrorCode(errorCode);
		result.setErrorMessage(errorMsg);
		return result;
	}

	/**
	 * Same handling as parseAckResult, but it returns a TimeResult.
	 */
	public BaseResponse parseAcceptedAck(String jsonData) throws JSONException {
		TimeResult result = new TimeResult();
		JSONObject jObject = new JSONObject(jsonData);

		int errorCode = jObject.getInt("errorcode");
		String errorMsg = jObject.getString("errormsg");
		result.setErrorCode(errorCode);
		result.setErrorMessage(errorMsg);

		if (errorCode == 0) {
			result.setAcceptTime(jObject.getString("accept_time"));
		}

		return result;
	}

	/**
	 * The JSONObject is built outside the try, so text that is not valid JSON still throws.
	 * Missing keys are caught instead and become error code 3000.
	 */
	public BaseResponse parseAcceptedResult(String jsonData) throws JSONException {
		JSONObject jObject = new JSONObject(jsonData);
		AcceptedResult result = new AcceptedResult();

		try {
			int errorCode = jObject.getInt("errorcode");
			String errorMsg = jObject.getString("errormsg");

			result.setErrorCode(errorCode);
			result.setErrorMessage(errorMsg);
			if (errorCode == 0) {
				String acceptTime = jObject.getString("accept_time");
				result.setAcceptTime(acceptTime);
			}
		} catch (Exception e) {
			// Which fields survive depends on where the throw happened. If errormsg is missing,
			// the message is never set. If accept_time is missing on success, the message is kept
			// and the code 0 is replaced by 3000.
			result.setErrorCode(3000);

			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Builds an ExitConfig from two parts: the main_page_data game list and the exit_page_data
	 * object. The recommended-game object is read only when the check below yields 1.
	 */
	public BaseResponse parseMainPage(String jsonData) throws JSONException {
		JSONObject jObject = new JSONObject(jsonData);
		MainPageResult response = new MainPageResult();
		ExitConfig exitConfig = new ExitConfig();

		try {
			int errorCode = jObject.getInt("errorcode");
			String errorMsg = jObject.getString("errormsg");

			response.setErrorCode(errorCode);
			response.setErrorMessage(errorMsg);
			if (errorCode == 0) {
				String acceptTime = jObject.getString("accept_time");
				response.setAcceptTime(acceptTime);

				ArrayList<GameItem> mainGameArray = new ArrayList<GameItem>();
				JSONArray mainPageData = jObject.getJSONArray("main_page_data");
				int mainPageLength = mainPageData.length();
				// Each game element needs all eight keys. vercode is the only one read as an int.
				for (int i = 0; i < mainPageLength; i++) {
					GameItem gameItem = new GameItem();
					JSONObject item = mainPageData.getJSONObject(i);
					gameItem.a(item.getString("game_id"));
					gameItem.b(item.getString("game_name"));
					gameItem.c(item.getString("game_icon_url"));
					gameItem.d(item.getString("game_download_url"));
					gameItem.e(item.getString("apk_name"));
					gameItem.f(item.getString("apk_size"));
					gameItem.g(item.getString("packagename"));
					gameItem.a(item.getInt("vercode"));
					mainGameArray.add(gameItem);
				}

				exitConfig.a(mainGameArray);
				exitConfig.b(jObject
						.getInt("flag_show_exit_data"));

				JSONObject exitData = jObject
						.getJSONObject("exit_page_data");
				exitConfig.a(exitData
						.getInt("flag_point_recommend"));
				exitConfig.a(exitData.getString("more_game_url"));

				// A value of 1 makes games_point_recommend required. Any other value stores no
				// recommendation.
				if (1 == exitConfig.a()) {
					JSONObject data = exitData
							.getJSONObject("games_point_recommend");

					RecommendGameItem recommendGame = new RecommendGameItem();
					recommendGame
							.a(data.getString("game_id"));
					recommendGame
							.b(data.getString("game_title"));
					recommendGame
							.c(data.getString("game_content"));
					recommendGame
							.d(data.getString("game_img_url"));
					recommendGame
							.e(data.getString("game_download_url"));
					recommendGame
							.a(data.getInt("style_index"));
					recommendGame.f(data.getString("apk_name"));
					recommendGame.g(data.getString("apk_size"));
					recommendGame.h(data.getString("packagename"));
					recommendGame.b(data.getInt("vercode"));
					exitConfig.a(recommendGame);
				} else {
					// The cast selects the RecommendGameItem overload of a. A bare null would not
					// compile here, because ExitConfig has several overloads of a that take
					// reference types.
					exitConfig.a((RecommendGameItem) null);
				}

				// The config is attached only after every read has succeeded, so a failure leaves
				// the response without one.
				response.a(exitConfig);
			}
		} catch (Exception e) {
			// The code and message may already be set by this point. Only the code is replaced, so
			// a caught failure keeps the server's errormsg if it was read.
			response.setErrorCode(3000);

			e.printStackTrace();
		}

		return response;
	}

	/**
	 * Returns an OrderStatusResult but reads only accept_time. Because the code and message are
	 * stored after the payload, a missing accept_time on success leaves code 3000 and no message.
	 */
	public BaseResponse parseAcceptTime(String jsonData) throws JSONException {
		JSONObject jObject = new JSONObject(jsonData);
		OrderStatusResult response = new OrderStatusResult();

		try {
			int errorCode = jObject.getInt("errorcode");
			String errorMsg = jObject.getString("errormsg");

			if (errorCode == 0) {
				String acceptTime = jObject.getString("accept_time");

				response.setAcceptTime(acceptTime);
			}
			response.setErrorCode(errorCode);
			response.setErrorMessage(errorMsg);
		} catch (Exception e) {
			response.setErrorCode(3000);

			e.printStackTrace();
		}

		return response;
	}
	
	/**
	 * tag is parsed outside the try. A missing tag throws JSONException, and a non-numeric tag
	 * throws NumberFormatException, neither of which is caught here.
	 */
	public BaseResponse parseOrderBrief(String jsonData) throws JSONException {
		JSONObject jObject = new JSONObject(jsonData);

		OrderResponse response = new OrderResponse();

		// The tag is read with getString and then Integer.parseInt. A tag sent as "7" or as the
		// number 7 both yield 7.
		int tag = Integer.parseInt(jObject.getString("tag"));
		response.setTag(tag);
		try {
			int errorCode = jObject.getInt("errorcode");
			String errorMsg = jObject.getString("errormsg");

			response.setErrorCode(errorCode);
			response.setErrorMessage(errorMsg);
			if (errorCode == 0) {
				String acceptTime = jObject
						.getString("accept_time");
				int orderStatus = jObject
						.getInt("orderstatus");
				String orderId = jObject.getString("orderid");
				response.setAcceptTime(acceptTime);
				response.a(orderId);
				response.a(orderStatus);
			}
		} catch (Exception e) {
			// A caught failure sets error code 3000 and stores order status 2, overwriting any
			// status already read.
			response.setErrorCode(3000);
			response.a(2);
			e.printStackTrace();
		}

		return response;
	}

	/**
	 * Same as parseOrderBrief, plus an optional order price.
	 */
	public BaseResponse parseOrderDetail(String jsonData) throws JSONException {
		JSONObject jObject = new JSONObject(jsonData);

		OrderResponse response = new OrderResponse();

		int tag = Integer.parseInt(jObject.getString("tag"));
		response.setTag(tag);
		try {
			int errorCode = jObject.getInt("errorcode");
			String errorMsg = jObject.getString("errormsg");

			response.setErrorCode(errorCode);
			response.setErrorMessage(errorMsg);
			if (errorCode == 0) {
				String acceptTime = jObject
						.getString("accept_time");
				int orderStatus = jObject
						.getInt("orderstatus");
				String orderId = jObject.getString("orderid");

				response.setAcceptTime(acceptTime);
				response.a(orderId);
				response.a(orderStatus);
				
				// orderprice is read only when present, so responses without it still succeed. An
				// orderprice of any non-integer value does throw and is turned into code 3000.
				if (jObject.has("orderprice")) {
					int orderPrice = jObject.getInt("orderprice");
					response.d(orderPrice);
				}
			}
		} catch (Exception e) {
			response.setErrorCode(3000);
			response.a(2);
			e.printStackTrace();
		}

		return response;
	}

	/**
	 * The tag is handled as in parseOrderBrief. Code and message are stored after the payload, so
	 * a missing orderstatus on success gives code 3000 and status 2 with no message.
	 */
	public BaseResponse parseOrderStatus(String jsonData) throws JSONException {
		JSONObject jObject = new JSONObject(jsonData);

		OrderStatusResult response = new OrderStatusResult();

		int tag = Integer.parseInt(jObject.getString("tag"));
		response.setTag(tag);
		try {
			int errorCode = jObject.getInt("errorcode");
			String errorMsg = jObject.getString("errormsg");

			if (errorCode == 0) {
				String acceptTime = jObject.getString("accept_time");
				int orderStatus = jObject.getInt("orderstatus");

				response.setAcceptTime(acceptTime);
				response.a(orderStatus);
			}
			response.setErrorCode(errorCode);
			response.setErrorMessage(errorMsg);
		} catch (Exception e) {
			response.setErrorCode(3000);
			response.a(2);

			e.printStackTrace();
		}

		return response;
	}

	/**
	 * Keeps only the text from the first opening brace to the last closing brace. For example,
	 * cb({"errorcode":0,"errormsg":"ok"}); becomes {"errorcode":0,"errormsg":"ok"}.
	 */
	public BaseResponse parseWrappedJson(String jsonData) throws JSONException {
		int start = jsonData.indexOf("{");
		int end = jsonData.lastIndexOf("}");
		// With no opening brace, start is -1 and substring throws StringIndexOutOfBoundsException.
		// With an opening brace at index 0 and no closing brace, the empty string fails as JSON.
		jsonData = jsonData.substring(start, end + 1);
		JSONObject jObject = new JSONObject(jsonData);

		// The whole parsed object is handed to WrappedResult, so callers can read any key
		// themselves. Only errorcode and errormsg are pulled out here.
		WrappedResult result = new WrappedResult(jObject);
		int errorCode = jObject.getInt("errorcode");
		String errorMsg = jObject.getString("errormsg");
		result.setErrorCode(errorCode);
		result.setErrorMessage(errorMsg);

		return result;
	}

	/**
	 * Any exception, including a non-numeric itemcount, is only printed. No code 3000 is set, so
	 * the response keeps whatever was stored before the throw.
	 */
	public BaseResponse parseItemList(String jsonData) throws JSONException {
		ItemListResult response = new ItemListResult();
		JSONObject jObject = new JSONObject(jsonData);

		try {
			int errorCode = jObject.getInt("errorcode");
			String errorMsg = jObject.getString("errormsg");

			response.setErrorCode(errorCode);
			response.setErrorMessage(errorMsg);
			if (errorCode == 0) {
				String acceptTime = jObject
						.getString("accept_time");
				// itemcount arrives as a string and is kept as a string. It is converted only to
				// decide whether the items array must be read.
				String itemCount = jObject.getString("itemcount");

				response.setAcceptTime(acceptTime);
				response.a(itemCount);

				// A count of 0 or less means items is never read. A positive count makes items
				// required, but the loop follows the array length: itemcount "3" with two elements
				// gives two records.
				if (Integer.parseInt(itemCount) > 0) {
					JSONArray items = jObject.getJSONArray("items");

					for (int i = 0; i < items.length(); i++) {
						JSONObject item = items.getJSONObject(i);
						ItemRecord newItem = new ItemRecord(item);
						if (null != newItem)
							response.a(newItem);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return response;
	}

	/**
	 * Does not gate on errorcode, so accept_time and paymentresult must be present even in error
	 * responses, or JSONException propagates.
	 */
	public BaseResponse parsePaymentStatus(String jsonData) throws JSONException {
		JSONObject jObject = new JSONObject(jsonData);

		PaymentResult result = new PaymentResult();

		// The full response is written to the debug log before any field is read.
		Log.d(TAG, jObject.toString());

		int errorCode = jObject.getInt("errorcode");
		String errorMsg = jObject.getString("errormsg");
		result.setErrorCode(errorCode);
		result.setErrorMessage(errorMsg);
		result.setAcceptTime(jObject.getString("accept_time"));
		result.d(jObject.getString("paymentresult"));

		return result;
	}

	/**
	 * As in parsePaymentStatus, accept_time and bindid are required whatever the error code.
	 */
	public BaseResponse parseBindResult(String jsonData) throws JSONException {
		JSONObject jObject = new JSONObject(jsonData);
		BindResult result = new BindResult();

		Log.d(TAG, jObject.toString());

		int errorCode = jObject.getInt("errorcode");
		String errorMsg = jObject.getString("errormsg");
		result.setErrorCode(errorCode);
		result.setErrorMessage(errorMsg);
		result.setAcceptTime(jObject.getString("accept_time"));
		result.a(jObject.getString("bindid"));

		return result;
	}

	/**
	 * The four card fields are all read as strings, isvalid included, and are required even when
	 * errorcode is non-zero.
	 */
	public BaseResponse parseBankCard(String jsonData) throws JSONException {
		JSONObject jObject = new JSONObject(jsonData);
		BankCardResult result = new BankCardResult();

		Log.d(TAG, jObject.toString());

		int errorCode = jObject.getInt("errorcode");
		String errorMsg = jObject.getString("errormsg");
		result.setErrorCode(errorCode);
		result.setErrorMessage(errorMsg);
		result.setAcceptTime(jObject.getString("accept_time"));
		result.f(jObject.getString("bankname"));
		result.d(jObject
				.getString("cardnumber"));
		result.e(jObject.getString("cardtype"));
		result.a(jObject.getString("isvalid"));

		return result;
	}

	/**
	 * Only accept_time is required beyond the code and message. bindlist is optional, and when it
	 * is absent the result never receives a list.
	 */
	public BaseResponse parseBindList(String jsonData) throws JSONException {
		JSONObject jObject = new JSONObject(jsonData);
		BindListResult result = new BindListResult();

		Log.d(TAG, jObject.toString());
		int errorCode = jObject.getInt("errorcode");
		String errorMsg = jObject.getString("errormsg");
		result.setErrorCode(errorCode);
		result.setErrorMessage(errorMsg);
		result.setAcceptTime(jObject.getString("accept_time"));

		if (jObject.has("bindlist")) {
			JSONArray jBindList = jObject
					.getJSONArray("bindlist");
			List<BankBindItem> bindList = new ArrayList<BankBindItem>();

			for (int i = 0; i < jBindList.length(); i++) {
				// Inside each element the keys are camelCase, such as bindId and cardLast, unlike
				// the lowercase keys at the top level. All five are required.
				JSONObject bindItem = jBindList.getJSONObject(i);
				BankBindItem newItem = new BankBindItem();

				String bindId = bindItem.getString("bindId");
				newItem.a(bindId);

				String cardLast = bindItem.getString("cardLast");
				newItem.c(cardLast);

				String cardName = bindItem.getString("cardName");
				newItem.b(cardName);

				String payType = bindItem.getString("payType");
				newItem.d(payType);

				// cardType is the only element field read as an int. A non-numeric value throws
				// for the whole response.
				int type = bindItem.getInt("cardType");
				newItem.a(type);

				bindList.add(newItem);
			}

			result.a(bindList);
		}

		return result;
	}

	/**
	 * Beyond the code, the message and accept_time, every field is optional and guarded by has().
	 * Absent keys simply leave the result's defaults in place.
	 */
	public BaseResponse parsePaymentVerify(String jsonData) throws JSONException {
		JSONObject jObject = new JSONObject(jsonData);
		PaymentResult result = new PaymentResult();

		Log.d(TAG, jObject.toString());

		int errorCode = jObject.getInt("errorcode");
		String errorMsg = jObject.getString("errormsg");
		result.setErrorCode(errorCode);
		result.setErrorMessage(errorMsg);

		result.setAcceptTime(jObject.getString("accept_time"));
		if (jObject.has("isneedverifycode")) {
			boolean needVerify = jObject.getBoolean("isneedverifycode");
			result.a(needVerify);
		}

		if (jObject.has("verifycode"))
			result.a(jObject.getString("verifycode"));

		if (jObject.has("paymentresult")) {
			result.d(jObject.getString("paymentresult"));
		}
		if (jObject.has("orderid")) {
			result.e(jObject.getString("orderid"));
		}
		return result;
	}

	/**
	 * mm, mdo and dmax are required on success, while mm_dmax is optional. The code and message
	 * are stored last, so any failure inside the try leaves code 3000 and no message.
	 */
	public BaseResponse parseProps(String jsonData) throws JSONException {
		JSONObject jObject = new JSONObject(jsonData);
		PropsResult result = new PropsResult();

		try {
			int errorCode = jObject.getInt("errorcode");
			String errorMsg = jObject.getString("errormsg");

			if (errorCode == 0) {
				String acceptTime = jObject.getString("accept_time");

				result.setAcceptTime(acceptTime);
				result.a(jObject.getInt("mm"));
				if (jObject.has("mm_dmax")) {
					result.f(jObject
							.getInt("mm_dmax"));
				}
				result.d(jObject.getInt("mdo"));
				result.e(jObject.getInt("dmax"));

				JSONArray props = jObject.getJSONArray("props");

				int pLength = props.length();
				ArrayList<PropItem> goods = new ArrayList<PropItem>();
				for (int i = 0; i < pLength; i++) {
					JSONObject item = props.getJSONObject(i);

					String propId = item.getString("propsid");
					String price = item.getString("price");
					// channel defaults to the literal "mdo". When the key is absent, the
					// JSONException is only logged and the default stays.
					String channel = "mdo";
					try {
						channel = item.getString("channel");
					} catch (JSONException e) {

						Log.d(TAG, e.toString());
					}
					String code = item.getString("code");
					String legalData = item.getString("dest");
					// Items whose price is an empty string are dropped. With three props and one
					// empty price, the list holds two items.
					if (!"".equals(price)) {
						PropItem gItem = new PropItem(propId, price,
								DKSingleSDKSettings.PHONE_MNC, channel, code, legalData);
						goods.add(gItem);
					}

				}
				// The list is stored even when it is empty, so callers receive a list on every
				// successful parse.
				result.a(goods);
			}
			result.setErrorCode(errorCode);
			result.setErrorMessage(errorMsg);
		} catch (Exception e) {
			result.setErrorCode(3000);
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Reads the channel numbers from a second JSON document held in the smschannelnum string. Keys
	 * "1" to "4" and "strategy" are all required.
	 */
	public BaseResponse parseSmsChannel(String jsonData) throws JSONException {
		SmsChannelResult result = new SmsChannelResult();
		JSONObject jObject = new JSONObject(jsonData);

		int errorCode = jObject.getInt("errorcode");
		String errorMsg = jObject.getString("errormsg");
		result.setErrorCode(errorCode);
		result.setErrorMessage(errorMsg);

		if (errorCode == 0) {
			// the channel numbers arrive as a JSON object encoded in a string
			String channelData = jObject.getString("smschannelnum");
			// Parsing the inner string can throw JSONException separately from the outer body.
			// That exception propagates like every other failure in this method.
			JSONObject channelObject = new JSONObject(channelData);
			// LinkedHashMap keeps the insertion order 1, 2, 3, 4, strategy when callers iterate
			// the map.
			LinkedHashMap<String, String> channels = new LinkedHashMap<String, String>();
			channels.put("1", channelObject.getString("1"));
			channels.put("2", channelObject.getString("2"));
			channels.put("3", channelObject.getString("3"));
			channels.put("4", channelObject.getString("4"));
			channels.put("strategy", channelObject.getString("strategy"));
			result.a(channels);
			result.setAcceptTime(jObject.getString("accept_time"));
		}

		return result;
	}
}
