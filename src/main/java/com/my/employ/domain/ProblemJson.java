/*
 * Response envelope whose data list holds ProblemItem entries.
 */
package com.my.employ.domain;

public class ProblemJson extends BaseJson<ProblemItem> {
}
