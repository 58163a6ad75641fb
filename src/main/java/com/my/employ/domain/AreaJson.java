/*
 * Response envelope whose data list holds AreaItem entries.
 */
package com.my.employ.domain;

public class AreaJson extends BaseJson<AreaItem> {
}
