/*
 * Builds each multipart body by hand. upload first checks that every file exists, then encodes all
 * text fields into one byte block and precomputes every file-part header, so the exact body length
 * is known before connecting, as fixed-length streaming needs. The body is then written in one
 * order: the text fields, then each file with its header and trailing CRLF, then the closing
 * boundary. A progress event is posted after every buffer written. One Gson and one main-looper
 * Handler are shared by all uploads, and each upload posts at most one success or failure.
 */
package com.midenix.peanut.net;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.model.bean.PlatformInfo;
import com.midenix.peanut.model.response.SendNotesResponse;
import com.midenix.peanut.model.response.UpLoadIconResponse;
import com.midenix.peanut.util.Constants;
import com.midenix.peanut.util.IOUtils;
import com.midenix.peanut.util.LogUtil;
import com.midenix.peanut.util.ThreadManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 文件上传: multipart/form-data POSTs on a background thread. The path is the apiName the
 * callback gets back; onStart runs at once, progress, success and failure arrive on the main
 * looper. Every upload also carries the form field "platformInfo", the same JSON
 * NetworkRequestManager sends, so the server knows the caller.
 */
public class XutilUpLoadManager {
	private static final String TAG = "XutilUpLoadManager";
	/**
	 * The same boundary appears in the Content-Type header and before every part; the two must
	 * stay identical.
	 */
	private static final String BOUNDARY = "----PeanutUploadBoundary";
	/**
	 * Multipart framing uses CRLF line ends, not a bare newline.
	 */
	private static final String LINE_END = "\r\n";
	private static final String CHARSET = "UTF-8";
	/**
	 * One instance serves all uploads: it serializes platformInfo on the caller thread and parses
	 * replies on pool threads. Gson instances can be shared across threads.
	 */
	private static final Gson mGson = new Gson();
	/**
	 * Bound to the main looper, so every callback except onStart runs on the UI thread, whichever
	 * pool thread does the upload.
	 */
	private static final Handler mHandler = new Handler(Looper.getMainLooper());

	/**
	 * 上传头像. from is -1, or 1 when sent from InterceptActivity.
	 */
	public static void upLoadUserIcon(NetWorkCallBack callBack, String path, int from) {
		// A single-file upload: from goes in as a text field and the path as the only file part,
		// so a missing icon file fails with UPLOADFILE_NOTFOUND_ERROR.
		Map<String, String> params = new HashMap<String, String>();
		params.put("from", String.valueOf(from));
		List<String> files = new ArrayList<String>();
		files.add(path);
		sendPhotoWithText(NetWorkConstants.URL_UPLOADICON, params, files, UpLoadIconResponse.class, callBack);
	}

	/**
	 * 发送图片动态: the note text and from, with the pictures in Constants.mSelectedImage. The text
	 * goes under the name the JSON sendNotes uses, "notesContent".
	 */
	public static void sendPhotoNotes(String notesBody, int from, NetWorkCallBack callBack) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("notesContent", notesBody);
		params.put("from", String.valueOf(from));
		// The selection is passed as it is. An empty selection still sends a body holding only the
		// text fields.
		sendPhotoWithText(NetWorkConstants.URL_SENDPHOTONOTES, params, Constants.mSelectedImage,
				SendNotesResponse.class, callBack);
	}

	/**
	 * 上传图片和文字: params as text fields, each of filePaths as a "file" part; the reply is parsed
	 * into responseClass. url is the path, e.g. "/bbs/sendPhotoTopic.gg".
	 */
	public static void sendPhotoWithText(final String url, Map<String, String> params, List<String> filePaths,
			final Class<?> responseClass, final NetWorkCallBack callBack) {
		// Called directly on the caller's thread, so a caller on a background thread gets onStart
		// off the UI thread.
		callBack.onStart(url);
		// The LinkedHashMap keeps the fields in the order the caller's map iterates and appends
		// platformInfo last. Because it is a copy, the extra field never lands in the caller's
		// map.
		final Map<String, String> fields = new LinkedHashMap<String, String>(params);
		fields.put("platformInfo", mGson.toJson(PlatformInfo.initPlatformInfo(MyApplication.getInstance())));
		// A copy, as the caller's list (Constants.mSelectedImage) may change while the upload runs.
		final List<String> files = new ArrayList<String>(filePaths);
		// The blocking network I/O runs on the long pool, and sendPhotoWithText returns as soon as
		// the task is queued.
		ThreadManager.getLongPool().execute(new Runnable() {
			@Override
			public void run() {
				upload(url, fields, files, responseClass, callBack);
			}
		});
	}

	private static void upload(String url, Map<String, String> fields, List<String> filePaths,
			Class<?> responseClass, NetWorkCallBack callBack) {
		// Every path is checked before a connection opens, so a single missing file fails the
		// whole upload with nothing sent.
		List<File> files = new ArrayList<File>();
		for (String path : filePaths) {
			File file = new File(path);
			// isFile is false both for directories and for absent paths. Either one reports
			// UPLOADFILE_NOTFOUND_ERROR with a FileNotFoundException naming the path.
			if (!file.isFile()) {
				postFailure(callBack, url, new FileNotFoundException(path),
						NetWorkConstants.UPLOADFILE_NOTFOUND_ERROR, "上传的文件找不到");
				return;
			}
			files.add(file);
		}
		HttpURLConnection conn = null;
		try {
			StringBuilder text = new StringBuilder();
			for (Map.Entry<String, String> field : fields.entrySet()) {
				text.append("--").append(BOUNDARY).append(LINE_END)
						.append("Content-Disposition: form-data; name=\"").append(field.getKey()).append("\"")
						.append(LINE_END).append(LINE_END)
						.append(field.getValue()).append(LINE_END);
			}
			// Encoded now because the declared length counts bytes, not chars; each Chinese
			// character in a note takes 3 bytes in UTF-8.
			byte[] textPart = text.toString().getBytes(CHARSET);
			byte[] lineEnd = LINE_END.getBytes(CHARSET);
			// The closing delimiter is the boundary with a trailing "--", 30 bytes here, marking
			// the end of the body.
			byte[] end = ("--" + BOUNDARY + "--" + LINE_END).getBytes(CHARSET);
			byte[][] fileHeads = new byte[files.size()][];
			// total counts every byte the body will hold. For example, a 300-byte text block, the
			// 30-byte end, one 120-byte header and a 5000-byte file with its 2-byte CRLF give 300
			// + 30 + 120 + 5000 + 2 = 5452.
			long total = textPart.length + end.length;
			for (int i = 0; i < files.size(); i++) {
				String name = files.get(i).getName();
				// guessContentTypeFromName maps by file extension and returns null for unknown
				// extensions, which falls back to application/octet-stream.
				String type = URLConnection.guessContentTypeFromName(name);
				// Every file part uses the same field name, file, so the server receives them as
				// one repeated field in list order.
				fileHeads[i] = ("--" + BOUNDARY + LINE_END
						+ "Content-Disposition: form-data; name=\"file\"; filename=\"" + name + "\"" + LINE_END
						+ "Content-Type: " + (type != null ? type : "application/octet-stream") + LINE_END
						+ LINE_END).getBytes(CHARSET);
				// Each file must keep this length until it is streamed, because the declared
				// length has to equal the bytes actually written.
				total += fileHeads[i].length + files.get(i).length() + lineEnd.length;
			}

			// createRequestUrl adds the host, while the callbacks still receive the bare path.
			conn = (HttpURLConnection) new URL(NetworkUtil.createRequestUrl(url)).openConnection();
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
			// Fixed-length mode streams the body without buffering all of it, and it is the reason
			// total must be exact.
			conn.setFixedLengthStreamingMode(total);
			// getOutputStream opens the connection, so an unreachable host throws IOException
			// here, which is reported as NETWORK_ERROR.
			OutputStream out = conn.getOutputStream();
			out.write(textPart);
			// current starts past the text fields, so the first progress event already includes
			// them.
			long current = textPart.length;
			byte[] buffer = new byte[8192];
			for (int i = 0; i < files.size(); i++) {
				out.write(fileHeads[i]);
				// Header bytes are counted but not reported on their own; the next event includes
				// them.
				current += fileHeads[i].length;
				InputStream in = new FileInputStream(files.get(i));
				try {
					int len;
					while ((len = in.read(buffer)) != -1) {
						out.write(buffer, 0, len);
						current += len;
						// One event per buffer of up to 8192 bytes: a 5000-byte file gives one
						// event, a 1 MB file about 128.
						postLoading(callBack, url, total, current);
					}
				} finally {
					// Closed even when a write fails, before the IOException reaches the outer
					// catch.
					IOUtils.close(in);
				}
				// The last progress event therefore stops short of total by this CRLF and the
				// closing boundary. With no files, no progress event is posted at all.
				out.write(lineEnd);
				current += lineEnd.length;
			}
			out.write(end);
			out.close();

			// getResponseCode waits for the server's answer; failing to read it throws
			// IOException.
			int code = conn.getResponseCode();
			// Any status other than 200, including other 2xx codes, becomes a failure whose
			// errorNo is that HTTP status.
			if (code != HttpURLConnection.HTTP_OK) {
				String msg = "服务器返回错误";
				// serverFailure is true because the server did answer.
				postFailure(callBack, url, new HttpResponseFailureException(code, msg, msg, true), code, msg);
				return;
			}
			// The whole reply is collected in memory, reusing the upload buffer, before it is
			// parsed.
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			InputStream in = conn.getInputStream();
			try {
				int len;
				while ((len = in.read(buffer)) != -1) {
					reply.write(buffer, 0, len);
				}
			} finally {
				IOUtils.close(in);
			}
			// Decoded as UTF-8 whatever charset the server declares.
			String json = reply.toString(CHARSET);
			LogUtil.i(TAG, "url >>" + url + "::response >>" + json);
			postSuccess(callBack, url, mGson.fromJson(json, responseClass));
		} catch (JsonParseException e) {
			// JsonParseException is unchecked and not an IOException, so it needs its own catch;
			// JsonSyntaxException is one of its subclasses.
			postFailure(callBack, url, e, NetWorkConstants.ERROR_CODE, "数据解析失败");
		} catch (IOException e) {
			// Connect, write and read failures all land here and are all reported as
			// NETWORK_ERROR.
			postFailure(callBack, url, e, NetWorkConstants.NETWORK_ERROR, "网络连接失败，请检查网络是否可用");
		} finally {
			if (conn != null) {
				// Runs on every path out of the try, releasing the connection.
				conn.disconnect();
			}
		}
	}

	/**
	 * Posted rather than called, so progress events reach the main thread in the order they were
	 * written.
	 */
	private static void postLoading(final NetWorkCallBack callBack, final String url, final long total,
			final long current) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				callBack.onLoading(url, total, current, true);
			}
		});
	}

	/**
	 * The callback receives the parsed object as Object and has to cast it back to the
	 * responseClass it passed.
	 */
	private static void postSuccess(final NetWorkCallBack callBack, final String url, final Object response) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				callBack.onSuccess(url, response);
			}
		});
	}

	private static void postFailure(final NetWorkCallBack callBack, final String url, final Throwable t,
			final int errorNo, final String strMsg) {
		// Logged on the worker thread; the callback itself runs later on the main thread.
		LogUtil.i(TAG, "url >>" + url + "::errorCode >>" + errorNo + "::errorMsg>>" + strMsg);
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				callBack.onFailure(url, t, errorNo, strMsg);
			}
		});
	}
}
