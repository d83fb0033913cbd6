/*
 * Shows one question per RecyclerView cell as a vertical LinearLayout at least 226 dp high,
 * holding one inflated row per non-null Answer in that cell's list. Tapping a row reports its
 * Answer to the onAnswerSelectedListener and moves the check icon. mLastCheckIV is shared by all
 * cells, so only the row tapped last in the whole adapter shows as checked. Questions are appended
 * with add and dropped with removeFirst or remove.
 */
package com.midenix.peanut.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.Answer;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 问答题adapter
 */
public class QAAdapter extends RecyclerView.Adapter<QAAdapter.ViewHolder> {
	private Context mContext;
	/**
	 * One entry per cell; each inner list holds the answers of one question.
	 */
	List<List<Answer>> mDatas = new ArrayList<List<Answer>>();
	onAnswerSelectedListener answerSelectedListener;
	ImageView mLastCheckIV;
	public QAAdapter(Context context) {
		this.mContext = context;
	}
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		LinearLayout answerLL = new LinearLayout(mContext);
		answerLL.setOrientation(LinearLayout.VERTICAL);
		answerLL.setMinimumHeight(UIUtils.dip2px(226));
		answerLL.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		return new ViewHolder(answerLL);
	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, int position) {
		/** 待填充的答案列表 **/
		List<Answer> answers = mDatas.get(position);
		/** 问答题父布局 **/
		LinearLayout llParent = (LinearLayout) viewHolder.itemView;
		llParent.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// The layout may be recycled from another question, so its old answer rows are dropped
		// first.
		llParent.removeAllViews();
		int size = answers.size();
		for (int i = 0; i < size; i++) {
			/** 填充答案 **/
			if (answers.get(i) != null)
				llParent.addView(getAnswerView(answers.get(i), size, i), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}
	
	public void setAnswerSelectedListener(onAnswerSelectedListener onAnswerSelectedListener)
	{
		this.answerSelectedListener = onAnswerSelectedListener;
	}

	/** 
	 * 获取一个答案视图
	 */
	View getAnswerView(final Answer answer,int size,int index) {
		View view = UIUtils.inflate(R.layout.item_a_qa_answer);
		View mLine = view.findViewById(R.id.line);
		// The divider is hidden on the row at index size - 1; the index also counts null answers,
		// since size is the full list size.
		if (size - 1 == index)
			mLine.setVisibility(View.GONE);
		final ImageView mCheckIv = (ImageView) view.findViewById(R.id.item_a_qa_answer_check);
		TextView mAnswerTextTv = (TextView) view.findViewById(R.id.item_a_qa_answer_text);
		if (!StringUtil.isEmpty(answer.getAnswerContent()))
			mAnswerTextTv.setText(answer.getAnswerContent());
		
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				/** 回调答案 **/
				answerSelectedListener.onAnswerSelected(answer); 
				// The previous check may belong to another cell and is reset before the new one is
				// set.
				if (mLastCheckIV != null)
					mLastCheckIV.setImageResource(R.drawable.qaunselect);
				mCheckIv.setImageResource(R.drawable.qaselect);
				/** 保存最后一个选中项 **/
				mLastCheckIV = mCheckIv; 
			}
		});
		return view;
	}

	@Override
	public int getItemCount() {
		return mDatas.size();
	}

	public void removeFirst() {
		// Keeps at least one question: with one or none left, nothing is removed.
		if (mDatas.size() > 1) {
			mDatas.remove(0);
			notifyItemRemoved(0);
		}
	}
	
	public void remove(int position){
		// Only an empty list is guarded against; position must still be below the size.
		if (mDatas.size() > 0){
			mDatas.remove(position);
			notifyItemRemoved(position);
		}
	}

	public void add(List<Answer> answerList) {
		this.mDatas.add(answerList);
		// The new list is appended last, so its index is size - 1.
		notifyItemInserted(mDatas.size() - 1);
	}
	
	/**
	 * 扩大ViewHolder的作用域的Class
	 */
	static class ViewHolder extends RecyclerView.ViewHolder
	{
		public ViewHolder(View itemView) {
			super(itemView);
		}
	}
	
	/** 回答监听器 **/
	public interface onAnswerSelectedListener
	{
		void onAnswerSelected(Answer answer);
	}
}
