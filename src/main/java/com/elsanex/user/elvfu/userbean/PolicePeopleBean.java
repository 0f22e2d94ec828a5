/*
 * Holds a code and a list of Policelist entries. Each entry carries strings for alarmNum,
 * realName, mobile, userId, sexDic, eduDic, userUrl, jobDic and status, each with a getter and
 * setter that store or return the value unchanged.
 */
package com.elsanex.user.elvfu.userbean;

import java.util.ArrayList;
import java.util.List;

public class PolicePeopleBean {

	private String code;
	private String stuts;
	private String message;
	/**
	 * Initialised to an empty ArrayList, so getPolicelist() is non-null until setPolicelist is
	 * given null. The list returned is the stored object itself, so adding to it changes this
	 * bean.
	 */
	private List<Policelist> policelist = new ArrayList<PolicePeopleBean.Policelist>();
	
	
	public List<Policelist> getPolicelist() {
		return policelist;
	}
	public void setPolicelist(List<Policelist> policelist) {
		this.policelist = policelist;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getCode() {
		return code;
	}

	/**
	 * Policelist is an inner, non-static class, so each instance needs an enclosing
	 * PolicePeopleBean, for example people.new Policelist().
	 */
	public class Policelist{
      private String alarmNum;
      private String realName;
      private String mobile;
      private String userId;
      
      
      private String sexDic;
      private String eduDic;
      private String userUrl;
      private String jobDic;
	  private String status;
      
      
      
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getJobDic() {
		return jobDic;
	}
	public void setJobDic(String jobDic) {
		this.jobDic = jobDic;
	}
	public void setUserUrl(String userUrl) {
		this.userUrl = userUrl;
	}
	public String getUserUrl() {
		return userUrl;
	}
	public void setSexDic(String sexDic) {
		this.sexDic = sexDic;
	}
	public String getSexDic() {
		return sexDic;
	}
	public void setEduDic(String eduDic) {
		this.eduDic = eduDic;
	}
	public String getEduDic() {
		return eduDic;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getStatus() {
		return status;
	}
	public void setMobile(String mobile) {
	   this.mobile = mobile;
	 }
	public String getMobile() {
	   return mobile;
	 }
	public void setAlarmNum(String alarmNum) {
	   this.alarmNum = alarmNum;
	 }
	public String getAlarmNum() {
	   return alarmNum;
	 }
	public void setRealName(String realName) {
	   this.realName = realName;
	 }
	public String getRealName() {
	   return realName;
	 }
	}
}
