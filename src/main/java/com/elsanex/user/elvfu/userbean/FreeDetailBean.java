/*
 * Holds the details of one entry together with the replies attached to it, all as plain strings
 * plus a list of nested Replays objects. Each field is private and reached only through its own
 * getter and setter, which store and return values unchanged. No parsing, trimming or validation
 * happens here, and every unset field reads as null. The replies list is held by reference: the
 * list a caller passes to setReplays is the one later returned by getReplays, so changes made
 * through either reference are seen by both.
 */
package com.elsanex.user.elvfu.userbean;

import java.util.List;

public class FreeDetailBean {

	private String message;
	private String lid;
	private String custId;
	private String custName;
	private String content;
	private String fields;
	private String textTitle;
	/**
	 * leaveTime and leaveTimes are stored independently; no method keeps them in step.
	 */
	private String leaveTime;
	private String leaveTimes;
	private String custUrl;
	private String custMobile;
	private String struts;
	private String replayNums;
	private String stuts;
	private String code;
	private String browseVolume;
	/**
	 * Starts as null, not as an empty list, so callers iterating getReplays() must check for null
	 * when setReplays has not been called.
	 */
	private List<Replays> replays;
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getStuts() {
		return stuts;
	}
	public void setStuts(String stuts) {
		this.stuts = stuts;
	}
	public String getLid() {
		return lid;
	}
	public void setLid(String lid) {
		this.lid = lid;
	}
	public String getCustUrl() {
		return custUrl;
	}
	public void setCustUrl(String custUrl) {
		this.custUrl = custUrl;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getTextTitle() {
		return textTitle;
	}
	public void setTextTitle(String textTitle) {
		this.textTitle = textTitle;
	}
	public String getLeaveTime() {
		return leaveTime;
	}
	public void setLeaveTime(String leaveTime) {
		this.leaveTime = leaveTime;
	}
	public String getLeaveTimes() {
		return leaveTimes;
	}
	public void setLeaveTimes(String leaveTimes) {
		this.leaveTimes = leaveTimes;
	}
	public String getCustName() {
		return custName;
	}
	public void setCustName(String custName) {
		this.custName = custName;
	}
	public String getCustId() {
		return custId;
	}
	public void setCustId(String custId) {
		this.custId = custId;
	}
	public String getCustMobile() {
		return custMobile;
	}
	public void setCustMobile(String custMobile) {
		this.custMobile = custMobile;
	}
	public String getStruts() {
		return struts;
	}
	public void setStruts(String struts) {
		this.struts = struts;
	}
	public String getReplayNums() {
		return replayNums;
	}
	public void setReplayNums(String replayNums) {
		this.replayNums = replayNums;
	}
	public String getFields() {
		return fields;
	}
	public void setFields(String fields) {
		this.fields = fields;
	}
	public String getBrowseVolume() {
		return browseVolume;
	}
	public void setBrowseVolume(String browseVolume) {
		this.browseVolume = browseVolume;
	}
	public List<Replays> getReplays() {
		return replays;
	}
	public void setReplays(List<Replays> replays) {
		this.replays = replays;
	}
	
	
	/**
	 * Replays is an inner, non-static class, so every instance is tied to an enclosing
	 * FreeDetailBean and must be built through one, for example detail.new Replays(); code that
	 * has no outer instance cannot construct it.
	 */
	public class Replays{
		private String rid;
		private String message;
		private String lawyerId;
		/**
		 * parent_id keeps its underscore in the field and in its accessor names getParent_id and
		 * setParent_id, so any code matching by property name must use that exact spelling.
		 */
		private String parent_id;
		private String replayType;
		private String lawyerName;
		private String lawyerUrl;
		/**
		 * replayTime and replayTimes are two separate string fields with separate accessors;
		 * nothing here derives one from the other.
		 */
		private String replayTime;
		private String replayTimes;
		private String provinceDic;
		private String cityDic;
		private String districtDic;
		
		public String getProvinceDic() {
			return provinceDic;
		}
		public void setProvinceDic(String provinceDic) {
			this.provinceDic = provinceDic;
		}
		public String getCityDic() {
			return cityDic;
		}
		public void setCityDic(String cityDic) {
			this.cityDic = cityDic;
		}
		public String getDistrictDic() {
			return districtDic;
		}
		public void setDistrictDic(String districtDic) {
			this.districtDic = districtDic;
		}
		public String getReplayTime() {
			return replayTime;
		}
		public void setReplayTime(String replayTime) {
			this.replayTime = replayTime;
		}
		public String getReplayTimes() {
			return replayTimes;
		}
		public void setReplayTimes(String replayTimes) {
			this.replayTimes = replayTimes;
		}
		public String getLawyerUrl() {
			return lawyerUrl;
		}
		public void setLawyerUrl(String lawyerUrl) {
			this.lawyerUrl = lawyerUrl;
		}
		public String getRid() {
			return rid;
		}
		public void setRid(String rid) {
			this.rid = rid;
		}
		public String getMessage() {
			return message;
		}
		public void setMessage(String message) {
			this.message = message;
		}
		public String getParent_id() {
			return parent_id;
		}
		public void setParent_id(String parent_id) {
			this.parent_id = parent_id;
		}
		public String getLawyerId() {
			return lawyerId;
		}
		public void setLawyerId(String lawyerId) {
			this.lawyerId = lawyerId;
		}
		public String getReplayType() {
			return replayType;
		}
		public void setReplayType(String replayType) {
			this.replayType = replayType;
		}
		public String getLawyerName() {
			return lawyerName;
		}
		public void setLawyerName(String lawyerName) {
			this.lawyerName = lawyerName;
		}
		
	}
}
