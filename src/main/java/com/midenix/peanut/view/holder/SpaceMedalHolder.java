/*
 * Renders one medal row from a MedalView that carries a position and a GetMedalListResponse.
 * refreshView maps the position to a requirement text and compares the matching counter in the
 * response with a fixed goal. It writes state 0 or 2 back into the MedalView, and a second switch
 * then styles the action button from that state. onClick sends the button tap to an
 * ISpaceMedalView method chosen by the same position. The first switch must run before the second,
 * because the button styling reads the state the first switch just wrote.
 */
package com.midenix.peanut.view.holder;

import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.MedalView;
import com.midenix.peanut.model.response.GetMedalListResponse;
import com.midenix.peanut.util.UIUtils;
import com.midenix.peanut.view.ISpaceMedalView;

public class SpaceMedalHolder extends BaseHolder<MedalView> implements
		OnClickListener {

	private SimpleDraweeView mDraweeView;
	private TextView mMedalNameTV;
	private TextView mdesTV;
	private TextView mDesLimitTV;
	private TextView mActionTV;

	ISpaceMedalView mView;

	public SpaceMedalHolder(ISpaceMedalView view) {
		mView = view;
	}

	@Override
	protected View initView() {
		View view = UIUtils.inflate(R.layout.item_praise);

		mDraweeView = (SimpleDraweeView) view.findViewById(R.id.item_praise_icon);
		mdesTV = (TextView) view.findViewById(R.id.item_praise_text);
		mMedalNameTV = (TextView) view.findViewById(R.id.item_praise_title);
		mDesLimitTV = (TextView) view.findViewById(R.id.item_praise_text_hint);
		mActionTV = (TextView) view.findViewById(R.id.item_praise_action);

		mActionTV.setOnClickListener(this);
		return view;
	}

	/**
	 * Joins text and tail with a space and colors from the end of text to the end of the string,
	 * so both the space and the tail are highlighted. For example, "ab" and "cd" give "ab cd" with
	 * offsets 2 to 5 colored.
	 */
	private CharSequence getContent(String text, String tail){
		String s = text + " " + tail;
		SpannableStringBuilder msp = new SpannableStringBuilder(s);
		msp.setSpan(new ForegroundColorSpan(Color.parseColor("#01c7d4")),
				text.length(), s.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		return msp;
	}


	@Override
	public void refreshView() {
		MedalView data = getData();
		mDraweeView.setImageURI(Uri.parse(data.getIconUri()));
		mMedalNameTV.setText(data.getName());

		// The hint's visibility and text are reset first, so a remaining count from an earlier
		// binding does not carry over. Several cases then hide the hint again.
		mDesLimitTV.setVisibility(View.VISIBLE);
		mDesLimitTV.setText("");

		// Every case from 0 to 9 calls a getter on this response, so it must be non-null for those
		// positions.
		GetMedalListResponse response = getData().getResponse();

		// state: 0 = not reached, 1 = can be claimed, 2 = claimed
		switch (data.getPosition()) {
		case 0:// 身份验证
			mdesTV.setText("通过身份验证即可获得");
			mDesLimitTV.setVisibility(View.INVISIBLE);

			// Only the identity-card flag decides this medal, and no remaining count is shown.
			if (response.isIdentityCard())
				data.setState(2);
			else
				data.setState(0);
			break;
		case 1:// 完养度80%
			mDesLimitTV.setVisibility(View.INVISIBLE);
			mdesTV.setText("将资料完善至80%以上");

			if (response.getUserLevel() < 80)
				data.setState(0);
			else
				data.setState(2);
			break;
		case 2:// qa问答
			mdesTV.setText("完成60道QA问答");
			
			if (response.getQaCount() >= 60)
				data.setState(2);
			else
				data.setState(0);
			mDesLimitTV.setVisibility(View.INVISIBLE);
			break;
		case 3:// 查看用户
			// Below the goal, the hint shows the shortfall: 35 spaces viewed shows "还需15人". At 50
			// or more, the text drops the 7-day wording and the state becomes claimed.
			if(response.getLookUserCount()<50){
				mdesTV.setText("7天内，浏览50个人的空间");
				mDesLimitTV.setText("还需"+(50-response.getLookUserCount())+"人");
				
				data.setState(0);
			}else{
				mdesTV.setText("浏览50个人的空间");
				
				data.setState(2);
			}
			break;
		case 4:// 纸条来往
			if(response.getMsgToNum()<10){
				mdesTV.setText("7天内，与10个人有纸条来往");
				mDesLimitTV.setText("还需"+(10-response.getMsgToNum())+"人");
				
				data.setState(0);
			}else{
				mdesTV.setText("与10个人有纸条来往");
				data.setState(2);
			}
			break;
		case 5:// 发出喜欢
			if(response.getLikeUserCount()<20){
				mdesTV.setText("7天内，发出20次喜欢");
				mDesLimitTV.setText("还需"+(20-response.getLikeUserCount())+"次");
				
				data.setState(0);
			}else{
				mdesTV.setText("发出20次喜欢");
				data.setState(2);
			}
			break;
		case 6:// 发布话题
			if(response.getSendTopicCount()<3){
				mdesTV.setText("7天内，发布3条话题");
				mDesLimitTV.setText("还需"+(3-response.getSendTopicCount())+"条");
				data.setState(0);
			}else{
				mdesTV.setText("发布3条话题");
				data.setState(2);
			}
			break;
		case 7:// 回复话题
			if(response.getSendCommentCount()<10){
				mdesTV.setText("7天内，评论/回复10条话题");
				mDesLimitTV.setText("还需"+(10-response.getSendCommentCount())+"条");
				data.setState(0);
			}else{
				mdesTV.setText("评论/回复10条话题");
				data.setState(2);
			}
			break;
		case 8:// 发布动态
			if(response.getSendNotesCount()<10){
				mdesTV.setText("7天内，发布10条动态");
				mDesLimitTV.setText("还需"+(10-response.getSendNotesCount())+"条");
				data.setState(0);
			}else{
				mdesTV.setText("发布10条动态");
				data.setState(2);
			}
			break;
		case 9:// 颜值
			// Same pattern with a goal of 100: 40 scored users shows "还需60人".
			if(response.getScoreUserCount()<100){
				mdesTV.setText("7天内，为100人打分");
				mDesLimitTV.setText("还需"+(100-response.getScoreUserCount())+"人");
				data.setState(0);
			}else{
				mdesTV.setText("为100人打分");
				data.setState(2);
			}

			break;
		// Positions outside 0 to 9 set no text and keep whatever state the data already holds.
		default:
			break;
		}

		// The blue background is applied again on every refresh, so a row styled earlier as
		// claimed is reset. Only state 2 swaps in the grey background.
		mActionTV.setBackgroundResource(R.drawable.selector_blue_btn2);
		switch (data.getState()) {
		case 0:
			mActionTV.setText(data.getUnfinishDes());
			mActionTV.setFocusable(true);
			mActionTV.setClickable(true);
			break;

		// The switch above writes only 0 or 2, so this branch runs only for a state the data
		// already held at a position outside 0 to 9.
		case 1:
			mActionTV.setText("可领取");
			mActionTV.setFocusable(true);
			mActionTV.setClickable(true);

			break;

		// A claimed medal's button is made non-clickable, so taps on it no longer reach onClick.
		case 2:
			mActionTV.setText("已领取");
			mActionTV.setFocusable(false);
			mActionTV.setClickable(false);
			mActionTV.setBackgroundResource(R.drawable.retange_grey);

			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item_praise_action:
			// Positions 3, 4 and 5 all call onClickFind. This numbering must stay in step with the
			// position cases in refreshView.
			switch (getData().getPosition()) {
			case 0:// 验证
				mView.clickForVerification();
				break;
			case 1:// 完养度
				mView.onClickToEditUserInfo();
				break;
			case 2:// qa
				mView.onClickToQA();
				break;
			case 3:// 浏览
				mView.onClickFind();
				break;
			case 4:// 纸条来往
				mView.onClickFind();
				break;
			case 5:// 发出喜欢
				mView.onClickFind();
				break;
			case 6:// 我要发帖
				mView.onClickSendTopic();
				break;
			case 7:// 回复帖子
				mView.onClickLookTopic();
				break;
			case 8:// 发动态
				mView.onClickSendNotes();
				break;
			case 9:// 颜值
				mView.onClickToScore();
				break;

			default:
				break;
			}
			break;

		default:
			break;
		}

	}

}
