/*
 * Posts a note, choosing how to send it by whether the shared Constants.mSelectedImage list holds
 * any entries.
 */
package com.midenix.peanut.model.impl;

import com.midenix.peanut.model.request.SendNotesRequest;
import com.midenix.peanut.model.response.SendNotesResponse;
import com.midenix.peanut.net.NetWorkCallBack;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.net.XutilUpLoadManager;
import com.midenix.peanut.util.Constants;

public class SendTrendModelImpl {

	public void sendTrend(String notesBody, int from, NetWorkCallBack callback) {
		// An empty list sends a text-only SendNotesRequest through NetworkDataApi. Otherwise only
		// the text and from go to XutilUpLoadManager.sendPhotoNotes, so the selected images are
		// not passed as arguments here.
		if(Constants.mSelectedImage.size() == 0){
			SendNotesRequest sendNotesRequest = new SendNotesRequest();
			sendNotesRequest.setNote(notesBody);
			sendNotesRequest.setFrom(from);
			NetworkDataApi.getInstance().sendNotes(sendNotesRequest, SendNotesResponse.class, callback);
		}else{
			XutilUpLoadManager.sendPhotoNotes(notesBody,from,callback);
		}
		
	}

}
