/*
 * Carries a consultation's customer id, title, content and field id, set once through the
 * constructor; no accessors are declared.
 */
package com.elsanex.user.elvfu.userbean;

public class CreateConsultEventBean {

	private String custId;
	private String textTitle;
	private String content;
	private String fieldId;
	public CreateConsultEventBean(String custId, String textTitle,
			String content, String fieldId) {
		super();
		this.custId = custId;
		this.textTitle = textTitle;
		this.content = content;
		this.fieldId = fieldId;
	}
	
	
}
