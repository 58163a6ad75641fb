/*
 * Response envelope whose data list holds TrainItem entries.
 */
package com.my.employ.domain;

public class TrainJson extends BaseJson<TrainItem> {
}
