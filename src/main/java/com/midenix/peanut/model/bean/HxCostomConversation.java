/*
 * Describes one row of a conversation list. The row is either a folder of several Easemob
 * EMConversation objects or a single conversation, as CONVERSATION_TYPE_FOLDER and
 * CONVERSATION_TYPE_SINGLE mark, and carries a time that its setter only moves forward.
 */
package com.midenix.peanut.model.bean;

import android.util.Pair;

import com.easemob.chat.EMConversation;

import java.util.List;

public class HxCostomConversation {

	public static final int CONVERSATION_TYPE_FOLDER = 0;//文件夹类型
	public static final int CONVERSATION_TYPE_SINGLE = 1;//与某人的典型会话
	
	private int type;
	/**
	 * Each entry pairs a Long with an EMConversation; both the constructor and the setter store
	 * the list by reference, not a copy.
	 */
	private List<Pair<Long, EMConversation>> conversationFolder;
	private int conversationType;
	private long conversationTime;
	
	public HxCostomConversation() {
	}
	
	public HxCostomConversation(List<Pair<Long, EMConversation>> conversationFolder, int conversationType, long conversationTime) {
		this.conversationFolder = conversationFolder;
		this.conversationType = conversationType;
		this.conversationTime = conversationTime;
	}

	public List<Pair<Long, EMConversation>> getConversationFolder() {
		return conversationFolder;
	}

	public void setConversationFolder(List<Pair<Long, EMConversation>> conversationFolder) {
		this.conversationFolder = conversationFolder;
	}

	public long getConversationTime() {
		return conversationTime;
	}

	/**
	 * Keeps the latest time: a zero current value takes any argument, and otherwise only a larger
	 * one replaces it. With 500 stored, setting 300 keeps 500 and setting 800 stores 800; the
	 * constructor assigns directly and skips this rule.
	 */
	public void setConversationTime(long conversationTime) {
		if(this.conversationTime == 0){
			this.conversationTime = conversationTime;
		}
		if(this.conversationTime < conversationTime){
			this.conversationTime = conversationTime;
		}
		
	}

	public int getConversationType() {
		return conversationType;
	}

	public void setConversationType(int conversationType) {
		this.conversationType = conversationType;
	}
	
	
}
