/*
 * Response envelope whose data list holds RegisterItem entries.
 */
package com.my.employ.domain;

public class RegisterJson extends BaseJson<RegisterItem> {
}
