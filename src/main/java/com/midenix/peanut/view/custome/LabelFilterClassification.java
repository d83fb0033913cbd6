/*
 * A titled group of tappable labels: addLabel inflates one text item per call into a
 * MyLinearLayout container, with 12 dp right and bottom margins. Tapping a label gives it a
 * highlighted background and passes its text to the listener. Nothing here reverts that
 * background, so several labels can stay highlighted.
 */
package com.midenix.peanut.view.custome;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midenix.peanut.R;
import com.midenix.peanut.util.UIUtils;

public class LabelFilterClassification extends LinearLayout {
	private Context context;

	public LabelFilterClassification(Context context) {
		super(context);
		initView(context);
	}

	public LabelFilterClassification(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView(context);
	}

	/**
	 * Both constructors reach this, so context and the two child views are set before setTitle or
	 * addLabel runs.
	 */
	private void initView(Context context) {
		this.context = context;
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.label_filter_classification, this);
		mTitle = (TextView) findViewById(R.id.label_filter_classification_title);
		mLabelLayout = (MyLinearLayout) findViewById(R.id.label_filter_classification_labels);
	}

	public void setTitle(String title) {
		mTitle.setText(title);
	}

	public void addLabel(String label) {
		ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// The margins are converted from dp, so the spacing scales with screen density.
		params.bottomMargin = UIUtils.dip2px(12);
		params.rightMargin = UIUtils.dip2px(12);
		final TextView child = (TextView) View.inflate(context, R.layout.label_filter_label_item, null);
		child.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				child.setBackgroundResource(R.drawable.card_label_bg2);
				if (mListener != null) {
					// The text is read at click time, so the listener receives the string that was
					// passed to addLabel.
					mListener.onClickLabel(child.getText().toString());
				}
			}
		});
		child.setText(label);
		mLabelLayout.addView(child, params);
	}

	private TextView mTitle;
	private MyLinearLayout mLabelLayout;
	private LabelFilterListener mListener;

	public interface LabelFilterListener {
		public void onClickLabel(String label);
	}

	public void setLabFilterListener(LabelFilterListener listener) {
		mListener = listener;
	}
}
