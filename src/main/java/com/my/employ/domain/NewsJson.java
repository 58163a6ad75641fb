/*
 * Response envelope whose data list holds NewsItem entries.
 */
package com.my.employ.domain;

public class NewsJson extends BaseJson<NewsItem> {
}
