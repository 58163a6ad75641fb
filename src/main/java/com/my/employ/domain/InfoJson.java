/*
 * Response envelope whose data list holds InfoItem entries.
 */
package com.my.employ.domain;

public class InfoJson extends BaseJson<InfoItem> {
}
