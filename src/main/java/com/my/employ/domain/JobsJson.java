/*
 * Response envelope whose data list holds JobsItem entries.
 */
package com.my.employ.domain;

public class JobsJson extends BaseJson<JobsItem> {
}
