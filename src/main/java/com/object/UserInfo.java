/*
 * Mutable record of a user's profile that inherits the response code and result from ResponseInfo.
 * Only password, userid and username can be read back; every other field has only a setter. The
 * int fields deleted, status and userid start at 0 and the strings at null, so an unset userid
 * reads as 0.
 */
package com.object;

/**
 * 登录用户信息, 带响应的 code 和 result
 */
public class UserInfo extends ResponseInfo {
	private String addr;
	private String crttime;
	private int deleted;
	private String email;
	private String loginDate;
	private String loginip;
	private String password;
	private String puid;
	private String realname;
	private String score;
	private int status;
	private String tel;
	private String uptotime;
	private String userType;
	private int userid;
	private String username;

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public void setCrttime(String crttime) {
		this.crttime = crttime;
	}

	public void setDeleted(int deleted) {
		this.deleted = deleted;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setLoginDate(String loginDate) {
		this.loginDate = loginDate;
	}

	public void setLoginip(String loginip) {
		this.loginip = loginip;
	}

	/**
	 * Returns the password exactly as it was set; no encoding happens in this class.
	 */
	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setPuid(String puid) {
		this.puid = puid;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public void setUptotime(String uptotime) {
		this.uptotime = uptotime;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
