/*
 * Read-only record of one reply: a root-reply flag, the comment id, the sender and recipient ids
 * and nicknames, and the content. Only getters are declared, so the fields keep their defaults
 * unless something else sets them.
 */
package com.my.employ.domain;

public class Replays {
	private boolean isRootReplay;
	private String commentID;
	private String fromID;
	private String fromNickName;
	private String toID;
	private String toNickName;
	private String content;

	public boolean isIsRootReplay() {
		return isRootReplay;
	}
	public String getCommentID() {
		return commentID;
	}
	public String getFromID() {
		return fromID;
	}
	public String getFromNickName() {
		return fromNickName;
	}
	public String getToID() {
		return toID;
	}
	public String getToNickName() {
		return toNickName;
	}
	public String getContent() {
		return content;
	}
}
