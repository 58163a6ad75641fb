/*
 * Response envelope whose data list holds TodayJobsItem entries; JobManageActivity checks
 * responses against it.
 */
package com.my.employ.domain;

public class TodayJobJson extends BaseJson<TodayJobsItem> {
}
