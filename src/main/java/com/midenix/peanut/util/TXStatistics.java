/*
 * Reports user actions as custom key-value events through StatService. Each static method builds a
 * fresh Properties holding one "name" entry and sends it under its own fixed event id string. The
 * context comes from MyApplication.getInstance() at call time, so the methods keep no state of
 * their own and need no call order.
 */
package com.midenix.peanut.util;

import com.midenix.peanut.application.MyApplication;
import com.tencent.stat.StatService;

import java.util.Properties;

public class TXStatistics {

	//点赞
	public static void notePraise(){
		// A new Properties is built on every call, so no entry from one event can leak into the
		// next.
		Properties prop = new Properties();
		prop.setProperty("name","Praise");
		// The second argument is the event id; the single "name" pair travels with it as the
		// event's only key-value data.
		StatService.trackCustomKVEvent(MyApplication.getInstance().getApplicationContext(),"event11",prop);
	}

	//喜欢
	public static void like(){
		Properties prop = new Properties();
		prop.setProperty("name","Like");
		StatService.trackCustomKVEvent(MyApplication.getInstance().getApplicationContext(),"event10",prop);
	}

	//打招呼
	public static void Hi(){
		Properties prop = new Properties();
		// The name value here is the same as in like(), so in reports only the event id tells
		// these two actions apart.
		prop.setProperty("name","Like");
		StatService.trackCustomKVEvent(MyApplication.getInstance().getApplicationContext(),"event9",prop);
	}

	//发送私信
	public static void sendMsg(){
		Properties prop = new Properties();
		prop.setProperty("name","Msg");
		StatService.trackCustomKVEvent(MyApplication.getInstance().getApplicationContext(),"event12",prop);
	}

	//进入打分
	public static void gradeScore(){
		Properties prop = new Properties();
		prop.setProperty("name","Score");
		StatService.trackCustomKVEvent(MyApplication.getInstance().getApplicationContext(),"event15",prop);
	}

	public static void sendNote(){
		Properties prop = new Properties();
		prop.setProperty("name","Note");
		StatService.trackCustomKVEvent(MyApplication.getInstance().getApplicationContext(),"event17",prop);
	}

	//回答问答
	public static void answerQA(){
		Properties prop = new Properties();
		prop.setProperty("name","QA");
		StatService.trackCustomKVEvent(MyApplication.getInstance().getApplicationContext(),"event16",prop);
	}

	//发布话题
	public static void sendTopic(){
		Properties prop = new Properties();
		prop.setProperty("name","Topic");
		StatService.trackCustomKVEvent(MyApplication.getInstance().getApplicationContext(),"event13",prop);
	}

	//发布话题评论
	public static void sendTopicComment(){
		Properties prop = new Properties();
		prop.setProperty("name","TopicComment");
		StatService.trackCustomKVEvent(MyApplication.getInstance().getApplicationContext(),"event14",prop);
	}

	//登陆
	public static void Login(){
		Properties prop = new Properties();
		prop.setProperty("name","Login");
		StatService.trackCustomKVEvent(MyApplication.getInstance().getApplicationContext(),"event18",prop);
	}

	//填写验证码
	public static void getAuthCode(){
		Properties prop = new Properties();
		prop.setProperty("name","AuthCode");
		// The name values and event ids are separate strings, and changing either one changes how
		// this action appears in the reported data.
		StatService.trackCustomKVEvent(MyApplication.getInstance().getApplicationContext(),"event3",prop);
	}

	//注册
	public static void signIn(){
		Properties prop = new Properties();
		prop.setProperty("name","signIn");
		StatService.trackCustomKVEvent(MyApplication.getInstance().getApplicationContext(),"event4",prop);
	}

	//创建user info
	public static void createUserInfo(){
		Properties prop = new Properties();
		prop.setProperty("name","createUserInfo");
		StatService.trackCustomKVEvent(MyApplication.getInstance().getApplicationContext(),"event7",prop);
	}

	//完成user info
	public static void CompleteUserInfo(){
		Properties prop = new Properties();
		// The name value matches createUserInfo(), so this event is told apart from that one only
		// by the event id.
		prop.setProperty("name","createUserInfo");
		StatService.trackCustomKVEvent(MyApplication.getInstance().getApplicationContext(),"event8",prop);
	}
}
