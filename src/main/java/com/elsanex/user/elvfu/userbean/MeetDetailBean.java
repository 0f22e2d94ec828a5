/*
 * Holds the full record of a single appointment as flat string fields: the code, message and stuts
 * fields, the appointment data, the lawyer's id, name and image link, cancelShow and appeShow, and
 * two sets of province, city and district values, one unprefixed and one prefixed with lawyer.
 * Every field has exactly one getter and one setter that simply store or return the reference, so
 * the bean keeps no invariants between fields and each unset value is null. Because every value,
 * amount included, is a String, any arithmetic, date handling or flag comparison is left to the
 * caller after parsing.
 */
package com.elsanex.user.elvfu.userbean;

public class MeetDetailBean {

	private String code;
	private String message;
	private String stuts;
	/**
	 * amount is text, not a number, so a value such as "12.50" must be parsed by the caller before
	 * any sum or comparison, and an unset amount is null rather than zero.
	 */
	private String amount;
	private String appoId;
	private String orderType;
	private String lawyerId;
	private String lawyerName;
	private String lawyerUrl;
	private String epuipType;
	/**
	 * epuipType and epuipTypeId are held side by side and set independently; nothing here checks
	 * that they agree.
	 */
	private String epuipTypeId;
	private String appoNum;
	private String appoMobile;
	private String appoTime;
	/**
	 * appoTime and appoDates are separate strings with separate accessors, and no method derives
	 * or checks one against the other.
	 */
	private String appoDates;
	private String refuseReason;// 拒绝理由
	private String caseContent;// 案件内容
	private String createDate;
	private String procesResult; // 处理结果
	private String appoName;
	private String custId;
	private String appostate;
	/**
	 * cancelShow and appeShow are stored as strings, so whatever values mark them on or off are
	 * compared by the caller; the bean does not interpret them.
	 */
	private String cancelShow;
	private String appeShow;
	private String headImgUrl;
	private String assessState;
	/**
	 * One declaration creates three independent private String fields, each starting as null and
	 * each with its own getter and setter.
	 */
	private String provinceDic, cityDic, districtDic;
	/**
	 * This lawyer-prefixed trio is distinct from the unprefixed trio above; setting provinceDic
	 * does not touch lawyerProvinceDic, and the reverse holds too.
	 */
	private String lawyerProvinceDic, lawyerCityDic, lawyerDistrictDic;
	
	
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
	public String getLawyerCityDic() {
		return lawyerCityDic;
	}
	public void setLawyerCityDic(String lawyerCityDic) {
		this.lawyerCityDic = lawyerCityDic;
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
