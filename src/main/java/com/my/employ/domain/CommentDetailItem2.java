/*
 * Holds a commenter's real name, average score and comment text as strings.
 */
package com.my.employ.domain;

public class CommentDetailItem2 {
	public String real_name;
	public String avg_score;
	public String comment_msg;
}
