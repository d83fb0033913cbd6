/*
 * Builds the app's dialogs and popup windows and keeps track of its progress dialogs. The
 * confirmation and progress dialogs are shown at once on a given FragmentManager or Context. The
 * popup builders inflate a layout, wire its buttons to a caller's listener and return a
 * PopupWindow that is not yet shown, so the caller chooses where to place it. The two progress
 * helpers keep their last dialog in static fields. Each show should therefore be paired with the
 * matching close, and only the most recent dialog of each kind can be closed through this class.
 */
package com.midenix.peanut.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.Gift;
import com.midenix.peanut.view.custome.MyDialogFragment;
import com.midenix.peanut.view.custome.ProgressDialogFragment;

public class DialogUtils {
	/**
	 * Holds the last progress fragment shown. Each showProgressFragment call replaces it, and only
	 * a close that finds it still showing clears it.
	 */
	private static ProgressDialogFragment mDialogFragment;
	private static ProgressDialog mProgressDialog;
			
	/**
	 * Only confirmation is passed on: the cancel callback is empty, so the listener hears nothing
	 * on cancel. The fragment itself goes to onConfirm so the caller can act on it.
	 */
	public static DialogFragment showDialogFragment(String content, final MyDialogListener listener, FragmentManager fm){
		final MyDialogFragment dialogFragment = new MyDialogFragment(content);
		dialogFragment.setonMyDialogBtnListener(new MyDialogFragment.MyDialogBtnClickListener() {
			
			@Override
			public void onConfirm() {
				listener.onConfirm(dialogFragment);
			}
			
			@Override
			public void onCancel() {
			}
		});
		dialogFragment.show(fm);
		return dialogFragment;
	}

	public static DialogFragment showProgressFragment(String content, FragmentManager fm){
		mDialogFragment = new ProgressDialogFragment(content);
		mDialogFragment.show(fm);
		// Making it non-cancelable stops the back key and outside taps from closing it, so
		// closeProgressFragment is the way to remove it.
		mDialogFragment.setCancelable(false);
		return mDialogFragment;
	}
	public static ProgressDialog showProgressDialog(Context context,CharSequence title,CharSequence msg,boolean indeterminate,boolean cancelable){
		// The platform shows the dialog at once; the reference is also kept so that
		// closeProgressDialog can cancel it later.
		mProgressDialog = ProgressDialog.show(context,title,msg,indeterminate,cancelable);
		return mProgressDialog;
	}
	public static void closeProgressDialog() {
		// Does nothing when no dialog is stored or it is no longer showing; in that case the old
		// reference stays until the next show replaces it.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.cancel();
			mProgressDialog = null;
		}
	}

	public static void closeProgressFragment() {
		if (mDialogFragment != null && mDialogFragment.Showing()) {
			mDialogFragment.cancel();
			mDialogFragment = null;
		}
	}

	public static PopupWindow getPopubMore(final MoreListener moreListener) {
		View contentView = UIUtils.inflate(R.layout.p_herspace_more);
		// The popup is 150dp wide and its height wraps the content; passing true makes it
		// focusable so it takes key events. Both items call the listener first and then dismiss.
		final PopupWindow popupWindow = new PopupWindow(contentView,
				UIUtils.dip2px(150), LayoutParams.WRAP_CONTENT, true);
		// Colour 0 is fully transparent. Giving the window a background lets it close on an
		// outside touch or the back key.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		contentView.findViewById(R.id.p_more_black).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						moreListener.pullBlack();
						popupWindow.dismiss();
					}
				});
		contentView.findViewById(R.id.p_more_report).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						moreListener.clickReport();
						popupWindow.dismiss();
					}
				});
		return popupWindow;
	}

	public static PopupWindow getPopubReport(final OnReportListener listener) {
		View contentView = UIUtils.inflate(R.layout.p_herspace_report);
		// Full-screen report chooser. Each of the six option views reports its own position, 1 to
		// 6; for example, tapping p_more_report3 calls onReport(3) and then closes the window.
		final PopupWindow popupWindow = new PopupWindow(contentView,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		final OnClickListener reportClickListener = new OnClickListener() {

			@Override
			public void onClick(View view) {
				switch (view.getId()) {
				case R.id.p_more_report1:
					listener.onReport(1);
					break;
				case R.id.p_more_report2:
					listener.onReport(2);
					break;
				case R.id.p_more_report3:
					listener.onReport(3);
					break;
				case R.id.p_more_report4:
					listener.onReport(4);
					break;
				case R.id.p_more_report5:
					listener.onReport(5);
					break;
				case R.id.p_more_report6:
					listener.onReport(6);
					break;

				default:
					break;
				}
				// Runs for every click routed here, including an id that matches no case.
				popupWindow.dismiss();
			}
		};
		contentView.findViewById(R.id.p_more_report1).setOnClickListener(
				reportClickListener);
		contentView.findViewById(R.id.p_more_report2).setOnClickListener(
				reportClickListener);
		contentView.findViewById(R.id.p_more_report3).setOnClickListener(
				reportClickListener);
		contentView.findViewById(R.id.p_more_report4).setOnClickListener(
				reportClickListener);
		contentView.findViewById(R.id.p_more_report5).setOnClickListener(
				reportClickListener);
		contentView.findViewById(R.id.p_more_report6).setOnClickListener(
				reportClickListener);
		// A tap on the backdrop outside the options closes the window without reporting.
		contentView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		return popupWindow;
	}

	public static PopupWindow getPopubForbid(final View.OnClickListener clickListener) {
		View contentView = UIUtils.inflate(R.layout.p_herspace_forbid);
		final PopupWindow popupWindow = new PopupWindow(contentView,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		contentView.findViewById(R.id.p_forbid_commit).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The commit button's click is passed to the caller before the window is
				// dismissed.
				clickListener.onClick(v);
				popupWindow.dismiss();
			}
		});
		// The empty handler takes taps on the full-screen backdrop, so tapping there leaves the
		// notice open.
		contentView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// NOTHING
			}
		});
		return popupWindow;
	}

	public static PopupWindow getPopubSendGift(String portrait,String userId,String userNickname,Gift gift, final View.OnClickListener clickListener) {
		View contentView = UIUtils.inflate(R.layout.p_sendgift);
		SimpleDraweeView giftDraweeView = ((SimpleDraweeView) contentView.findViewById(R.id.drawee_gift));
		SimpleDraweeView userDraweeView = ((SimpleDraweeView) contentView.findViewById(R.id.drawee_user));
		TextView mGiftContent;
		TextView mPriceView;
		mGiftContent = ((TextView) contentView.findViewById(R.id.sendgift_content));
		mPriceView = ((TextView) contentView.findViewById(R.id.sendgift_price));
		// gift must be non-null. Each image loads only when its string passes StringUtil.isUrl;
		// otherwise the drawee shows its layout default.
		if (StringUtil.isUrl(gift.getGiftImg())) {
			giftDraweeView.setImageURI(Uri.parse(gift.getGiftImg()));
		}
		if (StringUtil.isUrl(portrait)) {
			userDraweeView.setImageURI(Uri.parse(portrait));
		}
		// The giftContent format string receives the gift name first and then the nickname.
		mGiftContent.setText(UIUtils.getString(R.string.giftContent,gift.getGiftName(),userNickname));
		// A charge flag of 1 shows the free label. Any other value shows the price with the bean
		// unit, so a price of 20 shows "20豆".
		if (gift.getIsCharge() == 1) {
			mPriceView.setText("免费");
		} else {
			mPriceView.setText(gift.getPrice() + "豆");
		}
		final PopupWindow popupWindow = new PopupWindow(contentView,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		contentView.findViewById(R.id.mydialog_confirm_btn).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Here the window closes before the caller's listener runs, the reverse of the
				// order in getPopubForbid.
				popupWindow.dismiss();
				clickListener.onClick(v);
			}
		});
		contentView.findViewById(R.id.mydialog_cancel_btn).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		contentView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// NOTHING
			}
		});
		return popupWindow;
	}
	
	public interface MyDialogListener{
		public void onConfirm(DialogFragment dialog);
	}
	
	public interface OnReportListener {
		/**
		 * From getPopubReport this receives 1 to 6, matching the option that was tapped.
		 */
		public void onReport(int case1);
	}

	public interface MoreListener {
		public void pullBlack();

		public void clickReport();
	}

}
