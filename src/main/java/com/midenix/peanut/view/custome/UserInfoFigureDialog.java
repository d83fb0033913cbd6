/*
 * A bottom popup that lists body-figure options from the figure string-array resource in a grid.
 * The constructor loads the array, builds the popup and binds an ArrayAdapter to the grid. A tap
 * on an item sends its one-based id and text to FigureListener. The show methods open the popup
 * and close dismisses it.
 */
package com.midenix.peanut.view.custome;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.midenix.peanut.R;

public class UserInfoFigureDialog {

    private Context context;
    private View mView;
    private int height;
	private String[] mFigures;
    private PopupWindow mPopupWindow;

    FigureListener listener;

    public UserInfoFigureDialog(Context context) {
        this.context = context;
	    // Loaded before initDialog, because initView gives this array to the grid's adapter.
	    mFigures = context.getResources().getStringArray(R.array.figure);
        initDialog();
    }

    private void initDialog() {
        height = (int) context.getResources().getDimension(R.dimen.dialog_figure_height);
        if (null == mPopupWindow) {
            mView = View.inflate(context, R.layout.dialog_userinfo_figure, null);
            mPopupWindow = new PopupWindow(mView, LinearLayout.LayoutParams.MATCH_PARENT,
                    height);
        }
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setAnimationStyle(R.style.popup_window_style);
        // A non-null background lets outside touches dismiss the popup.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        initView();
    }

    private void initView() {
        GridView gridView = (GridView) mView.findViewById(R.id.dialog_figure_gridview);
        // Each string is placed in the R.id.textview view of one inflated item_textview_figure
        // row.
        gridView.setAdapter(new ArrayAdapter<String>(context, R.layout.item_textview_figure, R.id.textview, mFigures));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			    if(listener != null){
                    // The id is the position plus 1, so the first cell reports 1. A selection does
                    // not dismiss the popup; the caller uses close for that.
                    listener.onSelectFigure(position + 1, mFigures[position]);
			    }
            }
        });
    }

    @SuppressLint("NewApi")
    public void show(View mEmptyView) {
        // The negative offset of one popup height lines the popup's bottom up with the anchor's
        // bottom.
        mPopupWindow.showAsDropDown(mEmptyView, 0, -height);
    }

    public void showAtLocation(View parent) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        mPopupWindow.showAtLocation(parent, gravity, x, y);
    }

    public void close() {
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public void setListener(FigureListener listener) {
        this.listener = listener;
    }

    /**
     * figureId is one-based and matches the order of entries in the figure resource array.
     */
    public interface FigureListener {
        void onSelectFigure(int figureId, String figure);
    }
}
