// Stands in for the Easemob chat SDK (com.easemob.chat.ImageMessageBody): an image message's body.
// The app sends text only, so nothing makes one.
package com.easemob.chat;

public class ImageMessageBody extends MessageBody {
}
