/*
 * Declares a type with no fields or methods, so an instance carries no data.
 */
package com.midenix.peanut.model.bean;

public class TopicDetailReplyInfo {
}
