/*
 * Response envelope whose data list holds CompleteItem entries.
 */
package com.my.employ.domain;

public class CompleteJson extends BaseJson<CompleteItem> {
}
