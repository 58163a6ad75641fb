/*
 * Response envelope whose data list holds CollectItem entries.
 */
package com.my.employ.domain;

public class CollectJson extends BaseJson<CollectItem> {
}
