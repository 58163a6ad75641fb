/*
 * Holds a news entry: an int id, a title, the content and a picture URL.
 */
package com.my.employ.domain;

public class NewsItem {
	public int id;
	public String title;
	public String content;
	public String pic_url;
}
