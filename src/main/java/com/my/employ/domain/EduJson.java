/*
 * Response envelope whose data list holds EduItem entries.
 */
package com.my.employ.domain;

public class EduJson extends BaseJson<EduItem> {
}
