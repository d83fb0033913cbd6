/*
 * Builds in-memory sample data for the list screens. Each static method returns a new ArrayList
 * filled with fixed text and image URLs, and no state is shared between calls. getPhotoList,
 * getTopics, getTopicDetailReplyInfos and getMytopics each return count elements. getSampleData
 * returns a hard-coded set of entries.
 */
package com.midenix.peanut.adapter;

import com.midenix.peanut.model.bean.BbsCommentView;
import com.midenix.peanut.model.bean.BbsTheme;
import com.midenix.peanut.model.bean.BbsTopicView;
import com.midenix.peanut.model.bean.ImageView;
import com.midenix.peanut.model.bean.SampleModel;
import com.midenix.peanut.model.bean.TopicDetailReplyInfo;

import java.util.ArrayList;
import java.util.List;

public class DemoApp {

	/**
	 * Returns the same 23 entries on every call, with repeated labels. There is one each of items
	 * 1, 2, 3, 6 and 7, five of item 4, seven of item 5 and six of item 8. The second argument is
	 * 1 for the first fifteen entries, then 2, 3 and 2 for items 6, 7 and 8.
	 */
	public static ArrayList<SampleModel> getSampleData(int count) {
		ArrayList<SampleModel> list = new ArrayList<SampleModel>();
		list.add(new SampleModel("新的列表项 1", 1, "http://e.hiphotos.baidu.com/image/pic/item/4034970a304e251fe958e9eaa486c9177f3e5370.jpg"));
		list.add(new SampleModel("新的列表项 2", 1, "http://f.hiphotos.baidu.com/image/pic/item/203fb80e7bec54e77320170cba389b504ec26ad7.jpg"));
		list.add(new SampleModel("新的列表项 3", 1, "http://e.hiphotos.baidu.com/image/pic/item/3c6d55fbb2fb431691f0776823a4462309f7d331.jpg"));
		list.add(new SampleModel("新的列表项 4", 1, "http://e.hiphotos.baidu.com/image/pic/item/a2cc7cd98d1001e9c5dc5c08ba0e7bec55e797d1.jpg"));
		list.add(new SampleModel("新的列表项 4", 1, "http://e.hiphotos.baidu.com/image/pic/item/a2cc7cd98d1001e9c5dc5c08ba0e7bec55e797d1.jpg"));
		list.add(new SampleModel("新的列表项 4", 1, "http://e.hiphotos.baidu.com/image/pic/item/a2cc7cd98d1001e9c5dc5c08ba0e7bec55e797d1.jpg"));
		list.add(new SampleModel("新的列表项 4", 1, "http://e.hiphotos.baidu.com/image/pic/item/a2cc7cd98d1001e9c5dc5c08ba0e7bec55e797d1.jpg"));
		list.add(new SampleModel("新的列表项 4", 1, "http://e.hiphotos.baidu.com/image/pic/item/a2cc7cd98d1001e9c5dc5c08ba0e7bec55e797d1.jpg"));
		list.add(new SampleModel("新的列表项 5", 1, "http://d.hiphotos.baidu.com/image/pic/item/9e3df8dcd100baa18ec70dbc4510b912c9fc2ec9.jpg"));
		list.add(new SampleModel("新的列表项 5", 1, "http://d.hiphotos.baidu.com/image/pic/item/9e3df8dcd100baa18ec70dbc4510b912c9fc2ec9.jpg"));
		list.add(new SampleModel("新的列表项 5", 1, "http://d.hiphotos.baidu.com/image/pic/item/9e3df8dcd100baa18ec70dbc4510b912c9fc2ec9.jpg"));
		list.add(new SampleModel("新的列表项 5", 1, "http://d.hiphotos.baidu.com/image/pic/item/9e3df8dcd100baa18ec70dbc4510b912c9fc2ec9.jpg"));
		list.add(new SampleModel("新的列表项 5", 1, "http://d.hiphotos.baidu.com/image/pic/item/9e3df8dcd100baa18ec70dbc4510b912c9fc2ec9.jpg"));
		list.add(new SampleModel("新的列表项 5", 1, "http://d.hiphotos.baidu.com/image/pic/item/9e3df8dcd100baa18ec70dbc4510b912c9fc2ec9.jpg"));
		list.add(new SampleModel("新的列表项 5", 1, "http://d.hiphotos.baidu.com/image/pic/item/9e3df8dcd100baa18ec70dbc4510b912c9fc2ec9.jpg"));
		list.add(new SampleModel("新的列表项 6", 2, "http://b.hiphotos.baidu.com/image/pic/item/0d338744ebf81a4cb041b1b2d42a6059252da65e.jpg"));
		list.add(new SampleModel("新的列表项 7", 3, "http://g.hiphotos.baidu.com/image/pic/item/5fdf8db1cb1349543fa2ba1f554e9258d1094a08.jpg"));
		list.add(new SampleModel("新的列表项 8", 2, "http://a.hiphotos.baidu.com/image/pic/item/14ce36d3d539b600cab952ccea50352ac65cb752.jpg"));
		list.add(new SampleModel("新的列表项 8", 2, "http://a.hiphotos.baidu.com/image/pic/item/14ce36d3d539b600cab952ccea50352ac65cb752.jpg"));
		list.add(new SampleModel("新的列表项 8", 2, "http://a.hiphotos.baidu.com/image/pic/item/14ce36d3d539b600cab952ccea50352ac65cb752.jpg"));
		list.add(new SampleModel("新的列表项 8", 2, "http://a.hiphotos.baidu.com/image/pic/item/14ce36d3d539b600cab952ccea50352ac65cb752.jpg"));
		list.add(new SampleModel("新的列表项 8", 2, "http://a.hiphotos.baidu.com/image/pic/item/14ce36d3d539b600cab952ccea50352ac65cb752.jpg"));
		list.add(new SampleModel("新的列表项 8", 2, "http://a.hiphotos.baidu.com/image/pic/item/14ce36d3d539b600cab952ccea50352ac65cb752.jpg"));
		return list;
	}
	/**
	 * Repeats one URL count times; a count of 0 or less gives an empty list.
	 */
	public static ArrayList<String> getPhotoList(int count) {
		ArrayList<String> list = new ArrayList<String>();
		for (int i = 0; i < count; i++) {
			list.add("http://a.hiphotos.baidu.com/image/pic/item/14ce36d3d539b600cab952ccea50352ac65cb752.jpg");
		}
		return list;
	}

	/**
	 * Every topic gets the same text, but only even indices get a photo list. That list holds a
	 * single ImageView from the model package (not the Android widget) whose big and small URLs
	 * are the same. With count 3, topics 0 and 2 have photos and topic 1 has none set.
	 */
	public static ArrayList<BbsTopicView> getTopics(int count) {
		ArrayList<BbsTopicView> list = new ArrayList<>();
		for (int i = 0; i < count; i++) {
			BbsTopicView topicInfo = new BbsTopicView();
			topicInfo.setContent("风中有朵雨做的云一朵雨做的云云的心里全都是雨滴滴全都是你风中有朵雨做的云一朵雨");
			if (i % 2 == 0) {
				ImageView smallBigPhoto = new ImageView();
				smallBigPhoto.setBigPhotoUrl("http://a.hiphotos.baidu.com/image/pic/item/14ce36d3d539b600cab952ccea50352ac65cb752.jpg");
				smallBigPhoto.setSmallPhotoUrl("http://a.hiphotos.baidu.com/image/pic/item/14ce36d3d539b600cab952ccea50352ac65cb752.jpg");
				List<ImageView> photos = new ArrayList<>();
				photos.add(smallBigPhoto);
				topicInfo.setPhotoList(photos);
			}
			list.add(topicInfo);
		}
		return list;
	}
	public static ArrayList<BbsTheme> getTopicTagData(int count) {
		ArrayList<BbsTheme> list = new ArrayList<>();
		for (int i = 0; i < count; i++) {


		}
		return list;
	}
	/**
	 * Fills the list with count default-constructed objects, each a separate instance, so changing
	 * one leaves the others untouched.
	 */
	public static ArrayList<TopicDetailReplyInfo> getTopicDetailReplyInfos(int count) {
		ArrayList<TopicDetailReplyInfo> list = new ArrayList<>();
		for (int i = 0; i < count; i++) {
			TopicDetailReplyInfo info = new TopicDetailReplyInfo();
			list.add(info);
		}
		return list;
	}
	/**
	 * Follows the same pattern for BbsCommentView, returned through the List interface.
	 */
	public static List<BbsCommentView> getMytopics(int count) {
		ArrayList<BbsCommentView> list = new ArrayList<>();
		for (int i = 0; i < count; i++) {
			BbsCommentView info = new BbsCommentView();
			list.add(info);
		}
		return list;
	}
}
