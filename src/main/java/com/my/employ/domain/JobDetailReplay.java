/*
 * Holds a comment id plus a target id and nickname. It declares setters but no getters.
 */
package com.my.employ.domain;

public class JobDetailReplay {
	private String commentid;
	private String toID;
	private String toNickName;

	public void setCommentid(String commentid) {
		this.commentid = commentid;
	}
	public void setToID(String toID) {
		this.toID = toID;
	}
	public void setToNickName(String toNickName) {
		this.toNickName = toNickName;
	}
}
