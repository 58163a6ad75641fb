/*
 * An empty class that serves as the item type of CollectJson.
 */
package com.my.employ.domain;

public class CollectItem {
}
