/*
 * Holds a list of appointments plus the code, message and stuts fields beside it, with each
 * appointment stored as a nested Appoint object. Appoint carries nearly the same flat string
 * fields as MeetDetailBean, but it adds an int reDot and has no provinceDic, so values copied
 * between the two types need that difference handled. All accessors just store or return
 * references, with no parsing or validation, and every unset String reads as null.
 */
package com.elsanex.user.elvfu.userbean;

import java.util.List;

public class MyMeetBean {

	
	private String code;
	
	private String message;
	private String stuts;
	/**
	 * Starts as null rather than an empty list, unlike the list fields in PoliceBean and
	 * PolicePeopleBean, so callers must check for null before looping over getAppoint().
	 */
	private List<Appoint> appoint;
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
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public List<Appoint> getAppoint() {
		return appoint;
	}
	public void setAppoint(List<Appoint> appoint) {
		this.appoint = appoint;
	}

	
	/**
	 * Appoint is an inner, non-static class, so each instance belongs to an enclosing MyMeetBean,
	 * must be created through it (for example meet.new Appoint()) and keeps a reference to that
	 * outer object.
	 */
	public class Appoint{
		
		/**
		 * amount is a String, so a caller totalling the list must parse each entry: "30" and "20"
		 * parsed to 30 and 20 give 50. Entries whose amount was never set are null and must be
		 * handled before parsing.
		 */
		private String amount;
		private String appoId;
		private String orderType;
		private String lawyerId;
		private String lawyerName;
		private String lawyerUrl;
		private String epuipType;
		private String epuipTypeId;
		private String appoNum;
		private String appoMobile;
		private String appoTime;
		private String appoDates;
		private String createDate;//提交时间
		private String procesResult; // 处理结果
		private String appoName;
		/**
		 * reDot is the only primitive field, so an Appoint that never had setReDot called reports
		 * 0, while any unset String field reports null.
		 */
		private int reDot;
		private String custId;
		private String appostate;
		private String cancelShow;
		private String appeShow;
		private String caseContent;
		private String refuseReason;
		private String headImgUrl;
		private String assessState;
		
		/**
		 * Only city and district are kept for the unprefixed location here; there is no province
		 * counterpart, unlike the lawyer-prefixed trio on the next line.
		 */
		private String cityDic, districtDic;
		/**
		 * Declares three independent String fields in one statement; each is null until its own
		 * setter is called.
		 */
		private String lawyerProvinceDic,  lawyerCityDic, lawyerDistrictDic;
		public String getCancelShow() {
			return cancelShow;
		}
		public void setCancelShow(String cancelShow) {
			this.cancelShow = cancelShow;
		}
		public String getAppeShow() {
			return appeShow;
		}
		public void setAppeShow(String appeShow) {
			this.appeShow = appeShow;
		}
		public String getAmount() {
			return amount;
		}
		public void setAmount(String amount) {
			this.amount = amount;
		}
		public String getProcesResult() {
			return procesResult;
		}
		public void setProcesResult(String procesResult) {
			this.procesResult = procesResult;
		}
		public String getAssessState() {
			return assessState;
		}
		public void setAssessState(String assessState) {
			this.assessState = assessState;
		}
		public String getEpuipTypeId() {
			return epuipTypeId;
		}
		public void setEpuipTypeId(String epuipTypeId) {
			this.epuipTypeId = epuipTypeId;
		}
		/**
		 * Returns the int directly, so there is no null case to test; 0 covers both an explicit
		 * zero and a value that was never set.
		 */
		public int getReDot() {
			return reDot;
		}
		public void setReDot(int reDot) {
			this.reDot = reDot;
		}
		public String getRefuseReason() {
			return refuseReason;
		}
		public void setRefuseReason(String refuseReason) {
			this.refuseReason = refuseReason;
		}
		public String getCaseContent() {
			return caseContent;
		}
		public void setCaseContent(String caseContent) {
			this.caseContent = caseContent;
		}
		public String getLawyerCityDic() {
			return lawyerCityDic;
		}
		public void setLawyerCityDic(String lawyerCityDic) {
			this.lawyerCityDic = lawyerCityDic;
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
		public String getHeadImgUrl() {
			return headImgUrl;
		}
		public void setHeadImgUrl(String headImgUrl) {
			this.headImgUrl = headImgUrl;
		}
		public String getAppoName() {
			return appoName;
		}
		public void setAppoName(String appoName) {
			this.appoName = appoName;
		}
		public String getCustId() {
			return custId;
		}
		public void setCustId(String custId) {
			this.custId = custId;
		}
		public String getLawyerProvinceDic() {
			return lawyerProvinceDic;
		}
		public void setLawyerProvinceDic(String lawyerProvinceDic) {
			this.lawyerProvinceDic = lawyerProvinceDic;
		}
		public String getLawyerDistrictDic() {
			return lawyerDistrictDic;
		}
		public void setLawyerDistrictDic(String lawyerDistrictDic) {
			this.lawyerDistrictDic = lawyerDistrictDic;
		}
		public String getLawyerUrl() {
			return lawyerUrl;
		}
		public void setLawyerUrl(String lawyerUrl) {
			this.lawyerUrl = lawyerUrl;
		}
		public String getLawyerName() {
			return lawyerName;
		}
		public void setLawyerName(String lawyerName) {
			this.lawyerName = lawyerName;
		}
		public String getLawyerId() {
			return lawyerId;
		}
		public void setLawyerId(String lawyerId) {
			this.lawyerId = lawyerId;
		}
		public String getAppoId() {
			return appoId;
		}
		public void setAppoId(String appoId) {
			this.appoId = appoId;
		}
		public String getOrderType() {
			return orderType;
		}
		public void setOrderType(String orderType) {
			this.orderType = orderType;
		}
		public String getEpuipType() {
			return epuipType;
		}
		public void setEpuipType(String epuipType) {
			this.epuipType = epuipType;
		}
		public String getAppoNum() {
			return appoNum;
		}
		public void setAppoNum(String appoNum) {
			this.appoNum = appoNum;
		}
		public String getAppoMobile() {
			return appoMobile;
		}
		public void setAppoMobile(String appoMobile) {
			this.appoMobile = appoMobile;
		}
		public String getAppoTime() {
			return appoTime;
		}
		public void setAppoTime(String appoTime) {
			this.appoTime = appoTime;
		}
		public String getAppoDates() {
			return appoDates;
		}
		public void setAppoDates(String appoDates) {
			this.appoDates = appoDates;
		}
		public String getCreateDate() {
			return createDate;
		}
		public void setCreateDate(String createDate) {
			this.createDate = createDate;
		}
		public String getAppostate() {
			return appostate;
		}
		public void setAppostate(String appostate) {
			this.appostate = appostate;
		}
		
	}
}
