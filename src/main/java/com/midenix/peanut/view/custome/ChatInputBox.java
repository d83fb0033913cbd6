/*
 * Builds a chat input bar from a layout: a text field, a send/keyboard button, a voice switch with
 * a press-to-speak area, an add panel for camera, album and gift, and an emoticon panel, both
 * panels placed inside a select area. The flags addToggle and emoToggle track which panel is open,
 * and the click handlers use them so that opening one panel closes the other. Sending, panel
 * clicks and touches on the field are passed to a ChatInputBoxListener, and every call to it is
 * skipped when no listener has been set.
 */
package com.midenix.peanut.view.custome;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.midenix.peanut.R;
import com.midenix.peanut.util.KeyBoardUtil;
import com.midenix.peanut.util.SmileyParser;
import com.midenix.peanut.util.StringUtil;
import com.midenix.peanut.view.activityimpl.HXChatActivity;

import java.util.HashMap;

public class ChatInputBox extends RelativeLayout implements View.OnClickListener, Emoticon.EmoticonListener, SendAddView.SendAddViewListener {

	protected static final String TAG = ChatInputBox.class.getSimpleName();

	private ImageView mInputBoxAddBtn;
	private ImageView mInputBoxBoardBtn;
	private EditText mInputBoxEt;
	private ChatInputBoxListener mListener;
	/**
	 * Trimmed copy of the field's text, kept current by the text watcher; emoticon insertion and
	 * caret placement read it.
	 */
	private String msgContent = null;
	private ImageView mEmoticonBtn;
	private Emoticon mEmoticon;
	private SendAddView mSendAddViewLayout;
	private boolean addToggle = false;// 拍照、相册和礼物面板开关
	private boolean emoToggle = false;// 表情选择开关
	private RelativeLayout mRoot;
	private RelativeLayout mInputSelectArea;
	private SmileyParser parser;
	private ImageView mSoundSwitch;//切换发送声音
	/**
	 * When true, the text watcher stops swapping the send button and the voice switch;
	 * hidenSoundSwitch sets it.
	 */
	private boolean notNeedSoundSwitch = false;
	//发送语音
	private LinearLayout recordSound;
	private Context mcontext;
	
	public ChatInputBox(Context context) {
		super(context);
		initView(context);
		mcontext = context;
	}

	public ChatInputBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
		mcontext = context;
	}

	public ChatInputBox(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
		mcontext = context;
	}

	private void initView(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.chat_input_box, this);
		findView(context);
	}

	private void findView(Context context) {
		mInputBoxAddBtn = (ImageView) findViewById(R.id.chat_input_add_btn);
		mInputBoxBoardBtn = (ImageView) findViewById(R.id.chat_input_keyboard_btn);
		mInputBoxEt = (EditText) findViewById(R.id.chat_input_et);
		mEmoticonBtn = (ImageView) findViewById(R.id.chat_input_emoticon_btn);
		mEmoticon = (Emoticon) findViewById(R.id.chat_input_emoticon);
		mSendAddViewLayout = (SendAddView) findViewById(R.id.chat_input_add);
		mRoot = (RelativeLayout) findViewById(R.id.input_box_root);
		mInputSelectArea = (RelativeLayout) findViewById(R.id.chat_input_select_area);
		mSoundSwitch = (ImageView) findViewById(R.id.chat_input_voice);
		recordSound = (LinearLayout)findViewById(R.id.btn_press_to_speak);
		initEvents(context);
	}

	private void initEvents(Context context) {
		mInputBoxAddBtn.setOnClickListener(this);
		mInputBoxBoardBtn.setOnClickListener(this);
		mEmoticonBtn.setOnClickListener(this);
		// Touching the field while the select area is visible closes both panels; returning false
		// lets the EditText still handle the touch and place the caret.
		mInputBoxEt.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (selectAreaIsShow()) {
					if (mListener != null) {
						mListener.onTouchEditText();
					}
					closeAllSelectInput();
				}
				return false;
			}
		});

		mInputBoxEt.addTextChangedListener(new MyTextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Text that is not empty after trimming shows the send button in place of the
				// voice switch; empty or whitespace-only text swaps them back.
				msgContent = s.toString().trim();
				if (!StringUtil.isEmpty(msgContent)) {
					mInputBoxBoardBtn.setBackgroundResource(R.drawable.chat_send_btn_bg);
					if(!notNeedSoundSwitch){
						mInputBoxBoardBtn.setVisibility(View.VISIBLE);
						mSoundSwitch.setVisibility(View.GONE);
					}
				} else {
					mInputBoxBoardBtn.setBackgroundResource(R.drawable.keyboard_nor);
					if(!notNeedSoundSwitch){
						mSoundSwitch.setVisibility(View.VISIBLE);
						mInputBoxBoardBtn.setVisibility(View.GONE);
					}
				}
			}
		});
		
		mEmoticon.setEmoticonListener(this);
		mSendAddViewLayout.setSendAddViewListener(this);
		mSoundSwitch.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The listener is told about the click when the select area is hidden, and again when the
		// add panel is already open and is about to close; the emoticon panel is closed first so
		// that only one panel is open.
		case R.id.chat_input_add_btn:
			if(!selectAreaIsShow() && mListener != null){
				mListener.clickInputBtn(v.getId());
			}
			if(emoToggle){
				emoticonToggle();
			}
			if (addToggle) {
				if (mListener != null) {
					mListener.clickInputBtn(v.getId());
				}
			}
			sendAdd();
			break;
		case R.id.chat_input_keyboard_btn:
			sendMsg();
			break;
		case R.id.chat_input_voice:
			// A second press returns to text mode. The first press switches to recording: it hides
			// the field and the emoticon button, closes the keyboard and any open panel, and hides
			// the select area.
			if(recordSound.getVisibility()==View.VISIBLE){
				mSoundSwitch.setBackgroundResource(R.drawable.sound_nor);
				recordSound.setVisibility(View.GONE);
				mInputBoxEt.setVisibility(View.VISIBLE);
				mEmoticonBtn.setVisibility(View.VISIBLE);
			}else{
				recordSound.setVisibility(View.VISIBLE);
				mInputBoxEt.setVisibility(View.GONE);
				mEmoticonBtn.setVisibility(View.GONE);
				KeyBoardUtil.closeKeybord(mInputBoxEt, mcontext);
				if(emoToggle){
					emoticonToggle();
				}
				if (addToggle) {
					sendAdd();
				}
				showSelectArea(false);
				mSoundSwitch.setBackgroundResource(R.drawable.keyboard_nor);
			}
			break;
		case R.id.chat_input_emoticon_btn:
			if(!selectAreaIsShow() && mListener != null){
				mListener.clickInputBtn(v.getId());
			}
			if(addToggle){
				sendAdd();
			}
			if(emoToggle){
				if (mListener != null) {
					mListener.clickInputBtn(v.getId());
				}
			}
			emoticonToggle();
			break;
		default:
			break;
		}
	}

	private void sendMsg() {
		// The filtered text is trimmed, so whitespace-only input counts as empty; in that case the
		// keyboard opens and any open panel closes instead of sending.
		String content = StringUtil.emojiFilte(mInputBoxEt.getText().toString()).trim();
		if(StringUtil.isEmpty(content)){
			KeyBoardUtil.openKeybord(mInputBoxEt, mcontext);
			if(selectAreaIsShow()){
				if (mListener != null) {
					mListener.onTouchEditText();
				}
				closeAllSelectInput();
			}
		}
		else {
			if (mListener != null) {
				mListener.sendMsg(content);
			}
			// setText fires the watcher, which resets msgContent to the empty string and restores
			// the buttons, so setEtTextFocus then puts the caret at 0.
			msgContent = null;
			mInputBoxEt.setText(msgContent);
			setEtTextFocus();
		}
	}

	/**
	 * Toggles the add panel. The keyboard is closed only when the panel opens.
	 */
	private void sendAdd() {
		if (!addToggle) {
			mSendAddViewLayout.setVisibility(View.VISIBLE);
			addToggle = true;
			KeyBoardUtil.closeKeybord(mInputBoxEt, mcontext);
			mInputBoxAddBtn.setBackgroundResource(R.drawable.chat_input_add_foc);
		} else {
			mSendAddViewLayout.setVisibility(View.GONE);
			addToggle = false;
			mInputBoxAddBtn.setBackgroundResource(R.drawable.chat_input_add_nor);
		}
	}

	private void emoticonToggle() {
		if (!emoToggle) {
			KeyBoardUtil.closeKeybord(mInputBoxEt, mcontext);
			mEmoticon.setVisibility(View.VISIBLE);
			emoToggle = true;
			mEmoticonBtn.setBackgroundResource(R.drawable.smileface_foc);
		} else {
			mEmoticon.setVisibility(View.GONE);
			emoToggle = false;
			mEmoticonBtn.setBackgroundResource(R.drawable.smileface_nor);
		}
	}

	/**
	 * Only heights of 200 or more are applied; for example, 150 is ignored and 600 becomes the
	 * select area's layout height.
	 */
	public void setSelectAreaHeight(int height){
		if(height >= 200){
			if(height != 0){
				if(mInputSelectArea != null){
					LayoutParams params = (LayoutParams) mInputSelectArea.getLayoutParams();
					params.height = height;
					mInputSelectArea.setLayoutParams(params);
				}
			}
		}
	}
	
	public void setListener(ChatInputBoxListener listener) {
		mListener = listener;
	}

	public void hidenAddViewBtn() {
		mInputBoxAddBtn.setVisibility(View.GONE);
	}

	public void setInputEtHint(String hint) {
		if (!StringUtil.isEmpty(hint))
			mInputBoxEt.setHint(hint);
	}

	public void setInputEtHint(int resid) {
		mInputBoxEt.setHint(resid);
	}

	public void setInputEtHintTextColor(int color) {
		mInputBoxEt.setHintTextColor(color);
	}

	public void openKeyBoard() {
		mInputBoxEt.setFocusable(true);
		mInputBoxEt.requestFocus();
		KeyBoardUtil.openKeybord(mInputBoxEt, mcontext);
	}

	public void closeKeyBoard() {
		KeyBoardUtil.closeKeybord(mInputBoxEt, mcontext);
	}
	
	@Override
	public void emoticonCallBack(HashMap<String, Object> map) {
		if(parser == null){
			parser = SmileyParser.getInstance(mcontext);
		}
		// Separates the new emoticon from text already typed; whitespace-only text gets no space
		// because msgContent is trimmed.
		if(!StringUtil.isEmpty(msgContent)){
			mInputBoxEt.append(" ");
		}
		mInputBoxEt.append(parser.addSmileySpans((CharSequence) map.get("emo_name")));
		setEtTextFocus();
	}

	@Override
	public void deleteEmoticon() {
		if(parser == null){
			parser = SmileyParser.getInstance(mcontext);
		}
		// The text is trimmed first. If it ends with one of the parser's smiley texts, that whole
		// code is removed (the first match wins); otherwise one character is removed, so "hi"
		// becomes "h". Spans are rebuilt on what remains.
		String text = mInputBoxEt.getText().toString().trim();
		if (!StringUtil.isEmpty(text)) {
			int length = text.length();
			if (length > 0) {
				int subLength = 1;
				int size = SmileyParser.mIconIds.length;
				for (int i = 0; i < size; i++) {
					if (text.endsWith(parser.getmSmileyTexts()[i])) {
						subLength = parser.getmSmileyTexts()[i].length();
						break;
					}
				}
				text = text.substring(0, text.length() - subLength);
				mInputBoxEt.setText(parser.addSmileySpans(text));
				setEtTextFocus();
			}
		}
	}
	
	/**
	 * The caret goes to the trimmed length held in msgContent; nothing happens while msgContent is
	 * still null, before any text has changed.
	 */
	private void setEtTextFocus(){
		if(null != msgContent)
			mInputBoxEt.setSelection(msgContent.length());
	}

	@Override
	public void onCameraClick() {
		if (mListener != null) {
			mListener.startCamera();
		}
	}

	@Override
	public void onAlbumClick() {
		if (mListener != null) {
			mListener.starAlbum();
		}
	}

	@Override
	public void onPresentClick() {
		if(mListener != null){
			mListener.clickGift();
		}
	}

	/**
	 * Only a keyboard that becomes visible matters here: it closes both panels, and hiding the
	 * keyboard changes nothing.
	 */
	public void keyBoardShow(boolean visible){
		if(visible){
			closeAllSelectInput();
		}
	}
	
	public boolean selectAreaIsShow(){
		return mInputSelectArea.getVisibility() == View.VISIBLE;
	}
	
	public void showSelectArea(boolean isShow){
		if(isShow){
			mInputSelectArea.setVisibility(View.VISIBLE);
		}else{
			mInputSelectArea.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Closes whichever panels are open but leaves the select area's own visibility as it is.
	 */
	public void closeAllSelectInput(){
		if(emoToggle){
			emoticonToggle();
		}
		if(addToggle){
			sendAdd();
		}
	}
	/**
	 * 点击发送语音
	 * @param listen
	 */
	public void setOnRecordVoiceListener(HXChatActivity.PressToSpeakListen listen){
		recordSound.setOnTouchListener(listen);
	}
	public interface ChatInputBoxListener {
		public void sendMsg(String msg);

		public void clickInputBtn(int viewId);

		public void startCamera();

		public void starAlbum();

		public void clickGift();

		public void onTouchEditText();
	}

	/**
	 * The voice switch is always hidden and the send button shown, whatever tag is; tag only
	 * decides whether later text changes may swap them back.
	 */
	public void hidenSoundSwitch(boolean tag){
		mSoundSwitch.setVisibility(View.GONE);
		mInputBoxBoardBtn.setVisibility(View.VISIBLE);
		notNeedSoundSwitch = tag;
	}
}
