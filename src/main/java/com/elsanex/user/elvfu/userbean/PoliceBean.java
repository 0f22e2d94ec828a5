/*
 * Holds a code and a list of Orglist entries, each with address, orgName, phoneNum, proFile and
 * uid strings read and written through plain accessors.
 */
package com.elsanex.user.elvfu.userbean;

import java.util.ArrayList;
import java.util.List;

public class PoliceBean {

	private String code;
	/**
	 * Starts as an empty ArrayList, so getOrglist() returns a usable list before any setter call;
	 * setOrglist replaces the reference and may put null back.
	 */
	private List<Orglist> orglist = new ArrayList<PoliceBean.Orglist>();
	
	
	public List<Orglist> getOrglist() {
		return orglist;
	}
	public void setOrglist(List<Orglist> orglist) {
		this.orglist = orglist;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}


	/**
	 * Inner, non-static class: instances need an enclosing PoliceBean, for example bean.new
	 * Orglist().
	 */
	public class Orglist{
		private String address;
		private String orgName;
		private String phoneNum;
		private String proFile;
		private String uid;
		
		public void setAddress(String address) {
			this.address = address;
		}
		public String getAddress() {
			return address;
		}
		public void setOrgName(String orgName) {
			this.orgName = orgName;
		}
		public String getOrgName() {
			return orgName;
		}
		public void setPhoneNum(String phoneNum) {
			this.phoneNum = phoneNum;
		}
		public String getPhoneNum() {
			return phoneNum;
		}
		public void setProFile(String proFile) {
			this.proFile = proFile;
		}
		public String getProFile() {
			return proFile;
		}
		public void setUid(String uid) {
			this.uid = uid;
		}
		public String getUid() {
			return uid;
		}
	}
}
