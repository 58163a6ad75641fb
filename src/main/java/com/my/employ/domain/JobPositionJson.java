/*
 * Response envelope whose data list holds JobPositionParent entries.
 */
package com.my.employ.domain;

public class JobPositionJson extends BaseJson<JobPositionParent> {
}
