/*
 * Read-only summary of one organization's comments: an id, a name, a comment count, a float
 * evaluation score, and the latest comment with its time. Only getters are declared.
 */
package com.my.employ.domain;

public class CommentConpamy {
	private String libOrgID;
	private String orgName;
	private int commontCount;
	private float comprehensiveEvaluate;
	private String lastComment;
	private String lastCommentTime;

	public String getLibOrgID() {
		return libOrgID;
	}
	public String getOrgName() {
		return orgName;
	}
	public int getCommontCount() {
		return commontCount;
	}
	public float getComprehensiveEvaluate() {
		return comprehensiveEvaluate;
	}
	public String getLastComment() {
		return lastComment;
	}
	public String getLastCommentTime() {
		return lastCommentTime;
	}
}
